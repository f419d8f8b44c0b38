/*
 * Edits a list of numbers as free text in a ten-line field and stores them in the control's
 * parameter as a list of doubles. Text is parsed only in beforeCalculate, which pulls every number
 * out of the text with a regular expression and blocks the calculation when none is found.
 * Parameter changes flow the other way through update, which rewrites the field. A small delete
 * badge on the field clears it and is shown while the field has text.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 数据输入框
 */
public class GDataSetView extends GBaseControlView implements TextWatcher {
    private EditText mEdit;
    private BadgeView mCloseBtn;

    public GDataSetView(Context context, UiDescriptor uidescriptor) {
	super(context, uidescriptor);

    }

    public UiDescriptorOfDataSetView uid() {
	return (UiDescriptorOfDataSetView) mUiDescriptor;
    }

    @Override
    public void setupUi() {
	setOriention(LinearLayout.VERTICAL);
	addView(getLabelLayout(false));

	LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View view = li.inflate(R.layout.data_set_view, mBaseLayout, true);
	mEdit = (EditText) view.findViewById(R.id.dataset_edit);
	mEdit.addTextChangedListener(this);
	setBadgeView(mEdit);
	// Pre-fills the field with a parameter value that is already set.
	if (!StringUtils.isEmpty(mParam.asString())) {
	    mEdit.setText(mParam.asString());
	}
	super.setupUi();
	mEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE );
	mEdit.setLines(10);
	mEdit.setSingleLine(false);
    }

    @Override
    public void update(Observable observable, Object data) {
	super.update(observable, data);

	if (mParam.isNull()) {
	    mEdit.setText("");
	} else {
	    String datasetStr = "";
	    // Each value goes through NumberUtils.delZero and is followed by a space, so the field
	    // text ends with a space.
	    for (Double value : mParam.asArray()) {
		String valueStr = NumberUtils.delZero(String.valueOf(value));
		datasetStr += valueStr + " ";
	    }
	    mEdit.setText(datasetStr);

	}
    }

    @Override
    public void onLoadStatus(Bundle bundle) {
	if (bundle.containsKey(mParam.getId())) {
	    String value = bundle.getString(mParam.getId());
	    // Saved text is taken only if StringUtils.isArray accepts it; otherwise the parameter
	    // keeps its current value.
	    if (StringUtils.isArray(value)) {
		mParam.setValue(value);
	    }
	}
    }

    private void setBadgeView(View targetView) {
	mCloseBtn = new BadgeView(mContext);
	mCloseBtn.setBadgeGravity(Gravity.BOTTOM | Gravity.RIGHT);
	mCloseBtn.setBackgroundResource(R.drawable.ic_delete);
	mCloseBtn.setText("");
	mCloseBtn.setTargetView(targetView);
	mCloseBtn.setVisibility(View.GONE);
	mCloseBtn.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (mEdit != null) {
		    mEdit.setText("");
		}
		mCloseBtn.setVisibility(View.GONE);
		mEdit.requestFocus();
	    }
	});
    }

    private boolean bindData() {
	String datasetString = mEdit.getText().toString();
	if (StringUtils.isEmpty(datasetString)) {
	    ToastUtils.showLong(mContext, "请输入数据！");
	    mEdit.requestFocus();
	    return false;
	} else {
	    
	    // Finds each optionally negative integer or decimal anywhere in the text and skips
	    // everything else; for 1.5, -2 abc 3 the matches are 1.5, -2 and 3, stored as 1.5, -2.0
	    // and 3.0.
	    Pattern pattern = Pattern.compile("(^?-?\\d+(\\.\\d+)?)");// 匹配负号、小数点的字符串
	    Matcher matcher = pattern.matcher(datasetString);
	    if (!matcher.find()) {

		ToastUtils.showLong(mContext, "您没有输入正确的数值。");
		mEdit.requestFocus();
		return false;
	    } else {
		ArrayList<Double> dateSource = new ArrayList<Double>();

		try {
		    do {
			int start = matcher.start();
			int end = matcher.end();
			String number = datasetString.substring(start, end);
			Double dNum = Double.parseDouble(number);
			dateSource.add(dNum);
		    } while (matcher.find());
	    } catch (Exception e) {
		return false;
	    }
		mParam.setValue(dateSource);
	    }
	}
	return true;
    }

    @Override
    public boolean beforeCalculate() {
	return bindData();
    }

    @Override
    public void afterTextChanged(Editable edText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	// s is the text before the edit, so the badge state follows the previous content.
	if (StringUtils.isEmpty(s.toString())) {
	    if (null != mCloseBtn) {
		mCloseBtn.setVisibility(View.GONE);
	    }
	} else {
	    if (null != mCloseBtn && !mCloseBtn.isShown()) {
		mCloseBtn.setVisibility(View.VISIBLE);
	    }
	}
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void clear() {
	super.clear();
	// The String cast selects the String overload of setValue for the null argument.
	mParam.setValue((String) null);
	mEdit.setText("");
	mCloseBtn.setVisibility(View.GONE);
    }
}
