/*
 * Two-way binding between one GParam and an inflated edit box, with a clear badge at the box's
 * right edge. Typing writes text into the param through afterTextChanged, and param changes come
 * back through update, which rewrites the text. For non-empty values, each direction detaches the
 * other listener while it writes, so a change does not echo back. The badge is shown once there is
 * text and clears the box when tapped. destroy unsubscribes from the param.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.GEditText;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.jauker.widget.BadgeView;

import java.util.Observable;
import java.util.Observer;

public class GBindParamEdit extends RelativeLayout implements TextWatcher, Observer {
	GParam mParam = null;
	Context mContext = null;
	GEditText mEt = null;
	BadgeView mCloseBtn = null;

	int mPrecision = 3;

	/**
	 * Builds its param from the view's tag as it stands at construction time.
	 */
	public GBindParamEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mParam = new GParam((String) getTag());
		setupUi();
	}

	public GBindParamEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mParam = new GParam((String) getTag());
		setupUi();
	}

	/**
	 * Binds an existing param rather than creating one.
	 */
	public GBindParamEdit(Context context, GParam param) {
		super(context);
		mContext = context;
		mParam = param;
		setupUi();
	}

	public GParam getParam() {
		return mParam;
	}

	/**
	 * Inflates the layout into this view, subscribes to the param and attaches the badge.
	 * Precision is read last and used when update formats numbers.
	 */
	public void setupUi() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layoutInflater = inflater.inflate(R.layout.bind_with_param_edit,
				this, true);

		mEt = (GEditText) layoutInflater.findViewById(R.id.bindwithparamedit);
		mEt.addTextChangedListener(this);

		if (mParam != null) {
			mParam.addObserver(this);
		}
		setBadgeView(mEt);
		mPrecision = UserPreferences.instance().getPrecision();
	}

	private void setBadgeView(View targetView) {
		mCloseBtn = new BadgeView(mContext);
		mCloseBtn.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mCloseBtn.setBackgroundResource(R.drawable.ic_delete);
		mCloseBtn.setText("");
		mCloseBtn.setTargetView(targetView);
		mCloseBtn.setVisibility(View.GONE);
		// Tapping the badge empties the box, which in turn sets the param to null through
		// afterTextChanged, then hides the badge and refocuses the box.
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEt != null)
					mEt.setText("");
				mCloseBtn.setVisibility(View.GONE);
				mEt.requestFocus();
			}
		});
	}

	public GEditText editor() {
		return mEt;
	}

	/**
	 * 观察内容改变
	 */
	@Override
	public void update(Observable observable, Object data) {
		// A numeric value is shown rounded to mPrecision decimals, so with precision 3 a value is
		// displayed to 3 places; non-numeric text is shown as is. The text listener is detached
		// around setText so the rounded display is not written back into the param.
		String value = mParam.asString();
		if (value == null) {
			mEt.setText("");
		} else {
			mEt.removeTextChangedListener(this);

			if (StringUtils.isNumeric(value))
				value = NumberUtils.decimalFormat(value, mPrecision);

			mEt.setText(value);
			
             if(mCloseBtn != null){
            	 if(!mCloseBtn.isShown())               
                   mCloseBtn.setVisibility(View.VISIBLE);
             }
			
			mEt.addTextChangedListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mParam != null) {
			if (StringUtils.isEmpty(s.toString())) {
				mParam.setValue(null);
				if(mCloseBtn != null){
	                 mCloseBtn.setVisibility(View.GONE);
				}
				
			} else {
				if(mCloseBtn != null){
	            	 if(!mCloseBtn.isShown())               
	                   mCloseBtn.setVisibility(View.VISIBLE);
	             }
				// Detaching the observer while writing keeps the param's own notification from
				// rewriting the text being typed.
				mParam.deleteObserver(this);
				mParam.setValue(s.toString());
				mParam.addObserver(this);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the cursor at the end after every change, including text set by update.
		int position = s.length();
		mEt.setSelection(position);
	}

	public void destroy() {
		if (mParam != null) {
			mParam.deleteObserver(this);
		}
	}
}
