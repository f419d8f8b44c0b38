/*
 * Sets up one panel for a square-based pyramid from the base side l and the height h. Slant
 * height, edge length, lateral, base and total area, and volume are derived in a chain where each
 * later formula reads earlier results.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 立体及梯形类计算器：四棱锥计算器
 */

public class Geometry_PyramidCal extends ActivityBaseConfig {
    private static String side = "底面边长";
    private static String height = "高";
    private static String slant = "棱锥体斜面高";
    private static String edgeLength = "棱锥体棱长";
    private static String lateralArea = "棱锥体侧面积";
    private static String baseArea = "棱锥体底面面积";
    private static String totalArea = "棱锥体总面积";
    private static String volume = "棱锥体体积";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_pyramid;
        config1.addParams(new UiDescriptorOfEditText(side).setName("l"));
        config1.addParams(new UiDescriptorOfEditText(height).setName("h"));
        config1.addResult(new UiDescriptorOfTextView(slant).setName("sl"));
        config1.addResult(new UiDescriptorOfTextView(edgeLength).setName("el"));
        config1.addResult(new UiDescriptorOfTextView(lateralArea).setName("lar"));
        config1.addResult(new UiDescriptorOfTextView(baseArea).setName("bar"));
        config1.addResult(new UiDescriptorOfTextView(totalArea).setName("ta"));
        config1.addResult(new UiDescriptorOfTextView(volume).setName("v"));
        // The slant height is the hypotenuse of h and half the base side; for l=6 and h=4 it is
        // √(16+9)=5.
        config1.addExpress("sl",
                "√(h^(2)+(l/2)^(2))");
        // The edge length adds half the side again to the slant height: √(25+9)≈5.83 in the same
        // example.
        config1.addExpress("el",
                "√(sl^(2)+(l/2)^(2))");
        // Four triangular faces, each with base l and height sl, give 4·(l·sl/2) = 2·l·sl. With
        // l=6 and sl=5 that is 60, then base 36, total 96 and volume 4·36/3 = 48.
        config1.addExpress("lar",
                "2×l×sl");
        config1.addExpress("bar",
                "l×l");
        config1.addExpress("ta",
                "lar+bar");
        config1.addExpress("v",
                "h×bar/3");
        config1.setRecordable(true);
        configs.add(config1);
    }

}
