/*
 * A text button whose font size scales with the shorter screen side. It can shrink its text to fit
 * its width, and it draws a top (or else bottom) icon together with its text, centred vertically.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

import com.gardevik.constructioncalculators.location.GScreenAdapter;

/**
 * 按屏幕尺寸缩放文字的按钮，文字过宽时缩小字号，上下图标与文字整体垂直居中显示
 */
public class UnitButton extends TextView {

    Activity mActivity;

    // 构造函数
    public UnitButton(Context context) {
        super(context);
        mActivity = (Activity) context;
    }

    public UnitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        // Only this constructor applies the screen scaling, using the text size read from
        // attributes.
        setButtonSize(getTextSize());
    }

    public void setButtonSize(float size) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int min = Math.min(display.getWidth(),display.getHeight());
        // Scales against a 320px short side: a 720px side gives 2.25, so 14px text becomes 31.5px.
        // A short side of exactly 480 gets an extra 1.5x, turning 1.5 into 2.25.
        float ratio = (float)min/320.0f;
        if(min == 480) {
            ratio=(float)(ratio*1.5);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size*ratio);
        setTextColor(Color.parseColor("#82858b"));
        setGravity(Gravity.CENTER);

        int padding = GScreenAdapter.instance().dip2px(2);
        setPadding(padding,0,padding,0);
    }
    /**
     * Does nothing until layout has given the view a width. After that, it lowers the size 1px at
     * a time until the measured text fits between the paddings.
     */
    public void refitText() {
        if(getWidth() > 0) {
            int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            Paint textpaint = getPaint();
            int text_width = (int) textpaint.measureText(getText().toString());
            int trySize = (int) getTextSize();
            while (text_width > availableWidth) {
                trySize--;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
                text_width = (int) textpaint.measureText(getText().toString());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(getTopCanvas(canvas));
    }

    private Canvas getTopCanvas(Canvas canvas) {

        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top icon and
        // index 3 the bottom one.
        Drawable[] drawable = getCompoundDrawables();
        if (drawable != null) {
            Drawable temp = drawable[1];
            if (temp == null) {
                temp = drawable[3];
            }
            if (temp != null) {
                float textHeight = getPaint().getTextSize();
                int drawPadding = getCompoundDrawablePadding();
                int drawHeight = temp.getIntrinsicHeight();
                float bodyHeight = textHeight + drawHeight + drawPadding;
                // A top padding equal to the spare height pushes icon and text to the bottom, and
                // translating up by half of it centres them. For example, a height of 100 and a
                // body of 60 give padding 40 and a shift of -20, so the content spans 20 to 80.
                int newPadding = (int) (getHeight() - bodyHeight);
                int top = newPadding;
                setPadding(0, top, 0, 0);
                float dx = 0;
                float dy = (bodyHeight - getHeight()) / 2;
                canvas.translate(dx, dy);
            }
        }
        return canvas;
    }
}
