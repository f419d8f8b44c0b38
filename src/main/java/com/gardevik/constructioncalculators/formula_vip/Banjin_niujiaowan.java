/*
 * Builds the inputs and results for a segmented-bend sheet-metal layout. A common panel takes r1,
 * rm, R, a, m, t and N and derives θ, h, H, d and f through chained expressions. Three pages
 * follow: a list of K values, a table of L values and a list of S values. The pages read the
 * common panel's results d and f by name, so those addExpress keys must stay unchanged. Table
 * cells are computed in Java by getTabelCellValue rather than by an expression string.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GVHTableView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfVHTableView;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.utils.NumberUtils;

/**
 * @说明：钣金(牛角弯)
 */
@SuppressWarnings("all")
public class Banjin_niujiaowan extends ActivityBaseConfig {

	/**
	 * Each constant is only display text for a field; the expressions use the setName key given
	 * beside it, not this text.
	 */
	private static final String θ = "弯头端节夹角θ";
	// 参数
	private static final String r1 = "大端口半径r1";
	private static final String rm = "小端半径rm";
	private static final String r = "弯头中弯曲半径R";
	private static final String a = "弯头弯曲角度a";
	private static final String m = "弯头节数m";
	private static final String t = "弯头壁厚t";
	// 结果
	private static final String h = "弯头伸直任一平口小锥台高h";
	private static final String H = "整锥台高H";
	private static final String d = "相邻平口小锥台断面半径差d";
	private static final String f = "弯头伸直任一平口小锥台斜边实长f";

