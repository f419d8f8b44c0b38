package com.gardevik.constructioncalculators.customformula;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.vip.VipTestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** The user's way through the 自定义 tab, the formula editor and a formula's screen, shared by the custom-formula tests. */
final class CustomFormulaScreens {

    private CustomFormulaScreens() {
    }

    /** Starts the app logged out and taps the 自定义 tab. */
    static MainActivity openCustomTab() throws Exception {
        VipTestSupport.loggedOut();
        // a fresh data folder each test: the user-formula list is read again from its (empty) file
        FormulaManager.getInstance().readFormulaSetFromFile();
        MainActivity main = (MainActivity) AppTestSupport.launch();
        long t = SystemClock.uptimeMillis();
        main.findViewById(R.id.custom_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idle(300);
        return main;
    }

    /** The main screen comes to the front again: paused while covered, resumed now (the 自定义 list reloads). */
    static void backTo(MainActivity main) throws Exception {
        Field field = Activity.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation instrumentation = (Instrumentation) field.get(main);
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppTestSupport.idle(300);
    }

    /** Presses the editor's keys that give the text; '\n' is 换行. */
    static void type(Activity editor, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean capital = c >= 'A' && c <= 'Z';
            if (capital) {
                press(editor, "大小写");
            }
            press(editor, c == '\n' ? "换行" : String.valueOf(c));
            if (capital) {
                press(editor, "大小写");
            }
        }
    }

    /** Clicks the button that shows the text, on whichever panel it is. */
    static void press(Activity screen, String label) {
        Button b = button(screen.getWindow().getDecorView(), label);
        assertNotNull("no key " + label, b);
        b.performClick();
        AppTestSupport.idle(50);
    }

    static Button button(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = button(g.getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static String editorText(Activity editor) {
        return ((EditText) editor.findViewById(R.id.editui)).getText().toString();
    }

    /** All views of the class below v, in layout order. */
    static <T extends View> List<T> all(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                all(g.getChildAt(i), cls, out);
            }
        }
        return out;
    }

    static <T extends View> List<T> all(View v, Class<T> cls) {
        return all(v, cls, new ArrayList<T>());
    }

    /** The field whose hint is the given one. */
    static TextView byHint(Activity screen, String hint) {
        for (TextView tv : all(screen.getWindow().getDecorView(), TextView.class)) {
            if (tv.getHint() != null && hint.equals(tv.getHint().toString())) {
                return tv;
            }
        }
        fail("no field with hint " + hint);
        return null;
    }

    /** On a formula screen: types the values into the input fields in order, presses 计算. */
    static void calculate(Activity formulaScreen, String... values) {
        List<EditText> inputs = all(formulaScreen.findViewById(R.id.calpanel), EditText.class);
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
        formulaScreen.findViewById(R.id.btnCalculate_t).performClick();
        AppTestSupport.idle(300);
    }

    /** The number shown after "name=" on the formula screen's panel. */
    static double result(Activity formulaScreen, String name) {
        List<String> texts = new ArrayList<>();
        AppTestSupport.texts(formulaScreen.findViewById(R.id.calpanel), texts);
        for (String t : texts) {
            if (t.startsWith(name + "=") && t.length() > name.length() + 1) {
                return Double.parseDouble(t.substring(name.length() + 1).trim());
            }
        }
        fail("no result " + name + " in " + texts);
        return 0;
    }

    /** Expands every category of the 自定义 list and returns the shown formula rows' names. */
    static List<String> listedFormulas(MainActivity main) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.customlist);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        layout(list);
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.textView1)).getText().toString());
        }
        return names;
    }

    /** The shown formula row with that name in the 自定义 list. */
    static View row(MainActivity main, String name) {
        listedFormulas(main);
        for (View row : rows((ExpandableListView) main.findViewById(R.id.customlist))) {
            if (name.equals(((TextView) row.findViewById(R.id.textView1)).getText().toString())) {
                return row;
            }
        }
        fail("no row " + name);
        return null;
    }

    private static List<View> rows(ExpandableListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.textView1) != null) {
                rows.add(child);
            }
        }
        return rows;
    }

    static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }
}
