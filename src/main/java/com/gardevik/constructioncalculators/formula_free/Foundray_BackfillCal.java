/*
 * Sets up a backfill volume calculator on a single panel. It takes length, width and height in
 * metres. One string expression gives the base volume va, and three more scale va by fixed
 * factors. None of the four reads another input directly.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 基础回填量计算
 */
public class Foundray_BackfillCal extends ActivityBaseConfig {

	private static String lenth = "长度";
	private static String width = "宽度";
	private static String height = "高度";
	private static String v1 = "天然土体积";
	private static String v2 = "虚土方体积";
	private static String v3 = "松填土体积";
	private static String v4 = "夯实后体积";

	@Override
	public void StartConfig() {

		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.backfill;
		commonpanel.addParams(new UiDescriptorOfEditText(lenth,
				getResourceString(R.string.hintMeter)).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(width,
				getResourceString(R.string.hintMeter)).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(height,
				getResourceString(R.string.hintMeter)).setName("h"));

		commonpanel.addResult(new UiDescriptorOfTextView(v1,
				getResourceString(R.string.showCubicMeters)).setName("va"));
		commonpanel.addResult(new UiDescriptorOfTextView(v2,
				getResourceString(R.string.showCubicMeters)).setName("vb"));
		commonpanel.addResult(new UiDescriptorOfTextView(v3,
				getResourceString(R.string.showCubicMeters)).setName("vc"));
		commonpanel.addResult(new UiDescriptorOfTextView(v4,
				getResourceString(R.string.showCubicMeters)).setName("vd"));

		// Example: l=10, w=2, h=1.5 gives va = 30 m³.
		commonpanel.addExpress("va", "l*w*h");
		// With va=30 this gives 39 m³.
		commonpanel.addExpress("vb", "va*1.3");
		// With va=30 this gives 32.4 m³.
		commonpanel.addExpress("vc", "va*1.08");
		// With va=30 this gives 26.1 m³.
		commonpanel.addExpress("vd", "va*0.87");

		commonpanel.setRecordable(true);
		this.addConfig(commonpanel);

	}
}
