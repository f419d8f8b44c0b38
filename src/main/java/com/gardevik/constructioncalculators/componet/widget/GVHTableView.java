/*
 * Shows calculation results as a table once the panel has computed. afterCalculate assembles
 * titles and rows from the descriptor in three ways, applied in turn: row and column counts read
 * from two expressions, fixed row and column titles, or ready-made lists. The first two append to
 * the same lists and the third replaces them. Cell values in the first two come from the
 * descriptor's callback with the panel's parameter container. clear hides the table, and
 * updateTableView shows it again with a fresh adapter.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.VHTable.VHTableView;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;

public class GVHTableView extends GBaseControlView {
	VHTableView mTableView;
	
	public GVHTableView(Context context, UiDescriptor ui) {
		super(context, ui);
	}
	
	@Override
	public void setupUi(){
		if(!StringUtils.isEmpty(this.Uid().getLabel())){
			this.addView(this.getLabelLayout(false));
			this.setOriention(LinearLayout.VERTICAL);
		}
		
		LayoutInflater li = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout is added to mBaseLayout, and the returned view is
		// mBaseLayout itself, which is then searched for the table.
		ViewGroup viewGroup = (ViewGroup) li.inflate(R.layout.hvtable_view, this.mBaseLayout, true);
		this.mTableView = (VHTableView)viewGroup.findViewById(R.id.vht_table);		
		this.mTableView.setFirstColumnIsMove(!Uid().isShowFirstColumn());
	}
	
	public void updateTableView(ArrayList<String> titleData,ArrayList<ArrayList<String>> dataList)
	{
		this.mTableView.setVisibility(View.VISIBLE);
		
		GVHTableAdapter tableAdapter = new GVHTableAdapter(this.mContext,titleData, dataList);
		tableAdapter.setMinWidth(Uid().getMinWidth());
		tableAdapter.setShowFirstColumn(Uid().isShowFirstColumn());
		this.mTableView.setAdapter(tableAdapter);
	}
	
	public interface IVHTableCallBack{		
		String getTableCellValue(int row,int col,GParamsContainer container);
	}
	
	public UiDescriptorOfVHTableView Uid(){
		return (UiDescriptorOfVHTableView)mUiDescriptor;
	}
	
	@Override
	public void afterCalculate(){
		super.afterCalculate();
		ArrayList<String> titleData = new ArrayList<String>();
		ArrayList<ArrayList<String>> contentData = new ArrayList<ArrayList<String>>();
		
		if(!StringUtils.isEmpty(Uid().rowExp) && !StringUtils.isEmpty(Uid().colExp))
		{
			// Without a callback no table is built, and the table keeps its previous content.
			if(Uid().callback == null)
				return;
			
			// 1. 获取行列信息
			Double dRowCount = (Double) this.getPanelView().getParamsContainer()
					.getValue(Uid().rowExp);
			Double dColCount = (Double) this.getPanelView().getParamsContainer()
					.getValue(Uid().colExp);
			
			// Both expressions must yield Double values; if either is missing, the update stops.
			if(dRowCount == null || dColCount == null)
				return;
			
			int row = dRowCount.intValue();
			int col = dColCount.intValue();
			
			// 2.赋初值
			titleData.add("编号");
			for (int i = 1; i <= col; i++) {
				titleData.add(String.format(Uid().col_format, i));
			}

			// Rows run from 0 to row inclusive and columns from 0 to col, so row=2, col=3 gives 4
			// titles and 3 rows of 4 cells: cell 0 from row_format, cells 1 to 3 from the
			// callback.
			for (int j = 0; j <= row; j++) 
			{
				ArrayList<String> contentRowData = new ArrayList<String>();
				for (int k = 0; k <= col; k++) {
					if (k == 0) {
						contentRowData.add(String.format(Uid().row_format, j));
					} else {
						contentRowData.add(Uid().callback.getTableCellValue(j, k,getPanelView().getParamsContainer()));
					}
				}
				
				contentData.add(contentRowData);
			}
			
		}
		
		if(Uid().rowTitles!=null && Uid().columnTitles!=null)
		{
		
			if(Uid().callback == null)
				return;
			
			// 1. 获取行列信息
			int row = Uid().rowTitles.length;
			int col = Uid().columnTitles.length;
			boolean bShowFirstColumn = Uid().isShowFirstColumn();
			
			// 2.赋初值
			if(bShowFirstColumn)
				titleData.add("编号");
			for(String c:Uid().columnTitles)
			{
				titleData.add(c);
			}
			
			// With the first column shown, k runs 0..col, cell 0 is the row title and the callback
			// sees k from 1. With it hidden, k runs 0..col-1 and the callback sees k from 0. Three
			// column titles thus give 4 or 3 cells per row.
			int colCount = bShowFirstColumn? col:col-1;
			for (int j = 0; j < row; j++) 
			{
				ArrayList<String> contentRowData = new ArrayList<String>();
				for (int k = 0; k <= colCount; k++) {
					if (k == 0 && bShowFirstColumn) {
						contentRowData.add(Uid().rowTitles[j]);
					} else {
						contentRowData.add(Uid().callback.getTableCellValue(j, k,getPanelView().getParamsContainer()));
					}
				}
				
				contentData.add(contentRowData);
			}		
			
		}
		
		if(Uid().titleData!=null && Uid().contentData!=null)
		{
			titleData = Uid().titleData;
			contentData = Uid().contentData;
		}

		this.updateTableView(titleData,contentData);
	}

	@Override
	public void clear() {
		super.clear();
		this.mTableView.setVisibility(View.GONE);
	}
}
