/*
 * Sets up a calculator for developing a three-part offset tee made of equal round pipes: an upper
 * pipe, a middle pipe cut into an upper and a lower piece, and a lower pipe. The shared panel
 * takes the heights H, g and h, the offset b, the inner radius r, the thickness t and a
 * quarter-circle division count N. From b and g it derives α, θ and e. Five pages then list
 * element lengths for each piece and the arc lengths, and every formula uses those shared names.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_kuchaSantong extends ActivityBaseConfig {

	private static String title1 = "上段圆管";
	private static String title2 = "中段上节";
	private static String title3 = "中段下节";
	private static String title4 = "下段圆管";
	private static String title5 = "分段弧长";
	
	private static final String shuoming1 = "上段圆管展开各实长素线L(0~n)";
	private static final String shuoming21 = "中段圆管展开上节各实长素线A(0~n)";
	private static final String shuoming22 = "中段圆管展开上节各实长素线A(0~n')";
	private static final String shuoming31 = "中段圆管展开下节各实长素线a(0~n)";
	private static final String shuoming32 = "中段圆管展开下节各实长素线a(0~n')";
	private static final String shuoming41 = "下段圆管展开各实长素线K(0~n)";
	private static final String shuoming42 = "下段圆管展开各实长素线K(0~n')";
	private static final String shuoming5 = "主、支管展开各等分端中弧长S(0~n)";
	
	private static final String result1 = "中段圆管相贯线与其中轴线夹角α";
	private static final String result2 = "上中段相贯线、中下段相贯线分别与各自中轴线的夹角θ";
	private static final String result3 = "中段圆管中轴线半长e";
	
	private static final String b = "上下段圆管偏心距b";
	private static final String h = "中下段圆管相贯中点至下段管端口高h";
	private static final String g = "上中段圆管相贯中点至中下段圆管中垂高g";
	private static final String H = "上中段圆管相贯中点至上段管端口高H";
	private static final String r = "圆管内半径r";
	private static final String t = "壁厚t";
	private static final String n = "等分数n";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig desc_common = new GPanelUIConfig();
		desc_common.imageid = R.drawable.bk_kcsantong;
		desc_common.addParams(new UiDescriptorOfEditText(H).setName("H"));
		desc_common.addParams(new UiDescriptorOfEditText(g).setName("g"));
		desc_common.addParams(new UiDescriptorOfEditText(h).setName("h"));
		desc_common.addParams(new UiDescriptorOfEditText(b).setName("b"));
		desc_common.addParams(new UiDescriptorOfEditText(r).setName("r"));
		desc_common.addParams(new UiDescriptorOfEditText(t).setName("t"));
		desc_common.addParams(new UiDescriptorOfTextLabel("取支管1/4圆周等分数"));
		// N divides a quarter circle, so every series below steps β by 90/N; the preset 3 gives a
		// step of 30.
		desc_common.addParams(new UiDescriptorOfEditText(n,3d).setName("N"));
		desc_common.addResult(new UiDescriptorOfTextView(result1).setName("α"));
		desc_common.addResult(new UiDescriptorOfTextView(result2).setName("θ"));
		desc_common.addResult(new UiDescriptorOfTextView(result3).setName("e"));
		// α comes from the offset triangle with legs b and g, θ halves what remains of 180, and e
		// is half that triangle's hypotenuse; for b = g = 100, α = 45, θ = 67.5 and e ≈ 70.7.
		desc_common.addExpress("α", "atan(b/g)");
		desc_common.addExpress("θ", "(180-α)/2");
		desc_common.addExpress("e", "√(b^2+g^2)/2");
		
		
		addTabCommonpanel(desc_common);

		/////////////////////////////////////////////////////////////////////////////////////////////////

		{
			
			
			GPanelUIConfig page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_kcst1;
			page.setTitle(title1);
			page.addResult(new UiDescriptorOfMultiText(shuoming1,"0", "N", "90/N","β","H-r*sin(β)/tan(θ)","L%d"));
			addConfig(page);
			
			page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_kcst2;
			page.setTitle(title2);
			page.addResult(new UiDescriptorOfMultiText(shuoming21,"0", "N", "90/N","β","e-r*sin(β)/tan(θ)","A%d"));
			// Primed series start from 1 rather than 0 and give a second set of lengths on the
			// same page with the same step.
			page.addResult(new UiDescriptorOfMultiText(shuoming22,"1", "N", "90/N","β","e-r*sin(β)/tan(α)","A'%d"));
			addConfig(page);

			page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_kcst3;
			page.setTitle(title3);
			// The lower piece adds r·sin(β)/tan(θ) to e where the upper piece subtracts it, so the
			// two unprimed lists mirror each other about e.
			page.addResult(new UiDescriptorOfMultiText(shuoming31,"0", "N", "90/N","β","e+r*sin(β)/tan(θ)","a%d"));
			page.addResult(new UiDescriptorOfMultiText(shuoming32,"1", "N", "90/N","β","e-r*sin(β)/tan(θ)","a'%d"));
			addConfig(page);

			page = new GPanelUIConfig();
			page.imageid = R.drawable.bk_kcst4;
			page.setTitle(title4);
			// K mirrors L: h plus the offset term instead of H minus it.
			page.addResult(new UiDescriptorOfMultiText(shuoming41,"0", "N", "90/N","β","h+r*sin(β)/tan(θ)","K%d"));
			page.addResult(new UiDescriptorOfMultiText(shuoming42,"1", "N", "90/N","β","h-r*sin(β)/tan(θ)","K'%d"));
			addConfig(page);
			
			page = new GPanelUIConfig();
			page.setTitle(title5);
			// Uses 2×r+t, the mean diameter, because r here is the inner radius.
			page.addResult(new UiDescriptorOfMultiText(shuoming5,"0", "N", "90/N","β","π×(2×r+t)×β/360","S%d"));
			addConfig(page);

		}
		



	}

}
