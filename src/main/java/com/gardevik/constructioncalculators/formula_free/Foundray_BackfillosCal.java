/*
 * Sets up a calculator for the volume of a pit with a sloped side. It takes length, width, height
 * and a slope angle. A single string expression gives the box volume plus a triangular wedge along
 * the length.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 基础回填量计算（留边坡）
 */
public class Foundray_BackfillosCal extends ActivityBaseConfig {

	private static String lenth = "长度";
	private static String width = "宽度";
	private static String height = "高度";
	private static String angle = "坡度";
	private static String v = "边坡体积";

	@Override
	public void StartConfig() {

		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.backfillslope;
		commonpanel.addParams(new UiDescriptorOfEditText(lenth,
				getResourceString(R.string.hintMeter)).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(width,
				getResourceString(R.string.hintMeter)).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(height,
				getResourceString(R.string.hintMeter)).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(angle,
				getResourceString(R.string.hintGrade)).setName("a"));

		commonpanel.addResult(new UiDescriptorOfTextView(v,
				getResourceString(R.string.showCubicMeters)).setName("v"));

		// The wedge term is h * (h/tan(a)) * l / 2: a triangle with height h and base h/tan(a),
		// extended along l. For example, l=10, w=2, h=1.5 and an angle with tan(a)=1.5 give 30 +
		// 1.5*1*10/2 = 37.5 m³. When tan(a) is zero, the divisor is zero.
		commonpanel.addExpress("v", "l*w*h+h*(h/tan(a))*l/2");

		commonpanel.setRecordable(true);
		this.addConfig(commonpanel);

	}
}
