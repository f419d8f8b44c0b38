package com.gardevik.constructioncalculators.formula;

import android.app.Activity;
import android.widget.TextView;

import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;
import static org.junit.Assert.assertEquals;

/**
 * The calculators of 面积/体积/角度 (category 100): each row opens its catalogue entry, types the values into the
 * labelled inputs, taps 计算 and reads the shown results. Expected values come from the geometry of each figure
 * (worked out below, next to the row), not from the app's expressions.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class Category100Test {

    /** Results are shown to 2 decimals. */
    private static final double SHOWN = 0.006;

    private static final class Row {
        final int id;
        final String name;
        String tab;
        String choice;
        final Map<String, String> in = new LinkedHashMap<>();
        final Map<String, Double> angleIn = new LinkedHashMap<>();
        final Map<String, Double> out = new LinkedHashMap<>();
        final Map<String, Double> angleOut = new LinkedHashMap<>();
        double tolerance = SHOWN;
        String tableAfter;
        double[] table;

        Row(int id, String name) {
            this.id = id;
            this.name = name;
        }

        Row tab(String title) {
            tab = title;
            return this;
        }

        Row choose(String text) {
            choice = text;
            return this;
        }

        Row in(String label, double v) {
            in.put(label, plain(v));
            return this;
        }

        Row angle(String label, double degrees) {
            in.put(label, null);
            angleIn.put(label, degrees);
            return this;
        }

        Row out(String label, double v) {
            out.put(label, v);
            return this;
        }

        Row outAngle(String label, double degrees) {
            angleOut.put(label, degrees);
            return this;
        }

        Row within(double tol) {
            tolerance = tol;
            return this;
        }

        /** Table cells after the header cell {@code after}: the row numbers, then the rows left to right. */
        Row table(String after, double... cells) {
            tableAfter = after;
            table = cells;
            return this;
        }

        @Override
        public String toString() {
            return id + " " + name + (tab != null ? " [" + tab.replace('\n', ' ') + "]" : "") + " " + in.keySet();
        }
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> rows() {
        List<Row> r = new ArrayList<>();
        // Circle of radius 5, quarter turn: sector 25π/4, segment = sector − right triangle 12.5, chord 5√2,
        // the area between the end tangents (a 5×5 square) and the arc = 25 − 25π/4.
        r.add(new Row(1, "圆弧/扇形/弓形").in("半径r", 5).angle("圆心角a", 90)
                .out("扇形面积", 25 * PI / 4).out("扇形周长", 10 + 5 * PI / 2)
                .out("弓形面积", 25 * PI / 4 - 12.5).out("弓形周长", 5 * PI / 2 + 5 * sqrt(2))
                .out("角缘面积", 25 - 25 * PI / 4));
        // The same arc from each other pair of its five values (r 5, arc 5π/2, angle 90°, chord 5√2, sagitta
        // 5 − 5/√2): every branch must give the same figure.
        String[] arcLabels = {"半径r", "弧长l", "圆心角a", "弦长c", "弦高h"};
        double[] arcValues = {5, 5 * PI / 2, 90, 5 * sqrt(2), 5 - 5 / sqrt(2)};
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                if (i == 0 && j == 2) {
                    continue;
                }
                Row arc = new Row(1, "圆弧/扇形/弓形");
                for (int k : new int[]{i, j}) {
                    if (k == 2) {
                        arc.angle(arcLabels[k], arcValues[k]);
                    } else {
                        arc.in(arcLabels[k], arcValues[k]);
                    }
                }
                r.add(arc.out("扇形面积", 25 * PI / 4).out("弓形面积", 25 * PI / 4 - 12.5).out("弓形周长", 5 * PI / 2 + 5 * sqrt(2)));
            }
        }
        // r = 5, chord 8 (sagitta 2): the chord split in 4 from the left end, points at x = 4, 2, 0, −2, −4 from the
        // middle; height above the chord √(25 − x²) − 3, arc between points 5·|asin(x1/5) − asin(x2/5)|.
        double h2 = sqrt(21) - 3, s42 = 5 * (asin(0.8) - asin(0.4)), s20 = 5 * asin(0.4);
        r.add(new Row(2, "圆弧放样Ⅰ").in("半径r", 5).in("弦长c", 8).in("等分数n", 4)
                .table("各等份弧长S", 1, 2, 3, 4, h2, s42, 2, s20, h2, s20, 0, s42));
        // A point 3 from the chord's middle (or 1 from its left end, 3 from the middle): height √(25 − 9) − 3, arc
        // from the middle 5·asin(3/5), or from the end 5·(asin(4/5) − asin(3/5)).
        r.add(new Row(2, "圆弧放样Ⅰ").tab("定距求值").in("半径r", 5).in("弦长c", 8).in("指定距离d", 3)
                .out("对应弦高h", 1).out("对应弧长S", 5 * asin(0.6)));
        r.add(new Row(2, "圆弧放样Ⅰ").tab("定距求值").choose("端点").in("半径r", 5).in("弦长c", 8).in("指定距离d", 1)
                .out("对应弦高h", 1).out("对应弧长S", 5 * (asin(0.8) - asin(0.6))));
        // The same arc hanging 1 above a base line at its lowest (middle) point: height over the line at x is
        // 1 + 5 − √(25 − x²); rows from the left end (row 0) to the right end.
        r.add(new Row(3, "圆弧放样Ⅱ").in("半径r", 5).in("弦长c", 8).in("圆弧到低端最短距离h", 1).in("等分数n", 4)
                .table("各等份弧长S", 0, 1, 2, 3, 4, 3, 0, 6 - sqrt(21), s42, 1, s20, 6 - sqrt(21), s20, 3, s42));
        r.add(new Row(3, "圆弧放样Ⅱ").tab("定距求值").in("半径r", 5).in("弦长c", 8).in("圆弧到低端最短距离h", 1)
                .in("指定距离d", 3).out("对应弦高h", 1 + 5 - 4).out("对应弧长S", 5 * asin(0.6)));
        // 5 holes on a circle of diameter 100: holes k apart are 100·sin(k·36°) apart.
        r.add(new Row(4, "等分圆").in("孔中心距d", 100).in("孔数量n", 5)
                .out("L1", 100 * sin(toRadians(36))).out("L2", 100 * sin(toRadians(72))));
        // Diameter 2: area π·1², circumference 2π.
        r.add(new Row(5, "圆形").in("直径", 2).out("面积", PI).out("直径", 2).out("圆周长", 2 * PI));
        // Quarter of an annulus R = 10, r = 6: area (100 − 36)π/4, arcs 10π/2 and 6π/2, perimeter adds 2·4.
        r.add(new Row(6, "圆环/椭圆环").tab("圆环计算").in("外圆半径R", 10).in("内外环间距b", 4).angle("圆环角度a", 90)
                .out("圆环面积", 16 * PI).out("圆环外弧长L", 5 * PI).out("圆环内弧长l", 3 * PI)
                .out("圆环周长c", 8 * PI + 8));
        // Ellipses 5×3 and 4×2 (semi-axes): areas πab; perimeters by Ramanujan's π[3(a+b) − √((3a+b)(a+3b))]
        // (the app's approximation stays within 0.05 of it); the middle ellipse 4.5×2.5.
        r.add(new Row(6, "圆环/椭圆环").tab("椭圆环计算").in("外椭圆长径A", 5).in("外椭圆短径B", 3)
                .in("内椭圆长径a", 4).in("内椭圆短径b", 2)
                .out("外椭圆面积S", 15 * PI).out("内椭圆面积s", 8 * PI).out("阴影面积d", 7 * PI)
                .out("外椭圆周长C", ramanujan(5, 3)).out("内椭圆周长c", ramanujan(4, 2))
                .out("中间椭圆周长cd", ramanujan(4.5, 2.5)).within(0.05));
        // Right triangle with leg 4 next to a 30° angle: other leg 4·tan30°, hypotenuse 4/cos30°, height on the
        // hypotenuse = legs' product / hypotenuse, inradius (legs − hypotenuse)/2, circumradius half the hypotenuse.
        double leg = 4 * tan(toRadians(30)), hyp = 4 / cos(toRadians(30));
        r.add(new Row(7, "直角三角形").in("底边", 4).angle("角度", 30)
                .out("斜边上的高", 4 * leg / hyp).out("三角形周长", 4 + leg + hyp).out("三角形面积", 2 * leg)
                .out("三角形内切圆半径r", (4 + leg - hyp) / 2).out("三角形外切圆半径R", hyp / 2));
        // The same right triangle from each other pair of its values.
        String[] rightLabels = {"高度", "底边", "角度", "斜边"};
        double[] rightValues = {leg, 4, 30, hyp};
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                if (i == 1 && j == 2) {
                    continue;
                }
                Row right = new Row(7, "直角三角形");
                for (int k : new int[]{i, j}) {
                    if (k == 2) {
                        right.angle(rightLabels[k], rightValues[k]);
                    } else {
                        right.in(rightLabels[k], rightValues[k]);
                    }
                }
                r.add(right.out("斜边上的高", 4 * leg / hyp).out("三角形周长", 4 + leg + hyp).out("三角形面积", 2 * leg));
            }
        }
        r.add(new Row(8, "三角形面积").tab("下底和高度公式").in("底边", 6).in("高度", 4).out("三角形面积", 12));
        // Sides 6, 5, 5: isosceles with height 4 on the base 6.
        r.add(new Row(8, "三角形面积").tab("三边长度公式").in("底边", 6).in("左边", 5).in("右边", 5).out("三角形面积", 12));
        r.add(new Row(9, "任意三角形").in("边a长", 3).in("边b长", 4).in("边c长", 5)
                .out("三角形周长", 12).out("三角形面积", 6).out("三角形内切圆半径r", 1).out("三角形外切圆半径R", 2.5));
        // Sides 7 and 5 with 60° between them: third side √(49 + 25 − 35), area ½·7·5·sin60°, r = area/semi-perimeter,
        // R = c/(2 sin 60°).
        double c39 = sqrt(39), a75 = 17.5 * sin(toRadians(60));
        r.add(new Row(9, "任意三角形").in("边a长", 7).in("边b长", 5).angle("角γ", 60)
                .out("三角形周长", 12 + c39).out("三角形面积", a75).out("三角形内切圆半径r", a75 / ((12 + c39) / 2))
                .out("三角形外切圆半径R", c39 / (2 * sin(toRadians(60)))));
        // The same 7, 5, √39 triangle from other sets of three: its angles by the law of cosines, α opposite a.
        double al = toDegrees(Math.acos((25 + 39 - 49) / (10 * c39))), be = 120 - al;
        double[][] sets = {{0, 5, c39, al, 0, 0}, {7, 0, c39, al, 0, 0}, {0, 0, c39, al, be, 0}, {7, 0, 0, 0, be, 60}};
        String[] triLabels = {"边a长", "边b长", "边c长", "角α", "角β", "角γ"};
        for (double[] set : sets) {
            Row tri = new Row(9, "任意三角形");
            for (int k = 0; k < 6; k++) {
                if (set[k] != 0) {
                    if (k < 3) {
                        tri.in(triLabels[k], set[k]);
                    } else {
                        tri.angle(triLabels[k], set[k]);
                    }
                }
            }
            r.add(tri.out("三角形周长", 12 + c39).out("三角形面积", a75).out("三角形外切圆半径R", c39 / (2 * sin(toRadians(60)))));
        }
        // Diagonals 10 and 8 crossing at 30°: four triangles, ½·10·8·sin30°.
        r.add(new Row(10, "任意四边形").tab("已知\n对角线和夹角").in("对角线AB", 10).in("对角线CD", 8).angle("对角线夹角", 30)
                .out("任意四边形面积", 20));
        r.add(new Row(10, "任意四边形").tab("已知\n对角线和高").in("对角线AB", 10).in("D点到AB上的高h1", 3)
                .in("C点到AB上的高h2", 5).out("任意四边形面积", 40));
        r.add(new Row(11, "梯形").in("下底", 8).in("上底", 4).in("高度", 3).out("梯形面积", 18));
        r.add(new Row(12, "矩形").in("长度", 4).in("宽度", 3).out("矩形周长", 14).out("矩形面积", 12)
                .out("矩形对角线长", 5).outAngle("角a", toDegrees(atan(0.75))).outAngle("角b", toDegrees(atan(4 / 3.0))));
        // A strip of width 1 laid corner to corner in a 4 (b) × 3 (a) frame: its edges pass through opposite
        // corners, so 4·sinα − 3·cosα = 1 (their distance), i.e. α = atan(3/4) + asin(1/5). The edge from the
        // lower corner meets the top at 3/tanα; the strip's horizontal cut at the top is 1/sinα wide, and the
        // overhang along the edge next to that cut is 1/tanα.
        double alpha = atan(0.75) + asin(0.2);
        r.add(new Row(13, "内斜撑").in("边长a", 3).in("边长b", 4).in("宽度c", 1)
                .out("对角线d", 5).out("长度b2", 3 / tan(alpha)).out("长度b1", 1 / sin(alpha)).out("长度s", 1 / tan(alpha))
                .outAngle("角度α", toDegrees(alpha)).outAngle("角度β", 90 - toDegrees(alpha)));
        // Rhombus side 2, angle 60°: the short diagonal closes an equilateral triangle (2), the long one is 2·√3.
        r.add(new Row(14, "菱形").in("边长a", 2).angle("夹角θ", 60)
                .out("对角线e", 2 * sqrt(3)).out("对角线f", 2).out("面积s", 2 * sqrt(3)));
        // Regular hexagon of side 1: six equilateral triangles, R = 1, r = √3/2.
        r.add(new Row(15, "正多边形").tab("已知\n边长和边数").in("正多边形边长l", 1).in("边数", 6)
                .out("正多边形面积", 3 * sqrt(3) / 2).out("正多边形周长", 6).outAngle("正多边形中心角a", 60)
                .outAngle("正多边形内角b", 120).out("正多边形外径R", 1).out("正多边形内径r", sqrt(3) / 2));
        r.add(new Row(15, "正多边形").tab("已知\n外径和边数").in("正多边形外径R", 1).in("边数", 6)
                .out("正多边形面积", 3 * sqrt(3) / 2).out("正多边形边长l", 1).out("正多边形周长", 6).out("正多边形内径r", sqrt(3) / 2));
        // Square with inradius 1: side 2, circumradius √2.
        r.add(new Row(15, "正多边形").tab("已知\n内径和边数").in("正多边形内径r", 1).in("边数", 4)
                .out("正多边形面积", 4).out("正多边形边长l", 2).out("正多边形周长", 8).out("正多边形外径R", sqrt(2))
                .outAngle("正多边形中心角a", 90).outAngle("正多边形内角b", 90));
        // Ellipse a = 5, b = 3: area πab, foci 2√(a² − b²) apart; perimeter by the handbook's L = 2πb + 4(a − b).
        r.add(new Row(16, "椭圆").in("短半轴b", 3).in("长半轴a", 5)
                .out("椭圆面积", 15 * PI).out("椭圆周长", 6 * PI + 8).out("椭圆焦距", 8));
        // Major axis 10 cut in 4 from its end: at 2.5 from the centre the half-height is 3·√(1 − 0.25).
        r.add(new Row(17, "椭圆放样").in("椭圆长半轴a", 5).in("椭圆短半轴b", 3).in("等分数n", 4)
                .out("h1", 1.5 * sqrt(3)).out("h2", 3).out("h3", 1.5 * sqrt(3)));
        // 4 from the centre along the major axis: half-height 3·√(1 − (4/5)²).
        r.add(new Row(17, "椭圆放样").tab("定距求高").in("椭圆长半轴a", 5).in("椭圆短半轴b", 3).in("指定距离", 4)
                .out("对应弦高", 1.8));
        // Wedge, base 4 × 3, ridge 2, height 5: prism under the ridge 2·(3·5/2) plus the two end pyramids
        // (4 − 2)·3·5/3.
        r.add(new Row(18, "楔体").in("a", 4).in("b", 3).in("c", 2).in("h", 5).out("楔体体积", 15 + 10));
        r.add(new Row(19, "立方体/长方体").tab("正方体").in("边长", 2).out("立方体表面积", 24).out("立方体体积", 8)
                .out("立方体对角线长", 2 * sqrt(3)));
        r.add(new Row(19, "立方体/长方体").tab("长方体").in("长", 3).in("宽", 4).in("高", 12)
                .out("长方体表面积", 192).out("长方体体积", 144).out("长方体对角线长", 13));
        r.add(new Row(20, "圆柱体").in("半径", 2).in("高度", 5)
                .out("圆柱体侧面积", 20 * PI).out("圆柱体总面积", 28 * PI).out("圆柱体体积", 20 * PI));
        // Cylinder r = 2 cut slantwise at heights 3 and 5: side π·2·(3 + 5), volume as the mean height 4, the cut is
        // an ellipse with semi-axes 2 and √(2² + 1²).
        r.add(new Row(21, "斜切圆柱体").in("底圆半径r", 2).in("高度h1", 3).in("高度h2", 5)
                .out("侧面积", 16 * PI).out("表面积", 16 * PI + 4 * PI + 2 * PI * sqrt(5)).out("体积", 16 * PI));
        r.add(new Row(22, "圆锥体").in("半径", 3).in("高度", 4).out("圆锥体斜面高", 5).out("圆锥体曲面面积", 15 * PI)
                .out("圆锥体表面积", 24 * PI).out("圆锥体体积", 12 * PI));
        // Frustum r = 2, R = 5, h = 4: slant 5, side π·5·(2 + 5), volume πh/3·(R² + Rr + r²).
        r.add(new Row(23, "圆台").in("圆台上圆半径r", 2).in("圆台下圆半径R", 5).in("圆台高h", 4)
                .out("圆台母线L", 5).out("圆台侧面积", 35 * PI).out("圆台表面积", 64 * PI).out("圆台体积", 52 * PI));
        r.add(new Row(24, "圆球体").in("直径", 6).out("球体表面积", 36 * PI).out("球体体积", 36 * PI));
        // Spherical zone with end radii 3 and 4, height 1: V = πh/6·(3r1² + 3r2² + h²).
        r.add(new Row(25, "球台").in("球台上圆半径R1", 3).in("球台下圆半径R2", 4).in("球台高度H", 1)
                .out("球台体积", PI * 76 / 6));
        // Cap of base radius 3 and height 1 on a sphere of radius (9 + 1)/2 = 5: V = πh²(3R − h)/3, area 2πRh.
        r.add(new Row(26, "球缺").in("球缺底半径r", 3).in("球缺高度h", 1).out("球缺体积", PI * 14 / 3)
                .out("球冠面积", 10 * PI));
        // Square pyramid, base 6, height 4: face height √(4² + 3²), lateral edge √(4² + (3√2)²).
        r.add(new Row(27, "棱锥体").in("底面边长", 6).in("高", 4).out("棱锥体斜面高", 5).out("棱锥体棱长", sqrt(34))
                .out("棱锥体侧面积", 60).out("棱锥体底面面积", 36).out("棱锥体总面积", 96).out("棱锥体体积", 48));
        // Prismoid, base 4 × 6, top 2 × 4, height 3: mid-section 3 × 5, V = h/6·(24 + 8 + 4·15); each side face is a
        // trapezoid of slant height √(1² + 3²).
        r.add(new Row(28, "梯形体").in("高h", 3).in("边长a", 4).in("边长a1", 2).in("边长b", 6).in("边长b1", 4)
                .out("梯形体体积", 46).out("梯形体表面积", 32 + 16 * sqrt(10)));
        r.add(new Row(29, "棱台").tab("体积").in("棱台上底面积", 4).in("棱台下底面积", 16).in("棱台高", 3).out("棱台体积", 28));
        r.add(new Row(29, "棱台").tab("表面积").in("棱台上底周长", 8).in("棱台下底周长", 16).in("棱台侧面高", 5)
                .in("棱台上底面积", 4).in("棱台下底面积", 16).out("棱台表面积", 80));
        r.add(new Row(29, "棱台").tab("侧面积").in("棱台上底周长", 8).in("棱台下底周长", 16).in("棱台侧面高", 5)
                .out("棱台侧面积", 60));
        r.add(new Row(30, "三角锥").in("底面积s", 6).in("底高h", 5).out("三角锥体积", 10));
        r.add(new Row(31, "空心圆柱").in("外圆半径R", 3).in("内圆半径r", 2).in("高h", 4).out("空心圆柱体积", 20 * PI));
        // Torus: a tube of section πr² swept along a circle 2πR.
        r.add(new Row(32, "圆环体").in("圆环体半径R", 3).in("圆环体截面半径r", 1).out("圆环体体积V", 6 * PI * PI));
        // Barrel by the handbook rule V = πH(2D² + d²)/12.
        r.add(new Row(33, "桶状体").in("桶腹直径D", 4).in("桶底直径d", 2).in("桶高H", 6).out("桶状体体积V", 18 * PI));
        // Bottom a + b + c, tops at heights h1, h2 over the ends of b: triangles a·h1/2 and c·h2/2 and the
        // trapezoid b·(h1 + h2)/2: 1.5 + 4 + 17.5.
        r.add(new Row(34, "平底四边形").in("a", 1).in("b", 5).in("c", 2).in("h1", 3).in("h2", 4).out("平底四边形面积s", 23));
        // Straight slope from height 10 to 5 over 2 + 3: at 2 from the 10 end it has dropped 5·2/5.
        r.add(new Row(35, "梯形高").in("a", 2).in("b", 3).in("h1", 10).in("h2", 5).out("h", 8));
        List<Object[]> out = new ArrayList<>();
        for (Row row : r) {
            out.add(new Object[]{row});
        }
        return out;
    }

    private static double ramanujan(double a, double b) {
        return PI * (3 * (a + b) - sqrt((3 * a + b) * (a + 3 * b)));
    }

    private final Row row;

    public Category100Test(Row row) {
        this.row = row;
    }

    @Test
    public void calculates() throws Exception {
        Activity s = FormulaScreens.open(FormulaScreens.formula(100, row.id));
        assertEquals(row.name, ((TextView) s.findViewById(R.id.text_title)).getText().toString());
        if (row.tab != null) {
            FormulaScreens.tab(s, row.tab);
        }
        if (row.choice != null) {
            FormulaScreens.choose(s, row.choice);
        }
        for (Map.Entry<String, String> e : row.in.entrySet()) {
            if (e.getValue() == null) {
                FormulaScreens.angle(s, e.getKey(), row.angleIn.get(e.getKey()));
            } else {
                FormulaScreens.type(s, e.getKey(), e.getValue());
            }
        }
        FormulaScreens.calculate(s);
        String shown = String.valueOf(FormulaScreens.texts(s));
        for (Map.Entry<String, Double> e : row.out.entrySet()) {
            assertEquals(e.getKey() + " in " + shown, e.getValue(), FormulaScreens.result(s, e.getKey()), row.tolerance);
        }
        for (Map.Entry<String, Double> e : row.angleOut.entrySet()) {
            assertEquals(e.getKey() + " in " + shown, e.getValue(), FormulaScreens.degrees(s, e.getKey()), 0.001);
        }
        if (row.table != null) {
            List<String> texts = FormulaScreens.texts(s);
            int at = texts.indexOf(row.tableAfter);
            double[] cells = new double[row.table.length];
            for (int i = 0; i < cells.length && at + 1 + i < texts.size(); i++) {
                cells[i] = Double.parseDouble(texts.get(at + 1 + i));
            }
            for (int i = 0; i < cells.length; i++) {
                assertEquals("cell " + i + " of " + Arrays.toString(cells) + " in " + shown, row.table[i], cells[i], SHOWN);
            }
        }
    }
}
