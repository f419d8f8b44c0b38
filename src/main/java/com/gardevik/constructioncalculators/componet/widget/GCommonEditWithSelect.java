/*
 * Input control pairing a spinner with an edit box. The spinner picks which named quantity the box
 * supplies by setting the param's alias to the selected entry, and the box text is written
 * straight into the param. It needs an UiDescriptorOfEidtWithSelector; with any other descriptor
 * setupUi adds no views of its own and only runs the base setup.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GCommonEditWithSelect extends GBaseControlView implements
		TextWatcher {
	protected EditText mEt;

	public GCommonEditWithSelect(Context context, UiDescriptor uiDescriptor) {
		super(context, uiDescriptor);
	}

	private ArrayAdapter<String> mSpinnerAdapter;
	private Spinner mSpinner;

	@Override
	public void setupUi() {
		if (mUiDescriptor instanceof UiDescriptorOfEidtWithSelector) {
			UiDescriptorOfEidtWithSelector ui = (UiDescriptorOfEidtWithSelector) mUiDescriptor;

			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated into the root row before super.setupUi runs, so the base traversal finds
			// and tags this edit box.
			View spinnerLayout = li.inflate(R.layout.spinner_with_edit,
					mBaseLayout, true);

			mSpinner = (Spinner) spinnerLayout.findViewById(R.id.spinner);
			mEt = (EditText) spinnerLayout.findViewById(R.id.edit);

			mSpinnerAdapter = new ArrayAdapter<String>(mContext,
					R.layout.spinner_checked_text, ui.selects);
			mSpinnerAdapter
					.setDropDownViewResource(R.layout.spinner_checked_text);
			mSpinner.setAdapter(mSpinnerAdapter);
			// The alias starts as the descriptor label and stays so until an entry is selected.
			mParam.setParamAlias(ui.label);
			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapter, View view,
						int selectID, long arg3) {
					// Changing the selection clears the box, so a value typed for one quantity is
					// not kept for another. The hint is replaced only when the hints list has an
					// entry at the selected index.
					String key = (String) mSpinnerAdapter.getItem(selectID);
					mParam.setParamAlias(key);
					mEt.setText("");
					if (selectID >= 0 && selectID < ui.hints.size()) {
						mEt.setHint(ui.hints.get(selectID));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			mEt.addTextChangedListener(this);
		}
		super.setupUi();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text sets the param to null rather than to an empty string.
		if (mParam != null) {
			if (StringUtils.isEmpty(s.toString())) {
				mParam.setValue(null);
			} else {
				mParam.setValue(s.toString());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void clear() {
		super.clear();
		// Emptying the box goes through afterTextChanged, which resets the param to null.
		mEt.setText("");
	}

	@Override
	public void setRecordDate(UserRecord value) {
		super.setRecordDate(value);
		// Only records of value type 1 are imported; any other type is rejected with a short
		// toast.
		if (value.getValuetype() == 1) {
			mParam.setValue(value.getValue());
		} else {
			ToastUtils.showShort(mContext, "无法导入坐标数值");
		}
	}
}
