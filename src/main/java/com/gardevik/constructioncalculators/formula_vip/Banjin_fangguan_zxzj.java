/*
 * Builds one page that takes seven dimensions as inputs and derives three results, L, P and M,
 * from named expressions. Each input and result is registered under a short name by setName, and
 * the expressions refer to those names, so renaming one side means renaming the other. The page
 * gets its images, labels, inputs, results and expressions before addConfig hands it on.
 */
package com.gardevik.constructioncalculators.formula_vip;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Banjin_fangguan_zxzj extends ActivityBaseConfig{
    /**
     * Label texts for the inputs and results; each is paired with the short name passed to setName
     * below.
     */
    private static String a = "方管横边内半长a";private static String A = "方管横边外半长A";
    private static String b = "方管纵边内半长b";private static String B = "方管纵边外半长B";
    private static String r = "圆管内半径r";private static String R = "圆管外半径R";
    private static String h = "方管端口至圆管中高h";private static String L = "方管结合边实长L"; 
    private static String P = "圆管开孔纵边长P";private static String M = "圆管开孔横弧长M";
    private static String shuoming1 = "方管展开以内尺寸计算";private static String shuoming2 = "圆管开孔以外尺寸计算";
    @Override
    public void StartConfig()
    {
    	GPanelUIConfig page = new GPanelUIConfig();
		// the field R shadows the resource class, so it is written out in full
		page.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_zxzj));
		page.addParams(new UiDescriptorOfTextLabel(shuoming1));
		page.addParams(new UiDescriptorOfTextLabel(shuoming2));
		page.addParams(new UiDescriptorOfEditText(a).setName("a"));
        page.addParams(new UiDescriptorOfEditText(A).setName("A"));
        page.addParams(new UiDescriptorOfEditText(b).setName("b"));
        page.addParams(new UiDescriptorOfEditText(B).setName("B"));        
		page.addParams(new UiDescriptorOfEditText(r).setName("r"));
		page.addParams(new UiDescriptorOfEditText(R).setName("R"));
		page.addParams(new UiDescriptorOfEditText(h).setName("h"));
		page.addResult(new UiDescriptorOfTextView(L).setName("L"));		
		page.addResult(new UiDescriptorOfTextView(P).setName("P"));		
		page.addResult(new UiDescriptorOfTextView(M).setName("M"));	
		page.addParams(new UiDescriptorOfImageLabel("", com.gardevik.constructioncalculators.R.drawable.bg_fg_zxzj1));	
		// Example: h = 100, r = 50 and a = 30 give √(2500 − 900) = 40, so L = 60; the root is only
		// real while a does not exceed r.
		page.addExpress("L", "h-√(r*r-a*a)");
		// With B = 40 this gives P = 80.
		page.addExpress("P", "2*B");
		// Divides by 90 where the π*x*asin(…)/180 arc formulas in the other calculators divide by
		// 180, so M is twice that form; asin only has a value while A does not exceed R.
		page.addExpress("M", "π*R*asin(A/R)/90");
		page.setRecordable(true);
		addConfig(page);
    }
}
