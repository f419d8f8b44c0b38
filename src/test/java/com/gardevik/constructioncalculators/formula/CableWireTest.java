package com.gardevik.constructioncalculators.formula;

import android.app.Activity;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.formula_old.CableWireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 电气 › 电线/电缆安全载流量截面积 (203), opened from its catalogue entry: the current from power, voltage and
 * cosφ (I = P/(U·cosφ), three phase I = P/(√3·U·cosφ)), then the smallest cross-section whose current-carrying
 * capacity (IEC 60364-5-52 Annex B, ambient factors of Table B.52.14) is not below it.
 */
@RunWith(RobolectricTestRunner.class)
public class CableWireTest {

    private static void set(Activity s, String label, String value) {
        FormulaScreens.inputs(s, label).get(0).setText(value);
    }

    private static String calculate(Activity s) {
        s.findViewById(R.id.btnCalculate).performClick();
        AppTestSupport.idle(100);
        return ((TextView) s.findViewById(R.id.tvResult01)).getText().toString();
    }

    private static Activity open() throws Exception {
        Activity s = FormulaScreens.open(FormulaScreens.formula(101, 203));
        assertTrue(s instanceof CableWireActivity);
        AppTestSupport.idle(100);
        return s;
    }

    /** Typing the current directly: the toggle under the lists. */
    private static void typeCurrent(Activity s, String amps) {
        s.findViewById(R.id.eclecSelect).performClick();
        set(s, "电流(A)", amps);
    }

    @Test
    public void currentFromPowerAndMinimumSection() throws Exception {
        // PVC wire in conduit on a wall (method B1), copper, 30 ℃: 2.5 mm² 21 A, 4 mm² 28 A
        Activity s = open();
        set(s, "功率(kW)", "5");
        set(s, "电压(V)", "220");
        set(s, "功率因数", "0.9");
        assertEquals("所需截面积: 4(平方毫米)", calculate(s));
        assertEquals("25.25", FormulaScreens.inputs(s, "电流(A)").get(0).getText().toString());

        // three phase 30 kW at 380 V, cosφ 0.85: 53.62 A; B1 copper 10 mm² 50 A, 16 mm² 68 A
        s.findViewById(R.id.three).performClick();
        set(s, "功率(kW)", "30");
        set(s, "电压(V)", "380");
        set(s, "功率因数", "0.85");
        assertEquals("所需截面积: 16(平方毫米)", calculate(s));
        assertEquals("53.62", FormulaScreens.inputs(s, "电流(A)").get(0).getText().toString());

        // XLPE three-core cable in free air (method E), 40 ℃ (× 0.91): 16 mm² 100·0.91 = 91 A, 25 mm² 127·0.91 = 115.6 A
        s = open();
        FormulaScreens.choose(s, "敷设环境", "空气中明敷");
        FormulaScreens.choose(s, "电缆类型", "YJV 交联聚乙烯绝缘电缆");
        FormulaScreens.choose(s, "环境温度", "40℃");
        assertEquals("三芯", ((TextView) s.findViewById(R.id.spSelectRoot).findViewById(R.id.spinner)
                .findViewById(android.R.id.text1)).getText().toString());
        typeCurrent(s, "100");
        assertEquals("所需截面积: 25(平方毫米)", calculate(s));

        // XLPE two-core cable in conduit (method B2, two loaded conductors), 30 ℃: 4 mm² 40 A, 6 mm² 51 A
        s = open();
        FormulaScreens.choose(s, "电缆类型", "YJV 交联聚乙烯绝缘电缆");
        FormulaScreens.choose(s, "芯数", "二芯");
        typeCurrent(s, "45");
        assertEquals("所需截面积: 6(平方毫米)", calculate(s));

        // aluminium PVC wire in conduit in a wall (method A1), 20 ℃ (× 1.12): 10 mm² 32·1.12 = 35.8 A, 16 mm² 43·1.12 = 48.2 A
        s = open();
        FormulaScreens.choose(s, "敷设环境", "墙内穿管暗敷");
        FormulaScreens.choose(s, "线芯材质", "铝");
        FormulaScreens.choose(s, "环境温度", "20℃");
        typeCurrent(s, "40");
        assertEquals("所需截面积: 16(平方毫米)", calculate(s));
    }

    @Test
    public void mistakesAreToldAndShowNoSection() throws Exception {
        Activity s = open();
        set(s, "功率(kW)", "5");
        set(s, "电压(V)", "220");
        set(s, "功率因数", "1.2");
        assertEquals("", calculate(s));
        assertEquals("功率因子超出限制，请输入0~1之间的数值！", ShadowToast.getTextOfLatestToast());

        // beyond the largest table entry (300 mm², 394 A for B1 copper)
        typeCurrent(s, "1000");
        assertEquals("", calculate(s));
        assertEquals("电流超出设计标准", ShadowToast.getTextOfLatestToast());
    }
}
