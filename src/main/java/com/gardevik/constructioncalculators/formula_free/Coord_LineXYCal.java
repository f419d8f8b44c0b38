/*
 * Places points relative to a segment A→B. It walks a given length from A along the AB direction
 * to get O, then offsets O by a given distance on each side of the line to get C and C'.
 * StartConfig builds one recordable panel whose coordinate fields are keyed xa…yd. doCalculate
 * reads those keys, computes the points and writes the six result coordinates back into the same
 * container. It shows a toast and returns false when an input is missing or the arithmetic breaks
 * down.
 */
package com.gardevik.constructioncalculators.formula_free;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GBasePanel;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfCoordinateEdit;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.formula_base.ActivityBaseConfig;

/**
 * 已知一点A和AB方向及AB长度,在AB上任一点M,已知M点方向有距离某值的平行线
 * （ 输 入：
 　　a）起点A 的 xa,ya
 　　b）终点 B 的 xb,yb
 　　c）	M点距 A点的距离
 　　d）平行线的 距离 ）
 　　输出：　 O点的 xo,yo  　C的 xc,yc 　C \'的 xd,yd
 */

public class Coord_LineXYCal extends ActivityBaseConfig implements GBasePanel.ICalculate {
    private static String line_A = "起点A";
    private static String line_B = "终点B";
    private static String veclen = "沿AB方向的长度";
    private static String distance = "外点到AB的距离";

    private static String cuipt = "垂点O";
    private static String pluspt = "左侧外点C";
    private static String minuspt = "右侧外点C'";

    @Override
    public void StartConfig() {
        GPanelUIConfig page = new GPanelUIConfig();

        page.imageid = R.drawable.bk_outpt;

        page.addParams(new UiDescriptorOfCoordinateEdit(line_A, "xa", "ya", true));
        page.addParams(new UiDescriptorOfCoordinateEdit(line_B, "xb", "yb", true));


        page.addParams(new UiDescriptorOfEditText(
                veclen));
        page.addParams(new UiDescriptorOfEditText(
                distance));


        page.addResult(new UiDescriptorOfCoordinateEdit(cuipt, "xo", "yo", false));

        page.addResult(new UiDescriptorOfCoordinateEdit(pluspt, "xc", "yc", false));

        page.addResult(new UiDescriptorOfCoordinateEdit(minuspt, "xd", "yd", false));

        page.setRecordable(true);

        addConfig(page);
    }

    @Override
    public boolean doCalculate(GParamsContainer paramsContainer) {

        Double xa = paramsContainer.getValue("xa");
        Double ya = paramsContainer.getValue("ya");
        Double xb = paramsContainer.getValue("xb");
        Double yb = paramsContainer.getValue("yb");
        // The two plain number fields were registered without setName, so their values are read
        // back under their label strings veclen and distance.
        Double veclenvl = paramsContainer.getValue(veclen);

        Double distancevl = paramsContainer.getValue(distance);

        if (xa == null || xb == null || ya == null || yb == null || veclenvl == null || distancevl == null) {
            pushToast();
            return false;
        }
        /*
        （1）AB方向的单位向量 (vecVX, vecVY)
        （2）与AB垂直的单位向量 (upX, upY)
        （3）O点沿AB方向偏移给定长度，C和C'沿垂直方向两侧各偏移给定距离
        */
        double ABlen = Math.sqrt((xb - xa) * (xb - xa) + (yb - ya) * (yb - ya));
        // Dividing by ABlen makes (vecVX, vecVY) a unit vector, so veclenvl is in the same units
        // as the coordinates. If A and B coincide, ABlen is 0, both components become NaN and the
        // NaN check on xo below rejects the input.
        double vecVX = (xb - xa) / ABlen;
        double vecVY = (yb - ya) / ABlen;

        // (-vecVY, vecVX) is the AB direction turned a quarter turn counterclockwise. Dividing by
        // the length of (vecVX, vecVY), already 1 up to rounding, keeps it a unit normal.
        double upX = -vecVY / Math.sqrt(vecVY * vecVY + vecVX * vecVX);
        double upY = vecVX / Math.sqrt(vecVY * vecVY + vecVX * vecVX);

        // Example: A(0,0), B(10,0), length 4 and distance 3 give a unit vector (1,0), a normal
        // (0,1), O = (4,0), C = (4,-3) and C' = (4,3).
        Double xo = xa + veclenvl * vecVX;
        Double yo = ya + veclenvl * vecVY;

        // C lies on the side opposite the normal and C' on the side it points to, each
        // |distancevl| from O. A negative distance swaps the two.
        Double xc = xo - distancevl * upX;
        Double yc = yo - distancevl * upY;

        Double xd = xo + distancevl * upX;
        Double yd = yo + distancevl * upY;

        if (Double.isInfinite(xo) || Double.isNaN(xo) || Double.isInfinite(xc)
                || Double.isInfinite(yc)
                || Double.isInfinite(xd)
                || Double.isNaN(yd)) {
            pushToast();
            return false;
        }


        // Results are written under the same keys the result descriptors in StartConfig declare.
        paramsContainer.setValue("xo", xo);
        paramsContainer.setValue("yo", yo);
        paramsContainer.setValue("xc", xc);
        paramsContainer.setValue("yc", yc);
        paramsContainer.setValue("xd", xd);
        paramsContainer.setValue("yd", yd);

        return true;
    }


}
