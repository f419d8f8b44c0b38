/*
 * Shows a title-and-message dialog with one action button and a close icon. build() stores the
 * text and an optional listener, and show() pushes them into the views bound in onCreate. The
 * action button runs the listener, if one is set, and then dismisses; the close icon only
 * dismisses. Both the back key and a touch outside close it.
 */
package com.gardevik.constructioncalculators.account.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

public class AlertDialog  extends Dialog  implements View.OnClickListener{

  private   TextView mTitle;
  private   TextView mMsg;
  private   Button mBtn;
  private   ImageView mClose;

  private String mStrTitle, mStrMsg;

  private OnOkClickListener onOkClickListener;

    public AlertDialog(Context context) {
         super(context, R.style.AlertDialogStyle);
     }


    protected void onCreate(Bundle paramBundle) {
         super.onCreate(paramBundle);
         setContentView(R.layout.dialog_alert);
         setCancelable(true);
         setCanceledOnTouchOutside(true);
         mTitle = (TextView)findViewById(R.id.alert_dialog_title);
         mMsg = (TextView)findViewById(R.id.alert_dialog_msg);
         mBtn = (Button)findViewById(R.id.alert_dialog_btn);
         mClose = (ImageView) findViewById(R.id.alert_dialog_close);
         mBtn.setOnClickListener(this);
         mClose.setOnClickListener(this);
     }

    public void show() {
       // Views are bound in onCreate, which super.show() triggers on first display, so the text is
       // set only after it; a null string keeps the layout's text.
       super.show();
       if (mStrMsg!=null){
           mMsg.setText(mStrMsg);

       }
         if (mStrTitle!=null){
            mTitle.setText(mStrTitle);
           }
     }


    public void onClick(View paramView) {
         switch (paramView.getId()){

             case R.id.alert_dialog_close:
                dismiss();
                break;
             case R.id.alert_dialog_btn:
                 // The listener runs before dismiss; if none is set, the button only closes the
                 // dialog.
                 if(onOkClickListener!=null) onOkClickListener.onOkClick();
                 dismiss();
                 break;

         }
     }


     /**
      * Stores only; the strings take effect on the next show(). This takes the message first,
      * while build() passes the title first.
      */
     public void setMsg(String message ,String strTitle) {
         mStrTitle=strTitle;
         mStrMsg=message;
     }

     public void setOnOkClickListener(OnOkClickListener linster){
        this.onOkClickListener=linster;
     }



     public static AlertDialog build(Context context, String mStrTitle,String message) {
         AlertDialog alertDialog = new AlertDialog(context);
         alertDialog.setMsg(message, mStrTitle);
         return alertDialog;
     }


    public static AlertDialog build(Context context, String mStrTitle,String message, OnOkClickListener onOkClickListener) {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setMsg(message, mStrTitle);
        alertDialog.setOnOkClickListener(onOkClickListener);
        return alertDialog;
    }


    public static interface OnOkClickListener{
        public void onOkClick();
    }


}
