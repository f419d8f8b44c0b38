/*
 * Shows a feedback form and, when opened with a formula name extra, fills the title field with
 * that name and locks it. The back button hides the keyboard and closes the screen, the service
 * button opens a chat through the Tencent connect library and shows a toast if starting it returns
 * nonzero, and the hardware back key also closes the screen.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.wpa.WPA;

public class EditContentActivity extends Activity implements View.OnClickListener {

	public static final int SECOND_ACTIVITY = 0;

	/**
	 * Intent extra key read in onCreate for the title field.
	 */
	public static final String FORMULANAME = "formulaName";

	private EditText contentEdit, enter_Contacts, content_title;

	private Button submitBtn, button_backward, qqservice;

	private QQAuth mQQAuth;
	private WPA mWPA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_suggest);

		contentEdit = (EditText) findViewById(R.id.content_text);
		enter_Contacts = (EditText) findViewById(R.id.enter_Contacts);
		content_title = (EditText) findViewById(R.id.content_title);
		button_backward = (Button) findViewById(R.id.button_backward);// 返回按钮
		qqservice = (Button) findViewById(R.id.qqservice);
		submitBtn = (Button) findViewById(R.id.submit);

		button_backward.setOnClickListener(this);
		qqservice.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra(FORMULANAME);
			// When StringUtils.isEmpty reports the title empty, the title field stays editable for
			// the user.
			if (!StringUtils.isEmpty(title)) {
				content_title.setText(title);
				content_title.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			closedBoard();
			finish();
			break;
		case R.id.qqservice:
			toKfqqClick();
			break;
		}
	}

	protected void closedBoard() {
		final InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a view has focus, since the
		// window token is taken from the focused view.
		if (inputManager.isActive()) {
			View curView = getCurrentFocus();
			if (curView != null) {
				IBinder windowToken = curView.getWindowToken();
				inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void toKfqqClick(){
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
		mWPA = new WPA(this, mQQAuth.getQQToken());
		String uin = "YOUR_SERVICE_QQ_UIN";
		// The conversation starts only for a non-empty uin; a nonzero return code is shown as a
		// failure toast.
		if(!"".equals(uin))
		{
			int ret = mWPA.startWPAConversation(uin, "");
			if(0 != ret)
				Toast.makeText(this, "开始谈话失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 { 
	  // The back key closes the activity directly and reports the key as handled; other keys get
	  // the default handling.
	  if (keyCode == KeyEvent.KEYCODE_BACK) 
	  {   
		  finish();
		  return true; 
	  }else 
	  { 
	   return super.onKeyDown(keyCode, event); 
	  } 
	 } 
}
