/*
 * Sets up a single-page sphere calculator. The page takes one input, d, and shows two results, tar
 * and v, which the panel evaluates from d through the expressions below. The page is then marked
 * recordable and added to configs.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_SphereCal extends ActivityBaseConfig {

    private static String diameter = "直径";
    private static String totalArea = "球体表面积";
    private static String volume = "球体体积";

    @Override
    public void StartConfig()
    {
        GPanelUIConfig page1 = new GPanelUIConfig();
        page1.imageid = R.drawable.bk_sphere;

        page1.addParams(new UiDescriptorOfEditText(diameter).setName("d"));

        page1.addResult(new UiDescriptorOfTextView(totalArea).setName("tar"));
        page1.addResult(new UiDescriptorOfTextView(volume).setName("v"));

        // d/2 is the radius, so d = 2 gives an area of 4×π×1 ≈ 12.566 and a volume of 4×π×1/3 ≈
        // 4.189. The keys tar and v are the same names given to the result views.
        page1.addExpress("tar","4×π×(d/2)^(2)");
        page1.addExpress("v","4×π×(d/2)^(3)/3");
        page1.setRecordable(true);

        configs.add(page1);
    }
}
