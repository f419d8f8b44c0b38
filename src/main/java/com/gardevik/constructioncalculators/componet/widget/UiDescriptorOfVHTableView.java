/*
 * Describes a table widget built in one of two ways: from row and column expressions with their
 * formats, or from fixed row and column titles. A callback, optional content and title data, a
 * first-column flag and a minimum width are kept for GVHTableView, which generateView builds from
 * this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import java.util.ArrayList;

public class UiDescriptorOfVHTableView extends UiDescriptor {

    public UiDescriptorOfVHTableView(String name) {
        super(name);
        this.type = 106;
    }

    /**
     * Expression form: the base label is empty, the expressions and formats drive the table, and
     * the first column is shown.
     */
    public UiDescriptorOfVHTableView(String row, String col, String row_format, String col_format, GVHTableView.IVHTableCallBack callback) {
        super("");
        this.type = 106;
        this.rowExp = row;
        this.colExp = col;
        this.row_format = row_format;
        this.col_format = col_format;
        this.callback = callback;
        this.bShowFirstColumn = true;
    }

    /**
     * Null unless the expression constructor is used.
     */
    protected String rowExp = null;
    protected String colExp = null;
    protected String row_format = null;
    protected String col_format = null;

    /**
     * Null unless the title constructor is used.
     */
    protected String[] columnTitles = null;
    protected String[] rowTitles = null;
    protected ArrayList<String> titleData = null;
    protected ArrayList<ArrayList<String>> contentData = null;
    protected GVHTableView.IVHTableCallBack callback;
    private boolean bShowFirstColumn = true;
    /**
     * Defaults to 35 until setMinWidth changes it.
     */
    private int minWidth = 35;


    /**
     * Title form: fixed titles and callback, while the expression fields stay null.
     */
    public UiDescriptorOfVHTableView(String name, String[] rowTitles, String[] columnTitles, GVHTableView.IVHTableCallBack callback) {
        super(name);
        this.type = 106;
        this.columnTitles = columnTitles;
        this.rowTitles = rowTitles;
        this.callback = callback;
    }

    /**
     * The lists are kept by reference, not copied.
     */
    public void setContentData(ArrayList<ArrayList<String>> data) {
        this.contentData = data;
    }

    /**
     * Builds a new list on each call, replacing earlier titles; a null array throws
     * NullPointerException in the loop.
     */
    public void setTitleDate(String[] data) {
        titleData = new ArrayList<String>();
        for (String titleWord : data) {
            titleData.add(titleWord);
        }
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GVHTableView(context, this);
    }

    public void setMinWidth(int count) {
        this.minWidth = count;
    }

    public void setShowFirstColumn(boolean isShowFirstColumn) {
        this.bShowFirstColumn = isShowFirstColumn;
    }

    public boolean isShowFirstColumn() {
        return this.bShowFirstColumn;
    }

    public int getMinWidth() {
        return this.minWidth;
    }
}
