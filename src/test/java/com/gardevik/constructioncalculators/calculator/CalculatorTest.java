/*
 * Robolectric tests that drive the calculator inside a freshly built MainActivity and check what
 * it shows. Each test opens the 计算器 tab with a real touch, clicks key views by id and reads the
 * expression field and the result view. calc clears first, so each expression starts fresh; tests
 * that rely on a result carrying over call keys directly. Some tests also check state the
 * calculator keeps beyond one expression: the saved records, the extra-keys switch preference and
 * the key-feedback tag in CalcApplication. Background work is given time with AppTestSupport.idle
 * or a polling loop before anything is asserted.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 计算器 tab, the calculator screen opened with a value, key feedback and the
 * calculation records. Keys are clicked on the screen and the display is read; every expected
 * value is worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Rebuilt before every test, so no activity state crosses from one test to the next.
     */
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        AppTestSupport.host();
        // setup() runs the activity through create, start and resume, so its views exist before
        // any test touches them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main screen's start-up work two seconds to finish before a tab is touched.
        AppTestSupport.idle(2000);
    }

    private void touch(int tabId) {
        // Taps one pixel in from the tab's top-left corner, then waits half a second for the tab's
        // content to be shown.
        tapAt(main.findViewById(tabId), 1, 1);
        AppTestSupport.idle(500);
    }

    private static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down and the up share the same down time, with the up 50 ms later, so the pair
        // reaches the view as one complete tap at (x, y) in its own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The 计算器 tab, as the user opens it from the main screen. */
    private View calculatorTab() {
        touch(R.id.cal_layout);
        View display = main.findViewById(R.id.editDisplay);
        assertNotNull("calculator tab shown", display);
        // Takes the display's grandparent as the calculator's root, so every key id below it can
        // be found; this holds only while editDisplay sits exactly two levels below the view that
        // holds the keys.
        return (View) display.getParent().getParent();
    }

    private static void keys(View screen, int... ids) {
        for (int id : ids) {
            View key = screen.findViewById(id);
            // A missing key fails here with a message instead of a NullPointerException on the
            // click.
            assertNotNull("key on screen", key);
            key.performClick();
        }
    }

    private static String display(View screen) {
        return ((EditText) screen.findViewById(R.id.editDisplay)).getText().toString();
    }

    private static String result(View screen) {
        return ((TextView) screen.findViewById(R.id.result_view)).getText().toString();
    }

    /** Clears, keys the expression and "=", and gives the result shown. */
    private static String calc(View screen, int... ids) {
        // Clearing first matters: an operator keyed after "=" goes on from the last result.
        keys(screen, R.id.clear);
        keys(screen, ids);
        keys(screen, R.id.equal);
        return result(screen);
    }

    @Test
    public void calculatorTabEvaluatesTheKeys() throws Exception {
        View cal = calculatorTab();

        // 12 + 3×4 − 6÷2 = 12 + 12 − 3 = 21, shown under the expression as keyed
        assertEquals("21", calc(cal, R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.mul,
                R.id.digit4, R.id.minus, R.id.digit6, R.id.div, R.id.digit2));
        // After "=" the field still holds the expression as keyed, with the calculator's own ×, −
        // and ÷ signs.
        assertEquals("12+3×4−6÷2", display(cal));
        // 200 × 15% = 200 × 0.15 = 30
        assertEquals("30", calc(cal, R.id.digit2, R.id.digit0, R.id.digit0, R.id.mul, R.id.digit1,
                R.id.digit5, R.id.Percent));
        // (2 + 3) × 4 = 20
        assertEquals("20", calc(cal, R.id.leftBracket, R.id.digit2, R.id.plus, R.id.digit3,
                R.id.rightBracket, R.id.mul, R.id.digit4));
        // 2π = 6.283185307179586 (π = 3.14159265358979323…)
        assertEquals("6.283185307179586", calc(cal, R.id.digit2, R.id.mul, R.id.pi));
        // trigonometry works in degrees: sin 30° = cos 60° = 0.5, tan 45° = 1
        assertEquals("0.5", calc(cal, R.id.sin, R.id.digit3, R.id.digit0, R.id.rightBracket));
        assertEquals("0.5", calc(cal, R.id.cos, R.id.digit6, R.id.digit0, R.id.rightBracket));
        assertEquals("1", calc(cal, R.id.tan, R.id.digit4, R.id.digit5, R.id.rightBracket));
        // x²: 7² = 49; √16 = 4
        assertEquals("49", calc(cal, R.id.digit7, R.id.square));
        assertEquals("4", calc(cal, R.id.origin, R.id.digit1, R.id.digit6));
        // EXP (×10ˣ): 2.5 × 10³ = 2500, the open bracket closed by the calculator
        assertEquals("2500", calc(cal, R.id.digit2, R.id.dot, R.id.digit5, R.id.TenSquare, R.id.digit3));
        // log₁₀ 1000 = 3
        assertEquals("3", calc(cal, R.id.log, R.id.digit1, R.id.digit0, R.id.digit0, R.id.digit0,
                R.id.rightBracket));
    }

    @Test
    public void resultCarriesOnAndKeysDelete() throws Exception {
        View cal = calculatorTab();
        // an operator after "=" goes on from the result: 5 + 3 = 8, then 8 × 2 = 16
        assertEquals("8", calc(cal, R.id.digit5, R.id.plus, R.id.digit3));
        // No clear here, so "×" continues from the result 8; the field then reads "8×2", the
        // result having replaced the old expression.
        keys(cal, R.id.mul, R.id.digit2, R.id.equal);
        assertEquals("8×2", display(cal));
        assertEquals("16", result(cal));
        // "=" again repeats the last operation: 2 + 3 = 5, then 5 + 3 = 8
        assertEquals("5", calc(cal, R.id.digit2, R.id.plus, R.id.digit3));
        keys(cal, R.id.equal);
        // The repeated "=" appends the last "+3" to the expression rather than replacing it: "2+3"
        // becomes "2+3+3", which gives 8.
        assertEquals("2+3+3", display(cal));
        assertEquals("8", result(cal));
        // a digit after "=" starts anew; 删除 takes the last character, or a function name whole
        keys(cal, R.id.digit1, R.id.digit2, R.id.digit3, R.id.del);
        assertEquals("12", display(cal));
        keys(cal, R.id.plus, R.id.sin, R.id.del);
        assertEquals("12+", display(cal));
    }

    @Test
    public void switchShowsTheExtraKeys() throws Exception {
        View cal = calculatorTab();
        // These five keys are hidden until switch1 is pressed.
        int[] extra = {R.id.asin, R.id.acos, R.id.atan, R.id.TimeSquare, R.id.TimesPaul};
        for (int id : extra) {
            assertEquals(View.GONE, cal.findViewById(id).getVisibility());
        }
        keys(cal, R.id.switch1);
        for (int id : extra) {
            assertEquals(View.VISIBLE, cal.findViewById(id).getVisibility());
        }
        // The switch is stored in the "CALSwitch" preferences under "SWITCH", so the extra keys
        // stay shown beyond this screen.
        assertTrue(main.getSharedPreferences("CALSwitch", Context.MODE_PRIVATE).getBoolean("SWITCH", false));

        // inverse functions answer in degrees: asin 0.5 = 30°, acos 0.5 = 60°, atan 1 = 45°
        assertEquals("30", calc(cal, R.id.asin, R.id.digit0, R.id.dot, R.id.digit5, R.id.rightBracket));
        assertEquals("60", calc(cal, R.id.acos, R.id.digit0, R.id.dot, R.id.digit5, R.id.rightBracket));
        assertEquals("45", calc(cal, R.id.atan, R.id.digit1, R.id.rightBracket));
        // xʸ: 2¹⁰ = 1024; ʸ√x: the cube root of 27 is 3
        assertEquals("1024", calc(cal, R.id.digit2, R.id.TimeSquare, R.id.digit1, R.id.digit0));
        assertEquals("3", calc(cal, R.id.digit2, R.id.digit7, R.id.TimesPaul, R.id.digit3));

        // A second press hides the extra keys again.
        keys(cal, R.id.switch1);
        for (int id : extra) {
            assertEquals(View.GONE, cal.findViewById(id).getVisibility());
        }
    }

    @Test
    public void degreeModeAddsDegreesMinutesSeconds() throws Exception {
        View cal = calculatorTab();
        // anglecal turns the degree mode on; the same key turns it off again further down.
        keys(cal, R.id.anglecal);
        // the x², √ and % keys now give °, ′ and ″: 30°30′ + 15°45′ = 46°15′0″
        String shown = calc(cal, R.id.digit3, R.id.digit0, R.id.square, R.id.digit3, R.id.digit0,
                R.id.origin, R.id.plus, R.id.digit1, R.id.digit5, R.id.square, R.id.digit4,
                R.id.digit5, R.id.origin);
        // Worked: 30′ + 45′ = 75′ = 1°15′, and 30° + 15° + 1° = 46°, giving 46°15′ and 0″.
        assertEquals("30°30′+15°45′", display(cal));
        // The seconds of a computed angle are shown with two decimals.
        assertEquals("46°15′0.00″", shown);
        // 10°20′30″ is 10 + 20/60 + 30/3600 = 10.341666…°; back in the normal mode it reads as a
        // plain number
        calc(cal, R.id.digit1, R.id.digit0, R.id.square, R.id.digit2, R.id.digit0, R.id.origin,
                R.id.digit3, R.id.digit0, R.id.Percent);
        assertEquals("10°20′30″", result(cal));
        keys(cal, R.id.anglecal);
        // 20/60 = 0.333333… and 30/3600 = 0.008333…, so 10.3416666…; the 5e-7 tolerance allows for
        // rounding in the shown digits.
        assertEquals(10.341667, Double.parseDouble(result(cal)), 5e-7);
    }

    @Test
    public void badExpressionShowsTheGrammarError() throws Exception {
        View cal = calculatorTab();
        ShadowToast.reset();
        // 8 ÷ × 2 has no operand between the two signs
        String shown = calc(cal, R.id.digit8, R.id.div, R.id.mul, R.id.digit2);
        // On a grammar error the result stays empty while the field keeps what was keyed.
        assertEquals("", shown);
        assertEquals("8÷×2", display(cal));
        assertEquals(main.getString(R.string.grammar_error), ShadowToast.getTextOfLatestToast());

        // in the degree mode a sign with nothing after it is an angle format error
        keys(cal, R.id.anglecal);
        // "30°" followed by "+" and then "=" leaves the second operand missing.
        shown = calc(cal, R.id.digit3, R.id.digit0, R.id.square, R.id.plus);
        assertEquals("", shown);
        assertEquals(main.getString(R.string.angleformat_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyFeedbackCyclesVibrateVoiceSilent() throws Exception {
        View cal = calculatorTab();
        // The shadow records the duration of the last vibration, which is what the feedback
        // assertions read.
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        View sound = cal.findViewById(R.id.addSound);

        // first state: each key vibrates 25 ms
        keys(cal, R.id.digit5);
        assertEquals(25, vibrator.getMilliseconds());

        // next: the key's clip is played, then "=" reads the result out character by character
        sound.performClick();
        SoundPool pool = soundPool();
        // Plays from earlier key presses are dropped, so only the sequence keyed below is checked.
        shadowOf(pool).clearPlayed();
        keys(cal, R.id.clear, R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.equal);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.key_1));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.key_plus));
        // The 5 keyed earlier vibrated instead of playing, and the result has not been read out
        // yet, so key_5 must not have been played at this point.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.key_5));
        AppTestSupport.idle(1000);
        // 12 + 3 = 15: "1" then "5"
        assertEquals("15", result(cal));
        // After the wait, the read-out of "15" has played key_5.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.key_5));

        // next: silent
        sound.performClick();
        shadowOf(pool).clearPlayed();
        // Resets the recorded duration, so the 0 checked below proves that the 7 caused no
        // vibration.
        ShadowVibrator.reset();
        keys(cal, R.id.digit7);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.key_7));
        assertEquals(0, vibrator.getMilliseconds());

        // and round to vibrating again, kept for the next start
        sound.performClick();
        keys(cal, R.id.digit8);
        assertEquals(25, vibrator.getMilliseconds());
        // After the full cycle the feedback tag is "0" again, the same state as at the start, when
        // keys vibrated.
        assertEquals("0", CalcApplication.getInstance().cal_sound_tag);
    }

    /** The clips' pool that the main screen's start loads (on its own thread). */
    private static SoundPool soundPool() throws Exception {
        // mSoundPool is private in the SoundManager singleton, so it is read by reflection.
        Field field = SoundManager.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        // Polls at most 100 times, 50 ms apart (about 5 s), while the pool is still null, because
        // it is loaded on another thread.
        for (int i = 0; i < 100 && field.get(SoundManager.getInstance()) == null; i++) {
            Thread.sleep(50);
        }
        SoundPool pool = (SoundPool) field.get(SoundManager.getInstance());
        assertNotNull("key sounds loaded", pool);
        return pool;
    }

    @Test
    public void resultIsRecordedAndTheHistoryPopupPutsItBack() throws Exception {
        View cal = calculatorTab();
        // 12 + 3×4 − 6÷2 = 21 is saved as a record
        assertEquals("21", calc(cal, R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.mul,
                R.id.digit4, R.id.minus, R.id.digit6, R.id.div, R.id.digit2));
        // Leaves "2×" in the field, so a value recalled from the history has an operator before
        // it.
        keys(cal, R.id.clear, R.id.digit2, R.id.mul);

        keys(cal, R.id.memoryList);
        AppTestSupport.idle(500);
        ListView list = (ListView) cal.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the one "=" in this test has made a record; the clear and the keys after it add
        // none.
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = new ArrayList<>();
        AppTestSupport.texts(list.getChildAt(0), row);
        assertTrue(row.toString(), row.contains("12+3×4−6÷2"));
        assertTrue(row.toString(), row.contains("=21"));

        // a tap puts the value into the expression: 2 × 21 = 42
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("2×21", display(cal));
        keys(cal, R.id.equal);
        assertEquals("42", result(cal));

        // a long press puts the expression into the field that holds the focus (a tap on the
        // expression gives it): 2 × 12 + 3×4 − 6÷2 = 24 + 12 − 3 = 33
        keys(cal, R.id.clear, R.id.digit2, R.id.mul);
        View field = cal.findViewById(R.id.editDisplay);
        // Taps just inside the field's bottom-right corner, so the field takes the focus.
        tapAt(field, field.getWidth() - 1, field.getHeight() - 1);
        assertTrue(field.isFocused());
        // The row is looked up by its text because the "=" above saved a second record, 2×21=42,
        // and rows are newest first.
        int row21 = rowShowing(list, "=21");
        // Calls the long-click listener directly with that row's view, its position and its id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row21), row21, row21);
        assertEquals("2×12+3×4−6÷2", display(cal));
        keys(cal, R.id.equal);
        assertEquals("33", result(cal));
    }

    @Test
    public void recordsScreenSelectsAllCancelsAndDeletes() throws Exception {
        View cal = calculatorTab();
        // three results: 1 + 1 = 2, 2 × 3 = 6, 9 − 4 = 5
        calc(cal, R.id.digit1, R.id.plus, R.id.digit1);
        calc(cal, R.id.digit2, R.id.mul, R.id.digit3);
        calc(cal, R.id.digit9, R.id.minus, R.id.digit4);

        // 我的 › 记录, with the count
        touch(R.id.setting_layout);
        // The 我的 tab's count matches the three results just saved.
        assertEquals("3", ((TextView) main.findViewById(R.id.record_text)).getText().toString());
        main.findViewById(R.id.record_btn).performClick();
        Activity records = AppTestSupport.follow(main);
        assertTrue(records instanceof CalHistoryActivity);
        AppTestSupport.idle(500);
        ListView list = (ListView) records.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        TextView selectAll = (TextView) records.findViewById(R.id.selectall);

        // 全选 ticks every row and becomes 取消; 取消 unticks them again
        selectAll.performClick();
        AppTestSupport.idle(200);
        assertEquals("取消", selectAll.getText().toString());
        assertEquals(3, ticked(list));
        selectAll.performClick();
        AppTestSupport.idle(200);
        assertEquals("全选", selectAll.getText().toString());
        assertEquals(0, ticked(list));

        // one row ticked and deleted: the other two stay
        String deleted = valueOf(list, 1);
        CheckBox box = (CheckBox) list.getChildAt(1).findViewById(R.id.cbCheck);
        box.performClick();
        records.findViewById(R.id.delete).performClick();
        AppTestSupport.idle(200);
        assertEquals(2, list.getAdapter().getCount());
        List<String> left = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            left.add(valueOf(list, i));
        }
        assertFalse(left + " without " + deleted, left.contains(deleted));

        // all ticked and deleted: none left
        selectAll.performClick();
        records.findViewById(R.id.delete).performClick();
        AppTestSupport.idle(200);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The row of the list that shows the text (rows are newest first, by the second). */
    private static int rowShowing(ListView list, String text) {
        // Waits first so the list has laid out its rows; only rows that are currently shown are
        // searched.
        AppTestSupport.idle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return i;
            }
        }
        // Fails the test rather than returning an index that would click the wrong row.
        throw new AssertionError("no row shows " + text);
    }

    private static int ticked(ListView list) {
        int n = 0;
        // Counts only the rows that are laid out; with three short records all of them are shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.cbCheck)).isChecked()) {
                n++;
            }
        }
        return n;
    }

    private static String valueOf(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.CalculaValue)).getText().toString();
    }

    @Test
    public void calculatorScreenStartsWithTheValueHandedIn() throws Exception {
        // 公式 › 数据查询 › the first table; a row's numeric value › 计算
        touch(R.id.formulas_layout);
        // Page 2 of the 公式 tab's pager is the one holding the 数据查询 tables.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        AppTestSupport.idle(500);
        AdapterView<?> tables = (AdapterView<?>) main.findViewById(R.id.normal_list);
        tables.performItemClick(tables.getChildAt(0), 0, 0);
        Activity table = AppTestSupport.follow(main);
        assertNotNull(table);
        AppTestSupport.idle(1000);
        ListView rows = (ListView) table.findViewById(R.id.hardwarelist);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTestSupport.idle(300);
        // The popup opened by the row click is taken as the latest one the application's shadow
        // has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Button calculate = findCalculate(popup.getContentView());
        assertNotNull(calculate);
        ViewGroup valueRow = (ViewGroup) calculate.getParent();
        // The value is read as the second child of the row holding the 计算 button, so this depends
        // on that row's layout order.
        String value = ((TextView) valueRow.getChildAt(1)).getText().toString();
        calculate.performClick();
        Activity screen = AppTestSupport.follow(table);
        assertTrue(screen instanceof Calculator);

        // The Calculator screen is its own activity, so its content view serves as the root for
        // finding keys.
        View cal = screen.findViewById(android.R.id.content);
        assertEquals(value, display(cal));
        // the value × 2, worked out here
        keys(cal, R.id.mul, R.id.digit2, R.id.equal);
        // The expected product is worked out from the value that was handed in, compared with an
        // absolute tolerance of 1e-9.
        double expected = Double.parseDouble(value) * 2;
        assertEquals(expected, Double.parseDouble(result(cal)), 1e-9);
    }

    private static Button findCalculate(View v) {
        // Matches only a visible button labelled 计算; contentEquals compares the label without
        // first turning it into a String.
        if (v instanceof Button && "计算".contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first: the first visible 计算 button found in layout order is returned, or
                // null if there is none.
                Button b = findCalculate(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
