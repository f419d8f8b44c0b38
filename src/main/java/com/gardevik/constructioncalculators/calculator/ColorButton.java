/*
 * A text button that sends its clicks to the shared EventListener unless the layout declares an
 * android:onClick handler. After its first layout it sizes its label once. The size starts at half
 * the button height and drops by 5 px until the label's measured width fits the padded width. It
 * then subtracts a further 2 dp from that size.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class ColorButton extends Button implements View.OnClickListener,
		View.OnLayoutChangeListener {
	Activity mActivity;
	/**
	 * Static, so every ColorButton starts its label at the same fraction of its height.
	 */
	private static float ratio = 0.5f;

	public ColorButton(Context context) {
		super(context);
		mActivity = (Activity) context;
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires an Activity context, as in the one-argument constructor.
		mActivity = (Activity) context;
		// attrs must be non-null here; a declared onClick attribute takes precedence over the
		// shared listener.
		String attrsField = attrs
				.getAttributeValue("http://schemas.android.com/apk/res/android",
						"onClick");
		if (attrsField == null) {
			setOnClickListener(this);
		}
		addOnLayoutChangeListener(this);

	}

	@Override
	public void onClick(View view) {
		EventDelegate.getInstance().listener().onClick(view);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Removing the listener first makes the sizing run only once, even though the setTextSize
		// calls below can trigger further layouts.
		removeOnLayoutChangeListener(this);

		this.setGravity(Gravity.CENTER);
		// Only horizontal padding is subtracted from the width; the full height is used for the
		// starting size.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight();
		setAutoTextSize(height, width);

	}
	
	/* Shrinks the text size until the label fits into the given width. */
	public void setAutoTextSize(int height,int width){
			
		 // For an 80 px tall button the first size is 40 px; if the label is too wide it tries 35,
		 // 30 and so on.
		 float _height =height*ratio;
 		 this.setTextSize(TypedValue.COMPLEX_UNIT_PX, _height);
		 Paint paint = this.getPaint();
		 int textWidth = getTextWidth(paint, this.getText().toString());
		 while( textWidth> width) {
			 _height -= 5.0f;
			 this.setTextSize(TypedValue.COMPLEX_UNIT_PX,_height);
			 textWidth = getTextWidth(paint, this.getText().toString());
		} 
		 int padding = GScreenAdapter.instance().dip2px(2.0f);
		 // The final size is the fitted size minus the pixel value returned by dip2px(2.0f).
		 this.setTextSize(TypedValue.COMPLEX_UNIT_PX,_height - padding);
		
		
	}
	
	/**
	 * Sums each character's width, rounded up, so the total is never below the real width; a null
	 * or empty string gives 0.
	 */
	public int getTextWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

}
