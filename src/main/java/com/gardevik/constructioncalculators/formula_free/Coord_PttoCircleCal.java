/*
 * Finds the two points where tangents from an outside point A touch a circle with centre B and
 * radius r, plus the tangent length. StartConfig registers one recordable panel. doCalculate reads
 * the centre, point and radius and rejects a point on or inside the circle. It then intersects the
 * circle around A whose radius is the tangent length with the given circle. That intersection
 * reduces to a straight chord line, solved in one of three branches depending on whether AB is
 * vertical, horizontal or slanted.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;
import com.gardevik.constructioncalculators.utils.NumberUtils;

/**
 * 知道圆心和圆半径以及圆外一点，求过圆外点的切线和它与圆的两个切点
 （ 输 入：
 　　a）中心坐标 xb,yb
 　　b）	圆半径
 　　c）外点A的坐标xa,ya
 ）
 　　输出：　切线的长度，切点C的 xc,yc 　C’的 xd,yd
 */

public class Coord_PttoCircleCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private static String center = "圆心";
    private static String point = "外点";
    private static String radius = "圆半径";

    private static String contact1 = "切点1";
    private static String contact2 = "切点2";
    private static String distance = "切线长";


    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();

        page.imageid = R.drawable.bk_pttocircle;

        page.addParams(new UiDescriptorOfCoordinateEdit(center, "xb", "yb", true));
        page.addParams(new UiDescriptorOfCoordinateEdit(point, "xa", "ya", true));

        page.addParams(new UiDescriptorOfEditText(radius));

        page.addResult(new UiDescriptorOfCoordinateEdit(contact1, "xc", "yc", false));

        page.addResult(new UiDescriptorOfCoordinateEdit(contact2, "xd", "yd", false));

        page.addResult(new UiDescriptorOfTextView(distance));

        page.setRecordable(true);

        addConfig(page);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {

        /**
         * 中心
         */
        Double xb = paramsContainer.getValue("xb");
        Double yb = paramsContainer.getValue("yb");

        /**
         * 半径
         */
        Double radiusvl = paramsContainer.getValue(radius);

        /**
         * 外点
         */
        Double xa = paramsContainer.getValue("xa");
        Double ya = paramsContainer.getValue("ya");


        /*
        切点(x,y)同时满足：
            (x - xa)^2 + (y - ya)^2 = dis^2
            (x - xb)^2 + (y - yb)^2 = r^2
        两式相减得直线 (xb - xa) * x + (yb - ya) * y = D，再与第一式联立求解
        */


        if (xa == null || xb == null || ya == null || yb == null || radiusvl == null) {
            pushToast();
            return false;
        }

        // K1 is the squared distance from A to the centre. When it is not larger than r², A is on
        // or inside the circle, so a specific prompt is shown. When A equals the centre, K1 is 0,
        // so that case is rejected here too, before any branch divides by xb - xa or yb - ya.
        double K1 = (xb - xa) * (xb - xa) + (yb - ya) * (yb - ya);
        if (K1 <= radiusvl * radiusvl) {
            pushToast(R.string.promptPttoCircle);
            return false;
        }

        // Each tangent point forms a right angle with A and the centre, so tangent length² = |AB|²
        // - r².
        double dis = Math.sqrt(K1 - radiusvl * radiusvl);

        // D is the right side of the chord line (xb-xa)x + (yb-ya)y = D, obtained by subtracting
        // the two circle equations. Example: centre (0,0), r = 3 and A(5,0) give K1 = 25, dis = 4
        // and D = (16 - 9 - 25 - 0)/2 = -9.
        double D = (dis * dis - radiusvl * radiusvl - (xa * xa - xb * xb) - (ya * ya - yb * yb)) / 2;


        Double xd, yd, xc, yc;

        // When A is directly above or below the centre, the chord is horizontal at y = D/(yb-ya).
        // Both tangent points share that y and sit symmetrically at xa ± the remaining horizontal
        // offset.
        if (NumberUtils.isZero(xb - xa)) {

            yd = D / (yb - ya);
            yc = yd;
            xc =  Math.sqrt(dis * dis - (yc - ya) * (yc - ya)) + xa ;
            xd = -Math.sqrt(dis * dis - (yc - ya) * (yc - ya)) + xa ;

        } else if(NumberUtils.isZero(yb - ya)) {
            xd = D / (xb - xa);
            xc= xd;
            yc =  Math.sqrt(dis * dis - (xc - xa) * (xc - xa)) + ya ;
            yd = -Math.sqrt(dis * dis - (xc - xa) * (xc - xa)) + ya ;

        }else
        {
            // Otherwise the chord is rewritten as x - xa = k1·y + m1 and substituted into (x-xa)²
            // + (y-ya)² = dis². This gives the quadratic a·y² + b·y + c = 0, whose two roots are
            // the tangent y values; each x then comes from the chord line.
            double k1 = (ya - yb) / (xb - xa);
            double m1 = D / (xb - xa) - xa;


            double a = k1 * k1 + 1;
            double b = 2 * k1 * m1 - 2 * ya;
            double c = m1 * m1 + ya * ya - dis * dis;
            yc = (-b + Math.sqrt((b * b - 4 * a * c))) / (2 * a);
            yd = (-b - Math.sqrt((b * b - 4 * a * c))) / (2 * a);
            xc = (D - (yb - ya) * yc) / (xb - xa);
            xd = (D - (yb - ya) * yd) / (xb - xa);
        }


        // A non-finite result makes the method toast and return false before any output is
        // written.
        if (Double.isInfinite(dis) || Double.isInfinite(xd)
                || Double.isInfinite(xd) || Double.isNaN(dis)) {
            pushToast();
            return false;
        }

        if (Double.isNaN(xd) || Double.isNaN(yd)) {
            pushToast();
            return false;
        }

        // The tangent length's text view has no setName, so the value is stored under its label.
        paramsContainer.setValue(distance, dis);

        paramsContainer.setValue("xc", xc);
        paramsContainer.setValue("yc", yc);

        paramsContainer.setValue("xd", xd);
        paramsContainer.setValue("yd", yd);

        return true;
    }


}
