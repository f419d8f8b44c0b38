/*
 * Drives the custom formula editor screen through Robolectric, typing text and pressing keys with
 * the CustomFormulaScreens helpers. Each test then checks the editor's text, the latest toast, the
 * green bracket spans or the Intent that 完成 starts. Every test builds its own activity, so no
 * state carries over between tests.
 */
package com.gardevik.constructioncalculators.customformula;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static com.gardevik.constructioncalculators.customformula.CustomFormulaScreens.editorText;
import static com.gardevik.constructioncalculators.customformula.CustomFormulaScreens.press;
import static com.gardevik.constructioncalculators.customformula.CustomFormulaScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The editor's keys as GCustomEditViewLogic handles them: undo and redo, function deletion, bracket matching, the if block, and 完成 splitting the text into lines. */
@RunWith(RobolectricTestRunner.class)
public class GCustomEditViewLogicTest {

    private Activity editor() {
        // setup() takes the activity through create, start and resume, so its views and key
        // handlers exist before the first key press; the empty Intent carries no extras.
        return Robolectric.buildActivity(GCustomEditActivity.class, new Intent()).setup().get();
    }

    @Test
    public void undoAndRedoStepThroughTheTyping() throws Exception {
        Activity editor = editor();
        type(editor, "s=ab");
        // Each undo step removes one typed character, so two undos from "s=ab" leave "s=".
        press(editor, "撤销");
        assertEquals("s=a", editorText(editor));
        press(editor, "撤销");
        assertEquals("s=", editorText(editor));
        press(editor, "重做");
        assertEquals("s=a", editorText(editor));
        press(editor, "删除");
        assertEquals("s=", editorText(editor));
        // A deletion is itself an undo step: undoing it brings back the "a" that 删除 removed after
        // the redo.
        press(editor, "撤销");
        assertEquals("s=a", editorText(editor));
    }

    /** A function key puts the cursor between its brackets; 删除 right after "sin(" takes the name with its bracket. */
    @Test
    public void deleteRemovesAFunctionNameWithItsBracket() throws Exception {
        Activity editor = editor();
        type(editor, "y=");
        press(editor, "asin");
        type(editor, "a");
        assertEquals("y=asin(a)", editorText(editor));
        // The first 删除 removes "a"; the second sits right after "asin(" and removes the whole name
        // with its bracket, leaving only the closing ")".
        press(editor, "删除");
        press(editor, "删除");
        assertEquals("y=)", editorText(editor));
        press(editor, "min");
        type(editor, "b");
        // min inserts "min(,)" before the ")" that was left, so the cursor sits after "min(" and
        // typing b gives "min(b,)" followed by the stray ")".
        assertEquals("y=min(b,))", editorText(editor));
    }

    /** Moving the cursor with ← greens the pair of brackets around it. */
    @Test
    public void bracketsAroundTheCursorAreMatched() throws Exception {
        Activity editor = editor();
        type(editor, "y=(a+(b))");
        // Starting from the end at offset 9, three presses move the cursor to offset 6, just after
        // the inner "(" at offset 5.
        press(editor, "←");
        press(editor, "←");
        press(editor, "←");
        assertEquals(List.of(5, 7), green(editor));   // y=(a+|(b|)): the inner pair
        press(editor, "←");
        assertEquals(List.of(2, 8), green(editor));   // the cursor before the inner "(": the outer pair
    }

    /**
     * Returns the start offsets of the green ForegroundColorSpans in the editor text, sorted so
     * that the order getSpans returns them in does not matter.
     */
    private static List<Integer> green(Activity editor) {
        Spanned text = ((EditText) editor.findViewById(R.id.editui)).getText();
        List<Integer> at = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.GREEN) {
                at.add(text.getSpanStart(span));
            }
        }
        Collections.sort(at);
        return at;
    }

    /** The if key gives the block; comparisons only go after "if:", "=" not; 换行 leaves the condition for the block. */
    @Test
    public void ifBlockIsFilledAndSubmittedAsOneLine() throws Exception {
        Activity editor = editor();
        type(editor, "x=a");
        // Typed outside an if condition, a comparison key is refused with a toast and the text
        // stays unchanged.
        press(editor, "≤");
        assertEquals("请在if:之后输入", ShadowToast.getTextOfLatestToast());
        type(editor, "\n");
        press(editor, "if");
        // The if key inserts the whole block template, and the cursor ends right after "if:",
        // which is where the next typed "x" lands.
        assertEquals("x=a\n\nif:\n{\n\n\n}\n", editorText(editor));
        type(editor, "x");
        press(editor, "≥");
        type(editor, "2");
        // "=" is refused inside the condition, so the condition stays "x≥2".
        press(editor, "=");
        assertEquals("if:之后不支持输入函数！", ShadowToast.getTextOfLatestToast());
        type(editor, "\ny=x×2\nz=1");
        assertEquals("x=a\n\nif:x≥2\n{\ny=x×2\nz=1\n\n}\n", editorText(editor));
        press(editor, "完成");

        Intent settings = shadowOf(editor).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        LinkedHashMap<String, String> lines = new Gson().fromJson(settings.getStringExtra("EXPRESS"), LinkedHashMap.class);
        List<String> keys = new ArrayList<>(lines.keySet());
        assertEquals(List.of("x", "if:x≥2"), keys);
        assertEquals("a", lines.get("x"));
        // The empty line typed before "}" is absent from the stored block.
        assertEquals("\n{\ny=x×2\nz=1\n}", lines.get("if:x≥2"));
        assertEquals(2, settings.getIntExtra("MODEL", 0));
        assertNull(settings.getStringExtra("FORMULANAME"));
    }
}
