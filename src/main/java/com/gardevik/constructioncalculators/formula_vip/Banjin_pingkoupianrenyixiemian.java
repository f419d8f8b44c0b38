/*
 * Configures a tab whose common panel derives mH, e and mh1 from R, r, b and h. Four pages follow,
 * listing K, J, L and S against an angle α stepped by 180/N. The page expressions read mH, e and
 * mh1 by their result names, so they depend on the common panel. J scales the K root by mh1/mH,
 * and L is K minus J, written out in full rather than by name.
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

/**
 * @说明：钣金(圆锥台为平口偏心任意斜面放样计算)
 */
@SuppressWarnings("all")
public class Banjin_pingkoupianrenyixiemian extends ActivityBaseConfig {
	// 参数
	private static String mr = "圆锥台小口中半径r";
	private static String mR = "圆锥台大口中半径R";
	private static String b = "偏心距b";
	private static String h = "两端口高h";
	private static String n = "圆锥台大口半圆周等分数n";
	// 结果
	private static String result1 = "锥顶至大端口垂高H";
	private static String result2 = "锥顶垂足至大端口中水平距e";
	private static String result3 = "锥顶至小端口垂高h1";

	private static String title1 = "K";
	private static String title2 = "J";
	private static String title3 = "L";
	private static String title4 = "S";

	// 说明1
	private static final String shuoming1 = "圆锥台大端各展开实长素线K(0~n)";
	// 说明2
	private static final String shuoming2 = "圆锥台小端各展开实长素线J(0~n)";
	// 说明3
	private static final String shuoming3 = "圆锥台各展开实长素线L(0~n)";
	// 说明4
	private static final String shuoming4 = "圆锥台大端口展开各等分段弧长S(0~n)";

	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_renyi));
		commonpanel.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_renyi1));
		commonpanel.addParams(new UiDescriptorOfEditText(mR).setName("R"));
		commonpanel.addParams(new UiDescriptorOfEditText(mr).setName("r"));
		commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
		commonpanel.addParams(new UiDescriptorOfEditText(h).setName("h"));
		commonpanel.addParams(new UiDescriptorOfTextLabel("取圆锥台大口半圆周等分数"));
		// N has no default value set here, and zero would make the 180/N step divide by zero.
		commonpanel.addParams(new UiDescriptorOfEditText(n).setName("N"));
		commonpanel.addResult(new UiDescriptorOfTextView(result1).setName("mH"));
		commonpanel.addResult(new UiDescriptorOfTextView(result2).setName("e"));
		commonpanel.addResult(new UiDescriptorOfTextView(result3).setName("mh1"));
		// Example: R = 300, r = 100, h = 400 and b = 50 give mH = 120000/200 = 600, e = 600*50/400
		// = 75 and mh1 = 200. R equal to r, or h = 0, divides by zero.
		commonpanel.addExpress("mH", "R*h/(R-r)");
		commonpanel.addExpress("e", "mH*b/h");
		commonpanel.addExpress("mh1", "mH-h");
		addTabCommonpanel(commonpanel);

		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid = R.drawable.bk_renyi3;
		page1.setTitle(title1);
		// With the example values at α = 0, the root is √(360000+5625+90000-45000) ≈ 640.8.
		UiDescriptorOfMultiText multiText1 = new UiDescriptorOfMultiText(shuoming1, "0", "N", "180/N", "α",
				"√(mH*mH+e*e+R*R-(2*e*R*cos(α)))", "K%d");
		page1.addResult(multiText1);

		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.imageid = R.drawable.bk_renyi4;
		page2.setTitle(title2);
		// This is the same root as K, scaled by mh1/mH, so with the example values J0 ≈ 640.8/3 ≈
		// 213.6.
		UiDescriptorOfMultiText multiText2 = new UiDescriptorOfMultiText(shuoming2, "0", "N", "180/N", "α",
				"mh1*(√(mH^2+e^2+R^2-2*e*R*cos(α)))/mH", "J%d");
		page2.addResult(multiText2);

		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.imageid = R.drawable.bk_renyi5;
		page3.setTitle(title3);
		// The difference of the K and J expressions, giving about 427.2 at α = 0 in the example.
		UiDescriptorOfMultiText multiText3 = new UiDescriptorOfMultiText(shuoming3, "0", "N", "180/N", "α",
				"(√(mH^2+e^2+R^2-2*e*R*cos(α)))-(mh1*(√(mH^2+e^2+R^2-2*e*R*cos(α)))/mH)", "L%d");
		page3.addResult(multiText3);

		GPanelUIConfig page4 = new GPanelUIConfig();
		page4.setTitle(title4);
		// The /180 treats α as degrees: with N = 6 and R = 300, the step α = 30 gives S = 50π ≈
		// 157.08.
		UiDescriptorOfMultiText multiText4 = new UiDescriptorOfMultiText(shuoming4, "0", "N", "180/N", "α",
				"π*R*α/180", "S%d");
		page4.addResult(multiText4);

		addConfig(page1);
		addConfig(page2);
		addConfig(page3);
		addConfig(page4);
	}

}
