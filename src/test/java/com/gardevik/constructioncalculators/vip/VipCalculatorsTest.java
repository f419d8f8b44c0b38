/*
 * Runs each VIP formula screen as a parameterized Robolectric test. rows() supplies one case per
 * catalogue entry: a name, label/value inputs and expected results; the constructor stores them
 * for calculatesForAPaidMember. That test makes the user a paid member and parses the "cat/id" at
 * the start of the name, where a "b" prefix picks the banjin catalogue. It then opens the entry,
 * types the inputs or adds coordinates, and calculates. For each expected result it taps a tab
 * page when one is named and compares the shown text: numbers within 0.011, coordinate pairs axis
 * by axis, anything else exactly. shown and number pull the value out of the screen's list of
 * texts.
 */
package com.gardevik.constructioncalculators.vip;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.widget.GBindParamEdit;
import com.gardevik.constructioncalculators.data.GFormula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each of the 43 VIP catalogue entries, opened from its catalogue entry by a user who logged in
 * through the app and was marked paid by the test, typed into and calculated. Expected values are
 * worked out by hand from the geometry (right triangles, law of cosines, similar triangles of a
 * cone, arc = radius × angle, shoelace area) or the published fee table, to 0.01 as shown.
 * Inputs: label, value(s) ("1,1" fills both boxes of a coordinate). Results: "label=value", or
 * "tab|label=value" for a result on another tab page.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VipCalculatorsTest {

    /**
     * Half-length inputs shared by several sheet-metal cases; cat appends each case's own extra
     * inputs after these.
     */
    private static final String[] HALF = {"大口横边内半长a", "300", "大口纵边内半长b", "200", "小口横边内半长c", "150", "小口纵边内半长d", "100"};
    /**
     * Full-length inputs shared by the centred and offset rectangular cases, extended the same way
     * with cat.
     */
    private static final String[] FULL = {"大口内横边a", "600", "大口内纵边b", "400", "小口内横边c", "300", "小口内纵边d", "200", "两端口垂直h", "400"};

    /**
     * name = "{0}" labels each run with the case name, which also carries the catalogue location
     * the test parses.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> rows() {
        // Each row is {name, inputs, expected}. In the first, for example, 3000 / 150 gives 20
        // rises and 19 treads of 260, so L = 19 × 260 = 4940. An empty in() leaves the screen's
        // default values in place.
        return Arrays.asList(new Object[][]{
                // stairs: rises = H/R, treads of width P, landing B×B1 (mm, mm²)
                {"106/703 普通楼梯", in("楼梯高H", "3000", "踏步高R", "150", "踏步宽P", "260", "楼梯台阶宽", "1200", "楼梯板厚", "100"),
                        out("楼梯阶数n=20", "楼梯长L=4940", "梯板侧面积=577958.48", "楼梯底面装修面积=6935501.71")},
                {"106/708 二阶楼梯", in("楼梯总高H", "3000", "踏步高R", "150", "踏步宽P", "280", "楼梯宽B", "1000", "休息平台长(B1)", "1200"),
                        out("第一阶楼梯阶数(n1)=10", "第二阶楼梯阶数(n2)=10", "二阶楼梯踏步高=150", "平台面积=1200000",
                                "踏步面积=5040000", "踢脚面积=3000000")},
                {"106/709 两折楼梯", in("楼梯总高H", "3000", "第一节阶梯长(L1)", "2400", "第二节阶梯长(L2)", "2400", "踏步高R", "150", "踏步宽P", "300",
                        "楼梯宽(B1)", "1200", "平台宽(B2)", "1500", "两楼梯间距d", "100"),
                        out("第一节楼梯高(H1)=1500", "第一阶楼梯阶数(n1)=10", "第二阶楼梯阶数(n2)=10", "修正后踏步高=150", "平台面积=3750000")},
                // two flights of 9 rises have 8 treads each: 4800 / 16 = 300
                {"106/710 L型楼梯", in("总高度H", "2880", "第一阶楼梯长(L1)", "2400", "第二阶楼梯长(L2)", "2400", "楼梯宽(平台宽)B", "1200", "踏步宽P", "300", "踢步高R", "160"),
                        out("修正踏步宽=300", "修正踏步高=160", "第一阶台阶数n1=9", "第二阶台阶数n2=9", "第一阶楼梯高H1=1440", "平台面积=1440000")},
                {"106/711 三折楼梯", in("总高度H", "2400", "第一阶楼梯长(L1)", "1200", "第二阶楼梯长(L2)", "1200", "第三阶楼梯长(L3)", "1200",
                        "楼梯宽(平台宽)B", "1200", "踏步宽P", "300", "踢步高R", "160"),
                        out("修正踏步宽=300", "修正踏步高=160", "第一阶台阶数n1=5", "第二阶台阶数n2=5", "第三阶台阶数n3=5",
                                "第一阶楼梯高H1=800", "前两阶阶楼梯高H2=1600", "平台面积=1440000", "踢脚面积=2880000")},
                // pentagon (0,0) (6,0) (6,4) (3,1) (0,4): rectangle 24 less the notch 9; sides 6+4+√18+√18+4
                {"109/1001 多坐标点求面积", in("coords", "0,0;6,0;6,4;3,1;0,4"), out("面积=15", "周长=22.49")},
                // A(1,1), B(7,9): d=10; 6²+8²=10², so C is a right angle, cos α = 6/10
                {"109/1002 两圆求交点", in("A圆圆心坐标", "1,1", "B圆圆心坐标", "7,9", "A圆半径R1(AC的距离)", "6", "B圆半径R2(BC的距离)", "8"),
                        out("AB两点的距离=10", "C点坐标=-0.68,6.76", "C'点坐标=7,1", "角α=53°7′48.37″")},
                // B straight below A: left of the way down is +x, so C is (3, 4); cos α = 8/10
                {"109/1002 两圆求交点, B below A", in("A圆圆心坐标", "0,8", "B圆圆心坐标", "0,0", "A圆半径R1(AC的距离)", "5", "B圆半径R2(BC的距离)", "5"),
                        out("AB两点的距离=8", "C点坐标=3,4", "C'点坐标=-3,4")},
                // 30/1.5 = 20 supports of 2.422 kg/m × (0.4+2×0.05) m + 2 × 0.395 kg/m × 1 m
                {"110/1103 桥架支架计算表", in("桥架宽度", "400", "角钢单边超出量", "50", "单根吊杆长度", "1", "吊杆间距", "1.5", "桥架长度", "30"),
                        out("水平桥架型钢合计=40.02")},
                // fee table 8000 → 181.0, 10000 → 218.6 (万元): 9000 → 199.8; float −20 % → 159.84
                {"111/1111 工程监理费计算", in("输入计费额", "9000", "浮动幅度值", "-20"), out("施工监理服务收费基准价=199.8", "施工监理服务收费=159.84")},

                // sheet metal, rectangular: true lengths are the diagonals of (run x, run y, height)
                {"b110/1102 正心天方地方", FULL, out("横边梯形面实高e=412.31", "纵边梯形面实高f=427.2", "纵横梯形面结合边实长M=438.75", "展开总面积S=627399.62")},
                {"b110/1103 左偏天方地方", cat(FULL, "偏心距K", "50"), out("横边梯形面实高e=412.31", "左纵边梯形面实高f=412.31", "右纵边梯形面实高g=447.21",
                        "左梯形面结合边实长M=424.26", "右梯形面结合边实长n=458.26", "展开总面积S=628936.75")},
                {"b110/1104 双偏天方地方", cat(FULL, "横偏心距K", "50", "纵偏心距g", "30"), out("前e1=406.08", "后e2=420.59", "左e3=447.21", "右e4=412.31",
                        "右前f1=418.21", "左前f2=452.66", "右后f3=432.32", "左后f4=465.73", "展开总面积S=629860.38")},
                {"b110/1105 大口倾斜正心天方地方", cat(HALF, "大口倾斜角θ", "10", "两端口中高h", "400"), out("横边梯形面对角线实线K=577.04", "左纵边梯形面实高f=477.09",
                        "右纵边梯形面实高g=378.13", "左结合边实长M=487.46", "右结合边实长n=391.13", "大口横边实长P=609.26")},
                {"b110/1106 小口倾斜正心天方地方", cat(HALF, "小口倾斜角θ", "10", "两端口中高h", "400"), out("左梯形面实高e1=452.06", "右梯形面实高e2=402.54",
                        "左梯形面结合边实长f1=462.99", "右梯形面结合边实长f2=414.78", "前后梯形面对角线实长L=627.98", "小口横边实长P=304.63")},
                {"b110/1107 小口倾斜偏心天方地方", cat(HALF, "大口倾斜角θ", "10", "横偏心距k", "50", "小口中至大口端面高h", "400"), out("左梯形面实高e1=471.02",
                        "右梯形面实高e2=386.7", "左前梯形面结合边实长f1=481.52", "右梯形面结合边实长f2=399.42", "前后梯形面对角线实长L=593.18")},
                {"b110/1108 小口倾斜双偏心天方地方", cat(HALF, "小口倾斜角θ", "10", "横偏心距k", "50", "纵偏心距J", "30", "小口中至大口端面高h", "400"),
                        out("左梯形面实高e1=471.02", "右梯形面实高e2=386.7", "左前梯形面结合边实长f1=488.63", "右梯形面结合边实长f2=407.97",
                                "左后梯形面结合边实长f3=476.19", "右后梯形面结合边实长f4=392.99", "前梯形面对角线实长L1=598.96", "后梯形面对角线实长L2=588.86")},
                {"b110/1109 大小口垂直偏心天方地方", cat(HALF, "横偏心距k", "50", "小口中至大口端面高h", "400"), out("左梯形面实高e1=651.92", "右梯形面实高e2=353.55",
                        "左梯形面结合边实长f1=659.55", "右梯形面结合边实长f2=367.42", "前后梯形面对角线实长L1=612.37")},
                {"b110/1110 大小口垂直双偏心天方地方", cat(HALF, "横偏心距k", "50", "纵偏心距J", "30", "小口中至大口端面高h", "400"), out("左梯形面实高e1=651.92",
                        "右梯形面实高e2=353.55", "左前梯形面结合边实长f1=655.67", "右梯形面结合边实长f2=360.42", "左后梯形面结合边实长f3=664.76",
                        "右后梯形面结合边实长f4=376.7", "前梯形面对角线实长L1=608.19", "后梯形面对角线实长L2=617.98")},
                // S: four triangles a·f/2 on the big mouth and four b·e/2 on the small one
                {"b110/1111 45°扭脖平口正心天方地方", in("大口内边长a", "100", "小口内边长b", "50", "两端口面高h", "80"),
                        out("大口三角形面实高f=81.33", "小口三角形面实高e=92.14", "大小三角形面结合边实长c=95.47", "展开模板面积S=25479.7")},
                {"b110/1112 45°扭脖平口偏心天方地方", in("大口横边内半长a", "300", "大口纵边内半长a", "200", "小口内边半长d", "100", "偏心距K", "50", "两端口面高h", "400"),
                        out("左前角里结合边实长L1=493.46", "左前角外结合边实长L2=534.73", "右前角外结合边实长L3=475.32", "右前角里结合边实长L4=460.21")},
                {"b110/1113 45°扭脖平口双偏心天方地方", in("大口横边内半长a", "300", "大口纵边内半长a", "200", "小口内边半长d", "100", "横偏心距K", "50", "纵偏心距J", "30", "两端口高h", "400"),
                        out("左前角里结合边实长L1=447.98", "左前角外结合边实长L2=472.56", "右前角外结合边实长L3=532.28", "右前角里结合边实长L4=482.08",
                                "右后角外结合边实长L5=506.36", "右后角里结合边实长L6=538.84", "左后角里结合边实长L7=479.94", "左后角外结合边实长L8=474.01")},
                // cones: apex height by similar triangles, generator² = plan distance² + height²
                {"b111/1202 平口偏心直角斜圆锥台展开", in("圆锥台大口中径D", "400", "圆锥台小口中径d", "200", "圆锥台两端口高h", "300", "圆锥台大口半圆周等分数n", "6"),
                        out("锥顶至大端口高H=600", "K|K0=600", "K|K3=663.32", "K|K6=721.11", "J|J6=360.56", "L|L6=360.56", "S|S3=314.16")},
                {"b111/1203 平口偏心任一斜圆锥台展开", in("圆锥台大口中半径R", "200", "圆锥台小口中半径r", "100", "偏心距b", "50", "两端口高h", "300", "圆锥台大口半圆周等分数n", "6"),
                        out("锥顶至大端口垂高H=600", "锥顶垂足至大端口中水平距e=100", "K|K0=608.28", "K|K3=640.31", "K|K6=670.82", "J|J6=335.41", "S|S6=628.32")},
                {"b112/1304 方口倾斜正心天圆地方 (its default values)", in(), out("方口左纵边实高e1=1798.47", "方口右纵边实高e2=1183.26", "方口横边实长c=1915.52",
                        "L|L0=1929.9", "L|L3=1970.92", "K|K0=1374.81", "K|K2=1328.58", "S|S3=636.17")},
                {"b112/1305 圆口倾斜正心天圆地方 (its default values)", in(), out("方口右纵边实高e1=766.83", "方口左纵边实高e2=1068.69",
                        "L|L0=915.44", "L|L1=847.42", "L|L3=1082.82", "L|L6=1179.87")},
                {"b112/1306 天方地圆", in("正方口内边半长b", "300", "圆口内半径r", "200", "两端口高h", "400", "壁厚t", "0", "圆口等分数n", "24"),
                        out("方口三角面高e=412.31", "L0=458.58", "L3=509.9", "S1=52.36", "S3=157.08")},
                {"b112/1307 偏心天方地圆", in("方口纵边内半边长a", "300", "方口横边内半边长b", "300", "圆口内半径r", "200", "偏心距g", "50", "两端口高h", "400", "壁厚t", "0", "圆口等分数n", "12"),
                        out("方口左纵边高e1=427.2", "方口右纵边高e2=403.11", "L|L0=522.02", "L|L3=540.83", "K|K0=502.49", "K|K1=453.76", "S|S3=314.16")},
                {"b112/1308 双偏心天方地圆", in("方口纵边内半边长a", "300", "方口横边内半边长b", "300", "圆口内半径r", "200", "横偏心距g", "50", "纵偏心距c", "30", "两端口高h", "400", "壁厚t", "0", "圆口等分数n", "12"),
                        out("方口左纵边高e1=427.2", "L|L0=505.37", "L|L3=536.1", "K|K1=441.36", "M|M2=497.08", "J|J3=489.29")},
                // elbows: mitre element = (bend radius − r cos β) tan θ
                {"b113/1403 圆锥管与圆管", in("圆口中半径r", "100", "圆锥管底口中半径R", "200", "弯头中弯曲半径b", "500", "弯头弯曲角度α", "90"),
                        out("弯头弯曲分角角度θ=45", "弯头对接口椭圆长半轴a=141.42", "L|L0=400", "L|L3=500", "L|L6=600", "M|M0=412.31", "S|S3=157.08", "J|J6=628.32")},
                {"b113/1404 圆锥管与圆锥管", in("圆锥管底口内半径R", "200", "圆锥管顶口内半径r", "100", "弯头中弯曲半径b", "500", "弯头弯曲角度α", "90", "弯头壁厚t", "0"),
                        out("弯头伸直锥台高h=1000", "伸直锥台斜边实长c=1004.99", "伸直锥台底口展开半径P=2009.98", "伸直锥台顶口展开半径J=1004.99")},
                {"b113/1405 牛角弯", in("大端口半径r1", "200", "小端半径rm", "100", "弯头中弯曲半径R", "500", "弯头弯曲角度a", "90", "弯头节数m", "3", "弯头壁厚t", "0"),
                        out("弯头端节夹角θ=22.5", "弯头伸直任一平口小锥台高h=414.21", "整锥台高H=828.43", "相邻平口小锥台断面半径差d=50",
                                "弯头伸直任一平口小锥台斜边实长f=417.22", "展开半径|K1=1668.88", "展开半径|K3=834.44")},
                {"b114/1501 等径圆管锥形过渡直交三通", in("主,支管外半径R", "105", "主,支管内半径r", "100", "过渡三角形底边半长b", "150", "支管端口至主管中高h", "400", "壁厚t", "5", "主,支管1/4圆周等份数n", "3"),
                        out("L|L0=208.58", "L|L3=250", "K|K0=64.64", "K|K3=106.07", "P|P0=191.42", "P|P3=150", "M|M3=164.93", "S|S3=161.01")},
                {"b114/1502 等径圆管人型三通", in("主、支管内半径r", "100", "支管端口中至主管中水平距b", "300", "主、支管相贯中点至主管端口高h", "300", "主、支管相贯中点至支管端口垂高H", "400", "壁厚t", "0"),
                        out("支管中轴线实长c=500", "支管的中轴线与其相贯线夹角α=36.87", "主、支管相贯线与其中轴线夹角θ=71.57",
                                "主管展开|L3=266.67", "支管展开|K3=466.67", "支管展开|K'3=366.67")},
                {"b114/1503 等径圆管裤衩三通", in("上中段圆管相贯中点至上段管端口高H", "300", "上中段圆管相贯中点至中下段圆管中垂高g", "400", "中下段圆管相贯中点至下段管端口高h", "300",
                        "上下段圆管偏心距b", "300", "圆管内半径r", "100", "壁厚t", "0"),
                        out("中段圆管相贯线与其中轴线夹角α=36.87", "中段圆管中轴线半长e=250", "上段圆管|L3=266.67", "下段圆管|K3=333.33")},
                {"b114/1504 异径圆管裤衩三通 (its default values)", in(), out("锥顶至主管口垂高H=1297.3", "锥顶至支管口垂高g=657.3", "锥顶至主管口中轴水平距f=689.19",
                        "至主管口|K0=1354.42", "至主管口|K6=1631.4", "至支管口|e0=686.24", "至支管口|e6=826.58")},
                // pipe into a cone of base angle α: cone surface at plan radius ρ is (R−ρ) tan α high
                {"b115/1601 圆管直交正圆锥台", in("圆锥台底口内半径R", "400", "圆管外半径r", "100", "圆管壁厚t", "0", "圆椎台底角α", "60", "偏心距b", "150", "圆管端口至锥台底边高h", "800"),
                        out("L|L0=193.78", "L|L3=419.43", "L|L6=540.19", "P|P0=100", "P|P3=360.56", "P|P6=500", "M|M3=106")},
                {"b115/1602 圆管平交正圆锥台", in("圆锥台底口内半径R", "400", "圆管外半径r", "100", "圆管壁厚t", "0", "圆椎台底角α", "60", "圆管中至圆锥台底边距b", "200", "圆管端口至圆锥台中高h", "600"),
                        out("L|L0=257.74", "L|L3=333.62", "L|L6=373.21", "P|P0=684.53", "P|P3=569.06", "P|P6=453.59", "M|M3=102.18")},
                {"b115/1603 圆管斜交正圆锥台Ⅰ", in("圆锥台底口内半径R", "400", "圆管外半径r", "100", "圆管壁厚t", "0", "圆椎台底角α", "60", "圆管中轴线与圆锥台中轴线斜交夹角w", "45",
                        "圆管中轴线与圆锥台侧边交点至锥台底边距b", "200", "圆管中轴线与圆锥台侧边交点至圆管端口h", "400"),
                        out("L|L0=373.21", "L|L6=426.79", "P|P0=465.53", "P|P6=672.59")},
                {"b115/1604 圆管斜交正圆锥台Ⅱ", in("圆锥台底口内半径R", "400", "圆管外半径r", "100", "圆管壁厚t", "0", "圆椎台底角α", "60", "圆管中轴线与圆锥台中轴线斜交夹角w", "45",
                        "圆管中轴线与圆锥台侧边交点至锥台底边距b", "200", "圆管中轴线与圆锥台侧边交点至圆管端口h", "400"),
                        out("L|L0=426.79", "L|L6=373.21", "P|P0=672.59", "P|P6=465.53")},
                // sphere: gore width D sin α sin(β/2); cap gores: latitude cone radius R tan, arc 2πR sin/n
                {"b116/1701 球面分带展开", in("球中直经D", "1000", "球瓣总数n", "12", "球瓣等分数N", "6"), out("球瓣长度l=1517.27", "球瓣等分长度m=252.88", "c1=129.41", "c3=258.82")},
                {"b116/1702 球体封头展开", in("球中直经D", "1000", "极帽直径d1", "500", "球瓣总数n", "12", "球瓣等分数N", "4"),
                        out("球瓣长度l=523.6", "球瓣等分长度m=130.9", "R1=288.68", "R2=500", "R4=1866.03", "c1=130.9", "c5=261.8")},
                {"b117/1801 螺旋叶展开", in("螺旋直径D", "200", "螺旋轴直径d", "50", "螺距t", "100"),
                        out("展开外径尺寸D1=212.07", "展开内孔直径d1=62.07", "角度α=16.21", "α角对应的展开外弦长L=29.9", "α角对应的展开内弦长l=8.75")},
                {"b118/1901 方管正心直角圆管展开", in("方管横边内半长a", "30", "方管横边外半长A", "32", "方管纵边内半长b", "40", "方管纵边外半长B", "42",
                        "圆管内半径r", "50", "圆管外半径R", "52", "方管端口至圆管中高h", "200"),
                        out("方管结合边实长L=160", "圆管开孔纵边长P=84", "圆管开孔横弧长M=68.94")},
        });
    }

    /**
     * Case name: its first word locates the entry, and the whole name prefixes every assertion
     * message.
     */
    private final String name;
    /**
     * Alternating label and value; a "coords" label carries a semicolon-separated point list
     * instead.
     */
    private final String[] inputs;
    /**
     * Each item is "label=value" or "tab|label=value", checked in order.
     */
    private final String[] expected;

    /**
     * Parameters arrive in the order of each row array: name, inputs, expected.
     */
    public VipCalculatorsTest(String name, String[] inputs, String[] expected) {
        this.name = name;
        this.inputs = inputs;
        this.expected = expected;
    }

    @Test
    public void calculatesForAPaidMember() throws Exception {
        // The host is set up and the user made a paid member before the entry is opened, so the
        // VIP screen opens for a member.
        AppTestSupport.host();
        VipTestSupport.becomeVip();
        // "b110/1103 左偏天方地方" gives where = {"b110", "1103"}: cat 110, id 1103, banjin catalogue.
        // "109/1002 两圆求交点, B below A" gives {"109", "1002"}, because only the text before the
        // first space is used.
        String[] where = name.split(" ")[0].split("/");
        int cat = Integer.parseInt(where[0].replace("b", ""));
        int id = Integer.parseInt(where[1]);
        GFormula entry = where[0].startsWith("b") ? FormulaScreens.banjin(cat, id) : FormulaScreens.formula(cat, id);
        // Every case must be a VIP entry; this catches a name that points at a free formula.
        assertTrue(entry.isFVip());
        Activity s = FormulaScreens.open(entry);
        // Inputs are read in pairs, so an odd count throws on inputs[i + 1].
        for (int i = 0; i < inputs.length; i += 2) {
            if (inputs[i].equals("coords")) {
                addCoordinates(s, inputs[i + 1]);
            } else {
                // The value is split on commas, so "1,1" fills both boxes of a coordinate input.
                FormulaScreens.type(s, inputs[i], inputs[i + 1].split(","));
            }
        }
        FormulaScreens.calculate(s);
        for (String e : expected) {
            // "K|K3=663.32" splits into two parts, so the K tab is tapped first. The tab stays
            // selected, so a later result without a tab is read from the same page; the order of
            // the expected results therefore matters.
            String[] tab = e.split("\\|");
            if (tab.length == 2) {
                tab(s, tab[0]);
            }
            // Splits into label and value; a value that itself contained '=' would be cut at it.
            String[] lv = tab[tab.length - 1].split("=");
            String shown = shown(FormulaScreens.texts(s), lv[0]);
            // A plain number is compared within 0.011, so "199.8" matches a shown 199.80, and a
            // trailing unit is dropped by number().
            if (lv[1].matches("-?[0-9.]+")) {
                assertEquals(name + " " + lv[0], Double.parseDouble(lv[1]), number(shown), 0.011);
            } else if (lv[1].contains(",")) {
                // A point "x,y" is compared axis by axis: "-0.68,6.76" against the shown "X=" and
                // "Y=" texts that shown() joins.
                String[] xy = lv[1].split(",");
                String[] got = shown.split(",");
                assertEquals(name + " " + lv[0] + " X", Double.parseDouble(xy[0]), Double.parseDouble(got[0]), 0.011);
                assertEquals(name + " " + lv[0] + " Y", Double.parseDouble(xy[1]), Double.parseDouble(got[1]), 0.011);
            } else {
                // Anything else, such as the angle 53°7′48.37″, must match the shown text exactly.
                assertEquals(name + " " + lv[0], lv[1], shown);
            }
        }
    }

    /** What the screen shows after "label=": the rest of that text, else the next text(s) (a box of its own; X=, Y= of a point). */
    private static String shown(List<String> texts, String label) {
        // Scans the texts in order and uses the first match; a label matching nothing fails with
        // the whole text list in the message.
        for (int i = 0; i < texts.size(); i++) {
            String t = texts.get(i);
            // Point layout: the label stands alone, followed by "X=…" and "Y=…". For "C点坐标",
            // "X=-0.68", "Y=6.76" this returns "-0.68,6.76". The i + 2 bound keeps both reads
            // inside the list.
            if (t.equals(label) && i + 2 < texts.size() && texts.get(i + 1).startsWith("X=")) {
                return texts.get(i + 1).substring(2) + "," + texts.get(i + 2).substring(2);
            }
            // Value in the same text, as in "面积=15 m²". If nothing follows the '=', the value sits
            // in its own box, the next text.
            if (t.startsWith(label + "=")) {
                String rest = t.substring(label.length() + 1).trim();
                return rest.length() > 0 ? rest : texts.get(i + 1);
            }
        }
        // fail throws an AssertionError, so the return is never reached.
        fail("no result " + label + " in " + texts);
        return null;
    }

    /** The number at the start of a shown value (a unit may follow: 千克, (万元)). */
    private static double number(String shown) {
        // Takes only the leading signed number, so "40.02千克" gives 40.02. A text without one
        // fails, with that text as the message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^-?[0-9.]+").matcher(shown);
        assertTrue(shown, m.find());
        return Double.parseDouble(m.group());
    }

    /** Taps the tab page titled so, as a user would. */
    private static void tab(Activity s, String title) {
        // Finds the tab's label by id and text, then clicks the label's parent, the view that
        // handles the tap.
        View found = find(s.getWindow().getDecorView(), title);
        assertNotNull("no tab " + title, found);
        ((View) found.getParent()).performClick();
        // Idles 100 ms so the page switch happens before the texts are read.
        AppTestSupport.idle(100);
    }

    private static View find(View v, String title) {
        // A view matches only if it has the tab-label id and its exact text, so result texts equal
        // to a tab title are not picked.
        if (v.getId() == R.id.tab_item_text && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), title);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** 添加坐标, then in the app's point dialog: X, Y and 下一个 for each point, 完成 at the end. */
    private static void addCoordinates(Activity s, String points) {
        // Clicks every touchable text reading 添加坐标 to open the point dialog.
        for (View v : s.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "添加坐标".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        Dialog d = AppTestSupport.shownDialog();
        // "0,0;6,0;6,4;3,1;0,4" becomes five points. Each is typed into the X and Y editors and
        // committed with 下一个, so the order of points is the order of the polygon's vertices.
        for (String p : points.split(";")) {
            String[] xy = p.split(",");
            ((GBindParamEdit) d.findViewById(R.id.xedit)).editor().setText(xy[0]);
            ((GBindParamEdit) d.findViewById(R.id.yedit)).editor().setText(xy[1]);
            d.findViewById(R.id.nextbutton).performClick();
        }
        // 完成 closes the dialog; the idle lets the screen take in the points before calculating.
        d.findViewById(R.id.finishbutton).performClick();
        AppTestSupport.idle(100);
    }

    /**
     * Returns the varargs array itself; it exists only so the rows read as inputs.
     */
    private static String[] in(String... labelsAndValues) {
        return labelsAndValues;
    }

    /**
     * Returns the varargs array itself; it exists so the rows read as expected results.
     */
    private static String[] out(String... results) {
        return results;
    }

    /**
     * Returns a new array, a followed by b; a is left as it is. For example, FULL (10 items) plus
     * "偏心距K", "50" gives 12 items.
     */
    private static String[] cat(String[] a, String... b) {
        String[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
