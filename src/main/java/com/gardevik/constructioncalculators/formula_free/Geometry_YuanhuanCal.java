/*
 * Provides two recordable pages. Page1 handles a circular ring sector given by an outer radius R,
 * a width b and an angle a. Page2 handles an elliptical ring given by two pairs of axes, e and g
 * outside and f and h inside. Page1 scales full-circle areas and circumferences by a/360. Page2
 * computes two ellipse areas, their difference and three perimeters, the third for an ellipse
 * midway between the outer and inner ones. The intermediates p, q, x, u, v and w on page2 have no
 * result view.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_YuanhuanCal extends ActivityBaseConfig {

    /**
     * These strings are labels only. The expressions use the one-letter setName keys, which on
     * page2 differ from the letters shown in the labels.
     */
    private static String kxyz_R = "外圆半径R";
    private static String kxyz_b = "内外环间距b";
    private static String kxyz_a = "圆环角度a";
    private static String kxyz_v = "圆环面积";
    private static String kxyz_c = "圆环周长c";
    private static String kxyz_l = "圆环内弧长l";
    private static String kxyz_L = "圆环外弧长L";
    private static String kxyzt_A = "外椭圆长径A";
    private static String kxyzt_B = "外椭圆短径B";
    private static String kxyzt_a = "内椭圆长径a";
    private static String kxyzt_b = "内椭圆短径b";
    private static String kxyzt_S = "外椭圆面积S";
    private static String kxyzt_s = "内椭圆面积s";
    private static String kxyzt_sd = "阴影面积d";
    private static String kxyzt_C = "外椭圆周长C";
    private static String kxyzt_c = "内椭圆周长c";
    private static String kxyzt_cd = "中间椭圆周长cd";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_ring;
        page1.setTitle("圆环计算");
        page1.addParams(new UiDescriptorOfEditText(kxyz_R).setName("R"));
        page1.addParams(new UiDescriptorOfEditText(kxyz_b).setName("b"));
        page1.addParams(new UiDescriptorOfAngle(kxyz_a,true).setName("a"));

        page1.addResult(new UiDescriptorOfTextView(kxyz_v).setName("s"));
        page1.addResult(new UiDescriptorOfTextView(kxyz_c).setName("c"));
        page1.addResult(new UiDescriptorOfTextView(kxyz_L).setName("m"));
        page1.addResult(new UiDescriptorOfTextView(kxyz_l).setName("n"));

		// a/360 is the fraction of a full turn, and R-b is the inner radius. For R = 10, b = 2 and
		// a = 90 this gives π/4×(100-64) = 9π ≈ 28.27.
		page1.addExpress("s","π×a/360×(R×R-(R-b)×(R-b))");
		// The outer arc plus the inner arc plus the two straight ends of width b. For the example
		// this is 5π+4π+4 ≈ 32.27.
		page1.addExpress("c","a/360×2×π×R+a/360×2×π×(R-b)+2×b");
		// With the same inputs the outer arc is 90/360×2×π×10 = 5π ≈ 15.71, and the inner arc on
		// the next line is 4π ≈ 12.57.
		page1.addExpress("m","a/360×2×π×R");
		page1.addExpress("n","a/360×2×π×(R-b)");

        page1.setRecordable(true);



        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.imageid = R.drawable.bk_tuocircle;
        page2.setTitle("椭圆环计算");
        page2.addParams(new UiDescriptorOfEditText(kxyzt_A).setName("e"));
        page2.addParams(new UiDescriptorOfEditText(kxyzt_B).setName("g"));
        page2.addParams(new UiDescriptorOfEditText(kxyzt_a).setName("f"));
        page2.addParams(new UiDescriptorOfEditText(kxyzt_b).setName("h"));

        page2.addResult(new UiDescriptorOfTextView(kxyzt_S).setName("i"));
        page2.addResult(new UiDescriptorOfTextView(kxyzt_s).setName("j"));
        page2.addResult(new UiDescriptorOfTextView(kxyzt_sd).setName("k"));
        page2.addResult(new UiDescriptorOfTextView(kxyzt_C).setName("l"));
        page2.addResult(new UiDescriptorOfTextView(kxyzt_c).setName("o"));
        page2.addResult(new UiDescriptorOfTextView(kxyzt_cd).setName("t"));

		// The areas are π times the two axis values of each ellipse, and k is the shaded ring
		// between them.
		page2.addExpress("i","π×e×g");
		page2.addExpress("j","π×f×h");
		page2.addExpress("k","i-j");
		// A constant shared by the three perimeter formulas l, o and t.
		page2.addExpress("p","4/√(15)-1");
		// q is 0 when e equals g, so the correction factor 1+p×q becomes 1. The ninth power keeps
		// q small while (e-g)/e is well below 1.
		page2.addExpress("q","((e-g)/e)^9");
		// With e = g the root is √(4e²π²) = 2πe, which matches the circle case where i = πe².
		page2.addExpress("l","(√(4*e*g*π^2+15*(e-g)^2))*(1+p*q)");
		page2.addExpress("x","((f-h)/f)^9");
		page2.addExpress("o","(√(4*f*h*π^2+15*(f-h)^2))*(1+p*x)");
		// u and v are the midpoints between the outer and inner axes, (e+f)/2 and (g+h)/2, and
		// they feed the middle perimeter t.
		page2.addExpress("u","(e-f)/2+f");
		page2.addExpress("v","(g-h)/2+h");
		page2.addExpress("w","((u-v)/u)^9");
		// Uses the same perimeter form as l and o, applied to u and v with its own correction w.
		page2.addExpress("t","(√(4*u*v*π^2+15*(u-v)^2))*(1+p*w)");
        page2.setRecordable(true);

        configs.add(page1);
        configs.add(page2);

    }
}
