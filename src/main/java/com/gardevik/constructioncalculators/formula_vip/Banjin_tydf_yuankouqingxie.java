/*
 * Builds the input and result layout for a square-to-round transition whose round end is tilted,
 * declaring each formula as a text string for the panel framework to evaluate. The shared panel
 * takes the dimensions and shows e1 and e2, which are computed from the intermediates H0, Hn, d0
 * and dn. One page lists true lengths L, built by splicing three helper formula strings together.
 * A second page lists arc lengths S over half the circle.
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

public class Banjin_tydf_yuankouqingxie extends ActivityBaseConfig {
	private static final String title1 = "L";
	private static final String title2 = "S";
	private static final String shuoming = "左高右低倾斜";
	private static final String a = "方口纵边内半长a";
	private static final String b = "方口横边内半长b";
	private static final String r = "圆口内半径r";
	private static final String n = "等分数n";
	private static final String θ = "圆口倾斜角θ";
	private static final String h = "圆口中到方口中端面高h";
	private static final String t = "壁厚t";
	private static final String e1 = "方口右纵边实高e1";
	private static final String e2 = "方口左纵边实高e2";
	private static final String L = "天圆地方展开各实长素线L(0~n)";
	private static final String S = "圆口各等分段中弧长S(0~n)";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.addParams(new UiDescriptorOfImageLabel("",
				R.drawable.bk_tydf_ykqx1));
		commonpanel.addParams(new UiDescriptorOfImageLabel("",
				R.drawable.bk_tydf_ykqx2));
		commonpanel.addParams(new UiDescriptorOfEditText(a, 500d).setName("a"));
		commonpanel.addParams(new UiDescriptorOfEditText(b, 600d).setName("b"));
		commonpanel.addParams(new UiDescriptorOfEditText(r, 450d).setName("r"));
		commonpanel
				.addParams(new UiDescriptorOfEditText(θ, 20d).setName("θ"));
		commonpanel
				.addParams(new UiDescriptorOfEditText(h, 900d).setName("h"));
		commonpanel.addParams(new UiDescriptorOfEditText(t, 8d).setName("t"));

		commonpanel.addParams(new UiDescriptorOfTextLabel("取半个圆周的等分数"));
		commonpanel.addParams(new UiDescriptorOfEditText(n, 6d).setName("n"));

		commonpanel.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
		commonpanel.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
		// H0 and Hn are the general height h-r*cos(α)*sin(θ) evaluated at α=0 and α=180, so H0 =
		// h−r·sinθ and Hn = h+r·sinθ. The defaults (r=450, θ=20 in degrees) give about 746.1 and
		// 1053.9.
		commonpanel.addExpress("H0", "h-r*sin(θ)");
		commonpanel.addExpress("Hn", "h-r*cos(180)*sin(θ)");
		// Because of abs, d0 and dn both equal r·cosθ ≈ 422.9 with the defaults, so e1 and e2
		// differ only in their height term.
		commonpanel.addExpress("d0", "abs(r*cos(0)*cos(θ))");
		commonpanel.addExpress("dn", "abs(r*cos(180)*cos(θ))");
		commonpanel.addExpress("e1", "√((b-d0)^2+H0^2)");
		commonpanel.addExpress("e2", "√((b-dn)^2+Hn^2)");

		addTabCommonpanel(commonpanel);

		// These are plain strings spliced into fomula_L below, so each must stay a valid
		// standalone expression in α.
		String fomula_H = "h-r*cos(α)*sin(θ)";
		String fomula_D = "abs(r*cos(α)*cos(θ))";
		String fomula_f = "r*sin(α)";
		// The H part is wrapped in parentheses before squaring because it is a difference; without
		// them ^2 would bind only to sin(θ).
		String fomula_L = String.format("√((b-%s)^2+(a-%s)^2+(%s)^2)",
				fomula_D, fomula_f, fomula_H);

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid = R.drawable.bk_tydf_ykqx3;
		page1.setTitle(title1);
		// The step is 180/n, so the default n=6 gives α = 0, 30, …, 180 across the half circle
		// named in the label above the n field.
		page1.addResult(new UiDescriptorOfMultiText(L, "0", "n", "180/n", "α",
				fomula_L, "L%d"));

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.setTitle(title2);
		// This is the same mid-wall arc formula as the square-tilt case. With r=450, t=8 and α=30
		// it gives π×908×30/360 ≈ 237.7.
		page2.addResult(new UiDescriptorOfMultiText(S, "0", "n", "180/n", "α",
				"π*(2*r+t)*α/360", "S%d"));

		addConfig(page1);
		addConfig(page2);

	}
}
