package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.main.MainActivity;

/**
 * Splash screen that opens MainActivity after a countdown of about five seconds, or at once when
 * the skip label is tapped. A self-rescheduling runnable ticks once per second, shows the
 * remaining count on the label and triggers the jump. The lifecycle methods keep one copy of it
 * queued while the screen is visible.
 */
public class LaunchActivity extends Activity {

	private int time;

	/**
	 * Guards gotoOtherActivity so a skip tap and the timer cannot both start MainActivity.
	 */
	private boolean mAcitivtyjump = false;

	/**
	 * Tick counter. It is kept across a pause, so resuming continues the countdown where it
	 * stopped.
	 */
	private int s = 0;

	private ImageView mImage;
	private final Handler handler = new Handler();
	private TextView mSkip;
	private int mAdTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launchlayout);

		time = 5;
		mImage = (ImageView) findViewById(R.id.vipshow_view);
		mSkip = (TextView) findViewById(R.id.mTvSkip);
		mImage.setVisibility(View.VISIBLE);
		mSkip.setVisibility(View.VISIBLE);
		mSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoOtherActivity();
			}
		});
		mAdTime = time + 1;
		handler.post(runnable);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate has posted, so any pending copy is removed first
		// to keep only one ticking.
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The next tick is scheduled before anything else, so it stays queued even after
				// the jump; onPause removes it.
				handler.postDelayed(this, 1000L);
				// Trace with mAdTime 6: the first tick only moves s to 1, and the next five show
				// 4, 3, 2, 1 and 0. The tick that shows 0 leaves s at 6, so the jump follows in
				// that same tick.
				if (s < 1) {
					s = s + 1;
				} else {
					if (s <= (mAdTime - 1)) {
						mSkip.setText("跳过" + "\n"
								+ Integer.toString(mAdTime - 1 - s++)
								+ "秒");
					}
					if (s >= mAdTime) {
						gotoOtherActivity();
					}
				}
			} catch (Exception e) {
				gotoOtherActivity();
				e.printStackTrace();
			}
		}
	};

	private void gotoOtherActivity() {
		if (!mAcitivtyjump) {
			Intent intent = new Intent(this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
			mAcitivtyjump = true;
			return;
		}
	}

}
