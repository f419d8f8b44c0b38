/*
 * Runs a user-defined formula as a calculator screen. setupContentView first finds the formula
 * from the category and name in the incoming params and marks each of its UI configs recordable.
 * It then builds a panel from the single config, adds the panel's view and keeps the panel's
 * formula text for the show-formula dialog. Leaving through the back button or the backward
 * control first starts MainActivity with CLEAR_TOP, and each calculation also logs an analytics
 * event.
 */
package com.gardevik.constructioncalculators.customformula;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.panel.GUIConfig;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.formula_base.GCommonCalActivity;
import com.gardevik.constructioncalculators.formula_base.GFormulaDialog;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GCustomCalActivity extends GCommonCalActivity {

	StringBuilder mFormulaStr = new StringBuilder();
	@Override
	protected void setupContentView(ViewGroup root){
	    LinearLayout panelLayout = (LinearLayout) root.findViewById(R.id.calpanel);
	    mShowformulaBtn = (Button) root.findViewById(R.id.btnShowformula);
	    StartConfig();
	    // A panel is built here only when the formula has exactly one config; otherwise this
	    // method does not assign mPanel.
	    if(configs.size() == 1){
	        mPanel = new GCommonPanel(this, configs.get(0));
	        mPanel.setParamsContainer(mParamsContainer);
	    }

	    mShowformulaBtn.setVisibility(View.VISIBLE);
	    mPanel.setupUi();
	    panelLayout.addView(mPanel.getView());
	    // The formula text is read once, when the screen is set up.
	    mFormulaStr.append(  mPanel.getFormalusString());
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onClickShowFormula(View v){
	    GFormulaDialog.startDialog(getApplicationContext(), "计算公式", mFormulaStr.toString(),0);
	}

	GFormula mFormula;
	protected List<GPanelUIConfig> configs = new ArrayList<GPanelUIConfig>();

	boolean mbShare = false;
	public void StartConfig(){

		//从bundle里获得category和formulaname
		String category = params.getString("category");
		// category and formulaname come from the params bundle; if no formula matches, configs
		// stays the empty list created with the field.
		String name = params.getString("formulaname");;

		//根据category和formulaname找到自定义公式
		mFormula = FormulaManager.getInstance().findUserFormulaByName(category, name);

		// 从自定义公式GFormula获得configs
		if (mFormula != null) {

			configs = mFormula.getUiconfigs();


			if (mbShare){
			}

			for (GUIConfig config : configs) {
				config.setRecordable(true);
			}
		}


	}
	@Override
    protected void onBackward(View backwardView) {
		StartJump();
		// MainActivity is started before the superclass handles the back action.
		super.onBackward(backwardView);
    }
    @Override
       public void onBackPressed() {
    	StartJump();
    	super.onBackPressed();
       }

	@Override
	protected void onCaluculate() {

		super.onCaluculate();
		MobclickAgent.onEvent(this, EventManager.event.get("使用自定义公式"));
	}

	public void StartJump(){
		 Intent intent = new Intent();
		 intent.setClass(this, MainActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intent);
	}
}
