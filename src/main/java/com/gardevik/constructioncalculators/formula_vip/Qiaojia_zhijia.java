/*
 * Estimates the steel weight of cable tray supports from tray width, angle and hanger choices,
 * hanger length, support spacing and tray length. One expression gives the weight of a single
 * support, and a second scales it by the number of supports along the tray. Only the total is
 * shown.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Qiaojia_zhijia extends ActivityBaseConfig {

	private static final String d3 = "桥架宽度";
	private static final String d4 = "型号水平角钢";
	private static final String d5 = "角钢单边超出量";
	private static final String d6 = "型号吊杆";
	private static final String d7 = "单根吊杆长度";
	private static final String d8 = "水平+吊杆型钢";
	private static final String d9 = "吊杆间距";
	private static final String d10 = "桥架长度";
	private static final String d11 = "水平桥架型钢合计";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.addParams(new UiDescriptorOfEditText(d3, "单位:毫米").setName("d3"));

		UiDescriptorOfSelect sel = new UiDescriptorOfSelect(d4);
		// The second string is the weight-per-metre figure used by the formula, not the label
		// text.
		sel.addValue("40千克/米", "2.422");
		sel.addValue("50千克/米", "3.77");
		commonpanel.addParams(sel.setName("d4"));

		commonpanel.addParams(new UiDescriptorOfEditText(d5, "单位:毫米").setName("d5"));

		UiDescriptorOfSelect sel1 = new UiDescriptorOfSelect(d6);
		sel1.addValue("8千克/米", "0.395");
		sel1.addValue("10千克/米", "0.617");
		sel1.addValue("12千克/米", "0.888");
		sel1.addValue("40千克/米", "2.422");
		commonpanel.addParams(sel1.setName("d6"));

		commonpanel.addParams(new UiDescriptorOfEditText(d7, "单位:米").setName("d7"));

		commonpanel.addParams(new UiDescriptorOfEditText(d9, "单位:米").setName("d9"));
		commonpanel.addParams(new UiDescriptorOfEditText(d10, "单位:米").setName("d10"));

		commonpanel.addResult(new UiDescriptorOfTextView(d11, "千克").setName("d11"));

		// d8 has no result row and only feeds d11. It is one horizontal angle of width d3 plus an
		// overhang d5 on each side, converted from mm to m, plus two hangers of length d7. With d3
		// = 300, d5 = 50, d4 = 2.422, d6 = 0.395 and d7 = 1 it is 0.9688 + 0.79 = 1.7588.
		commonpanel.addExpress("d8", "d4*(d3+d5*2)/1000*1+d6*d7*2");
		// Number of supports along the tray times weight per support: d10 = 30 and d9 = 1.5 give
		// 20 × 1.7588 = 35.176.
		commonpanel.addExpress("d11", "d10/d9*d8");
		commonpanel.setRecordable(true);
		addConfig(commonpanel);
	}

}
