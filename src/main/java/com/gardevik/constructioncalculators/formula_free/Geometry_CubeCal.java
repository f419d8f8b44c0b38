/*
 * Declares two pages: a cube from one side length, and a cuboid from length, width and height.
 * Each page produces surface area, volume and space diagonal from fixed expressions. Both pages
 * use the same result keys ar, v and sl, each bound within its own page config.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_CubeCal extends ActivityBaseConfig {
    private static String side = "边长";
    private static String lenth="长";
    private static String width="宽";
    private static String height="高";
    private static String area="立方体表面积";
    private static String volumn="立方体体积";
    private static String slen="立方体对角线长";

    private static String area1="长方体表面积";
    private static String volumn1="长方体体积";
    private static String slen1="长方体对角线长";

    @Override
    public void StartConfig() {
        GPanelUIConfig page1=new GPanelUIConfig();
        page1.setTitle("正方体");
        page1.imageid = R.drawable.bk_cubecal;
        page1.addParams(new UiDescriptorOfEditText(side).setName("s"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        page1.addResult(new UiDescriptorOfTextView(volumn).setName("v"));
        page1.addResult(new UiDescriptorOfTextView(slen).setName("sl"));

        // For side s = 2, ar = 24, v = 8 and sl = √12 ≈ 3.46.
        page1.addExpress("ar", "s×s×6");
        page1.addExpress("v", "s^(3)");
        page1.addExpress("sl", "√(3×s^(2))");

        GPanelUIConfig page2=new GPanelUIConfig();
        page2.setTitle("长方体");
        page2.addParams(new UiDescriptorOfEditText(lenth).setName("l"));
        page2.addParams(new UiDescriptorOfEditText(width).setName("w"));
        page2.addParams(new UiDescriptorOfEditText(height).setName("h"));
        page2.addResult(new UiDescriptorOfTextView(area1).setName("ar"));
        page2.addResult(new UiDescriptorOfTextView(volumn1).setName("v"));
        page2.addResult(new UiDescriptorOfTextView(slen1).setName("sl"));

        // For l = 1, w = 2 and h = 3, ar = 2×(2+3+6) = 22, v = 6 and sl = √14 ≈ 3.74.
        page2.addExpress("ar", "2×(l×w+l×h+w×h)");
        page2.addExpress("v", "l×w×h");
        page2.addExpress("sl", "√(l^(2)+w^(2)+h^(2))");

        // Only page1 has an image set. Both pages are marked recordable and added to configs in
        // this order, cube then cuboid.
        page1.setRecordable(true);
        page2.setRecordable(true);
        this.configs.add(page1);
        this.configs.add(page2);
    }
}
