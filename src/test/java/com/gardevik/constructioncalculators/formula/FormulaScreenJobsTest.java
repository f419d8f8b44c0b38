/*
 * Drives the formula screens through Robolectric as a user would: typing inputs, pressing
 * calculate and clear, saving a result, and following started-activity intents into the formula
 * dialog, the picture zoom and the HTML page. It also reads the badge marks on the category grids.
 * Screens are opened through the FormulaScreens and AppTestSupport helpers, and views are found by
 * class and visible text with the recursive walkers at the bottom, so many checks depend on the
 * labels shown rather than on view ids. Several tests lean on state held by singletons across
 * screens: the saved-value records, the recent-formula store, the new-formula list and the user
 * formula set. That is why screens are followed in order, and why the added user formula is
 * removed in a finally block.
 */
package com.gardevik.constructioncalculators.formula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.CategoryPickerActivity2;
import com.gardevik.constructioncalculators.activity.HtmlActivity;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.GNewFormulaManager;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_base.GCommonCalActivity;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.formula_base.GCustomImageZoomActivity;
import com.gardevik.constructioncalculators.formula_base.GFormulaDialog;
import com.gardevik.constructioncalculators.fragment.hometab.FormulasFragment;
import com.gardevik.constructioncalculators.fragment.hometab.RecentFormulaFragment;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The formula screen's own jobs, on catalogue formulas of 面积/体积/角度, worked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FormulaScreenJobsTest {

    /**
     * The catalogue entry is addressed by the pair (100, 12) given to FormulaScreens.formula. The
     * tests below rely on it being the rectangle, with 长度 and 宽度 inputs and 矩形面积, 矩形周长 and 矩形对角线长
     * results.
     */
    private static Activity rectangle() throws Exception {
        return FormulaScreens.open(FormulaScreens.formula(100, 12));
    }

    /** 计算 shows the results; the typed values come back when the formula is opened again. */
    @Test
    public void calculateFillsResultsAndInputsAreKept() throws Exception {
        Activity s = rectangle();
        FormulaScreens.type(s, "长度", "6");
        FormulaScreens.type(s, "宽度", "2.5");
        // Before calculate the result row has no text, which resultText reports as null. This
        // shows that the later numbers come from the calculate press.
        assertNull(FormulaScreens.resultText(s, "矩形面积"));
        FormulaScreens.calculate(s);
        // Worked numbers: 6 × 2.5 = 15, 2·(6 + 2.5) = 17 and √(36 + 6.25) = 6.5. The 0.006
        // tolerance fits results shown to 2 decimals.
        assertEquals(15, FormulaScreens.result(s, "矩形面积"), 0.006);
        assertEquals(17, FormulaScreens.result(s, "矩形周长"), 0.006);
        assertEquals(6.5, FormulaScreens.result(s, "矩形对角线长"), 0.006);
        FormulaScreens.close(s);

        // The second screen is opened after the first is closed, so the typed strings read back
        // must have been kept outside that activity.
        Activity again = rectangle();
        assertEquals("6", FormulaScreens.inputs(again, "长度").get(0).getText().toString());
        assertEquals("2.5", FormulaScreens.inputs(again, "宽度").get(0).getText().toString());
    }

    @Test
    public void clearEmptiesInputsAndResults() throws Exception {
        Activity s = rectangle();
        FormulaScreens.type(s, "长度", "4");
        FormulaScreens.type(s, "宽度", "3");
        FormulaScreens.calculate(s);
        // 4 × 3 = 12 proves that calculate ran before clear. The nulls below then show that clear
        // removed real results, not rows that were never filled.
        assertEquals(12, FormulaScreens.result(s, "矩形面积"), 0.006);
        FormulaScreens.clear(s);
        assertEquals("", FormulaScreens.inputs(s, "长度").get(0).getText().toString());
        assertEquals("", FormulaScreens.inputs(s, "宽度").get(0).getText().toString());
        assertNull(FormulaScreens.resultText(s, "矩形面积"));
        // 角a is checked as well, so clear must empty more than the one result asserted above.
        assertNull(FormulaScreens.resultText(s, "角a"));
    }

    /** 查看公式 opens the formula text of the entry; an entry without text has no such button. */
    @Test
    public void showFormulaOpensItsTextAndIsHiddenWithoutOne() throws Exception {
        Activity s = rectangle();
        View button = s.findViewById(R.id.btnShowformula);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The click starts GFormulaDialog as an activity, and its intent is read from the
        // application's shadow.
        button.performClick();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GFormulaDialog.class.getName(), shown.getComponent().getClassName());
        // start builds the dialog activity from the captured intent. The title must be one exact
        // text, while the formula line is matched inside the joined string of all texts.
        Activity dialog = FormulaScreens.start(shown);
        List<String> texts = FormulaScreens.texts(dialog);
        assertTrue(texts.toString(), texts.contains("矩形"));
        assertTrue(texts.toString(), String.valueOf(texts).contains("矩形面积 = l × w"));
        assertTrue(texts.contains("知道了"));

        // Entry (100, 4) has no formula text, so its button must be GONE, not only disabled.
        Activity noText = FormulaScreens.open(FormulaScreens.formula(100, 4));
        assertEquals(View.GONE, noText.findViewById(R.id.btnShowformula).getVisibility());
    }

    /** A result saved with its 保存 button is stored, and the keypad's 记录 list offers it for an input. */
    @Test
    public void savedResultIsKeptAndOfferedAgain() throws Exception {
        Activity s = rectangle();
        FormulaScreens.type(s, "长度", "4");
        FormulaScreens.type(s, "宽度", "3");
        FormulaScreens.calculate(s);
        // saveButtonOf walks up from the 矩形面积= label to reach the 保存 button of this result row.
        View save = saveButtonOf(s, "矩形面积");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // texts.get(1) relies on the order of the dialog's texts: the second one must hold the
        // value, 12 from 4 × 3.
        Dialog dialog = AppTestSupport.shownDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        AppTestSupport.texts(dialog.getWindow().getDecorView(), texts);
        assertEquals(texts.toString(), 12, Double.parseDouble(texts.get(1)), 1e-9);
        // The name field starts out holding the result label; it is renamed to 墙面积 so the record
        // can be picked out below.
        EditText name = (EditText) find(dialog.getWindow().getDecorView(), EditText.class, "矩形面积");
        name.setText("墙面积");
        clickText(dialog.getWindow().getDecorView(), "保存");
        assertFalse(dialog.isShowing());
        assertFalse(save.isEnabled());

        // The loop keeps the last record labelled 墙面积, so if the same label was saved more than
        // once the newest value is checked.
        UserRecord kept = null;
        for (UserRecord r : UserRecordManager.getInstance().getValueRecord()) {
            if ("墙面积".equals(r.getLabel())) {
                kept = r;
            }
        }
        assertNotNull(kept);
        assertEquals(12, Double.parseDouble(kept.getValue()), 1e-9);

        // Entry (100, 11) has an 上底 input. Tapping it brings up the keypad, and the keypad's 记录
        // button shows the history list searched below.
        Activity other = FormulaScreens.open(FormulaScreens.formula(100, 11));
        EditText top = FormulaScreens.inputs(other, "上底").get(0);
        FormulaScreens.tap(top);
        other.findViewById(R.id.record).performClick();
        // idle lets posted work run, so the history list is filled before its adapter is read.
        AppTestSupport.idle(100);
        AbsListView history = (AbsListView) other.findViewById(R.id.keyboard_history).findViewById(R.id.list);
        Adapter rows = history.getAdapter();
        int at = -1;
        // Rows are built with getView and searched by text. at keeps the last matching row, and -1
        // means no row matched.
        for (int i = 0; i < rows.getCount(); i++) {
            List<String> row = new ArrayList<>();
            AppTestSupport.texts(rows.getView(i, null, history), row);
            if (row.toString().contains("墙面积")) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // Clicking the row writes the saved value into the input that has focus, shown as 12.
        history.performItemClick(rows.getView(at, null, history), at, rows.getItemId(at));
        assertEquals("12", top.getText().toString());
    }

    /** A formula picture (here a user formula's own photo) opens full screen on a tap. */
    @Test
    public void formulaPictureOpensZoomed() throws Exception {
        // A 40 × 30 JPEG is written under the picture path as photo1.jpeg; the image label below
        // refers to it as photo1.
        File pic = new File(GPathConfig.instance().getPicPath(), "photo1.jpeg");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-page user formula is built, with the picture label and a single input x, and added
        // to the shared user formula set.
        GFormula own = new GFormula("带图公式", GCustomCalActivity.class);
        GPanelUIConfig page = new GPanelUIConfig();
        page.addParams(new UiDescriptorOfImageLabel("photo1"));
        page.addParams(new UiDescriptorOfEditText("x").setName("x"));
        own.addUICofig(page);
        GFormulaSet userSet = FormulaManager.getInstance().findUserCategorysByName(FormulaManager.USERFORMULA, true);
        userSet.addFormula(own);
        // Removal sits in finally, so the shared user set drops the formula even when an assertion
        // in zoomFromPicture fails.
        try {
            zoomFromPicture(own);
        } finally {
            userSet.deleteFormula(own);
        }
    }

    private static void zoomFromPicture(GFormula own) throws Exception {
        Activity s = FormulaScreens.open(own);
        // find returns the first visible ImageView under the decor view. That view must be the
        // formula picture for the click to start the zoom screen.
        ImageView picture = (ImageView) find(s.getWindow().getDecorView(), ImageView.class, null);
        picture.performClick();
        // Here the intent is taken from shadowOf(s), the activity that started it.
        Intent zoom = shadowOf(s).getNextStartedActivity();
        assertEquals(GCustomImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        Activity zoomed = FormulaScreens.start(zoom);
        ImageView big = (ImageView) zoomed.findViewById(R.id.imageView);
        assertNotNull(big.getDrawable());
        // A width of 40 matches the bitmap written above, which shows that the zoom screen loaded
        // that file.
        assertEquals(40, big.getDrawable().getIntrinsicWidth());
        // A tap on the enlarged image must finish the zoom activity.
        big.performClick();
        assertTrue(zoomed.isFinishing());
    }

    /** A formula opened from the category grid is listed first under 最近打开 (also after a restart) and reopens from there. */
    @Test
    public void openedFormulaIsRecentAndReopens() throws Exception {
        // picker() opens 面积/体积/角度 from the formulas grid. Tapping 梯形 and following the started
        // intent then opens its formula screen.
        Activity picker = picker();
        tapCell(picker, "梯形");
        Activity opened = AppTestSupport.follow(picker);
        assertEquals("梯形", title(opened));

        // The recent list is read back from its file before the fragment is built, so the list
        // shown must come from what was stored.
        RecentFormulaStorage.getInstance().readRecentFormulaFromFile();
        FragmentActivity home = host(new RecentFormulaFragment());
        AbsListView list = (AbsListView) find(home.getWindow().getDecorView(), AbsListView.class, null);
        List<String> first = new ArrayList<>();
        AppTestSupport.texts(list.getAdapter().getView(0, null, list), first);
        assertTrue(first.toString(), first.contains("梯形"));
        // Row 0, the most recently opened, is clicked with id 0 and must reopen 梯形 in
        // GCommonCalActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity reopened = AppTestSupport.follow(home);
        assertEquals("梯形", title(reopened));
        assertEquals(GCommonCalActivity.class, reopened.getClass());
    }

    /** The result area's "教程" link opens the tutorial page in HtmlActivity. */
    @Test
    public void tutorialLinkOpensHtmlPage() throws Exception {
        Activity s = rectangle();
        // The link is found by its whole visible text after trim, so any change to that wording
        // breaks the lookup.
        clickText(s.getWindow().getDecorView(), "技巧:计算结果可以保存 ，教程");
        Intent page = shadowOf(s).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://calc.example/article/detail?articleId=66", page.getStringExtra("Url"));
        Activity html = FormulaScreens.start(page);
        // The WebView must have loaded the same address that was passed in the Url extra.
        android.webkit.WebView web = (android.webkit.WebView) find(html.getWindow().getDecorView(), android.webkit.WebView.class, null);
        assertNotNull(web);
        assertEquals("http://calc.example/article/detail?articleId=66", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The category grid counts the new formulas of a category as GNewFormulaManager lists them; the formula grid marks
     * each with 新增; opening one takes it off the list, its mark and one from the count. The 钣金展开 tile keeps its dot
     * until it is first opened.
     */
    @Test
    public void newBadgesFollowTheNewFormulaList() throws Exception {
        // The home grid's badge for a category must show the count that newIn works out from the
        // first category list and the new-formula list.
        FragmentActivity home = host(new FormulasFragment());
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.formulas);
        int before = newIn("面积/体积/角度");
        assertTrue(before > 0);
        assertEquals(String.valueOf(before), badgeOf(cell(grid, "面积/体积/角度")).getText().toString());

        tapCell(home, "面积/体积/角度");
        Activity picker = AppTestSupport.follow(home);
        assertEquals(CategoryPickerActivity2.class, picker.getClass());
        // Inside the category, new formulas carry a visible 新增 badge, while others such as 圆形 have
        // theirs GONE.
        BadgeView mark = badgeOf(cell(pickerGrid(picker), "平底四边形"));
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("新增", mark.getText().toString());
        assertEquals(View.GONE, badgeOf(cell(pickerGrid(picker), "圆形")).getVisibility());

        tapCell(picker, "平底四边形");
        assertEquals("平底四边形", title(AppTestSupport.follow(picker)));
        // Opening 平底四边形 takes its name off the new list at once. After idle, the badge of its
        // picker cell is GONE.
        assertFalse(GNewFormulaManager.instance().ContainFormula("平底四边形"));
        AppTestSupport.idle(100);
        // cell builds a fresh view through getView, so the badge reflects the adapter's current
        // data.
        assertEquals(View.GONE, badgeOf(cell(pickerGrid(picker), "平底四边形")).getVisibility());
        // One opening lowers both the worked count and the home grid badge by one, for example
        // from 3 to 2.
        assertEquals(before - 1, newIn("面积/体积/角度"));
        assertEquals(String.valueOf(before - 1), badgeOf(cell(grid, "面积/体积/角度")).getText().toString());

        // The 钣金展开 dot turns INVISIBLE, not GONE, after a tap; no started screen is followed for
        // it.
        assertEquals(View.VISIBLE, badgeOf(cell(grid, "钣金展开")).getVisibility());
        tapCell(home, "钣金展开");
        assertEquals(View.INVISIBLE, badgeOf(cell(grid, "钣金展开")).getVisibility());
    }

    /** 圆形 takes exactly one of its three values; two are refused with the code's message and no result. */
    @Test
    public void circleRefusesMoreThanOneValue() throws Exception {
        // Entry (100, 5) is 圆形. With both 面积 and 直径 typed, calculate shows the toast and leaves
        // 圆周长 without text.
        Activity s = FormulaScreens.open(FormulaScreens.formula(100, 5));
        FormulaScreens.type(s, "面积", "3");
        FormulaScreens.type(s, "直径", "2");
        FormulaScreens.calculate(s);
        assertEquals("只需输入其中一个数值进行计算", ShadowToast.getTextOfLatestToast());
        assertNull(FormulaScreens.resultText(s, "圆周长"));
    }

    // --- the user's way through grids and lists

    private static int newIn(String category) {
        // Counts the formulas of the given category in the first category list whose names are
        // still on the new-formula list. The count is taken again on every call, so it sees names
        // removed by openings.
        int n = 0;
        for (GFormula f : FormulaManager.getInstance().getCategorys().get(0).getFormulaList()) {
            if (category.equals(f.getCategory()) && GNewFormulaManager.instance().ContainFormula(f.getName())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Opens the 面积/体积/角度 category page by tapping its tile on a hosted FormulasFragment and
     * following the intent it starts.
     */
    private static Activity picker() throws Exception {
        FragmentActivity home = host(new FormulasFragment());
        tapCell(home, "面积/体积/角度");
        return AppTestSupport.follow(home);
    }

    /**
     * Hosts a fragment in a bare FragmentActivity that Robolectric builds and sets up. The
     * fragment is added to the content view and the transaction runs at once, so its views exist
     * on return; idle then lets posted work finish.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.idle(100);
        return home;
    }

    /**
     * The picker uses the same formulas id for its grid, which lets tapCell and cell work on the
     * home screen and the picker alike.
     */
    private static ViewGroup pickerGrid(Activity picker) {
        return (ViewGroup) picker.findViewById(R.id.formulas);
    }

    /**
     * Reads the text_title view of a formula screen; the tests compare it with the name of the
     * tile that was tapped.
     */
    private static String title(Activity formulaScreen) {
        return ((TextView) formulaScreen.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Returns a freshly built view for the first adapter position whose texts include text
     * exactly, and throws AssertionError when none does. The view is only for reading; tapCell
     * does the clicking.
     */
    private static View cell(ViewGroup grid, String text) {
        android.widget.AdapterView<?> g = (android.widget.AdapterView<?>) grid;
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, g);
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(v, texts);
            if (texts.contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /**
     * Finds the cell the same way cell does, then clicks it through the AdapterView's
     * performItemClick with its position and id, so the screen's item listener runs.
     */
    private static void tapCell(Activity screen, String text) {
        android.widget.AdapterView<?> g = (android.widget.AdapterView<?>) screen.findViewById(R.id.formulas);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, g);
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(v, texts);
            if (texts.contains(text)) {
                g.performItemClick(v, i, g.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /**
     * Uses findAny, which ignores visibility, because hidden badges must still be found to assert
     * GONE or INVISIBLE.
     */
    private static BadgeView badgeOf(View cell) {
        return (BadgeView) findAny(cell, BadgeView.class);
    }

    /**
     * Walks from the label that starts with result + "=" up through its parents and stops at the
     * first one holding a visible 保存 button. Returns null when nothing matches.
     */
    private static View saveButtonOf(Activity s, String result) {
        View control = null;
        for (View v = findLabel(s.getWindow().getDecorView(), result + "="); v != null; v = (View) v.getParent()) {
            if (find(v, android.widget.Button.class, "保存") != null) {
                control = find(v, android.widget.Button.class, "保存");
                break;
            }
        }
        return control;
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix. Unlike find, it
     * does not check visibility.
     */
    private static View findLabel(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = findLabel(((ViewGroup) root).getChildAt(i), prefix);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Fails with "no " plus the text when no visible TextView shows exactly that trimmed text.
     */
    private static void clickText(View root, String text) {
        View v = find(root, TextView.class, text);
        assertNotNull("no " + text, v);
        v.performClick();
    }

    /** The first view of the type (with the text, when given) below root, any visibility. */
    private static View find(View root, Class<?> type, String text) {
        // Only VISIBLE views match, and hidden ViewGroups are not searched. When text is given,
        // the match trims the view's text and casts the view to TextView.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString().trim()))
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the type, with no check on text or visibility.
     */
    private static View findAny(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = findAny(((ViewGroup) root).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
