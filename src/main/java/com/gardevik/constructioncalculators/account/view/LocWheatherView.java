/*
 * Inflates a weather row with location, temperature, condition and wind labels; setText fills all
 * four labels, and setLog overwrites only the location label.
 */
package com.gardevik.constructioncalculators.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

public class LocWheatherView  extends RelativeLayout {
    private Context mContext;
    private TextView mTvLocation;
    private TextView mTvTemp;
    private TextView mTvCond;
    private TextView mTvWind;

    /**
     * Only the AttributeSet constructor inflates the layout; with this one the labels stay null,
     * so setText and setLog would fail on such an instance.
     */
    public LocWheatherView(Context context) {
        super(context);
    }

    public LocWheatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_wheather, this, true);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvTemp = (TextView) findViewById(R.id.tv_temp);
        mTvCond = (TextView)findViewById(R.id.tv_cond);
        mTvWind = (TextView) findViewById(R.id.tv_wind);

    }

    public void setText(String mLocation,String mTemp,String mCond,String mWind){
        mTvLocation.setText(mLocation);
        mTvTemp.setText(mTemp);
        mTvCond.setText(mCond);
        mTvWind.setText(mWind);
    }

    public void setLog(String mlog){
        mTvLocation.setText(mlog);
    }
}
