/*
 * Base dialog for editing one UiDescriptor. onCreate fills the title and remark fields and marks
 * the style layout for the descriptor's UI type, then widens the window to 95% of the screen and
 * turns off cancelling. Style layouts in mLayoutArray are keyed by view id. selectLayoutId
 * highlights the chosen one, and each layout's "example" button opens a tutorial for its style.
 * The adapter reads back the edited descriptor through getUiDescriptor, and cloasDialog dismisses
 * the dialog and then hides the keyboard.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.utils.StringUtils;

/**
 * 设置底类
 */
public class GDragSettingDialog extends Dialog implements View.OnClickListener{

    protected Context mContext;
    protected TextView mTitleTv;
    protected EditText mRemarkEd;
    /**
     * Style option layouts keyed by their view id; selectLayoutId only affects layouts added
     * before it runs.
     */
    protected SparseArray<RelativeLayout> mLayoutArray = new SparseArray<RelativeLayout>();
    /**
     * View id of the selected style layout; it stays 0 until selectLayoutId runs.
     */
    protected int mSelectLayoutId = 0;
    protected UiDescriptor mUidescriptor;

    public GDragSettingDialog(Context context,UiDescriptor uid) {
        super(context,R.style.RecordDlgStyle);
        mContext = context;
        mUidescriptor = uid;
    }

    /**
     * initViews runs before initDialog, and both run after super.onCreate; the views they look up
     * exist only if the content view was set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initDialog();

    }


    protected void initViews() {

        if(mUidescriptor != null){

            String varName = mUidescriptor.getName();
            String labelName = mUidescriptor.getLabel();
            int uitype = mUidescriptor.getUidType();
            // Maps UI type codes to style layouts; codes 1, 2 and any code without a case, such as
            // 5, select the plain style.
            switch (uitype){
                case 1:
                case 2:
                    selectLayoutId(R.id.none_style_Layout);
                    break;
                case 3:
                    selectLayoutId(R.id.dataset_style_Layout);
                    break;
                case 4:
                    selectLayoutId(R.id.angle_style_Layout);
                    break;
                case 6:
                    selectLayoutId(R.id.iterate_style_Layout);
                    break;
                case 7:
                    selectLayoutId(R.id.disable_layout);
                    break;
                default:
                    selectLayoutId(R.id.none_style_Layout);
                    break;
            }

            mTitleTv = (TextView) findViewById(R.id.title);
            mRemarkEd = (EditText) findViewById(R.id.remark_edit);

            // The title includes the variable name; an empty name keeps the layout's own title.
            if (mTitleTv != null && !StringUtils.isEmpty(varName)) {
                mTitleTv.setText("设置【" + varName + "】变量");
            }

            // A label equal to the name counts as no remark, so only the optional hint shows; a
            // label that differs but is empty leaves the field blank with no hint.
            if (mRemarkEd != null && varName.compareTo(labelName) != 0) {
                if(!StringUtils.isEmpty(labelName)) {
                    mRemarkEd.setText(labelName);
                    mRemarkEd.setSelection(labelName.length());
                }
            } else {
                mRemarkEd.setHint("(选填)");
            }


        }


    }

    private void initDialog() {
        //设置dialog的宽度
        Window dialogWindow = getWindow();

        Activity activity = (Activity) mContext;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 95% of the display width; on a 1080 px display that is (int)1026.0 = 1026 px.
        // The cast above requires mContext to be an Activity.
        lp.width = (int) (display.getWidth() * 0.95); //设置宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击dialog周围不消失
        setCancelable(false);
    }

    /**
     * Hides the keyboard 200 ms after dismissing; the Handler binds to the calling thread's
     * Looper, so this must run on a thread with a Looper, such as the UI thread.
     */
    public void cloasDialog() {

        this.dismiss();
        final Handler mHandler = new Handler();

        //延迟200毫秒后隐藏软键盘
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closedBoard();

            }
        }, 200);

    }

    protected void closedBoard() {

        // Any failure, for example a context that is not an Activity, is caught and the keyboard
        // is left as it is.
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(View view) {


    }

    public UiDescriptor getUiDescriptor(){
        return mUidescriptor;
    }


    /**
     * Shows the "imgchecked" marker and the darker background only on the layout whose key equals
     * layoutId; the other layouts get the marker hidden and the lighter background. Layouts
     * without a marker view are skipped, including their example button.
     */
    protected void selectLayoutId(int layoutId) {

        mSelectLayoutId = layoutId;

        for (int i = 0; i < mLayoutArray.size(); i++) {

            View view = mLayoutArray.valueAt(i).findViewWithTag("imgchecked");
            if (view != null) {
                if (mLayoutArray.keyAt(i) == layoutId) {
                    view.setVisibility(View.VISIBLE);
                    mLayoutArray.valueAt(i).setBackgroundColor(Color.parseColor("#F6F6F6"));

                } else {
                    view.setVisibility(View.INVISIBLE);
                    mLayoutArray.valueAt(i).setBackgroundColor(Color.parseColor("#FEFEFE"));
                }

                // Copied into a final local so the click handler captures this layout's id.
                final int id = mLayoutArray.keyAt(i);

                Button button = (Button)mLayoutArray.valueAt(i).findViewWithTag("example");
                if(button != null){

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Each style layout opens its own tutorial article; disable_layout has
                            // no case, so its example button does nothing.
                            switch (id){
                                case R.id.none_style_Layout:
                                    Tutorial.GetStarted(mContext,"http://tutorial.example/app/page/article/content.html?artId=29&from=calc");
                                    break;
                                case R.id.angle_style_Layout:
                                    Tutorial.GetStarted(mContext,"http://tutorial.example/app/page/article/content.html?artId=18&from=calc");
                                    break;
                                case R.id.dataset_style_Layout:
                                    Tutorial.GetStarted(mContext,"http://tutorial.example/app/page/article/content.html?artId=19&from=calc");
                                    break;
                                case R.id.iterate_style_Layout:
                                    Tutorial.GetStarted(mContext,"http://tutorial.example/app/page/article/content.html?artId=30&from=calc");
                                    break;
                            }


                        }
                    });
                }


            }

        }
    }


}
