/*
 * Configures a panel for a solid cylinder from diameter d and height h in metres, reporting its
 * surface area s and volume v, then registers the config with the base activity.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Road_ConcreterdCal extends ActivityBaseConfig
{
	private static final String zhijing = "直径";
	private static final String height = "高度";
	private static final String area = "表面积";
	private static final String vulmn = "体积";
	private static final String unitinput = "单位:米";

	@Override
	public void StartConfig()
	{
		GPanelUIConfig cfg = new GPanelUIConfig();

		cfg.imageid = R.drawable.cementcalcround;

		cfg.addParams(new UiDescriptorOfEditText(zhijing, unitinput).setName("d"));
		cfg.addParams(new UiDescriptorOfEditText(height, unitinput).setName("h"));

		cfg.addResult(new UiDescriptorOfTextView(area, getResourceString(R.string.showSquare)).setName("s"));//面积
		cfg.addResult(new UiDescriptorOfTextView(vulmn, getResourceString(R.string.showCubicMeters)).setName("v"));//体积

		// 计算公式
		cfg.addExpress("s", "π*d*h+2*π*(d/2)^2");
		// Radius is taken as d/2 in both formulas, and s is the side π*d*h plus two end discs;
		// d=0.4 and h=1 give s≈1.508 and v≈0.126.
		cfg.addExpress("v", "π*(d/2)^2*h");
		cfg.setRecordable(true);

		this.addConfig(cfg);
	}
}