	private static final String N = "等分数n";
	private static final String shuoming1 = "弯头伸直各平口段展开半径K(1~m)";
	private static final String shuoming21 = "弯头伸直各节展开实长素线L(1~m)(0~n)";
	private static final String shuoming3 = "弯头伸直底口各等分段中弧长S(0~n)";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_niujiaowan2));
		commonpanel.addParams(new UiDescriptorOfEditText(r1).setName("r1"));
		commonpanel.addParams(new UiDescriptorOfEditText(rm).setName("rm"));
		commonpanel.addParams(new UiDescriptorOfEditText(r).setName("R"));
		commonpanel.addParams(new UiDescriptorOfEditText(a).setName("a"));
		commonpanel.addParams(new UiDescriptorOfEditText(m).setName("m"));
		commonpanel.addParams(new UiDescriptorOfEditText(t).setName("t"));
		commonpanel.addParams(new UiDescriptorOfTextLabel("取支管半圆周等分数"));
		// N starts at 6.0 and is used in two places: as the divisor of the page-3 angle step and
		// as n in the table callback.
		commonpanel.addParams(new UiDescriptorOfEditText(N, 6.0).setName("N"));
		commonpanel.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_niujiaowan1));
		commonpanel.addResult(new UiDescriptorOfTextView(θ).setName("θ"));
		commonpanel.addResult(new UiDescriptorOfTextView(h).setName("h"));
		commonpanel.addResult(new UiDescriptorOfTextView(H).setName("H"));
		commonpanel.addResult(new UiDescriptorOfTextView(d).setName("d"));
		commonpanel.addResult(new UiDescriptorOfTextView(f).setName("f"));
		// With a = 90 and m = 4, θ = 90/(2*3) = 15; m = 1 makes this expression and d divide by
		// zero.
		commonpanel.addExpress("θ", "a/(2*(m-1))");
		commonpanel.addExpress("h", "2*R*tan(θ)");
		commonpanel.addExpress("H", "h*(m-1)");
		// Example: r1 = 100, rm = 40 and m = 4 give d = 20, the equal radius drop between
		// neighbouring segments, which the K list and the table reuse.
		commonpanel.addExpress("d", "(r1-rm)/(m-1)");
		commonpanel.addExpress("f", "\u221A(h^2+d^2)");
		addTabCommonpanel(commonpanel);

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid = R.drawable.bk_niujiaowan3;
		page1.setTitle("展开半径");
		// For inc = 1 the expression reduces to r1*f/d, and each later inc lowers the radius by d.
		// It reads d and f from the common panel, so r1 equal to rm (d = 0) divides by zero.
		UiDescriptorOfMultiText multiText1 = new UiDescriptorOfMultiText(shuoming1, "1", "m", "1", "inc",// 次数
				"(r1-(inc-1)*d)*f/d", "K%d");
		page1.addResult(multiText1);

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.imageid = R.drawable.bk_niujiaowan4;
		page2.setTitle("展开实长");
		page2.addResult(new UiDescriptorOfTextLabel(shuoming21));
		// The row and column indices pass straight through to the callback, which supplies every
		// cell value instead of an expression string.
		UiDescriptorOfVHTableView vhTableDescriptor = new UiDescriptorOfVHTableView("N", "m", "L%d", "第%d节",
				new GVHTableView.IVHTableCallBack() {

					@Override
					public String getTableCellValue(int row, int col, GParamsContainer container) {
						return getTabelCellValue(row, col, container);
					}
				});
		// Keeps each column at least 32 dp wide, converted to pixels for the current screen.
		vhTableDescriptor.setMinWidth(GScreenAdapter.instance().dip2px(32));
		page2.addResult(vhTableDescriptor);

		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.setTitle("等分段弧长");
		// The step is 180/N, so with N = 6 β advances by 30. At β = 30, r1 = 100 and t = 2, S =
		// π*202*30/360 ≈ 52.88.
		UiDescriptorOfMultiText multiText2 = new UiDescriptorOfMultiText(shuoming3, "0", "N", "180/N", "β",
				"π×(2×r1+t)×β/360", "S%d");
		page3.addResult(multiText2);

		addConfig(page1);
		addConfig(page2);
		addConfig(page3);

	}

	/**
	 * Computes one cell from values already in the container: the column is the segment number and
	 * the row is the division index.
	 */
	private String getTabelCellValue(int row, int col, GParamsContainer container) {
		double f = container.getValue("f");
		double R = container.getValue("R");
		Double m = container.getValue("m");
		Double n = container.getValue("N");
		Double d = container.getValue("d");
		Double r1 = container.getValue("r1");
		double value = 0.0;
		GExpress express = new GExpress();
		express.setParamsContainer(container);
		double cos_β = 0.0;
		double r = 0, r_r_plus = 0, r_r = 0;
		// Even and odd columns measure the angle from opposite ends. With n = 6 and row = 2, an
		// even column uses cos(π/3) = 0.5 and an odd column uses cos(2π/3) = -0.5.
		if (col % 2 == 0)
			cos_β = Math.cos(row / n * Math.PI);
		else
			cos_β = Math.cos((n - row) / n * Math.PI);
		// Radius for this column, which drops by d for each column after column 1, where it equals
		// r1.
		r = r1 - (col - 1) * d;
		r_r_plus = r + d; // +
		r_r = r - d; // -
		// Since r - r_r is d and r - r_r_plus is -d, column 1 gets one term with +d*cos_β in the
		// denominator, column m gets one term with -d*cos_β, and middle columns add both. With r =
		// 100, R = 200, f = 50, d = 20 and cos_β = 0.5, column 1 gives 250*50/410 ≈ 30.49. When m
		// is 1, the column-m check also matches and its value replaces the first.
		if (col == 1)
			value = (r * cos_β + R) * f / (2 * R + (r - r_r) * cos_β);
		if (col == m)
			value = (r * cos_β + R) * f / (2 * R + (r - r_r_plus) * cos_β);
		if (col != 1 && col != m)
			value = (r * cos_β + R) * f / (2 * R + (r - r_r_plus) * cos_β)
					+ (r * cos_β + R) * f / (2 * R + (r - r_r) * cos_β);
		// Whatever precision the user prefers, table cells show at most two decimal places.
		int point = UserPreferences.instance().getPrecision();
		if (point > 2)
			point = 2;
		return NumberUtils.decimalFormat(value, point);
	}

}
