/*
 * Builds the input and result layout for developing a square-to-round sheet-metal transition whose
 * square end is tilted, declaring each formula as a text string for the panel framework to
 * evaluate. A shared panel takes the dimensions and shows e1, e2 and c. Three tabbed pages list
 * the per-division true lengths L and K and the arc lengths S. The intermediate names h1 and h2
 * are defined on the shared panel and are then referenced by name in e1, e2 and the L and K page
 * formulas.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tydf_fangkouqingxie extends ActivityBaseConfig {
	private static final String title1 = "L";
	private static final String title2 = "K";
	private static final String title3 = "S";
	private static final String shuoming = "左低右高倾斜";
	private static final String a = "方口纵边内半长a";
	private static final String b = "方口横边内半长b";
	private static final String r = "圆口内半径r";
	private static final String n = "等分数n";
	private static final String θ = "方口倾斜角θ";
	private static final String h = "两端口中高h";
	private static final String c = "方口横边实长c";
	private static final String t = "壁厚t";
	private static final String e1 = "方口左纵边实高e1";
	private static final String e2 = "方口右纵边实高e2";
	private static final String L = "左端角各实长素线L(0~n)";
	private static final String K = "右端角各实长素线K(0~n)";
	private static final String S = "圆口各等分段中弧长S(0~n)";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tydf_fkqx1));
		commonpanel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tydf_fkqx2));
		commonpanel.addParams(new UiDescriptorOfEditText(a, 700d).setName("a"));
		commonpanel.addParams(new UiDescriptorOfEditText(b, 900d).setName("b"));
		commonpanel.addParams(new UiDescriptorOfEditText(r, 400d).setName("r"));
		commonpanel.addParams(new UiDescriptorOfEditText(θ, 20d).setName("θ"));
		commonpanel.addParams(new UiDescriptorOfEditText(h, 1400d).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(t, 10d).setName("t"));

		commonpanel.addParams(new UiDescriptorOfTextLabel("取四分之一圆周的等分数"));
		commonpanel.addParams(new UiDescriptorOfEditText(n, 3d).setName("n"));

		commonpanel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
		commonpanel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
		commonpanel.addResult(new UiDescriptorOfTextView(c).setName("c"));
		// h1 and h2 are the heights at the two ends: the tilt adds b*tan(θ) on one side and
		// subtracts it on the other. With the defaults, taking θ in degrees as the 90/n step
		// implies, b*tan(θ) ≈ 900×0.364 ≈ 327.6, so h1 ≈ 1727.6 and h2 ≈ 1072.4.
		commonpanel.addExpress("h1", "h+b*tan(θ)");
		commonpanel.addExpress("h2", "h-b*tan(θ)");
		commonpanel.addExpress("e1", "√((b-r)^2+h1^2)");
		commonpanel.addExpress("e2", "√((b-r)^2+h2^2)");
		// The tilted horizontal edge is longer than its projection 2b; with the defaults it is
		// 1800/cos(20) ≈ 1800/0.940 ≈ 1915.5.
		commonpanel.addExpress("c", "2*b/cos(θ)");

		addTabCommonpanel(commonpanel);

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid = R.drawable.bk_tydf_fkqx3;
		page1.setTitle(title1);
		// Row i uses α = i×90/n, so the default n=3 gives α = 0, 30, 60 and 90, spanning the
		// quarter circle named in the label above the n field. The L rows use h1, and the K rows
		// below use h2 in an otherwise identical formula.
		page1.addResult(new UiDescriptorOfMultiText(L, "0", "n", "90/n", "α",
				"√((a-r*sin(α))^2+(b-r*cos(α))^2+h1^2)", "L%d"));

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.imageid = R.drawable.bk_tydf_fkqx4;
		page2.setTitle(title2);
		page2.addResult(new UiDescriptorOfMultiText(K, "0", "n", "90/n", "α",
				"√((a-r*sin(α))^2+(b-r*cos(α))^2+h2^2)", "K%d"));

		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.setTitle(title3);
		// π(2r+t)α/360 equals 2π(r+t/2)·α/360, the arc at mid-wall radius. With r=400, t=10 and
		// α=30 it gives π×810×30/360 ≈ 212.1.
		page3.addResult(new UiDescriptorOfMultiText(S, "0", "n", "90/n", "α",
				"π*(2*r+t)*α/360", "S%d"));

		addConfig(page1);
		addConfig(page2);
		addConfig(page3);

	}
}
