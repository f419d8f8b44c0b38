/*
 * Robolectric tests that drive each free calculator of the 坐标 category through the FormulaScreens
 * helpers. Each test opens a calculator by its listed name, types values, presses 计算 and reads
 * back points, results or table cells, then compares them with values worked out independently,
 * next to each assertion. Some tests switch tab and clear the inputs before a second calculation
 * on the same screen. The spiral-curve test reuses one screen for the main points and then the
 * 等距多点 tab. The import test needs the calculation in 坐标正反算 to happen first, because the 导入 list of
 * the second calculator is expected to contain the start point typed there.
 */
package com.gardevik.constructioncalculators.formula;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 坐标 (set 109): each free calculator opened from the category page, values typed on the keypad, 计算, results
 * read as shown (2 decimals). Coordinates are surveying ones: X north, Y east, azimuths clockwise from north.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateCalculatorsTest {

    /**
     * Results appear rounded to 2 decimals, so a correct value can be off by up to 0.005; 0.006
     * leaves a little room for floating-point error on top of that.
     */
    private static final double SHOWN = 0.006;

    @Before
    public void host() throws Exception {
        AppTestSupport.host();
    }

    private static Activity open(String name) throws Exception {
        // Each calculator is reached through the 坐标 category page, so the name passed in must
        // match the entry exactly as listed there.
        return FormulaScreens.pick(FormulaScreens.category("坐标", null), name);
    }

    /**
     * shown[0] is X (north) and shown[1] is Y (east), as the point helper returns them.
     */
    private static void assertPoint(double x, double y, double[] shown) {
        assertEquals(x, shown[0], SHOWN);
        assertEquals(y, shown[1], SHOWN);
    }

    @Test
    public void forwardAndInverseSurveyingProblems() throws Exception {
        Activity s = open("坐标正反算");
        FormulaScreens.type(s, "起点", "100", "200");
        FormulaScreens.type(s, "距离", "50");
        // Azimuths are typed as three parts, degrees, minutes and seconds, here 30°0′0″.
        FormulaScreens.type(s, "方位角", "30", "0", "0");
        FormulaScreens.calculate(s);
        // X = 100 + 50·cos30°, Y = 200 + 50·sin30°
        assertPoint(143.30, 225.00, FormulaScreens.point(s, "终点"));

        FormulaScreens.tab(s, "坐标反算");
        // The inputs are cleared after the tab switch so the inverse calculation starts from empty
        // boxes and not from the forward problem's values.
        FormulaScreens.clear(s);
        FormulaScreens.type(s, "起点", "100", "200");
        FormulaScreens.type(s, "终点", "60", "170");
        FormulaScreens.calculate(s);
        // ΔX = -40, ΔY = -30: 3-4-5 triangle, third quadrant: 180° + atan(30/40) = 216°52′11.63″
        assertEquals(50, FormulaScreens.result(s, "距离"), SHOWN);
        // A tolerance of 0.00001° is about 0.036″, which is enough to tell 216°52′11.63″ from its
        // neighbours to the hundredth of a second.
        assertEquals(216.869898, FormulaScreens.degrees(s, "方位角"), 0.00001);
    }

    @Test
    public void pointToLineFootAndDistances() throws Exception {
        Activity s = open("点到线的距离");
        FormulaScreens.type(s, "直线A点", "1", "1");
        FormulaScreens.type(s, "直线B点", "7", "9");
        FormulaScreens.type(s, "外点", "8", "1");
        FormulaScreens.calculate(s);
        // AB has direction (0.6, 0.8) and length 10; AC = (7, 0) projects 4.2 on it and 7·0.8 = 5.6 across it.
        assertPoint(3.52, 4.36, FormulaScreens.point(s, "垂点"));
        assertEquals(5.6, FormulaScreens.result(s, "垂距"), SHOWN);
        assertEquals(4.2, FormulaScreens.result(s, "垂点到A点的距离"), SHOWN);
        assertEquals(5.8, FormulaScreens.result(s, "垂点到B点的距离"), SHOWN);
        // its mirror image across AB, on the other side, is just as far away
        FormulaScreens.type(s, "外点", "-0.96", "7.72");
        FormulaScreens.calculate(s);
        // Only 垂距 is checked; the foot stays (3.52, 4.36), because −0.96 = 2·3.52 − 8 and 7.72 =
        // 2·4.36 − 1.
        assertEquals(5.6, FormulaScreens.result(s, "垂距"), SHOWN);
    }

    @Test
    public void tangentsFromAPointToACircle() throws Exception {
        Activity s = open("点到圆切点");
        FormulaScreens.type(s, "圆心", "2", "3");
        FormulaScreens.type(s, "外点", "7", "15");
        FormulaScreens.type(s, "圆半径", "5");
        FormulaScreens.calculate(s);
        // |OP| = 13, r = 5: tangent 12; the touching points lie 25/13 from O along OP and 60/13 to either side.
        assertEquals(12, FormulaScreens.result(s, "切线长"), SHOWN);
        double[] t1 = FormulaScreens.point(s, "切点1");
        double[] t2 = FormulaScreens.point(s, "切点2");
        // The two touching points may be listed in either order. The one with X = 7, namely O +
        // (125 + 720, 300 − 300)/169 = (7, 3), is moved into t1 before comparing.
        if (Math.abs(t1[0] - 7) > 0.01) {
            double[] swap = t1;
            t1 = t2;
            t2 = swap;
        }
        assertPoint(7, 3, t1);
        assertPoint(2 + (125 - 720) / 169.0, 3 + (300 + 300) / 169.0, t2);
    }

    @Test
    public void crossingOfTwoLines() throws Exception {
        Activity s = open("两直线交点");
        FormulaScreens.type(s, "直线A点", "0", "0");
        FormulaScreens.type(s, "直线B点", "4", "2");
        FormulaScreens.type(s, "直线C点", "0", "4");
        FormulaScreens.type(s, "直线D点", "4", "0");
        FormulaScreens.calculate(s);
        // y = x/2 meets y = 4 - x at x = 8/3; the lines lie at 26.565° and 135°, 108.435° apart: acute angle 71.565°.
        assertPoint(8 / 3.0, 4 / 3.0, FormulaScreens.point(s, "交点"));
        assertEquals(180 - 135 + Math.toDegrees(Math.atan(0.5)), FormulaScreens.degrees(s, "夹角"), 0.0001);
    }

    @Test
    public void circumcircleAndIncircleOfThreePoints() throws Exception {
        Activity s = open("三点坐标求圆心");
        FormulaScreens.type(s, "A点", "1", "2");
        FormulaScreens.type(s, "B点", "7", "2");
        FormulaScreens.type(s, "C点", "1", "10");
        FormulaScreens.calculate(s);
        // right angle at A, legs 6 and 8, hypotenuse 10: area 24, circumcentre the middle of BC, inradius (6+8-10)/2
        assertEquals(24, FormulaScreens.result(s, "三角形面积"), SHOWN);
        assertPoint(4, 6, FormulaScreens.point(s, "外接圆心"));
        // The legs run along the axes from A, so the incentre lies r = 2 along both of them: (1 +
        // 2, 2 + 2).
        assertPoint(3, 4, FormulaScreens.point(s, "内切圆心"));
        assertEquals(5, FormulaScreens.result(s, "外接圆半径"), SHOWN);
        assertEquals(2, FormulaScreens.result(s, "内切圆半径"), SHOWN);
    }

    @Test
    public void pointsAlongAndBesideALine() throws Exception {
        Activity s = open("沿直线求坐标");
        FormulaScreens.type(s, "起点A", "1", "1");
        FormulaScreens.type(s, "终点B", "7", "9");
        FormulaScreens.type(s, "沿AB方向的长度", "5");
        FormulaScreens.type(s, "外点到AB的距离", "2");
        FormulaScreens.calculate(s);
        // O = A + 5·(0.6, 0.8); facing along AB (X north, Y east) the left normal is (0.8, -0.6)
        assertPoint(4, 5, FormulaScreens.point(s, "垂点O"));
        // C = O + 2·(0.8, −0.6) = (5.6, 3.8), and the right-side point uses the opposite normal: O
        // − 2·(0.8, −0.6) = (2.4, 6.2).
        assertPoint(5.6, 3.8, FormulaScreens.point(s, "左侧外点C"));
        assertPoint(2.4, 6.2, FormulaScreens.point(s, "右侧外点C'"));
    }

    @Test
    public void pointsOnAnArcThroughTwoPoints() throws Exception {
        Activity s = open("沿圆弧求坐标");
        FormulaScreens.clear(s);
        FormulaScreens.type(s, "圆弧起点A", "0", "0");
        FormulaScreens.type(s, "圆弧起点B", "6", "8");
        FormulaScreens.type(s, "圆半径R", "13");
        FormulaScreens.type(s, "到C点的弧长L", "5");
        // A positive offset puts the offset point outside the arc, on the same radius at R + 2 =
        // 15.
        FormulaScreens.type(s, "偏距(正值是到圆弧外C1,负值是到圆弧内C2)", "2");
        FormulaScreens.calculate(s);
        // chord 10, R 13: the centres lie 12 from the chord's middle (3, 4) on either side; short arc 26·asin(5/13)
        assertEquals(26 * Math.asin(5 / 13.0), FormulaScreens.result(s, "圆弧总长度"), SHOWN);
        // 13² − 5² = 12², so each centre lies 12 from (3, 4) along the chord's normal ±(−0.8,
        // 0.6), which gives (−6.6, 11.2) and (12.6, −3.2).
        double[][] centres = {{3 - 9.6, 4 + 7.2}, {3 + 9.6, 4 - 7.2}};
        double[] seen = new double[2];
        String[] tabs = {"圆弧左转", "圆弧右转"};
        for (int t = 0; t < 2; t++) {
            FormulaScreens.tab(s, tabs[t]);
            double[] o = FormulaScreens.point(s, "圆心O");
            // The tab decides which centre is used, but the test does not fix which tab gets
            // which. It matches whichever centre is shown and records its index.
            int k = Math.abs(o[0] - centres[0][0]) < 0.01 ? 0 : 1;
            assertPoint(centres[k][0], centres[k][1], o);
            seen[t] = k;
            // C: A turned about O by L/R towards B (the short way); the offset point lies on the same radius at R + 2
            double ax = -centres[k][0], ay = -centres[k][1];
            // The sign of the cross product of OA and OB turns A towards B the short way, by the
            // angle L/R = 5/13 rad.
            double turn = Math.signum(ax * (8 - centres[k][1]) - ay * (6 - centres[k][0])) * 5 / 13.0;
            double cx = ax * Math.cos(turn) - ay * Math.sin(turn), cy = ax * Math.sin(turn) + ay * Math.cos(turn);
            assertPoint(centres[k][0] + cx, centres[k][1] + cy, FormulaScreens.point(s, "圆弧上点C"));
            // Scaling the radius vector by 15/13 moves C out from R = 13 to R + 2.
            assertPoint(centres[k][0] + cx * 15 / 13, centres[k][1] + cy * 15 / 13, FormulaScreens.point(s, "偏距点"));
        }
        // The two tabs must show different centres, whichever order they come in.
        assertNotEquals(seen[0], seen[1], 0);
    }

    @Test
    public void culvertSetOutPoints() throws Exception {
        Activity s = open("涵洞放样坐标计算");
        FormulaScreens.type(s, "中心点", "1000", "2000");
        FormulaScreens.type(s, "前进方位角", "30", "0", "0");
        FormulaScreens.type(s, "偏角", "60");
        FormulaScreens.type(s, "设计宽度", "5");
        FormulaScreens.type(s, "左边距离", "10");
        FormulaScreens.type(s, "右边距离", "12");
        FormulaScreens.calculate(s);
        // culvert axis at azimuth 30° + 60° = 90° (east); its side lines, 5 off the axis, cut the road line
        // (azimuth 30°) 5/sin60° = 5.7735 from the axis: ±(5, 2.8868) along the road.
        double dx = 5, dy = 5 / Math.sin(Math.toRadians(60)) * 0.5;
        // The axis runs due east, so 右 and 左 lie 12 east and 10 west of the centre (Y 2012 and
        // 1990) with X unchanged.
        assertPoint(1000, 2012, FormulaScreens.point(s, "右"));
        assertPoint(1000, 1990, FormulaScreens.point(s, "左"));
        // Points 1–3 sit on the +dx side at the 左, centre and 右 stations, and points 4–6 sit on
        // the −dx side in the same order.
        assertPoint(1000 - dx, 1990 - dy, FormulaScreens.point(s, "4"));
        assertPoint(1000 + dx, 1990 + dy, FormulaScreens.point(s, "1"));
        assertPoint(1000 + dx, 2000 + dy, FormulaScreens.point(s, "2"));
        assertPoint(1000 + dx, 2012 + dy, FormulaScreens.point(s, "3"));
        assertPoint(1000 - dx, 2000 - dy, FormulaScreens.point(s, "5"));
        assertPoint(1000 - dx, 2012 - dy, FormulaScreens.point(s, "6"));
    }

    @Test
    public void constructionAndSurveyGridBothWays() throws Exception {
        Activity s = open("大地与施工坐标转换");
        FormulaScreens.type(s, "施工原点O'的大地坐标,如图示(x0,y0)", "100", "200");
        FormulaScreens.type(s, "已知P点的施工坐标,如图示(xp',yp')", "30", "40");
        FormulaScreens.type(s, "偏角", "30", "0", "0");
        FormulaScreens.calculate(s);
        // x = 100 + 30cos30° - 40sin30°, y = 200 + 30sin30° + 40cos30°
        assertPoint(105.98, 249.64, FormulaScreens.point(s, "转后P点的大地坐标"));

        FormulaScreens.tab(s, "大地坐标\n转施工坐标");
        FormulaScreens.clear(s);
        FormulaScreens.type(s, "施工原点O'的大地坐标,如图示(x0,y0)", "100", "200");
        // The first tab's result, typed to 6 decimals, should convert back to the construction
        // coordinates (30, 40).
        FormulaScreens.type(s, "已知P点的大地坐标,如图示(xp,yp)", "105.980762", "249.641016");
        FormulaScreens.type(s, "偏角", "30", "0", "0");
        FormulaScreens.calculate(s);
        assertPoint(30, 40, FormulaScreens.point(s, "转后P点的施工坐标"));
    }

    /**
     * Curves with equal spirals: JD1 (0,0) → JD2 (1000,0) at K1+500 → JD3 1000 on at azimuth 40° (a right turn), then
     * at 320° (a left turn, every point mirrored across the first tangent: Y → -Y).
     */
    @Test
    public void spiralCurveElementsMainPointsAndStakes() throws Exception {
        for (int side : new int[]{1, -1}) {
            spiralCurve(side);
        }
    }

    private static void spiralCurve(int side) throws Exception {
        Activity s = open("公路中线逐桩求坐标");
        FormulaScreens.type(s, "JD1点坐标", "0", "0");
        FormulaScreens.type(s, "JD2点坐标", "1000", "0");
        FormulaScreens.type(s, "JD2里程", "1", "500");
        // JD3 = JD2 + 1000·(cos40°, sin40°). For side −1 its Y is negated, which turns the curve
        // left at azimuth 320°.
        FormulaScreens.type(s, "JD3点坐标", "1766.044443", side > 0 ? "642.787610" : "-642.787610");
        FormulaScreens.type(s, "圆曲线半径R", "500");
        FormulaScreens.type(s, "缓和曲线长Ls", "100");
        // The fixed chainage K1+400 is typed as kilometre and metres.
        FormulaScreens.type(s, "定点里程", "1", "400");
        FormulaScreens.calculate(s);

        double r = 500, ls = 100, turn = Math.toRadians(40);
        // With R 500 and Ls 100: β = 0.1 rad, p = 100²/12000 ≈ 0.8333 and q = 50 − 10⁶/(240·500²)
        // ≈ 49.9833.
        double beta = ls / (2 * r), p = ls * ls / (24 * r), q = ls / 2 - ls * ls * ls / (240 * r * r);
        // T = 500.8333·tan20° + 49.9833 ≈ 232.27, Ly = 500·(0.6981 − 0.2) ≈ 249.07, L = Ly + 200 ≈
        // 449.07.
        double t = (r + p) * Math.tan(turn / 2) + q, ly = r * (turn - 2 * beta), l = ly + 2 * ls;
        double e = (r + p) / Math.cos(turn / 2) - r;
        assertEquals(0, FormulaScreens.degrees(s, "方位角α1"), 0.00001);
        assertEquals(side > 0 ? 40 : 320, FormulaScreens.degrees(s, "方位角α2"), 0.00001);
        assertEquals(1000, FormulaScreens.result(s, "S1的距离"), SHOWN);
        // Row 0 of the element table holds the headers and row 1 the values. Column 0 gives the
        // turn angle in degrees, minutes and seconds, ending in (Y) for a right turn or (Z) for a
        // left one.
        List<List<String>> elements = FormulaScreens.table(s, "曲线要素:");
        List<String> v = elements.get(1);
        assertTrue(v.get(0), v.get(0).endsWith(side > 0 ? "(Y)" : "(Z)"));
        // The degrees, minutes and seconds are pulled out of the text and summed as d + m/60 +
        // s/3600, which must give 40°.
        java.util.regex.Matcher dms = java.util.regex.Pattern.compile("(\\d+)°(\\d+)′([\\d.]+)″").matcher(v.get(0));
        assertTrue(v.get(0), dms.find());
        assertEquals(40, Integer.parseInt(dms.group(1)) + Integer.parseInt(dms.group(2)) / 60.0
                + Double.parseDouble(dms.group(3)) / 3600, 0.00001);
        double[] expected = {p, q, t, l, ly, e, 2 * t - l};
        for (int i = 0; i < expected.length; i++) {
            // Columns 2 onward are compared in the order p, q, T, L, Ly, E, 2T − L, with each
            // header as the failure message.
            assertEquals(elements.get(0).get(i + 2), expected[i], Double.parseDouble(v.get(i + 2)), SHOWN);
        }

        // main points: ZH on JD1-JD2, T before JD2; HY at the spiral's end; QZ where the tangent has turned 20°;
        // the right side of the northward tangent is +Y (computed for the right turn, mirrored by side)
        double zh = 1000 - t, sx = ls - Math.pow(ls, 3) / (40 * r * r), sy = ls * ls / (6 * r) - Math.pow(ls, 4) / (336 * r * r * r);
        // Each row holds chainage, X and the right-turn Y. ZH is at 1500 − T ≈ 1267.73, HY 100
        // later, QZ half of L on, YH at the arc's end and HZ at 1500 − T + L ≈ 1716.80.
        double[][] main = {
                {1500 - t, zh, 0},
                {1500 - t + ls, zh + sx, sy},
                {1500 - t + l / 2, zh + r * Math.sin(turn / 2) + q, r * (1 - Math.cos(turn / 2)) + p},
                {1500 - t + ls + ly, 1000 + t * Math.cos(turn) - sx * Math.cos(turn) - sy * Math.sin(turn),
                        t * Math.sin(turn) - sx * Math.sin(turn) + sy * Math.cos(turn)},
                {1500 - t + l, 1000 + t * Math.cos(turn), t * Math.sin(turn)},
        };
        List<List<String>> rows = FormulaScreens.table(s, "各主点坐标以及里程数：");
        String[] names = {"ZH", "HY", "QZ", "YH", "HZ"};
        for (int i = 0; i < 5; i++) {
            List<String> row = rows.get(i + 1);
            assertEquals(names[i], row.get(0));
            // The chainage is shown as metres past K1 with 7 characters and 3 decimals, for
            // example 267.729 as "K1+267.729" and 67.5 as "K1+067.500".
            assertEquals(String.format("K1+%07.3f", main[i][0] - 1000), row.get(1));
            assertEquals(names[i], main[i][1], Double.parseDouble(row.get(2)), SHOWN);
            // Y is multiplied by side, so the left-turn run expects the mirror image of each
            // point.
            assertEquals(names[i], side * main[i][2], Double.parseDouble(row.get(3)), SHOWN);
        }

        // K1+400 lies on the circular arc: the tangent has turned beta + (400 - HY)/R since ZH
        double phi = beta + (1400 - (1500 - t + ls)) / r;
        assertPoint(zh + r * Math.sin(phi) + q, side * (r * (1 - Math.cos(phi)) + p), FormulaScreens.point(s, "该里程点的中桩坐标"));

        // 等距多点: K1+300 every 100 m: first spiral, arc, arc, arc, second spiral (measured back from HZ)
        FormulaScreens.tab(s, "等距多点");
        FormulaScreens.type(s, "起点里程", "1", "300");
        FormulaScreens.type(s, "间隔距离值", "100");
        FormulaScreens.calculate(s);
        List<List<String>> stakes = FormulaScreens.table(s, "曲线上各点中桩坐标：");
        // Five stakes, K1+300 to K1+700, come before HZ at about 1716.80, so the table should have
        // five rows plus its header row.
        assertEquals(6, stakes.size());
        for (int i = 0; i < 5; i++) {
            double k = 1300 + 100 * i, x, y;
            // K1+300 is at or before HY (≈1367.73), so it lies on the first spiral. There a is the
            // length from ZH, and x, y use the spiral's series to the a⁵ and a⁷ terms.
            if (k <= 1500 - t + ls) {
                double a = k - (1500 - t);
                x = zh + a - Math.pow(a, 5) / (40 * r * r * ls * ls);
                y = Math.pow(a, 3) / (6 * r * ls) - Math.pow(a, 7) / (336 * r * r * r * ls * ls * ls);
            } else if (k <= 1500 - t + ls + ly) {
                double f = beta + (k - (1500 - t + ls)) / r;
                x = zh + r * Math.sin(f) + q;
                y = r * (1 - Math.cos(f)) + p;
            } else {
                // On the second spiral the length a is measured back from HZ. The local (u, w) is
                // then laid off from HZ towards JD2 and rotated into the second tangent's
                // direction.
                double a = 1500 - t + l - k;
                double u = a - Math.pow(a, 5) / (40 * r * r * ls * ls);
                double w = Math.pow(a, 3) / (6 * r * ls) - Math.pow(a, 7) / (336 * r * r * r * ls * ls * ls);
                x = 1000 + (t - u) * Math.cos(turn) - w * Math.sin(turn);
                y = (t - u) * Math.sin(turn) + w * Math.cos(turn);
            }
            List<String> row = stakes.get(i + 1);
            // Stakes fall on whole metres, for example 300 shown as "K1+300.000".
            assertEquals(String.format("K1+%03.0f.000", k - 1000), row.get(1));
            assertEquals(row.get(1), x, Double.parseDouble(row.get(2)), SHOWN);
            assertEquals(row.get(1), side * y, Double.parseDouble(row.get(3)), SHOWN);
        }
    }

    /** Inputs the calculators refuse: a point inside the circle, 75 minutes of arc, a radius shorter than half the chord. */
    @Test
    public void refusedInputsShowAMessageAndNoResult() throws Exception {
        Activity s = open("点到圆切点");
        FormulaScreens.type(s, "圆心", "0", "0");
        FormulaScreens.type(s, "外点", "3", "4");
        FormulaScreens.type(s, "圆半径", "5");
        // (3, 4) is exactly 5 from the centre, so it lies on the circle and the calculator must
        // refuse it.
        FormulaScreens.calculate(s);
        assertEquals("外点在圆内或圆上,无法作切线,请重新输入", ShadowToast.getTextOfLatestToast());
        // The test expects result() to give NaN for 切线长 once the calculation has been refused.
        assertTrue(Double.isNaN(FormulaScreens.result(s, "切线长")));

        s = open("坐标正反算");
        FormulaScreens.type(s, "起点", "0", "0");
        FormulaScreens.type(s, "距离", "10");
        // 75 minutes of arc is outside the 0–60 range named in the message.
        FormulaScreens.type(s, "方位角", "30", "75", "0");
        FormulaScreens.calculate(s);
        assertEquals("方位角分秒不能超过60或者负数", ShadowToast.getTextOfLatestToast());
        // No text starting with "X=" is expected, which means no end point is shown.
        assertTrue(FormulaScreens.texts(s).stream().noneMatch(x -> x.startsWith("X=")));

        s = open("沿圆弧求坐标");
        FormulaScreens.type(s, "圆弧起点A", "0", "0");
        FormulaScreens.type(s, "圆弧起点B", "6", "8");
        // The chord AB is 10 long, so R 4 is shorter than its half (5).
        FormulaScreens.type(s, "圆半径R", "4");
        FormulaScreens.type(s, "到C点的弧长L", "1");
        FormulaScreens.calculate(s);
        assertEquals("半径不得小于AB两点的距离的一半", ShadowToast.getTextOfLatestToast());
        assertTrue(Double.isNaN(FormulaScreens.result(s, "圆弧总长度")));
    }

    /** A point typed into one calculator is saved; another calculator's 导入 lists it and takes it over. */
    @Test
    public void savedCoordinatesAreOfferedByImport() throws Exception {
        Activity s = open("坐标正反算");
        FormulaScreens.type(s, "起点", "12.5", "7");
        FormulaScreens.type(s, "距离", "10");
        FormulaScreens.type(s, "方位角", "90", "0", "0");
        // This calculation is expected to save the start point (12.5, 7) for later import.
        FormulaScreens.calculate(s);

        Activity line = open("点到线的距离");
        FormulaScreens.type(line, "直线A点", "0", "0");
        FormulaScreens.type(line, "直线B点", "0", "10");
        List<EditText> boxes = FormulaScreens.inputs(line, "外点");
        View importButton = null;
        View control = boxes.get(0);
        // The 导入 button is searched for among the touchables of up to four ancestors of the first
        // 外点 box, stopping at the first level that has one.
        for (int level = 0; level < 4 && importButton == null; level++) {
            control = (View) control.getParent();
            for (View v : control.getTouchables()) {
                if (v instanceof Button && "导入".equals(((Button) v).getText().toString())) {
                    importButton = v;
                }
            }
        }
        assertTrue("导入 is offered", importButton != null && importButton.isShown());
        importButton.performClick();
        // The list opened by 导入 is read from the latest popup window shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView saved = popup.getContentView().findViewById(com.gardevik.constructioncalculators.R.id.list);
        int found = -1;
        for (int i = 0; i < saved.getAdapter().getCount(); i++) {
            View row = saved.getAdapter().getView(i, null, saved);
            List<String> shown = new ArrayList<>();
            AppTestSupport.texts(row, shown);
            // Each list row's texts are joined with spaces, and a row counts as a match when it
            // contains "x=12.5\ny=7".
            if (String.join(" ", shown).contains("x=12.5\ny=7")) {
                found = i;
            }
        }
        assertTrue("the saved 起点 is listed", found >= 0);
        // Clicking the matching row must fill both 外点 boxes with the saved X and Y.
        saved.performItemClick(saved.getAdapter().getView(found, null, saved), found, found);
        assertEquals("12.5", boxes.get(0).getText().toString());
        assertEquals("7", boxes.get(1).getText().toString());
        FormulaScreens.calculate(line);
        // AB runs along the Y axis: the foot is (0, 7), 12.5 away
        assertPoint(0, 7, FormulaScreens.point(line, "垂点"));
        assertEquals(12.5, FormulaScreens.result(line, "垂距"), SHOWN);
    }
}
