/*
 * Sets up a flat-mouth truncated cone calculator. A shared panel takes the mouth diameters D and
 * d, the height h and a division count N, and defines mH and mh1 from them. Four more pages each
 * register a per-point formula over α that reuses D, mH, mh1 and N by name, so those pages rely on
 * the names the common panel sets.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_pingkoupianxinzhijiaozhui extends ActivityBaseConfig {
	private static String mD="圆锥台大口中径D";
	private static String md="圆锥台小口中径d";
	private static String mh="圆锥台两端口高h";
	
	private static String n="圆锥台大口半圆周等分数n";
	
	private static String result1="锥顶至大端口高H";
	private static String result2="锥顶至小端口高h1";
	
	private static String title1="K";
	private static String title2="J";
	private static String title3="L";
	private static String title4="S";
	
	private static final String shuoming1="圆锥台大端口各展开实长素线K(0~n)";
	private static final String shuoming2="圆锥台小端口各展开实长素线J(0~n)";
	private static final String shuoming3="圆锥台各展开实长素线L(0~n)";
	private static final String shuoming4="圆锥台大端口展开各等分段弧长S(0~n)";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig commonpanel=new GPanelUIConfig();
		commonpanel.imageid=R.drawable.bk_pingkou;

		commonpanel.addParams(new UiDescriptorOfEditText(mD).setName("D"));
		commonpanel.addParams(new UiDescriptorOfEditText(md).setName("d"));
		commonpanel.addParams(new UiDescriptorOfEditText(mh).setName("h"));
		commonpanel.addParams(new UiDescriptorOfTextLabel("取圆锥台大口半圆周等分数"));
		commonpanel.addParams(new UiDescriptorOfEditText(n).setName("N"));
		commonpanel.addResult(new UiDescriptorOfTextView(result1).setName("mH"));
		commonpanel.addResult(new UiDescriptorOfTextView(result2).setName("mh1"));
		// mH = D*h/(D-d) scales h by D over the diameter difference. For D=200, d=100 and h=300 it
		// is 600. When D equals d the divisor is zero.
		commonpanel.addExpress("mH", "D*h/(D-d)");
		// mh1 is mH less the frustum height, which gives 300 in the example above.
		commonpanel.addExpress("mh1", "mH-h");
		addTabCommonpanel(commonpanel);
		
		GPanelUIConfig page1=new GPanelUIConfig();
		page1.imageid=R.drawable.bk_pingkou1;
		page1.setTitle(title1);
		// The step 180/N splits 180 into N parts and is bound to α. At α=0 the sine term vanishes,
		// so K equals mH, which is 600 in the example.
		page1.addResult(new UiDescriptorOfMultiText(shuoming1, "0", "N", "180/N", "α", "√((D*sin(α/2))^2+mH^2)", "K%d"));
		
		GPanelUIConfig page2=new GPanelUIConfig();
		page2.imageid=R.drawable.bk_pingkou2;
		page2.setTitle(title2);
		// J is the K formula scaled by mh1/mH, so at α=0 it equals mh1, which is 300 in the
		// example.
		page2.addResult(new UiDescriptorOfMultiText(shuoming2, "0", "N", "180/N", "α", "mh1*(√((D*sin(α/2))^2+mH^2))/mH", "J%d"));
		
		GPanelUIConfig page3=new GPanelUIConfig();
		page3.imageid=R.drawable.bk_pingkou3;
		page3.setTitle(title3);
		// The expression is the K formula minus the J formula, so each L is K−J. At α=0 that is
		// 600−300=300, the same as h.
		page3.addResult(new UiDescriptorOfMultiText(shuoming3, "0", "N", "180/N", "α", "(√((D*sin(α/2))^2+mH^2))-(mh1*(√((D*sin(α/2))^2+mH^2))/mH)", "L%d"));
		
		GPanelUIConfig page4=new GPanelUIConfig();
		page4.setTitle(title4);
		// S is π*D*α/360. With D=200 and N=6 the step is 30, and α=30 gives about 52.36.
		page4.addResult(new UiDescriptorOfMultiText(shuoming4, "0", "N", "180/N", "α", "π*D*α/360", "S%d"));
		
		addConfig(page1);
		addConfig(page2);
		addConfig(page3);
		addConfig(page4);
	}
}
