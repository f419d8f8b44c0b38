/*
 * Handles the calculator's button clicks against a Logic instance that holds the expression and
 * cursor. Each click first gives feedback according to the application's cal_sound_tag: a
 * vibration or a sound. It is then dispatched by view id. Back, equals, delete, clear and the
 * extended-panel toggle are handled directly; other Buttons go through scientificClick and
 * ImageButtons through ImageClick, both of which insert text at the cursor. setHandler must be
 * called before any click, since every path uses mHandler; the toggle also needs the view passed
 * to the three-argument overload.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for handling events generated in the UI by the user.
 * 事件监听类
 */

public class EventListener implements View.OnClickListener {
    Context context1;
    WeakReference<Context> mContext;
    Logic mHandler;
    String resultText;
    Logic mResult;
    private Vibrator vibrator;
    private EditText mEditText;
    private View mView;
    SoundManager mSoundManager;
    Double zeroValue = Double.valueOf(0.0);
    /**
     * 括号内容 正则表达式
     */
    private String regexStr = "^[E0-9a-zA-Z\u03B1\u03B2\u03A6\\\u03C0\\)]+$";

    public String displayText = "";

    /**
     * Keeps a strong and a weak reference to the same context; the toggle branch in onClick reads
     * the strong one.
     */
    public void setHandler(Logic handler, Context context) {
        mHandler = handler;
        displayText = mHandler.getEditText();

        mContext = new WeakReference<Context>(context);
        context1 = context;

    }

    /**
     * Only this overload sets mView, which setViewVisibility requires.
     */
    public void setHandler(Logic handler, Context context, View view) {
        mHandler = handler;
        displayText = mHandler.getEditText();
        mContext = new WeakReference<Context>(context);
        mView = view;
        context1 = context;

    }

    /*判断字符串是否以角度转弧度的前缀结尾*/
    private boolean matchAngleTrans(String str) {
        // True only when the whole string ends with "((π/180)*", e.g. "sin((π/180)*"; null or
        // empty gives false.
        boolean bl;
        if (str == null || str.length() == 0) {
            bl = false;
        } else {
            String regexString = ".*\\(\\(\u03C0/180\\)\\*$";
            Pattern pattern = Pattern.compile(regexString);
            Matcher matcher = pattern.matcher(str);
            bl = matcher.matches();
        }
        return bl;
    }

    /*删除字符串末尾的角度转弧度前缀*/
    private String deleteAnglTrans(String str) {
        // Removes that trailing prefix, so "sin((π/180)*" becomes "sin"; a string without it is
        // returned unchanged, and null or empty gives null.
        String replacedString;
        if (str == null || str.length() == 0) {
            replacedString = null;
        } else {
            String regexString = "\\(\\(\u03C0/180\\)\\*$";
            Pattern pattern = Pattern.compile(regexString);
            Matcher matcher = pattern.matcher(str);
            replacedString = matcher.replaceFirst("");
        }
        return replacedString;
    }

    public void onLetterPanelClick(View view) {
        // Views other than ColorButton are ignored; the label is inserted at the current cursor.
        if (view instanceof ColorButton) {
            mHandler.insert(((ColorButton) view).getText().toString(),
                    mHandler.getEditTextSelect());
        }

    }

