package com.gardevik.constructioncalculators.componet.view.VHTable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格控件
 * A table with a fixed title row. The title row and the content scroll sideways together, and the
 * first column and the content scroll up and down together. Unless setFirstColumnIsMove(true),
 * the first column stays in place while the other columns scroll sideways. Every column gets the
 * width of its widest cell (spread over the view when the table is narrower than it), and every
 * row the height of its highest cell, so the fixed and the moving parts line up.
 */
public class VHTableView extends LinearLayout {
    private static final int TITLE_BACKGROUND = Color.parseColor("#e6e6e6");

    private VHBaseAdapter mAdapter;
    private boolean mFirstColumnIsMove = false;

    /** cells by column, title first */
    private List<List<View>> mColumnCells = new ArrayList<List<View>>();
    private int[] mNaturalWidths = new int[0];
    private int mFixedColumns = 0;

    public VHTableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * True lets the first column scroll sideways with the others; false keeps it fixed.
     */
    public void setFirstColumnIsMove(boolean isMove) {
        if (mFirstColumnIsMove != isMove) {
            mFirstColumnIsMove = isMove;
            if (mAdapter != null) {
                buildTable();
            }
        }
    }

    public void setAdapter(VHBaseAdapter adapter) {
        mAdapter = adapter;
        buildTable();
    }

    private void buildTable() {
        removeAllViews();
        mColumnCells.clear();
        if (mAdapter == null) {
            mNaturalWidths = new int[0];
            return;
        }
        Context context = getContext();
        int columns = mAdapter.getContentColumn();
        int rows = mAdapter.getContentRows();
        mFixedColumns = (mFirstColumnIsMove || columns == 0) ? 0 : 1;
        for (int c = 0; c < columns; c++) {
            mColumnCells.add(new ArrayList<View>());
        }

        // 标题行: fixed title cell + title cells that scroll sideways
        LinearLayout titleLine = new LinearLayout(context);
        titleLine.setOrientation(HORIZONTAL);
        titleLine.setBackgroundColor(TITLE_BACKGROUND);
        LinearLayout titleFixed = new LinearLayout(context);
        titleFixed.setOrientation(HORIZONTAL);
        SyncHorizontalScrollView titleScroll = new SyncHorizontalScrollView(context);
        LinearLayout titleMoving = new LinearLayout(context);
        titleMoving.setOrientation(HORIZONTAL);
        titleScroll.addView(titleMoving);
        titleLine.addView(titleFixed);
        titleLine.addView(titleScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // 内容: fixed first column + rows that scroll sideways, both inside one vertical scroll
        ScrollView bodyScroll = new ScrollView(context);
        LinearLayout bodyLine = new LinearLayout(context);
        bodyLine.setOrientation(HORIZONTAL);
        LinearLayout bodyFixed = new LinearLayout(context);
        bodyFixed.setOrientation(VERTICAL);
        SyncHorizontalScrollView bodyHScroll = new SyncHorizontalScrollView(context);
        LinearLayout bodyRows = new LinearLayout(context);
        bodyRows.setOrientation(VERTICAL);
        bodyHScroll.addView(bodyRows);
        bodyLine.addView(bodyFixed);
        bodyLine.addView(bodyHScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bodyScroll.addView(bodyLine);

        titleScroll.setPartner(bodyHScroll);
        bodyHScroll.setPartner(titleScroll);

        // 标题
        List<View> titleCells = new ArrayList<View>();
        for (int c = 0; c < columns; c++) {
            View title = mAdapter.getTitleView(c, c < mFixedColumns ? titleFixed : titleMoving);
            titleCells.add(title);
            mColumnCells.get(c).add(title);
        }
        sizeRow(titleCells);
        for (int c = 0; c < columns; c++) {
            (c < mFixedColumns ? titleFixed : titleMoving).addView(titleCells.get(c));
        }

        // 内容行
        for (int r = 0; r < rows; r++) {
            final int row = r;
            final LinearLayout rowMoving = new LinearLayout(context);
            rowMoving.setOrientation(HORIZONTAL);
            List<View> rowCells = new ArrayList<View>();
            for (int c = 0; c < columns; c++) {
                View cell = mAdapter.getTableCellView(r, c, null,
                        c < mFixedColumns ? bodyFixed : rowMoving);
                rowCells.add(cell);
                mColumnCells.get(c).add(cell);
            }
            sizeRow(rowCells);
            View.OnClickListener rowClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.OnClickContentRowItem(row, rowMoving);
                }
            };
            for (int c = 0; c < columns; c++) {
                View cell = rowCells.get(c);
                if (c < mFixedColumns) {
                    bodyFixed.addView(cell);
                    cell.setOnClickListener(rowClick);
                } else {
                    rowMoving.addView(cell);
                }
            }
            rowMoving.setOnClickListener(rowClick);
            bodyRows.addView(rowMoving);
        }

        // 列宽 = 该列最宽的单元格
        mNaturalWidths = new int[columns];
        for (int c = 0; c < columns; c++) {
            int width = 0;
            for (View cell : mColumnCells.get(c)) {
                width = Math.max(width, cell.getMeasuredWidth());
            }
            mNaturalWidths[c] = width;
            applyColumnWidth(c, width);
        }

        addView(titleLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bodyScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Measures the cells of one row and gives them all the height of the highest one.
     */
    private void sizeRow(List<View> cells) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (View cell : cells) {
            if (cell.getLayoutParams() == null) {
                cell.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
            cell.measure(unspecified, unspecified);
            height = Math.max(height, cell.getMeasuredHeight());
        }
        for (View cell : cells) {
            ViewGroup.LayoutParams lp = cell.getLayoutParams();
            lp.height = height;
        }
    }

    private void applyColumnWidth(int column, int width) {
        for (View cell : mColumnCells.get(column)) {
            if (cell.getLayoutParams().width != width) {
                cell.getLayoutParams().width = width;
                // The containers between the cell and the table are measured again, not served
                // from their last measure.
                for (View v = cell; v != null && v != this; v = (View) v.getParent()) {
                    v.forceLayout();
                    if (!(v.getParent() instanceof View)) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A table narrower than the view is spread over the whole width, in proportion to the
        // natural column widths; a wider one keeps them and scrolls.
        int columns = mNaturalWidths.length;
        if (columns > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int natural = 0;
            for (int w : mNaturalWidths) {
                natural += w;
            }
            int used = 0;
            for (int c = 0; c < columns; c++) {
                int width = mNaturalWidths[c];
                if (natural > 0 && natural < available) {
                    width = (c == columns - 1) ? available - used
                            : mNaturalWidths[c] * available / natural;
                }
                used += width;
                applyColumnWidth(c, width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A horizontal scroll view that moves its partner to the same position.
     */
    private static class SyncHorizontalScrollView extends HorizontalScrollView {
        private HorizontalScrollView mPartner;

        SyncHorizontalScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        void setPartner(HorizontalScrollView partner) {
            mPartner = partner;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mPartner != null && mPartner.getScrollX() != l) {
                mPartner.scrollTo(l, mPartner.getScrollY());
            }
        }
    }
}
