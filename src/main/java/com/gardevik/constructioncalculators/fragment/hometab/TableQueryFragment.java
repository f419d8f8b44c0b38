/*
 * Shows two five-column grids of lookup-table categories and opens a formula when a cell is
 * tapped. One grid takes FormulaManager's hardware categories and the other its other categories.
 * The inflated view is cached in contentview and built only once. initGridView gives both grids
 * the same kind of adapter and click listener, and each adapter picks its data by its grid's view
 * id. A tap opens the feedback screen for the feedback entry; any other entry opens the formula at
 * an index stored in shared preferences for that category and records it as recently opened.
 */
package com.gardevik.constructioncalculators.fragment.hometab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.TableQueryFeedBackActivity;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.ui.GGridView;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;

import java.util.List;

public class TableQueryFragment extends Fragment {
    protected View contentview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and both grids are set up only on the first call; after that the
        // cached view is returned as is.
        if (contentview == null) {
            contentview = inflater.inflate(R.layout.fragment_normaldata,
                    container, false);
            initViews(contentview);
        }

        // A cached view may still be attached to the container from an earlier call, and a view
        // can have only one parent, so it is removed from that parent before being returned.
        ViewGroup parent = (ViewGroup) contentview.getParent();
        if (parent != null) {
            parent.removeView(contentview);
        }

        return contentview;
    }

    private void initViews(View contentview) {
        // Both grids go through the same setup, and initGridView tells them apart only by these
        // two ids.
        GGridView normalListGridView = (GGridView) contentview.findViewById(R.id.normal_list);
        initGridView(normalListGridView);
        GGridView otherListGridView = (GGridView) contentview.findViewById(R.id.other_list);
        initGridView(otherListGridView);
    }

    private void initGridView(final GGridView gridView) {
        gridView.setNumColumns(5);
        // The id is captured so each adapter serves its own grid's list; a grid with any other id
        // gets a null data source.
        final int id = gridView.getId();
        gridView.setGridViewAdapter(new GGridView.GridViewportAdapter() {

            @Override
            public List getDateSource() {
                List<GFormulaSet> ds = null;
                switch (id) {
                    case R.id.normal_list:
                        ds = FormulaManager.getInstance().getHardwareCategorys();
                        break;
                    case R.id.other_list:
                        ds = FormulaManager.getInstance().getOthersCategorys();
                        break;
                    default:
                        break;
                }
                return ds;
            }

            @Override
            public View getContentView(Context context) {
                // The icon is forced to a 35 dp square, converted to pixels by GScreenAdapter,
                // which overrides the size set in the shared category_item layout.
                View view = LayoutInflater.from(context).inflate(R.layout.category_item, null);
                ImageView image = (ImageView) view.findViewById(R.id.iv_item);
                int length = GScreenAdapter.instance().dip2px(35);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        length, length);
                image.setLayoutParams(params);
                return view;
            }

            @Override
            public void changeView(Context context, Object object, int position, GGridView.ViewHolder holder) {
                GFormulaSet gFormulaSet = (GFormulaSet) object;
                String categoryName = gFormulaSet.getName();
                if (gFormulaSet != null) {
                    holder.image().setImageResource(gFormulaSet.getIcon());
                    holder.text().setText(categoryName);
                }
            }
        });

        gridView.setGridViewOnClickItemListener(new GGridView.OnClickItemListener() {
            @Override
            public void onItemClick(BaseAdapter baseAdapter, int position) {
                GFormulaSet formulaSet = (GFormulaSet) baseAdapter.getItem(position);
                // The feedback entry is matched by name against GFormulaSet.OTHERQUERYFEEDBACK and
                // returns before the preference lookup, so no formula is opened or recorded for
                // it.
                if (formulaSet.getName().equals(GFormulaSet.OTHERQUERYFEEDBACK)) {
                    formulaSet.jumpFrom(getActivity(), TableQueryFeedBackActivity.class);
                    return;
                }
                // The preference key is the package name joined directly to the category name, so
                // a category X in package p uses key "pX". With no stored value the index is 0.
                String packagename = CalcApplication.getInstance().getPackageName();
                String keyName = packagename + formulaSet.getName();
                int indexOf = SharedPrefsUtils.getIntegerPreference(CalcApplication.getInstance(), keyName, 0);
                GFormula formulaInSet = formulaSet.getFormulaByIndex(indexOf);
                formulaInSet.jumpFrom(getActivity());
                // The formula is added to the recent list after its screen is started.
                RecentFormulaStorage.getInstance().addRecentOpenedFile(formulaInSet);
            }
        });
    }
}