    /**
     * Click.
     */
    @Override
    public void onClick(View view) {
        try {
            // Tag "0" vibrates for 25 ms and tag "1" plays a sound named by the button label. An
            // ImageButton is not a Button, so its cast fails and no sound plays. Any exception is
            // swallowed so feedback never blocks input.
            if (CalcApplication.getInstance().cal_sound_tag.equals("0")) {
                vibrator = (Vibrator) CalcApplication.getInstance().getSystemService(
                        Context.VIBRATOR_SERVICE);
                vibrator.vibrate(25);
            } else if (CalcApplication.getInstance().cal_sound_tag.equals("1")) {
                mSoundManager = SoundManager.getInstance();
                mSoundManager.playSound(((Button) view).getText().toString());
            }
        } catch (Exception e) {

        }

        switch (view.getId()) {
            case R.id.back:
                ((Activity) view.getContext()).finish();
                // The finished activity's expression is also cleared in Logic, which outlives the
                // screen through the singleton.
                mHandler.onClear();
                break;
            case R.id.equal:
                mHandler.onEqual();
                //判断当前是否为语音模式
                try {
                    // mSoundManager was assigned in the feedback step above when the tag is "1".
                    // The result is spoken one character at a time, so "12.5" plays "1", "2", ".",
                    // "5" in sequence.
                    if (CalcApplication.getInstance().cal_sound_tag.equals("1")) {
                        //得到计算结果文本
                        String result = mHandler.getResultText();
                        //按照结果中的字符个数n划分为n段
                        String[] soundsToPlay = new String[result.length()];
                        for (int i = 0; i < soundsToPlay.length; i++) {
                            //把每个字符划分出来
                            soundsToPlay[i] = String.valueOf(result.charAt(i));
                        }
                        //然后调用SoundManager的playSeqSounds()方法把字串数组连续播放
                        mSoundManager.playSeqSounds(soundsToPlay);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.del:
                mHandler.onDelete();
                break;

            case R.id.clear:
                mHandler.onClear();
                break;
            case R.id.switch1:
                    Context ctx = this.context1;
                    SharedPreferences mCALSwtich = ctx.getSharedPreferences("CALSwitch",
                            android.content.Context.MODE_PRIVATE);
                    // The stored flag defaults to false, so the first press shows the extended
                    // buttons. Each press applies the visibility matching the current flag and
                    // then stores its negation.
                    boolean mSwtich = mCALSwtich.getBoolean("SWITCH", false);
                    if (mSwtich) {
                        setViewVisibility(View.GONE);
                    } else {
                        setViewVisibility(View.VISIBLE);
                    }

                    SharedPreferences.Editor e = mCALSwtich.edit();
                    e.putBoolean("SWITCH", !mSwtich);
                    // commit writes synchronously, so the next press reads the updated flag.
                    e.commit();
                break;
            default:
                // ImageButton does not extend Button, so each view takes at most one of these two
                // paths; views of neither type do nothing.
                if (view instanceof Button) {
                    String string = ((Button) view).getText().toString();
                    scientificClick(((Button) view).getId(), string, view);
                }
                if (view instanceof ImageButton) {
                    ImageClick(view);
                }
                break;
        }

    }

    private void ImageClick(View view) {
        // Image buttons insert fixed prefixes at the cursor; ids not listed are ignored.
        int cus = mHandler.getEditTextSelect();
        switch (view.getId()) {

            case R.id.leftBracket:
                mHandler.insert("(", cus);
                break;
            case R.id.rightBracket:
                mHandler.insert(")", cus);
                break;
            case R.id.sin:
                mHandler.insert("sin(", cus);
                break;
            case R.id.cos:
                mHandler.insert("cos(", cus);
                break;
            case R.id.tan:
                mHandler.insert("tan(", cus);
                break;
            case R.id.TimeSquare:
                mHandler.insert("^(", cus);
                break;
            case R.id.TimesPaul:
                mHandler.insert("^(1/", cus);
                break;
            case R.id.log:
                mHandler.insert("log(10,", cus);
                break;
        }

    }

    private String getLastText(String text) {
        return text.length() > 0 ? text.substring(text.length() - 1,
                text.length()) : "";
    }

    private String getLastTwoText(String text) {
        // Returns "" unless the text has at least two characters, so a one-character string also
        // gives "".
        return text.length() > 1 ? text.substring(text.length() - 2,
                text.length()) : "";
    }

    /**
     * Scientific view click event handler.
     */
    private void scientificClick(int id, String text, View view) {
        displayText = mHandler.getEditText();
        /* 若整个文本被选中：运算符则将光标移到末尾，其他输入则先清空 */
        mEditText = mHandler.getEditTextView();
        try {

            // When the selection covers the whole non-empty text, an operator moves the cursor to
            // the end so it applies to the shown value. Any other key clears the field first, so
            // new input replaces it. Exceptions here are swallowed.
            String substring = "" + mEditText.getText().subSequence(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            if (mEditText.getText().toString().equals(substring)
                && mEditText.length() > 0) {
                if (text.equals("+") || text.equals("\u2212") || text.equals("\u00f7") || text.equals("\u00d7")) {
                    mHandler.setEditTextSelect(mEditText.length());
                } else {
                    mHandler.clear(true);
                }
            }
        } catch (Exception e) {

        }
        // The cursor is read after the step above so it reflects that move or clear.
        int cus = mHandler.getEditTextSelect();

        switch (id) {

            case R.id.pi:
                // The inserted text comes from the view's tag, not its label.
                String append = view.getTag().toString();
                mHandler.insert(append, cus);
                break;
            case R.id.digit7:
            case R.id.digit8:
            case R.id.digit9:
            case R.id.digit4:
            case R.id.digit5:
            case R.id.digit6:
            case R.id.digit1:
            case R.id.digit2:
            case R.id.digit3:
            case R.id.digit0:
                mHandler.insert(text, cus);
                break;

            case R.id.div:
            case R.id.mul:
            case R.id.minus:
            case R.id.plus:
                // Operators go to saveLastOperator rather than insert, leaving it to Logic how
                // they combine with the text at the cursor.
                mHandler.saveLastOperator(text, cus);
                break;

            case R.id.square:
                // In mode 0 these three keys insert degree, minute and second marks through
                // insertDMS. In mode 1 they insert "^2", "√" and "%". Any other mode inserts
                // nothing.
                if (mHandler.getMode() == 0) {
                    mHandler.insertDMS('\u00B0');
                } else if (mHandler.getMode() == 1) {
                    mHandler.insert("^2", cus);
                }
                break;
            case R.id.origin:
                if (mHandler.getMode() == 0) {
                    mHandler.insertDMS('\u2032');
                } else if (mHandler.getMode() == 1) {
                    mHandler.insert("\u221a", cus);
                }
                break;
            case R.id.Percent:
                if (mHandler.getMode() == 0) {
                    mHandler.insertDMS('\u2033');
                } else if (mHandler.getMode() == 1) {
                    mHandler.insert("%", cus);
                }
                break;

            case R.id.dot:
                // The decimal point is passed without the cursor, so insertDecimalpoint decides
                // where it goes.
                mHandler.insertDecimalpoint(text);
                break;
            case R.id.leftBracket:
                mHandler.insert("(", cus);
                break;
            case R.id.rightBracket:
                mHandler.insert(")", cus);
                break;

            case R.id.sin:
            case R.id.cos:
            case R.id.tan:
            case R.id.asin:
            case R.id.acos:
            case R.id.atan:
                // Trigonometric keys insert their tag followed by "(", so the same handler covers
                // both normal and inverse functions.
                String tagString = view.getTag().toString();
                mHandler.insert(tagString + "(", cus);
                break;
            case R.id.TimeSquare:
                mHandler.insert("^(", cus);
                break;
            case R.id.TimesPaul:
                mHandler.insert("^(1/", cus);
                break;
            case R.id.TenSquare:
                // Starts a scientific-notation factor, "×10^(", at the cursor.
                mHandler.insert("\u00D710^(", cus);
                break;
            default:
                // Any other button inserts its own label at the cursor.
                mHandler.insert(text, cus);
                break;
        }

    }

    /**
     * Counts every '(' in the whole string, regardless of position or nesting.
     */
    private int leftBracketCount(String displayText) {
        char[] charArray = displayText.toCharArray();
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '(') {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts every ')' in the whole string.
     */
    private int rightBracketCount(String displayText) {
        char[] charArray = displayText.toCharArray();
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == ')') {
                count++;
            }
        }
        return count;
    }

    /**
     * Wraps the whole bracket text in one colored span, marked exclusive at both ends so text
     * typed next to it does not take the color, and inserts it at cursor position cus.
     */
    private void insertBraket(String braket, int cus) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString bracketSpan = new SpannableString(braket);
        bracketSpan.setSpan(new ForegroundColorSpan(0xFF00FFFF), 0, bracketSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(bracketSpan);
        mHandler.insert(ssb, cus);
    }

    /**
     * Shows or hides the five extended keys; mView must contain all five ids.
     */
    private void setViewVisibility(int visbility) {
        mView.findViewById(R.id.asin).setVisibility(visbility);
        mView.findViewById(R.id.acos).setVisibility(visbility);
        mView.findViewById(R.id.atan).setVisibility(visbility);
        mView.findViewById(R.id.TimeSquare).setVisibility(visbility);
        mView.findViewById(R.id.TimesPaul).setVisibility(visbility);
    }


}
