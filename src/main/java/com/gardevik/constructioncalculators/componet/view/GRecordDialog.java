/*
 * Builds its whole layout in code on first creation: a title, the record's value, a name field
 * prefilled from the record's label, a description field and a row of two buttons, all inside a
 * white rounded card. The two public EditText fields are only assigned in onCreate, so a caller
 * reads them from its save listener rather than right after construction. The window is then
 * widened to 80% of the screen and its background made transparent.
 */
package com.gardevik.constructioncalculators.componet.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.userdata.UserRecord;

/**
 * 保存记录对话框
 * Shows the value about to be saved and lets the user name and describe it. The save button only
 * calls the listener set with setClickListener; the caller reads text_name and text_description,
 * saves the record through UserRecordManager and dismisses the dialog. The cancel button and the
 * back key close it without saving.
 */
public class GRecordDialog extends Dialog {
    private Context context;
    private UserRecord record;
    /**
     * Read at click time, so a listener set after show() still takes effect.
     */
    private View.OnClickListener mSaveListener;

    /** 名称, filled with the record's label */
    public EditText text_name;
    /** 备注 */
    public EditText text_description;

    public GRecordDialog(Context context, UserRecord record) {
        super(context, R.style.RecordDlgStyle);
        // Kept for building the views, for converting dp to px, and for the Activity check that
        // sizes the window.
        this.context = context;
        this.record = record;
    }

    public void setClickListener(View.OnClickListener listener) {
        mSaveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dip2px(15);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dip2px(8));
        // This card is what the user sees as the dialog's outline, because the window's own
        // background is cleared further down.
        content.setBackgroundDrawable(background);

        TextView title = new TextView(context);
        title.setText("保存数据");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        content.addView(title, matchWrap(0));

        TextView value = new TextView(context);
        value.setText(record.getValue());
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        value.setTextColor(Color.parseColor("#2b86e3"));
        value.setGravity(Gravity.CENTER);
        content.addView(value, matchWrap(dip2px(10)));

        text_name = new EditText(context);
        text_name.setHint("名称");
        text_name.setSingleLine(true);
        text_name.setText(record.getLabel());
        // Moves the cursor after the prefilled label so typing appends to it; with a null label
        // the field starts empty and no cursor move is needed.
        if (record.getLabel() != null) {
            text_name.setSelection(text_name.getText().length());
        }
        content.addView(text_name, matchWrap(dip2px(10)));

        text_description = new EditText(context);
        text_description.setHint("备注");
        text_description.setMinLines(2);
        text_description.setGravity(Gravity.TOP | Gravity.LEFT);
        content.addView(text_description, matchWrap(dip2px(5)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button saveBtn = new Button(context);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSaveListener != null) {
                    // The dialog stays open here; dismissing it is up to the listener.
                    mSaveListener.onClick(v);
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(saveBtn, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, matchWrap(dip2px(10)));

        setContentView(content);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Only an Activity gives access to the display here; with any other Context the dialog
        // keeps its default width.
        if (context instanceof Activity) {
            // 宽度设置为屏幕的0.8
            p.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        }
        dialogWindow.setAttributes(p);
        // A transparent window background lets the rounded corners of the card show instead of the
        // window's own frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
    }

    private LinearLayout.LayoutParams matchWrap(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets the gap above each child; the title passes 0 because it sits at the top of the
        // card.
        lp.topMargin = topMargin;
        return lp;
    }

    private int dip2px(float dp) {
        // The cast rounds down: 15 dp at density 2.75 is 41.25 and becomes 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
