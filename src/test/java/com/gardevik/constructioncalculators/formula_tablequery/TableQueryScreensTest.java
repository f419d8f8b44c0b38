/*
 * These Robolectric tests drive the app from its main screen. home launches it and taps a tab.
 * open taps a grid tile, takes the intent that tap started and builds that activity with a
 * controller kept by the caller. The checks then read views of the new screen through helpers that
 * walk the view tree: collect gathers visible views of one type depth-first, and find, tapText and
 * texts build on it. Popups are read as the latest one the application shadow recorded, so each
 * popup check must come right after the action that opened it.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.CategoryPickerActivity2;
import com.gardevik.constructioncalculators.activity.TableQueryFeedBackActivity;
import com.gardevik.constructioncalculators.calculator.Calculator;
import com.gardevik.constructioncalculators.formula_base.GTableCalActivity;
import com.gardevik.constructioncalculators.keyboard.KeyBoardButton;
import com.gardevik.constructioncalculators.location.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页 › 数据查询 tables, 公式手册 › 焊接 sections and the 意见薄 tile, through the screens. Expected
 * values are worked by hand: GB/T 706 section sizes (area of an I-beam h·d + 2t(b−d) plus its root
 * fillets), bar and pipe geometry, weight = area × density.
 */
@RunWith(RobolectricTestRunner.class)
public class TableQueryScreensTest {

