/*
 * Builds a calculator screen for one formula, picked by name from the table-query database's
 * formula set. StartConfig finds the formula named by the "formulaname" parameter, takes its UI
 * configs and marks each one as recordable. setupContentView then builds a single GCommonPanel
 * from the first of those configs, adds it to the calpanel layout and collects the panel's formula
 * text, which the show-formula button displays in a dialog.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.panel.GUIConfig;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.formula_base.GCommonCalActivity;
import com.gardevik.constructioncalculators.formula_base.GFormulaDialog;

import java.util.ArrayList;
import java.util.List;

public class GTableCalActivity extends GCommonCalActivity{
	/**
	 * Holds the panel's formula text, which is appended once in setupContentView and read by
	 * onClickShowFormula.
	 */
	StringBuilder mFormulaStr = new StringBuilder();
	GFormula mFormula;
	
	protected List<GPanelUIConfig> configs = new ArrayList<GPanelUIConfig>();
	
	@Override
	protected void setupContentView(ViewGroup root) {
		LinearLayout panelLayout = (LinearLayout) root
				.findViewById(R.id.calpanel);
		mShowformulaBtn = (Button) root.findViewById(R.id.btnShowformula);
		// Must run before the panel is built, because it replaces configs with the chosen
		// formula's list, and only that list's first entry is used below.
		StartConfig();
		
		mPanel = new GCommonPanel(this, configs.get(
				0));
		
		mPanel.setParamsContainer(mParamsContainer);
		mShowformulaBtn.setVisibility(View.VISIBLE);
		mPanel.setupUi();
		panelLayout.addView(mPanel.getView());
		mFormulaStr.append(mPanel.getFormalusString());
	}
	
	@Override
	public void onClickShowFormula(View v) {
		GFormulaDialog.startDialog(getApplicationContext(), "计算公式", mFormulaStr.toString(), 0);
	}
	
	public void StartConfig() {
		
		String name = params.getString("formulaname");		
		GFormulaSet hanjieFormulaSet = TableQueryDbManager.getInstance().getHanjieFormulaSet();
		for ( GFormula formula : hanjieFormulaSet.getFormulaList()){
			if (formula.getName().equals(name)) {
				mFormula = formula;
				break;
			}
		}
		
		// If no formula name matches, mFormula stays null and configs keeps its empty initial
		// list.
		if (mFormula!=null) {
			configs = mFormula.getUiconfigs();
			for ( GUIConfig config : configs){
				config.setRecordable(true);
			}
		}
	}
}
