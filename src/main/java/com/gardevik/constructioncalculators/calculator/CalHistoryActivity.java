/*
 * Full-screen history list: onCreate inflates the layout, routes the back, select-all and delete
 * controls to onClick, and loads all user records once through a CalHistoryAdapter. The adapter
 * observes the shared record manager and reloads itself on changes, so onDestroy unbinds it to
 * stop updates after the activity ends.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

import java.util.ArrayList;
import java.util.List;

public class CalHistoryActivity extends Activity implements android.view.View.OnClickListener {
	
	private List<CalHistory> mCalHistoryList = new ArrayList<CalHistory>();
	
	private CalHistoryAdapter mCalHistoryAdapter;
	private ListView mlistView;
	private TextView mSelectButton;
	public int arrayNum;
	
	public void setArrayNum(int arrayNum){
		this.arrayNum = arrayNum;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calhistory_layout);
		mlistView = (ListView)findViewById(R.id.list);
		Button btnbackward = (Button)findViewById(R.id.button_backward);
		mSelectButton = (TextView)findViewById(R.id.selectall);
		LinearLayout deleteButton = (LinearLayout)findViewById(R.id.delete);
		
		btnbackward.setOnClickListener(this);
		mSelectButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		// Type 3 makes the adapter's Refresh load getAllUserRecord, and cal_history_item is the
		// only row layout that gets checkboxes.
		mCalHistoryAdapter = new CalHistoryAdapter(R.layout.cal_history_item, 3);
		mlistView.setAdapter(mCalHistoryAdapter);
		mCalHistoryAdapter.Refresh();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_backward:
			this.finish();
			break;
		case R.id.selectall:
			selectAll();
			break;
		case R.id.delete:
			deleteCalHistory();
			break;
		}
	}
	
	private void deleteCalHistory(){
		mCalHistoryAdapter.deleteHistory();
	}
	
	private void selectAll(){
		// The button label holds the toggle state: "全选" means the next tap checks every row and
		// relabels it "取消"; any other label clears all checks and restores "全选".
		if(mSelectButton.getText().equals("全选")){
			mCalHistoryAdapter.setHistoryChecked(true);
			mSelectButton.setText("取消");
		}else{
			mCalHistoryAdapter.setHistoryChecked(false);
			mSelectButton.setText("全选");
		}
		
		// setHistoryChecked only changes the selection map, so the list must be redrawn for the
		// checkboxes to show the new state.
		mCalHistoryAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		mCalHistoryAdapter.unbind();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true so the key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键实现的方法
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
