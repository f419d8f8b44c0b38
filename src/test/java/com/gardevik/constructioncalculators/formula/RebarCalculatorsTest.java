/*
 * Opens each 钢筋计算 calculator by name from its category page, sets its choice lists and labelled
 * inputs, presses calculate and compares the shown results with hand-worked values within 0.006.
 * Two helpers do most of the work. fill types label/value pairs and sends a repeated label to the
 * next input that bears it. assertResult reads a result by its label and names that label on
 * failure. Tabs are switched with FormulaScreens.tab before filling, and the anchorage tests reuse
 * one screen, choosing new options and filling again between calculations.
 */
package com.gardevik.constructioncalculators.formula;

import android.app.Activity;

import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 24 calculators of 钢筋计算 (category 103), each opened from its tile on the category page and worked as a
 * user would. Expected values are worked out by hand: anchorage from the 16G101-1 / 11G101-1 tables and factors,
 * weights from the handbook coefficients (steel 7850 kg/m³: π/4·7.85e-3 = 0.00617 for round bar, π·7.85e-3 =
 * 0.02466 for tube; brass 8500: π·8.5e-3 = 0.0267; copper 8900: π·8.9e-3 = 0.02796; hexagon √3/2·7.85e-3 =
 * 0.0068). Results are shown to 2 decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class RebarCalculatorsTest {

    /**
     * Each call goes through the category page, so a tile whose name has changed fails here before
     * any input is typed.
     */
    private static Activity open(String name) throws Exception {
        return FormulaScreens.pick(FormulaScreens.category("钢筋计算", null), name);
    }

    /** Types label/value pairs in turn; a label met again goes to the next input of that label. */
    private static void fill(Activity s, String... pairs) {
        // seen maps each label to the input index used last. The first use of a label gets 0 and
        // the next gets 1, so "直径","20","直径","20" fills two inputs labelled 直径. pairs must have an
        // even length. The count starts again on each call, so a second fill on the same screen
        // types over the first inputs.
        Map<String, Integer> seen = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            int nth = seen.containsKey(pairs[i]) ? seen.get(pairs[i]) + 1 : 0;
            seen.put(pairs[i], nth);
            FormulaScreens.typeNth(s, pairs[i], nth, pairs[i + 1]);
        }
    }

    private static void assertResult(Activity s, String label, double expected) {
        // The label is the failure message. A tolerance of 0.006 accepts any value that rounds to
        // the shown 2 decimals.
        assertEquals(label, expected, FormulaScreens.result(s, label), 0.006);
    }

    @Test
    public void anchorage16G101() throws Exception {
        Activity s = open("16G101钢筋锚固");
        // 二级抗震, HRB400, C30, d = 28 > 25, disturbed (1.1), cover 100 between 3d = 84 and 5d = 140:
        // cover factor 0.8 - 0.1·(100-84)/56 = 0.771429; ζa = 0.848571.
        FormulaScreens.choose(s, "混凝土强度等级", "C30");
        FormulaScreens.choose(s, "钢筋品种", "HRB400 HRBF400");
        FormulaScreens.choose(s, "抗震等级", "二级抗震");
        FormulaScreens.choose(s, "施工过程", "易受扰动");
        FormulaScreens.choose(s, "搭接钢筋面积百分率", "50%");
        fill(s, "钢筋直径", "28", "保护层厚度", "100");
        FormulaScreens.calculate(s);
        // 40 · 28 = 1120.
        assertResult(s, "抗震基本锚固(LabE)", 40 * 28);            // labE 40d
        assertResult(s, "抗震锚固(LaE)", 45 * 28 * 0.848571);     // laE 45d (d > 25) → 1069.2
        assertResult(s, "抗震搭接(LiE)", 63 * 28 * 0.848571);     // llE 50 % 63d (d > 25) → 1496.88

        // 非抗震, HPB300, ≥C60, d = 6, cover 30 = 5d (0.7): la = 21d·0.7 = 88.2 and ll = 25d·0.7 = 105 are
        // raised to the least lengths 200 and 300.
        FormulaScreens.choose(s, "混凝土强度等级", "≥C60");
        FormulaScreens.choose(s, "钢筋品种", "HPB300");
        FormulaScreens.choose(s, "抗震等级", "非抗震");
        FormulaScreens.choose(s, "施工过程", "正常");
        FormulaScreens.choose(s, "搭接钢筋面积百分率", "≤25");
        // fill starts its label count again, so these values replace the diameter and cover typed
        // for the first case.
        fill(s, "钢筋直径", "6", "保护层厚度", "30");
        FormulaScreens.calculate(s);
        // Lab stays at 21 · 6 = 126, while La and Li show the least lengths 200 and 300.
        assertResult(s, "基本锚固(Lab)", 21 * 6);
        assertResult(s, "非抗震锚固(La)", 200);
        assertResult(s, "非抗震搭接(Li)", 300);
    }

    @Test
    public void anchorage11G101() throws Exception {
        Activity s = open("11G101钢筋锚固");
        // 二级抗震, HRB400, C30: labE 40d, lab 35d; d = 28 > 25 (1.1), cover 100 (0.771429), ζaE 1.15, 50 % lap ζl 1.4.
        FormulaScreens.choose(s, "混凝土强度等级", "C30");
        FormulaScreens.choose(s, "钢筋品种", "HRB400 HRBF400");
        FormulaScreens.choose(s, "抗震等级", "二级抗震");
        // The lap percentage is typed here as the number 50, while the 16G101 screen picks it from
        // a list.
        fill(s, "钢筋直径", "28", "保护层厚度", "100", "搭接钢筋面积百分率", "50");
        FormulaScreens.calculate(s);
        // 40 · 28 = 1120.
        assertResult(s, "基本锚固(LabE)", 1120);
        assertResult(s, "抗震锚固(LaE)", 956.34);     // 1.15 · 1.1 · 0.771429 · 35 · 28
        assertResult(s, "抗震搭接(LiE)", 1338.88);    // · 1.4

        // 非抗震, HRB335, C25: lab 33d; d = 20, cover 25 < 3d (1), epoxy 1.25; 40 % lap: ζl = 1.2 + 0.2·15/25 = 1.32.
        FormulaScreens.choose(s, "混凝土强度等级", "C25");
        FormulaScreens.choose(s, "钢筋品种", "HRB335 HRBF335");
        FormulaScreens.choose(s, "抗震等级", "非抗震");
        FormulaScreens.choose(s, "钢筋种类", "环氧树脂涂层带肋钢筋");
        fill(s, "钢筋直径", "20", "保护层厚度", "25", "搭接钢筋面积百分率", "40");
        FormulaScreens.calculate(s);
        // 660 = 33 · 20; La = 660 · 1.25 = 825; Li = 825 · 1.32 = 1089.
        assertResult(s, "基本锚固(Lab)", 660);
        assertResult(s, "非抗震锚固(La)", 825);
        assertResult(s, "非抗震搭接(Li)", 1089);
    }

    @Test
    public void anchorageInputMistakes() throws Exception {
        // 11G101: C20 has no value for HRB400 in the table.
        Activity s = open("11G101钢筋锚固");
        FormulaScreens.choose(s, "混凝土强度等级", "C20");
        FormulaScreens.choose(s, "钢筋品种", "HRB400 HRBF400");
        fill(s, "钢筋直径", "20", "保护层厚度", "25", "搭接钢筋面积百分率", "25");
        FormulaScreens.calculate(s);
        // The expected message is read from the string resource, so this check follows the app's
        // own text. The results then read as NaN instead of a number.
        assertEquals(s.getString(R.string.maoguerror1), ShadowToast.getTextOfLatestToast());
        assertTrue(Double.isNaN(FormulaScreens.result(s, "基本锚固(LabE)")));

        // 16G101: a diameter of 0.
        s = open("16G101钢筋锚固");
        // Only diameter and cover are typed here; every choice keeps the value the screen starts
        // with.
        fill(s, "钢筋直径", "0", "保护层厚度", "25");
        FormulaScreens.calculate(s);
        assertEquals(s.getString(R.string.maoguerror3), ShadowToast.getTextOfLatestToast());
        assertTrue(Double.isNaN(FormulaScreens.result(s, "基本锚固(Lab)")));
    }

    @Test
    public void columnBars() throws Exception {
        Activity s = open("柱钢筋");
        fill(s, "层高", "3600", "当前层伸出地面的高度", "600", "上一层伸出楼地面的高度", "750");
        FormulaScreens.calculate(s);
        // 3600 − 600 + 750 = 3750.
        assertResult(s, "中间层的纵向钢筋长度", 3600 - 600 + 750);
        FormulaScreens.tab(s, "柱箍筋");
        // 1800/100 = 18 and 1500/200 = 7.5 spacings. With 3 zones the sum is 28.5, and 28.5 − 1 =
        // 27.5 rounds up to 28.
        fill(s, "加密区总长", "1800", "加密区间距", "100", "加密区个数", "3", "非加密区长度", "1500", "非加密区间距", "200");
        FormulaScreens.calculate(s);
        assertResult(s, "柱箍筋根数", 28);   // ⌈18 + 3 + 7.5 - 1⌉
    }

    @Test
    public void spiralBar() throws Exception {
        Activity s = open("螺旋钢筋");
        fill(s, "螺距p", "100", "螺旋钢筋直径d", "10", "螺旋线的缠绕直径D", "500");
        // One turn is √((π·500)² + 100²) = √(2467401 + 10000) ≈ 1573.976.
        FormulaScreens.calculate(s);
        // 1000/p turns of √((πD)² + p²) each, plus πd/2: 10 · 1573.976 + 15.708
        assertResult(s, "每米螺旋钢筋的长度", 15755.47);
    }

    @Test
    public void throughBars() throws Exception {
        Activity s = open("纵向钢筋");
        // straight anchorage at both ends: max(700, 0.5·1200 + 5·25 = 725)
        fill(s, "通跨净长", "7200", "锚固长度", "700", "钢筋直径", "25", "主截面沿框架梁方向的宽度", "1200");
        FormulaScreens.calculate(s);
        // 7200 + 2 · 725 = 8650.
        assertResult(s, "贯通筋长度", 7200 + 2 * 725);
        // bent anchorage at both ends: max(0.4·840 + 15·20 = 636, 400 - 20 + 15·20 = 680)
        FormulaScreens.tab(s, "当梁架\n不能满足直锚长度");
        // The tab was matched above with the line break in its label, and the same labels are
        // typed again on the new page.
        fill(s, "通跨净长", "7200", "锚固长度", "840", "钢筋直径", "20", "支座宽", "400", "保护层", "20");
        FormulaScreens.calculate(s);
        // 7200 + 2 · 680 = 8560.
        assertResult(s, "贯通筋长度", 7200 + 2 * 680);
    }

    @Test
    public void frameBeamBars() throws Exception {
        Activity s = open("框架梁钢筋");
        fill(s, "梁宽", "300", "保护层", "20", "钢筋直径", "6");
        FormulaScreens.calculate(s);
        // Inside width 300 − 2 · 20 = 260, plus two hooks of 11.9 · 6 = 71.4 and 2 · 6.
        assertResult(s, "拉筋长度", 260 + 2 * 11.9 * 6 + 2 * 6);                 // 414.8
        FormulaScreens.tab(s, "箍筋");
        fill(s, "梁宽", "300", "梁高", "600", "保护层", "20", "钢筋直径", "8",
                "加密区长度", "950", "非加密区长度", "3100", "加密区间距", "100", "非加密区间距", "200");
        FormulaScreens.calculate(s);
        assertResult(s, "箍筋长度", (260 + 560) * 2 + 2 * 11.9 * 8 + 8 * 8);    // 1894.4
        assertResult(s, "箍筋根数", 36);                                          // ⌈(9.5 + 1)·2 + 15.5 - 1⌉
        FormulaScreens.tab(s, "吊筋");
        fill(s, "锚固值", "400", "次梁宽度", "300", "斜段长度", "560");
        FormulaScreens.calculate(s);
        // 800 + 1120 + 300 + 100 = 2320.
        assertResult(s, "吊筋长度", 2 * 400 + 2 * 560 + 300 + 2 * 50);
    }

    @Test
    public void beamSideBars() throws Exception {
        Activity s = open("梁侧面纵筋");
        // Every length here uses the unit of the span, so the diameter is 0.016. 15 · 0.016 = 0.24
        // gives 6.48, and 6 + 1.2 gives 7.2.
        fill(s, "净跨长", "6", "直径", "0.016", "锚固长度", "0.6");
        FormulaScreens.calculate(s);
        assertResult(s, "构造钢筋长度", 6 + 2 * 15 * 0.016);
        assertResult(s, "抗扭钢筋长度", 6 + 2 * 0.6);
    }

    @Test
    public void barAndMeshWeights() throws Exception {
        Activity s = open("常用钢筋重量");
        fill(s, "钢材长度", "9000");
        // Here the diameter is picked from a list; the 自定义直径 tab types it instead.
        FormulaScreens.choose(s, "钢筋直径(mm)", "12");
        FormulaScreens.calculate(s);
        assertResult(s, "钢筋理论重量", 0.888);         // 0.00617 · 12²
        // 0.888 kg/m times 9: the screen takes the entered 9000 as 9.
        assertResult(s, "钢筋重量", 0.888 * 9);
        FormulaScreens.tab(s, "自定义直径");
        fill(s, "钢材长度", "12000", "钢筋直径", "16");
        FormulaScreens.calculate(s);
        assertResult(s, "钢筋理论重量", 1.58);          // 0.00617 · 256 = 1.5795
        assertResult(s, "钢筋重量", 18.95);             // · 12

        s = open("钢筋网片理论重量");
        // 3 m × 2 m at 0.2 m: 16 bars of 2 m and 11 bars of 3 m = 65 m; 8 mm 0.395 kg/m; 2 % loss
        fill(s, "网片长度", "3", "网片宽度", "2", "网片间距", "0.2", "钢筋损耗(%)", "2");
        FormulaScreens.choose(s, "钢筋直径", "8");
        FormulaScreens.calculate(s);
        assertResult(s, "钢筋网重量", 65 * 0.395 * 1.02);   // 26.19
        FormulaScreens.tab(s, "自定义直径");
        // 4 m × 2 m at 0.25 m: 17 · 2 + 9 · 4 = 70 m; 12 mm 0.88848 kg/m; 5 % loss
        fill(s, "网片长度", "4", "网片宽度", "2", "网片间距", "0.25", "钢筋损耗(%)", "5", "钢筋直径", "12");
        FormulaScreens.calculate(s);
        assertResult(s, "钢筋网重量", 70 * 0.00617 * 144 * 1.05);   // 65.30
    }

    @Test
    public void sectionWeights() throws Exception {
        // Each row holds the calculator name, the result label, the expected value and the
        // label/value pairs for fill. Repeated labels such as 直径 fill the second input of that
        // name.
        Object[][] rows = {
                {"钢管理论重量", "钢管每米理论重量W", 12.15, new String[]{"钢管的公称外径D", "114", "钢管的公称壁厚t", "4.5"}},  // 0.02466·4.5·109.5
                {"螺纹钢重量", "螺纹钢重量", 22.21, new String[]{"直径", "20", "直径", "20", "长度", "9"}},            // 0.00617·400·9
                {"钢管重量", "钢管重量", 50.31, new String[]{"外径", "89", "壁厚", "4", "长度", "6"}},                 // 85·4·0.02466·6
                {"圆钢重量", "圆钢重量", 16.66, new String[]{"直径", "30", "直径", "30", "长度", "3"}},                // 900·0.00617·3
                {"方钢重量", "方钢重量", 37.68, new String[]{"边宽", "40", "边宽", "40", "长度", "3"}},                // 1600·0.00785·3
                {"扁钢重量", "扁钢重量", 16.96, new String[]{"边宽", "60", "厚度", "8", "长度", "4.5"}},              // 480·0.00785·4.5
                {"六角钢重量", "六角钢重量", 17.63, new String[]{"对边直径", "36", "对边直径", "36", "长度", "2"}},     // 1296·0.0068·2
                {"钢板重量", "钢板重量", 282.6, new String[]{"长度", "2.5", "宽度", "1.2", "厚度", "12"}},             // 2.5·1.2·12·7.85
                {"扁通重量", "扁通重量", 33.91, new String[]{"边长", "80", "边宽", "40", "厚", "3", "长", "6"}},       // (80+40)·2·3·6·0.00785
                {"方通重量", "方通重量", 23.55, new String[]{"边宽", "50", "厚", "2.5", "长", "6"}},                   // 50·4·2.5·0.00785·6
                {"等边角钢重量", "等边角钢重量", 34.02, new String[]{"边宽", "63", "厚", "6", "长", "6"}},             // 63·6·6·0.015
                {"不等边角钢重量", "不等边角钢重量", 34.2, new String[]{"边宽", "75", "边宽", "50", "厚", "6", "长", "6"}},  // 125·6·6·0.0076
                {"黄铜管重量", "黄铜管重量", 4.91, new String[]{"外径", "25", "壁厚", "2", "长", "4"}},                // 23·2·4·0.0267
                {"紫铜管重量", "紫铜管重量", 5.14, new String[]{"外径", "25", "壁厚", "2", "长", "4"}},                // 23·2·4·0.02796
                {"铝花板重量", "铝花板重量", 21.31, new String[]{"长", "2", "宽", "1.2", "厚", "3"}},                  // 2·1.2·3·2.96 (tread plate)
        };
        for (Object[] row : rows) {
            // Each row is opened through open, then filled and calculated on its own screen.
            Activity s = open((String) row[0]);
            fill(s, (String[]) row[3]);
            FormulaScreens.calculate(s);
            // row[2] is a boxed Double, unboxed for the compare within tolerance.
            assertResult(s, (String) row[1], (Double) row[2]);
        }
    }
}
