/*
 * Shows the categories from FormulaManager in a three-column GGridView and opens the matching
 * screen when a category is tapped. onCreateView inflates and wires the layout once, then keeps it
 * in contentview so later calls reuse it. The adapter gets its items from getDateSource and fills
 * each cell in changeView, including any badge. The click listener picks the target activity by
 * category name. For one category, a first-visit flag in FormulaListStorage links the two: the
 * badge shows while the flag is set, and a tap clears it and refreshes the grid.
 */
package com.gardevik.constructioncalculators.fragment.hometab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.CalendarActivity;
import com.gardevik.constructioncalculators.activity.CategoryPickerFormBanjinActivity;
import com.gardevik.constructioncalculators.data.FormulaListStorage;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.GNewFormulaManager;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_unitconverter.UnitConverterActivity;
import com.gardevik.constructioncalculators.ui.GBadgeView;
import com.gardevik.constructioncalculators.ui.GGridView;

import java.util.List;

public class FormulasFragment extends Fragment{
	
	protected View contentview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// The tree is built and wired only on the first call; later calls return the same cached
		// view with its adapter and listeners already in place.
		if(contentview == null){
			contentview = inflater.inflate(R.layout.fragment_famulas, container, false);
			initViews(contentview);
		}
		
	    // A cached view can still be attached to the container from an earlier call, and a view
	    // can have only one parent, so it is detached here before the framework adds it again.
	    ViewGroup parent = (ViewGroup) contentview.getParent();  
	    if(parent != null){
	    	parent.removeView(contentview);
	    }
		return contentview;
	}
	
	private void initViews(View contentview){
		
		GGridView gGridView = (GGridView) contentview.findViewById(R.id.formulas);
		gGridView.setNumColumns(3);
		gGridView.setGridViewAdapter(new GGridView.GridViewportAdapter(){

			@Override
			public List getDateSource() {
				// The grid calls this for its items; changeView and the click listener both cast
				// each item to GFormulaSet.
				return 	FormulaManager.getInstance().getCategorys();
			}

			@Override
			public View getContentView(Context context) {
				// The cell is inflated with no parent, so its layout params come from the grid.
				return LayoutInflater.from(context).inflate(R.layout.category_item, null);
			}

			@Override
			public void changeView(Context context, Object object, int position,
					GGridView.ViewHolder holder) {
				GFormulaSet gFormulaSet = (GFormulaSet)object;
				String categoryName = gFormulaSet.getName();
				if(gFormulaSet != null){
					holder.image().setImageResource(gFormulaSet.getIcon());
					holder.text().setText(categoryName);
				}
				// A badge registered with GNewFormulaManager under the category name is drawn into
				// the cell's badge view; a category with no badge gets null and is skipped.
				GBadgeView badgeview = GNewFormulaManager.instance().findBageViewByTag(categoryName);
				if(badgeview != null){
					badgeview.CreateView(holder.badgeView(), position);
				}
				// For this one category, the badge count is the length of
				// FormulaListStorage.banjinFormulas while the first-visit flag is set, and the
				// text is blanked and shrunk so no number is drawn; once the flag is cleared, the
				// badge is made invisible.
				if(gFormulaSet.getName().equals("钣金展开")) {
					if (FormulaListStorage.getInstance().IsFisrtBanjin()) {
						holder.badgeView().setBadgeCount(FormulaListStorage.banjinFormulas.length);
						holder.badgeView().setText("");
						holder.badgeView().setTextSize(6);
					} else {
						holder.badgeView().setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
		gGridView.setGridViewOnClickItemListener(new GGridView.OnClickItemListener(){

			@Override
			public void onItemClick(BaseAdapter baseAdapter, int position) {
				GFormulaSet formulaSet = (GFormulaSet) baseAdapter.getItem(position);
				String gFormulaSetName = formulaSet.getName();
				// The branch is chosen by display name, so renaming a category in FormulaManager
				// changes which branch runs; names that match no case use the default jump.
				switch (gFormulaSetName) {
					case "钣金展开":
						// The flag is cleared and the adapter refreshed before leaving, so the
						// badge is already hidden when the grid is shown again.
						FormulaListStorage.getInstance().ClearBanjinFirst();
						baseAdapter.notifyDataSetChanged();
						formulaSet.jumpFrom(getActivity(), CategoryPickerFormBanjinActivity.class);
						break;
					case "时间计算":
						formulaSet.jumpFrom(getActivity(), CalendarActivity.class);
						break;
					case "单位转换":
						formulaSet.jumpFrom(getActivity(), UnitConverterActivity.class);
						break;
					case "砌筑":
						// This category skips its formula list and opens its first formula
						// directly, so the set must hold at least one formula; the formula is
						// added to the recent list before it is opened.
						GFormula formulaInSet = (GFormula) formulaSet.getFormulaList().get(0);
						RecentFormulaStorage.getInstance().addRecentOpenedFile(formulaInSet);
						formulaInSet.jumpFrom(getActivity());
						break;
					default:
						formulaSet.jumpFrom(getActivity());
						break;
				}
			}
			
		});
	}
}
