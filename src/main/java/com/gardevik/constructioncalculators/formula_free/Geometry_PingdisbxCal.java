/*
 * Builds one panel for a flat-bottomed quadrilateral: the user enters five lengths (a, b, c, h1
 * and h2), a single formula computes the area s from them, and the panel is marked as recordable.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 平面几何计算器：平底四边形计算器
 */

public class Geometry_PingdisbxCal extends ActivityBaseConfig {
    private static String param_1 = "a";
    private static String param_2 = "b";
    private static String param_3 = "c";
    private static String param_4 = "h1";
    private static String param_5 = "h2";
    private static String result_1 = "平底四边形面积s";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_pingdisbx;
        config1.addParams(new UiDescriptorOfEditText(param_1).setName("a"));
        config1.addParams(new UiDescriptorOfEditText(param_2).setName("b"));
        config1.addParams(new UiDescriptorOfEditText(param_3).setName("c"));
        config1.addParams(new UiDescriptorOfEditText(param_4).setName("h1"));
        config1.addParams(new UiDescriptorOfEditText(param_5).setName("h2"));
        config1.addResult(new UiDescriptorOfTextView(result_1).setName("s"));
        // The area is a trapezoid over b with parallel heights h1 and h2, plus two triangles of
        // bases a and c on those heights. With a=2, b=4, c=3, h1=2 and h2=3 the sum is 5·4 + 2·2 +
        // 3·3 = 33, halved to 16.5.
        config1.addExpress("s",
                "0.5*((h1+h2)*b+a*h1+c*h2)");
        config1.setRecordable(true);
        configs.add(config1);
    }
}
