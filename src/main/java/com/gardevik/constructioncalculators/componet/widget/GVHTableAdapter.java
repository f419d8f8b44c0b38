/*
 * Supplies header and cell TextViews to the table view from a list of column titles and a list of
 * row lists. The column count comes from the titles and the row count from the outer list, so
 * every row must hold at least as many entries as there are titles. Both lists are held by
 * reference, not copied.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardevik.constructioncalculators.componet.view.VHTable.VHBaseAdapter;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.util.ArrayList;

public class GVHTableAdapter implements VHBaseAdapter{
	private Context context;
	private ArrayList<String> titleData;
	private ArrayList<ArrayList<String>> dataList;
	
	/**
	 * Minimum column width in dip, applied to header cells.
	 */
	private int minWidth = 35;
	private boolean isShowFirstColumn = true;

	public GVHTableAdapter(Context context, ArrayList<String> titleData,ArrayList<ArrayList<String>> dataList){
		
		this.context = context;
		this.titleData = titleData;
		this.dataList = dataList;
	}
	
	public void setMinWidth(int width){
		minWidth = width;
	}
	public void setShowFirstColumn(boolean show){
		isShowFirstColumn = show;
	}
	
	@Override
	public int getContentRows() {
		return dataList.size();
	}

	@Override
	public int getContentColumn() {
		return titleData.size();
	}

	@Override
	public View getTitleView(final int columnPosition, ViewGroup parent) {
		TextView tv_item = new TextView(context);
		tv_item.setPadding(3,3,3,3);
		// The first header is narrowed to 15 dip when the first column is shown, and takes
		// minWidth otherwise.
		if(columnPosition == 0)
			tv_item.setMinWidth(GScreenAdapter.instance().dip2px(isShowFirstColumn?15:minWidth));	
		else
			tv_item.setMinWidth(GScreenAdapter.instance().dip2px(minWidth));
		tv_item.setText(titleData.get(columnPosition));
		tv_item.setGravity(Gravity.CENTER);
		tv_item.setTextColor(Color.BLACK);
		tv_item.setMinHeight(GScreenAdapter.instance().dip2px(35));
		tv_item.setTextSize(16);
		return tv_item;
	}

	@Override
	public View getTableCellView(int contentRow, int contentColum, View view,
			final ViewGroup parent) {
		// A recycled view is reused as is and cast to TextView, so any view passed in must be a
		// TextView.
		if(view == null)
			view = new TextView(context);		

		view.setPadding(0, 0, 0, 0);
		((TextView)view).setText(dataList.get(contentRow).get(contentColum));
		((TextView)view).setGravity(Gravity.CENTER);
		((TextView)view).setTextColor(Color.BLACK);
		((TextView)view).setTextSize(16);
		((TextView)view).setMinHeight(GScreenAdapter.instance().dip2px(35));
		// Columns alternate by index: 0, 2, 4 get the light grey fill and 1, 3, 5 get white.
		if(contentColum%2 == 0)
			view.setBackgroundColor(Color.parseColor("#f3f3f3"));
		else
			view.setBackgroundColor(Color.WHITE);	
		
		return view;
	}

	@Override
	public Object getItem(int contentRow) {
		return dataList.get(contentRow);
	}
	
	
	@Override
	public void OnClickContentRowItem(int row,View convertView) {

	}
}
