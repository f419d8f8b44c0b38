/*
 * Converts points between a rotated, shifted construction grid and the survey grid. Two recordable
 * pages share the origin keys xo, yo and the angle key a. The first rotates a construction point
 * by a and adds the origin. The second subtracts the origin and rotates back by -a, so feeding one
 * page's output into the other returns the starting point.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfAngle;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 已知施工坐标系原点在大地坐标系坐标 x0,y0
 （ 输 入：
 　　a）施工坐标系相对大地坐标系的偏角 a
 　　b）施工坐标系中的点 xpw,ypw
 ）
 　　输出：　施工点在大地坐标系的坐标 xpe,ype
 　　反算：
 　　输入：　大地坐标系点坐标 xpe,ype
 　　输出：　施工坐标系的坐标 xpw,ypw
 */

public class Coord_WorldConvertCal extends ActivityBaseConfig {


    private static String workO = "施工原点O'的大地坐标,如图示(x0,y0)";
    private static String workPt = "已知P点的施工坐标,如图示(xp',yp')";
    private static String toearthPt = "转后P点的大地坐标";

    private static String earthPt = "已知P点的大地坐标,如图示(xp,yp)";
    private static String toworkPt = "转后P点的施工坐标";
    private static String angle = "偏角";

    @Override
    public void StartConfig() {


        GPanelUIConfig page1 = new GPanelUIConfig();

        page1.imageid = R.drawable.bk_worldconvert;

        page1.addParams(new UiDescriptorOfCoordinateEdit(
                workO, "xo", "yo", true));
        page1.addParams(new UiDescriptorOfCoordinateEdit(
                workPt, "xpw", "ypw", true));
        page1.addParams(new UiDescriptorOfAngle(angle,
                true).setName("a"));

        page1.addResult(new UiDescriptorOfCoordinateEdit(
                toearthPt, "xpe", "ype", false));


        // This is a rotation by a followed by a shift to the origin. Example: origin (100, 200), a
        // quarter turn (cos 0, sin 1) and P'(1, 0) give (100, 201).
        page1.addExpress("xpe", "xo+xpw*cos(a)-ypw*sin(a)");
        page1.addExpress("ype", "yo+xpw*sin(a)+ypw*cos(a)");

        GPanelUIConfig page2 = new GPanelUIConfig();


        page2.addParams(new UiDescriptorOfCoordinateEdit(
                workO, "xo", "yo", true));
        page2.addParams(new UiDescriptorOfCoordinateEdit(
                earthPt, "xpe", "ype", true));
        page2.addParams(new UiDescriptorOfAngle(angle,
                true).setName("a"));
        page2.addResult(new UiDescriptorOfCoordinateEdit(
                toworkPt, "xpw", "ypw", false));

        // This is the inverse of page1: the transposed rotation applied to the offset from the
        // origin. With the example numbers, (100, 201) maps back to (1, 0).
        page2.addExpress("xpw", "(xpe-xo)*cos(a)+(ype-yo)*sin(a)");
        page2.addExpress("ypw", "-(xpe-xo)*sin(a)+(ype-yo)*cos(a)");

        // The titles tell the two pages apart, since both use identical origin and angle labels.
        page1.setTitle("施工坐标\n转大地坐标");
        page2.setTitle("大地坐标\n转施工坐标");


        page1.setRecordable(true);
        page2.setRecordable(true);

        addConfig(page1);
        addConfig(page2);
    }

}
