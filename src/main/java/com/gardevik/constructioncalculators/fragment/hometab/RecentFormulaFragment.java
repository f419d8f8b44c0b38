package com.gardevik.constructioncalculators.fragment.hometab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.adapter.RecentFormulaAdapter;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;

/**
 * Home tab 最近打开: the recently opened formulas, newest first. The list follows
 * RecentFormulaStorage while the view exists; tapping a row opens the formula and moves it to the
 * front. The view is built in code.
 */
public class RecentFormulaFragment extends Fragment {

	private RecentFormulaAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout contentview = new FrameLayout(getActivity());

		ListView listView = new ListView(getActivity());
		contentview.addView(listView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView emptyView = new TextView(getActivity());
		emptyView.setText("还没有打开过公式");
		emptyView.setTextSize(16);
		emptyView.setTextColor(Color.parseColor("#999999"));
		emptyView.setGravity(Gravity.CENTER);
		contentview.addView(emptyView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setEmptyView(emptyView);

		// The adapter registers with the storage itself and is unregistered in onDestroyView.
		mAdapter = new RecentFormulaAdapter(getActivity());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GFormula formula = (GFormula) mAdapter.getItem(position);
				RecentFormulaStorage.getInstance().addRecentOpenedFile(formula);
				formula.jumpFrom(getActivity());
			}
		});
		return contentview;
	}

	@Override
	public void onDestroyView() {
		if (mAdapter != null) {
			mAdapter.unbind();
			mAdapter = null;
		}
		super.onDestroyView();
	}
}
