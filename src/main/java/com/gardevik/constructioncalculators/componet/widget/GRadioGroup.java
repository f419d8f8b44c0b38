/*
 * Builds a row of radio buttons from the descriptor's group labels, placed under the control's
 * label, and tracks which button is checked as a zero-based index. setupUi stores each button's
 * generated view id under its index, checks the first button and writes "0" to the parameter. The
 * check listener maps the checked id back to an index and forwards it to the descriptor's
 * listener. beforeCalculate copies that index into the parameter as a string.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.IdUtil;

public class GRadioGroup extends GBaseControlView {
	/**
	 * Starts at 0 to match the button setupUi checks; becomes -1 if a checked id matches no stored
	 * button.
	 */
	private int currentIndex = 0;
	private SparseArray<Integer> mIds = new SparseArray<Integer>();
    private IOnCheckedChangeListener mListener = null;
	
	public GRadioGroup(Context context, UiDescriptorOfRadioButton uid) {
		super(context, uid);
	}
	
	public UiDescriptorOfRadioButton Uid(){
		return (UiDescriptorOfRadioButton)mUiDescriptor;
	}

	public interface IOnCheckedChangeListener {
		public void onCheckedChanged(int indexOfChecked);
	}
	
	@Override
	public void setupUi(){
		this.addView(getLabelLayout(false));
		
		RadioGroup radiogroup = new RadioGroup(mContext);
		radiogroup.setOrientation(RadioGroup.HORIZONTAL);
		int i=0;
		// Width 0 with weight 1 gives each button an equal share of the row; the same params
		// object is reused for every button.
		RadioGroup.LayoutParams lp=new RadioGroup.LayoutParams(0,RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.setMargins(GScreenAdapter.instance().dip2px(15), 0, GScreenAdapter.instance().dip2px(15), 0);
		for(String s:Uid().getGroupLabels()){
			RadioButton btn = new RadioButton(mContext);
			btn.setText(s);
			btn.setTextColor(Color.BLACK);
			int id = IdUtil.generateViewId();
			btn.setId(id);
			mIds.put(i++, id);
			btn.setGravity(Gravity.CENTER);
			radiogroup.addView(btn, lp);
		}
		this.addView(radiogroup);
		// 绑定默认值
		radiogroup.check(mIds.get(0));
		mParam.setValue(String.valueOf(0));  
		// Read once here, so a listener set on the descriptor after setupUi is not used.
		mListener =Uid().OnChangeListener;
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	// The key position of the checked id equals the button index here.
            	currentIndex = -1;
            	for (int k = 0; k < mIds.size(); k++) {
            		if (mIds.valueAt(k).intValue() == checkedId) {
            			currentIndex = k;
            			break;
            		}
            	}
            	if (mListener!=null){
                    mListener.onCheckedChanged(currentIndex);
                }
            }
        });
	}
	
	@Override
	public boolean beforeCalculate(){
		mParam.setValue(String.valueOf(currentIndex));
		return super.beforeCalculate();
	}
}
