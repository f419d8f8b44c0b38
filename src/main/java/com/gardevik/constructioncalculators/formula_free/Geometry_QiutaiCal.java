/*
 * Sets up one panel for a spherical frustum. The two circle radii, stored under r and R, and the
 * height h give its volume through one formula.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 立体几何或梯形计算器：球台计算器
 */

public class Geometry_QiutaiCal extends ActivityBaseConfig {
    private static String param_1 = "球台上圆半径R1";
    private static String param_2 = "球台下圆半径R2";
    private static String param_3 = "球台高度H";
    private static String result_1 = "球台体积";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_qiutai;
        config1.addParams(new UiDescriptorOfEditText(param_1).setName("r"));
        config1.addParams(new UiDescriptorOfEditText(param_2).setName("R"));
        config1.addParams(new UiDescriptorOfEditText(param_3).setName("h"));
        config1.addResult(new UiDescriptorOfTextView(result_1).setName("v"));
        // The formula is symmetric in r and R, so either radius may go in either field. With r=2,
        // R=3 and h=1: 3·13+1=40, times π/6 ≈ 20.94.
        config1.addExpress("v",
                "π×h×(3×(r^(2)+R^(2))+h^(2))/6");
        config1.setRecordable(true);
        configs.add(config1);
    }
}
