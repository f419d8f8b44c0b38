/*
 * Shows a blocking privacy-consent dialog whose message embeds two tappable links. The links open
 * the privacy policy and the user agreement in CommonWebViewActivity. OK runs the optional
 * OnOkClickListener and closes the dialog; Cancel closes it, finishes the hosting Activity and
 * ends the process. Create it with build() and then call show(); the views are wired in onCreate,
 * which Dialog runs before the first display.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.account.util.CalConstants;

public class PrivacyPolicyTipsDialog extends Dialog implements View.OnClickListener {
    private TextView mPrivacyMsg;
    private TextView mCancelBtn;
    private Button mOkBtn;
    private OnOkClickListener onOkClickListener;
    /**
     * Kept so link taps can start activities and Cancel can finish the screen; Cancel casts it to
     * Activity, so the dialog must be built with an Activity context.
     */
    private Context mContext;

    public PrivacyPolicyTipsDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacypolicytips);
        // With both flags off, Back and taps outside the window cannot dismiss the dialog, so the
        // user has to choose OK or Cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mPrivacyMsg = (TextView) findViewById(R.id.confirm_dialog_privacy_msg);
        mOkBtn = (Button) findViewById(R.id.confirm_dialog_ok_btn);
        mCancelBtn = (TextView) findViewById(R.id.confirm_dialog_cancel_btn);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        // The message view shares this click handler, but its id matches neither case in onClick,
        // so a tap on plain text does nothing; taps on the links are handled by the spans.
        mPrivacyMsg.setOnClickListener(this);

        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append(getContext().getString(R.string.privacy_dialog_ok_tv));
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(mContext, CommonWebViewActivity.class);
                intent.putExtra("URL", CalConstants.USERPROTOCOL);
                intent.putExtra("TITLE", "");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme link colour without the default underline; the
                // separate spans added below then set the colour and underline explicitly.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(mContext, CommonWebViewActivity.class);
                intent.putExtra("URL", CalConstants.PRIVACYPOLICY);
                intent.putExtra("TITLE", "");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Offsets are fixed character indices into privacy_dialog_ok_tv, with the end exclusive:
        // the privacy-policy link covers 8 to 13 and the user-agreement link covers 15 to 20. The
        // string must therefore be at least 21 characters long or setSpan throws. Any rewording
        // must keep the link words at these positions.
        style.setSpan(clickableSpanPrivacy, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpanUser, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
        style.setSpan(foregroundColorSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan1, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), 8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView pass taps on to the ClickableSpans; without it the
        // links would not respond.
        mPrivacyMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyMsg.setText(style);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_dialog_ok_btn:
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick();
                }
                dismiss();
                break;
            case R.id.confirm_dialog_cancel_btn:
                dismiss();
                ((Activity) mContext).finish();
                // After the Activity is finished, System.exit(0) ends the whole process, so
                // declining consent always closes the app.
                System.exit(0);
                break;
        }
    }

    public interface OnOkClickListener {
        void onOkClick();
    }

    /**
     * Replaces any earlier listener; with a null listener, OK only dismisses the dialog.
     */
    public void setOnOkClickLinster(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public static PrivacyPolicyTipsDialog build(Context context, OnOkClickListener onOkClickListener) {
        PrivacyPolicyTipsDialog confirmDialog = new PrivacyPolicyTipsDialog(context);
        confirmDialog.setOnOkClickLinster(onOkClickListener);
        return confirmDialog;
    }
}
