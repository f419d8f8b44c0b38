/*
 * Renders a list of coordinates, each row showing its one-based number, its X and Y values, and
 * edit, delete and drag-handle controls. The adapter keeps the caller's list by reference, so
 * remove and insert change that list directly and then refresh the view. Edit and delete clicks
 * are passed on by position to an ICoordEditor set through setCoordEditorListener; with no
 * listener set they do nothing.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data_structure.Coordinate;

import java.util.List;

public class GDragCoordListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Shared with the caller rather than copied, so changes made on either side appear in the
     * other.
     */
    List<Coordinate> mItems;

    public GDragCoordListAdapter(Context context, List<Coordinate> items) {
        super();
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void remove(int position) {
        // A null list or an out-of-range position is ignored without refreshing.
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return;
        }
        mItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * No bounds check here: position must lie from 0 to the list size inclusive, or List.add
     * throws IndexOutOfBoundsException.
     */
    public void insert(Coordinate item, int position) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Coordinate item = mItems.get(position);
        ViewHolder holder;
        // A new row inflates its views once and caches them in a ViewHolder tag; a recycled row
        // reuses that cache.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_drag_coord, null);

            holder.number = (TextView) convertView.findViewById(R.id.tvNum);
            holder.xCoord = (TextView) convertView.findViewById(R.id.tvXCoord);
            holder.yCoord = (TextView) convertView.findViewById(R.id.tvYCoord);
            holder.editBtn = (ImageButton) convertView.findViewById(R.id.editBtn);
            holder.imgDrag = (ImageView) convertView.findViewById(R.id.drag_handle);
            holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String x = String.valueOf(item.x());
        String y = String.valueOf(item.y());

        // The shown number is one-based, so position 0 reads "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.xCoord.setText(String.format("X=%s", x));
        holder.yCoord.setText(String.format("Y=%s", y));
        // Listeners are set again on every bind so a recycled row reports the position it now
        // shows, not the one it was first created for.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCoordEditor != null) {
                    mCoordEditor.onEditItem(position);
                }
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCoordEditor != null) {
                    mCoordEditor.onDeleteItem(position);
                }
            }
        });
        // With a single item there is nothing to reorder, so the drag handle is hidden but keeps
        // its space.
        holder.imgDrag.setVisibility(getCount() == 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView number;
        TextView xCoord;
        TextView yCoord;
        ImageButton editBtn;
        ImageView imgDrag;
        ImageButton deleteBtn;
    }

    public interface ICoordEditor {
        void onEditItem(int item);

        void onDeleteItem(int item);
    }

    /**
     * Receives edit and delete clicks; null until setCoordEditorListener is called.
     */
    ICoordEditor mCoordEditor;

    public void setCoordEditorListener(ICoordEditor editor) {
        mCoordEditor = editor;
    }
}
