package com.gardevik.constructioncalculators.formula;

import android.app.Activity;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.activity.CategoryPickerFormBanjinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * 钣金展开: the free entries of each sheet-metal set, reached as a user does (钣金展开 tile → the set's tab → the
 * entry), values typed, 计算, results and lists read as shown (2 decimals). Expected lengths come from the
 * unfolding geometry: distances in space between the points a pattern joins, arcs, Heron's areas.
 */
@RunWith(RobolectricTestRunner.class)
public class BanjinCalculatorsTest {

    private static final double SHOWN = 0.006;

    @Before
    public void host() throws Exception {
        AppTestSupport.host();
    }

    private static Activity entry(String set, String name) throws Exception {
        Activity sets = FormulaScreens.category("钣金展开", CategoryPickerFormBanjinActivity.class);
        FormulaScreens.tab(sets, set);
        return FormulaScreens.pick(sets, name);
    }

    private static void assertList(Activity s, String prefix, int from, double... expected) {
        for (int k = 0; k < expected.length; k++) {
            assertEquals(prefix + (from + k), expected[k], FormulaScreens.result(s, prefix + (from + k)), SHOWN);
        }
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    private static double heron(double a, double b, double c) {
        double p = (a + b + c) / 2;
        return Math.sqrt(p * (p - a) * (p - b) * (p - c));
    }

    @Test
    public void squareTaperedDuct() throws Exception {
        Activity s = entry("方锥管", "梯形体展开");
        FormulaScreens.type(s, "梯形体上边长l", "10");
        FormulaScreens.type(s, "梯形体上边宽w", "6");
        FormulaScreens.type(s, "梯形体的高度H", "3");
        FormulaScreens.type(s, "斜面长度t", "5");
        FormulaScreens.calculate(s);
        // each face slants 5 over a height of 3: it runs out 4 on every side; the edge spans 4 and 4 across, 3 up
        double edge = Math.sqrt(4 * 4 + 4 * 4 + 3 * 3);
        assertEquals(18, FormulaScreens.result(s, "梯形体下边长L"), SHOWN);
        assertEquals(14, FormulaScreens.result(s, "梯形体下边宽W"), SHOWN);
        assertEquals(edge, FormulaScreens.result(s, "棱长m"), SHOWN);
        double bottom = Math.toDegrees(Math.atan2(5, 4));
        assertEquals(bottom, FormulaScreens.result(s, "梯形角度b(度)"), SHOWN);
        assertEquals(180 - bottom, FormulaScreens.result(s, "梯形角度a(度)"), SHOWN);
    }

    @Test
    public void conicalFrustum() throws Exception {
        Activity s = entry("圆锥管", "圆台展开");
        FormulaScreens.type(s, "圆台上圆半径r", "2");
        FormulaScreens.type(s, "圆台下圆半径R", "5");
        FormulaScreens.type(s, "圆台高h", "6");
        FormulaScreens.calculate(s);
        // slant √(3²+6²); the whole cone's slant is 5/3 of it; the sector's angle is 360°·R / (cone slant)
        double slant = Math.sqrt(45), cone = slant * 5 / 3, sector = 360 * 5 / cone;
        assertEquals(slant, FormulaScreens.result(s, "圆台母线L"), SHOWN);
        assertEquals(Math.PI * slant * 7, FormulaScreens.result(s, "圆台侧面积"), SHOWN);
        assertEquals(Math.PI * slant * 7 + Math.PI * 29, FormulaScreens.result(s, "圆台表面积"), SHOWN);
        assertEquals(sector, FormulaScreens.degrees(s, "展开后圆心角"), 0.0001);
        assertEquals(cone - slant, FormulaScreens.result(s, "展开后上圆弧半径"), SHOWN);
        assertEquals(cone, FormulaScreens.result(s, "展开后下圆弧半径"), SHOWN);
        assertEquals(4 * Math.PI, FormulaScreens.result(s, "展开后上圆弧长"), SHOWN);
        assertEquals(10 * Math.PI, FormulaScreens.result(s, "展开后下圆弧长"), SHOWN);
        assertEquals(2 * (cone - slant) * sin(sector / 2), FormulaScreens.result(s, "展开后上圆弧弦长"), SHOWN);
        assertEquals(2 * cone * sin(sector / 2), FormulaScreens.result(s, "展开后下圆弧弦长"), SHOWN);
    }

    /** 天圆地方, 天圆地长方, 偏心天圆地方: corner-to-circle lines in space, triangle heights, the developed area. */
    @Test
    public void roundToSquareTransitions() throws Exception {
        Activity s = entry("方圆过渡管", "天圆地方");
        FormulaScreens.type(s, "板厚", "2");
        FormulaScreens.type(s, "高度H", "500");
        FormulaScreens.type(s, "圆口外径D", "600");
        FormulaScreens.type(s, "方口外边长W", "1000");
        FormulaScreens.calculate(s);
        // the sloping plate is 2·(slant/height) thick measured flat: the square's inside and the circle's middle
        double flat = 2 * Math.sqrt(500 * 500 + 200 * 200) / 500, w = 1000 - 2 * flat, d = 600 - flat;
        double[] a = new double[5];
        for (int k = 0; k < 5; k++) {
            a[k] = Math.sqrt(Math.pow(w / 2 - d / 2 * cos(22.5 * k), 2) + Math.pow(w / 2 - d / 2 * sin(22.5 * k), 2) + 500 * 500);
        }
        double chord = d * sin(11.25), height = Math.hypot(w / 2 - d / 2, 500);
        double quarter = w / 2 * height;
        for (int k = 0; k < 4; k++) {
            quarter += heron(a[k], a[k + 1], chord);
        }
        assertEquals(22.5, FormulaScreens.result(s, "等分角度a"), SHOWN);
        assertEquals(d, FormulaScreens.result(s, "圆口中径"), SHOWN);
        assertEquals(w, FormulaScreens.result(s, "方口里长"), SHOWN);
        assertEquals(Math.PI * d, FormulaScreens.result(s, "圆口周长"), SHOWN);
        assertEquals(chord, FormulaScreens.result(s, "圆等分弦长"), SHOWN);
        assertEquals(height, FormulaScreens.result(s, "AD边上的高T"), SHOWN);
        assertList(s, "A", 0, a);
        assertEquals(4 * quarter, FormulaScreens.result(s, "展开面积"), 0.05);

        s = entry("方圆过渡管", "天圆地长方");
        FormulaScreens.type(s, "板厚", "2");
        FormulaScreens.type(s, "高度H", "400");
        FormulaScreens.type(s, "圆口外径D", "500");
        FormulaScreens.type(s, "方口长度W(图示BC的长)", "800");
        FormulaScreens.type(s, "方口宽度L(图示AB的长)", "1200");
        FormulaScreens.calculate(s);
        w = 800 - 4 * Math.hypot(400, 150) / 400;
        double l = 1200 - 4 * Math.hypot(400, 350) / 400;
        d = 498;
        for (int k = 0; k < 5; k++) {
            a[k] = Math.sqrt(Math.pow(l / 2 - d / 2 * cos(22.5 * k), 2) + Math.pow(w / 2 - d / 2 * sin(22.5 * k), 2) + 400 * 400);
        }
        chord = d * sin(11.25);
        double onAD = Math.hypot(l / 2 - d / 2, 400), onAB = Math.hypot(w / 2 - d / 2, 400);
        quarter = w / 4 * onAD + l / 4 * onAB;
        for (int k = 0; k < 4; k++) {
            quarter += heron(a[k], a[k + 1], chord);
        }
        assertEquals(w, FormulaScreens.result(s, "方口里宽w"), SHOWN);
        assertEquals(l, FormulaScreens.result(s, "方口里长l"), SHOWN);
        assertEquals(d, FormulaScreens.result(s, "圆口中径"), SHOWN);
        assertEquals(chord, FormulaScreens.result(s, "圆等分弦长"), SHOWN);
        assertEquals(onAD, FormulaScreens.result(s, "AD边上的高T1"), SHOWN);
        assertEquals(onAB, FormulaScreens.result(s, "AB边上的高T2"), SHOWN);
        assertList(s, "A", 0, a);
        assertEquals(4 * quarter, FormulaScreens.result(s, "展开面积"), 0.05);

        s = entry("方圆过渡管", "偏心天圆地方");
        FormulaScreens.type(s, "高度H", "300");
        FormulaScreens.type(s, "圆口外径D", "400");
        FormulaScreens.type(s, "方口长度W(图示BC的长度)", "1000");
        FormulaScreens.type(s, "方口宽度L(图示AB的长度)", "800");
        FormulaScreens.type(s, "圆心位置e1(圆心O到BC的距离)", "300");
        FormulaScreens.type(s, "圆心位置e2(圆心O到AB的距离)", "400");
        FormulaScreens.calculate(s);
        // about the circle's centre: AD at u = 500, BC at u = -300, AB at v = 400, CD at v = -600;
        // corner A (500, 400), B (-300, 400), C (-300, -600), D (500, -600); each corner's lines run to the
        // quarter of the circle between its two sides
        double[][] corners = {{500, 400}, {-300, 400}, {-300, -600}, {500, -600}};
        String[] names = {"A", "B", "C", "D"};
        chord = 400 * sin(11.25);
        double area = 0;
        for (int c = 0; c < 4; c++) {
            FormulaScreens.tab(s, names[c] + "点放样");
            double[] line = new double[5];
            for (int k = 0; k < 5; k++) {
                double phi = 90 * c + 22.5 * k;
                line[k] = Math.sqrt(Math.pow(corners[c][0] - 200 * cos(phi), 2) + Math.pow(corners[c][1] - 200 * sin(phi), 2) + 300 * 300);
            }
            assertList(s, names[c], 0, line);
            for (int k = 0; k < 4; k++) {
                area += heron(line[k], line[k + 1], chord);
            }
        }
        // the four flat triangles: side × height over the circle point facing it / 2
        double[] side = {1000, 800, 1000, 800}, gap = {300, 200, 100, 400};
        String[] heights = {"AD边上的高T1", "AB边上的高T2", "BC边上的高T3", "CD边上的高T4"};
        for (int c = 0; c < 4; c++) {
            FormulaScreens.tab(s, names[c] + "点放样");
            assertEquals(heights[c], Math.hypot(gap[c], 300), FormulaScreens.result(s, heights[c]), SHOWN);
            area += side[c] * Math.hypot(gap[c], 300) / 2;
        }
        assertEquals(22.5, FormulaScreens.result(s, "等分角度a"), SHOWN);
        assertEquals(chord, FormulaScreens.result(s, "圆等分弦长"), SHOWN);
        assertEquals(area, FormulaScreens.result(s, "展开面积"), 0.05);
    }

    /** Real text widths (NATIVE): every row of a result list shows, on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void elbows() throws Exception {
        Activity s = entry("弯头", "两节圆管弯头");
        FormulaScreens.type(s, "圆管外径d", "100");
        FormulaScreens.type(s, "两管轴线长度h", "200");
        FormulaScreens.type(s, "板厚t", "2");
        FormulaScreens.calculate(s);
        // a 90° two-piece elbow is cut at 45°: the cut rises r·cos(α) over the axis length; the inner half of
        // the round (α ≤ 90°) is laid out on the inside diameter, the outer half on the outside one
        double[] h = new double[9];
        for (int k = 0; k <= 8; k++) {
            h[k] = 200 + (k <= 4 ? 96 : 100) / 2.0 * cos(22.5 * k) / tan(45);
        }
        assertList(s, "h", 0, h);

        s = entry("弯头", "多节圆管弯头");
        FormulaScreens.type(s, "弯头圆管内半径r", "50");
        FormulaScreens.type(s, "弯头中弯曲半径R", "150");
        FormulaScreens.type(s, "弯头节数m(含端节点,上图示m=3)", "4");
        FormulaScreens.type(s, "弯头圆管壁厚t", "4");
        FormulaScreens.calculate(s);
        // 4 pieces, 3 joints for 90°: each cut leans 15°; a line at α round the pipe lies R - r·cos(α) from the
        // bend's centre; a middle piece is cut at both ends; the arcs run on the middle radius r + t/2
        assertEquals(15, FormulaScreens.degrees(s, "弯头端夹角 θ"), 0.0001);
        double[] end = new double[7], middle = new double[7], arc = new double[7];
        for (int k = 0; k <= 6; k++) {
            end[k] = tan(15) * (150 - 50 * cos(30 * k));
            middle[k] = 2 * end[k];
            arc[k] = 52 * Math.toRadians(30 * k);
        }
        assertList(s, "L", 0, end);
        FormulaScreens.tab(s, "弯头中节展开");
        assertList(s, "K", 0, middle);
        FormulaScreens.tab(s, "等分端弧长");
        assertList(s, "S", 0, arc);
    }

    /** 三通: the branch's lines up to where it meets the main pipe, the hole in the main pipe, the arcs. */
    @Test
    public void tees() throws Exception {
        // equal pipes at right angles, inside radius 48, outside 50: a branch line at α from the main pipe's
        // axis plane meets it at height r·cos(α)
        Activity s = entry("三通", "等径圆管正心直交");
        typeAll(s, "主、支管内半径r", "48", "主、支管外半径R", "50", "支管端口至主管中高h", "150", "壁厚t", "2");
        FormulaScreens.calculate(s);
        double[] l = new double[4], p = new double[4], m = new double[4], arc = new double[4];
        for (int k = 0; k <= 3; k++) {
            l[k] = 150 - 48 * cos(30 * k);
            p[k] = 50 * cos(30 * k);
            m[k] = 50 * Math.toRadians(30 * k);
            arc[k] = 49 * Math.toRadians(30 * k);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l, p, m, arc);

        // equal pipes at 60°: the two meet in planes, a line r·sin(α) off the side is shortened by
        // tan(30°) on one side and by 1/tan(30°) on the other
        s = entry("三通", "等径圆管正心斜交");
        typeAll(s, "主、支管内半径r", "48", "主、支管外半径R", "50", "主、支管斜交夹角θ", "60", "支管端口至主管中高h", "200", "壁厚t", "2");
        FormulaScreens.calculate(s);
        double[] l2 = new double[4], p2 = new double[3];
        for (int k = 0; k <= 3; k++) {
            l[k] = 200 / sin(60) - 48 * sin(30 * k) * tan(30);
            l2[k] = 200 / sin(60) - 48 * sin(30 * k) / tan(30);
            p[k] = 50 * sin(30 * k) * tan(30);
            m[k] = 50 * Math.toRadians(90 - 30 * k);
        }
        for (int k = 1; k <= 3; k++) {
            p2[k - 1] = 50 * sin(30 * k) / tan(30);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l, p, m, arc);
        FormulaScreens.tab(s, "支管展开");
        assertList(s, "L'", 0, l2);
        FormulaScreens.tab(s, "纵半距");
        assertList(s, "P'", 1, p2);

        // main pipe inside 100 (outside 104), branch outside 50 (wall 4), at right angles: the branch line at α
        // lies r·sin(α) off the axis plane and r·cos(α) along it, where the main pipe is √(R² - y²) high
        s = entry("三通", "异径圆管正心直交");
        typeAll(s, "主管内半径R", "100", "主管外半径R1", "104", "支管外半径r", "50", "支管端口至主管中高h", "200", "支管壁厚t", "4");
        FormulaScreens.calculate(s);
        for (int k = 0; k <= 3; k++) {
            double y = 50 * sin(30 * k);
            l[k] = 200 - Math.sqrt(100 * 100 - y * y);
            p[k] = 50 * cos(30 * k);
            m[k] = 104 * Math.asin(y / 104);
            arc[k] = 48 * Math.toRadians(30 * k);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l, p, m, arc);

        // the same pipes at 60°: a branch line (s = r·cos(α) across the branch in the axes' plane, y = r·sin(α)
        // sideways) meets the main pipe at x = s/sin60° + z/tan60°, where z = √(R² - y²)
        s = entry("三通", "异径圆管正心斜交");
        typeAll(s, "主管内半径R", "100", "主管外半径R1", "104", "支管外半径r", "50", "主、支管斜交夹角θ", "60",
                "支管端口至主管中高h", "200", "壁厚t", "4");
        FormulaScreens.calculate(s);
        double[] l6 = new double[7], p6 = new double[7], m6 = new double[7], s6 = new double[7];
        double xAt90 = Math.sqrt(104 * 104 - 50 * 50) / tan(60);
        for (int k = 0; k <= 6; k++) {
            double y = 50 * sin(30 * k), across = 50 * cos(30 * k);
            l6[k] = (200 - Math.sqrt(100 * 100 - y * y)) / sin(60) - across / tan(60);
            p6[k] = Math.abs(across / sin(60) + Math.sqrt(104 * 104 - y * y) / tan(60) - xAt90);
            m6[k] = 104 * Math.asin(y / 104);
            s6[k] = 48 * Math.toRadians(30 * k);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l6, p6, m6, s6);

        // off-centre by 30 at right angles: the branch line at α lies b - r·cos(α) sideways, r·sin(α) along
        s = entry("三通", "异径圆管偏心直交");
        typeAll(s, "主管内半径R", "100", "主管外半径R1", "104", "支管外半径r", "50", "偏心距b", "30",
                "支管端口至主管中垂高h", "200", "壁厚t", "4");
        FormulaScreens.calculate(s);
        double e = 104 * Math.asin(30 / 104.0);
        assertEquals(e, FormulaScreens.result(s, "偏心弧长e"), SHOWN);
        for (int k = 0; k <= 6; k++) {
            double y = 30 - 50 * cos(30 * k);
            l6[k] = 200 - Math.sqrt(100 * 100 - y * y);
            p6[k] = 50 * sin(30 * k);
            m6[k] = Math.abs(104 * Math.asin(y / 104) - e);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l6, p6, m6, s6);

        // off-centre by 20 at 60°: both halves of the branch, y = b ± r·sin(α); x as in the oblique tee,
        // measured from the branch's side lines (y = b)
        s = entry("三通", "异径圆管偏心斜交");
        typeAll(s, "主管内半径R", "100", "主管外半径R1", "104", "支管外半径r", "50", "偏心距b", "20",
                "支管与主管斜交夹角θ", "60", "支管端口至主管中垂高h", "200", "壁厚t", "4");
        FormulaScreens.calculate(s);
        e = 104 * Math.asin(20 / 104.0);
        assertEquals(e, FormulaScreens.result(s, "偏心弧长e"), SHOWN);
        double[] l7 = new double[7], p7 = new double[7], m7 = new double[7];
        double zAxis = Math.sqrt(104 * 104 - 20 * 20);
        for (int k = 0; k <= 6; k++) {
            double y = 50 * sin(30 * k), across = 50 * cos(30 * k);
            l6[k] = (200 - Math.sqrt(100 * 100 - (20 + y) * (20 + y))) / sin(60) - across / tan(60);
            l7[k] = (200 - Math.sqrt(100 * 100 - (20 - y) * (20 - y))) / sin(60) - across / tan(60);
            p6[k] = Math.abs(across / sin(60) + (Math.sqrt(104 * 104 - (20 + y) * (20 + y)) - zAxis) / tan(60));
            p7[k] = Math.abs(across / sin(60) + (Math.sqrt(104 * 104 - (20 - y) * (20 - y)) - zAxis) / tan(60));
            m6[k] = 104 * Math.asin((20 + y) / 104) - e;
            m7[k] = Math.abs(104 * Math.asin((20 - y) / 104) - e);
        }
        checkTabs(s, new String[]{"支管展开", "纵半距", "横半弧", "等分段弧长"}, new String[]{"L", "P", "M", "S"}, l6, p6, m6, s6);
        FormulaScreens.tab(s, "支管展开");
        assertList(s, "L'", 0, l7);
        FormulaScreens.tab(s, "纵半距");
        assertList(s, "P'", 0, p7);
        FormulaScreens.tab(s, "横半弧");
        assertList(s, "M'", 0, m7);
    }

    private static void typeAll(Activity s, String... labelsAndValues) {
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            FormulaScreens.type(s, labelsAndValues[i], labelsAndValues[i + 1]);
        }
    }

    private static void checkTabs(Activity s, String[] tabs, String[] prefixes, double[]... lists) {
        for (int t = 0; t < tabs.length; t++) {
            FormulaScreens.tab(s, tabs[t]);
            assertList(s, prefixes[t], 0, lists[t]);
        }
    }
}
