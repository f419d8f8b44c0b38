/*
 * A labelled on/off row for whether the end day is counted. It caches the switch state and passes
 * each toggle to one optional listener, which DateCalView uses to recompute.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.periodcalculate.ui.switchview.SwitchButton;

/**
 *  含首末天
 */
public class SwitchEndTimeView extends RelativeLayout {
    /**文本资源*/
    private TextView mTvTimeInfo;

    private SwitchButton mSwitchButton;

    private OnSwitchChange mOnSwitchChanged;

    /** 是否改变了状态 */
    private boolean blOnchanged = false;

    public interface OnSwitchChange{
        void onChanged(boolean onchanged);
    }




    public SwitchEndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_switchendtime, this);
        initView();

    }

    /****初始化View*/
    private void initView() {

        mTvTimeInfo = (TextView) findViewById(R.id.tvTimeInfo);
        mSwitchButton = (SwitchButton)findViewById(R.id.switchview);
        // Starting the switch off matches blOnchanged's initial false, so getChanged agrees with
        // the switch before any toggle.
        mSwitchButton.setToggleOn(false);
        mSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The state is cached before notifying, so a listener that calls getChanged sees
                // the new value; with no listener set, a toggle only updates the cache.
                blOnchanged = on;
                if(mOnSwitchChanged != null){
                    mOnSwitchChanged.onChanged(on);
                }
            }
        });

    }



    /**设置文本资源*/
    public void setTimeInfo(int mTimeInfo) {
        mTvTimeInfo.setText(mTimeInfo);
    }


    /**状态改变监听*/
    public void setOnChangedListener(OnSwitchChange mChange){
        // Replaces any earlier listener; only one is kept.
        this.mOnSwitchChanged = mChange;
    }



    /**或得改变的状态*/
    public boolean getChanged(){
        return blOnchanged;
    }

}
