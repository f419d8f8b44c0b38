/*
 * Sets up one panel for a rectangle in which length l and width w give perimeter, area, diagonal
 * and the two angles the diagonal makes. Each of these has its own formula, and no result feeds
 * another.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 平面几何计算器：矩形计算器
 */

public class Geometry_RectangleCal extends ActivityBaseConfig {
    private static String lenth = "长度";
    private static String width = "宽度";
    private static String zc = "矩形周长";
    private static String area = "矩形面积";
    private static String djxc = "矩形对角线长";
    private static String angle1 = "角a";
    private static String angle2 = "角b";
    @Override
    public void StartConfig() {

        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_rectangle;
        config1.addParams(new UiDescriptorOfEditText(lenth).setName("l"));
        config1.addParams(new UiDescriptorOfEditText(width).setName("w"));
        config1.addResult(new UiDescriptorOfTextView(zc).setName("zc"));
        config1.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        config1.addResult(new UiDescriptorOfTextView(djxc).setName("L"));
        // Both angles are shown through angle widgets, and for positive l and w they always add up
        // to a right angle.
        config1.addResult(new UiDescriptorOfAngle(angle1,false).setName("a"));
        config1.addResult(new UiDescriptorOfAngle(angle2,false).setName("b"));
        config1.addExpress("zc", "2×(l+w)");
        config1.addExpress("ar", "l×w");
        config1.addExpress("L", "√(l^(2)+w^(2))");
        // Angle a comes from the ratio w/l and b from l/w, so a zero length or width divides by
        // zero. For l=4 and w=3: perimeter 14, area 12, diagonal 5, a≈36.87° and b≈53.13°.
        config1.addExpress("a", "atan(w/l)");
        config1.addExpress("b", "atan(l/w)");
        config1.setRecordable(true);
        configs.add(config1);
    }
}
