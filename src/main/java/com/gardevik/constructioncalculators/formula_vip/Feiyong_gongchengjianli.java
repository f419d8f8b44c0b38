/*
 * Builds a panel for a construction supervision fee and computes it in doCalculate. The panel
 * takes a fee-base amount, three coefficient selects and a float percentage, and its two result
 * rows are filled by doCalculate under the names "sfjj" and "sfsf". doCalculate first turns the
 * amount into a base price y. Below 500 and above 1,000,000 it uses a flat rate, and between the
 * table breakpoints it interpolates linearly. It then multiplies y by the three coefficients and
 * applies the float. The setName keys in StartConfig are the same keys doCalculate reads and
 * writes.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Feiyong_gongchengjianli extends ActivityBaseConfig implements GBasePanel.ICalculate {
	/**
	 * Captions for the panel widgets: jfe labels the amount input, and the other strings title the
	 * selects and the result rows.
	 */
	private static String jfe = "输入计费额";
	private static String jfeqjz = "计费额的区段值";
	private static String sfsf = "施工监理服务收费";
	private static String sfjj = "施工监理服务收费基准价";
	private static String zytzxs = "专业调整系数";
	private static String gcfzxs = "工程复杂度系数";
	private static String gctzxs = "高程调整系数";

	@Override
	public void StartConfig() {
		GPanelUIConfig config1 = new GPanelUIConfig();
		// The input named "j" is the amount, in 万元, that doCalculate maps to a base price.
		config1.addParams(new UiDescriptorOfEditText(jfe, "单位:万元").setName("j"));
		UiDescriptorOfSelect sel2 = new UiDescriptorOfSelect(zytzxs);
		// In each addValue call the second string is the coefficient doCalculate multiplies in;
		// the first is only the text shown for it.
		sel2.addValue("1.0", "1.0");
		sel2.addValue("0.8", "0.8");
		sel2.addValue("0.9", "0.9");
		sel2.addValue("1.1", "1.1");
		sel2.addValue("1.2", "1.2");
		config1.addParams(sel2.setName("z"));
		UiDescriptorOfSelect sel3 = new UiDescriptorOfSelect(gcfzxs);
		sel3.addValue("较复杂（Ⅱ级）1.0", "1.0");
		sel3.addValue("一般（Ⅰ级）0.85", "0.85");
		sel3.addValue("复杂（Ⅲ级）1.15", "1.15");
		config1.addParams(sel3.setName("g"));
		UiDescriptorOfSelect sel4 = new UiDescriptorOfSelect(gctzxs);
		sel4.addValue("海拔高程 2001m 以下的为1", "1");
		sel4.addValue("海拔高程2001～ 3000m 为1.1", "1.1");
		sel4.addValue("海拔高程3001～3500m为1.2", "1.2");
		sel4.addValue("海拔高程3501～ 4000m为1.3", "1.3");
		config1.addParams(sel4.setName("gc"));
		// k is a signed percentage, so -20 becomes the factor 1 + (-20)/100 = 0.8 on the charged
		// fee.
		config1.addParams(new UiDescriptorOfEditText("浮动幅度值", "%(默认为0,如下浮20%则填-20)").setName("k"));
		config1.addResult(new UiDescriptorOfTextView(sfjj, this.getResourceString(R.string.wanyuan))
				.setName("sfjj"));
		config1.addResult(new UiDescriptorOfTextView(sfsf, this.getResourceString(R.string.wanyuan))
				.setName("sfsf"));
		config1.setRecordable(true);
		configs.add(config1);
	}

	@Override
	public boolean doCalculate(GParamsContainer paramsVale) {
		// An empty amount becomes 0. For any amount of 0 or below no branch matches, so y stays 0
		// and both results come out 0.
		Double j = paramsVale.getValue("j") == null ? 0d : paramsVale.getValue("j").doubleValue();
		Double y = 0d;
		// Below 500 the price is 3.3% of the amount, so 200 gives 6.6. At 500 this rate gives
		// 16.5, which meets the first table point.
		if (j > 0 && j < 500) {
			y = (j * 3.3) / 100;
		} else if (j == 500) {
			y = 16.5;
		} else if (j > 500 && j < 1000) {
			{
				final Double x1 = 500d;
				final Double x2 = 1000d;
				final Double y1 = 16.5;
				final Double y2 = 30.1;

				// Linear interpolation between neighbouring breakpoints (x1, y1) and (x2, y2): j =
				// 750 gives 16.5 + 250 × 13.6 / 500 = 23.3. Each later band repeats this with its
				// own pair of points, and an amount exactly on a breakpoint takes its table value
				// directly.
				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 1000) {
			y = 30.1;
		} else if (j > 1000 && j < 3000) {

			{
				final Double x1 = 1000d;
				final Double x2 = 3000d;
				final Double y1 = 30.1;
				final Double y2 = 78.1;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 3000) {
			y = 78.1;
		} else if (j > 3000 && j < 5000) {

			{
				final Double x1 = 3000d;
				final Double x2 = 5000d;
				final Double y1 = 78.1;
				final Double y2 = 120.8;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 5000) {
			y = 120.8;
		} else if (j > 5000 && j < 8000) {

			{
				final Double x1 = 5000d;
				final Double x2 = 8000d;
				final Double y1 = 120.8;
				final Double y2 = 181.0;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 8000) {
			y = 181.0;
		} else if (j > 8000 && j < 10000) {

			{
				final Double x1 = 8000d;
				final Double x2 = 10000d;
				final Double y1 = 181.0;
				final Double y2 = 218.6;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 10000) {
			y = 218.6;
		} else if (j > 10000 && j < 20000) {

			{
				final Double x1 = 10000d;
				final Double x2 = 20000d;
				final Double y1 = 218.6;
				final Double y2 = 393.4;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 20000) {
			y = 393.4;
		} else if (j > 20000 && j < 40000) {

			{
				final Double x1 = 20000d;
				final Double x2 = 40000d;
				final Double y1 = 393.4;
				final Double y2 = 708.2;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 40000) {
			y = 708.2;
		} else if (j > 40000 && j < 60000) {

			{
				final Double x1 = 40000d;
				final Double x2 = 60000d;
				final Double y1 = 708.2;
				final Double y2 = 991.4;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 60000) {
			y = 991.4;
		} else if (j > 60000 && j < 80000) {

			{
				final Double x1 = 60000d;
				final Double x2 = 80000d;
				final Double y1 = 991.4;
				final Double y2 = 1255.8;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 80000) {
			y = 1255.8;
		} else if (j > 80000 && j < 100000) {

			{
				final Double x1 = 80000d;
				final Double x2 = 100000d;
				final Double y1 = 1255.8;
				final Double y2 = 1507.0;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 100000) {
			y = 1507.0;
		} else if (j > 100000 && j < 200000) {

			{
				final Double x1 = 100000d;
				final Double x2 = 200000d;
				final Double y1 = 1507.0;
				final Double y2 = 2712.5;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 200000) {
			y = 2712.5;
		} else if (j > 200000 && j < 400000) {

			{
				final Double x1 = 200000d;
				final Double x2 = 400000d;
				final Double y1 = 2712.5;
				final Double y2 = 4882.6;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 400000) {
			y = 4882.6;
		} else if (j > 400000 && j < 600000) {

			{
				final Double x1 = 400000d;
				final Double x2 = 600000d;
				final Double y1 = 4882.6;
				final Double y2 = 6835.6;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 600000) {
			y = 6835.6;
		} else if (j > 600000 && j < 800000) {

			{
				final Double x1 = 600000d;
				final Double x2 = 800000d;
				final Double y1 = 6835.6;
				final Double y2 = 8658.4;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 800000) {
			y = 8658.4;
		} else if (j > 800000 && j < 1000000) {

			{
				final Double x1 = 800000d;
				final Double x2 = 1000000d;
				final Double y1 = 8658.4;
				final Double y2 = 10390.1;

				y = y1 + (j - x1) * (y2 - y1) / (x2 - x1);
			}
		} else if (j == 1000000) {
			y = 10390.1;
		} else if (j > 1000000) {
			// Past the last breakpoint the price is a flat 1.039% of the amount.
			y = (j * 1.039) / 100;
		}

		double g = paramsVale.getValue("g");
		double gc = paramsVale.getValue("gc");
		double z = paramsVale.getValue("z");
		// k defaults to 0 when left empty, so the charged fee then equals the base price.
		double k = 0;
		if (paramsVale.getValue("k") != null) {
			k = paramsVale.getValue("k");
		}
		// Base price times the three coefficients: y = 23.3 with g = 1.0, gc = 1.1 and z = 1.0
		// gives 25.63. With k = -20, sfsf becomes 25.63 × 0.8 = 20.504.
		paramsVale.setValue("sfjj", y * g * gc * z);
		paramsVale.setValue("sfsf", y * g * gc * z * (1 + k / 100));

		// Always reports success, since no input is rejected here.
		return true;
	}

}
