package com.gardevik.constructioncalculators.ui;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the button that requests an SMS code: the button is disabled and shows the seconds
 * left, then shows finishText again and can be pressed.
 */
public class CustomCountDownTimer extends CountDownTimer {

    private final Button mButton;
    private final String mFinishText;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, Button button, String finishText) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mFinishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mFinishText);
    }
}
