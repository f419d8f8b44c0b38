/*
 * Builds a scrolling key pad of character buttons: the constructor lays out ColorButtons in rows
 * from a fixed character string. On the first layout change, each row gets a fifth of the visible
 * height and each button is sized to that height and a fifth of the width. Callers attach one
 * click listener to every key with setClickListener and flip ASCII letters between cases with
 * convertToCapital.
 */
package com.gardevik.constructioncalculators.customformula.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.ColorButton;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;

public class LetterPanel extends ScrollView implements
		android.view.View.OnLayoutChangeListener {
	/**
	 * Serves both as keys per row in createPanel and as the number of rows that fill the visible
	 * height; colmncount divides the width.
	 */
	private static int rowcount = 5;
	private static int colmncount = 5;
	/**
	 * 45 characters, which createPanel splits into 9 rows of 5. With only 5 rows fitting the
	 * visible height, the panel scrolls.
	 */
	private static String letters = "789ab456cd123efπ.0ghijklmnopqrstuvwxyzαβΦληθφ";
	ArrayList<ColorButton> letterBtn = new ArrayList<ColorButton>();
	ArrayList<ViewGroup> rowViews = new ArrayList<ViewGroup>();

	public LetterPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		addOnLayoutChangeListener(this);
	}

	private void init() {
		addView(createPanel(letters));
	}

	private boolean islowCase = true;
	private OnClickListener mListener;

	/**
	 * Fills one reused array of rowcount entries and emits a row each time it is full, with the
	 * last row added after the loop. For letters, a row is emitted when i reaches 5, 10 … 40 (j is
	 * reset without advancing i) plus once at the end, giving 9 rows.
	 */
	public LinearLayout createPanel(String letterStr) {
		LinearLayout wraplayout = new LinearLayout(getContext());
		wraplayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wraplayout.setLayoutParams(lp);
		int i = 0, j = 0;
		String[] tmpletters = new String[rowcount]; // 每行字母数量
		while (i < letterStr.length()) {
			if (j < rowcount) {
				String fkey = String.valueOf(letterStr.charAt(i));
				tmpletters[j] = fkey;
				j++;
				i++;
			} else {
				j = 0;
				wraplayout.addView(createRow(tmpletters));
			}
		}
		if (i >= letterStr.length()) {
			wraplayout.addView(createRow(tmpletters));
		}
		return wraplayout;
	}

	private ViewGroup createRow(String[] letters) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (String l : letters) {
			ColorButton btn = new ColorButton(getContext());
			btn.setText(l);
			// Digit keys get the digit background; every other key, including π, the dot and Greek
			// letters, gets the function background.
			if (!StringUtils.isDigit(l.charAt(0))) {
				setButtonStyle(btn, R.drawable.function_button_selector);
			} else {
				setButtonStyle(btn, R.drawable.custom_digit_button_selector);
			}
			row.addView(btn);
			// letterBtn is what convertToCapital, setClickListener and onLayoutChange walk, so a
			// button missing from it would be skipped by all three.
			letterBtn.add(btn);

			if (l.equals("#")) {
				btn.setVisibility(INVISIBLE);
			}

		}
		rowViews.add(row);
		return row;
	}

	public void setButtonStyle(Button btn, int backgroudId) {
		// Zero width with weight 1 makes the buttons split the row's width equally, with 1dp gaps
		// on the left and bottom.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		lp.leftMargin = GScreenAdapter.instance().dip2px(1);
		lp.bottomMargin = GScreenAdapter.instance().dip2px(1);

		btn.setTextSize(8.0f);
		btn.setTextColor(Color.parseColor("#82858b"));
		btn.setFocusable(true);
		btn.setBackgroundResource(backgroudId);
		btn.setLayoutParams(lp);
	}

	/**
	 * Changes only single ASCII letters; digits, symbols and Greek letters keep their text.
	 * islowCase flips on every call, so after the first call it is false and the letters read
	 * upper case.
	 */
	public void convertToCapital() {
		for (ColorButton btn : letterBtn) {
			String letter = btn.getText().toString();
			if (letter.length() > 1 || letter.isEmpty()) {
				continue;
			}
			short ch = (short) letter.charAt(0);
			if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) { // 仅对字母做处理
				if (islowCase) {
					letter = letter.toUpperCase();
				} else {
					letter = letter.toLowerCase();
				}
				btn.setText(letter);
			}
		}
		islowCase = !islowCase;

	}

	public boolean isLowCase() {
		return islowCase;
	}

	public void setClickListener(OnClickListener l) {
		for (Button btn : letterBtn) {
			btn.setOnClickListener(l);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Removes itself first so the sizing runs only once, and later size changes keep the first
		// values. For example, a measured height of 500 px with no top padding gives each row 100
		// px, five rows per screen.
		this.removeOnLayoutChangeListener(this);
		int height = getMeasuredHeight() - getPaddingTop();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		for (ColorButton btn : letterBtn) {
			btn.setAutoTextSize(height / rowcount, width / colmncount);
		}
		for (View row : rowViews) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row
					.getLayoutParams();
			lp.height = height / rowcount;
			row.setLayoutParams(lp);
		}
	}
}
