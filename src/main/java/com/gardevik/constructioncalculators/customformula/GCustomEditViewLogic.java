/*
 * Runs the editing logic of a formula editor screen: caret moves, inserting characters, function
 * templates and if-blocks, deletion, undo/redo recording and submission. Each insert or delete is
 * first recorded in one UndoRedoManager, as type 1 for inserts and type 2 for deletes, with its
 * start index. The text holds blocks shaped as "if:...\n{\n...\n}\n". checkBoundsIn and
 * checkOperation use regexes to find the caret against these blocks and allow or block edits.
 * smartMatch recolors the text after changes. onSubmit splits the text with getLines, validates
 * each line and sends the results as JSON to GCustomSettingActivity.
 */
package com.gardevik.constructioncalculators.customformula;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GCustomEditViewLogic implements GCustomEditActivity.ICustomEditViewLogic {
    /**
     * Used for toasts, string resources and starting the settings activity.
     */
    private Context mContext;
    /**
     * One manager per editor logic instance. Every insert and delete path records into it, so
     * onUndo and onRedo act on this shared history.
     */
    private UndoRedoManager mUndoRedoManager = new UndoRedoManager();
    /**
     * Flag values for onFunction. Only the del button checks for BTN_LONGCLICK.
     */
    public static final int BTN_CLICK = 0;
    public static final int BTN_LONGCLICK = 1;

    public GCustomEditViewLogic(Context context) {
        mContext = context;
        // The context becomes the undo/redo listener only when it implements IUndoRedo; otherwise
        // no listener is set.
        if (context instanceof UndoRedoManager.IUndoRedo) {
            UndoRedoManager.IUndoRedo listener = (UndoRedoManager.IUndoRedo) context;
            mUndoRedoManager.setUndoRedoListener(listener);
        }
    }

    @Override
    public void onLeftMove(EditText editor) {
        String getEditText = editor.getText().toString();
        if (StringUtils.isEmpty(getEditText)) {
            return;
        }
        // Both selection ends shift left by one, so a selection keeps its width. At position 0
        // start becomes -1 and nothing moves.
        int start = editor.getSelectionStart() - 1;
        int end = editor.getSelectionEnd() - 1;
        if (start >= 0 && end >= 0) {
            editor.setSelection(start, end);
            // The caret moved, so the bracket highlight is recomputed around the new position.
            smartMatch(editor);
        }
    }

    @Override
    public void onRightMove(EditText editor) {
        String getEditText = editor.getText().toString();
        if (StringUtils.isEmpty(getEditText)) {
            return;
        }
        int start = editor.getSelectionStart() + 1;
        int end = editor.getSelectionEnd() + 1;
        // Bounded by the text length, because a caret may sit at length but not past it. For text
        // of length 5 with the caret at 5, end becomes 6 and the move is skipped.
        if (end <= getEditText.length() && start <= getEditText.length()) {
            editor.setSelection(start, end);
            smartMatch(editor);
        }
    }

    @Override
    public void onDelete(EditText editor) {
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        Editable editableText = editor.getText();
        // The caret sits right after "if:", "\n{\n" or "\n}\n" (NOT_DEL), or inside one of these
        // markers or on the if line's closing newline (NOT_DEL_ADD). In all these cases nothing is
        // deleted, which keeps the block skeleton intact.
        int where = checkOperation(start, editableText.toString());
        if (where == NOT_DEL_ADD || where == NOT_DEL) {
            return;
        }
        if (start != end) {
            try {
                // The range is recorded before it is removed, so undo can re-insert the same text
                // at from.
                int from = Math.min(start, end), to = Math.max(start, end);
                String deleteStr = editableText.subSequence(from, to).toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(deleteStr);
                DeleteRecordItem(ssb, from);
                editableText.delete(from, to);
            } catch (Exception ex) {
            }
        } else {
            if (TextUtils.isEmpty(editableText.toString()))
                return;
            // With a bare caret, the code first checks whether the caret touches a function
            // keyword plus its '('. Matches go into a SparseArray keyed by start index, so they
            // are scanned left to right.
            Pattern pattern = Pattern.compile(GExpressUtils.getKeywordRegex());
            Matcher matcher = pattern.matcher(editableText.toString());
            boolean hasFun = false;
            try {
                SparseArray<String> matchItems = new SparseArray<>();
                while (matcher.find()) {
                    int startIndex = matcher.start();
                    int endIndex = matcher.end();
                    String value = editableText.toString().substring(startIndex, endIndex);
                    matchItems.append(matcher.start(), value);
                }
                for (int i = 0; i < matchItems.size(); i++) {
                    int index = matchItems.keyAt(i);
                    String funcSymbol = matchItems.get(index);
                    // offset covers the keyword and its opening parenthesis. For "cos" found at
                    // index 2, offset is 4 and the candidate range is 2..6.
                    int offset = funcSymbol.length() + 1;
                    //前面多一个a时，一并删除
                    if (!GExpressUtils.NonAngleSymbol.contains(funcSymbol) && index - 1 >= 0 && editableText.charAt(index - 1) == 'a') {
                        index--;
                        offset++;
                    }
                    // Deletes the whole keyword only when the caret is after the first character
                    // of the range and no further than its end, and the range ends in '('. With
                    // "cos(" at 2, any caret from 3 to 6 removes indices 2..6. Only the first such
                    // match is deleted.
                    if (index < start && start <= index + offset && (index + offset - 1) < editableText.length() && editableText.charAt(index + offset - 1) == '(') {
                        DeleteRecordItem(new SpannableStringBuilder(editableText.subSequence(index, index + offset)), index);
                        editableText.delete(index, index + offset);
                        hasFun = true;
                        break;
                    }
                }
            } catch (Exception ex) {
            }
            // Fallback for a plain character. The character before the caret is recorded, then a
            // DEL key event is sent so the EditText removes it itself. With the caret at 0,
            // charAt(-1) throws, the error is logged and no key event is sent.
            if (!hasFun) {
                try {
                    String deleteCh = "";
                    if (editableText.length() > 0 && start <= editableText.length()) {
                        deleteCh = String.valueOf(editableText.charAt(start - 1));
                    }
                    SpannableStringBuilder ssb = new SpannableStringBuilder(deleteCh);
                    DeleteRecordItem(ssb, start - 1);
                    editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } catch (Exception ex) {
                    Log.e("DeleteRecordItem", ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onUndo() {
        mUndoRedoManager.Undo();
    }

    @Override
    public void onRedo() {
        mUndoRedoManager.Redo();
    }

    @Override
    public void onNewline(EditText editor) {
        // cus is the caret position, used as the anchor to find the end of its line.
        int cus = editor.getSelectionStart();
        String getEditText = editor.getText().toString();
        if (StringUtils.isEmpty(getEditText)) {
            ToastUtils.showCenter(mContext, R.string.empty_error, 1000, 0, 0);
            return;
        }
        int lenth = getEditText.length();
        // Steps back one when the caret is on a '\n' or at the end, so the scan stays on the
        // caret's own line. Then it moves right to the next '\n' or the text end. In "a=1\nb=2"
        // with the caret at 2, newlineIndex becomes 3.
        if (cus != 0) {
            if ((cus < lenth && getEditText.charAt(cus) == '\n') || cus >= lenth)//取‘\n’前下标
                cus--;
            int rightIndex = cus;
            while (rightIndex < lenth && getEditText.charAt(rightIndex) != '\n') {
                rightIndex++;
            }
            int newlineIndex = rightIndex;
            //光标落在if...{...}内，实现跳出if功能
            Pattern leftPattern = Pattern.compile("\\n\\{\\n");
            Matcher leftMatcher = leftPattern.matcher(getEditText);
            int start;
            int end;
            while (leftMatcher.find()) {
                start = leftMatcher.start();
                end = leftMatcher.end();
                // If that line end is the first or second character of a "\n{\n" marker, the caret
                // jumps past the brace line into the block and nothing is inserted.
                if (newlineIndex >= start && newlineIndex < end) {
                    editor.setSelection(end);
                    return;
                }
            }
            //光标落在if...{...}}处的}前，实现跳出if功能
            Pattern rightPattern = Pattern.compile("\\n\\}\\n");
            Matcher rightMather = rightPattern.matcher(getEditText);
            while (rightMather.find()) {
                int start1 = rightMather.start();
                int end1 = rightMather.end();
                // Only the newline after '}' can satisfy this test, because newlineIndex always
                // points at a '\n' or at the text end. The caret then lands after the closing
                // brace line.
                if (newlineIndex > start1 && newlineIndex < end1) {
                    editor.setSelection(end1);
                    return;
                }
            }
            // The inserted newline goes at the end of the current line, not at the caret, so a
            // line is never split.
            onInsertEditText(editor, new SpannableStringBuilder("\n"), newlineIndex);
        } else {
            // With the caret at 0, a newline is put in front and the caret stays at 0, so the new
            // empty line sits above the text.
            onInsertEditText(editor, new SpannableStringBuilder("\n"), cus);
            editor.setSelection(0);
        }
    }

    @Override
    public void onSubmit(EditText editor, String name, int state) {
        LinkedHashMap<String, String> exprsBundle = new LinkedHashMap<>();
        String getEditText = editor.getText().toString();
        if (StringUtils.isEmpty(getEditText)) {
            ToastUtils.showCenter(mContext, R.string.empty_error, 1000, 0, 0);
            return;
        }
        // Lines are keyed by their start offset in the whole text, so a failing line can be
        // colored in place by tipError.
        SparseArray<String> lines = getLines(getEditText);
        List<GExpress> expresses = new ArrayList<>();
        // One container is shared by every expression built during this submit.
        GParamsContainer container = new GParamsContainer();
        for (int i = 0; i < lines.size(); i++) {
            int lineNum = lines.keyAt(i);
            String line = lines.valueAt(i);
            GExpress express;
            // A line containing a whole if-block, as grouped by getLines, is parsed as a boolean
            // expression; other lines are parsed as plain ones.
            boolean isBooleanExpress = GBooleanExpress.isBooleanExpress(line);
            if (isBooleanExpress) {
                //逻辑表达式
                express = new GBooleanExpress();
            } else {
                express = new GExpress();
            }
            express.setParamsContainer(container);
            express.setExpressWithSeparator(lines.valueAt(i));
            // The first invalid line stops the submit. Earlier valid lines are dropped and nothing
            // is sent.
            GExpressError error = express.testExpress();
            if (error != null) {
                tipError(editor, error, lineNum, line, isBooleanExpress);
                return;
            } else {
                expresses.add(express);
            }
        }
        // Results are filled only after every line has passed validation. LinkedHashMap keeps line
        // order. A repeated key replaces the earlier value but keeps the earlier position.
        for (GExpress express : expresses) {
            express.fillResult();
            exprsBundle.put(express.getKey(), express.getValue());
        }
        // With an empty map no activity starts. state 1 also passes the formula name.
        if (!exprsBundle.isEmpty()) {
            Intent intent = new Intent(mContext, GCustomSettingActivity.class);
            String linkedmapStr = new Gson().toJson(exprsBundle);
            intent.putExtra("EXPRESS", linkedmapStr);
            intent.putExtra("MODEL", state);
            if (state == 1) {
                intent.putExtra("FORMULANAME", name);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * offset is the line's start in the full text. A plain line is marked red over its whole
     * length. For a boolean line only the failing sub-expression is marked, found by its first
     * occurrence. For a line at 10 reading "if:a>b..." with error text "a>b", indexOf gives 3, so
     * the span covers 13..16.
     */
    private void tipError(EditText editor, GExpressError error, int offset, String line, boolean isboolean) {
        Editable editable = editor.getEditableText();
        int startIndex = offset;
        int endIndex = offset + line.length();
        if (isboolean) {
            int innerIndex = line.indexOf(error.getErrorExpress());
            startIndex += innerIndex;
            endIndex = startIndex + error.getErrorExpress().length();
        }
        // The red span remains until the next clearFormat, which smartMatch runs on each insert or
        // caret move.
        editable.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastUtils.showCenter(mContext, error.getErrorMsg(), 6000);
    }

    @Override
    public void onSetEditText(EditText editor, String text) {
        editor.setText(text);
        // The caret goes to the end of the newly set text.
        editor.setSelection(text.length());
    }

    @Override
    public void onInsertEditText(EditText editor, SpannableStringBuilder ssb, int start) {
        // Colors are refreshed on the text before the insert; the copy below carries those spans
        // into setText.
        smartMatch(editor);
        SpannableStringBuilder editString = new SpannableStringBuilder(editor.getText());
        try {
            int lenth = editString.length();
            // Computed before any newline is appended below, so the caret lands before that added
            // newline. Inserting "x=1" at 0 in front of "if:" gives "x=1\nif:..." with the caret
            // at 3.
            int insertCur = start + ssb.length();
            if (start >= 0 || start < lenth) {
                //光标在if:之前时，插入内容后追加换行符
                int bounds = checkBoundsIn(start, editor.getText().toString());
                // An insert right at "if:" gets a trailing newline, which keeps the if-block
                // starting on its own line.
                if (bounds == BEFORE_IF) {
                    ssb.append("\n");
                } else if (checkOperation(start, editor.getText().toString()) == NOT_DEL_ADD) {
                    editor.setSelection(start);
                    return;
                }
                editString.insert(start, ssb);
            }
            if (GBooleanExpress.isBooleanExpress(ssb.toString())) {
                // For a boolean template the caret is put four characters past the insert point:
                // the length of "if:" plus one.
                insertCur = start + "if:".length() + "\n".length();
            }
            {
                editor.setText(editString);
                editor.setSelection(insertCur);
            }
        } catch (Exception ex) {
            // If anything fails, the method returns before recording, so the history gets no entry
            // for the failed insert.
            return;
        }
        // The record holds a copy of ssb, including any appended newline, so undo removes exactly
        // what was inserted.
        AddRecordItem(new SpannableStringBuilder(ssb), start);
    }

    @Override
    public void onFunction(View view, EditText editor, int flag) {
        int cus = editor.getSelectionStart();
        String content = editor.getText().toString();
        // Functions are refused while the caret is inside an if condition; allowedOperation shows
        // the toast.
        if (!allowedOperation(cus, content))
            return;
        String text = "";
        // offset is how many characters the caret moves back from the end of the inserted text.
        // With "min(,)" and offset 2 the caret ends after "min("; with "log(10,)" and offset 1 it
        // ends after the comma.
        int offset = 0;
        switch (view.getId()) {
            case R.id.square:
                text = "^2";
                break;
            case R.id.origin:
                text = "√()";
                offset = 1;
                break;
            case R.id.del:
                // The del button adds no text. A long press wipes the editor through ClearAll,
                // which records the wipe for undo.
                if (flag == BTN_LONGCLICK) {
                    ClearAll(editor);
                }
                break;
            case R.id.sin:
                text = "sin()";
                offset = 1;
                break;
            case R.id.cos:
                text = "cos()";
                offset = 1;
                break;
            case R.id.tan:
                text = "tan()";
                offset = 1;
                break;
            case R.id.TimeSquare:
                text = "^(";
                break;
            case R.id.TimesPaul:
                text = "^(1/";
                break;
            case R.id.asin:
                text = "asin()";
                offset = 1;
                break;
            case R.id.acos:
                text = "acos()";
                offset = 1;
                break;
            case R.id.atan:
                text = "atan()";
                offset = 1;
                break;
            case R.id.ln:
                text = "ln()";
                offset = 1;
                break;
            case R.id.exp:
                text = "exp()";
                offset = 1;
                break;
            case R.id.floor:
                text = "floor()";
                offset = 1;
                break;
            case R.id.ceil:
                text = "ceil()";
                offset = 1;
                break;
            case R.id.abs:
                text = "abs()";
                offset = 1;
                break;
            case R.id.log:
                text = "log(10,)";
                offset = 1;
                break;
            case R.id.sign:
                text = "sign()";
                offset = 1;
                break;
            case R.id.min:
                text = "min(,)";
                offset = 2;
                break;
            case R.id.max:
                text = "max(,)";
                offset = 2;
                break;
            case R.id.gcd:
                text = "gcd(,)";
                offset = 2;
                break;
            case R.id.perm:
                text = "perm(,)";
                offset = 2;
                break;
            case R.id.comb:
                text = "comb(,)";
                offset = 2;
                break;
            case R.id.mod:
                text = "mod(,)";
                offset = 2;
                break;
            default:
                break;
        }
        onInsertEditText(editor, new SpannableStringBuilder(text), cus);
        // Read after the insert, because onInsertEditText decides where the caret ends up.
        int afterCus = editor.getSelectionStart();
        if (offset != 0) {
            editor.setSelection(afterCus - offset);
        }
    }

    @Override
    public void onCharacter(View view, EditText editor) {
        int cus = editor.getSelectionStart();
        String text;
        switch (view.getId()) {
            case R.id.pi:
                // The pi button inserts the text stored in its view tag rather than its label.
                text = view.getTag().toString();
                break;
            case R.id.leftBracket:
                text = "(";
                break;
            case R.id.rightBracket:
                text = ")";
                break;
            case R.id.equalsymbol:
                // "=" is refused inside an if condition, with the same toast as functions.
                if (allowedOperation(cus, editor.getText().toString())) {
                    text = "=";
                    break;
                } else {
                    return;
                }
            default:
                // Every other button inserts its own label text.
                text = ((Button) view).getText().toString();
                break;
        }
        if (!StringUtils.isEmpty(text))
            onInsertEditText(editor, new SpannableStringBuilder(text), cus);
    }

    @Override
    public void onSmartMatch(EditText editor) {
        smartMatch(editor);
    }

    @Override
    public void onBooleanLogic(View view, EditText editor) {
        int cus = editor.getSelectionStart();
        String content = editor.getText().toString();
        String text = "";
        // bounds decides which logic buttons are valid here.
        int bounds = checkBoundsIn(cus, content);
        switch (view.getId()) {
            //逻辑运算符
            case R.id.btn_if:
                // A new if template is offered only outside an if condition line.
                if (bounds != IN_IF)
                    text = GBooleanExpress.getTemplate();
                break;
            case R.id.btn_less:
            case R.id.btn_greater:
            case R.id.btn_lessequal:
            case R.id.btn_greatrequal:
            case R.id.btn_noequal:
            case R.id.btn_equal:
            case R.id.btn_and:
            case R.id.btn_or:
                // Comparison and logic operators are only accepted inside an if condition;
                // elsewhere a toast is shown and nothing is inserted.
                if (bounds == IN_IF)
                    text = ((Button) view).getText().toString();
                else {
                    ToastUtils.showLong(mContext, "请在if:之后输入");
                    return;
                }
                break;
            case R.id.btn_over:
                // The negation template "!()" obeys the same rule as the operators.
                if (bounds == IN_IF)
                    text = "!()";
                else {
                    ToastUtils.showLong(mContext, "请在if:之后输入");
                    return;
                }
            default:
                break;
        }
        if (!StringUtils.isEmpty(text))
            onInsertEditText(editor, new SpannableStringBuilder(text), cus);
    }

    /**
     * Stores an insert record: the text added and the index where it starts.
     */
    public void AddRecordItem(SpannableStringBuilder delta, int cus) {
        UndoRedoManager.RecordItem item = new UndoRedoManager.RecordItem();
        item.startIndex = cus;
        item.type = 1;//插入类型
        item.record = delta;
        mUndoRedoManager.addRecord(item);
    }

    /**
     * Stores a delete record: the removed text and the index it came from, so undo can put it
     * back.
     */
    public void DeleteRecordItem(SpannableStringBuilder delta, int cus) {
        UndoRedoManager.RecordItem item = new UndoRedoManager.RecordItem();
        item.startIndex = cus;
        item.type = 2;//删除类型
        item.record = delta;
        mUndoRedoManager.addRecord(item);
    }

    private void ClearAll(EditText editor) {
        // The whole text is recorded as one deletion at 0, so a single undo restores a cleared
        // editor.
        DeleteRecordItem(new SpannableStringBuilder(editor.getText()), 0);
        editor.setText("");
    }

    /***************************************
     * 按光标左右下标往外匹配，找到变为绿色
     *******************************************/
    public void smartMatch(EditText editor) {
        // All previous color spans, including red error marks, are dropped before recoloring.
        clearFormat(editor);
        Editable editable = editor.getEditableText();
        String getEditText = editable.toString();
        // '.' does not cross newlines and the match is non-greedy, so each match runs from a
        // newline to the first '=' on the next line.
        Pattern pattern = Pattern.compile("\\n.*?=");
        Matcher matcher = pattern.matcher(getEditText);
        while (matcher.find()) {//左式颜色变黄
            editable.setSpan(
                    new ForegroundColorSpan(Color.YELLOW),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (StringUtils.isEmpty(getEditText)) return;
        int orginCus = editor.getSelectionStart();
        int lenth = getEditText.length();
        // Both indexes are clamped to length - 1, so a caret at the text end still scans from the
        // last character.
        int leftIndex = (orginCus - 1) >= lenth ? lenth - 1 : (orginCus - 1);//防止输入法光标在最后一位
        int rightIndex = orginCus >= lenth ? lenth - 1 : orginCus;//防止输入法光标在最后一位
        int leftScopeflag = 0;//判断是否匹配
        int rightScopeflag = 0;
        // Scans left and counts an unmatched ')' as -1. It stops at the first '(' that brings the
        // count to 1, which is the nearest open bracket around the caret, or at a newline or '='.
        // In "sin(a+(b))" with the caret at 5, it stops at index 3.
        while (leftIndex >= 0 && (getEditText.charAt(leftIndex) != '\n' && getEditText.charAt(leftIndex) != '=')) {
            char letter = getEditText.charAt(leftIndex);
            if (letter == ')') leftScopeflag--;
            if (letter == '(') {
                leftScopeflag++;//往左走栈平
                if (leftScopeflag == 1) break;
            }
            leftIndex--;
        }
        // Mirror scan to the right, stopping at the closing bracket that balances. In the same
        // example, '(' at 6 and ')' at 8 cancel, and it stops at index 9.
        while (rightIndex < lenth && getEditText.charAt(rightIndex) != '\n') {
            char letter = getEditText.charAt(rightIndex);
            if (letter == '(') rightScopeflag--;
            if (letter == ')') {
                rightScopeflag++;//往右走栈平
                if (rightScopeflag == 1) break;
            }
            rightIndex++;
        }
        // Both brackets are colored green only when both scans found their partner, so a caret
        // outside any brackets shows no green.
        if (leftScopeflag == 1 && rightScopeflag == 1) {
            try {
                editable.setSpan(new ForegroundColorSpan(Color.GREEN), leftIndex, leftIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.setSpan(new ForegroundColorSpan(Color.GREEN), rightIndex, rightIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void clearFormat(EditText editor) {
        Editable editable = editor.getEditableText();
        // Every foreground color span over the whole text is removed, whoever set it.
        ForegroundColorSpan[] spans = editable.getSpans(0, editor.getText().length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            editable.removeSpan(span);
        }
    }

    /**
     * Splits the text into newline-separated lines keyed by start offset and skips empty segments.
     * An if-block is kept together as one entry.
     */
    private SparseArray<String> getLines(String content) {
        SparseArray<String> lines = new SparseArray<>();
        int index = 0;
        int lenth = content.length();
        int startIndex = 0;
        while (index < lenth) {
            if (content.charAt(index) == '\n') {
                if (startIndex < index) {
                    String line = content.substring(startIndex, index);
                    if (!StringUtils.isEmpty(line)) {
                        lines.put(startIndex, line);
                    }
                }
                startIndex = index + 1;
            }
            // If "if:" starts at this index, the whole block up to its matching '}' becomes one
            // line, and scanning resumes two characters later. For "if:a>b\n{\nc=1\n}\nd=2", the
            // block is stored at 0 as "if:a>b\n{\nc=1\n}" and "d=2" is stored at 15.
            int endLogicIndex = macherLogicExpress(index, content);
            if (endLogicIndex > 0 && endLogicIndex <= lenth) {
                String logicLine = content.substring(startIndex, endLogicIndex);
                lines.put(startIndex, logicLine);
                startIndex = endLogicIndex + 1;
                index = endLogicIndex;
            }
            index++;
        }
        // Catches a final line that has no trailing newline.
        if (startIndex < index) {
            String line = content.substring(startIndex, index);
            if (!StringUtils.isEmpty(line)) {
                lines.put(startIndex, line);
            }
        }
        return lines;
    }

    /**
     * checkBoundsIn returns one of the first three values and checkOperation one of the last
     * three. OUT_IF and NOT_DEL both equal 2, so each value must only be compared against the
     * method that produced it.
     */
    public static final int BEFORE_IF = 0; //光标在if:之前
    public static final int IN_IF = 1;//光标在if...{中间
    public static final int OUT_IF = 2;//光标在{}外
    public static final int NOT_DEL = 2;//光标处不能delete
    public static final int CAN_DEL_ADD = 3;//光标在if...}外的其他地方可以delete和add
    public static final int NOT_DEL_ADD = 4;//光标不能delete和add

    private int checkBoundsIn(int cus, String content) {
        // Each match runs from "if:" through the next newline. For "if:a>b\n" at 0, caret 0 gives
        // BEFORE_IF, carets 3..6 give IN_IF, and carets 1, 2 and 7 give OUT_IF.
        Pattern pattern = Pattern.compile("if:.*?\\n");//匹配if:
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (cus == start) {
                return BEFORE_IF;
            } else if (cus >= start + 3 && cus < end) {
                return IN_IF;
            }
        }
        return OUT_IF;
    }

    /**
     * Returns false and shows a toast only when the caret is inside an if condition.
     */
    private boolean allowedOperation(int cus, String content) {
        boolean flag = true;
        int where = checkBoundsIn(cus, content);
        if (where == IN_IF) {
            ToastUtils.showLong(mContext, "if:之后不支持输入函数！");
            flag = false;
        }
        return flag;
    }

    /**
     * Checks are run in order and the first hit wins. For an if line at 0 ending at 7, caret 3
     * gives NOT_DEL, and 1, 2 or 7 give NOT_DEL_ADD with a toast.
     */
    private int checkOperation(int cus, String content) {
        Pattern pattern = Pattern.compile("if:.*?\\n");//匹配if:
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (cus == start + 3)
                return NOT_DEL;
            else if ((cus > start && cus < start + 3) || cus == end) {
                ToastUtils.showLong(mContext, "请在if:后输入逻辑表达式");
                return NOT_DEL_ADD;
            }
        }
        // For "\n{\n" at s, caret s+3 gives NOT_DEL and s+1 or s+2 gives NOT_DEL_ADD.
        Pattern leftPattern = Pattern.compile("\\n\\{\\n");
        Matcher leftMatcher = leftPattern.matcher(content);
        while (leftMatcher.find()) {
            int start = leftMatcher.start();
            int end = leftMatcher.end();
            if (cus == end)
                return NOT_DEL;
            else if (cus > start && cus < end) {
                ToastUtils.showLong(mContext, "请在{}之间的空行处输入表达式");
                return NOT_DEL_ADD;
            }
        }
        // For "\n}\n" at s, caret s (before the newline ahead of '}') allows edits, s+3 gives
        // NOT_DEL, and s+1 or s+2 gives NOT_DEL_ADD.
        Pattern rightPattern = Pattern.compile("\\n\\}\\n");
        Matcher rightMatcher = rightPattern.matcher(content);
        while (rightMatcher.find()) {
            int start = rightMatcher.start();
            int end = rightMatcher.end();
            if (cus == start)
                return CAN_DEL_ADD;
            else if (cus == end)
                return NOT_DEL;
            else if (cus > start && cus < end) {
                ToastUtils.showLong(mContext, "请在{}之间的空行处输入表达式");
                return NOT_DEL_ADD;
            }
        }
        return CAN_DEL_ADD;
    }

    /**
     * Returns the index just past the '}' that closes an if-block starting at startIndex, or -1.
     * There must be at least one character after "if:", otherwise -1 is returned.
     */
    public static int macherLogicExpress(int startIndex, String content) {
        int lenth = content.length();
        if (startIndex < 0 || (startIndex + 3) >= lenth || !content.substring(startIndex, startIndex + 3).equals("if:")) {
            return -1;
        }
        Pattern pattern = Pattern.compile("if:.*?\\n\\{");//匹配 if:(stuff)\n{
        Matcher matcher = pattern.matcher(content);
        // The opening '{' is already consumed by the match, so counting starts at 1. Nested braces
        // raise and lower the count, and a block that never balances returns -1.
        if (matcher.find(startIndex)) {
            int parentIndex = matcher.end();
            int braceCount = 1;//出现'{'加一
            while (parentIndex < lenth) {
                if (content.charAt(parentIndex) == '{') braceCount++;
                if (content.charAt(parentIndex) == '}') braceCount--;
                if (braceCount == 0)
                    return parentIndex + 1;//寻栈平得\n}
                parentIndex++;
            }
        }
        return -1;
    }
}
