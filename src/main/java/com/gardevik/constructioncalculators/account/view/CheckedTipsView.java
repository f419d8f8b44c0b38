/*
 * Inflates a consent row made of a checkbox, a text with two linked phrases, and a tip that is
 * shown while the box is unchecked. Tapping the text toggles the box, and the box's change
 * listener hides the tip when it is checked and shows it when it is unchecked. The links open
 * CommonWebViewActivity with the user or privacy URL from CalConstants. Callers gate on
 * isTipVisible(), tick the box with setPrivacySelected() and read it with isChecked().
 */
package com.gardevik.constructioncalculators.account.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.account.util.CalConstants;

public class CheckedTipsView  extends LinearLayout {
    private LinearLayout mLLCheckedTip;
    private CheckBox mCheckPrivacySelect;
   private TextView tvTrivacy;
    private Context mContext;
    private LinearLayout mLLChecked;

    /**
     * Only the AttributeSet constructor, used when the view is inflated from XML, inflates the
     * layout and binds the children; with this one every field stays null.
     */
    public CheckedTipsView(Context context) {
        super(context);
    }

    public CheckedTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this with true attaches the inflated views as children of this LinearLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_checkedtips, this, true);
        tvTrivacy = (TextView) findViewById(R.id.tvTrivacy);
        mLLCheckedTip = (LinearLayout)findViewById(R.id.tvCheckedTip);
        mLLChecked = (LinearLayout)findViewById(R.id.llChecked);
        // The listener reads mCheckPrivacySelect at tap time, and that field is assigned a few
        // lines down in the constructor before any tap can happen.
        tvTrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked()) {
                    mCheckPrivacySelect.setChecked(false);
                }else {
                    mCheckPrivacySelect.setChecked(true);
                }
            }
        });
        mCheckPrivacySelect = (CheckBox) findViewById(R.id.check_privacy);
        // Keeps the tip in step with the box on every change, including changes made through
        // setChecked from code.
        mCheckPrivacySelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLLCheckedTip.setVisibility(GONE);
                    }else {
                        mLLCheckedTip.setVisibility(VISIBLE);
                    }
                }
            });
        showPrivacyPolicyView();

    }

    private void showPrivacyPolicyView(){
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(mContext.getString(R.string.privacy_user_tips));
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


        // 设置点击事件监听器
        style.setSpan(clickableSpanUser, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpanPrivacy, 15,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置前景色 --文字
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
        style.setSpan(foregroundColorSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan1, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将处理好的spannablestringbuilder设置到textview当中
        tvTrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvTrivacy.setText(style);
    }

    /**
     * Returns true only when the box is checked, and hides the tip in that case. When the box is
     * unchecked, it shows the tip, shakes the row and returns false, so callers treat the result
     * as permission to proceed.
     */
    public boolean isTipVisible(){
        boolean isTipVisible=true;
        if(!isChecked()){
            // Shifts the row 6 px left and back. Each run takes 100 ms, and repeat count 3 with
            // REVERSE gives 4 runs (out, back, out, back) over 400 ms, ending at the start
            // position.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -6,
                    0, 0);
            translateAnimation.setInterpolator(new OvershootInterpolator());
            translateAnimation.setDuration(100);
            translateAnimation.setRepeatCount(3);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            mLLChecked.startAnimation(translateAnimation);
            mLLCheckedTip.setVisibility(VISIBLE);
            isTipVisible=false;
        }else {
            mLLCheckedTip.setVisibility(GONE);
        }
        return isTipVisible;
    }

    /**
     * Only ticks the box and never unticks it; the change listener then hides the tip.
     */
    public void setPrivacySelected(){
        if (!isChecked()){
            mCheckPrivacySelect.setChecked(true);
        }
    }

    public boolean isChecked(){
        return mCheckPrivacySelect.isChecked();
    }

}
