/*
 * Configures an eccentric version of the round-to-square transition. A shared tab collects the
 * count, height, diameter, both square sides and the circle-centre offsets ea and eb, then four
 * pages each generate layout lengths from one corner. Each page defines its own Wp and Lp and a
 * row expression in which the offset terms trade places, and all four lists report through one
 * callback to CalOpenArea. That method computes a corner's area from its list by Heron's formula
 * and adds it onto the ZS value already held, so ZS gathers the corners' parts as their lists are
 * computed.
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
 * @Description: 偏心天圆地方展开面积
 */
public class Banjin_TianyuandifangPX extends ActivityBaseConfig {
	
	private static String diameter = "圆口外径D";
	private static String height = "高度H";
	private static String width = "方口长度W(图示BC的长度)";
	private static String lenth = "方口宽度L(图示AB的长度)";
	private static String edge1 = "圆心位置e1(圆心O到BC的距离)";
	private static String edge2 = "圆心位置e2(圆心O到AB的距离)";
	private static String average = "圆等分数";
	private static String xianchang = "圆等分弦长";
	private static String angle = "等分角度a";
	private static String side1 = "AD边上的高T1";
	private static String side2 = "AB边上的高T2";
	private static String side3 = "BC边上的高T3";
	private static String side4 = "CD边上的高T4";
	private static String shuoming1 = "A点放样";
	private static String shuoming2 = "B点放样";
	private static String shuoming3 = "C点放样";
	private static String shuoming4 = "D点放样";
	private static String totalArea = "展开面积";
	
	
	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.bk_pxtydf;
		commonpanel.addParams(new UiDescriptorOfEditText(average, 16.0).setName("num"));
		commonpanel.addParams(new UiDescriptorOfEditText(height).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(diameter).setName("d"));
		commonpanel.addParams(new UiDescriptorOfEditText(width).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(lenth).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(edge1).setName("ea"));
		commonpanel.addParams(new UiDescriptorOfEditText(edge2).setName("eb"));
		commonpanel.addResult(new UiDescriptorOfTextView(angle).setName("a"));
		commonpanel.addResult(new UiDescriptorOfTextView(xianchang).setName("SL"));
		commonpanel.addResult(new UiDescriptorOfTextView(totalArea).setName("ZS"));
		commonpanel.addExpress("a", "360/num");
		// r is the radius used by all four row expressions.
		commonpanel.addExpress("r", "d/2");
		// The chord uses the outer diameter d as typed, with no thickness correction; d=100 and 16
		// divisions give about 19.51.
		commonpanel.addExpress("SL", "sin(a/2)×(d)");
		// The shared inputs go through addTabCommonpanel, while the four corner pages are added
		// with addConfig below.
		addTabCommonpanel(commonpanel);

		// One callback instance is shared, so a result from any corner list runs the same
		// CalOpenArea.
		GMultiTextView.IResultCallBack callback = new GMultiTextView.IResultCallBack() {
			@Override
			public void OnResult(GMultiTextView.MultiTextViewAdapter adapter) {
				CalOpenArea(adapter);
			}
		};
		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.setTitle(shuoming1);
		page1.imageid = R.drawable.bk_pxtydfa;
		
		// Row length from corner A at angle a, built from the horizontal offsets l-ea-r×cos(a) and
		// eb-r×sin(a) plus the height h.
		UiDescriptorOfMultiText ctxMultiText1 = new UiDescriptorOfMultiText("放样数据列表", "0", "num/4", "360/num", "a",
				"√((l-ea-r×cos(a))^(2)+(eb-r×sin(a))^(2)+h^(2))","A%d");
		ctxMultiText1.setResultListener(callback);
		
		page1.addResult(ctxMultiText1);
		page1.addResult(new UiDescriptorOfTextView(side1).setName("ta"));
		// Wp is the offset term left whole when sin is 0 (angle 0), and Lp the one left whole when
		// cos is 0 (90 degrees); CalOpenArea subtracts their squares from the first row and from
		// row num/4. The other pages follow the same pattern with their own terms.
		page1.addExpress("Wp", "eb");
		page1.addExpress("Lp", "l-ea");
		page1.addExpress("fa", "√((l-ea-r×cos(0))^(2)+(eb-r×sin(0))^(2)+h^(2))");
		// Since fa^2 = (l-ea-r)^2+eb^2+h^2, subtracting eb^2 gives ta = √((l-ea-r)^2+h^2).
		page1.addExpress("ta", "√(fa^(2)-(eb)^(2))");
		
		
		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.setTitle(shuoming2);
		page2.imageid = R.drawable.bk_pxtydfb;
		
		UiDescriptorOfMultiText ctxMultiText2 = new UiDescriptorOfMultiText("放样数据列表", "0", "num/4", "360/num", "a",
				"√((eb-r×cos(a))^(2)+(ea-r×sin(a))^(2)+h^(2))", "B%d");
		ctxMultiText2.setResultListener(callback);
		
