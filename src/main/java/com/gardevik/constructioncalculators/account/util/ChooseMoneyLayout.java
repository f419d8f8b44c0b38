/*
 * Shows purchasable products as a grid of selectable cards and reports the chosen one. Callers
 * pass the list with setNumberData and pick a row with setDefaultPositon, which stores a 1-based
 * choice and rebinds the grid. MyAdapter.getView then checks the matching card, shows its marker
 * and calls the listener with that product's id and price. Tapping a card's checkbox goes through
 * the same setDefaultPositon path, and the last card always carries the recommend image.
 */
package com.gardevik.constructioncalculators.account.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

import java.util.ArrayList;

public class ChooseMoneyLayout extends GridView {

    private ArrayList<GProductsModel> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private MyAdapter adapter;
    private Context mContext;
    /**
     * 1-based index of the chosen row; -1 or 0 matches no row, since getView compares it with
     * position + 1.
     */
    int defaultChoose = -1;
    private onChoseMoneyListener listener;

    public ChooseMoneyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setData();
    }

    private void setData() {
        mInflater = LayoutInflater.from(getContext());
        adapter = new MyAdapter();
        this.setAdapter(adapter);
    }

    /**
     * Replaces the list without notifying the adapter; the new rows appear on the next rebind,
     * such as the one setDefaultPositon triggers.
     */
    public void setNumberData(ArrayList<GProductsModel> list) {
        this.list = list;
    }

    /**
     * Expects a 1-based position: 1 selects the first row.
     */
    public void setDefaultPositon(int position) {
        defaultChoose = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so the size is shifted right by 2 to
        // fit; AT_MOST with this bound lets the grid measure the full height of all its rows
        // instead of being capped by the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface onChoseMoneyListener {
        void chooseMoney(String productId, String money);
    }

    public void setOnChoseMoneyListener(onChoseMoneyListener listener) {
        this.listener = listener;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyViewHolder holder;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = mInflater.inflate(R.layout.product_list_item,
                        parent,
                        false);
                holder.cBMoneyPay = (CheckBox) convertView.findViewById(R.id.money_pay_cb);
                holder.tvProductName = (TextView) convertView.findViewById(R.id.product_name);
                holder.tvPricePerMonth = (TextView) convertView.findViewById(R.id.price_permonth);
                holder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.original_price);
                holder.tvProductIntro = (TextView) convertView.findViewById(R.id.product_intro);
                holder.imgPayChoose = (ImageView) convertView.findViewById(R.id.img_paychoose);
                holder.imgRecommend = (ImageView) convertView.findViewById(R.id.img_recommend);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            holder.tvProductName.setText(list.get(position).getProductName());
            char rmb = 165;
            // Builds the prefix character, then the price in large bold orange, then the unit;
            // e.g. price 30 shows the prefix, a big orange 30 and 元.
            String textStr = String.valueOf(rmb) + "<big><strong><font color=\"#F06001\">" + list.get(position).getPrice() + "</font></strong></big>元";
            holder.tvPricePerMonth.setText(Html.fromHtml(textStr));
            holder.tvOriginalPrice.setText("(原价" + String.valueOf(rmb) + list.get(position).getOriginalPrice() + "元)");
            // ORs strike-through into the existing paint flags so the others are kept; it is
            // applied on every bind, including to recycled views.
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.cBMoneyPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts to the 1-based form: tapping the third card (position 2) stores 3,
                    // and the rebind checks that card.
                    setDefaultPositon(position + 1);

                }
            });

            // The listener is called on every bind of the chosen row, so it fires again on each
            // rebind or scroll back into view, not only on taps.
            if (list != null && (position + 1) == defaultChoose) {
                holder.cBMoneyPay.setChecked(true);
                holder.imgPayChoose.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.chooseMoney(list.get(position).getProductId(), list.get(position).getPrice());
                }
            } else {
                // Both branches set checked state and visibility because a recycled view may still
                // carry the previous row's state.
                holder.cBMoneyPay.setChecked(false);
                holder.imgPayChoose.setVisibility(View.INVISIBLE);
            }

            // Only the last row, where position + 1 equals the list size, shows the recommend
            // image.
            if ((position + 1) == list.size()) {
                holder.imgRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.imgRecommend.setVisibility(View.INVISIBLE);
            }
            return convertView;

        }

        private class MyViewHolder {
            private CheckBox cBMoneyPay;
            private TextView tvProductName;
            private TextView tvPricePerMonth;
            private TextView tvOriginalPrice;
            private TextView tvProductIntro;
            private ImageView imgPayChoose;
            private ImageView imgRecommend;
        }
    }
}
