/*
 * Cancelable modal dialog that shows a rotating image and an optional message. build creates it
 * and stores the text, and show applies that text once the views exist.
 */
package com.gardevik.constructioncalculators.cmic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private ImageView mLoadingImg;
    private TextView mMsg;
    private String mStrMsg;

    public LoadingDialog(Context context) {
        // Uses the app's AlertDialogStyle theme; the context is kept for loading the animation.
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here rather than in the constructor because the content view exists
        // only after onCreate.
        this.setContentView(R.layout.dialog_loading);
        this.setCancelable(true);
        mLoadingImg = findViewById(R.id.loading_dialog_img);
        mMsg = findViewById(R.id.loading_dialog_msg);
        // Loaded from R.anim.rotate_repeat and started on the image as soon as the dialog is
        // created.
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_repeat);

        mLoadingImg.startAnimation(operatingAnim);
    }


    @Override
    public void show() {
        // Dialog runs onCreate during the first show, so mMsg is null until super.show() returns.
        // Setting the text must come after it.
        super.show();
        // A null message leaves the layout's default text.
        if (mStrMsg != null) mMsg.setText(mStrMsg);
    }

    public void setMsg(String msg) {
        // Only stores the text; it takes effect on the next show call.
        mStrMsg = msg;
    }

    /**
     * Convenience factory; the dialog is not shown until show is called.
     */
    public static LoadingDialog build(Context context, String msg) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMsg(msg);
        return loadingDialog;
    }
}
