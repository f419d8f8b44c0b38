/*
 * Provides an in-app keypad that takes the place of the system soft keyboard for EditText fields.
 * The view holds a PanelViewPager with a digit panel and a record panel, which contains a
 * CalHistoryPopWin. Key presses are passed to an IKeyBoardViewLogic, which edits the focused
 * EditText under the given root. showKeyboard, toggle and the expand button show or hide the pager
 * with a slide animation, based on the pager's visibility. disableSystemSoftKeyboard prepares an
 * editor so that the system keyboard is turned off for it and touching it brings up this one.
 */
package com.gardevik.constructioncalculators.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.CalHistoryPopWin;
import com.gardevik.constructioncalculators.calculator.PanelViewPager;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.utils.GAnimationUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class KeyBoard extends RelativeLayout implements View.OnClickListener{

    /**
     * Page indexes in mSwitchpanel; they follow the order in which initView adds the panels.
     */
    public final static int DIGIT_PANEL = 0;
    public final static int RECORD_PANEL = 1;
    protected PanelViewPager mSwitchpanel;
    protected ImageButton mExpendBtn;
    protected IKeyBoardViewLogic mLogic;
    protected CalHistoryPopWin mHistoryPopWin;

    private Context mContext;
    public KeyBoard(Context context, ViewGroup root) {
        super(context);
        mContext = context;
        // root is the tree searched for the focused EditText when keys are pressed.
        mLogic = new KeyBoardViewLogic(context, root);
        initView();
    }

    public void initView() {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so parent is this view and the ids below are looked
        // up in the inflated tree.
        View parent = li.inflate(R.layout.keyboard_layout, this, true);


        mExpendBtn = (ImageButton) parent.findViewById(R.id.expand_btn);
        mExpendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is picked from the state before toggle runs: the up icon when the
                // keypad was showing and is about to hide, the down icon when it was hidden.
                mExpendBtn.setImageResource(isShowing() ? R.drawable.ic_expand_up : R.drawable.ic_expand_down);
                toggle();
            }
        });
        mSwitchpanel = (PanelViewPager) parent.findViewById(R.id.switchpanel);

        // The panels are inflated without a parent and added to the pager in this order, which
        // sets DIGIT_PANEL to 0 and RECORD_PANEL to 1.
        View digitpanel = li.inflate(R.layout.keyboard_digit_panel, null);
        View recordpanel = li.inflate(R.layout.keyboard_record_panel, null);
        mSwitchpanel.addSubView(digitpanel);
        mSwitchpanel.addSubView(recordpanel);
        ArrayList<Button> keyboardButtons = new ArrayList<Button>();
        // Every Button nested anywhere in the digit panel uses this view as its click listener, so
        // onClick decides what each id does.
        Traversal((ViewGroup) digitpanel, keyboardButtons);
        for(Button btn : keyboardButtons) {
                btn.setOnClickListener(this);
        }

        // The record panel is not traversed, so only its two buttons are wired, and by id.
        recordpanel.findViewById(R.id.btn_return).setOnClickListener(this);
        recordpanel.findViewById(R.id.btn_tutorial).setOnClickListener(this);

        mHistoryPopWin = (CalHistoryPopWin) recordpanel.findViewById(R.id.keyboard_history);
        mHistoryPopWin.hideTopBar();
        mHistoryPopWin.Refresh();

        // The pager height is a quarter of the screen height plus 25 dp; for example, a 1920 px
        // screen gives 480 px plus 25 dp converted to pixels.
        int dHeight = GScreenAdapter.instance().getScreenHeight((Activity)mContext)/4
                + GScreenAdapter.instance().dip2px(25);
        LinearLayout.LayoutParams switchpanelLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                dHeight);
        mSwitchpanel.setLayoutParams(switchpanelLp);

        // The keyboard sets LinearLayout params on itself, with 10 dp side margins, so it fits a
        // LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = GScreenAdapter.instance().dip2px(10);
        lp.rightMargin = GScreenAdapter.instance().dip2px(10);
        setLayoutParams(lp);
    }

    /**
     * Recurses depth first and adds Buttons to outViews in child order; only non-Button ViewGroups
     * are descended into.
     */
    public void Traversal(ViewGroup view, ArrayList<Button> outViews) {
        int childrenCount = view.getChildCount();
        for(int i = 0; i < childrenCount; i++) {
            View v = view.getChildAt(i);
            if (v instanceof Button) {
                outViews.add((Button) v);
            }
            else if (v instanceof ViewGroup) {
                Traversal((ViewGroup) v, outViews);
            }
        }
    }

    /**
     * Acts only on a change: asking to show a visible pager or hide a hidden one does nothing, so
     * repeated touches don't restart the animation. Showing slides in the whole view, while hiding
     * animates and hides only the pager, so the rest of the keyboard view, such as the expand
     * button, stays visible.
     */
    public void showKeyboard(boolean bShow){
        if(mSwitchpanel.getVisibility() == GONE && bShow) {
            GAnimationUtils.slideInFromBottom(mContext, this);
            mSwitchpanel.setVisibility(VISIBLE);
            mExpendBtn.setImageResource(R.drawable.ic_expand_down);
        }

        if(mSwitchpanel.getVisibility() == VISIBLE && !bShow) {
            GAnimationUtils.slideOutToBottom(mContext, mSwitchpanel);
            mSwitchpanel.setVisibility(GONE);
            mExpendBtn.setImageResource(R.drawable.ic_expand_up);
        }
    }

    /**
     * Shows the keypad first if needed, then switches to the history page.
     */
    public void showRecord() {
        showKeyboard(true);
        mSwitchpanel.setCurrentIndex(RECORD_PANEL);
    }

    public boolean isShowing(){
        return mSwitchpanel.getVisibility() == VISIBLE;
    }

    /**
     * Unlike showKeyboard, toggle leaves the expand icon unchanged; the expand button's listener
     * sets it before calling here.
     */
    public void toggle(){
        if(mSwitchpanel.getVisibility() == GONE) {
            GAnimationUtils.slideInFromBottom(mContext, this);
            mSwitchpanel.setVisibility(VISIBLE);
        }else {
            GAnimationUtils.slideOutToBottom(mContext, mSwitchpanel);
            mSwitchpanel.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pi:
            case R.id.digit7:
            case R.id.digit8:
            case R.id.digit9:
            case R.id.div:
            case R.id.digit4:
            case R.id.digit5:
            case R.id.digit6:
            case R.id.mul:
            case R.id.digit1:
            case R.id.digit2:
            case R.id.digit3:
            case R.id.minus:
            case R.id.digit0:
            case R.id.dot:
            case R.id.plus:
                // The button's own label is the text sent, so each digit or operator key types
                // what the layout shows; only KeyBoardButton views send text.
                if(view instanceof KeyBoardButton) {
                    String text = ((KeyBoardButton) view).getText().toString();
                    mLogic.onCharater(text);
                }
                break;
            case R.id.del:
                mLogic.onDelete();
                break;
            case R.id.next:
                mLogic.onNextFoucs();
                break;
            case R.id.space:
                mLogic.onCharater(" ");
                break;
            case R.id.record:
                // Switching pages keeps the keypad open; btn_return on the record panel switches
                // back to DIGIT_PANEL.
                mSwitchpanel.setCurrentIndex(RECORD_PANEL);
                break;
            case R.id.btn_tutorial:
                String url = "http://calc.example/article/detail?articleId=66";
                Tutorial.GetStarted(mContext, url);
                break;
            case R.id.btn_return:
                mSwitchpanel.setCurrentIndex(DIGIT_PANEL);
                break;
        }
    }

    public void disableSystemSoftKeyboard(EditText editor){
        // The input type is set to plain text first, and setSoftKeyboardEnable then turns off the
        // system keyboard. On API level 10 or lower that means replacing this type with TYPE_NULL.
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        setSoftKeyboardEnable(editor, false);
        editor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The keypad appears on each finger lift. Returning false lets the EditText handle
                // the touch too, so it still takes focus and places the cursor.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showKeyboard(true);
                        break;
                }
                return false;
            }
        });
    }

    public void setSoftKeyboardEnable(EditText editor, boolean bShow){
        if(!bShow) {
            // On API level 10 or lower, switching the input type turns the system keyboard off or
            // on; on later levels the input type is left alone and setShowSoftInputOnFocus is
            // called instead.
            if (Build.VERSION.SDK_INT <= 10) {
                editor.setInputType(InputType.TYPE_NULL);
            } else {
                setShowSoftInput(editor, bShow);
            }

        }else{
            if (Build.VERSION.SDK_INT <= 10) {
                editor.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                setShowSoftInput(editor, bShow);
            }
        }
    }

    private void setShowSoftInput(EditText editor, boolean bShow){
        try {
            // The method is found by reflection, so any exception, for example a
            // NoSuchMethodException, is only printed and the editor is left unchanged.
            Method method =  EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editor, bShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCalHistoryClickItemListener(CalHistoryPopWin.OnClickItemListener listener){
        // If the history view was not found this does nothing; otherwise taps on history entries
        // go to listener.
        if(mHistoryPopWin != null){
            mHistoryPopWin.setOnClickItemListener(listener);
        }
    }
}
