/*
 * Builds a full-width bottom sheet in code from three stacked buttons, one per ITEMS entry, each
 * tied to its index. A click passes that fixed index to whatever listener is set at the moment of
 * the click, so the listener can be set or replaced after construction. The caller sets the
 * listener, shows the sheet over an Activity with showPopupWindow, and hides it with
 * dismissPopupWindow, which is harmless when the sheet is already hidden.
 */
package com.gardevik.constructioncalculators.customformula.imageeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 选择图片
 * A sheet at the bottom of the screen with 拍照 (position 0), 从相册选择 (1) and 取消 (2). A tap
 * tells the OnSelectedListener the position; the listener closes the sheet.
 */
public class SelectPicturePopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void OnSelected(View v, int position);
    }

    /**
     * Array order fixes the reported positions, and the last entry is always drawn as the cancel
     * button.
     */
    private static final String[] ITEMS = {"拍照", "从相册选择", "取消"};

    /**
     * Stays null until setOnSelectedListener is called; until then, clicks do nothing.
     */
    private OnSelectedListener mOnSelectedListener;

    public SelectPicturePopupWindow(Context context) {
        super(context);
        // 8 dp converted to pixels; it is used for both the padding and the gap above the last
        // button.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);
        for (int i = 0; i < ITEMS.length; i++) {
            // A final copy of i lets each anonymous click listener report its own position.
            final int position = i;
            Button item = new Button(context);
            item.setText(ITEMS[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // The last entry (cancel) is grey (#666666); the others are blue (#2b86e3).
            item.setTextColor(Color.parseColor(i == ITEMS.length - 1 ? "#666666" : "#2b86e3"));
            item.setBackgroundColor(Color.WHITE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.OnSelected(v, position);
                    }
                }
            });
            // Top margins are 0 for the first button, 1 px for the second and 8 dp for cancel, so
            // the translucent popup background shows through as a thin line or a wider gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 取消 stands apart from the two choices
            lp.topMargin = i == ITEMS.length - 1 ? margin : (i == 0 ? 0 : 1);
            content.addView(item, lp);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable together let a tap outside the sheet or
        // the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x40000000));
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public void showPopupWindow(Activity activity) {
        // Anchored to the activity's decor view at the bottom with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
