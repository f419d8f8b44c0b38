/*
 * RelativeLayout used as an in-page history panel: initView inflates popwin_calhistory, attaches a
 * CalHistoryAdapter for the given record type and sizes itself at its parent's bottom. It is shown
 * and hidden by visibility: showPopwin makes it visible and reloads records, dismiss hides it and
 * calls the dismiss listener. A tapped record goes either to the OnClickItemListener or straight
 * into the EditText that has focus in the activity's content view. Detaching from the window
 * unbinds the adapter from the record manager.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class CalHistoryPopWin extends RelativeLayout implements View.OnClickListener{
	CalHistoryAdapter mCalHistoryAdapter;
	
	private View mView;
	private ListView mlistView;
	private Activity mActivity;
	private OnClickItemListener mItemClick;
	private OnDismissListener mListener;
	/**
	 * Inflation from XML casts the context to Activity, so this constructor needs an Activity
	 * context; -1 is LayoutParams.MATCH_PARENT for both sizes, and type 3 loads all records.
	 */
	public CalHistoryPopWin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView((Activity)context, -1, -1, 3);
	}
	
	public CalHistoryPopWin(Activity activity, int height, int width, int type) {
		super(activity);
		initView(activity, height, width, type);
		// A panel built in code starts hidden; mListener is still null here, so no dismiss
		// callback runs.
		this.dismiss();
	}

	public void initView(Activity activity, int height, int width, int type){
		mActivity = activity;
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.popwin_calhistory, null);
		mlistView = (ListView)mView.findViewById(R.id.list);
		// cal_history_item1 is not the checkbox layout, so rows here have no checkbox; setListView
		// lets Refresh hide the list when it is empty.
		mCalHistoryAdapter = new CalHistoryAdapter(R.layout.cal_history_item1, type);
		mCalHistoryAdapter.setListView(mlistView);
		mlistView.setAdapter(mCalHistoryAdapter);
		mCalHistoryAdapter.notifyDataSetChanged();
		

		Button btnClose = (Button) mView.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				UserRecord record = (UserRecord)mCalHistoryAdapter.getItem(position);
				// Focus is looked up across the activity's whole content, not inside this panel,
				// so the record goes to the field the user was editing.
				View viewgroup = mActivity.findViewById(android.R.id.content); 
				View focusView = viewgroup.findFocus();
				if(focusView instanceof EditText){
					EditText ed = (EditText)focusView;
					String value = record.getValue();
					// The focused field's tag is passed as the handler; with no listener the value
					// is written directly and the cursor moved to its end, e.g. "42" leaves the
					// cursor at 2.
					if(mItemClick != null){
						mItemClick.onItemClick(record, focusView.getTag());
					}
					else {
						ed.setText(value);
						ed.setSelection(value.length());
					}
				}
				else{
					// With no focused EditText only a listener can react, and it receives null as
					// the handler.
					if(mItemClick != null){
						mItemClick.onItemClick(record, null);
					}
				}
			}
		});
		
		int iWidth = width;	
		int iHeight = height;
		// Only an explicit height gets 45 dp extra, converted to pixels by dip2px; -1 stays
		// MATCH_PARENT.
		if(height != -1){
			iHeight = height + GScreenAdapter.instance().dip2px(45.0F);
		}
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iWidth, iHeight);
		// Anchors the panel to its parent's bottom edge.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		
		this.addView(mView);
		this.setLayoutParams(lp);
	}
	
	public void hideTopBar(){
		this.findViewById(R.id.topbar).setVisibility(View.GONE);
	}
	
	public void setItemLongClickWithTip(boolean bCan){
		if(bCan){
			// The tip's closed state is saved in the private "CalHistoryPopWin" preferences under
			// isCloseTip, so once closed it stays hidden on later launches.
			final SharedPreferences sp = mActivity.getSharedPreferences("CalHistoryPopWin", Activity.MODE_PRIVATE);
			final View tipview = mView.findViewById(R.id.tiplayout);
			if(sp.getBoolean("isCloseTip", false)){
				if(tipview != null)tipview.setVisibility(View.GONE);
			}
			else{
				if(tipview != null)tipview.setVisibility(View.VISIBLE);
			}
			
			ImageButton btnCloseTip = (ImageButton)mView.findViewById(R.id.btnCloseTip);
			btnCloseTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor ed = sp.edit();  
			        ed.putBoolean("isCloseTip", true);  
			         ed.commit(); 
			         
			         if(tipview != null)tipview.setVisibility(View.GONE);
				}
			});
			
			// A long press inserts the record's expression rather than its value; the listener
			// gets 1 as handler so it can tell this from a short tap, and an empty expression
			// shows a toast.
			mlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					UserRecord record = (UserRecord)mCalHistoryAdapter.getItem(position);
					View viewgroup = mActivity.findViewById(android.R.id.content); 
					View focusView = viewgroup.findFocus();
					if(focusView instanceof EditText){
						EditText ed = (EditText)focusView;
						String value = record.getExpress();
						if(StringUtils.isEmpty(value)){
							ToastUtils.showShort(mActivity, "没有表达式");
						}
						else{
							if(mItemClick != null){
								mItemClick.onItemClick(record, 1);
							}
							else {
								ed.setText(value);
								ed.setSelection(value.length());
							}
						}
					}
					
					// Returning true consumes the long press so the short-tap handler does not
					// also run.
					return true;
				}
			});
		}
	}
	
	/**
	 * 弹窗消失的接口
	 */
	public interface OnDismissListener {
		public void onDismiss();
	}
	
	/**
	 * hander is the focused field's tag on a tap, 1 on a long press, or null when no EditText has
	 * focus.
	 */
	public interface OnClickItemListener{
		public void onItemClick(UserRecord record, Object hander);
	}
	
	public void setOnDismissListener(OnDismissListener listener) {
		mListener = listener;
	}
	
	public void setOnClickItemListener(OnClickItemListener listener){
		mItemClick = listener;
	}

	@Override
	public void onClick(View v) {
		
	}

	public boolean isShowing(){
		// True only for VISIBLE; INVISIBLE also counts as not showing.
		return this.getVisibility() != GONE && this.getVisibility() == VISIBLE;
	}
	
	public void dismiss(){
		this.setVisibility(GONE);
		if(mListener != null){
			mListener.onDismiss();
		}
	}
	
	public void showPopwin(){
		this.setVisibility(VISIBLE);
		Refresh();
	}

	public void Refresh(){
		 mCalHistoryAdapter.Refresh();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops manager notifications from reaching the adapter once the panel leaves the window.
		mCalHistoryAdapter.unbind();
		super.onDetachedFromWindow();
	}
}
