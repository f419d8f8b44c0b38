package com.gardevik.constructioncalculators.formula_unitconverter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 公式手册 › 单位转换. Kinds, units and digits are tapped on the screen's panels and the
 * converted value is read from the top; the factors come from the published unit definitions.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        AppTestSupport.host();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(2000);
    }

    /** 公式 › 公式手册 › 单位转换, as the user opens it. */
    private Activity openConverter() throws Exception {
        tap((AdapterView<?>) main.findViewById(R.id.formulas), "单位转换");
        Activity screen = AppTestSupport.follow(main);
        assertTrue(screen instanceof UnitConverterActivity);
        AppTestSupport.idle(500);
        return screen;
    }

    /** Taps the cell of the grid (or list) whose label reads the given text. */
    private static void tap(AdapterView<?> grid, String label) {
        assertNotNull("panel shown", grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(cell, texts);
            if (texts.contains(label)) {
                View shown = grid.getChildAt(i - grid.getFirstVisiblePosition());
                grid.performItemClick(shown, i, i);
                AppTestSupport.idle(100);
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    private static GridView panel(Activity screen, int id) {
        return (GridView) screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Kind, then 从 and 到 units on the unit panel, then back to the keypad and the digits. */
    private static void convert(Activity screen, String kind, String from, String to, String digits) {
        tap(panel(screen, R.id.unitkindpanel), kind);
        screen.findViewById(R.id.from_unit_layout).performClick();
        tap(panel(screen, R.id.unitpanel), from);
        screen.findViewById(R.id.to_unit_layout).performClick();
        tap(panel(screen, R.id.unitpanel), to);
        // the keypad is the page left of the units
        ((com.gardevik.constructioncalculators.calculator.PanelViewPager) screen.findViewById(R.id.switchpanel))
                .setCurrentIndex(1);
        AppTestSupport.idle(100);
        tap(panel(screen, R.id.digitpanel), "C");
        for (char c : digits.toCharArray()) {
            tap(panel(screen, R.id.digitpanel), String.valueOf(c));
        }
    }

    @Test
    public void oneConversionPerKind() throws Exception {
        Activity screen = openConverter();
        // kind, from, to, typed, expected (published definitions)
        Object[][] table = {
                {"长度", "英尺", "厘米", "5", 5 * 30.48},                 // ft = 0.3048 m
                {"面积", "英亩", "平方米", "3", 3 * 4046.8564224},        // acre = 4046.8564224 m²
                {"体积", "立方码", "立方英尺", "1", 27.0},                // yd = 3 ft, so yd³ = 27 ft³
                {"重量", "磅", "千克", "10", 10 * 0.45359237},            // lb = 0.45359237 kg
                {"压强", "标准大气压", "千帕", "2", 2 * 101.325},          // atm = 101325 Pa
                {"角度", "弧度", "度", "2", 2 * 180 / Math.PI},           // rad = 180/π °
                {"力", "kg(重力)", "牛", "5", 5 * 9.80665},               // 1 kg of weight = 1 kgf = 9.80665 N
                {"电流", "毫安", "安", "250", 0.25},
                {"电压", "千伏", "伏", "3", 3000.0},
                {"电阻", "千欧", "欧", "4.7", 4700.0},
                {"功率", "公制马力", "瓦", "1", 75 * 9.80665},            // PS = 75 kgf·m/s
        };
        for (Object[] row : table) {
            convert(screen, (String) row[0], (String) row[1], (String) row[2], (String) row[3]);
            assertEquals(row[1], text(screen, R.id.from_unit));
            assertEquals(row[2], text(screen, R.id.to_unit));
            assertEquals(row[3], text(screen, R.id.from_unit_result));
            double expected = (Double) row[4];
            double shown = Double.parseDouble(text(screen, R.id.to_unit_result));
            assertEquals(row[0] + " " + row[3] + row[1] + " in " + row[2], expected, shown, Math.abs(expected) * 1e-8);
        }

        // 交换 swaps the units and the values; 删除 takes the last digit and converts again
        convert(screen, "长度", "米", "毫米", "25");
        assertEquals("25000", text(screen, R.id.to_unit_result));
        tap(panel(screen, R.id.digitpanel), "删除");
        assertEquals("2", text(screen, R.id.from_unit_result));
        assertEquals("2000", text(screen, R.id.to_unit_result));
        tap(panel(screen, R.id.digitpanel), "交换");
        assertEquals("毫米", text(screen, R.id.from_unit));
        assertEquals("米", text(screen, R.id.to_unit));
        tap(panel(screen, R.id.digitpanel), "5");
        // 20005 mm = 20.005 m
        assertEquals(20.005, Double.parseDouble(text(screen, R.id.to_unit_result)), 1e-9);
    }

    @Test
    public void unitsChosenAreKeptForTheNextVisit() throws Exception {
        tap((AdapterView<?>) main.findViewById(R.id.formulas), "单位转换");
        ActivityController<UnitConverterActivity> visit = Robolectric.buildActivity(UnitConverterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        convert(visit.get(), "重量", "磅", "千克", "1");
        // 返回 leaves the screen; the next visit shows the same kind and units
        visit.get().onBackPressed();
        visit.pause().stop().destroy();
        Activity again = openConverter();
        assertEquals("磅", text(again, R.id.from_unit));
        assertEquals("千克", text(again, R.id.to_unit));
        tap(panel(again, R.id.digitpanel), "2");
        assertEquals(2 * 0.45359237, Double.parseDouble(text(again, R.id.to_unit_result)), 1e-9);
    }

    @Test
    public void historyPutsASavedValueBack() throws Exception {
        Activity screen = openConverter();
        // 5 ft = 152.4 cm, kept by a long press on the 到 side
        convert(screen, "长度", "英尺", "厘米", "5");
        assertEquals("152.4", text(screen, R.id.to_unit_result));
        screen.findViewById(R.id.to_unit_layout).performLongClick();
        tap(panel(screen, R.id.digitpanel), "C");
        assertEquals("", text(screen, R.id.from_unit_result));

        tap(panel(screen, R.id.digitpanel), "历史");
        AppTestSupport.idle(300);
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = new ArrayList<>();
        AppTestSupport.texts(list.getAdapter().getView(0, null, list), row);
        assertTrue(row.toString(), row.contains("从[英尺]到[厘米]"));
        assertTrue(row.toString(), row.contains("=152.4"));

        // the saved 152.4 goes into 从 and converts again: 152.4 ft = 152.4 × 30.48 cm = 4645.152 cm
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("152.4", text(screen, R.id.from_unit_result));
        assertEquals(4645.152, Double.parseDouble(text(screen, R.id.to_unit_result)), 1e-9);
    }

    @Test
    public void tutorialMaskWalksThroughItsSteps() throws Exception {
        Activity screen = openConverter();
        View mask = findMask(screen.getWindow().getDecorView());
        assertEquals(View.GONE, mask.getVisibility());
        // the kinds page with its 使用教程 button, reached by 返回 from the keypad
        tap(panel(screen, R.id.unitkindpanel), "长度");
        tap(panel(screen, R.id.digitpanel), "返回");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unittutorial).getVisibility());
        View start = findText(screen.findViewById(R.id.unittutorial), "使用教程");
        start.performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertShown(mask, screen.getString(R.string.unit_tutorial_step1));

        // step 2 once a kind is picked, step 3 on the units page, step 4 once a unit is picked
        tap(panel(screen, R.id.unitkindpanel), "面积");
        assertShown(mask, screen.getString(R.string.unit_tutorial_step2));
        screen.findViewById(R.id.from_unit_layout).performClick();
        assertShown(mask, screen.getString(R.string.unit_tutorial_step3));
        tap(panel(screen, R.id.unitpanel), "公顷");
        assertShown(mask, screen.getString(R.string.unit_tutorial_step4));

        // 我知道了 ends it, and it stays away as the pages change
        findText(mask, "我知道了").performClick();
        assertEquals(View.GONE, mask.getVisibility());
        tap(panel(screen, R.id.digitpanel), "返回");
        assertEquals(View.GONE, mask.getVisibility());
    }

    private static View findMask(View v) {
        if (v instanceof UnitTutorialMask) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findMask(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShown(View mask, String text) {
        List<String> shown = new ArrayList<>();
        AppTestSupport.texts(mask, shown);
        assertTrue(shown + " shows " + text, shown.contains(text));
        assertFalse(shown.isEmpty());
    }
}
