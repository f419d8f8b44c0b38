/*
 * Shows the formulas of one category in a grid. The category is chosen by the "INDEX" intent
 * extra, and the category named "焊接" is swapped for a set from the table-query database. Each cell
 * shows the formula's icon and name, gold text for VIP formulas and a "新增" badge for formulas
 * still listed as new. Tapping a cell records it as recent, clears its new mark, refreshes the
 * grid and opens the formula. getResources is overridden so this screen's resources always use a
 * default configuration.
 */
package com.gardevik.constructioncalculators.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.GNewFormulaManager;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_tablequery.TableQueryDbManager;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.GGridView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerActivity2 extends BaseActivity {
	private GFormulaSet mformulaSet;
	private int mPosition = 0;

	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to index 0; an index at or past the number of categories makes the get
			// below throw IndexOutOfBoundsException.
			mPosition = intent.getIntExtra("INDEX", 0);// 如果mPosition没有值返回0
			ArrayList<GFormulaSet> allcategorys = FormulaManager.getInstance().getCategorys();
			mformulaSet = allcategorys.get(mPosition);
			if ("焊接".equals(mformulaSet.getName())) {
				// The set is replaced, so the later "焊接" checks in initViews compare against the
				// replacement set's name.
				mformulaSet = TableQueryDbManager.getInstance().getHanjieFormulaSet();
			}

		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.picker_layout);

		TextView titleTv = (TextView) findViewById(R.id.title);
		TextView backBtn = (TextView) findViewById(R.id.back);

		titleTv.setText(mformulaSet.getName());
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		GGridView gGridView = (GGridView) findViewById(R.id.formulas);

		// Column count: index 0 gives 3 columns, a set named "焊接" gives 3 columns, and any other
		// category gives 2.
		if (mPosition == 0) {
			gGridView.setNumColumns(3);
		} else if ("焊接".equals(mformulaSet.getName())) {
			gGridView.setNumColumns(3);
		} else {
			gGridView.setNumColumns(2);
		}
		gGridView.setGridViewAdapter(new GGridView.GridViewportAdapter<GFormula>() {
			@Override
			public List<GFormula> getDateSource() {
				return mformulaSet.getFormulaList();
			}

			@Override
			public View getContentView(Context context) {
				View v = LayoutInflater.from(context).inflate(R.layout.category_item, null);
				if ("焊接".equals(mformulaSet.getName())) {
					ImageView image = (ImageView) v.findViewById(R.id.iv_item);
					// Welding cells get a fixed square icon of 35 dp converted to pixels instead
					// of the size from the layout.
					int width = GScreenAdapter.instance().dip2px(35);
					image.setLayoutParams(new LinearLayout.LayoutParams(width, width));
				}
				return v;
			}

			@Override
			public void changeView(Context context, GFormula item, int position, GGridView.ViewHolder holder) {
				String name = item.getName();
				if (item != null) {
					holder.image().setImageResource(item.getIcon());
					/*
					 * Badge view消息框
					 */
					holder.badgeView().setTargetView(holder.image());
					// The badge is attached to the icon and pinned to its top-right corner; its
					// text and visibility are set further down.
					holder.badgeView().setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
					holder.text().setText(name);
				}
				// 判断是否是Vip功能
				if (item.isFVip()) {
					// Both branches set a colour so a recycled cell does not keep the previous
					// item's VIP gold.
					holder.text().setTextColor(Color.parseColor("#B89958"));
				} else {
					holder.text().setTextColor(Color.BLACK);
				}
				// 判断是否是新增功能
				if (GNewFormulaManager.instance().ContainFormula(name)) {
					holder.badgeView().setText("新增");
					holder.badgeView().setTextSize(7);
					holder.badgeView().setVisibility(View.VISIBLE);
				} else {
					holder.badgeView().setVisibility(View.GONE);
				}
			}
		});

		gGridView.setGridViewOnClickItemListener(new GGridView.OnClickItemListener() {
			@Override
			public void onItemClick(BaseAdapter adapter, int position) {
				GFormula formula = (GFormula) adapter.getItem(position);
				RecentFormulaStorage.getInstance().addRecentOpenedFile(formula);
				// 移除新添加的公式
				String formulaName = formula.getName();
				if (GNewFormulaManager.instance().ContainFormula(formulaName)) {
					// The new mark is removed before notifyDataSetChanged, so the badge is already
					// gone when the user comes back from the formula.
					GNewFormulaManager.instance().removeformula(formulaName);
				}
				adapter.notifyDataSetChanged();
				formula.jumpFrom(CategoryPickerActivity2.this);
			}
		});
	}

	@Override
	protected void loadData() {
	}

	@Override
	public Resources getResources() {
		// Every resource lookup from this activity rewrites the shared Resources with a default
		// Configuration, which sets fontScale to 1, so text sizes here do not follow the system
		// font-size setting.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