		page2.addResult(ctxMultiText2);
		page2.addResult(new UiDescriptorOfTextView(side2).setName("tb"));
		page2.addExpress("Wp", "ea");
		page2.addExpress("Lp", "eb");
		// Corner B swaps the offsets: at angle 0 it is √((eb-r)^2+ea^2+h^2), and removing Wp=ea
		// leaves tb = √((eb-r)^2+h^2).
		page2.addExpress("fb", "√((eb-r×cos(0))^(2)+(ea-r×sin(0))^(2)+h^(2))");
		page2.addExpress("tb", "√(fb^(2)-(ea)^(2))");
		
		
		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.setTitle(shuoming3);
		page3.imageid = R.drawable.bk_pxtydfc;
		
		UiDescriptorOfMultiText ctxMultiText3 = new UiDescriptorOfMultiText("放样数据列表", "0", "num/4", "360/num", "a",
				"√((ea-r×cos(a))^(2)+(w-eb-r×sin(a))^(2)+h^(2))", "C%d");
		ctxMultiText3.setResultListener(callback);
		
		page3.addResult(ctxMultiText3);
		page3.addResult(new UiDescriptorOfTextView(side3).setName("tc"));
		page3.addExpress("Wp", "w-eb");
		page3.addExpress("Lp", "ea");
		// At angle 0 the term w-eb stays whole, matching Wp, so tc = √((ea-r)^2+h^2).
		page3.addExpress("fc", "√((ea-r×cos(0))^(2)+(w-eb-r×sin(0))^(2)+h^(2))");
		page3.addExpress("tc", "√(fc^(2)-(w-eb)^(2))");
		
		GPanelUIConfig page4 = new GPanelUIConfig();
		page4.setTitle(shuoming4);
		page4.imageid = R.drawable.bk_pxtydfd;
		
		UiDescriptorOfMultiText ctxMultiText4 = new UiDescriptorOfMultiText("放样数据列表", "0", "num/4", "360/num", "a",
				"√((w-eb-r×cos(a))^(2)+(l-ea-r×sin(a))^(2)+h^(2))", "D%d");
		ctxMultiText4.setResultListener(callback);
		
		page4.addResult(ctxMultiText4);
		page4.addResult(new UiDescriptorOfTextView(side4).setName("td"));
		page4.addExpress("Wp", "l-ea");
		page4.addExpress("Lp", "w-eb");
		page4.addExpress("fd", "√((w-eb-r×cos(0))^(2)+(l-ea-r×sin(0))^(2)+h^(2))");
		// Here l-ea is the term kept at angle 0, so td = √((w-eb-r)^2+h^2).
		page4.addExpress("td", "√(fd^(2)-(l-ea)^(2))");
		
		// Pages are added in corner order A to D after the shared tab.
		addConfig(page1);
		addConfig(page2);
		addConfig(page3);
		addConfig(page4);
	}

	/**
	 * Reads Wp, Lp, SL and num from the panel's parameter container; a missing ZS counts as 0, but
	 * any other missing value returns before ZS is written.
	 */
	protected void CalOpenArea(GMultiTextView.MultiTextViewAdapter adapter) {
		
		if (adapter == null) {
			return;
		}
		Double num = mPanel.getParamsContainer().getValue("num");
		Double d1 = mPanel.getParamsContainer().getValue("Wp");
		Double d2 = mPanel.getParamsContainer().getValue("Lp");
		// 弦长
		Double sl = mPanel.getParamsContainer().getValue("SL");
		Double total = mPanel.getParamsContainer().getValue("ZS");
		if(total==null){
			total = 0.0;
		}
		if (d1 == null || d2 == null || sl == null || num == null) {
			return;
		}
	
		// num/4 is truncated when indexing: 16 divisions read item 4, 10 read item 2.
		double indexA = num / 4;
		// 边长值 【AB(前面的结果列表的第一项)、BC、CD、DA(前面结果列表的indexA项)】。
		double ba = (Double) adapter.getItem(0);
		double cd = (Double) adapter.getItem((int) indexA);
		// Wp and Lp are used at full length as the known legs of the end triangles, without
		// halving.
		double ab = Math.sqrt(ba * ba - d1 * d1);
		double dc = Math.sqrt(cd * cd - d2 * d2);
		// 第一个三角形面积
		double js = getAreaUnit(ab, ba, d1);
		// 第二个三角形面积
		double js1 = getAreaUnit(dc, cd, d2);
		double total1 = js+js1;
		// 中间侧面面积
		for (int i = 0; i < adapter.getCount(); i++) {
			// Neighbouring rows with the chord SL form the middle triangles; a one-row list adds
			// nothing.
			if(i < adapter.getCount() - 1){
				double tt = getAreaUnit((Double) adapter.getItem(i), (Double) adapter.getItem(i+1), sl);
				total1 += tt;
			}
		}
				
		// Adds onto the previous ZS instead of replacing it, with no multiplication, so each
		// corner list contributes its own part.
		mPanel.getParamsContainer().setValue("ZS", total + total1);
	}

	/**
	 * 海伦公式求三角形面积：S＝√{[p(p-a)(p-b)(p-c)]}，p=(a+b+c)/2
	 */
	public double getAreaUnit(Double a, Double b, Double c) {
		// Heron's formula, the same as in the concentric calculator: sides 3, 4, 5 give 6, and
		// side lengths that cannot form a triangle give NaN.
		double p = (a + b + c) / 2;
		return Math.sqrt(p * (p - a) * (p - b) * (p - c));
	}
}
