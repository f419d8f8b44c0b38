/*
 * Configures three panels for a regular polygon. Each takes the side count n plus one known size
 * (side length, circumradius R or inradius r) and derives the rest. In every panel the central
 * angle a = 360/n is defined first, and the other formulas build on it and on R: area is
 * R²·sin(a)·n/2, side is 2R·sin(a/2) and the interior angle is 180−a. All three panels are marked
 * recordable and appended to configs in the order 1, 2, 3.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 平面几何计算器：正多边形计算器
 */

public class Geometry_PolygonCal extends ActivityBaseConfig {

    private static String radius_R ="正多边形外径R";
    private static String radius_r ="正多边形内径r";
    private static String sidenum ="边数";
    private static String area = "正多边形面积";
    private static String angle = "正多边形中心角a";
    private static String sidelen = "正多边形边长l";
    private static String perimeter = "正多边形周长";
    private static String in_angle = "正多边形内角b";
    @Override
    public void StartConfig() {
        GPanelUIConfig config1 = new GPanelUIConfig();
        config1.imageid = R.drawable.bk_lotside;
        config1.setTitle("已知\n边长和边数");
        config1.addParams(new UiDescriptorOfEditText(sidelen).setName("sl"));
        config1.addParams(new UiDescriptorOfEditText(sidenum).setName("n"));
        config1.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        config1.addResult(new UiDescriptorOfTextView(perimeter).setName("p"));
        // The central and interior angles are shown through angle widgets rather than plain text
        // views. An n of zero makes 360/n divide by zero.
        config1.addResult(new UiDescriptorOfAngle(angle,false).setName("a"));
        config1.addResult(new UiDescriptorOfAngle(in_angle,false).setName("ia"));
        config1.addResult(new UiDescriptorOfTextView(radius_R).setName("R"));
        config1.addResult(new UiDescriptorOfTextView(radius_r).setName("r"));
        config1.addExpress("a", "360/n");
        // R is solved from the side length so that area and inradius can reuse the same R-based
        // formulas as the other panels. For n=6 and sl=2: a=60, R=2/(2·sin 30)=2, area=4·sin
        // 60·6/2≈10.39, perimeter 12, interior angle 120 and r=cos 30·2≈1.73.
        config1.addExpress("R", "sl/(2×sin(a/2))");
        config1.addExpress("ar", "R^(2)×sin(a)×n/2");
        config1.addExpress("p", "sl×n");
        config1.addExpress("ia", "180-a");
        config1.addExpress("r", "cos(a/2)×R");

        GPanelUIConfig config2 = new GPanelUIConfig();
        config2.setTitle("已知\n外径和边数");
        config2.addParams(new UiDescriptorOfEditText(radius_R).setName("R"));
        config2.addParams(new UiDescriptorOfEditText(sidenum).setName("n"));
        config2.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        config2.addResult(new UiDescriptorOfAngle(angle,false).setName("a"));
        config2.addResult(new UiDescriptorOfTextView(sidelen).setName("sl"));
        config2.addResult(new UiDescriptorOfTextView(perimeter).setName("p"));
        config2.addResult(new UiDescriptorOfAngle(in_angle,false).setName("ia"));
        config2.addResult(new UiDescriptorOfTextView(radius_r).setName("r"));
        config2.addExpress("a", "360/n");
        config2.addExpress("ar", "R^(2)×sin(a)×n/2");
        // Here the side length is the chord of the central angle, 2R·sin(a/2), which inverts the R
        // formula of the first panel.
        config2.addExpress("sl", "2×R×sin(a/2)");
        config2.addExpress("p", "sl×n");
        config2.addExpress("ia", "180-a");
        config2.addExpress("r", "cos(a/2)×R");

        GPanelUIConfig config3 = new GPanelUIConfig();
        config3.setTitle("已知\n内径和边数");
        config3.addParams(new UiDescriptorOfEditText(radius_r).setName("r"));
        config3.addParams(new UiDescriptorOfEditText(sidenum).setName("n"));
        config3.addResult(new UiDescriptorOfTextView(area).setName("ar"));
        config3.addResult(new UiDescriptorOfAngle(angle,false).setName("a"));
        config3.addResult(new UiDescriptorOfTextView(sidelen).setName("sl"));
        config3.addResult(new UiDescriptorOfTextView(perimeter).setName("p"));
        config3.addResult(new UiDescriptorOfAngle(in_angle,false).setName("ia"));
        config3.addResult(new UiDescriptorOfTextView(radius_R).setName("R"));
        config3.addExpress("a", "360/n");
        // The inradius is the side adjacent to the half-angle a/2, so R = r/cos(a/2). This panel
        // has no r expression because r is the input. Example: r=√3 with n=6 gives R=2.
        config3.addExpress("R", "r/cos(a/2)");
        config3.addExpress("ar", "R^(2)×sin(a)×n/2");
        config3.addExpress("sl", "2×R×sin(a/2)");
        config3.addExpress("p", "sl×n");
        config3.addExpress("ia", "180-a");
        config1.setRecordable(true);
        config2.setRecordable(true);
        config3.setRecordable(true);
        configs.add(config1);
        configs.add(config2);
        configs.add(config3);
    }
}
