/*
 * Sets up a shared input panel and four result pages for a round tube set at an angle w into a
 * cone frustum. The L, P and M formulas are assembled as text: String.format pastes smaller pieces
 * into larger ones, and each page evaluates its formula at stepped values of β, naming the values
 * L, P, M or S with an index. The shared panel also defines B from w and α. The pages use B but
 * never define it, so they depend on that shared expression.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_guanti3 extends ActivityBaseConfig{
		
	private static final String Re = "圆锥台底口内半径R";
	private static final String r = "圆管外半径r";
	private static final String t = "圆管壁厚t";	
	private static final String α = "圆椎台底角α";
	private static final String w = "圆管中轴线与圆锥台中轴线斜交夹角w";	
	private static final String b = "圆管中轴线与圆锥台侧边交点至锥台底边距b";
	private static final String h = "圆管中轴线与圆锥台侧边交点至圆管端口h";
	private static final String n = "等分数n";
	
	private static final String shuoming1="圆管展开各实长素线L(0~n)";
	private static final String shuoming2="锥顶至孔边各相贯点的半径P(0~n)";
	private static final String shuoming3="孔边各相贯点至中轴半弧长M(0~n)";
	private static final String shuoming4="圆管展开各等分段弧长S(0~n)";
	
    @Override
    public void StartConfig() {
       	
    	GPanelUIConfig commonpanel = new GPanelUIConfig();
		commonpanel.imageid=R.drawable.bk_ygxjzyzt11;
		commonpanel.addParams(new UiDescriptorOfTextLabel("本公式适用于圆管短侧边靠近【锥顶面】的展开"));
		commonpanel.addParams(new UiDescriptorOfEditText(Re).setName("R"));
		commonpanel.addParams(new UiDescriptorOfEditText(r).setName("r"));
		commonpanel.addParams(new UiDescriptorOfEditText(t).setName("t"));	
		commonpanel.addParams(new UiDescriptorOfEditText(α).setName("α"));
		commonpanel.addParams(new UiDescriptorOfEditText(w).setName("w"));
		commonpanel.addParams(new UiDescriptorOfEditText(b).setName("b"));
		commonpanel.addParams(new UiDescriptorOfEditText(h).setName("h"));
		commonpanel.addParams(new UiDescriptorOfTextLabel("圆管半圆周等分数"));
		commonpanel.addParams(new UiDescriptorOfEditText(n,6d).setName("N"));
		// Example: w = 60 and α = 75 give B = 75.
		commonpanel.addExpress("B", "w+90-α");
		this.addTabCommonpanel(commonpanel);
		
		// The pieces are text, not numbers; each one pastes earlier ones in, so they must be built
		// in this order, and the final formulas carry every piece expanded in full.
		String L_1="h-r*cos(β)/tan(B)";
		String L_2="R-(b/sin(α)+r*cos(β)/sin(B))*cos(α)";
		// Only the first placeholders in L_3 and L_5 go unbracketed. The meaning still holds
		// because L_2 and L_3 are built from + and − at top level and each lands at the start or
		// after a +.
		String L_3=String.format("%s-√((%s)^2-(r*sin(β))^2)", L_2, L_2);
		String L_4=String.format("(%s)*sin(α)/sin(B)", L_3);
		String L_5=String.format("%s+%s-(%s)*sin(w)", L_2, L_3, L_4);
		// The asin argument needs r·sin β no larger than L_5 in size.
		String L_6=String.format("asin(r*sin(β)/(%s))", L_5);
		
		// Example: at β = 0, r·sin β is 0, so for a positive L_2 the piece L_3 is L_2 − |L_2| = 0,
		// L_4 is 0 and L0 reduces to h − r/tan B.
		String formula1=String.format("(%s)+(%s)", L_1,L_4);
		String formula2=String.format("(%s)/cos(α)", L_5);
		String formula3=String.format("π*(%s)*(%s)/180", L_5, L_6);
		
		GPanelUIConfig page1 = new GPanelUIConfig();
		page1.imageid=R.drawable.bk_ygxjzyzt12;
		page1.setTitle("L");
		page1.addResult(new UiDescriptorOfMultiText(shuoming1,"0", "N","180/N",
				"β",formula1, "L%d"));
		
		GPanelUIConfig page2 = new GPanelUIConfig();
		page2.imageid=R.drawable.bk_ygxjzyzt13;
		page2.setTitle("P");
		page2.addResult(new UiDescriptorOfMultiText(shuoming2,"0", "N","180/N",
				"β",formula2, "P%d"));
		
		GPanelUIConfig page3 = new GPanelUIConfig();
		page3.imageid=R.drawable.bk_ygxjzyzt14;
		page3.setTitle("M");
		page3.addResult(new UiDescriptorOfMultiText(shuoming3,"0", "N","180/N",
				"β", formula3, "M%d"));
		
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
