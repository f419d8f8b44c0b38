/*
 * Sets up one page for a rectangle-to-rectangle transition whose large mouth is tilted by θ. The
 * half-lengths a, b, c and d, the height h and θ give two end heights, the face heights f and g,
 * the seam lengths M and n, a diagonal K, the edge P and the sheet area S. Later expressions use
 * names defined before them: M and n use f and g, and the areas use n, K, P and M.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_dakouqingxie extends ActivityBaseConfig {
	private static final String a="大口横边内半长a",b="大口纵边内半长b",
							c="小口横边内半长c",d="小口纵边内半长d",
							h="两端口中高h",θ="大口倾斜角θ",n="右结合边实长n",M="左结合边实长M";
	private static final String f="左纵边梯形面实高f",g="右纵边梯形面实高g";
	private static final String P="大口横边实长P",K="横边梯形面对角线实线K",S="展开模板面积S";
	private static final String shuoming1="展开模板为左低右高倾斜";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig page=new GPanelUIConfig();
		
		page.addParams(new UiDescriptorOfTextLabel(shuoming1));
		page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_dkqx1));
		page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_dkqx2));
		page.addParams(new UiDescriptorOfEditText(a).setName("a"));
		page.addParams(new UiDescriptorOfEditText(b).setName("b"));
		page.addParams(new UiDescriptorOfEditText(c).setName("c"));
		page.addParams(new UiDescriptorOfEditText(d).setName("d"));
		page.addParams(new UiDescriptorOfEditText(θ).setName("θ"));
		page.addParams(new UiDescriptorOfEditText(h).setName("h"));
		
		page.addResult(new UiDescriptorOfImageLabel("", R.drawable.bk_tfdf_dkqx3));
		page.addResult(new UiDescriptorOfTextView(K).setName("K"));
		
		page.addResult(new UiDescriptorOfTextView(f).setName("f"));
		page.addResult(new UiDescriptorOfTextView(g).setName("g"));
		page.addResult(new UiDescriptorOfTextView(M).setName("M"));
		page.addResult(new UiDescriptorOfTextView(n).setName("n"));
		
		page.addResult(new UiDescriptorOfTextView(P).setName("P"));
		page.addResult(new UiDescriptorOfTextView(S).setName("S"));
		
		// h1 and h2 raise and lower h by a*tan(θ) at the two ends of the tilted edge. At θ=0 both
		// equal h.
		page.addExpress("h1", "h+a*tan(θ)");
		page.addExpress("h2", "h-a*tan(θ)");
		page.addExpress("K", "√(h2^2+(c+a)^2+(b-d)^2)");
		page.addExpress("f", "√((a-c)^2+h1^2)");
		page.addExpress("g", "√((a-c)^2+h2^2)");
		page.addExpress("M", "√((b-d)^2+f^2)");
		page.addExpress("n", "√((b-d)^2+g^2)");
		// P is the tilted large-mouth edge length, which is 2a at θ=0.
		page.addExpress("P", "2*a/cos(θ)");
		// c1 and c2 are semi-perimeters for Heron's formula on the triangles with sides n, 2c, K
		// and K, P, M. Sides that break the triangle inequality make the product under the root
		// negative.
		page.addExpress("c1", "(n+2*c+K)/2");
		page.addExpress("c2", "(K+P+M)/2");
		page.addExpress("S1", "√(c1*(c1-n)*(c1-2*c)*(c1-K))");
		page.addExpress("S2", "√(c2*(c2-K)*(c2-P)*(c2-M))");
		// (d+b)*(f+g) is the trapezoid area with parallel sides 2b and 2d and heights f and g. For
		// a=100, b=80, c=50, d=40, h=200 and θ=0, f=g≈206.16, M=n=210, K≈253.18 and P=200.
		page.addExpress("S", "2*(S1+S2)+(d+b)*(f+g)");
		page.setRecordable(true);
		addConfig(page);
	}
}
