/*
 * Sets up a paint calculator: a single panel takes area, coats, coverage rate, can size and loss
 * percentage, and works out litres and whole cans. No Java arithmetic happens here. The two
 * results are string expressions over the names given to the inputs, and the base class evaluates
 * them.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 油漆徐刷量计算
 */
public class Decorate_PaintCal extends ActivityBaseConfig {

	private static String area = "涂刷面积";
	private static String shuacount = "涂刷遍数";
	private static String tushua = "涂刷率";
	private static String pertong = "每桶容量";
	private static String consume = "损耗率(%)";
	private static String amount = "所需油漆";
	private static String tongnum = "所需桶数";

	@Override
	public void StartConfig() {

		GPanelUIConfig commonpane_1 = new GPanelUIConfig();
		commonpane_1.imageid = R.drawable.paint_1;
		commonpane_1.addParams(new UiDescriptorOfEditText(area,
				getResourceString(R.string.hintSquare)).setName("s"));
		commonpane_1.addParams(new UiDescriptorOfEditText(shuacount,
				getResourceString(R.string.hintTimes)).setName("n"));
		// Coverage rate is prefilled with 12 rather than a hint, so the calculation can run before
		// the user edits it.
		commonpane_1.addParams(new UiDescriptorOfEditText(tushua, 12d)
				.setName("tc"));
		commonpane_1.addParams(new UiDescriptorOfEditText(pertong,
				getResourceString(R.string.hintLitre)).setName("pt"));
		// Loss starts at 0, which makes the divisor 1 - c/100 equal 1, so the result is just
		// coverage. A value of 100 makes that divisor zero.
		commonpane_1.addParams(new UiDescriptorOfEditText(consume, 0d)
				.setName("c"));

		commonpane_1.addResult(new UiDescriptorOfTextView(amount,
				getResourceString(R.string.showLitre)).setName("a"));
		commonpane_1.addResult(new UiDescriptorOfTextView(tongnum,
				getResourceString(R.string.showBarrels)).setName("tn"));

		// Example: s=100, n=2, tc=12, c=10 gives 200/12 = 16.67, then 16.67/0.9 = 18.52 litres.
		commonpane_1.addExpress("a", "((s*n)/(tc))/(1-c/100)");
		// The can count builds on the computed a, not on the raw inputs, and rounds up. For
		// example, a=18.52 and pt=5 give ceil(3.70) = 4 cans.
		commonpane_1.addExpress("tn", "ceil(a/pt)");

		commonpane_1.setRecordable(true);
		this.addConfig(commonpane_1);

	}
}
