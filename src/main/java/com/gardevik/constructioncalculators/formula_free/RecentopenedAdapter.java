/*
 * Binds each GFormula to a recycled row inflated from list_item_recentformula, which holds an icon
 * and a name. A ViewHolder kept in the row's tag saves the two view lookups and the icon's
 * original scale type. Every bind resets the scale type from the formula's id, so a recycled row
 * never keeps the previous formula's setting.
 */
package com.gardevik.constructioncalculators.formula_free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.GFormula;

import java.util.List;

/**
 * Rows of recently opened formulas (icon and name). The list given to the constructor is kept by
 * reference: after the caller changes it, notifyDataSetChanged() shows the change.
 */
public class RecentopenedAdapter extends BaseAdapter {
    private Context mContext;
    private List<GFormula> mData;

    public RecentopenedAdapter(List<GFormula> data, Context context) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled; otherwise the holder is read back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recentformula, null);
            holder.name = (TextView) convertView.findViewById(R.id.textView1);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.Thumbnail);
            // The layout's own scale type, kept so it can be restored later on a recycled row.
            holder.defaultScaleType = holder.thumbnail.getScaleType();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GFormula formula = mData.get(position);
        // Formulas with an id above 0 get CENTER_INSIDE. Ids of 0 or below get the layout default
        // back, which matters when the view last showed a formula with a positive id.
        if (formula.getId() > 0) {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.thumbnail.setScaleType(holder.defaultScaleType);
        }
        holder.thumbnail.setImageResource(formula.getIcon());
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.name.setText(formula.getName());
        return convertView;
    }

    /**
     * Per-row cache stored with setTag, so each row is inflated and looked up only once.
     */
    class ViewHolder {
        TextView name;
        ImageView thumbnail;
        ImageView.ScaleType defaultScaleType;
    }
}
