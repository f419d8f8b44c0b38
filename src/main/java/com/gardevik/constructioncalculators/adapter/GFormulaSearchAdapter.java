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

import java.util.List;

/**
 * Rows of formula search results: icon and name, the name gold for VIP formulas. The list given
 * to the constructor is shown by reference.
 */
public class GFormulaSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<GFormula> mFormulas;

	public GFormulaSearchAdapter(List<GFormula> data, Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFormulas = data;
	}

	@Override
	public int getCount() {
		return mFormulas == null ? 0 : mFormulas.size();
	}

	@Override
	public GFormula getItem(int position) {
		return mFormulas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_search, null);
			holder.mTvFormula = (TextView) convertView.findViewById(R.id.formula_search);
			holder.mImgFormulas = (ImageView) convertView.findViewById(R.id.imgFormulas);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GFormula formula = mFormulas.get(position);
		holder.mTvFormula.setText(formula.getName());
		// Set in both branches, since a recycled row keeps the color of its previous item.
		if (formula.isFVip()) {
			holder.mTvFormula.setTextColor(mContext.getResources().getColor(R.color.gold_yellow));
		} else {
			holder.mTvFormula.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		holder.mImgFormulas.setBackgroundResource(formula.getIcon());
		return convertView;
	}

	public class ViewHolder {
		public TextView mTvFormula;
		public ImageView mImgFormulas;
	}
}
