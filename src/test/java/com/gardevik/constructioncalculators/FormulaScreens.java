package com.gardevik.constructioncalculators;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.keyboard.KeyBoardButton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's way through a catalogue formula screen, for the calculator tests. Use:
 * <pre>
 *   Activity s = FormulaScreens.open(FormulaScreens.formula(100, 5));  // 面积/体积/角度 › 圆形, via GFormula.jumpFrom
 *   FormulaScreens.type(s, "直径", "2");     // taps the input labelled 直径, types on the app's keypad
 *   FormulaScreens.calculate(s);             // 计算   (FormulaScreens.clear(s) = 清除, close(s) = leave the screen)
 *   double area = FormulaScreens.result(s, "面积");   // number shown after "面积=" (rounded as shown)
 *   double a = FormulaScreens.degrees(s, "角a");     // an angle result shown as 36°52′11.63″, in degrees
 * </pre>
 * tab(s, "三边长度公式") picks a page of a formula with tabs, choose(s, "端点") a radio choice. formula(cat, id) looks
 * in the main catalogue, banjin(cat, id) in the sheet-metal sets. An input with several boxes (degrees/minutes/
 * seconds) takes one value per visible box: type(s, "角度", "30", "0", "0"); or angle(s, "角度", 30).
 */
public final class FormulaScreens {

    private FormulaScreens() {
    }

    /** The catalogue entry of FormulaManager's main list. */
    public static GFormula formula(int categoryId, int formulaId) {
        return find(FormulaManager.getInstance().getCategorys(), categoryId, formulaId);
    }

    /** The entry of the sheet-metal (钣金展开) sets. */
    public static GFormula banjin(int categoryId, int formulaId) {
        return find(FormulaManager.getInstance().getBanjinCategorys(), categoryId, formulaId);
    }

    private static GFormula find(List<GFormulaSet> sets, int categoryId, int formulaId) {
        for (GFormulaSet set : sets) {
            if (set.getId() == categoryId) {
                for (GFormula f : set.getFormulaList()) {
                    if (f.getId() == formulaId) {
                        return f;
                    }
                }
            }
        }
        throw new AssertionError("no formula " + categoryId + "/" + formulaId);
    }

    /** Starts the entry as the category grid does (its own jumpFrom intent) and builds the host screen. */
    public static Activity open(GFormula formula) throws ClassNotFoundException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        formula.jumpFrom(from);
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static final Map<Activity, ActivityController<? extends Activity>> STARTED = new WeakHashMap<>();

    /** Builds the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        STARTED.put(c.get(), c);
        return c.get();
    }

    /** The user leaves the screen (back): it is paused, stopped and destroyed. */
    public static void close(Activity screen) {
        STARTED.remove(screen).pause().stop().destroy();
    }

    /** The visible text boxes of the input whose label reads exactly {@code label}. */
    public static List<EditText> inputs(Activity screen, String label) {
        for (TextView tv : textViews(root(screen))) {
            if (label.equals(tv.getText().toString().trim())) {
                View v = tv;
                for (int up = 0; up < 3 && v.getParent() instanceof ViewGroup; up++) {
                    v = (View) v.getParent();
                    List<EditText> boxes = new ArrayList<>();
                    collect(v, EditText.class, boxes);
                    if (!boxes.isEmpty()) {
                        return boxes;
                    }
                }
            }
        }
        throw new AssertionError("no input labelled " + label);
    }

    /** Taps the boxes of the labelled input in turn and types each value on the app's keypad (after deleting what is there). */
    public static void type(Activity screen, String label, String... values) {
        List<EditText> boxes = inputs(screen, label);
        for (int i = 0; i < values.length; i++) {
            EditText box = boxes.get(i);
            tap(box);
            box.setSelection(box.length());
            while (box.getText().length() > 0) {
                screen.findViewById(R.id.del).performClick();
            }
            for (char c : values[i].toCharArray()) {
                key(screen, String.valueOf(c)).performClick();
            }
        }
    }

    /** Types an angle into the labelled angle input: one decimal box, or degree/minute/second boxes. */
    public static void angle(Activity screen, String label, double degrees) {
        if (inputs(screen, label).size() == 1) {
            type(screen, label, String.valueOf(degrees));
            return;
        }
        long seconds = Math.round(degrees * 3600);
        type(screen, label, String.valueOf(seconds / 3600), String.valueOf(seconds / 60 % 60), String.valueOf(seconds % 60));
    }

