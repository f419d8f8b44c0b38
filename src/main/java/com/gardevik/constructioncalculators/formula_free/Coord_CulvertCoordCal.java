/*
 * Sets up a culvert layout panel whose results are computed from the formula strings registered
 * with addExpress rather than by Java arithmetic. From a center point, heading a, skew angle b and
 * design width dl, it places a left and a right point at distances ld and rd along the line
 * through the center at angle a+b. Points 1 to 6 then sit ±dl/sin(b) along the heading from the
 * left, center and right points. The formulas take angles in degrees, as their 90 and 180 offsets
 * show.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

public class Coord_CulvertCoordCal extends ActivityBaseConfig {

    private static String center = "中心点";
    private static String angel1 = "前进方位角";
    private static String angel2 = "偏角";
    private static String designL = "设计宽度";
    private static String leftdis = "左边距离";
    private static String rightdis = "右边距离";
    private static String side = "斜宽";

    @Override
    public void StartConfig() {
        GPanelUIConfig config = new GPanelUIConfig();
        config.imageid = R.drawable.bk_handong;
        config.addParams(new UiDescriptorOfCoordinateEdit(center, "cx", "cy", true));
        config.addParams(new UiDescriptorOfAngle(angel1, true).setName("a"));
        config.addParams(new UiDescriptorOfAngle(angel2, true, 2).setName("b"));
        config.addParams(new UiDescriptorOfEditText(designL).setName("dl"));
        config.addParams(new UiDescriptorOfEditText(leftdis).setName("ld"));
        config.addParams(new UiDescriptorOfEditText(rightdis).setName("rd"));
        config.addResult(new UiDescriptorOfCoordinateEdit("左", "lx", "ly", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("右", "rx", "ry", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("1", "xa", "ya", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("2", "xb", "yb", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("3", "xc", "yc", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("4", "xd", "yd", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("5", "xe", "ye", false));
        config.addResult(new UiDescriptorOfCoordinateEdit("6", "xf", "yf", false));

        // dl/sin(b) stretches the design width along the heading when the crossing is skewed: b=90
        // keeps dl, b=30 doubles it. Point 2 is ahead of the center along a, and point 5 is behind
        // it at a−180.
        config.addExpress("xb", "cx+(dl/sin(b))×cos(a)");
        config.addExpress("yb", "cy+(dl/sin(b))×sin(a)");
        config.addExpress("xe", "cx+(dl/sin(b))×cos(a-180)");
        config.addExpress("ye", "cy+(dl/sin(b))×sin(a-180)");

        // Expanded, this moves the center by rd in direction a+b; for example, center (0,0), a=0,
        // b=90, rd=3 gives (0,3).
        config.addExpress("rx","cx+(rd×cos(b)×cos(a))+(rd×sin(b)×cos(a+90))");
        config.addExpress("ry","cy+(rd×cos(b)×sin(a))+(rd×sin(b)×sin(a+90))");
        // Points 3 and 6 repeat the ±dl/sin(b) step from the right point, so they depend on rx and
        // ry; with dl=2 in the example they are (2,3) and (−2,3).
        config.addExpress("xc", "rx+(dl/sin(b))×cos(a)");
        config.addExpress("yc", "ry+(dl/sin(b))×sin(a)");
        config.addExpress("xf", "rx+(dl/sin(b))×cos(a-180)");
        config.addExpress("yf", "ry+(dl/sin(b))×sin(a-180)");
        // The left point is the center moved by ld in direction a+b+180, opposite the right point
        // across the center; points 1 and 4 then step ±dl/sin(b) from it.
        config.addExpress("lx", "cx+ld×cos(b)×cos(a-180)-ld×sin(b)×cos(a+90)");
        config.addExpress("ly", "cy+ld×cos(b)×sin(a-180)-ld×sin(b)×sin(a+90)");
        config.addExpress("xa", "lx+(dl/sin(b))×cos(a)");
        config.addExpress("ya", "ly+(dl/sin(b))×sin(a)");
        config.addExpress("xd", "lx+(dl/sin(b))×cos(a-180)");
        config.addExpress("yd", "ly+(dl/sin(b))×sin(a-180)");
        config.setRecordable(true);
        addConfig(config);
    }

}
