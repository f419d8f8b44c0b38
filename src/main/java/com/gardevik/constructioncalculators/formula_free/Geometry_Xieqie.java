/*
 * Configures one recordable panel for a cylinder with radius r and two heights, h1 and h2. It
 * computes the lateral area C, the volume V and the total surface F from expressions.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_Xieqie extends ActivityBaseConfig {
	private static final String r = "底圆半径r";
	private static final String h1 = "高度h1";
	private static final String h2 = "高度h2";
	private static final String C = "侧面积";
	private static final String F = "表面积";
	private static final String V = "体积";

	@Override
	public void StartConfig() {
		GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_xieqieyuanzhu;

		page1.addParams(new UiDescriptorOfEditText(r).setName("r"));
		page1.addParams(new UiDescriptorOfEditText(h1).setName("h1"));
		page1.addParams(new UiDescriptorOfEditText(h2).setName("h2"));

		page1.addResult(new UiDescriptorOfTextView(C).setName("C"));
		page1.addResult(new UiDescriptorOfTextView(F).setName("F"));
		page1.addResult(new UiDescriptorOfTextView(V).setName("V"));

		// Lateral area is 2πr times the mean height (h1+h2)/2. For r = 1, h1 = 3 and h2 = 1 it is
		// 4π ≈ 12.566.
		page1.addExpress("C", "π*r*(h1+h2)");
		// Volume is the base πr² times the mean height, which is 2π ≈ 6.283 for the same inputs.
		page1.addExpress("V", "π*r^2*(h1+h2)/2");
		// Adds the lateral area, the base πr² and a slanted cap term πr×√(r²+((h1-h2)/2)²). The
		// example gives π×(5+√2) ≈ 20.15, and equal heights reduce the root to r.
		page1.addExpress("F", "π*r*(h1+h2+r+√(r^2+(h1-h2)^2/4))");

		page1.setRecordable(true);

		this.addConfig(page1);
	}

}
