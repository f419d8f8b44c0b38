/*
 * Sets up a calculator for developing a round pipe that meets the sloped side of a cone frustum,
 * with the pipe's short side near the frustum base. StartConfig first fills a shared input panel
 * with the frustum and pipe dimensions and a derived angle B. It then adds four result pages, L,
 * P, M and S. Their formulas are text built with String.format and use the input names R, r, t, α,
 * w, b, h, N and B.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_guanti4 extends ActivityBaseConfig {

	//圆管截面图     bk_ygxjzyzt21
	//展开图     bk_ygxjzyzt22
	private static final String shuoming1 = "圆管展开各实长素线L(0~n)";
	
	//圆管截面图     bk_ygxjzyzt21
	//展开图     bk_ygxjzyzt23
	private static final String shuoming2 = "锥顶至孔边各相贯点的半径P(0~n)";

	//圆管截面图     bk_ygxjzyzt21
	//展开图     bk_ygxjzyzt24
	private static final String shuoming3 = "孔边各相贯点至中轴半弧长M(0~n)";
	
	//圆管截面图     bk_ygxjzyzt21
	private static final String shuoming4 = "圆管展开各等分段弧长S(0~n)";
	

	private static final String t = "圆管壁厚t";
	private static final String r = "圆管外半径r";
	private static final String bigR = "圆锥台底口内半径R";
	private static final String h = "圆管中轴线与圆锥台侧边交点至圆管端口h";
	private static final String α = "圆椎台底角α";
	private static final String w = "圆管中轴线与圆锥台中轴线斜交夹角w";
	private static final String b = "圆管中轴线与圆锥台侧边交点至锥台底边距b";
	private static final String n = "等分数n";
	
	@Override
	public void StartConfig() {
		// Formulas refer to inputs by the names given with setName, not by their label strings;
		// the n field is keyed as N and preset to 6.
		GPanelUIConfig desc_common = new GPanelUIConfig();
		desc_common.imageid = R.drawable.bk_ygxjzyzt21;
		desc_common.addParams(new UiDescriptorOfTextLabel("本公式适用于圆管短侧边靠近【锥底面】的展开"));
		desc_common.addParams(new UiDescriptorOfEditText(bigR).setName("R"));
		desc_common.addParams(new UiDescriptorOfEditText(r).setName("r"));
		desc_common.addParams(new UiDescriptorOfEditText(t).setName("t"));
		desc_common.addParams(new UiDescriptorOfEditText(α).setName("α"));
		desc_common.addParams(new UiDescriptorOfEditText(w).setName("w"));
		desc_common.addParams(new UiDescriptorOfEditText(b).setName("b"));
		desc_common.addParams(new UiDescriptorOfEditText(h).setName("h"));
		desc_common.addParams(new UiDescriptorOfTextLabel("圆管半圆周等分数"));
		desc_common.addParams(new UiDescriptorOfEditText(n,6d).setName("N"));
		
		// B combines the two angles so later formulas can use tan(B) and sin(B); for example w =
		// 60 and α = 75 give B = 105.
		desc_common.addExpress("B", "90-w+α");
		
		
		addTabCommonpanel(desc_common);

		/////////////////////////////////////////////////////////////////////////////////////////////////

		//【锥底面】的展开
		{
			// Each fragment is pasted whole into later ones and wrapped in parentheses so the
			// surrounding operators cannot regroup its terms. a appears twice inside c, and a, c
			// and e all reappear inside ce.
			String L0 = "h-r*cos(β)/tan(B)";
			String a = "R-(b/sin(α)-r*cos(β)/sin(B))*cos(α)";
			String c = String.format("%s-√((%s)^2-(r*sin(β))^2)", a, a);
			String e = String.format("(%s)*sin(α)/sin(B)", c);
			String ce = String.format("%s+%s-(%s)*sin(w)", a, c, e);
			String ψ = String.format("asin(r*sin(β)/(%s))", ce);


			GPanelUIConfig page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_ygxjzyzt22;

			page.setTitle("L");
			String express = String.format("(%s)+(%s)", L0, e);
			// Every page passes 0, N and 180/N with the variable β, so with the preset N = 6 the
			// step is 30.
			page.addResult(new UiDescriptorOfMultiText(shuoming1,"0", "N", "180/N","β",express,"L%d"));
			addConfig(page);
			
			page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_ygxjzyzt23;
			page.setTitle("P");
			String P = String.format("(%s)/cos(α)", ce);
			page.addResult(new UiDescriptorOfMultiText(shuoming2,"0", "N", "180/N","β",P,"P%d"));
			addConfig(page);
			
			page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_ygxjzyzt24;
			page.setTitle("M");
			// ψ is in degrees, so multiplying by π and ce and dividing by 180 turns it into arc
			// length on radius ce.
			String M = String.format("π*(%s)*(%s)/180", ce,ψ);
			page.addResult(new UiDescriptorOfMultiText(shuoming3,"0", "N", "180/N","β",M,"M%d"));
			addConfig(page);

			page = new GPanelUIConfig();
			page.setTitle("S");
			// Uses 2×r−t, the mean diameter, because r is the outer radius here.
			String S = "π×(2×r-t)×β/360";
			page.addResult(new UiDescriptorOfMultiText(shuoming4,"0", "N", "180/N","β",S,"S%d"));


			addConfig(page);
		}
		



	}

}
