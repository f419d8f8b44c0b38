/*
 * Drives the custom-formula screens end to end under Robolectric. A formula is typed into the
 * editor, named and filed under a category on the settings screen, then saved. The tests check the
 * user-formula file, FormulaManager's lists and the calculation screen that opens after saving.
 * Other tests cover attaching a cropped album picture, editing, if blocks, deleting and the
 * validation messages. The static create helper is the shared setup path, also used by
 * CustomFormulaSyncTest, and leaves the main activity back on the 自定义 tab.
 */
package com.gardevik.constructioncalculators.customformula;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.imageeditor.CropActivity;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.utils.FileUtil;

import com.kevin.crop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.gardevik.constructioncalculators.customformula.CustomFormulaScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create, set up, run, edit and delete a custom formula through the screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomFormulaTest {

    /**
     * 新建 → keys c=√(a²+b²), 换行, s=a×b÷2 → 完成 → name, new category, remark, the setting of a →
     * 保存: the formula is written to the user-formula file and opened for a test run.
     */
    @Test
    public void createdFormulaIsSavedAndOpenedForATestRun() throws Exception {
        MainActivity main = openCustomTab();
        main.findViewById(R.id.btnCreate).performClick();
        Activity editor = AppTestSupport.follow(main);
        assertTrue(editor instanceof GCustomEditActivity);
        type(editor, "c=");
        press(editor, "√");
        type(editor, "a");
        press(editor, "x²");
        type(editor, "+b");
        press(editor, "x²");
        type(editor, "\ns=a×b÷2");
        // Pins how the keys render: x² inserts "^2", and √ puts its argument in parentheses. The
        // typed "\n" starts the second formula line.
        assertEquals("c=√(a^2+b^2)\ns=a×b÷2", editorText(editor));
        press(editor, "完成");

        Activity settings = AppTestSupport.follow(editor);
        assertTrue(settings instanceof GCustomSettingActivity);
        AppTestSupport.idle(300);
        byHint(settings, "请输入公式名称(必填)").setText("直角三角形");
        // 公式分类 → 添加分类 → a new category
        TextView category = byHint(settings, "点击选择分类(必填)");
        category.performClick();
        // The category field opens a popup. Its add_cate entry leads to a dialog where a new
        // category name is typed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.add_cate).performClick();
        AlertDialog dialog = (AlertDialog) AppTestSupport.shownDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("三角形");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the new category must close the popup and fill the field with the name.
        assertFalse(popup.isShowing());
        assertEquals("三角形", category.getText().toString());
        byHint(settings, "请输入公式备注(选填)").setText("两直角边求斜边和面积");
        // the setting of parameter a: its remark becomes its label
        layout(settings.findViewById(R.id.editpanel));
        AppTestSupport.idle(300);
        View rowA = null;
        for (TextView title : all(settings.getWindow().getDecorView(), TextView.class)) {
            if (title.getId() == R.id.tvTitle && "a".contentEquals(title.getText())) {
                rowA = (View) title.getParent();
            }
        }
        rowA.findViewById(R.id.btnSetting).performClick();
        Dialog setting = AppTestSupport.shownDialog();
        ((EditText) setting.findViewById(R.id.remark_edit)).setText("直角边a");
        setting.findViewById(R.id.exit_btn).performClick();
        AppTestSupport.idle(300);
        press(settings, "保存");

        String saved = FileUtil.read(new FileInputStream(GPathConfig.instance().getUserFormulaPath()));
        // The file must hold every part entered: name, category, remark, a's remark and both
        // expressions in their stored form.
        assertTrue(saved, saved.contains("直角三角形") && saved.contains("三角形") && saved.contains("两直角边求斜边和面积")
                && saved.contains("直角边a") && saved.contains("√(a^2+b^2)") && saved.contains("a×b÷2"));
        GFormula formula = FormulaManager.getInstance().findUserFormulaByName("自定义公式", "直角三角形");
        assertEquals("三角形", formula.getFormulaTag());
        // A new formula goes to index 0 of the first user category.
        assertEquals(0, FormulaManager.getInstance().getUserCategorys().get(0).getFormulaList().indexOf(formula));

        Activity run = AppTestSupport.follow(settings);
        assertTrue(run instanceof GCustomCalActivity);
        // After saving, the run screen opens in test mode, flagged by "istest" in the
        // GFormula.EXTRAMSG bundle.
        assertTrue(run.getIntent().getBundleExtra(GFormula.EXTRAMSG).getBoolean("istest"));
        calculate(run, "3", "4");
        // With a=3 and b=4: c=√(9+16)=5 and s=3×4÷2=6.
        assertEquals(5.0, result(run, "c"), 1e-9);
        assertEquals(6.0, result(run, "s"), 1e-9);
    }

    /**
     * 添加图片 on the settings screen → 从相册选择 → the gallery's photo → CropActivity (through UCrop) →
     * 确定: the cropped picture is stored and shown in front of the parameters of the saved formula.
     */
    @Test
    public void pictureFromTheAlbumIsCroppedAndShownWithTheFormula() throws Exception {
        MainActivity main = openCustomTab();
        main.findViewById(R.id.btnCreate).performClick();
        Activity editor = AppTestSupport.follow(main);
        type(editor, "V=a×b×h");
        press(editor, "完成");
        Activity settings = AppTestSupport.follow(editor);
        byHint(settings, "请输入公式名称(必填)").setText("长方体");
        AppTestSupport.idle(300);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.addImageButton).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        button(sheet.getContentView(), "从相册选择").performClick();
        assertFalse(sheet.isShowing());
        // Choosing 从相册选择 closes the sheet and starts an ACTION_PICK for a result. The test answers
        // it itself.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 600×400 PNG in the cache dir plays the gallery's chosen photo and is returned as a
        // file Uri.
        File photo = new File(settings.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the photo makes the settings screen start CropActivity for a result, which the
        // test builds from that same intent.
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        press(cropScreen, "确定");
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // CropActivity's result code and intent are handed back to the settings screen by hand,
        // closing the round trip.
        shadowOf(settings).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The picture's name is the output Uri's last segment without ".jpeg". For example,
        // "p1.jpeg" gives "p1". The file must exist under the pic path and decode to a bitmap
        // wider than 0.
        String picture = ((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getLastPathSegment().replace(".jpeg", "");
        File cropped = new File(GPathConfig.instance().getPicPath(), picture + ".jpeg");
        assertTrue(cropped.getPath(), BitmapFactory.decodeFile(cropped.getPath()).getWidth() > 0);
        press(settings, "保存");

        String saved = FileUtil.read(new FileInputStream(GPathConfig.instance().getUserFormulaPath()));
        // The saved formula refers to the picture by that name.
        assertTrue(saved, saved.contains(picture));
        Activity run = AppTestSupport.follow(settings);
        assertTrue(run instanceof GCustomCalActivity);
        List<ImageView> pictures = all(run.findViewById(R.id.calpanel), ImageView.class);
        // Exactly one ImageView inside calpanel, carrying a drawable, shows the picture on the run
        // screen.
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0).getDrawable() != null);
        calculate(run, "2", "3", "4");
        // V=2×3×4=24.
        assertEquals(24.0, result(run, "V"), 1e-9);
    }

    /** A saved formula opened from the 自定义 list computes from typed values. */
    @Test
    public void savedFormulaOpenedFromTheListComputesFromTypedValues() throws Exception {
        MainActivity main = openCustomTab();
        create(main, "A=(a+b)×h÷2", "梯形", "面积");
        row(main, "梯形").performClick();
        Activity run = AppTestSupport.follow(main);
        assertTrue(run instanceof GCustomCalActivity);
        calculate(run, "3", "5", "4");
        assertEquals(16.0, result(run, "A"), 1e-9);   // (3+5)×4÷2
        calculate(run, "2.5", "1.5", "0.8");
        assertEquals(1.6, result(run, "A"), 1e-9);    // (2.5+1.5)×0.8÷2
    }

    /** Row edit: the editor opens with the saved lines; an added line is saved and computed. */
    @Test
    public void editAddsALineToTheSavedFormula() throws Exception {
        MainActivity main = openCustomTab();
        create(main, "A=a×b", "矩形", "面积");
        // The row's editBtn reopens the editor with the saved lines already in it.
        row(main, "矩形").findViewById(R.id.editBtn).performClick();
        Activity editor = AppTestSupport.follow(main);
        assertTrue(editor instanceof GCustomEditActivity);
        assertTrue(editorText(editor), editorText(editor).contains("A=a×b"));
        type(editor, "\nL=2(a+b)");
        press(editor, "完成");
        Activity settings = AppTestSupport.follow(editor);
        assertEquals("矩形", byHint(settings, "请输入公式名称(必填)").getText().toString());
        press(settings, "保存");
        String saved = FileUtil.read(new FileInputStream(GPathConfig.instance().getUserFormulaPath()));
        // The typed "2(a+b)" is stored with the multiplication written out as "2×(a+b)".
        assertTrue(saved, saved.contains("2×(a+b)"));
        // Still one formula: editing replaces the saved one instead of adding a copy.
        assertEquals(1, FormulaManager.getInstance().getUserCategorys().get(0).getFormulaList().size());
        Activity run = AppTestSupport.follow(settings);
        calculate(run, "3", "4.5");
        // With a=3 and b=4.5: A=13.5 and L=2×(3+4.5)=15.
        assertEquals(13.5, result(run, "A"), 1e-9);
        assertEquals(15.0, result(run, "L"), 1e-9);
    }

    /** A saved formula with an if block: the block's line replaces the result only when the condition holds. */
    @Test
    public void conditionOfASavedFormulaDecidesWhichLineCounts() throws Exception {
        MainActivity main = openCustomTab();
        main.findViewById(R.id.btnCreate).performClick();
        Activity editor = AppTestSupport.follow(main);
        type(editor, "F=a×b\n");
        press(editor, "if");
        type(editor, "a≥2\nF=a×b×2");
        // Pressing "if" wraps the next typed text into "if:" and a braced block. The condition
        // goes on the if line, and the block's lines go between the braces.
        assertEquals("F=a×b\n\nif:a≥2\n{\nF=a×b×2\n\n}\n", editorText(editor));
        press(editor, "完成");
        Activity settings = AppTestSupport.follow(editor);
        byHint(settings, "请输入公式名称(必填)").setText("加倍");
        press(settings, "保存");
        Activity run = AppTestSupport.follow(settings);
        calculate(run, "3", "4");
        assertEquals(24.0, result(run, "F"), 1e-9);   // 3 ≥ 2: 3×4×2
        calculate(run, "1", "4");
        assertEquals(4.0, result(run, "F"), 1e-9);    // 1 < 2: 1×4
    }

    /** Row delete asks first; 取消 keeps the formula, 确定 removes the formula from the list, the file and the recent list. */
    @Test
    public void deleteAsksThenRemovesTheFormula() throws Exception {
        MainActivity main = openCustomTab();
        create(main, "V=a×b×h", "长方体", "体积");
        create(main, "A=a×b", "矩形", "面积");
        GFormula cuboid = FormulaManager.getInstance().findUserFormulaByName("自定义公式", "长方体");
        // Putting the cuboid in the recent list lets the end of the test check that deleting also
        // clears it from there.
        RecentFormulaStorage.getInstance().addRecentOpenedFile(cuboid);

        row(main, "长方体").findViewById(R.id.deleteBtn).performClick();
        // 取消 must leave both formulas in place.
        AppTestSupport.shownDialog().findViewById(R.id.confirm_dialog_cancel_btn).performClick();
        AppTestSupport.idle(300);
        assertEquals(List.of("矩形", "长方体"), listedFormulas(main));   // the newest first

        row(main, "长方体").findViewById(R.id.deleteBtn).performClick();
        Dialog ask = AppTestSupport.shownDialog();
        TextView message = (TextView) ask.findViewById(R.id.confirm_dialog_msg);
        // With no user logged in, the prompt speaks only of the local formula.
        // CustomFormulaSyncTest checks the server wording.
        assertEquals("此操作会将本地公式删除,确认删除公式吗？", message.getText().toString());
        ask.findViewById(R.id.confirm_dialog_ok_btn).performClick();
        AppTestSupport.idle(300);

        assertEquals(List.of("矩形"), listedFormulas(main));
        String saved = FileUtil.read(new FileInputStream(GPathConfig.instance().getUserFormulaPath()));
        assertFalse(saved, saved.contains("长方体"));
        assertTrue(saved, saved.contains("矩形"));
        // No recent entry may still carry the deleted name.
        for (GFormula recent : RecentFormulaStorage.getInstance().getRecentOpenedFormulas()) {
            assertFalse("长方体".equals(recent.getName()));
        }
    }

    /** 保存 refuses an empty name and a name another formula has, and stays on the settings screen. */
    @Test
    public void settingsRefuseAnEmptyOrTakenName() throws Exception {
        MainActivity main = openCustomTab();
        create(main, "A=a×b", "矩形", "面积");
        main.findViewById(R.id.btnCreate).performClick();
        Activity editor = AppTestSupport.follow(main);
        type(editor, "L=2(a+b)");
        press(editor, "完成");
        Activity settings = AppTestSupport.follow(editor);
        // Each case pairs a name with the toast 保存 must show: an empty name, and one already used
        // by the formula created above.
        String[][] cases = {{"", "请输入公式名称"}, {"矩形", "已有同名公式，请更换名称"}};
        for (String[] c : cases) {
            byHint(settings, "请输入公式名称(必填)").setText(c[0]);
            press(settings, "保存");
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refused save starts no activity, so the screen stays on settings.
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
        // After both refusals only the formula from create exists.
        assertEquals(1, FormulaManager.getInstance().getUserCategorys().get(0).getFormulaList().size());
    }

    /** 完成 refuses a line it cannot use: its message shows, the line turns red, nothing opens. */
    @Test
    public void editorRejectsBadLinesWithTheirMessage() throws Exception {
        // Each case pairs an unusable line with the exact toast the editor shows for it.
        String[][] cases = {
                {"2=a+b", "数字不能作为表达式左边的变量名，请修改！"},
                {"s=a=b", "等号只能输入一次，格式有误!"},
                {"s=a+×b", "表达式输入有误,请检查格式！"},
        };
        MainActivity main = openCustomTab();
        for (String[] c : cases) {
            main.findViewById(R.id.btnCreate).performClick();
            Activity editor = AppTestSupport.follow(main);
            // The bad line follows a valid "x=a" line. The red span must then start at 4, the
            // length of "x=a\n", and run to the end, marking only the bad line.
            type(editor, "x=a\n" + c[0]);
            press(editor, "完成");
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertNull(c[0], shadowOf(editor).getNextStartedActivity());
            Spanned text = ((EditText) editor.findViewById(R.id.editui)).getText();
            List<ForegroundColorSpan> red = new ArrayList<>();
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                if (span.getForegroundColor() == Color.RED) {
                    red.add(span);
                }
            }
            // Exactly one red span in the editor text.
            assertEquals(c[0], 1, red.size());
            assertEquals(c[0], "x=a\n".length(), text.getSpanStart(red.get(0)));
            assertEquals(c[0], text.length(), text.getSpanEnd(red.get(0)));
            // Each case finishes its editor, so the next 新建 opens a fresh one.
            editor.finish();
        }
    }

    /** 新建 → lines → 完成 → name and category → 保存; back on the 自定义 tab afterwards. */
    static void create(MainActivity main, String lines, String name, String category) throws Exception {
        main.findViewById(R.id.btnCreate).performClick();
        Activity editor = AppTestSupport.follow(main);
        type(editor, lines);
        press(editor, "完成");
        Activity settings = AppTestSupport.follow(editor);
        byHint(settings, "请输入公式名称(必填)").setText(name);
        // The category is always added through add_cate with the given name, then confirmed.
        byHint(settings, "点击选择分类(必填)").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.add_cate).performClick();
        Dialog dialog = AppTestSupport.shownDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(category);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        press(settings, "保存");
        // Saving opens the run screen. It is finished, then the settings screen and the editor,
        // and idling lets those finishes settle before backTo returns to the tab.
        AppTestSupport.follow(settings).finish();
        settings.finish();
        editor.finish();
        AppTestSupport.idle(300);
        backTo(main);
    }
}
