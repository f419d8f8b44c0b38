/*
 * Contract a table view calls to get cell and title views, the content's column and row counts,
 * items by position, and row-click handling.
 */
package com.gardevik.constructioncalculators.componet.view.VHTable;

import android.view.View;
import android.view.ViewGroup;

public interface VHBaseAdapter {
	public View getTableCellView(int row, int col, View cachedView, ViewGroup parent);
    public View getTitleView(int idx, ViewGroup parent);
	public int getContentColumn();
	public int getContentRows();
	public Object getItem(int position);
    public void OnClickContentRowItem(int position, View view);
}
