/*
 * Shows the calculator panel for one user-defined formula and adds a button that displays the
 * formula text. The formula is looked up by the "category" and "formulaname" params, and every one
 * of its input configs is marked recordable. setupContentView must call StartConfig first, because
 * the panel is built from the configs it fills. Leaving by the back key or the backward view
 * reopens MainActivity instead of simply returning.
 */
package com.gardevik.constructioncalculators.formula_base;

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
import com.gardevik.constructioncalculators.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GCustomCalActivity extends GCommonCalActivity {

	GFormula mFormula;

	StringBuilder mFormulaStr = new StringBuilder();

	@Override
	protected void setupContentView(ViewGroup root) {
		LinearLayout panelLayout = (LinearLayout)root.findViewById(R.id.calpanel);
		mShowformulaBtn = (Button)root.findViewById(R.id.btnShowformula);
		StartConfig();
		// A new panel is created only when the formula yields exactly one UI config.
		if (configs.size() == 1) {
			mPanel = new GCommonPanel(GCustomCalActivity.this, configs.get(0));
			mPanel.setParamsContainer(mParamsContainer);	
		}
		mShowformulaBtn.setVisibility(View.VISIBLE);
		mPanel.setupUi();
		panelLayout.addView(mPanel.getView());
		// The formula text is read once, after setupUi, and kept so that each tap on the
		// show-formula button displays the same string.
		mFormulaStr.append(mPanel.getFormalusString());
		
		
	}

	public void onClickShowFormula(View v) {
		GFormulaDialog.startDialog(getApplicationContext(), "计算公式",
				mFormulaStr.toString(),GFormulaDialog.fromCustom);
	}

	protected List<GPanelUIConfig> configs = new ArrayList<GPanelUIConfig>();
	boolean mbShare = false;

	/**
	 * If no user formula matches the category and name, configs stays the empty list it was
	 * initialised with and mFormula stays null.
	 */
	public void StartConfig() {
		String category = params.getString("category");
		String name = params.getString("formulaname");
		mFormula = FormulaManager.getInstance().findUserFormulaByName(category,
				name);
		setTitleFormulaName(name);
		if (mFormula != null) {
			configs = mFormula.getUiconfigs();
			if (mbShare == true) {
			}
			for (GUIConfig config : configs) {
				config.setRecordable(true);
			}
		}
	}

	protected void onBackward(View backwardView) {
		StartJump();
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
		// The analytics event id is looked up in the EventManager.event map under a fixed key.
		MobclickAgent.onEvent(this, EventManager.event.get("使用自定义公式"));
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task come to the front, with
	 * the activities above it removed, rather than stacking a new copy.
	 */
	public void StartJump()
	{
		Intent intent = new Intent();
		intent.setClass(GCustomCalActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
