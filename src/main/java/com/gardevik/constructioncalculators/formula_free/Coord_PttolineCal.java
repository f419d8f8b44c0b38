/*
 * Projects an outside point C onto the line through A and B. It returns the foot D, the
 * perpendicular distance and D's distances to A and B. StartConfig sets up a recordable panel with
 * three coordinate inputs and results named xd/yd, d, dA and dB. doCalculate writes the line in
 * the form Ax + By + C = 0, derives the distance and the foot in closed form from those
 * coefficients, and writes everything back under the same names.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 点到直线的垂距
 （ 输 入：
 　　a）直线上的 点A  xa,ya
 　　b）直线上的 点B  xb,yb
 　　c）直线外的点 点C  xc,yc
 　　输出：　垂点 D的xd,yd 　距离 ,到 点A的距离 ,到点B的距离
 */

public class Coord_PttolineCal extends ActivityBaseConfig  implements GBasePanel.ICalculate {

    private static String line_s = "直线A点";
    private static String line_e = "直线B点";
    private static String point = "外点";

    private static String stroke = "垂点";
    private static String distance = "垂距";
    private static String distanceToA = "垂点到A点的距离";
    private static String distanceToB = "垂点到B点的距离";


    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();

        page.imageid = R.drawable.bk_pointtoline;


        page.addParams(new UiDescriptorOfCoordinateEdit(line_s, "xa", "ya", true));
        page.addParams(new UiDescriptorOfCoordinateEdit(line_e, "xb", "yb", true));
        page.addParams(new UiDescriptorOfCoordinateEdit(point, "xc", "yc", true));

        page.addResult(new UiDescriptorOfCoordinateEdit(stroke, "xd", "yd", false));

        page.addResult(new UiDescriptorOfTextView(distance).setName("d"));
        page.addResult(new UiDescriptorOfTextView(distanceToA).setName("dA"));
        page.addResult(new UiDescriptorOfTextView(distanceToB).setName("dB"));

        page.setRecordable(true);

        addConfig(page);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {

        /**
         * 起点
         */
        Double xa = paramsContainer.getValue("xa");
        Double ya = paramsContainer.getValue("ya");

        /**
         * 终点
         */
        Double xb = paramsContainer.getValue("xb");
        Double yb = paramsContainer.getValue("yb");

        /**
         * 外点
         */
        Double xc = paramsContainer.getValue("xc");
        Double yc = paramsContainer.getValue("yc");

        if (xa == null || xb == null || xc == null || ya == null || yb == null || yc == null) {
            pushToast();
            return false;
        }

        /*
        （1）由A和B写出直线方程Ax+By+C=0；
            A=yb-ya;B=xa-xb;C=xb*ya-xa*yb
            （2）将外点代入点到直线的距离公式dis=|A*xc+B*yc+C|/sqrt（A*A+B*B)
         */

        double A = yb - ya;
        // (A, B) is a normal to AB, so A² + B² is zero only when the two line points coincide. The
        // distance and foot then become NaN and the checks below stop the calculation.
        double B = xa - xb;
        double C = xb * ya - xa * yb;

        Double dis = Math.abs(A * xc + B * yc + C) / Math.sqrt(A * A + B * B);
        // These are the foot-of-perpendicular formulas for Ax + By + C = 0. Example: A(0,0),
        // B(4,0) and C(1,3) give coefficients 0, -4 and 0, a distance of |-12|/4 = 3 and the foot
        // (16/16, 0/16) = (1, 0).
        Double xd = (B * B * xc - A * B * yc - A * C) / (A * A + B * B);
        Double yd = (-A * B * xc + A * A * yc - B * C) / (A * A + B * B);


        if (Double.isInfinite(dis) || Double.isInfinite(xd)
                || Double.isInfinite(xd) || Double.isNaN(dis)) {

            pushToast();
            return false;
        }

        if (Double.isNaN(xd) || Double.isNaN(yd)) {
            pushToast();
            return false;
        }

        // dA and dB are unsigned Euclidean lengths from the foot, 1 and 3 in the example, so they
        // do not show whether D lies between A and B.
        Double dA = Math.sqrt((xd - xa) * (xd - xa) + (yd - ya) * (yd - ya));
        Double dB = Math.sqrt((xd - xb) * (xd - xb) + (yd - yb) * (yd - yb));


        // The keys match the setName values given to the result text views.
        paramsContainer.setValue("d", dis);

        paramsContainer.setValue("xd", xd);
        paramsContainer.setValue("yd", yd);

        paramsContainer.setValue("dA", dA);
        paramsContainer.setValue("dB", dB);

        return true;
    }


}
