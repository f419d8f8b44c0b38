/*
 * Computes the flat layout sizes of a trapezoidal body from top length l, top width w, height H
 * and slant length t. The horizontal run √(t^2-H^2) is added twice to each top side, and the edge
 * length and both angles follow from that. Every formula needs t to be at least H, or a square
 * root gets a negative argument.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_TixingtiOpen extends ActivityBaseConfig {

	private static String height = "梯形体的高度H";
	private static String sideheight = "斜面长度t";
	private static String uplinelen1 = "梯形体上边长l";
	private static String upline2 = "梯形体上边宽w";
	private static String downlinelen1 = "梯形体下边长L";
	private static String downline2 = "梯形体下边宽W";
	private static String upAngelA = "梯形角度a(度)";
	private static String downAngelB = "梯形角度b(度)";
	private static String sideline = "棱长m";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid = R.drawable.bk_tixingtiopen;
		commonpanel.addParams(new UiDescriptorOfEditText(uplinelen1).setName("l"));
		commonpanel.addParams(new UiDescriptorOfEditText(upline2).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(height).setName("H"));
		commonpanel.addParams(new UiDescriptorOfEditText(sideheight).setName("t"));
		commonpanel.addResult(new UiDescriptorOfTextView(downlinelen1).setName("L"));
		commonpanel.addResult(new UiDescriptorOfTextView(downline2).setName("W"));
		commonpanel.addResult(new UiDescriptorOfTextView(downAngelB).setName("b"));
		commonpanel.addResult(new UiDescriptorOfTextView(upAngelA).setName("a"));
		commonpanel.addResult(new UiDescriptorOfTextView(sideline).setName("sl"));
		commonpanel.addExpress("K", "√(t^2-H^2)/H");
		commonpanel.addExpress("L", "l+(√(t^2-H^2))×2");
		// H×K equals √(t^2-H^2), so W grows by the same amount as L; H=3 and t=5 give a run of 4,
		// which adds 8 to both.
		commonpanel.addExpress("W", "w+(H×K)×2");
		// Edge length from half the length difference and t: with a run of 4 and t=5 it is
		// √(16+25) ≈ 6.40.
		commonpanel.addExpress("sl", "√(((L-l)/2)^2+t^2)");
		// With those numbers b = asin(5/6.40) ≈ 51.3 and a = 180-b ≈ 128.7, both in degrees.
		commonpanel.addExpress("b", "asin(t/sl)");
		commonpanel.addExpress("a", "180-b");
		addConfig(commonpanel);
	}

}
