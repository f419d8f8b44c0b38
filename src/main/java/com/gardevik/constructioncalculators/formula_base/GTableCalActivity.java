/*
 * Shows the calculator panel for one formula, chosen by name from the formula set that
 * TableQueryDbManager.getHanjieFormulaSet returns. The name comes from the "formulaname" param,
 * and every matched input config is marked recordable. A button displays the panel's formula text
 * as HTML through GFormulaDialog. setupContentView calls StartConfig before it builds the panel.
 */
package com.gardevik.constructioncalculators.formula_base;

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
import com.gardevik.constructioncalculators.formula_tablequery.TableQueryDbManager;

import java.util.ArrayList;
import java.util.List;

public class GTableCalActivity extends GCommonCalActivity {

	GFormula mFormula;

	StringBuilder mFormulaStr = new StringBuilder();
	@Override
	protected void setupContentView(ViewGroup root) {
		LinearLayout panelLayout = (LinearLayout)root.findViewById(R.id.calpanel);
		mShowformulaBtn = (Button)root.findViewById(R.id.btnShowformula);
		StartConfig();
		// The panel is always built from the first config. StartConfig must therefore have found a
		// formula with at least one UI config, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		mPanel = new GCommonPanel(GTableCalActivity.this, configs.get(0));
		mPanel.setParamsContainer(mParamsContainer);
		mShowformulaBtn.setVisibility(View.VISIBLE);
		mPanel.setupUi();
		panelLayout.addView(mPanel.getView());
		mFormulaStr.append(mPanel.getFormalusString());
	}
	
	public void onClickShowFormula(View v) {
		GFormulaDialog.startDialog(getApplicationContext(), "计算公式",
				mFormulaStr.toString(),GFormulaDialog.fromCustom);
	}
	
	protected List<GPanelUIConfig> configs = new ArrayList<GPanelUIConfig>();
	public void StartConfig() {
		String name = params.getString("formulaname");
		GFormulaSet hanjieFormulaSet = TableQueryDbManager.getInstance().getHanjieFormulaSet();
		// This is a linear search that stops at the first exact name match, so any later formulas
		// with the same name are ignored.
		for (GFormula formula : hanjieFormulaSet.getFormulaList()) {
			if (formula.getName().equals(name)) {
				mFormula = formula;
				break;
			}
		}
		// With no match, mFormula stays null and configs keeps its empty initial list.
		if (mFormula != null) {
			configs = mFormula.getUiconfigs();
			for (GUIConfig config : configs) {
				config.setRecordable(true);
			}
		}
	}


}
