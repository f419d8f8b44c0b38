/*
 * Describes one query table as parallel arrays of column titles and cursor field names, and builds
 * its views. getHeaderView lays out one title cell per column and getListView one empty cell per
 * field, each in a horizontal row where every cell takes an equal share of the width. Rows with
 * more than five columns use 10sp text instead of 12sp. Cells in list rows are tagged with their
 * field name so that a cursor adapter can find and fill them.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class GTableQueryViewAdapter {
    private String[] mTitles;
    /**
     * Header cells come from mTitles and row cells from mFields, so the two arrays need the same
     * length for the columns to line up.
     */
    private String[] mFields;

    public GTableQueryViewAdapter( String[] titles,String[] fields){
        mTitles = titles;
        mFields = fields;
    }

    public String[] getTitles() {
        return mTitles;
    }

    public String[] getFields() {
        return mFields;
    }

    public View getHeaderView(Context context) {
        int heightPx = GScreenAdapter.instance().dip2px(50);
        LinearLayout parent = new LinearLayout(context);
        parent.setPadding(0,0,0,0);

        LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        int textSize=12;
        if(getTitles().length>5){
            textSize=10;
        }
        parent.setLayoutParams(parentLp);
        for (String title : mTitles) {
            TextView tv = new TextView(context);
            StringBuilder sb = new StringBuilder(title);
            // A title with "(" after its first character gets a line break before it. For example,
            // "Weight(kg)" shows "Weight" over "(kg)". A title starting with "(" is left unchanged
            // because the index must be above 0.
            int index =sb.indexOf("(");
            if(index>0)
                sb.insert(index,"\n");
            tv.setText(sb.toString());
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 0, 0, 0);
            tv.setTextSize(textSize);
            tv.setBackgroundResource(R.drawable.headerview_backgroud);
            // Zero width with weight 1 gives each column an equal share of the row.
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            tvLp.weight = 1;
            parent.addView(tv, tvLp);
        }
        return parent;
    }


    public View getListView(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setBackgroundResource(R.drawable.selector_hardwarelist);
        parent.setPadding(0, 0, 0, 0);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        int textSize=12;

        if(getFields().length>5){
            textSize=10;
        }
        for (String field : mFields) {
            TextView tv = new TextView(context);
            // The tag is what GTableQueryCursorAdapter.bindView looks up with findViewWithTag to
            // fill this cell.
            tv.setTag(field);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.item_backgroud);
            tv.setTextSize(textSize);
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            tvLp.weight = 1;
            parent.addView(tv, tvLp);
        }

        return parent;
    }

}
