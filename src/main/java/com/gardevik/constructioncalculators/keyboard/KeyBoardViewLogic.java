/*
 * Applies keypad actions to the EditText that has focus inside the root passed to the constructor.
 * Text is inserted at the cursor, a delete key event is sent to the editor, or focus moves forward
 * to the next EditText. The left, right and complete actions do nothing, and every action does
 * nothing when there is no root or no focused editor.
 */
package com.gardevik.constructioncalculators.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class KeyBoardViewLogic implements IKeyBoardViewLogic {
    Context mContext;
    ViewGroup mRoot;

    public KeyBoardViewLogic(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
    }

    @Override
    public void onNextFoucs() {
        if(mRoot == null) {
            return;
        }

        View foucsView = mRoot.findFocus();
        if (foucsView != null) {
            // walk forward through focusable views until the next EditText
            foucsView = FocusFinder.getInstance().findNextFocus(mRoot, foucsView, View.FOCUS_FORWARD);
            // The number of steps is capped by the number of focusable views, so a focus order
            // that cycles without reaching an EditText still ends.
            int remaining = mRoot.getFocusables(View.FOCUS_FORWARD).size();
            while(foucsView != null && !(foucsView instanceof EditText) && remaining-- > 0) {
                foucsView = FocusFinder.getInstance().findNextFocus(mRoot, foucsView, View.FOCUS_FORWARD);
            }
            if (foucsView instanceof EditText) {
                foucsView.requestFocus();
            }
        }
    }

    @Override
    public void onMoveLeft() {

    }

    @Override
    public void onMoveRight() {

    }

    @Override
    public void onDelete() {
        EditText foucsView = currentFocusEditText();
        if (foucsView != null) {
            // The DEL key-down goes through the editor's own key handling, so the editor applies
            // it as it would a hardware delete key.
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            foucsView.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCharater(String text) {
        EditText foucsView = currentFocusEditText();
        if (foucsView != null) {
            // text should be inserted at the cursor
            int index = foucsView.getSelectionStart();
            Editable editable = foucsView.getEditableText();
            // A cursor at the end or a missing one (index -1) appends the text. Otherwise the text
            // is inserted at the selection start, so typing x with the cursor at 2 in "123" gives
            // "12x3", and a selection is not replaced.
            if(index < 0 || index >= editable.length()) {
                editable.append(text);
            }else {
                editable.insert(index, text);
            }
        }
    }

    /**
     * Returns null when there is no root, nothing is focused, or the focused view is not an
     * EditText.
     */
    public EditText currentFocusEditText(){
        if (mRoot != null) {
            View foucsView = mRoot.findFocus();
            if (foucsView instanceof EditText) {
                return (EditText) foucsView;
            }
        }
        return null;
    }
}
