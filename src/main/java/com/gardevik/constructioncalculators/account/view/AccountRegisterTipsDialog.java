/*
 * Shows a registration notice dialog whose message holds two tappable phrases, each opening
 * CommonWebViewActivity with a URL from CalConstants and an empty title. A caller builds it
 * through build(), which stores the title, the message and an optional OK listener, and then calls
 * show(). On the first show, onCreate inflates the layout and wires the views, and show() then
 * fills them. The OK button runs the listener before dismissing, while the close icon and the
 * cancel button only dismiss.
 */
package com.gardevik.constructioncalculators.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.account.util.CalConstants;

public class AccountRegisterTipsDialog extends Dialog  implements View.OnClickListener{

  private   TextView mTitle;
  private   TextView mMsg;
  private   Button mBtnOk;
  private   Button mBtnCancel;
  private   ImageView mClose;

  /**
   * Set by setMsg before show(); a null value leaves the layout's own text in place.
   */
  private String mStrTitle, mStrMsg;

  private OnOkClickListener onOkClickListener;
  /**
   * Kept so the link spans can start the web page activity.
   */
  private Context mContext;

    public AccountRegisterTipsDialog(Context context) {

        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }


    protected void onCreate(Bundle paramBundle) {
         super.onCreate(paramBundle);
        setContentView(R.layout.accountregistertipsdialog_alert);
         setCancelable(true);
         // The back key can close the dialog, but a tap outside it cannot.
         setCanceledOnTouchOutside(false);
        mTitle = (TextView)findViewById(R.id.alert_dialog_title);
        mMsg = (TextView)findViewById(R.id.alert_dialog_msg);
        mBtnOk = (Button)findViewById(R.id.confirm_dialog_ok_btn);
        mClose = (ImageView) findViewById(R.id.alert_dialog_close);
        mBtnCancel = (Button)findViewById(R.id.confirm_dialog_cancel_btn);
        mBtnOk.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
     }

    public void show() {
       // super.show() runs onCreate on first display, so the view fields are only bound after this
       // call; filling them before it would reach null views.
       super.show();

       // mStrMsg only decides whether the message is built; the text itself comes from the
       // register_privacy_tips1 resource, not from mStrMsg.
       if (mStrMsg!=null){
           SpannableStringBuilder style = new SpannableStringBuilder();
           style.append(getContext().getString(R.string.register_privacy_tips1));

           ClickableSpan clickableSpanUser = new ClickableSpan() {
               @Override
               public void onClick(View widget) {
                   //点击用户协议时间监听器
                   Intent intent =new Intent();
                   intent.setClass(mContext, CommonWebViewActivity.class);
                   intent.putExtra("URL", CalConstants.USERPROTOCOL);
                   intent.putExtra("TITLE","");
                   mContext.startActivity(intent);

               }
               @Override
               public void updateDrawState(TextPaint ds) {
                   // Paints the phrase in the paint's link colour with no underline; the
                   // ForegroundColorSpan set below covers the same range as well.
                   ds.setColor(ds.linkColor);
                   ds.setUnderlineText(false);
               }
           };
           ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
               @Override
               public void onClick(View widget) {
                   // 点击隐私条款时间监听器
                   Intent intent =new Intent();
                   intent.setClass(mContext, CommonWebViewActivity.class);
                   intent.putExtra("URL",CalConstants.PRIVACYPOLICY);
                   intent.putExtra("TITLE","");
                   mContext.startActivity(intent);
               }
               @Override
               public void updateDrawState(TextPaint ds) {
                   ds.setColor(ds.linkColor);
                   ds.setUnderlineText(false);
               }
           };

           //获取需要处理的文字
           String mUserMessage1 = "《用户协议》";
           String mUserMessage2 = "《隐私政策》";
           // Both phrases must occur in the resource text: indexOf gives -1 when one is missing,
           // and setSpan then throws for a negative start. Only the first occurrence of each
           // phrase is linked.
           int index1 = getContext().getString(R.string.register_privacy_tips1).indexOf(mUserMessage1);
           int index2 = getContext().getString(R.string.register_privacy_tips1).indexOf(mUserMessage2);
           // 设置点击事件监听器
           style.setSpan(clickableSpanUser,  index1, index1+mUserMessage1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           style.setSpan(clickableSpanPrivacy,  index2, index2+mUserMessage2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           //设置前景色 --文字
           ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
           ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
           style.setSpan(foregroundColorSpan,  index1, index1+mUserMessage1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           style.setSpan(foregroundColorSpan1,  index2, index2+mUserMessage2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           //将处理好的spannablestringbuilder设置到textview当中
           mMsg.setMovementMethod(LinkMovementMethod.getInstance());
           mMsg.setText(style);
       }
         if (mStrTitle!=null){
             mTitle.setText(mStrTitle);
           }

      }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_dialog_ok_btn:
                // The listener is called before dismiss; with no listener set, OK simply closes
                // the dialog.
                if(onOkClickListener!=null) onOkClickListener.onOkClick();
                dismiss();
                break;
           case R.id.alert_dialog_close:
                dismiss();
                break;
          case R.id.confirm_dialog_cancel_btn:
                dismiss();
                break;
        }
    }



    /**
     * Only stores the strings, which reach the views at the next show(). This method takes the
     * message first, while build() takes the title first.
     */
    public void setMsg(String message ,String strTitle) {
        mStrTitle=strTitle;
        mStrMsg=message;
    }

    public void setOnOkClickListener(OnOkClickListener linster){
        this.onOkClickListener=linster;
    }



    /**
     * Creates the dialog without showing it; the caller still has to call show().
     */
    public static AccountRegisterTipsDialog build(Context context, String mStrTitle,String message) {
        AccountRegisterTipsDialog alertDialog = new AccountRegisterTipsDialog(context);
        alertDialog.setMsg(message, mStrTitle);
        return alertDialog;
    }


    public static AccountRegisterTipsDialog build(Context context, String mStrTitle,String message, OnOkClickListener onOkClickListener) {
        AccountRegisterTipsDialog alertDialog = new AccountRegisterTipsDialog(context);
        alertDialog.setMsg(message, mStrTitle);
        alertDialog.setOnOkClickListener(onOkClickListener);
        return alertDialog;
    }


    public static interface OnOkClickListener{
        public void onOkClick();
    }


}
