/*
 * A full-width popup window holding a ListView whose rows and data come from a caller-supplied
 * PopuwinAdapter. Each time the popup is shown, the inner list adapter re-reads the data source.
 * The popup height is then worked out by measuring every row plus the dividers and is capped at a
 * third of the screen height, and the window appears at the bottom of the parent view. Row clicks
 * are passed to the registered OnItemClickListener with the item and its position.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗口
 */
public class GTableQueryPopuwin<T> extends PopupWindow {
    private Context mContext;
    private PopupWindowViewListAdapter<T> mListAdapter;
    private ListView mListview;
    private View mParantView;

    /**
     * getDateSource may return null, in which case refresh keeps the previous list. getContentView
     * builds one row view per call.
     */
    public interface PopuwinAdapter<T> {
        List<T> getDateSource();
        View getContentView(Context context, Object item);
    }

    public interface OnItemClickListener {
        void setOnItemClick(Object item, int position);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The context must be an Activity, because both showPopwin methods cast it to one to read the
     * screen height.
     */
    public GTableQueryPopuwin(final Context context,
                              View parent, PopuwinAdapter contentAdapter) {
        mParantView = parent;
        mContext = context;
        LayoutInflater Inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = Inflater.inflate(
                R.layout.popwin_hardwarequery, null);
        setContentView(contentView);
        mListview = (ListView) contentView.findViewById(R.id.hardwarelistview);
        mListAdapter = new PopupWindowViewListAdapter<T>();
        mListAdapter.setContentAdapter(contentAdapter);
        mListview.setAdapter(mListAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.setSelected(true);
                // The listener is optional; with none registered, a click only marks the row as
                // selected.
                if(mOnItemClickListener != null)
                    mOnItemClickListener.setOnItemClick(
                            mListAdapter.getItem(i), i);
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Together with the outside-touchable flag and the non-null background drawable set below,
        // this lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The inflated layout must define a background for this call. Alpha 60 out of 255 makes it
        // mostly transparent.
        contentView.getBackground().setAlpha(60);
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

    public void showPopwin() {
        mListAdapter.refresh();
        int height = calcListViewHeight(mListview, mListAdapter);
        int Maxheight = GScreenAdapter.instance().getScreenHeight((Activity) mContext)/3;
        // Example: on a 1920px-high screen the cap is 640px, so 10 rows of 120px (1200px) are
        // shown at 640px and the list scrolls.
        setHeight(height>Maxheight?Maxheight:height);
        setAnimationStyle(R.style.popWindow_animation);
        showAtLocation(mParantView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as showPopwin() but with offsets. With bottom gravity a positive y raises the popup
     * above the bottom edge.
     */
    public void showPopwin(int x,int y) {
        mListAdapter.refresh();
        int height = calcListViewHeight(mListview, mListAdapter);
        int Maxheight = GScreenAdapter.instance().getScreenHeight((Activity) mContext)/3;
        setHeight(height>Maxheight?Maxheight:height);
        setAnimationStyle(R.style.popWindow_animation);
        showAtLocation(mParantView, Gravity.BOTTOM, x, y);
    }

    /**
     * measure(0, 0) passes unspecified specs, so each row reports its natural height. Example:
     * three 80px rows with 2px dividers give 240 + 2 × 2 = 244. A null adapter gives 0.
     */
    public int calcListViewHeight(ListView listview, BaseAdapter adapter) {
        int height = 0, len;
        if (adapter != null) {
            len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = adapter.getView(i, null, listview);
                listItem.measure(0, 0);
                height += listItem.getMeasuredHeight(); //统计所有子项的总高度
            }
            // There are count - 1 dividers between rows. With no rows no divider height is added.
            height += listview.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            return height;
        }
        return height;
    }


    class PopupWindowViewListAdapter<T> extends BaseAdapter {
        PopuwinAdapter contentAdapter;
        List<T> dataSource = new ArrayList<>();

        public void setContentAdapter(PopuwinAdapter contentAdapter) {
            this.contentAdapter = contentAdapter;
            refresh();
        }

        /**
         * Called by setContentAdapter and before each show, so the list reflects the current data
         * source.
         */
        public void refresh() {
            if (contentAdapter.getDateSource() != null) {
                dataSource = contentAdapter.getDateSource();
                notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click handling relies on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a new row is built on every call, including each
            // measurement in calcListViewHeight.
            return contentAdapter.getContentView(mContext,getItem(position));
        }
    }

}
