package com.gardevik.constructioncalculators.formula;

import android.app.Activity;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 桥架 (set 110): the free calculators opened from the category page, results as shown (2 decimals). */
@RunWith(RobolectricTestRunner.class)
public class QiaojiaCalculatorsTest {

    private static final double SHOWN = 0.006;

    @Before
    public void host() throws Exception {
        AppTestSupport.host();
    }

    /** Offset bend of a 40 wide tray over 100 sideways and 300 along, 20 kept straight at each end. */
    @Test
    public void offsetBend() throws Exception {
        Activity s = FormulaScreens.pick(FormulaScreens.category("桥架", null), "桥架改反弯");
        FormulaScreens.type(s, "b桥架需要截取的面", "40");
        FormulaScreens.type(s, "x偏数", "100");
        FormulaScreens.type(s, "l桥架改后长度(净长度)", "300");
        FormulaScreens.type(s, "y截取前需要预留的直段", "20");
        FormulaScreens.calculate(s);
        // the diagonal dx spans 300 along and 100 - 40 across; the bend angle is the diagonal's slope
        // atan(60/300) plus asin(b/dx) for the tray's width; each cut is b·tan(α/2) deep, the straight part √(dx² - b²)
        double dx = Math.hypot(300, 60);
        double angle = Math.toDegrees(Math.atan(60 / 300.0) + Math.asin(40 / dx));
        double h = 40 * Math.tan(Math.toRadians(angle / 2)), straight = Math.sqrt(dx * dx - 40 * 40);
        assertEquals(dx, FormulaScreens.result(s, "dx"), SHOWN);
        assertEquals(angle, FormulaScreens.result(s, "α"), SHOWN);
        assertEquals(straight, FormulaScreens.result(s, "L"), SHOWN);
        assertEquals(h, FormulaScreens.result(s, "h"), SHOWN);
        assertEquals(2 * h, FormulaScreens.result(s, "2h"), SHOWN);
        assertEquals(straight + h, FormulaScreens.result(s, "L+h"), SHOWN);
        assertEquals(straight + 2 * h, FormulaScreens.result(s, "L+2h"), SHOWN);
        assertEquals(4 * h + straight + 2 * 20, FormulaScreens.result(s, "m"), SHOWN);
    }

    /** Bends up or down a slope: the cut-out of a bend by θ is 2·tan(θ/2) times e (factors given to 3 places). */
    @Test
    public void slopeBends() throws Exception {
        Activity s = FormulaScreens.pick(FormulaScreens.category("桥架", null), "桥架上下爬坡");
        FormulaScreens.type(s, "下料尺寸", "100");
        FormulaScreens.calculate(s);
        assertEquals(200 * Math.tan(Math.toRadians(15)), FormulaScreens.result(s, "30度公式"), 0.1);
        assertEquals(200 * Math.tan(Math.toRadians(22.5)), FormulaScreens.result(s, "45度公式"), 0.1);
        assertEquals(200 * Math.tan(Math.toRadians(30)), FormulaScreens.result(s, "60度公式"), 0.1);
    }
}
