/*
 * Runs a four-step tutorial overlay made of two MaskView halves placed around a target view, and
 * advances it as a pager reports page changes. start shows step 1. Page 1 moves step 1 to 2 or
 * step 3 to 4, page 2 gives step 3, and page 0 returns to step 1. The MaskView finish callback
 * hides the overlay.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.PanelViewPager;

public class UnitTutorialMask extends RelativeLayout implements PanelViewPager.IPageChange, MaskView.IMaskViewLogic{
	
	private MaskView maskTop;
	private MaskView maskBottom;
	private View targview;
	/**
	 * Step last applied by gotoStep; it keeps its value after stop.
	 */
	private int currentStep = 1;
	/**
	 * True between start and stop; while false, gotoStep ignores every request.
	 */
	private boolean bMask = false;

	public UnitTutorialMask(Context context) {
		super(context);
		initView();
	}
	
	public UnitTutorialMask(Context context, AttributeSet attrs) {
		super(context , attrs);
		initView();
	}
	
	protected void initView(){
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.unit_mask_layout, this);
		maskTop = (MaskView)view.findViewById(R.id.mask_top);
		maskBottom = (MaskView)view.findViewById(R.id.mask_bottom);
		maskTop.setMaskViewLogic(this);
		maskBottom.setMaskViewLogic(this);
		// Stays hidden until start is called.
		setVisibility(View.GONE);
	}
	
	public void setMaskTargetView(View targview){
		this.targview = targview;
		maskTop.setMaskTargetView(targview);
		maskBottom.setMaskTargetView(targview);
	}
	
	public void start(){
		setVisibility(View.VISIBLE);
		bMask = true;
		gotoStep(1);
	}
	
	private void stop(){
		setVisibility(View.GONE);
		bMask = false;
	}
	
	public boolean HasMask(){
		return bMask;
	}
	
	public int setp(){
		return currentStep;
	}
	
	/**
	 * Steps 1, 3 and 4 show the top mask and step 2 shows the bottom one; only step 4 enables the
	 * submit button. A number outside 1 to 4 changes no mask but still becomes currentStep.
	 */
	public void gotoStep(int step){
		if(!bMask)
			return;
		switch (step) {
		case 1:
			maskTop.setMask(true);
			maskBottom.setMask(false);
			maskTop.setMaskContent(R.string.unit_tutorial_step1, R.string.unit_tutorial_tip1);
			maskTop.setSumitButton(false);
			break;
		case 2:
			maskTop.setMask(false);
			maskBottom.setMask(true);
			maskBottom.setMaskContent(R.string.unit_tutorial_step2, 0);
			break;
		case 3:
			maskTop.setMask(true);
			maskBottom.setMask(false);
			maskTop.setMaskContent(R.string.unit_tutorial_step3, R.string.unit_tutorial_tip3);
			maskTop.setSumitButton(false);
			break;
		case 4:
			maskTop.setMask(true);
			maskBottom.setMask(false);
			maskTop.setMaskContent(R.string.unit_tutorial_step4, R.string.unit_tutorial_tip2);
			maskTop.setSumitButton(true);
			break;
		}
		
		currentStep = step;
		
	}
	
	@Override
	public void onPageChangeListener(int index) {
		switch (index) {
		case 0:
			gotoStep(1);
			break;
		case 1:
			// After step 3 jumps to 4, currentStep is 4, so the step-1 check below cannot also
			// fire.
			if(currentStep == 3)
				gotoStep(4);
			if(currentStep == 1)
				gotoStep(2);
			break;
		case 2:
			gotoStep(3);
			break;
		}
	}
	
	@Override
	public void onFinish() {
		stop();
	}



}
