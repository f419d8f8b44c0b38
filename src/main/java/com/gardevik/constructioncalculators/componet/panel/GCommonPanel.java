/*
 * Builds a calculator form from a GPanelUIConfig and runs it. setupUi stacks, top to bottom, an
 * optional header image, an intro text, the input controls and the result controls, and binds each
 * generated control into the shared GParamsContainer under its descriptor name. Calculate clears
 * the results and asks every input to validate, then either calls the ICalculate callback or
 * executes the GExpressArray built from the config and container, and notifies the result views
 * only on success. saveStatus and loadStatus round-trip input state through SharedPreferences
 * named by the title, using a Bundle of strings. destroy frees image bitmaps and calls onDestory
 * on every control.
 */
package com.gardevik.constructioncalculators.componet.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.widget.GBaseControlView;
import com.gardevik.constructioncalculators.componet.widget.GCommonImageLabel;
import com.gardevik.constructioncalculators.componet.widget.GCommonTextLabel;
import com.gardevik.constructioncalculators.componet.widget.GRecordView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptor;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.customformula.GExpressArray;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.userdata.UserRecord;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GCommonPanel extends GBasePanel {
    private GExpressArray expresslist=null;
	/**
	 * LinkedHashMap keeps the config order, so clear, afterCalculate and save visit controls in
	 * display order; a repeated descriptor name replaces the earlier map entry, although both
	 * views stay in the layout.
	 */
	private Map<String, GBaseControlView> mResultView = new LinkedHashMap<String, GBaseControlView>();
    private Map<String, GBaseControlView> mInputView = new LinkedHashMap<String, GBaseControlView>();
    GPanelUIConfig mConfig;

    /**
     * The config must be a GPanelUIConfig or the cast throws ClassCastException; no views exist
     * until setupUi runs.
     */
    public GCommonPanel(Context context, GUIConfig config) {
        mContext = context;
        mConfig = (GPanelUIConfig) config;
    }
    
    public Map<String, GBaseControlView> getInputView() {
		return mInputView;
	}
    
    public Map<String, GBaseControlView> getResultView() {
		return mResultView;
	}
    
    /**
     * Creates the container on first use, so the bindings made during setup and the expression
     * list share one instance.
     */
    public GParamsContainer getParamsContainer(){
    	if(mContainer == null)
    		mContainer = new GParamsContainer();
    	return mContainer;
    }

    @Override
    public void setupUi() {
    	mPanelLayout = new LinearLayout(mContext);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	mPanelLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	// The order of the init calls inside sets the vertical order: image, intro, inputs,
    	// results.
    	initContextLayoutEx();
    	
    	mPanelLayout.setLayoutParams(lp);
    }

    private void initContextLayoutEx(){
    	// With a null config the panel is an empty vertical layout.
    	if(mConfig != null){
    		initImageLayout();
    		initDescripLayout();
    		initInputLayout();
    		initResultLayout();
    	}
    }

	private void initDescripLayout() {
		// equals is called on the intro text, so it must not be null; an empty string skips the
		// label.
		if (!mConfig.getIntroText().equals("")) {

			UiDescriptorOfTextLabel descriptorOfTextLabel = new UiDescriptorOfTextLabel(
					mConfig.getIntroText());
			GCommonTextLabel textLabel = new GCommonTextLabel(mContext,
					descriptorOfTextLabel);
			textLabel.setupUi();
			mPanelLayout.addView(textLabel.getView());
		}
	}

	private void initResultLayout() {
		if (mConfig.getResults().size() != 0) {
			LinearLayout resultLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.leftMargin=0;
			lp.rightMargin=0;
			resultLayout.setPadding(0, 0, 0, 0);
			resultLayout.setOrientation(LinearLayout.VERTICAL);

            // The tip button appears only when the config enables records, and a click opens the
            // tutorial page.
            if(mConfig.hasRecord){
                Button tipBtn = new Button(mContext);

                //设置结果跟教程文字样式
                CharSequence valueStr = Html.fromHtml(
                        "<font color='#f7a903'>技巧:计算结果可以保存 ，</font>" +
                        "<font color='#2b86e3'>教程</font>");

                tipBtn.setText(valueStr);
                tipBtn.setTextSize(18);
                tipBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tipBtn.setBackgroundDrawable(null);
                tipBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_click), null);
                tipBtn.setClickable(true);
                tipBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //帮助文档地址
                        Tutorial.GetStarted(mContext, "http://calc.example/article/detail?articleId=66");
                    }
                });
                LinearLayout.LayoutParams lptipBtn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        GScreenAdapter.instance().dip2px(45));
                lptipBtn.gravity= Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                resultLayout.addView(tipBtn, lptipBtn);
            }

			TextView tvResult = new TextView(mContext);
			tvResult.setText(R.string.results);
			tvResult.setTextAppearance(mContext, R.style.gpanel_style);
			tvResult.setTypeface(Typeface.MONOSPACE);
			//TODO:添加资源到values中
			tvResult.setPadding(GScreenAdapter.instance().dip2px(10),0,0,0);
			LinearLayout.LayoutParams tvReslp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tvReslp.topMargin = GScreenAdapter.instance().dip2px(15);

            resultLayout.addView(tvResult, tvReslp);

			// Null descriptors and descriptors that produce no view are skipped; record views
			// learn whether recording is enabled before setupUi runs.
			for (int i = 0; i < mConfig.getResults().size(); i++) {
				UiDescriptor ui = (UiDescriptor) mConfig.getResults().get(i);
				if (ui == null)
					continue;
				GBaseControlView view = ui.generateView(mContext);
				if (view == null)
					continue;
				// Descriptors of type 5 are cast to GCommonImageLabel and registered so their
				// bitmaps are freed on destroy.
				if(ui.getUidType()==5)
					addImageView((GCommonImageLabel)view);
				if(view instanceof GRecordView){
					GRecordView recordView = (GRecordView)view;
					recordView.setRecord(mConfig.hasRecord);
				}
				view.setPanelView(this);
				mResultView.put(ui.getName(), view);
				// Bound under the descriptor name before setupUi, so the container already knows
				// the view while the view builds itself.
				getParamsContainer().bind(view, ui.getName(),ui.getLabel());
				view.setupUi();

				resultLayout.addView(view.getView());
			}
			resultLayout.setLayoutParams(lp);
			mPanelLayout.addView(resultLayout);
		}
	}

	private void initInputLayout() {
		if (mConfig.getParams().size() != 0) {

			LinearLayout inputLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			inputLayout.setOrientation(LinearLayout.VERTICAL);

			// Same generation steps as the result loop, without the record flag.
			for (int i = 0; i < mConfig.getParams().size(); i++) {
				UiDescriptor ui = (UiDescriptor) mConfig.getParams().get(i);
				if (ui == null)
					continue;
				GBaseControlView view = ui.generateView(mContext);
				if (view == null)
					continue;
				if(ui.getUidType()==5)
					addImageView((GCommonImageLabel)view);
				view.setPanelView(this);
				mInputView.put(ui.getName(), view);
				getParamsContainer().bind(view, ui.getName(),ui.getLabel());
				view.setupUi();
				inputLayout.addView(view.getView());
			}
			inputLayout.setLayoutParams(lp);
			mPanelLayout.addView(inputLayout);
		}
	}

	private void initImageLayout() {

		// An imageid of 0 means no header image.
		if (mConfig.imageid != 0) {
			UiDescriptorOfImageLabel label = new UiDescriptorOfImageLabel("",
					mConfig.imageid);
			GCommonImageLabel image = new GCommonImageLabel(mContext, label);
			image.setupUi();
			mPanelLayout.addView(image.getView());
			addImageView(image);
		}
	}
    
    @Override
    public void clear() {
        for(GBaseControlView local : mResultView.values()) {
            local.clear();
        }
        
        for(GBaseControlView local : mInputView.values()) {
            local.clear();
        }
    }
    
    @Override
    public boolean Calculate() {
        boolean rel=false;
       // When validation fails, the result views have already been cleared by beforeCalculate and
       // the method returns false.
       if(!beforeCalculate()){
    	   rel=false;
       }else{
    	   // A configured callback takes precedence over the config's expression list.
    	   if(mCalculator != null) {
    		   rel=mCalculator.doCalculate(getParamsContainer());
           } else {
               rel = getExpresslist().Execute(mContext);
           }
           // Result views are notified only when the calculation reports success.
           if(rel)
       		   afterCalculate();
       }    	   
    	return rel;
    }
        
    @Override
    public void afterCalculate() {
    	for(GBaseControlView local : mResultView.values()) {
            local.afterCalculate();
        }
    }

    @Override
    public boolean beforeCalculate() {
        // Results are cleared first so that no stale values remain when an input rejects; the
        // input loop stops at the first input that fails.
        for(GBaseControlView local : mResultView.values()) {
            local.clear();
        }
        
        for(GBaseControlView local : mInputView.values()) {
            if(!local.beforeCalculate())
            	return false;
        }
    	return true;
    }
    
    @Override
    public String getFormalusString() {
    	// Preview text of the expression list, built lazily through getExpresslist.
    	return getExpresslist().toPreviewString(true);
    }
    
    @Override
    public void saveStatus(String Title) {
    	// Each input writes its own state into the Bundle; every entry is then copied out with
    	// getString and stored as a string preference in the file named by the title (mode 0,
    	// private).
    	Bundle bundle = new Bundle();
        
        for(GBaseControlView local : mInputView.values()) {
            local.onSaveStatus(bundle);
        }
        
    	SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(Title, 0);
        SharedPreferences.Editor ed = sp.edit();
        for (String key : bundle.keySet()) {
            ed.putString(key,bundle.getString(key));
        }
    	// commit writes synchronously before returning.
    	ed.commit();
    }
    
    @Override
    public void loadStatus(String Title) {
		Bundle bundle = new Bundle();
        SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(Title, 0);
        HashMap<String, String> status = (HashMap<String, String>)sp.getAll();
        // If no map comes back, the method returns and leaves every input unchanged.
        if(status!=null)
        {
	        for (String key : status.keySet()) {
	        	bundle.putString(key, status.get(key));
	 		}
        }else
        	return;
        
        // Each input reads back only the keys it wrote during saveStatus.
        for(GBaseControlView local : mInputView.values()) {
			local.onLoadStatus(bundle);
		}
    }
    
    public GExpressArray getExpresslist() {
    	// Built once, capturing mContainer and the config as they are at that moment; a later
    	// setParamsContainer does not affect an expression list that already exists.
    	if(expresslist==null)
    		expresslist=new GExpressArray(mConfig, mContainer);
		return expresslist;
	}

	@Override
	public void destroy() {
		// Bitmaps are freed by the base class first, then result and input controls release their
		// own resources.
		super.destroy();
        
		for(GBaseControlView local : getResultView().values()) {
        	local.onDestory();
        }
		
		for(GBaseControlView local : getInputView().values()) {
			local.onDestory();
        }
	}

	@Override
	public void setRecordDateWithTag(String tag, UserRecord value) {
		// Records reach inputs only: a tag that matches no input name, including a result name, is
		// ignored.
		if(mInputView.containsKey(tag))
			mInputView.get(tag).setRecordDate(value);
	}

	
}
