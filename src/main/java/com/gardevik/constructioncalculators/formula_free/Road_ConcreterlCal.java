/*
 * Configures a panel for a rectangular block from width w, length l and thickness d in metres,
 * reporting its total surface area s and volume v.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Road_ConcreterlCal extends ActivityBaseConfig
{
	private static final String width = "宽度";
	private static final String lenth = "长度";
	private static final String houdu = "厚度";
	private static final String area = "表面积";
	private static final String vulmn = "体积";
	private static final String unitinput = "单位:米";

	@Override
	public void StartConfig()
	{
		GPanelUIConfig cfg = new GPanelUIConfig();

		cfg.imageid = R.drawable.cementcalcsquare;

		cfg.addParams(new UiDescriptorOfEditText(width, unitinput).setName("w"));
		cfg.addParams(new UiDescriptorOfEditText(lenth, unitinput).setName("l"));
		cfg.addParams(new UiDescriptorOfEditText(houdu, unitinput).setName("d"));

		cfg.addResult(new UiDescriptorOfTextView(area, getResourceString(R.string.showSquare)).setName("s"));//面积
		cfg.addResult(new UiDescriptorOfTextView(vulmn, getResourceString(R.string.showCubicMeters)).setName("v"));// 体积

		// s sums the three distinct face areas and doubles them to count the opposite faces; with
		// w=2, l=3 and d=0.5, s=(6+1.5+1)*2=17 and v=3.
		cfg.addExpress("s", "(l*w+l*d+w*d)*2");
		cfg.addExpress("v", "l*w*d");
		cfg.setRecordable(true);

		this.addConfig(cfg);
	}
}
