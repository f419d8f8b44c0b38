package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.jauker.widget.BadgeView;

import java.util.List;

/**
 * Grid of icons with a name and a badge. The data comes from a GridViewportAdapter, asked for its
 * list every time the grid needs it; each cell is made by the adapter and filled through a
 * ViewHolder. Inside a ScrollView the grid takes the full height of its rows.
 */
public class GGridView extends GridView {

    private BaseAdapter mAdapter;

    public GGridView(Context context) {
        super(context);
    }

    public GGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Supplies the grid's items and cells.
     */
    public interface GridViewportAdapter<T> {
        /** The items, read anew on every request; null means none. */
        List<T> getDateSource();

        /** A new cell view; the icon is the ImageView R.id.iv_item (or the first ImageView), the name its first TextView. */
        View getContentView(Context context);

        /** Shows item in the cell of holder. */
        void changeView(Context context, T item, int position, ViewHolder holder);
    }

    public interface OnClickItemListener {
        /** adapter.getItem(position) is the item tapped. */
        void onItemClick(BaseAdapter adapter, int position);
    }

    /**
     * The views of one cell; the badge lies over the icon.
     */
    public static class ViewHolder {
        private final ImageView mImage;
        private final TextView mText;
        private final BadgeView mBadgeView;

        ViewHolder(View contentView) {
            View image = contentView.findViewById(R.id.iv_item);
            mImage = image instanceof ImageView ? (ImageView) image : findFirst(contentView, ImageView.class);
            mText = findFirst(contentView, TextView.class);
            mBadgeView = new BadgeView(contentView.getContext());
            if (mImage != null && mImage.getParent() instanceof ViewGroup) {
                mBadgeView.setTargetView(mImage);
            }
        }

        public ImageView image() {
            return mImage;
        }

        public TextView text() {
            return mText;
        }

        public BadgeView badgeView() {
            return mBadgeView;
        }

        private static <V extends View> V findFirst(View view, Class<V> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    V found = findFirst(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    public <T> void setGridViewAdapter(final GridViewportAdapter<T> viewportAdapter) {
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                List<T> items = viewportAdapter.getDateSource();
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                return viewportAdapter.getDateSource().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = viewportAdapter.getContentView(getContext());
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                viewportAdapter.changeView(getContext(), (T) getItem(position), position, holder);
                return convertView;
            }
        };
        setAdapter(mAdapter);
    }

    public void setGridViewOnClickItemListener(final OnClickItemListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(mAdapter, position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInScrollView()) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isInScrollView() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollView) {
                return true;
            }
        }
        return false;
    }
}
