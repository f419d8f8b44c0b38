package com.gardevik.constructioncalculators.autoui;

import android.content.Context;

import java.util.ArrayList;

public class UiDescriptorOfVHTableView extends UiDescriptor {
	public UiDescriptorOfVHTableView(String label) {
		super(label);
		// Every constructor sets the same type code, 106.
		type = 106;
	}

	protected String rowExp = null;
	protected String colExp = null;
	protected String row_format = null;
	protected String col_format = null;
    protected  String [] columnTitles = null;
    protected  String [] rowTitles = null;
    protected ArrayList<String> titleData = null;

	// 以公式数据构建TABLE
	public UiDescriptorOfVHTableView(String rowExp, String colExp,
			String row_format, String col_format,
			GVHTableView.IVHTableCallBack callback) {
		super("");
		type = 106;
		this.rowExp = rowExp;
		this.colExp = colExp;
		this.row_format = row_format;
		this.col_format = col_format;
		this.callback = callback;
		bShowFirstColumn = true;
	}

	public UiDescriptorOfVHTableView(String label, String[] rows,
			String[] columns, GVHTableView.IVHTableCallBack callback) {
		super(label);
		type = 106;
		this.columnTitles = columns;
		this.rowTitles = rows;
		this.callback = callback;
	}

	protected GVHTableView.IVHTableCallBack callback;
    protected ArrayList<ArrayList<String>> contentData = null;

    public void setContentData(ArrayList<ArrayList<String>> ContentData) {
        this.contentData = ContentData;
    }


    public void setTitleDate(String [] Data){

       // Each call replaces the previous title list with a fresh list of the array's elements; a
       // null array throws NullPointerException.
       titleData = new ArrayList<>();

       for (String data:Data){
           titleData.add(data);
       }
    }

	@Override
	public GBaseControlView generateView(Context ctx) {
		return new GVHTableView(ctx, this);
	}
    /**
     * Field initializers run before any constructor body, so a constructor's assignment or a later
     * setter call sets the final value.
     */
    private boolean bShowFirstColumn = true;
    private int minWidth = 35;

    public void setMinWidth(int width){
        this.minWidth = width;
    }

    public void setShowFirstColumn(boolean show){
        bShowFirstColumn = show;
    }
    public boolean isShowFirstColumn(){
        return bShowFirstColumn;
    }
    public int getMinWidth(){
        return minWidth;
    }
}
