/*
 * Shows the category names from CustomCateList.getIntance().getgData() in a full-width popup and
 * passes one chosen name back through IpopListener. A name comes either from tapping a row or from
 * typing a new one in an AlertDialog opened by the add button. Either way the listener is called
 * first and then the popup dismisses itself. If no listener is set, the choice is simply dropped.
 */
package com.gardevik.constructioncalculators.customformula.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.CustomFormulaDatas.CustomCateList;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class CateListActivity extends PopupWindow {
	public Context mActivity;
	private AlertDialog tempDialog;
	private View view;
	private ListView cateList;
	private CateListAdapt cateListAdapt;
	/**
	 * Pixel height of the inflated content, recorded once by the global-layout listener. It stays
	 * 0 until the first layout pass, so before then the touch handler never dismisses.
	 */
	int height;
	private RelativeLayout popView;
	private IpopListener ipopListener;

	/**
	 * Receives either the tapped category text or the newly typed one, just before the popup
	 * dismisses itself.
	 */
	public interface IpopListener {
		void getCateText(String text);
	}

	public void setIpopListener(IpopListener listener) {
		this.ipopListener = listener;
	}

	@SuppressWarnings("deprecation")
	public CateListActivity(Context mContext) {
		this.mActivity = mContext;
		view = LayoutInflater.from(mContext).inflate(R.layout.catelist_layout,
				null);
		cateListAdapt = new CateListAdapt(mActivity, CustomCateList
				.getIntance().getgData());
		cateList = (ListView) view.findViewById(R.id.cate_list);
		cateList.setAdapter(cateListAdapt);
		// The clicked entry is looked up again in getgData() when the click happens and cast to
		// String, so each element there must be a String.
		cateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ipopListener != null) {
					ipopListener.getCateText((String) CustomCateList
							.getIntance().getgData().get(position));
				}
				CateListActivity.this.dismiss();
			}
		});
		Button button = (Button) view.findViewById(R.id.add_cate);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmCateName();
			}
		});
		this.setOutsideTouchable(true);
		// Consumes every touch on the content view by returning true. On finger lift, a y relative
		// to the view that is less than height closes the popup. For example, with height 600 a
		// release at y=250 dismisses, while nothing is dismissed while height is still 0.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						CateListActivity.this.dismiss();
					}
				}
				return true;
			}
		});

		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Translucent black with alpha 0x40, dimming what lies behind the popup.
		ColorDrawable dw = new ColorDrawable(0x40000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.popanim);

		// The listener removes itself on its first call, so height keeps the first layout's value
		// even if the content later changes size.
		ViewTreeObserver vto2 = view.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = view.getHeight();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void confirmCateName() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		View view = View.inflate(mActivity, R.layout.dialog_edit_layout, null);
		final EditText et_dialog = (EditText) view.findViewById(R.id.et_dialog);
		Button btn_dialog_confirm = (Button) view
				.findViewById(R.id.btn_dialog_confirm);
		btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_dialog.getText().toString().equals("")) {
					ToastUtils.showLong(CalcApplication.getContext(),
							"请输入有效内容");
				} else {
					InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden while the EditText still has its window token, before
					// the dialog goes away.
					imm.hideSoftInputFromWindow(et_dialog.getWindowToken(), 0);
					if (ipopListener != null) {
						ipopListener.getCateText(et_dialog.getText()
								.toString());
					}
					tempDialog.dismiss();
					CateListActivity.this.dismiss();
				}
			}
		});
		Button btn_dialog_cancel = (Button) view
				.findViewById(R.id.btn_dialog_cancel);
		btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_dialog.getWindowToken(), 0);
				tempDialog.dismiss();
			}
		});
		tempDialog = dialog.create();
		// Zero spacing on all four sides, so the custom layout fills the dialog frame.
		tempDialog.setView(view, 0, 0, 0, 0);
		// The keyboard request waits for onShow so the EditText is attached to a visible window
		// when it is made.
		tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) mActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_dialog, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		tempDialog.show();
	}
}
