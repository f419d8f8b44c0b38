/*
 * A calculator display field that moves the cursor to the touched character and keeps the soft
 * keyboard from appearing. On each finger lift it cancels any pending long press and hides the
 * keyboard: by resetting the input type on SDK 10 and below, and above that by setting the
 * window's soft-input mode and calling setShowSoftInputOnFocus(false) through reflection. On
 * finger down it places the cursor at the offset from getOffsetForPosition. On SDK 13 and below
 * that offset comes from the fallback chain: the touched line from y, then the character within
 * that line from x.
 */
package com.gardevik.constructioncalculators.calculator;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * Display field with custom touch handling that keeps the soft keyboard hidden.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class CalculatorEditText extends EditText {
    private static final String ATTR_MAX_DIGITS = "maxDigits";
    private static final int DEFAULT_MAX_DIGITS = 10;

    private static final int PASTE = android.R.id.paste;

    private static final char[] ACCEPTED_CHARS = "0123456789.+-*/\u2212\u00d7\u00f7()!%^"
            .toCharArray();
    private Logic mLogic;
    private int mMaxDigits = DEFAULT_MAX_DIGITS;

    SpannableStringBuilder editString =new SpannableStringBuilder();
	@SuppressLint("NewApi")
	@TargetApi(8)
    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attribute with no namespace and falls back to 10 when it is absent; attrs must
        // be non-null because it is dereferenced here.
        mMaxDigits = attrs.getAttributeIntValue(null, ATTR_MAX_DIGITS,
                DEFAULT_MAX_DIGITS);
        // Turning horizontal scrolling off lets long expressions wrap onto further lines, which
        // matches the multi-line input type set below.
        setHorizontallyScrolling(false);
        setInputType(EditorInfo.TYPE_CLASS_TEXT
                | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE
                | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public int getMaxDigits() {
        return mMaxDigits;
    }


	@Override
	@SuppressLint("NewApi")
	@TargetApi(14)
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			// Cancelling on lift means a press that was already held does not also fire the
			// long-press action.
			cancelLongPress();
			if(android.os.Build.VERSION.SDK_INT<=10)
				setInputType(EditorInfo.TYPE_CLASS_TEXT
						| EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE
						| EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			else
			{
				// The cast requires the view's context to be an Activity; any other context throws
				// ClassCastException here.
				Activity a = (Activity)getContext();
				a.getWindow().setSoftInputMode(
				            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// Suppress the soft keyboard when the field gains focus
				try {
			        @SuppressWarnings("rawtypes")
					Class<EditText> cls = EditText.class;
			        Method setSoftInputShownOnFocus;
			        // getMethod finds only public methods; where the method is missing, the
			        // exception is caught below and only the window soft-input mode applies.
			        setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			        setSoftInputShownOnFocus.setAccessible(true);
			        setSoftInputShownOnFocus.invoke(this, false);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }

			}
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The cursor is set before super handles the event, so the insertion point follows the
			// finger.
			Selection.setSelection(getText(), getOffsetForPosition(event.getX(), event.getY()));
		}
		
		// Every event still reaches EditText, so focus and normal cursor handling keep working.
		return super.onTouchEvent(event);
	}

	/* The methods below compute the text offset for a touch position on SDK versions
	 * that do not provide getOffsetForPosition. */
	
	@Override
	@SuppressLint("NewApi")
    public int getOffsetForPosition(float x, float y)
	 {
        // Above SDK 13 the framework method is used; otherwise the offset is computed by the
        // fallback methods below.
        return Build.VERSION.SDK_INT > 13 ? super.getOffsetForPosition(x, y) : GetOffsetForPositionOlderSdk(x, y);
    }
	
    public int GetOffsetForPositionOlderSdk(float x, float y)
    {
        // Returns -1 while no text layout has been built yet, for example before the first measure
        // pass.
        if (getLayout() == null)
            return -1;
        final int line = GetLineAtCoordinateOlderSDK(y);
        final int offset = GetOffsetAtCoordinateOlderSDK(line, x);
        return offset;
    }
    
    public int GetLineAtCoordinateOlderSDK(float y) 
    {
        // Converts the touch y to layout coordinates: subtract the top padding, clamp inside the
        // view, then add scroll. For example, with top padding 10, height 100 and bottom padding
        // 10, y=150 becomes 140, is clamped to 89, and then the vertical scroll is added.
        y -= getTotalPaddingTop();
        y = Math.max(0.0f, y);
        y = Math.min(getHeight() - getTotalPaddingBottom() - 1, y);
        y += getScrollY();
        return getLayout().getLineForVertical((int) y);
    }
    
    protected int GetOffsetAtCoordinateOlderSDK(int line, float x) 
    {
        x = ConvertToLocalHorizontalCoordinateOlderSDK(x);
        return getLayout().getOffsetForHorizontal(line, x);
    }
    
    protected float ConvertToLocalHorizontalCoordinateOlderSDK(float x) 
    {
        x -= getTotalPaddingLeft();
        // Clamp the position to inside of the view.
        x = Math.max(0.0f, x);
        // The upper bound is the last pixel column before the right padding, so x stays within the
        // content width before the horizontal scroll is added.
        x = Math.min(getWidth() - getTotalPaddingRight() - 1, x);
        x += getScrollX();
        return x;
    }

}
