/*
 * A full-size tutorial overlay with two states. Masked, it dims the screen and shows a caption, a
 * hint line and an arrow image; unmasked, it is transparent and passes touches on to a chosen
 * target view. initView builds the four child views once, and the view's tag decides the layout:
 * arrow at the bottom-left with the text stacked above it, or arrow at the top-right with the text
 * stacked below. Callers fill the text with setMaskContent, switch states with setMask and show
 * the finish button with setSumitButton. Pressing that button calls the registered IMaskViewLogic.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.GImageView;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.IdUtil;

public class MaskView extends RelativeLayout {

    private TextView           contentText;
    private GImageView         tipImage;
    private TextView           tipText;
    private Button             submitbtn;
    private IMaskViewLogic     logic;
    /**
     * When true and a target is set, touches go to the target; setMask keeps this flag opposite to
     * the mask state.
     */
    private boolean            bTouch = false;
    /**
     * Receives forwarded touch events; it does not have to be a child of this layout.
     */
    private View               targertMaskView;

    protected enum MaskType {
        TOPMASK,
        BOTTOMMASK
    };

    public void setMaskViewLogic(IMaskViewLogic logic) {
        this.logic = logic;
    }

    public MaskView(Context context) {
        super(context);
        initView();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        setBackgroundColor(Color.parseColor("#00ffffff"));

        // The tag is read while the children are being built, so only a tag already present here
        // picks a layout. With any other value neither branch below runs, the image resource stays
        // 0 and the texts get no relative placement rules.
        String tag = (String)getTag();
        LayoutParams imglp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams contentlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams tiplp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams submitlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int imgResId = 0;
        tipImage = new GImageView(getContext());
		// Ids are assigned before the ABOVE/BELOW rules below, because those rules refer to
		// sibling ids.
		tipImage.setId(IdUtil.generateViewId());
        contentText = new TextView(getContext());
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextSize(17);
        contentText.setTextColor(Color.WHITE);
		contentText.setId(IdUtil.generateViewId());
        tipText = new TextView(getContext());
        tipText.setTextColor(Color.parseColor("#f7a903"));
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextSize(15);
		tipText.setId(IdUtil.generateViewId());
        submitbtn = new Button(getContext());
        submitbtn.setTextSize(17);
        submitbtn.setVisibility(View.INVISIBLE);
        submitbtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(logic != null) {
                    logic.onFinish();
                }
            }
        });

        // Top layout: image at the bottom edge, hint text above the image, caption above the hint.
        if ("TOP".equals(tag)) {
            imglp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            imglp.addRule(ALIGN_PARENT_LEFT, TRUE);
            imgResId = R.drawable.arrrow_tip_bottom;
            imglp.leftMargin = GScreenAdapter.instance().dip2px(45);

            tiplp.addRule(ABOVE,tipImage.getId());
            contentlp.addRule(ABOVE, tipText.getId());
        }
        // Bottom layout mirrors it: image at the top edge, caption below the image, hint below the
        // caption.
        if ("BOTTOM".equals(tag)) {
            imglp.addRule(ALIGN_PARENT_TOP, TRUE);
            imglp.addRule(ALIGN_PARENT_RIGHT, TRUE);
            imgResId = R.drawable.arrrow_tip_top;
            imglp.rightMargin = GScreenAdapter.instance().dip2px(45);

            contentlp.addRule(BELOW, tipImage.getId());
            tiplp.addRule(BELOW, contentText.getId());
        }

		tipImage.setImageResource(imgResId);

        // The finish button sits in the bottom-right corner in both layouts, 5dp from the edges.
        submitlp.bottomMargin = GScreenAdapter.instance().dip2px(5);
        submitlp.rightMargin = GScreenAdapter.instance().dip2px(5);
        submitlp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        submitlp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        addView(tipImage, imglp);
        addView(contentText, contentlp);
        addView(tipText, tiplp);
        addView(submitbtn, submitlp);
    }

    public void canTouch(boolean bTouch) {
        this.bTouch = bTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.targertMaskView != null && bTouch) {
            return this.targertMaskView.onTouchEvent(event);
        }
        // Otherwise the event is consumed, so nothing under the overlay receives it.
        return true;
    }

    /**
     * Dimming and touch forwarding exclude each other: a masked view blocks input, while an
     * unmasked one is see-through and passes touches to its target.
     */
    public void setMask(boolean bMask) {
        if (bMask) {
            canTouch(false);
            setBackgroundColor(Color.parseColor("#ac000000"));
            contentText.setVisibility(VISIBLE);
            tipText.setVisibility(VISIBLE);
            tipImage.setVisibility(VISIBLE);
        } else {
            canTouch(true);
            setBackgroundColor(Color.parseColor("#00ffffff"));
            contentText.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
            tipImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both arguments are string resource ids; a tip id of 0 or less hides the hint line instead of
     * setting its text.
     */
    public void setMaskContent(int textId, int tipid) {
        contentText.setText(textId);
        if (tipid > 0)
            tipText.setText(tipid);
        else
            tipText.setVisibility(View.INVISIBLE);
    }

    /**
     * When true, shows the labelled finish button with its drawable background; when false, the
     * button is hidden but keeps its place in the layout.
     */
    public void setSumitButton(boolean bFinish) {
        if (bFinish) {
            submitbtn.setVisibility(View.VISIBLE);
            submitbtn.setTextColor(Color.WHITE);
            submitbtn.setBackgroundColor(Color.parseColor("#ac000000"));
            submitbtn.setBackgroundResource(R.drawable.unit_tutorial_finish_btn_shape);
            submitbtn.setText("我知道了");
        } else {
            submitbtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setMaskTargetView(View view) {
        this.targertMaskView = view;
    }

    protected View getTargetView() {
        return this.targertMaskView;
    }

    /**
     * Callback run when the finish button is clicked; clicks are ignored while none is set.
     */
    public interface IMaskViewLogic {
        void onFinish();
    }
}
