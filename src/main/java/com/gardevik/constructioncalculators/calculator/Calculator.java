/*
 * Calculator screen: initView inflates calculator_normal, adds a history panel of value records
 * (type 1), and wires the sound, history, angle-mode and page-arrow controls. A Logic built over
 * the inflated view is registered with the EventDelegate listener and, when it implements the
 * panel's item listener, receives history picks. Text passed in the EXTRAVALUE intent extra seeds
 * the display. getResources resets the configuration to defaults on every call, so the system font
 * size does not change the layout.
 */
package com.gardevik.constructioncalculators.calculator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.TipUtil;

public class Calculator extends Activity implements PanelViewPager.IPageChange {
	public static String EXTRAVALUE = "EXTRAVALUE";
	public static final int normal_calculator = 1;
	public static final int custom_calculator = 2;

	protected Logic mLogic;
	protected TextView ResultView;
	protected ImageView imgAddSound;
	protected ImageView imgRecord;
	protected ImageView imgAngleMode;
	protected ImageView imgSwitchLeft;
	protected ImageView imgSwitchRight;
	protected EventListener mListener = new EventListener();
	protected CalculatorEditText calculatorEditText;
	PanelViewPager funcPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
	}

	public void initView(Bundle savedInstanceState) {
		ViewGroup calView = (ViewGroup) getLayoutInflater().inflate(R.layout.calculator_normal, null);
		// The panel gets a third of the screen height plus 45 dp here, and adds another 45 dp
		// itself; its width is 3/5 of the screen, e.g. 648 px on a 1080 px wide screen.
		int height = GScreenAdapter.instance().getScreenHeight(this) / 3
				+ GScreenAdapter.instance().dip2px(45.0F);

		int width = GScreenAdapter.instance().getScreenWidth(this) * 3 / 5;
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

		// history record
		final CalHistoryPopWin calPopWin = new CalHistoryPopWin(this, height, width, 1);
		// Turns on long-press expression insertion and the one-time tip for this panel.
		calPopWin.setItemLongClickWithTip(true);
		calView.addView(calPopWin);
		setContentView(calView);

		ResultView = (TextView) findViewById(R.id.result_view);
		calculatorEditText = (CalculatorEditText) findViewById(R.id.editDisplay);
		imgAddSound = (ImageView) findViewById(R.id.addSound);
		imgRecord = (ImageView) findViewById(R.id.memoryList);
		imgAngleMode = (ImageView) findViewById(R.id.anglecal);
		imgSwitchLeft = (ImageView) calView.findViewById(R.id.left_arrow);
		imgSwitchRight = (ImageView) calView.findViewById(R.id.right_arrow);

		RelativeLayout anglecal_layout = (RelativeLayout) calView.findViewById(R.id.anglecal_layout);
		TipUtil.setTip(this, anglecal_layout, "angle_cal", true);

		funcPager = (PanelViewPager) findViewById(R.id.funcpager);
		funcPager.setAdapterById(new int[] { R.layout.pagerview_firstpage,
				R.layout.pagerview_secondpage, R.layout.pagerview_thridpage });

		funcPager.setOnPageChangeListener(this);
		// Called once directly so the arrows match page 0 before any swipe: left hidden, right
		// shown.
		onPageChangeListener(0);

		mLogic = new Logic(this, calView);
		EventDelegate.getInstance().listener().setHandler(mLogic, this);
		// cal_sound_tag is parsed with Integer.parseInt, so it must hold a numeric string.
		setSoundImageView(Integer.parseInt(CalcApplication.getInstance().cal_sound_tag));

		imgAddSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag cycles 0, 1, 2, 0: 2 + 1 gives 3, which setSoundImageView shows as mode
				// 0, and the stored value wraps to "0".
				int tag =Integer.parseInt((String)imgAddSound.getTag()) + 1;
				setSoundImageView(tag);
				if(tag ==3){
					tag = 0;
				}
				CalcApplication.getInstance().putCalSound(Integer.toString(tag));
			}
		});

		imgRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (calPopWin.isShowing()) {
					calPopWin.dismiss();
				} else {
					calPopWin.showPopwin();
				}
			}
		});

		imgAngleMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLogic.onAngleCal();
				// Mode 1 shows the angle-mode icon and mode 0 the DMS icon; any other mode leaves
				// the icon unchanged.
				if (mLogic.getMode() == 1) {
					imgAngleMode.setImageResource(R.drawable.btn_angle_mode);
				} else if (mLogic.getMode() == 0) {
					imgAngleMode.setImageResource(R.drawable.btn_dms_mode);
				}
			}
		});
		
		// The panel gets Logic as its item listener only when Logic implements that interface;
		// otherwise picks are written straight into the focused field.
		if(mLogic instanceof CalHistoryPopWin.OnClickItemListener){
			calPopWin.setOnClickItemListener(mLogic);
		}

		calculatorEditText.requestFocus();

		//从外界传进来的值
		Intent intent = this.getIntent();
		if (intent != null) {
			String value = intent.getStringExtra(EXTRAVALUE);
			if (value != null) {
				mLogic.setText(new SpannableStringBuilder(value));
			}
		}
	}
	
	/**
	 * Tags 1 and 2 have their own icons; every other value, including 3 from the click cycle,
	 * becomes tag "0" with the sound-on icon.
	 */
	protected void setSoundImageView(int tag){
		if(tag ==1){
			imgAddSound.setTag(Integer.toString(tag));
			imgAddSound.setImageResource(R.drawable.btn_img_speak);
		}
		else if(tag ==2){
			imgAddSound.setTag(Integer.toString(tag));
			imgAddSound.setImageResource(R.drawable.btn_sound_off);
		}
		else{
			imgAddSound.setTag(Integer.toString(0));
			imgAddSound.setImageResource(R.drawable.btn_sound_onzd);
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// 禁止系统更改系统字体大小
		Configuration globalConfig = new Configuration();
		globalConfig.setToDefaults();
		res.updateConfiguration(globalConfig, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onPageChangeListener(int index) {
		// Page 2 is the last of the three pages, so only the left arrow shows there; middle pages
		// show both.
		if (index == 0) {
			imgSwitchLeft.setVisibility(View.GONE);
			imgSwitchRight.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			imgSwitchLeft.setVisibility(View.VISIBLE);
			imgSwitchRight.setVisibility(View.GONE);
		} else {
			imgSwitchLeft.setVisibility(View.VISIBLE);
			imgSwitchRight.setVisibility(View.VISIBLE);
		}
	}
}
