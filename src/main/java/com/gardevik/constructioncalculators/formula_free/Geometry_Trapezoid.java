/*
 * Builds one recordable panel from five lengths, h, a, a1, b and b1, and computes a volume v and a
 * surface ar by expressions. The helper values hb and ha feed ar but have no result view of their
 * own.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_Trapezoid extends ActivityBaseConfig {

    private static String sidea = "边长a";
    private static String sidea1 = "边长a1";
    private static String sideb = "边长b";
    private static String sideb1 = "边长b1";
    private static String height = "高h";
    private static String volumn = "梯形体体积";
    private static String area = "梯形体表面积";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_tixingti;

        page1.addParams(new UiDescriptorOfEditText(height).setName("h"));
        page1.addParams(new UiDescriptorOfEditText(sidea).setName("a"));
        page1.addParams(new UiDescriptorOfEditText(sidea1).setName("a1"));
        page1.addParams(new UiDescriptorOfEditText(sideb).setName("b"));
        page1.addParams(new UiDescriptorOfEditText(sideb1).setName("b1"));

        page1.addResult(new UiDescriptorOfTextView(volumn).setName("v"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // For h = 3, a = b = 4 and a1 = b1 = 2, this gives ((8+2)×4+(4+4)×2)×3/6 = 28.
        page1.addExpress("v","((2×a+a1)×b+(2×a1+a)×b1)×h/6");
        // A slant height built from half the difference of b and b1 together with h. In the
        // example it is √(1+9) ≈ 3.162, and ha on the next line comes out the same.
        page1.addExpress("hb","√(((b-b1)/2)^(2)+h^(2))");
        page1.addExpress("ha","√(((a-a1)/2)^(2)+h^(2))");
        // Adds the two end faces and four sloped faces, pairing a+a1 with hb and b+b1 with ha. The
        // example gives 4+16+6×3.162+6×3.162 ≈ 57.95.
        page1.addExpress("ar","a1*b1+a*b+(a+a1)×hb+(b+b1)×ha");
        page1.setRecordable(true);
        configs.add(page1);
    }
}
