/*
 * Turns a list of category, unit or digit models into button cells for the converter grids,
 * styling each cell by the item's runtime type. The caller must set both the data list and the
 * grid before the grid lays out. getCount reads the list, and getView sizes each cell from the
 * grid's measured height.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.util.List;

public class UnitGridViewAdapter<T> extends BaseAdapter {

	LayoutInflater infalter;
	private Context context;
	private List<T> datasource;
	private GridView gridview;
	// 布局id
	int itemlayoutid;

	public UnitGridViewAdapter(Context context, int itemlayoutid) {
		this.context = context;
		this.infalter = LayoutInflater.from(context);
		this.itemlayoutid = itemlayoutid;
	}

	/**
	 * Keeps the given list itself; the activity changes item flags in place, then calls
	 * notifyDataSetChanged.
	 */
	public void setDataSource(List<T> ds) {
		datasource = ds;
	}

	public List<T> getDateSource() {
		return datasource;
	}

	public void setGridView(GridView gv) {
		gridview = gv;
	}

	@Override
	public int getCount() {
		return datasource.size();
	}

	@Override
	public T getItem(int position) {
		return datasource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	class ViewHolder {
		public UnitButton label;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New cells are inflated once and keep their button in a ViewHolder tag; recycled cells
		// reuse it without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(itemlayoutid,
					null);
			holder.label = (UnitButton) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 每个单元格高度为网格高度的四分之一
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				gridview.getMeasuredHeight() / 4);
		// A grid measured at 800px gives 200px cells, and UnitGridView draws its borders on the
		// same quarter-height rows.
		convertView.setLayoutParams(param);
		T item = datasource.get(position);
		if (item instanceof UnitConst.UnitKindModel) {
			UnitConst.UnitKindModel model = (UnitConst.UnitKindModel) item;
			holder.label.setText(model.name);
			holder.label.setButtonSize(GScreenAdapter.instance()
					.sp2px(5.0F));
			String backgroudColor;
			// A selected category gets an orange background, white text and its selected icon; the
			// others get light grey, grey text and the unselected icon.
			if (model.bSelect) {
				backgroudColor = "#fc7a31";
			}
			else {
				backgroudColor = "#f5f6f6";
			}
			String textColor;
			if (model.bSelect) {
				textColor = "#ffffff";
			}
			else {
				textColor = "#82858b";
			}
			holder.label.setBackgroundColor(Color
					.parseColor(backgroudColor));
			holder.label.setTextColor(Color.parseColor(textColor));
			int iconRes = model.bSelect ? model.icon_select : model.icon_noselect;
			
			Drawable drawableTop = context.getResources().getDrawable(iconRes);
			holder.label.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
			
		} else if (item instanceof Unit.UnitNode) {
			// Unit nodes only set their name.
			Unit.UnitNode node = (Unit.UnitNode) item;
			holder.label.setText(node.name);
		} else if (item instanceof UnitConst.DigitModel) {
			UnitConst.DigitModel model = (UnitConst.DigitModel) item;
			// Keys 0–11 get a larger button size, while keys 12–15 get the function-key selector
			// and dark text.
			if ((model.keyid >= 0) && (model.keyid <= 11)) {
				holder.label.setButtonSize(GScreenAdapter.instance()
						.sp2px(10.0F));
			}
			if ((model.keyid >= 12) && (model.keyid <= 15)) {
				holder.label.setBackgroundResource(R.drawable.unit_button_selector); 
				holder.label.setTextColor(Color.parseColor("#333333"));
			}
			holder.label.setText(model.name);
		}
		return convertView;
	}
}
