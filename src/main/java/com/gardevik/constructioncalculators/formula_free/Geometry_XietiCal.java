/*
 * Sets up one recordable panel with four inputs labelled a, b, c and h and a single result v
 * computed by expression.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_XietiCal extends ActivityBaseConfig {
	@Override
	public void StartConfig() {
		GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_xieti;

		page1.addParams(new UiDescriptorOfEditText("a"));
		page1.addParams(new UiDescriptorOfEditText("b"));
		page1.addParams(new UiDescriptorOfEditText("c"));
		page1.addParams(new UiDescriptorOfEditText("h"));

		page1.addResult(new UiDescriptorOfTextView("楔体体积").setName("v"));

		// For a = 2, b = 3, c = 1 and h = 6 this gives (4+1)×3×6/6 = 15.
		page1.addExpress("v", "(2*a+c)*b*h/6");
		page1.setRecordable(true);
		this.configs.add(page1);
	}

}