    /** A finger's tap: down and up on the view, which also focuses a text box and brings up the keypad. */
    public static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        v.requestFocus();
    }

    private static View key(Activity screen, String text) {
        List<KeyBoardButton> keys = new ArrayList<>();
        collect(root(screen), KeyBoardButton.class, keys);
        for (KeyBoardButton k : keys) {
            if (text.equals(k.getText().toString())) {
                return k;
            }
        }
        throw new AssertionError("no key " + text);
    }

    /** Taps the tab whose title reads {@code title} (a formula with several pages). */
    public static void tab(Activity screen, String title) {
        for (TextView tv : textViews(root(screen))) {
            if (title.equals(tv.getText().toString().trim())) {
                View v = tv;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                AppTestSupport.idle(100);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the visible choice (radio button, check box) whose text reads {@code text}. */
    public static void choose(Activity screen, String text) {
        List<android.widget.CompoundButton> choices = new ArrayList<>();
        collect(root(screen), android.widget.CompoundButton.class, choices);
        for (android.widget.CompoundButton c : choices) {
            if (text.equals(c.getText().toString().trim())) {
                c.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    public static void calculate(Activity screen) {
        screen.findViewById(R.id.btnCalculate_t).performClick();
        AppTestSupport.idle(100);
    }

    public static void clear(Activity screen) {
        screen.findViewById(R.id.btnClear_t).performClick();
    }

    /**
     * What the screen shows for the result labelled {@code label}: the text after "label=", or, when the value
     * sits in a box of its own (angles), that box's text; null when nothing is shown.
     */
    public static String resultText(Activity screen, String label) {
        for (TextView tv : textViews(root(screen))) {
            String t = tv.getText().toString().trim();
            if (t.startsWith(label + "=")) {
                String value = t.substring(label.length() + 1).trim();
                if (value.length() > 0) {
                    return value;
                }
                View up = tv;
                for (int level = 0; level < 2 && up.getParent() instanceof ViewGroup; level++) {
                    up = (View) up.getParent();
                    List<TextView> near = textViews(up);
                    for (TextView n : near.subList(near.indexOf(tv) + 1, near.size())) {
                        String shown = n.getText().toString().trim();
                        if (!(n instanceof android.widget.Button) && shown.length() > 0) {
                            return shown;
                        }
                    }
                }
                return null;
            }
        }
        throw new AssertionError("no result labelled " + label);
    }

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");

    /** The number shown for the labelled result; NaN when none is shown. */
    public static double result(Activity screen, String label) {
        String s = resultText(screen, label);
        if (s == null) {
            return Double.NaN;
        }
        Matcher m = NUMBER.matcher(s);
        return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
    }

    /** An angle result shown as 36°52′11.63″ (or 36.87°), in decimal degrees; NaN when none is shown. */
    public static double degrees(Activity screen, String label) {
        String s = resultText(screen, label);
        if (s == null) {
            return Double.NaN;
        }
        Matcher m = NUMBER.matcher(s);
        double deg = 0;
        for (double unit = 1; m.find() && unit >= 1 / 3600.0; unit /= 60) {
            deg += Math.abs(Double.parseDouble(m.group())) * unit;
        }
        return s.trim().startsWith("-") ? -deg : deg;
    }

    /** Texts of the visible text views of the screen, in layout order (labels, results, table cells). */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        AppTestSupport.texts(root(screen), out);
        return out;
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, TextView.class, out);
        return out;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }

    // Added for the coordinate, 桥架 and sheet-metal calculators: category pages, grid tiles, points and tables.

    /**
     * Opens the page of the 公式手册 set named {@code name} as its tile does: the set's category grid, or, when
     * {@code screen} is given, that screen (钣金展开 → activity.CategoryPickerFormBanjinActivity).
     */
    public static Activity category(String name, Class<?> screen) throws ClassNotFoundException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (GFormulaSet set : FormulaManager.getInstance().getCategorys()) {
            if (name.equals(set.getName())) {
                if (screen == null) {
                    set.jumpFrom(from);
                } else {
                    set.jumpFrom(from, screen);
                }
                return start(shadowOf(from).getNextStartedActivity());
            }
        }
        throw new AssertionError("no set " + name);
    }

    /** Taps the grid tile named {@code name} (on a paged screen, on the page shown) and builds the screen it opens. */
    public static Activity pick(Activity screen, String name) throws ClassNotFoundException {
        View scope = root(screen);
        List<android.support.v4.view.ViewPager> pagers = new ArrayList<>();
        collect(scope, android.support.v4.view.ViewPager.class, pagers);
        if (!pagers.isEmpty()) {
            android.support.v4.view.ViewPager pager = pagers.get(0);
            scope = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        }
        List<android.widget.GridView> grids = new ArrayList<>();
        collect(scope, android.widget.GridView.class, grids);
        for (android.widget.GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof GFormula && name.equals(((GFormula) item).getName())) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return start(shadowOf(screen).getNextStartedActivity());
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The point shown for the coordinate result labelled {@code label}: {x, y} as shown after X= and Y=. */
    public static double[] point(Activity screen, String label) {
        for (TextView tv : textViews(root(screen))) {
            if (label.equals(tv.getText().toString().trim())) {
                View up = tv;
                for (int level = 0; level < 3 && up.getParent() instanceof ViewGroup; level++) {
                    up = (View) up.getParent();
                    double[] xy = {Double.NaN, Double.NaN};
                    for (TextView n : textViews(up)) {
                        String t = n.getText().toString().trim();
                        if (t.startsWith("X=") || t.startsWith("Y=")) {
                            xy[t.startsWith("X=") ? 0 : 1] = Double.parseDouble(t.substring(2));
                        }
                    }
                    if (!Double.isNaN(xy[0]) && !Double.isNaN(xy[1])) {
                        return xy;
                    }
                }
            }
        }
        throw new AssertionError("no point shown for " + label);
    }

    /** The table shown under the result labelled {@code label}: its title row, then its rows, as shown. */
    public static List<List<String>> table(Activity screen, String label) {
        for (TextView tv : textViews(root(screen))) {
            if (label.equals(tv.getText().toString().trim())) {
                List<com.gardevik.constructioncalculators.componet.view.VHTable.VHTableView> found = new ArrayList<>();
                View up = tv;
                for (int level = 0; level < 3 && found.isEmpty() && up.getParent() instanceof ViewGroup; level++) {
                    up = (View) up.getParent();
                    collect(up, com.gardevik.constructioncalculators.componet.view.VHTable.VHTableView.class, found);
                }
                if (found.isEmpty()) {
                    break;
                }
                // title line: fixed part, scrolled part; body: scroll > line > (fixed column, scroll > rows)
                ViewGroup title = (ViewGroup) found.get(0).getChildAt(0);
                ViewGroup body = (ViewGroup) ((ViewGroup) found.get(0).getChildAt(1)).getChildAt(0);
                ViewGroup fixed = (ViewGroup) body.getChildAt(0);
                ViewGroup rows = (ViewGroup) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
                List<List<String>> out = new ArrayList<>();
                List<String> head = new ArrayList<>();
                AppTestSupport.texts(title, head);
                out.add(head);
                for (int r = 0; r < rows.getChildCount(); r++) {
                    List<String> row = new ArrayList<>();
                    if (r < fixed.getChildCount()) {
                        AppTestSupport.texts(fixed.getChildAt(r), row);
                    }
                    AppTestSupport.texts(rows.getChildAt(r), row);
                    out.add(row);
                }
                return out;
            }
        }
        throw new AssertionError("no table labelled " + label);
    }
    // Added for the 钢筋计算 calculators: drop-down lists and inputs that share a label.

    /** Picks the entry shown as {@code option} in the drop-down list of the input labelled {@code label}. */
    public static void choose(Activity screen, String label, String option) {
        for (TextView tv : textViews(root(screen))) {
            if (label.equals(tv.getText().toString().trim())) {
                List<android.widget.Spinner> lists = new ArrayList<>();
                for (View up = tv; lists.isEmpty() && up.getParent() instanceof ViewGroup; ) {
                    up = (View) up.getParent();
                    collect(up, android.widget.Spinner.class, lists);
                }
                for (int i = 0; !lists.isEmpty() && i < lists.get(0).getCount(); i++) {
                    if (option.equals(String.valueOf(lists.get(0).getItemAtPosition(i)))) {
                        lists.get(0).setSelection(i);
                        AppTestSupport.idle(100);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no option " + option + " in a list labelled " + label);
    }

    /** Like type, into the {@code nth} (from 0) of the inputs labelled {@code label}, as several share one label. */
    public static void typeNth(Activity screen, String label, int nth, String value) {
        for (TextView tv : textViews(root(screen))) {
            if (label.equals(tv.getText().toString().trim()) && nth-- == 0) {
                List<EditText> boxes = new ArrayList<>();
                for (View up = tv; boxes.isEmpty() && up.getParent() instanceof ViewGroup; ) {
                    up = (View) up.getParent();
                    collect(up, EditText.class, boxes);
                }
                tap(boxes.get(0));
                boxes.get(0).setSelection(boxes.get(0).length());   // the tap lands after the text, so 删除 takes it away
                while (boxes.get(0).getText().length() > 0) {
                    screen.findViewById(R.id.del).performClick();
                }
                for (char c : value.toCharArray()) {
                    key(screen, String.valueOf(c)).performClick();
                }
                return;
            }
        }
        throw new AssertionError("no such input labelled " + label);
    }
}
