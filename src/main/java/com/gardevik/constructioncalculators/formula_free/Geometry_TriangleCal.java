/*
 * Offers two recordable pages for one area result: page1 works from a side and its height, and
 * page2 from three sides through a half-perimeter p. Both pages name their result ar and reuse the
 * base label as input l. Each page still holds its own parameters and expressions, and only page1
 * sets an image.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_TriangleCal extends ActivityBaseConfig {

    private static String base = "底边";
    private static String height = "高度";
    private static String leftside = "左边";
    private static String rightside = "右边";
    private static String area = "三角形面积";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_triangle_area;
        page1.setTitle("下底和高度公式");
        page1.addParams(new UiDescriptorOfEditText(base).setName("l"));
        page1.addParams(new UiDescriptorOfEditText(height).setName("h"));

        page1.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // For l = 6 and h = 4 the area is 12.
        page1.addExpress("ar","l×h/2");


        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("三边长度公式");
        page2.addParams(new UiDescriptorOfEditText(base).setName("l"));
        page2.addParams(new UiDescriptorOfEditText(leftside).setName("ls"));
        page2.addParams(new UiDescriptorOfEditText(rightside).setName("rs"));

        page2.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // The half-perimeter p is an intermediate with no result view; for sides 3, 4 and 5 it is
        // 6.
        page2.addExpress("p","(l+ls+rs)/2");

        // Heron's form gives √(6×3×2×1) = 6 for the 3, 4, 5 triangle. Side lengths that cannot
        // close a triangle make one factor under the root negative.
        page2.addExpress("ar","√(p×(p-l)×(p-ls)×(p-rs))");
        page1.setRecordable(true);
        page2.setRecordable(true);
        configs.add(page1);
        configs.add(page2);
    }
}
