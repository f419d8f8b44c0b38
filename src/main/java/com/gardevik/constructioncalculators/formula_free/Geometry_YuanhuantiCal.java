/*
 * Sets up a single calculator page for the volume of a torus. The two entered radii R and r feed
 * the expression 2×π×π×R×r×r. Its value appears as result v, and the page is marked recordable.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Geometry_YuanhuantiCal extends ActivityBaseConfig {
    /**
     * Label of the first input, which the page binds to the expression name R.
     */
    private static String majorRadiusParam = "圆环体半径R";       //圆环体半径R
    private static String sectionRadiusParam = "圆环体截面半径r";     //圆环体截面半径r
    /**
     * Label of the output field, which the page binds to the expression name v.
     */
    private static String volumeResult = "圆环体体积V";         //圆环体体积result
    @Override
    public void StartConfig()
    {
        GPanelUIConfig uiConfig = new GPanelUIConfig();
        uiConfig.imageid = R.drawable.bk_yuanhuanti;

        // setName gives each field the symbol that the expression string refers to, so these names
        // must match the letters used in addExpress.
        uiConfig.addParams(new UiDescriptorOfEditText(majorRadiusParam).setName("R"));
        uiConfig.addParams(new UiDescriptorOfEditText(sectionRadiusParam).setName("r"));
        uiConfig.addResult(new UiDescriptorOfTextView(volumeResult).setName("v"));
        // Worked example: R = 2 and r = 1 give 2 × 9.8696 × 2 × 1 × 1 ≈ 39.48.
        uiConfig.addExpress("v","2×π×π×R×r×r");
        uiConfig.setRecordable(true);
        // The page is appended directly to the inherited configs list instead of going through
        // addConfig.
        configs.add(uiConfig);
    }
}
