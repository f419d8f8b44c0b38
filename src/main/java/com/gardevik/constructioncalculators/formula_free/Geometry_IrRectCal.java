/*
 * Offers two pages for the area of a general quadrilateral. The first uses diagonal AB and the
 * heights from D and C to it; the second uses both diagonals and the angle between them. Both
 * pages take AB under the key sa and write the result under ar.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_IrRectCal extends ActivityBaseConfig {
    private static String side1 = "对角线AB";
    private static String side2 = "对角线CD";
    private static String height="D点到AB上的高h1";
    private static String height2="C点到AB上的高h2";
    private static String angle = "对角线夹角";
    private static String area="任意四边形面积";


    @Override
    public void StartConfig() {
        GPanelUIConfig page1=new GPanelUIConfig();
        page1.imageid = R.drawable.bk_irrect;
        page1.setTitle("已知\n对角线和高");
        page1.addParams(new UiDescriptorOfEditText(side1).setName("sa"));
        page1.addParams(new UiDescriptorOfEditText(height).setName("ha"));
        page1.addParams(new UiDescriptorOfEditText(height2).setName("hb"));
        page1.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // Splitting along AB gives two triangles with base sa and heights ha and hb. For sa = 10,
        // ha = 3 and hb = 2, ar = 10×5/2 = 25.
        page1.addExpress("ar","sa×(ha+hb)/2");

        GPanelUIConfig page2 = new GPanelUIConfig();
        page2.setTitle("已知\n对角线和夹角");
        page2.addParams(new UiDescriptorOfEditText(side1).setName("sa"));
        page2.addParams(new UiDescriptorOfEditText(side2).setName("sb"));
        page2.addParams(new UiDescriptorOfAngle(angle, true, 2).setName("a"));
        page2.addResult(new UiDescriptorOfTextView(area).setName("ar"));

        // For sa = 4, sb = 5 and an angle with sin(a) = 1, ar = 4×5×1/2 = 10.
        page2.addExpress("ar", "sa×sb×sin(a)/2");

        page1.setRecordable(true);
        page2.setRecordable(true);

        this.configs.add(page1);
        this.configs.add(page2);
    }
}
