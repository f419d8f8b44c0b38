/*
 * Sets up a shared input panel and four result pages for a round tube meeting a cone frustum, with
 * an offset b. Each result page evaluates one formula at stepped values of β and names the values
 * L, P, M or S with an index, matching the (0~n) labels. The shared panel is registered with
 * addTabCommonpanel before the pages are built, and the four pages are added last in L, P, M, S
 * order.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_guanti1 extends ActivityBaseConfig{
	
	/**
	 * Named Re because r already holds the tube label; the input is still registered under the
	 * name R, which the formulas use.
	 */
	private static final String Re = "圆锥台底口内半径R";
	private static final String r = "圆管外半径r";
	private static final String t = "圆管壁厚t";
	private static final String α = "圆椎台底角α";
	private static final String b = "偏心距b";
	private static final String h = "圆管端口至锥台底边高h";
	private static final String n = "等分数n";
	
	private static final String shuoming1 = "圆管展开各实长素线L(0~n)";
	private static final String shuoming2 = "锥顶至孔边各相贯点的半径P(0~n)";
	private static final String shuoming3 = "孔边各相贯点至中轴半弧长M(0~n)";
	private static final String shuoming4 = "圆管展开各等分段弧长S(0~n)";
	
    @Override
    public void StartConfig() {
    	GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid=R.drawable.bk_ygpxzjzyz1;
		commonpanel.addParams(new UiDescriptorOfEditText(Re).setName("R"));
		commonpanel.addParams(new UiDescriptorOfEditText(r).setName("r"));
		commonpanel.addParams(new UiDescriptorOfEditText(t).setName("t"));	
		commonpanel.addParams(new UiDescriptorOfEditText(α).setName("α"));
		commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
		commonpanel.addParams(new UiDescriptorOfEditText(h).setName("h"));
		commonpanel.addParams(new UiDescriptorOfTextLabel("圆管半圆周等分数"));
		// Registered as N, which every page passes as its second argument and uses in the step
		// 180/N; N = 6 gives a step of 30.
		commonpanel.addParams(new UiDescriptorOfEditText(n,6d).setName("N"));
		this.addTabCommonpanel(commonpanel);
		
		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid=R.drawable.bk_ygpxzjzyz2;
		page1.setTitle("L");
		// √(b²+r²−2·b·r·cos β) is the law-of-cosines distance from the cone axis to the tube point
		// at β: with b = 100 and r = 50 at β = 0 it is √(10000 + 2500 − 10000) = 50, i.e. b − r.
		page1.addResult(new UiDescriptorOfMultiText(shuoming1,"0", "N","180/N","β",
				"h-(R-√(b^2+r^2-2*b*r*cos(β)))*tan(α)", "L%d"));
		
		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.imageid=R.drawable.bk_ygpxzjzyz3;
		page2.setTitle("P");
		// Divides that same distance by cos α, so P grows as the base angle grows.
		page2.addResult(new UiDescriptorOfMultiText(shuoming2,"0", "N","180/N","β",
				"√(b^2+r^2-2*b*r*cos(β))/cos(α)", "P%d"));
		
		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.imageid=R.drawable.bk_ygpxzjzyz4;
		page3.setTitle("M");
		// The asin argument is 0 at β = 0, so M0 is 0.
		page3.addResult(new UiDescriptorOfMultiText(shuoming3,"0", "N","180/N","β",
				"π*√(b^2+r^2-2*b*r*cos(β))*asin(r*sin(β)/√(b^2+r^2-2*b*r*cos(β)))/180", "M%d"));
		
		GPanelUIConfig page4 = new GPanelUIConfig();
		page4.setTitle("S");
		page4.addResult(new UiDescriptorOfMultiText(shuoming4,"0", "N","180/N","β",
				"π×(2×r-t)×β/360", "S%d"));
		
		addConfig(page1);
		addConfig(page2);
		addConfig(page3);
		addConfig(page4);
    }
}
