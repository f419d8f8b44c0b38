/*
 * Configures a panel for a cylinder of diameter d and height h with a rectangular l by w opening
 * through its full height. It reports surface area s and volume v, with all lengths entered in
 * metres.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Road_ConcretephCal extends ActivityBaseConfig
{
	private static final String zhijing = "直径";
	private static final String lenth = "柱孔长度";
	private static final String weight = "柱孔宽度";
	private static final String height = "高度";
	private static final String area = "表面积";
	private static final String vulmn = "体积";
	private static final String unitinput = "单位:米";

	@Override
	public void StartConfig()
	{
		GPanelUIConfig cfg = new GPanelUIConfig();

		cfg.imageid = R.drawable.postcementcalcround;

		cfg.addParams(new UiDescriptorOfEditText(zhijing, unitinput).setName("d"));
		cfg.addParams(new UiDescriptorOfEditText(height, unitinput).setName("h"));
		cfg.addParams(new UiDescriptorOfEditText(lenth, unitinput).setName("l"));
		cfg.addParams(new UiDescriptorOfEditText(weight, unitinput).setName("w"));

		cfg.addResult(new UiDescriptorOfTextView(area, getResourceString(R.string.showSquare)).setName("s"));//面积
		cfg.addResult(new UiDescriptorOfTextView(vulmn, getResourceString(R.string.showCubicMeters)).setName("v"));//体积

		// 计算公式
		cfg.addExpress("s", "2*π*(d/2)^2+2*π*(d/2)*h-l*w*2");
		// The prism l*w*h is taken out of the cylinder volume, and s subtracts the two l*w faces
		// as 2*l*w; with d=0.4, h=1 and l=w=0.1, s≈1.488 and v≈0.116.
		cfg.addExpress("v", "π*(d/2)^2*h-l*w*h");
		cfg.setRecordable(true);

		this.addConfig(cfg);
	}
}
