/*
 * Computes the cut dimensions for turning a straight cable tray into an offset bend from the cut
 * face b, offset x, finished length l and reserved straight y. The intermediates dx and bx feed
 * the angle α, and every other result recomputes that same angle inline from b, x and l. The
 * labels state the limits: dx must not be below b, and α is advised at 20–45 and at most 90.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/*
 * 桥架
 * 直管转反弯计算公式
 */
public class Qiaojia_zhiguanzhuanfanwan extends ActivityBaseConfig{
	/**
	 * Captions for the four inputs.
	 */
	private static final String b = "b桥架需要截取的面";
	private static final String x = "x偏数";
	private static final String l = "l桥架改后长度(净长度)";
	private static final String l1 = "l改前需要长度";
	private static final String y = "y截取前需要预留的直段";
	
	/**
	 * Keys used both as result captions and as expression names. The strings "2h", "L+h" and
	 * "L+2h" must stay identical to the names given to their views.
	 */
	private static final String dx = "dx";
	private static final String bx = "bx";
	private static final String cx = "cx";
	private static final String α = "α";
	private static final String m = "m";
	private static final String L = "L";
	private static final String h = "h";
	private static final String h2 = "2h";
	private static final String Lh = "L+h";
	private static final String L2h = "L+2h";
	
	
	@Override
	public void StartConfig() {
		
		GPanelUIConfig common = new GPanelUIConfig();
		common.addParams(new UiDescriptorOfTextLabel("桥架改反弯"));
		common.addParams(new UiDescriptorOfTextLabel("加工时考虑α角度数\n适宜度数在20~45度之间\n最大不超过90度\ndx不可＜b"));
		common.addParams(new UiDescriptorOfTextLabel("本公式及图由 青松工友 提供"));
		common.addParams(new UiDescriptorOfImageLabel("", R.drawable.qiaojia_fengguan1));
		common.addParams(new UiDescriptorOfEditText(b).setName("b"));
		common.addParams(new UiDescriptorOfEditText(x).setName("x"));
		common.addParams(new UiDescriptorOfEditText(l).setName("l"));
		common.addParams(new UiDescriptorOfEditText(y).setName("y"));
		common.addParams(new UiDescriptorOfImageLabel("", R.drawable.qiaojia_fengguan3));
		
		common.addResult(new UiDescriptorOfTextView(dx).setName("dx"));
		common.addResult(new UiDescriptorOfTextView(α).setName("α"));
		common.addResult(new UiDescriptorOfTextView(m).setName("m"));
		common.addResult(new UiDescriptorOfTextView(L).setName("L"));
		common.addResult(new UiDescriptorOfTextView(h).setName("h"));
		common.addResult(new UiDescriptorOfTextView(h2).setName("2h"));
		common.addResult(new UiDescriptorOfTextView(Lh).setName("L+h"));
		common.addResult(new UiDescriptorOfTextView(L2h).setName("L+2h"));
		//dx
		common.addExpress(dx, "√(l^2+(x−b)^2)");
		// bx has no result view and exists only to feed α.
		common.addExpress(bx, "√(l^2+x^2)");
		// By the law of cosines this is the angle at b in the triangle with sides dx, b and bx,
		// minus acos(b÷dx). That term requires dx ≥ b, which is the same rule as the label
		// "dx不可＜b".
		common.addExpress(α, "acos((dx^2+b^2−bx^2)÷2÷dx÷b)−acos(b÷dx)");
		// Expanding dx² − bx² shows that the inner angle here equals α, so m = 4×tan(α/2)×b + L +
		// 2y. That is four half-angle allowances, the straight run, and the reserved straight y at
		// both ends.
		common.addExpress(m, "tan((acos(((b−x)^2+b^2−x^2)÷(2×b×√((b−x)^2+l^2)))−acos(b÷√((b−x)^2+l^2)))÷2)×4×b+√((b−x)^2+l^2−b^2)+2×y");
		// L = √(dx² − b²). Example: b=100, x=30, l=300 gives dx≈308.06 and L≈291.38.
		common.addExpress(L, "√((b−x)^2+l^2−b^2)");
		// h is tan(α/2)×b. The next three results are 2h, L+h and L+2h, each written out in full
		// rather than referring to h or L.
		common.addExpress(h, "tan((acos(((b−x)^2+b^2−x^2)÷(2×b×√((b−x)^2+l^2)))−acos(b÷√((b−x)^2+l^2)))÷2)×b");
		common.addExpress(h2, "tan((acos(((b−x)^2+b^2−x^2)÷(2×b×√((b−x)^2+l^2)))−acos(b÷√((b−x)^2+l^2)))÷2)×2×b");
		common.addExpress(Lh, "tan((acos(((b−x)^2+b^2−x^2)÷(2×b×√((b−x)^2+l^2)))−acos(b÷√((b−x)^2+l^2)))÷2)×b+√((b−x)^2+l^2−b^2)");
		common.addExpress(L2h, "tan((acos(((b−x)^2+b^2−x^2)÷(2×b×√((b−x)^2+l^2)))−acos(b÷√((b−x)^2+l^2)))÷2)×2×b+√((b−x)^2+l^2−b^2)");
		
		common.setRecordable(true);
		addConfig(common);
	}

}