    @Test
    public void dataTableShowsRowsFiltersTheFirstColumnAndListsItsTables() throws Exception {
        Activity main = home("数据查询");
        // The controller is kept, not just the activity, so the first visit can be paused, stopped
        // and destroyed before the tile is tapped a second time.
        ActivityController<?> opened = open(main, R.id.normal_list, "型钢");
        Activity table = opened.get();
        assertTrue(table instanceof GTableQueryActivity);
        assertEquals("型钢", ((TextView) table.findViewById(R.id.hardware_title)).getText().toString());
        assertTrue(table.findViewById(R.id.expand_btn).isShown());

        // 工字钢 I10 (GB/T 706): h 100, b 68, d 4.5, t 7.6, r 6.5, r1 3.3 →
        // 100·4.5 + 2·7.6·63.5 + 0.615·(6.5² − 3.3²) = 1434.5 mm² = 14.345 cm², × 0.785 = 11.261 kg/m
        ListView rows = shownRows(table);
        // There are 17 rows, one per I-beam model of the first table; the same count must come
        // back once the search box is cleared.
        assertEquals(17, rows.getCount());
        assertEquals(Arrays.asList("I10", "100", "68", "4.5", "7.6", "14.345", "11.261", "0.432"),
                texts(rows.getChildAt(0)));

        tapText(table, "搜索");
        EditText search = (EditText) table.findViewById(R.id.toolbar_searchview);
        assertTrue(search.isShown());
        assertEquals("请输入型号", search.getHint().toString());
        search.setText("b");
        // The filter runs after the text change, so the rows are read only after idling.
        AppTestSupport.idle(100);
        // Only the four model names holding a "b" remain, which shows the filter looks at the
        // first column.
        assertEquals(Arrays.asList("I20b", "I22b", "I25b", "I28b"), firstColumn(shownRows(table)));
        search.setText("");
        AppTestSupport.idle(100);
        assertEquals(17, shownRows(table).getCount());

        // the list of tables: 等边角钢 ∟20×3, r 3.5: 3·(2·20 − 3) + 0.2146·(3.5² − 2·1²) = 113.2 mm²
        table.findViewById(R.id.expand_btn).performClick();
        AppTestSupport.idle(300);
        PopupWindow tables = latestPopup();
        assertTrue(tables.isShowing());
        ListView names = (ListView) tables.getContentView().findViewById(R.id.hardwarelistview);
        assertEquals(Arrays.asList("工字钢", "槽钢", "等边角钢", "不等边角钢"), texts(names));
        // Index 2 works both as a child index and as an adapter position because the popup list
        // starts at its top; it selects the third table name.
        names.performItemClick(names.getChildAt(2), 2, 0);
        AppTestSupport.idle(300);
        assertFalse(tables.isShowing());
        // The pager page equals the position picked in the popup, so tables and pages share one
        // order.
        assertEquals(2, ((ViewPager) table.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("∟20×3", "20", "3", "3.5", "1.132", "0.889", "0.078"),
                texts(shownRows(table).getChildAt(0)));
        // The same search box now filters the page just switched to, not the first table.
        search.setText("×8");
        AppTestSupport.idle(100);
        assertEquals(Arrays.asList("∟75×8", "∟80×8", "∟90×8"), firstColumn(shownRows(table)));

        // 返回; the 型钢 tile then opens again at the table last shown
        tapText(table, "返回");
        assertTrue(table.isFinishing());
        // The first screen is fully torn down, so the page the second screen opens on can only
        // come from what the first one left behind.
        opened.pause().stop().destroy();
        // getNextStartedActivity hands each started intent out once, so this reads the intent of
        // the second tap, not the one already taken at the first open.
        Activity again = open(main, R.id.normal_list, "型钢").get();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("∟20×3", texts(shownRows(again).getChildAt(0)).get(0));
    }

    @Test
    public void oneTableCategoryTakesItsTableNameAsTitle() throws Exception {
        // 钢筋 holds one table: Φ12 → π·12²/4 = 113.1 mm², × 7850 kg/m³ = 0.888 kg/m
        Activity table = open(home("数据查询"), R.id.other_list, "钢筋").get();
        assertEquals("热轧带肋钢筋", ((TextView) table.findViewById(R.id.hardware_title)).getText().toString());
        assertFalse(table.findViewById(R.id.tabs).isShown());
        assertFalse(table.findViewById(R.id.expand_btn).isShown());
        // Child 3 is the fourth row, the 12 mm bar.
        List<String> d12 = texts(shownRows(table).getChildAt(3));
        assertEquals(Arrays.asList("12", "113.1", "0.888"), d12);
    }

    @Test
    public void rowPopupHandsAValueToTheCalculator() throws Exception {
        Activity table = open(home("数据查询"), R.id.normal_list, "型钢").get();
        ListView rows = shownRows(table);
        // The id is taken from the adapter, so the item listener gets the same id a real tap would
        // give.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        AppTestSupport.idle(300);
        PopupWindow row = latestPopup();
        assertTrue(row.isShowing());
        ListView pairs = (ListView) row.getContentView().findViewById(R.id.hardwarelistview);
        // There are eight pairs, one for each column of the I10 row checked in the first test.
        assertEquals(8, pairs.getCount());
        // a text value has no 计算 button, a number has one
        assertEquals(Arrays.asList("型号", "I10"), texts(pairs.getChildAt(0)));
        assertEquals(Arrays.asList("高度h(mm)", "100", "计算"), texts(pairs.getChildAt(1)));

        // Scrolling to pair 6 lays out the weight row. The loop then searches the laid-out
        // children by label, because child indexes shift once the list scrolls.
        pairs.setSelection(6);
        AppTestSupport.idle(300);
        View weight = null;
        for (int i = 0; i < pairs.getChildCount(); i++) {
            if (texts(pairs.getChildAt(i)).contains("理论重量(kg/m)")) {
                weight = pairs.getChildAt(i);
            }
        }
        assertNotNull(weight);
        assertEquals(Arrays.asList("理论重量(kg/m)", "11.261", "计算"), texts(weight));
        find(weight, "计算").performClick();
        Activity calculator = AppTestSupport.follow(table);
        assertTrue(calculator instanceof Calculator);
        assertEquals("11.261", ((TextView) calculator.findViewById(R.id.editDisplay)).getText().toString());
    }

    @Test
    public void weldingSectionsComputeAreaWeightAndSurfacePerMetre() throws Exception {
        // This is set before any section screen opens, so those screens start with five decimals.
        UserPreferences.instance().setPrecision(5); // 我的 › 精度: five decimals instead of two
        Activity picker = open(home("公式手册"), R.id.formulas, "焊接").get();
        assertTrue(picker instanceof CategoryPickerActivity2);
        // Thirteen section tiles are expected in the welding grid.
        assertEquals(13, ((GridView) picker.findViewById(R.id.formulas)).getCount());

        // 扁钢 40×4: 160 mm² = 1.6 cm²; steel 160e-6 m² · 7850 = 1.256 kg/m; 2·(40 + 4) mm = 0.088 m²/m
        Activity flat = openSection(picker, "扁钢");
        type(flat, "b", "40");
        type(flat, "t", "4");
        FormulaScreens.calculate(flat);
        assertEquals(1.6, FormulaScreens.result(flat, "截面面积(cm2)"), 1e-9);
        assertEquals(1.256, FormulaScreens.result(flat, "单位重量(Kg/m)"), 1e-9);
        assertEquals(0.088, FormulaScreens.result(flat, "每米表面积(m2/m)"), 1e-9);
        // aluminium 2700 kg/m³: 160e-6 · 2700 = 0.432 kg/m
        Spinner density = find(flat.getWindow().getDecorView(), Spinner.class);
        density.setSelection(1);
        AppTestSupport.idle(100);
        // The result is recalculated after the spinner change; area staying 1.6 shows that density
        // only affects weight.
        FormulaScreens.calculate(flat);
        assertEquals(0.432, FormulaScreens.result(flat, "单位重量(Kg/m)"), 1e-9);
        assertEquals(1.6, FormulaScreens.result(flat, "截面面积(cm2)"), 1e-9);

        // 圆管 Φ57×3.5: π·(57 − 3.5)·3.5 = 588.26 mm²; · 7850 = 4.6179 kg/m; π·0.057 = 0.17907 m²/m
        Activity pipe = openSection(picker, "圆管");
        type(pipe, "D", "57");
        type(pipe, "t", "3.5");
        FormulaScreens.calculate(pipe);
        // Each tolerance is half a unit of the last digit written. π·53.5·3.5 = 588.263 mm², so
        // 5.88263 cm² passes against 5.8826 (difference 3e-5 < 5e-5). Likewise 4.61787 passes
        // against 4.6179, and 0.179071 against 0.17907.
        assertEquals(5.8826, FormulaScreens.result(pipe, "截面面积(cm2)"), 5e-5);
        assertEquals(4.6179, FormulaScreens.result(pipe, "单位重量(Kg/m)"), 5e-5);
        assertEquals(0.17907, FormulaScreens.result(pipe, "每米表面积(m2/m)"), 5e-6);
    }

    @Test
    public void feedbackTileReachesQqServiceWhichTellsThatQqIsMissing() throws Exception {
        Activity feedback = open(home("数据查询"), R.id.other_list, "意见薄").get();
        assertTrue(feedback instanceof TableQueryFeedBackActivity);
        tapText(feedback, "联系客服反馈");
        AppTestSupport.idle(100);
        // The toast text is the only outcome checked for the feedback button.
        assertEquals("您未安装QQ，请先安装QQ再联系客服", ShadowToast.getTextOfLatestToast());
    }

    /** The main screen (首页) with the page of the given tab shown. */
    private static Activity home(String page) throws Exception {
        Activity main = AppTestSupport.launch();
        tapText(main, page);
        return main;
    }

    /** Taps the tile of the grid and starts the screen the tap asks for, keeping its lifecycle. */
    @SuppressWarnings("unchecked")
    private static ActivityController<?> open(Activity from, int gridId, String tile) throws Exception {
        tapCell((GridView) from.findViewById(gridId), tile);
        Intent next = shadowOf(from).getNextStartedActivity();
        // This fails with a clear message when the tap started nothing, rather than a null
        // dereference at getComponent.
        assertNotNull(next);
        // Class.forName yields an unbounded class, hence the unchecked cast the annotation
        // silences.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup takes the screen through create, start and resume and makes it visible, as a real
        // launch would.
        ActivityController<?> screen = Robolectric.buildActivity(cls, next).setup();
        AppTestSupport.idle(500);
        return screen;
    }

    private static Activity openSection(Activity picker, String name) throws Exception {
        Activity screen = open(picker, R.id.formulas, name).get();
        assertTrue(screen instanceof GTableCalActivity);
        return screen;
    }

    /** The welding sizes have no labels; each box shows its variable as hint. Typed on the app's keypad. */
    private static void type(Activity screen, String hint, String value) {
        List<EditText> boxes = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), EditText.class, boxes);
        for (EditText box : boxes) {
            // Only a shown box with exactly this hint counts, so a hidden box with the same hint
            // cannot match.
            if (box.getHint() != null && hint.equals(box.getHint().toString()) && box.isShown()) {
                // The box is tapped first so the app's keypad targets it.
                FormulaScreens.tap(box);
                List<KeyBoardButton> keys = new ArrayList<>();
                collect(screen.getWindow().getDecorView(), KeyBoardButton.class, keys);
                for (char c : value.toCharArray()) {
                    for (KeyBoardButton k : keys) {
                        // Each character presses the first shown key labelled with it; "3.5" needs
                        // the keys "3", ".", and "5". A character with no key is skipped, and
                        // assertEquals below catches that.
                        if (k.isShown() && k.getText().toString().equals(String.valueOf(c))) {
                            k.performClick();
                            break;
                        }
                    }
                }
                assertEquals(value, box.getText().toString());
                return;
            }
        }
        // This is reached only when no visible box carries the hint.
        throw new AssertionError("no box " + hint);
    }

    private static ListView shownRows(Activity table) {
        ViewPager pager = (ViewPager) table.findViewById(R.id.pager);
        // The rows are read from the fragment that getItem returns for the current page, so this
        // follows page changes made through the popup.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.hardwarelist);
    }

    private static List<String> firstColumn(ListView rows) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(texts(rows.getChildAt(i)).get(0));
        }
        // This check makes a filtered list longer than the children laid out fail, instead of
        // being cut short silently.
        assertEquals(rows.getCount(), out.size());
        return out;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppTestSupport.texts(v, out);
        return out;
    }

    private static void tapText(Activity screen, String text) {
        // find fails when nothing shows the text; after the click the test idles so the tap's
        // effects land before the next check.
        find(screen.getWindow().getDecorView(), text).performClick();
        AppTestSupport.idle(300);
    }

    private static void tapCell(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Only cells already laid out are searched, and the first cell whose texts include the
            // label wins.
            if (texts(cell).contains(text)) {
                // getPositionForView turns the child into an adapter position, which differs from
                // the child index once the grid is scrolled.
                int position = grid.getPositionForView(cell);
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no tile " + text);
    }

    private static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView tv : all) {
            // Trimming lets labels padded with spaces still match.
            if (text.equals(tv.getText().toString().trim())) {
                return tv;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static <T> T find(View root, Class<T> type) {
        List<T> all = new ArrayList<>();
        collect(root, type, all);
        // This throws an IndexOutOfBoundsException when no visible view of the type exists.
        return all.get(0);
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        // An invisible or gone view is skipped with its whole subtree, so views under a hidden
        // parent never match even when their own flag reads visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
