/*
 * Sets up one page for a rectangle-to-rectangle transition whose small mouth is offset sideways by
 * k. Inputs a, b, c, d, k and h give two face heights e1 and e2, two seam lengths f1 and f2, a
 * diagonal L and a sheet area S. Each of the four face areas is the root of the product of a
 * semi-perimeter minus each of four sides.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_tfdf_daxiaokouchuizhipianxin extends ActivityBaseConfig {
	private static final String a="大口横边内半长a",b="大口纵边内半长b",
			c="小口横边内半长c",d="小口纵边内半长d",
			e1="左梯形面实高e1",e2="右梯形面实高e2",
			f1="左梯形面结合边实长f1",f2="右梯形面结合边实长f2",
			h="小口中至大口端面高h",k="横偏心距k";
	private static final String L="前后梯形面对角线实长L1",S="展开模板面积S";
	private static final String shuoming1="展开计算模板（右偏心）";
	
	@Override
	public void StartConfig() {
		GPanelUIConfig page=new GPanelUIConfig();
		
		page.addParams(new UiDescriptorOfTextLabel(shuoming1));
		page.addParams(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_dxkczpx1));
		page.addParams(new UiDescriptorOfEditText(a).setName("a"));
		page.addParams(new UiDescriptorOfEditText(b).setName("b"));
		page.addParams(new UiDescriptorOfEditText(c).setName("c"));
		page.addParams(new UiDescriptorOfEditText(d).setName("d"));
		page.addParams(new UiDescriptorOfEditText(k).setName("k"));
		page.addParams(new UiDescriptorOfEditText(h).setName("h"));
		
		page.addResult(new UiDescriptorOfImageLabel("", R.drawable.bg_bk_tfdf_dxkczpx2));
		page.addResult(new UiDescriptorOfTextView(e1).setName("e1"));
		page.addResult(new UiDescriptorOfTextView(e2).setName("e2"));
		page.addResult(new UiDescriptorOfTextView(f1).setName("f1"));
		page.addResult(new UiDescriptorOfTextView(f2).setName("f2"));
		page.addResult(new UiDescriptorOfTextView(L).setName("L"));
		page.addResult(new UiDescriptorOfTextView(S).setName("S"));
		
		// With a=100, b=80, c=50, d=40, k=0 and h=200, h1 is 250 and h2 is 150. That gives
		// e1≈269.26, e2≈180.28, f1≈272.21 and f2≈184.66.
		page.addExpress("h1", "h+c");
		page.addExpress("h2", "h-c");
		page.addExpress("e1", "√((k+a)^2+h1^2)");
		page.addExpress("e2", "√((k-a)^2+h2^2)");
		page.addExpress("f1", "√((b-d)^2+e1^2)");
		page.addExpress("f2", "√((b-d)^2+e2^2)");
		page.addExpress("L", "√((k-a)^2+h1^2+(b-d)^2)");
		// c1 and c3 hold the same four sides 2a, f1, f2 and 2c, so S3 equals S1 and S works out to
		// 2*S1+S2+S4.
		page.addExpress("c1", "(f1+2*c+f2+2*a)/2");
		page.addExpress("c2", "(2*d+f1+f1+2*b)/2");
		page.addExpress("c3", "(f2+f1+2*c+2*a)/2");
		page.addExpress("c4", "(f2+2*d+f2+2*b)/2");
		page.addExpress("S1", "√((c1-2*a)*(c1-f1)*(c1-f2)*(c1-2*c))");
		// S2 and S4 take faces with two equal sides, f1 or f2, between the edges 2d and 2b, so
		// each repeats that factor in its product.
		page.addExpress("S2", "√((c2-f1)*(c2-f1)*(c2-2*d)*(c2-2*b))");
		page.addExpress("S3", "√((c3-f1)*(c3-f2)*(c3-2*c)*(c3-2*a))");
		page.addExpress("S4", "√((c4-f2)*(c4-f2)*(c4-2*d)*(c4-2*b))");
		page.addExpress("S", "S1+S2+S3+S4");
		page.setRecordable(true);
		addConfig(page);
	}

}
