/*
 * Shows each category name as one plain TextView row built in code, with no layout resource. The
 * list is kept by reference, so a change made by the caller appears after notifyDataSetChanged().
 * The row id equals the position.
 */
package com.gardevik.constructioncalculators.customformula.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One text row per category name of the custom formulas. Row positions are the list positions,
 * which CateListActivity reads back on click.
 */
public class CateListAdapt extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied.
	 */
	private ArrayList<String> mCateNames;

	public CateListAdapt(Context context, ArrayList<String> cateNames) {
		this.mContext = context;
		this.mCateNames = cateNames;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mCateNames == null ? 0 : mCateNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mCateNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvCate;
		// Only a TextView can be reused; otherwise a row is styled once here with 12 dp padding
		// and 16 sp black left-aligned text.
		if (convertView instanceof TextView) {
			tvCate = (TextView) convertView;
		} else {
			tvCate = new TextView(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					mContext.getResources().getDisplayMetrics());
			tvCate.setPadding(padding, padding, padding, padding);
			tvCate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvCate.setTextColor(Color.BLACK);
			tvCate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tvCate.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// The text is set on every call, because a reused view still shows the text of the row it
		// held before.
		tvCate.setText(mCateNames.get(position));
		return tvCate;
	}
}
