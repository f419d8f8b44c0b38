/*
 * Shows one formula set as a two-column grid of icons with names. The fragment's arguments carry
 * only the set's id, and the grid's adapter looks the set up again through FormulaManager each
 * time it reads its data. Each cell is colored for VIP formulas and gets a "new" badge while
 * GNewFormulaManager still lists the formula. Tapping a cell records the formula as recently
 * opened, clears its new mark, redraws the grid and opens the formula.
 */
package com.gardevik.constructioncalculators.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.GNewFormulaManager;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.ui.GGridView;

import java.util.ArrayList;
import java.util.List;

public class FormulaListFragment extends Fragment {

    private GFormulaSet mFormulaSet;

    /**
     * Only the id is stored in the arguments, so a recreated fragment can look the set up again.
     * Passing a null set throws here.
     */
    public static FormulaListFragment newInstance(GFormulaSet set){
        FormulaListFragment f = new FormulaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", set.getId());
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View formulaLayout = inflater.inflate(R.layout.fragment_formula_item, container, false);
        final GGridView gGridView = (GGridView) formulaLayout.findViewById(R.id.formulas);
        gGridView.setNumColumns(2);
        Bundle bundle = getArguments();

        // Without arguments, no adapter or click listener is set and the grid stays empty.
        if(bundle != null){
            final int formulaSetId = bundle.getInt("id");
            gGridView.setGridViewAdapter(new GGridView.GridViewportAdapter<GFormula>() {
                @Override
                public List<GFormula> getDateSource() {
                    // The lookup runs each time the grid reads its data, so it follows changes in
                    // FormulaManager. An id with no matching set yields an empty list instead of
                    // null.
                    GFormulaSet gFormulaSet = FormulaManager.getInstance().getBanJinFormulaSetById(formulaSetId);
                    return (gFormulaSet == null)?new ArrayList<GFormula>():gFormulaSet.getFormulaList();
                }

                @Override
                public View getContentView(Context context) {
                    return LayoutInflater.from(context).inflate(
                            R.layout.formula_item, null);
                }

                @Override
                public void changeView(Context context, GFormula item, int pos, GGridView.ViewHolder holder ) {

                    String name = item.getName();

                    if(item != null){
                        holder.image().setImageResource(item.getIcon());

                        // The badge is anchored to the icon's top-right corner.
                        holder.badgeView().setTargetView(holder.image());
                        holder.badgeView().setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

                        holder.text().setText(name);
                    }

                    if(item.isFVip()){
                        holder.text().setTextColor(Color.parseColor("#B89958"));
                    }else{
                        holder.text().setTextColor(Color.BLACK);
                    }

                    // The badge text "new" is shown only while the formula's name is in
                    // GNewFormulaManager. At size 7 it fits in the corner of the icon.
                    if(GNewFormulaManager.instance().ContainFormula(name)){
                        holder.badgeView().setText("新增");
                        holder.badgeView().setTextSize(7);
                        holder.badgeView().setVisibility(View.VISIBLE);
                    }else{
                        holder.badgeView().setVisibility(View.GONE);
                    }
                }
            });

            gGridView.setGridViewOnClickItemListener(new GGridView.OnClickItemListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, int position) {
                    GFormula formula = (GFormula) adapter.getItem(position);
                    // Opening a formula from the grid adds it to the recent-formula list.
                    RecentFormulaStorage.getInstance().addRecentOpenedFile(formula);

                    String formulaName = formula.getName();
                    if(GNewFormulaManager.instance().ContainFormula(formulaName)){
                        // The name is removed before notifyDataSetChanged, so the redraw that
                        // follows hides this cell's badge.
                        GNewFormulaManager.instance().removeformula(formulaName);
                    }
                    adapter.notifyDataSetChanged();
                    // Navigation happens last, after the recent list and the badge have been
                    // updated.
                    formula.jumpFrom(FormulaListFragment.this.getActivity());
                }
            });
        }
        return formulaLayout;
    }
}
