/*
 * Computes the triangle area, circumcentre, incentre and both radii for three points, entirely
 * through named expressions registered on the panel. There is no calculate method, and each
 * expression uses input coordinates or names defined by earlier expressions.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 告诉任意三点，计算它们的内接圆外接圆圆心的坐标、半径和三角形面积
 （ 输 入：
 　　a）A点 xa,ya
 　　b）	B点 xb,yb
 　　c）C点 xc,yc　）
 　　输出：　面积S  外心O的 xo,yo 内心 xi,yi  半径 R,r
 */

public class Coord_ThreePointCal extends ActivityBaseConfig {

    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();
        page.imageid = R.drawable.bk_threepoint;

        page.addParams(new UiDescriptorOfCoordinateEdit("A点", "xa", "ya", true));
        page.addParams(new UiDescriptorOfCoordinateEdit("B点", "xb", "yb", true));
        page.addParams(new UiDescriptorOfCoordinateEdit("C点", "xc", "yc", true));

        page.addResult(new UiDescriptorOfTextView("三角形面积").setName("S"));
        page.addResult(new UiDescriptorOfCoordinateEdit("外接圆心", "xo", "yo", false));
        page.addResult(new UiDescriptorOfCoordinateEdit("内切圆心", "xi", "yi", false));


        page.addResult(new UiDescriptorOfTextView("外接圆半径").setName("R"));
        page.addResult(new UiDescriptorOfTextView("内切圆半径").setName("r"));


        // a, b, c and d, e, f form the linear equations a·x + b·y = c and d·x + e·y = f. They come
        // from setting the circumcentre's squared distances equal, first to A and B, then to B and
        // C.
        page.addExpress("a", "2×(xb-xa)");
        page.addExpress("b", "2×(yb-ya)");
        page.addExpress("c", "xb^2+yb^2-xa^2-ya^2");
        page.addExpress("d", "2×(xc-xb)");
        page.addExpress("e", "2×(yc-yb)");
        page.addExpress("f", "xc^2+yc^2-xb^2-yb^2");
        // al, bl and cl are the side lengths opposite A, B and C, which the incentre weights need.
        page.addExpress("al", "√((xc-xb)^2+(yc-yb)^2)");
        page.addExpress("bl", "√((xc-xa)^2+(yc-ya)^2)");
        page.addExpress("cl", "√((xb-xa)^2+(yb-ya)^2)");

        page.addExpress("C", "al+bl+cl");
        // This is Heron's formula, with C as the perimeter.
        page.addExpress("S", "√((C/2)×(C/2-al)×(C/2-bl)×(C/2-cl))");

        // Cramer's rule solves the two equations, and the shared denominator b×d−e×a is zero for
        // collinear points, where S is also 0. Example: A(0,0), B(4,0) and C(0,3) give S = 6,
        // circumcentre (2, 1.5), R = 2.5, incentre (1, 1) and r = 2×6/12 = 1.
        page.addExpress("xo", "(b×f-e×c)/(b×d-e×a)");
        page.addExpress("yo", "(d×c-a×f)/(b×d-e×a)");
        page.addExpress("xi", "(al×xa+bl×xb+cl×xc)/C");
        page.addExpress("yi", "(al×ya+bl×yb+cl×yc)/C");
        page.addExpress("R", "√((xo-xa)×(xo-xa)+(yo-ya)×(yo-ya))");
        page.addExpress("r", "2×S/C");

        page.setRecordable(true);

        addConfig(page);

    }

}
