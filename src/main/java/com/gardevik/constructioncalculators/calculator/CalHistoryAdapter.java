/*
 * List adapter over user records from the UserRecordManager singleton, which it observes: a change
 * notification posts a message, and the Handler then runs Refresh on the thread that created the
 * adapter. valuetype picks the record set (1 value, 2 coordinate, 3 all) and layoutId the row
 * layout; only cal_history_item rows get a checkbox. Check state sits in isSelectItem keyed by
 * record id, rebuilt all-false on each Refresh and read by deleteHistory. The constructor binds to
 * the manager, so owners call unbind when done.
 */
package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CalHistoryAdapter extends BaseAdapter implements Observer{
	
	private List<UserRecord> list;
	/**
	 * Keys are record ids, not list positions, so a record keeps its state wherever it sits in the
	 * list.
	 */
	private SparseArray<Boolean> isSelectItem = new SparseArray<Boolean>(); // 用来控制CheckBox的选中状况

	private LayoutInflater inflater = null;
	private int layoutId;
	private int valuetype;

	private ListView mListView;

	public CalHistoryAdapter(int layoutId, int type) {
		setLayoutId(layoutId);
		// At construction the map is still empty, so this call changes no entry; entries are
		// created in Refresh.
		if (layoutId == R.layout.cal_history_item) { // 只有历史记录才显示复选框
			setHistoryChecked(false);
		}
		bind();
		valuetype = type;
	}

	public void unbind() {
		UserRecordManager.getInstance().deleteObserver(CalHistoryAdapter.this);
	}

	public void bind() {
		UserRecordManager.getInstance().addObserver(CalHistoryAdapter.this);
	}

	public void setDatasource(List<UserRecord> list) {
		this.list = list;
	}

	public void setHistoryChecked(boolean ischecked) {
		// Only existing entries change; a record not yet loaded gets no entry.
		for (int i = 0; i < isSelectItem.size(); i++) {
			isSelectItem.setValueAt(i, ischecked);
		}
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
		inflater = (LayoutInflater) CalcApplication.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void Refresh() {
		// The old list is emptied before the switch replaces the reference; for a valuetype
		// outside 1 to 3 list stays the cleared old list, so getCount gives 0.
		if (list != null)
			list.clear();

		isSelectItem.clear();
		switch (valuetype) {
		case 1:
			list = UserRecordManager.getInstance().getValueRecord();
			break;
		case 2:
			list = UserRecordManager.getInstance().getCoordRecord();
			break;
		case 3:
			list = UserRecordManager.getInstance().getAllUserRecord();
			break;
		}

		// Every loaded record starts unchecked, so any selection is lost on each reload, including
		// after a delete or an observer update.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				UserRecord record = list.get(i);
				isSelectItem.put(record.getId(), false);
			}
			// mListView is set only through setListView; with 0 records the list is hidden (GONE),
			// otherwise shown.
			if(mListView != null){
				if(getCount() == 0){
					mListView.setVisibility(View.GONE);
				}
				else{
					mListView.setVisibility(View.VISIBLE);
				}
			}
			this.notifyDataSetChanged();
		}
	}

	public void deleteHistory() {

		// Each id whose value is true is deleted through the manager; Refresh then reloads the
		// records and resets every checkbox to false.
		for (int i = 0; i < isSelectItem.size(); i++) {
			if (isSelectItem.valueAt(i))
				UserRecordManager.getInstance().deleteUserRecord(
						isSelectItem.keyAt(i));
		}
		Refresh();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id; the record's own id is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserRecord item = list.get(position);
		final ViewHolder holder;
		// Rows are recycled: a new row is inflated once and its child views cached in a ViewHolder
		// stored as its tag, which a recycled row reuses.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.CalDescription);
			holder.express = (TextView) convertView
					.findViewById(R.id.CalExpress);
			holder.value = (TextView) convertView
					.findViewById(R.id.CalculaValue);
			// The layout's own gravity is saved so a recycled row that was switched to left
			// alignment can be restored for non-coordinate values.
			holder.valueGravity = holder.value.getGravity();
			holder.createtime = (TextView) convertView
					.findViewById(R.id.CalTime);
			if (layoutId == R.layout.cal_history_item) {
				holder.cbCheck = (CheckBox) convertView
						.findViewById(R.id.cbCheck);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setItemColor(convertView, position);

		if (item.getExpress() != null) {
			holder.express.setText(item.getExpress());
			holder.express.setVisibility(View.VISIBLE);
		} else {
			holder.express.setVisibility(View.GONE);
		}

		if (item.getLabel() != null) {
			holder.label.setText(item.getLabel());
			holder.label.setVisibility(View.VISIBLE);
		} else {
			holder.label.setVisibility(View.GONE);
		}

		// Value type 2 shows the raw value left-aligned; any other type gets a leading "=", so
		// value 12.5 shows as "=12.5".
		if (item.getValuetype() == 2) {
			holder.value.setText(item.getValue());
			holder.value.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else {
			holder.value.setText("=" + item.getValue());
			holder.value.setGravity(holder.valueGravity);
		}

		holder.createtime.setText(item.getCreatetime());
		if (holder.cbCheck != null) {
			// Each shown record has an entry because Refresh puts one per loaded id; get returns a
			// Boolean that is unboxed here.
			holder.cbCheck.setChecked(isSelectItem.get(item.getId()));
			// A new listener is set on every bind so a recycled checkbox writes to the current
			// row's record id, located by indexOfKey.
			holder.cbCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					isSelectItem
							.setValueAt(
									isSelectItem.indexOfKey(item.getId()),
									cb.isChecked());
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		CheckBox cbCheck = null;
		TextView label;
		TextView express;
		TextView value;
		int valueGravity;
		TextView createtime;
	}

	// 设置item背景，奇偶行交替颜色
	private void setItemColor(View view, int pos) {
		// Rows alternate by position: even rows white, odd rows grey, e.g. position 3 gets
		// #ebebeb.
		if (pos % 2 == 0) {
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			view.setBackgroundColor(Color.parseColor("#ebebeb"));
		}
	}

	public void setListView(ListView lv){
		this.mListView = lv;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observer callbacks run on whichever thread called notifyObservers; the message moves
		// Refresh onto the Handler's thread.
		uiHandle.sendEmptyMessage(0);
	}

	Handler uiHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Refresh();
		}
	};

}
