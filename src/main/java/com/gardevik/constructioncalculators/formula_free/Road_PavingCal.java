/*
 * Configures a panel for a layered pavement: one width and length in metres, together with three
 * layer thicknesses, give three layer volumes. The base and sub-base volumes are enlarged by a
 * percentage f to allow for compaction and loss.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Road_PavingCal extends ActivityBaseConfig {
	private static final String width = "宽度";
	private static final String lenth = "长度";
	private static final String h1 = "沥青厚度";
	private static final String h2 = "基层厚度";
	private static final String h3 = "底基层厚度";
	private static final String vulmn1 = "沥青体积";
	private static final String vulmn2 = "基层体积";
	private static final String vulmn3 = "底基层体积";
	private static final String f = "基层/底基层压实变化及损耗(%)";
	private static final String unitinput = "单位:米";

	@Override
	public void StartConfig() {
		GPanelUIConfig cfg = new GPanelUIConfig();

		cfg.imageid = R.drawable.paving;

		cfg.addParams(new UiDescriptorOfEditText(width, unitinput).setName("w"));
		cfg.addParams(new UiDescriptorOfEditText(lenth, unitinput).setName("l"));
		cfg.addParams(new UiDescriptorOfEditText(h1, unitinput).setName("ha"));
		cfg.addParams(new UiDescriptorOfEditText(h2, unitinput).setName("hb"));
		cfg.addParams(new UiDescriptorOfEditText(h3, unitinput).setName("hc"));
		// Unlike the other inputs, this one is given the number 40.00 instead of the unit label,
		// and its value is read as a percentage in the formulas below.
		cfg.addParams(new UiDescriptorOfEditText(f, 40.00).setName("f"));

		cfg.addResult(new UiDescriptorOfTextView(vulmn1, getResourceString(R.string.showCubicMeters)).setName("va"));
		cfg.addResult(new UiDescriptorOfTextView(vulmn2, getResourceString(R.string.showCubicMeters)).setName("vb"));
		cfg.addResult(new UiDescriptorOfTextView(vulmn3, getResourceString(R.string.showCubicMeters)).setName("vc"));

		// The asphalt volume va is not adjusted by f.
		cfg.addExpress("va", "w*l*ha");
		// Dividing by (1-f/100) enlarges the net volume; with f=40, w=10, l=100 and hb=0.2, the
		// net 200 becomes 200/0.6≈333.3, and f=100 makes the divisor zero.
		cfg.addExpress("vb", "(w*l*hb)/(1-f/100)");
		cfg.addExpress("vc", "(w*l*hc)/(1-f/100)");

		cfg.setRecordable(true);

		this.addConfig(cfg);
	}
}
