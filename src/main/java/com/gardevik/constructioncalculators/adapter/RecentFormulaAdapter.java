/*
 * Feeds the recent-formula list view from RecentFormulaStorage. The constructor loads the current
 * list and subscribes as an observer, and each storage notification reloads the list and redraws
 * it. unbind removes the subscription; bind and unbind both act on the shared storage singleton.
 */
package com.gardevik.constructioncalculators.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 为最近使用公式列表提供适配器接口,观察最近使用公式列表,如果列表变化,则刷新数据源.
 */
public class RecentFormulaAdapter extends BaseAdapter implements Observer {
    private Context mContext;
    /**
     * Replaced as a whole by refresh and never edited in place here.
     */
    private List<GFormula> mData;

    @Override
    public int getCount() {
        return mData.size();
    }

    public void bind() {
        RecentFormulaStorage.getInstance().addObserver(this);
    }

    public void unbind() {
        RecentFormulaStorage.getInstance().deleteObserver(this);
    }

    @Override
    public Object getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    public void refresh() {
        mData = RecentFormulaStorage.getInstance().getRecentOpenedFormulas();
        notifyDataSetChanged();
    }

    public RecentFormulaAdapter(Context context) {
        super();
        mContext = context;
        // Loads the list before subscribing, so getCount has data from the start.
        refresh();
        bind();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recentformula, null);

            holder.name = (TextView) convertView.findViewById(R.id.textView1);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.Thumbnail);
            // The inflated thumbnail's own scale type is saved so that recycled rows can return to
            // it.
            holder.defaultScaleType = holder.thumbnail.getScaleType();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GFormula formula = mData.get(position);
        String formulaName = formula.getName();

        // A recycled row keeps its last scale type, so both branches set it: a formula with id
        // above 0 gets CENTER_INSIDE, and id 0 or below gets the saved default.
        if (formula.getId() > 0) {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.thumbnail.setScaleType(holder.defaultScaleType);
        }
        holder.thumbnail.setImageResource(formula.getIcon());
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.name.setText(formulaName);
        return convertView;
    }

    @Override
    public void update(Observable observable, Object data) {
        refresh();
    }

    class ViewHolder {
        TextView name;
        ImageView thumbnail;
        ImageView.ScaleType defaultScaleType;
    }
}
