/*
 * Feeds an ExpandableListView with the user's custom formulas grouped by formula tag, with open,
 * edit and delete actions on each formula row. refresh() rebuilds two parallel lists from
 * FormulaManager: gData holds one tag per group, and iData at the same index holds that group's
 * formulas. The adapter observes FormulaManager from construction. A notification carrying code 2
 * is posted through uihandle and triggers refresh() on the handler's thread. The owner calls
 * unbind() to stop FormulaManager from holding and notifying the adapter.
 */
package com.gardevik.constructioncalculators.customformula.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.customformula.GCustomEditActivity;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.utils.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CustomFormulaExpandableListAdapter extends
		BaseExpandableListAdapter implements Observer {

	private Context mContext;
	/**
	 * Index i here pairs with index i of iData; every group method reads both lists, so they must
	 * stay the same length.
	 */
	private ArrayList<String> gData = new ArrayList<String>();
	private ArrayList<ArrayList<GFormula>> iData = new ArrayList<ArrayList<GFormula>>();

	public CustomFormulaExpandableListAdapter(Context context) {
		this.mContext = context;
		refresh();
		bind();
	}

	public void bind() {
		FormulaManager.getInstance().addObserver(this);
	}

	public void unbind() {
		FormulaManager.getInstance().deleteObserver(this);
	}

	/**
	 * Rebuilds both lists from only the first GFormulaSet returned by getUserCategorys(); a null
	 * or empty result gives zero groups. Tags keep first-seen order, and each formula lands in its
	 * tag's group. For example, formulas f1(A), f2(B), f3(A) give gData [A, B] and iData [[f1,
	 * f3], [f2]].
	 */
	public void refresh() {
		gData.clear();
		iData.clear();
		List<GFormulaSet> list = FormulaManager.getInstance()
				.getUserCategorys();
		List<GFormula> forlist = null;
		if (list == null || list.size() == 0) {
			forlist = new ArrayList<GFormula>();
		} else {
			forlist = list.get(0).getFormulaList();
		}
		// cateList only ever receives the first formula and just marks that the first tag is
		// recorded. After that, a tag is appended only when gData does not already contain it.
		ArrayList<GFormula> cateList = new ArrayList<GFormula>();
		for (GFormula gFormula : forlist) {
			if (cateList.size() == 0) {
				cateList.add(gFormula);
				gData.add(gFormula.getFormulaTag());
			} else {
				boolean isexit = false;
				for (String cateName : gData) {
					if (gFormula.getFormulaTag().equals(cateName)) {
						isexit = true;
						break;
					}
				}
				if (!isexit) {
					gData.add(gFormula.getFormulaTag());
				}
			}
		}
		// Second pass scans all formulas once per tag, so its cost grows with groups times
		// formulas.
		for (String cateName : gData) {
			ArrayList<GFormula> perCateList = new ArrayList<GFormula>();
			for (GFormula formula : forlist) {
				if (formula.getFormulaTag().equals(cateName)) {
					perCateList.add(formula);
				}
			}
			iData.add(perCateList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return gData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return iData.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return gData.get(groupPosition);
	}

	@Override
	public GFormula getChild(int groupPosition, int childPosition) {
		return iData.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions that shift on every refresh, which is why hasStableIds reports
	 * false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Shows the tag, the group's formula count in parentheses such as "(3)", and a down arrow
		// when expanded or a left arrow when collapsed. The holder caches the three views for
		// reused rows.
		ViewHolderGroup holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_exlist_group, parent, false);
			holder = new ViewHolderGroup();
			holder.tv_group_name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			holder.arrowImgView = (ImageView) convertView
					.findViewById(R.id.arrow);
			holder.group_name = (TextView) convertView
					.findViewById(R.id.group_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}
		holder.tv_group_name.setText(gData.get(groupPosition));
		holder.group_name.setText("(" + iData.get(groupPosition).size() + ")");
		if (isExpanded) {
			holder.arrowImgView.setBackgroundResource(R.drawable.downarrow);
		} else {
			holder.arrowImgView.setBackgroundResource(R.drawable.leftarrow);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolderItem holder;
		// These are view holder pattern

		if (convertView == null) {
			// 把XML文件转换成View对象。
			holder = new ViewHolderItem();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_exlist_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.textView1);
			holder.edit = (ImageButton) convertView.findViewById(R.id.editBtn);
			holder.delete = (ImageButton) convertView
					.findViewById(R.id.deleteBtn);
			holder.state = (ImageView) convertView.findViewById(R.id.state_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		// Rows are recycled, so each binding replaces all three click listeners. The row listener
		// looks its formula up by position when clicked, while delete and edit use the name
		// captured at bind time.
		final String formulaName = iData.get(groupPosition).get(childPosition)
				.getName();
		holder.name.setText(formulaName);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOpenFormula(iData.get(groupPosition).get(childPosition));
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onDelete(formulaName);
			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEdit(formulaName);
			}
		});

		// Only the exact state "loaded" shows the success icon; null or any other state shows the
		// unupload icon.
		String status = iData.get(groupPosition).get(childPosition)
				.getState();
		if (status != null && status.equals("loaded")) {
			holder.state.setImageResource(R.drawable.success);
		} else {
			holder.state.setImageResource(R.drawable.unupload);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * FormulaManager passes an Integer code as data, and only code 2 leads to a refresh. The work
	 * is handed to uihandle so that rebuilding gData/iData and notifyDataSetChanged run on the
	 * handler's thread rather than the notifying one.
	 */
	@Override
	public void update(Observable observable, Object data) {
		int type = (Integer) data;
		switch (type) {
		case 2:
			Message msg = new Message();
			msg.what = 2;
			uihandle.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Built without a Looper argument, so it runs messages on the Looper of the thread that
	 * constructs the adapter.
	 */
	Handler uihandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				Log.d("kobehjk", "refresh");
				refresh();
				break;
			default:
				break;
			}
		}
	};

	// 打开公式
	private void onOpenFormula(GFormula gFormula) {
		// mContext must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		gFormula.jumpFrom((Activity) mContext, gFormula.getBundle());
	}

	// 删除公式
	protected void onDelete(final String formulaName) {
		// The user set is looked up by its fixed name before the dialog appears. The longer
		// warning text is chosen when the stored user data reports isLoad(). The formula is
		// removed by name and the groups are rebuilt only after the user presses OK.
		final GFormulaSet gUserCustomSet = FormulaManager.getInstance()
				.findUserCategorysByName("自定义公式", false);
		String message = "此操作会将本地公式删除,确认删除公式吗？";
		if (GUserDataManger.getInstance(mContext).read().isLoad()) {
			message = "此操作会将已同步服务器的公式及本地公式删除,确认删除公式吗？";

		}
		ConfirmDialog.build(mContext, "提示", message,
				new ConfirmDialog.OnOkClickListener() {
					@Override
					public void onOkClick() {
						FormulaManager.getInstance().deleteCustomFormula(
								gUserCustomSet, formulaName);
						refresh();
						CustomFormulaExpandableListAdapter.this
								.notifyDataSetChanged();
					}
				}).show();

	}

	// 编辑公式
	protected void onEdit(String formulaName) {
		// With any Context other than an Activity this does nothing. The editor receives
		// CustomModel = 1 and CustomName holding the formula name.
		if (mContext instanceof Activity) {
			Intent intent = new Intent(mContext, GCustomEditActivity.class);
			intent.putExtra("CustomModel", 1);
			intent.putExtra("CustomName", formulaName);
			mContext.startActivity(intent);
		}
	}

	private static class ViewHolderItem {
		TextView name;
		ImageButton edit;
		ImageButton delete;
		ImageView state;
	}

	private static class ViewHolderGroup {
		private TextView tv_group_name;
		private ImageView arrowImgView;
		private TextView group_name;
	}
}
