/*
 * Shows a message dialog whose content is built in code each time Builder.show() runs. The
 * constructor fixes the dialog type and drops the window title. bulider() hands out a Builder, and
 * its setters only store texts, listeners and the button type. Builder.show() then builds the view
 * tree with createView(), installs it and shows this dialog. The dialog type decides whether the
 * message is parsed as HTML. The button type and the non-null button texts decide which buttons
 * appear.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.location.GScreenAdapter;

/**
 * The app's message dialog: a title, a message and one or two buttons, set up through bulider().
 * The button listeners do not close the dialog; they call dismiss() themselves.
 */
public class CommonDialog extends Dialog {

    public enum DialogType {
        /** Plain text message. */
        NORMAL,
        /** The message is HTML text (e.g. release notes). */
        WEBVIEW
    }

    public enum ButtonType {
        /** Only the right button. */
        BTN_OK,
        /** The left and the right button, each shown when it is set. */
        BTN_OK_CANCEL
    }

    private final DialogType mDialogType;
    private Builder mBuilder;

    public CommonDialog(Context context) {
        this(context, DialogType.NORMAL);
    }

    public CommonDialog(Context context, DialogType dialogType) {
        super(context);
        mDialogType = dialogType;
        // requestWindowFeature must run before any content is set. Content is set only later, in
        // Builder.show(), so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Each call makes a fresh Builder with the default BTN_OK_CANCEL, so settings from an earlier
     * Builder are not carried over; mBuilder keeps only the latest one.
     */
    public Builder bulider() {
        mBuilder = new Builder();
        return mBuilder;
    }

    public class Builder {
        private String mTitle;
        private String mMessage;
        private String mLeftText;
        private String mRightText;
        private View.OnClickListener mLeftListener;
        private View.OnClickListener mRightListener;
        private ButtonType mButtonType = ButtonType.BTN_OK_CANCEL;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            mLeftText = text;
            mLeftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            mRightText = text;
            mRightListener = listener;
            return this;
        }

        public Builder setButtonType(ButtonType buttonType) {
            mButtonType = buttonType;
            return this;
        }

        /**
         * Calling show() again builds a new view tree from the current settings and replaces the
         * previous content.
         */
        public CommonDialog show() {
            setContentView(createView());
            // A transparent window background leaves the rounded white panel from createView() as
            // the only visible frame, so its corners show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CommonDialog.this.show();
            return CommonDialog.this;
        }

        private View createView() {
            Context context = getContext();
            GScreenAdapter screen = GScreenAdapter.instance();
            // 20dp padding on the left, top and right; the bottom gets 12dp.
            int padding = screen.dip2px(20);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, screen.dip2px(12));
            // The panel is at least 280dp wide, even with short texts.
            root.setMinimumWidth(screen.dip2px(280));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(screen.dip2px(8));
            root.setBackgroundDrawable(background);

            // The title view is added only for a non-null, non-empty title; the message below
            // follows the same rule.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(context);
                title.setText(mTitle);
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setGravity(Gravity.CENTER);
                root.addView(title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(context);
                // For WEBVIEW, Html.fromHtml renders tags such as <b> as styled text; NORMAL shows
                // the string as it is, tags included.
                message.setText(mDialogType == DialogType.WEBVIEW ? Html.fromHtml(mMessage) : mMessage);
                message.setTextColor(Color.parseColor("#666666"));
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = screen.dip2px(12);
                root.addView(message, params);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The left button needs both a non-BTN_OK type and a non-null text; an empty string
            // still makes a button. Example: BTN_OK with both buttons set shows only the right
            // one.
            if (mButtonType != ButtonType.BTN_OK && mLeftText != null) {
                // Width 0 with weight 1 makes the buttons share the row equally; a single button
                // takes the whole row.
                buttons.addView(createButton(mLeftText, mLeftListener, Color.parseColor("#666666")),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (mRightText != null) {
                buttons.addView(createButton(mRightText, mRightListener, Color.parseColor("#2F8CE5")),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsParams.topMargin = screen.dip2px(16);
            // The button row is added even when it holds no button, so its 16dp top margin stays.
            root.addView(buttons, buttonsParams);
            return root;
        }

        private Button createButton(String text, View.OnClickListener listener, int textColor) {
            Button button = new Button(getContext());
            button.setText(text);
            button.setTextColor(textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The transparent background drops the default button frame, so only the coloured text
            // shows on the white panel.
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(listener);
            return button;
        }
    }
}
