/*
 * Sets up a single ellipse panel. Its two inputs, the semi-axes sb and sa, feed three result
 * fields through text formulas keyed by the names given with setName. Area is π·a·b, the perimeter
 * is estimated from the shorter axis plus four times the axis difference, and the focal distance
 * is 2√|a²−b²|.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 平面几何计算器：椭圆计算器
 */

public class Geometry_OvalCal extends ActivityBaseConfig {
    private static String shaftA ="短半轴b";
    private static String shaftB ="长半轴a";
    private static String area = "椭圆面积";
    private static String perimeter = "椭圆周长";
    private static String point = "椭圆焦距";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_tuoyuan;
        config1.addParams(new UiDescriptorOfEditText(shaftA).setName("sb"));
        config1.addParams(new UiDescriptorOfEditText(shaftB).setName("sa"));
        config1.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        config1.addResult(new UiDescriptorOfTextView(perimeter).setName("p"));
        config1.addResult(new UiDescriptorOfTextView(point).setName("c"));
        config1.addExpress("ar", "sa×sb×π");
        // With a=5 and b=3 this gives 2π·3 + 4·2 ≈ 26.85. Because of abs and min, the result is
        // the same whichever field holds the larger axis.
        config1.addExpress("p", "2×π×min(sa,sb)+4×abs(sa-sb)");
        config1.addExpress("c","√(abs((sa)^(2)-(sb)^(2)))×2");
        config1.setRecordable(true);
        configs.add(config1);
    }
}
