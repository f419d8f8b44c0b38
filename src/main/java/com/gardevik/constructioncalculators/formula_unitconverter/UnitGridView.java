/*
 * Grid view that uses a shared button selector and draws its own cell borders after its children:
 * row bottoms, left and right outer edges, and a line at each column's right. The column count
 * comes from the first child's width. Rows are taken as a quarter of the view's height, matching
 * the cell height UnitGridViewAdapter sets.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.gardevik.constructioncalculators.R;

public class UnitGridView extends GridView {

	public UnitGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(R.drawable.function_button_selector);
	}

	public UnitGridView(Context context) {
		super(context);
		setSelector(R.drawable.function_button_selector);
	}

	public UnitGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(R.drawable.function_button_selector);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View firstChild = getChildAt(0);
		if (firstChild == null) {
			return;
		}
		// A 1080px grid with 270px cells gives 4 columns; with 10 children that makes 3 rows, the
		// last holding 2 cells.
		final int numColumns = getWidth() / firstChild.getWidth();
		final int childCount = getChildCount();

		Paint paint = new Paint();
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(this.getContext().getResources()
				.getColor(R.color.line));

		// Each step starts at the first cell of a row; the last row's line runs to the view's
		// right edge, so empty trailing cells still get a bottom border.
		for (int i = 0; i < childCount; i += numColumns) {
			// 非最后一行的底线
			if (i + numColumns < childCount) {
				View left = getChildAt(i);
				View right = getChildAt(i + numColumns - 1);
				canvas.drawLine(left.getLeft(), left.getBottom(),
						right.getRight(), right.getBottom(), paint);
			}
			// 最后一行的底线，画到控件右边缘
			if (i + numColumns >= childCount) {
				View left = getChildAt(i);
				View right = getChildAt(childCount - 1);
				canvas.drawLine(left.getLeft(), left.getBottom(), getWidth(),
						right.getBottom(), paint);
			}
		}

		int y = 0;
		int x = 0;
		// The edge lines end at height/4 × rows, with the division done first; 3 rows of an 800px
		// grid end at 600.
		final int numRow = (int) Math.ceil(childCount * 1.0 / numColumns);
		// 左边框
		canvas.drawLine(x, y, x, getHeight() / 4* numRow, paint);
		// 右边框
		canvas.drawLine(getWidth(), y, getWidth(), getHeight() /4* numRow,
				paint);

		// 每列右侧的竖线
		for (int i = 0; i < numColumns; i++) {
			// Each column line starts at the first-row cell's right edge and ends at the last-row
			// cell's bottom, or at computed positions where that cell is missing.
			int startx, starty, stopx, stopy;
			if (i < childCount) {
				View list = getChildAt(i);
				startx = list.getRight();
				starty = list.getTop();
			} else {
				startx = (i + 1) * getWidth() / numColumns;
				starty = 0;
			}
			if ((numRow - 1) * numColumns + i < childCount) {
				View list = getChildAt((numRow - 1) * numColumns + i);
				stopx = list.getRight();
				stopy = list.getBottom();
			} else {
				stopx = (i + 1) * getWidth() / numColumns;
				stopy = getHeight() /4* numRow;
			}
			canvas.drawLine(startx, starty, stopx, stopy, paint);
		}
	}
}
