/*
 * Builds one calculator panel for an asphalt layer: width, length and thickness in metres multiply
 * into a volume v, and five tonnages are each v times a fixed factor. The tonnages are grouped
 * under text labels for coarse and fine aggregate mixes, so the results appear in the order they
 * are added here. The config is fully filled in first and only then handed to the base activity.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Road_AsphaltCal extends ActivityBaseConfig
{
	private static final String width = "宽度";
	private static final String lenth = "长度";
	private static final String houdu = "厚度";
	private static final String vulmn = "沥青体积";
	private static final String unitinput = "单位:米";

	@Override
	public void StartConfig()
	{
		GPanelUIConfig cfg = new GPanelUIConfig();

		cfg.imageid = R.drawable.asphalthcalcsquare;

		// The names set here (w, l, d) are the variables the expressions below refer to, so
		// renaming one means changing every formula that uses it.
		cfg.addParams(new UiDescriptorOfEditText(width, unitinput).setName("w"));
		cfg.addParams(new UiDescriptorOfEditText(lenth, unitinput).setName("l"));
		cfg.addParams(new UiDescriptorOfEditText(houdu, unitinput).setName("d"));

		cfg.addResult(new UiDescriptorOfTextView(vulmn, getResourceString(R.string.showCubicMeters)).setName("v"));

		cfg.addResult(new UiDescriptorOfTextLabel("沥青混合料粗集料:"));
		cfg.addResult(new UiDescriptorOfTextLabel("城市快速路、主干路高速公路及一级公路:"));
		cfg.addResult(new UiDescriptorOfTextView("表面层沥青重量", getResourceString(R.string.showTon)).setName("A"));
		cfg.addResult(new UiDescriptorOfTextView("其他层沥青重量", getResourceString(R.string.showTon)).setName("B"));
		cfg.addResult(new UiDescriptorOfTextView("其他等级道路沥青重量", getResourceString(R.string.showTon)).setName("C"));

		cfg.addResult(new UiDescriptorOfTextLabel("沥青混合料细集料:"));
		cfg.addResult(new UiDescriptorOfTextLabel("城市快速路、主干路高速公路及一级公路:"));
		cfg.addResult(new UiDescriptorOfTextView("沥青重量", getResourceString(R.string.showTon)).setName("D"));
		cfg.addResult(new UiDescriptorOfTextView("其他层沥青重量", getResourceString(R.string.showTon)).setName("E"));

		// Every weight is derived from v rather than from the raw inputs; for example w=3, l=10,
		// d=0.05 gives v=1.5, so A=3.9, B=3.75, C=3.675, D=3.75 and E=3.675.
		cfg.addExpress("v", "l*w*d");
		cfg.addExpress("A", "v*2.6");
		cfg.addExpress("B", "v*2.5");
		cfg.addExpress("C", "v*2.45");
		cfg.addExpress("D", "v*2.5");
		cfg.addExpress("E", "v*2.45");
		cfg.setRecordable(true);

		this.addConfig(cfg);
	}
}
