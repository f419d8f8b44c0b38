/*
 * Sets up one panel for a spherical segment from its base radius r and height h, giving its volume
 * and the area of its curved cap.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 立体几何或梯形计算器：球缺计算器
 */

public class Geometry_QiuqueCal extends ActivityBaseConfig {
    private static String param_1 = "球缺底半径r";
    private static String param_2 = "球缺高度h";
    private static String result_1 = "球缺体积";
    private static String result_2 = "球冠面积";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_qiuque;
        config1.addParams(new UiDescriptorOfEditText(param_1).setName("r"));
        config1.addParams(new UiDescriptorOfEditText(param_2).setName("h"));
        config1.addResult(new UiDescriptorOfTextView(result_1).setName("v"));
        config1.addResult(new UiDescriptorOfTextView(result_2).setName("s"));
        config1.addExpress("v",
                "π×h×(3×r^(2)+h^(2))/6");
        // The term (r²+h²)/(2h) is the sphere radius, so the cap area reduces to π(r²+h²), and h
        // must be nonzero. With r=3 and h=1 the area is 10π≈31.42 and the volume is π·28/6≈14.66.
        config1.addExpress("s",
                "2×π×h×((r^2+h^2)/(2×h))");
        config1.setRecordable(true);
        configs.add(config1);
    }
}
