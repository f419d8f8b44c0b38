/*
 * An activity with a dialog theme, built in code, that asks for VIP membership. onCreate checks
 * once whether the stored user token is empty. That choice sets the message and the action button,
 * and onClick uses it again to open either the login or the purchase. The caller should call
 * setContext before it starts this activity, so that the next screen is started from the caller;
 * otherwise the dialog itself is used. Either button and a touch outside close it.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.lang.ref.WeakReference;

/**
 * Prompt shown when a VIP formula is calculated without membership. Without a login it leads to
 * the login, otherwise to the purchase of the membership; the next screen is opened from the
 * screen given to setContext.
 */
public class ADDialog extends Activity implements View.OnClickListener {

    /**
     * A weak reference, so this static field does not keep a closed screen in memory; it outlives
     * each dialog instance.
     */
    private static WeakReference<Context> mContextRef;

    private Button mCancelButton;
    private Button mActionButton;
    private boolean mNeedLogin;

    /**
     * The screen that opens this prompt; the login or purchase screen is started from it.
     */
    public static void setContext(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with the dialog style.
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        // Read only here: a login finished while the dialog is open does not change the text or
        // the buttons.
        mNeedLogin = TextUtils.isEmpty(GUserDataManger.getInstance(this).read().getToken());
        setContentView(createView());
    }

    private View createView() {
        GScreenAdapter screen = GScreenAdapter.instance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = screen.dip2px(20);
        root.setPadding(padding, padding, padding, screen.dip2px(12));
        // Keeps the dialog at least 280 dp wide even when the text is short.
        root.setMinimumWidth(screen.dip2px(280));

        TextView title = new TextView(this);
        title.setText("会员专享");
        title.setTextColor(Color.parseColor("#B89958"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(this);
        message.setText(mNeedLogin ? "该公式为会员专享，请先登录后使用" : "该公式为会员专享，开通会员后即可使用");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = screen.dip2px(12);
        root.addView(message, messageParams);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = createButton("取消", Color.parseColor("#666666"));
        mActionButton = createButton(mNeedLogin ? "立即登录" : "开通会员", Color.parseColor("#B89958"));
        // Width 0 with weight 1 splits the row equally between the two buttons.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mActionButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = screen.dip2px(16);
        root.addView(buttons, buttonsParams);
        return root;
    }

    /**
     * Every button reports to this activity's onClick, which tells them apart by identity.
     */
    private Button createButton(String text, int textColor) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == mActionButton) {
            // Falls back to this dialog when no caller was set, the reference has been cleared, or
            // the caller is not an activity or is finishing; the next screen is started before
            // finish() closes the dialog.
            Context from = mContextRef == null ? null : mContextRef.get();
            if (!(from instanceof Activity) || ((Activity) from).isFinishing()) {
                from = this;
            }
            if (mNeedLogin) {
                CmicQuickLogin.getInstance().implicitLogin(from);
            } else {
                GPurchaseActivity.actionStart(from);
            }
        }
        // Both buttons close the dialog; cancel does nothing more.
        finish();
    }
}
