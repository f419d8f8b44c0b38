/*
 * Binds database cursor rows to list rows laid out by a GTableQueryViewAdapter. newView wraps a
 * fresh row of per-field text cells in a 50dp-high container, and bindView fills each cell, which
 * it finds by its field-name tag, from the cursor column of the same name.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class GTableQueryCursorAdapter extends CursorAdapter {

    GTableQueryViewAdapter mHardwareView;
    public GTableQueryCursorAdapter(Context context, Cursor c,GTableQueryViewAdapter view) {
        super(context, c, 0);
        mHardwareView = view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Each field name must be both a cell tag set by getListView and a column name in the
        // cursor. Values are read as strings.
        for (String field : mHardwareView.getFields()) {
            TextView tv = (TextView) view.findViewWithTag(field);
            String value = cursor.getString(cursor.getColumnIndex(field));
            tv.setText(value);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        int heightPx = GScreenAdapter.instance().dip2px(50);

        LinearLayout parent = new LinearLayout(context);
        LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
        parent.addView(mHardwareView.getListView(context),parentLp);
        return parent;
    }
}
