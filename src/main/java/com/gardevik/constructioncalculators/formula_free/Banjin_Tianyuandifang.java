/*
 * Sets up a one-panel calculator for a transition with a round opening over a square one. The
 * typed inputs feed named expressions for the division angle, the thickness-corrected sizes, the
 * chord and the circumference, plus a generated list of lengths from corner A. When that list is
 * computed, its callback runs CalOpenArea, which reads W and SL back from the panel's parameters
 * and sums triangle areas by Heron's formula into ZS. Formulas refer to each other by the names
 * given in setName and addExpress, so renaming one means updating every formula that uses it.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GMultiTextView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * @Description: 天圆地方展开面积
 */
public class Banjin_Tianyuandifang extends ActivityBaseConfig {
	
	private static String diameter = "圆口外径D";
	private static String height = "高度H";
	private static String width = "方口外边长W";
	private static String average = "圆等分数";
	private static String zhouchang = "圆口周长";
	private static String xianchang = "圆等分弦长";
	private static String lizhijing = "圆口中径";
	private static String lifangkou = "方口里长";
	private static String angle = "等分角度a";
	private static String bihou = "板厚";
	private static String side = "AD边上的高T";
	private static String shuoming = "A点处放样长度列表（BCD对称相同）";
	private static String totalArea = "展开面积";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.bk_tianyuandifang;
		// The division count defaults to 16, and CalOpenArea reads the list at num/4, which is row
		// 4 for that default.
		commonpanel.addParams(new UiDescriptorOfEditText(average, 16.0).setName("num"));
		commonpanel.addParams(new UiDescriptorOfEditText(bihou).setName("bh"));
		commonpanel.addParams(new UiDescriptorOfEditText(height).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(diameter).setName("d"));
		commonpanel.addParams(new UiDescriptorOfEditText(width).setName("w"));
		commonpanel.addResult(new UiDescriptorOfTextView(angle).setName("a"));
		commonpanel.addResult(new UiDescriptorOfTextView(lizhijing).setName("D"));
		commonpanel.addResult(new UiDescriptorOfTextView(lifangkou).setName("W"));
		commonpanel.addResult(new UiDescriptorOfTextView(zhouchang).setName("C"));
		commonpanel.addResult(new UiDescriptorOfTextView(xianchang).setName("SL"));
		commonpanel.addResult(new UiDescriptorOfTextView(totalArea).setName("ZS"));
		commonpanel.addResult(new UiDescriptorOfTextView(side).setName("T"));
		// Angle per division in degrees, for example 360/16 = 22.5.
		commonpanel.addExpress("a", "360/num");
		// BH scales the plate thickness by slant length over height, where the slant is built from
		// h and the half-difference (w-d)/2; the next two lines subtract it to get the inner
		// square side and the mid diameter.
		commonpanel.addExpress("BH", "bh×(√(h^2+(w-d)^2/4))/h");
		commonpanel.addExpress("W", "w-2×BH");
		commonpanel.addExpress("D", "d-BH");
		// Chord of one division on diameter D, 2×(D/2)×sin(a/2); D=100 with a=22.5 gives about
		// 19.51.
		commonpanel.addExpress("SL", "sin(a/2)×(D)");
		// This is the list's row expression with the angle fixed at 0, where cos is 1 and sin is
		// 0, so it reduces to √((W/2-D/2)^2+(W/2)^2+h^2).
		commonpanel.addExpress("f", "√(((W/2)-(D/2)×(cos(0)))^2+((W/2)-(D/2)×(sin(0)))^2+h^2)");
		// Removing (W/2)^2 from f squared leaves √((W/2-D/2)^2+h^2).
		commonpanel.addExpress("T", "√((f)^2-((W)/2)^2)");
		commonpanel.addExpress("C", "π×(D)");

		UiDescriptorOfMultiText context = new UiDescriptorOfMultiText(shuoming, "0", "num/4", "360/num", "a",
				"√(((W/2)-(D/2)×(cos(a)))^2+((W/2)-(D/2)×(sin(a)))^2+h^2)","A%d");
		context.setResultListener(new GMultiTextView.IResultCallBack() {

			@Override
			public void OnResult(GMultiTextView.MultiTextViewAdapter adapter) {
				// 计算的结果为：A行数据
				CalOpenArea(adapter);
			}
		});
		commonpanel.addResult(context);
		addConfig(commonpanel);
	}

	/**
	 * Needs W, SL and num already computed by the panel expressions, and returns without writing
	 * ZS if the adapter or any of them is missing.
	 */
	protected void CalOpenArea(GMultiTextView.MultiTextViewAdapter adapter) {
		
		if (adapter == null) {
			return;
		}
		Double num = mPanel.getParamsContainer().getValue("num");
		Double d1 = mPanel.getParamsContainer().getValue("W");
		Double d2 = mPanel.getParamsContainer().getValue("W");
		// 弦长
		Double sl = mPanel.getParamsContainer().getValue("SL");
		if (d1 == null || d2 == null || sl == null || num == null) {
			return;
		}
		// Both halves come from W, giving half the inner square side as the known leg of each end
		// triangle.
		d1/= 2;
		d2/= 2;
		double indexA = num / 4;
		// 边长值 【AB(前面的结果列表的第一项)、BC、CD、DA(前面结果列表的indexA项)】。
		double ba = (Double) adapter.getItem(0);
		// The fractional num/4 is truncated, so num=16 reads item 4 and num=10 reads item 2; the
		// list must hold more items than that index.
		double cd = (Double) adapter.getItem((int) indexA);
		// Each end triangle is treated as right-angled: the other leg is √(row^2 - half side^2),
		// which is NaN if the row is shorter than the half side.
		double ab = Math.sqrt(ba * ba - d1 * d1);
		double dc = Math.sqrt(cd * cd - d2 * d2);
		// 第一个三角形面积
		double js = getAreaUnit(ab, ba, d1);
		// 第二个三角形面积
		double js1 = getAreaUnit(dc, cd, d2);
		double total = js+js1;
		// 中间侧面面积
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each pair of neighbouring rows plus one chord forms a side triangle; the last row
			// has no successor, so a one-row list adds nothing here.
			if(i < adapter.getCount() - 1){
				double tt = getAreaUnit((Double) adapter.getItem(i), (Double) adapter.getItem(i+1), sl);
				total += tt;
			}
		}
		// The sum covers the quarter measured from corner A, so it is multiplied by 4 for the
		// whole surface.
		total*=4;
				
		mPanel.getParamsContainer().setValue("ZS", total);
	}

	/**
	 * 海伦公式求三角形面积：S＝√{[p(p-a)(p-b)(p-c)]}，p=(a+b+c)/2
	 */
	public double getAreaUnit(Double a, Double b, Double c) {
		// Heron's formula on three lengths, e.g. 3, 4, 5 give p=6 and √(6×3×2×1)=6; lengths that
		// cannot form a triangle make the product negative and return NaN, and a null argument
		// throws on unboxing.
		double p = (a + b + c) / 2;
		return Math.sqrt(p * (p - a) * (p - b) * (p - c));
	}
}
