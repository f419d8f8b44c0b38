/*
 * Shows one static text line built from the descriptor: its label prefixed with an asterisk, drawn
 * in a monospace face with the descriptor's color and size.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.componet.view.GJustifyTextView;

/**
 * 通用文本标签
 */
public class GCommonTextLabel extends GBaseControlView {

    public GCommonTextLabel(Context context,UiDescriptor ui) {
        super(context,ui);
    }
    
    @Override
    public void setupUi() {
        
        final UiDescriptorOfTextLabel uides = (UiDescriptorOfTextLabel) mUiDescriptor;
        LinearLayout.LayoutParams tvlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvlp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        tvlp1.topMargin = 0;
        tvlp1.bottomMargin = 0;
        
        mlabel = new GJustifyTextView(mContext);
        mlabel.setTypeface(Typeface.MONOSPACE);
        mlabel.setText("*" + uides.label);
        mlabel.setTextColor(uides.color);
        // TextView.setTextSize with a bare float reads the value as scaled pixels, so the
        // descriptor's size is taken in sp.
        mlabel.setTextSize(uides.size);
        addView(mlabel);
        }

    GJustifyTextView mlabel;
}
