/*
 * Runs the calculator keypad screen. It inflates the layout, adds a history popup as a child of
 * the root view, and hands key handling to a Logic object through the shared EventDelegate
 * listener. Toolbar icons cycle the sound setting, toggle the angle mode and show or hide the
 * history popup. The popup reports item clicks back to the Logic when the Logic implements the
 * popup's listener interface. A saved switch decides whether five extra function keys are shown,
 * and tearing down the view stops any sound that is playing.
 */
package com.gardevik.constructioncalculators.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.CalHistoryPopWin;
import com.gardevik.constructioncalculators.calculator.EventDelegate;
import com.gardevik.constructioncalculators.calculator.Logic;
import com.gardevik.constructioncalculators.calculator.SoundManager;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.TipUtil;

public class CalculatorFragment extends Fragment {

	private ViewGroup calView;
	private Activity mActivity;

	protected ImageView imgAddSound;
	protected ImageView imgAngleMode;
	protected ImageView imgRecord;
	protected Logic mLogic;

	/**
	 * Public so other code can reach the popup; it stays null until onCreateView runs.
	 */
	public CalHistoryPopWin calPopWin = null;

	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
	}

	/**
	 * This only hides the popup. Passing true does nothing, and so does any call made before
	 * onCreateView, while the popup is still null.
	 */
	public void showHistoryPopWin(boolean isShow) {
		if (calPopWin != null && !isShow) {
			calPopWin.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		calView = (ViewGroup) inflater.inflate(R.layout.calculator_normalnew,
				container, false);
		// The popup sits one third of the way down the screen plus 45 dp, and spans three fifths
		// of the screen width. For a 1920x1080 screen where 45 dp is 135 px, top is 640 + 135 =
		// 775 and width is 1080 * 3 / 5 = 648, using integer division.
		int top = GScreenAdapter.instance().getScreenHeight(mActivity) / 3
				+ GScreenAdapter.instance().dip2px(45.0F);
		int width = GScreenAdapter.instance().getScreenWidth(mActivity) * 3 / 5;
		ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
		calPopWin = new CalHistoryPopWin(mActivity, top, width, 1);
		// The popup starts hidden; the record icon's listener toggles it later.
		calPopWin.dismiss();
		calPopWin.setItemLongClickWithTip(true);
		calView.addView(calPopWin);

		imgAddSound = (ImageView) calView.findViewById(R.id.addSound);
		imgRecord = (ImageView) calView.findViewById(R.id.memoryList);
		imgAngleMode = (ImageView) calView.findViewById(R.id.anglecal);
		RelativeLayout anglecal_layout = (RelativeLayout) calView.findViewById(R.id.anglecal_layout);
		TipUtil.setTip(getActivity(), anglecal_layout, "angle_cal", true);

		// The Logic works on this view's keys, and registering it with the shared delegate routes
		// key events to it.
		mLogic = new Logic(mActivity, calView);
		EventDelegate.getInstance().listener()
				.setHandler(mLogic, mActivity, calView);

		// The saved sound setting is stored as text, so parseInt throws if it is not a number.
		setSoundImageView(Integer.parseInt(CalcApplication.getInstance().cal_sound_tag));

		imgAddSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The icon's tag holds the current sound state as text, so the next state is tag +
				// 1. setSoundImageView maps 3 to 0, giving the cycle 0 → 1 → 2 → 0, and the stored
				// value is wrapped the same way before it is saved.
				int tag = Integer.parseInt((String) imgAddSound.getTag()) + 1;
				setSoundImageView(tag);

				if(tag==3){
					tag = 0;
				}
				CalcApplication.getInstance().putCalSound(Integer.toString(tag));
			}
		});

		imgAngleMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLogic.onAngleCal();
				// A mode other than 0 or 1 leaves the icon unchanged.
				if (mLogic.getMode() == 1) {
					imgAngleMode
							.setImageResource(R.drawable.btn_angle_mode);
				} else if (mLogic.getMode() == 0)
					imgAngleMode.setImageResource(R.drawable.btn_dms_mode);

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

		// The popup only reports item clicks when Logic implements its listener interface.
		if (mLogic instanceof CalHistoryPopWin.OnClickItemListener) {
			calPopWin.setOnClickItemListener(mLogic);
		}
		// advanced keys are shown only when the saved switch is on
		boolean mSwtich = getActivity().getSharedPreferences("CALSwitch", Activity.MODE_PRIVATE)
				.getBoolean("SWITCH", false);
		if (mSwtich)
			setViewVisibility(View.VISIBLE);
		else
			setViewVisibility(View.GONE);

		return calView;
	}

	@Override
	public void onStart() {
		// The delegate is a singleton, so each start points its listener back at this fragment's
		// Logic and view. mLogic is null only before the first onCreateView.
		if (mLogic != null)
			EventDelegate.getInstance().listener()
					.setHandler(mLogic, mActivity, calView);
		super.onStart();
	}

	/**
	 * The pattern waits 100 ms and then vibrates for 100 ms. A repeat index of -1 plays it once,
	 * and devices without a vibrator are skipped.
	 */
	public static void vibrate() {
		Vibrator vibrator = (Vibrator) CalcApplication.getInstance().getSystemService(CalcApplication.VIBRATOR_SERVICE);
		if (vibrator.hasVibrator()) {
			vibrator.vibrate(new long[] { 100, 100 }, -1);
		}
	}

	/**
	 * The tag is written together with the image so the click handler can read the state back. Any
	 * value other than 1 or 2 becomes state 0.
	 */
	protected void setSoundImageView(int imageTag){
		if (imageTag == 1) {
			imgAddSound.setTag(Integer.toString(imageTag));
			imgAddSound
					.setImageResource(R.drawable.btn_img_speak);
		} else if(imageTag == 2){
			imgAddSound.setTag(Integer.toString(imageTag));
			imgAddSound.setImageResource(R.drawable.btn_sound_off);
		} else {
			imgAddSound.setTag(Integer.toString(0));
			imgAddSound.setImageResource(R.drawable.btn_sound_onzd);
		}
	}
	

	@Override
	public void onDestroyView() {
		// Any exception from stopping the sound is ignored, so view teardown always continues.
		try {
			SoundManager.getInstance().stopSound();
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	/**
	 * GONE removes the keys from the layout instead of leaving empty gaps.
	 */
	private void setViewVisibility(int visibility){

		calView.findViewById(R.id.asin).setVisibility(visibility);

		calView.findViewById(R.id.acos).setVisibility(visibility);

		calView.findViewById(R.id.atan).setVisibility(visibility);

		calView.findViewById(R.id.TimeSquare).setVisibility(visibility);

		calView.findViewById(R.id.TimesPaul).setVisibility(visibility);
	}

}
