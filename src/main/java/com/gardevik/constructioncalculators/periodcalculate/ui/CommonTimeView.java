/*
 * A label-and-value row inflated from view_commontime. The label comes from a string resource, and
 * the value is plain text that callers such as DateCalView write and later read back, so the
 * displayed text doubles as the row's stored value.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

/**
 * 公共类型的UI，例如文字间隔那种
 */
public class CommonTimeView extends RelativeLayout {
    /** 计算类型*/
    private TextView TvTimeInfo;
     /** 结果*/
    private TextView TvTimeResult;

    /**
     * The only constructor; it inflates the layout into this view before initView looks up the two
     * text fields.
     */
    public CommonTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_commontime, this);
        initView();

    }

    /****初始化View*/
    private void initView() {

        TvTimeInfo = (TextView) findViewById(R.id.tvTimeInfo);
        TvTimeResult = (TextView) findViewById(R.id.tvTimeResult);

    }


    /**设置文本资源*/
    public void setTimeInfo(int mTimeInfo) {
        TvTimeInfo.setText(mTimeInfo);
    }

    /**设置时间的结果*/
    public void setTimeResult(String mTimeResult) {
        TvTimeResult.setText(mTimeResult);
    }

    /**获得时间结果*/
    public String getTimeResult() {
        return TvTimeResult.getText().toString();
    }


}
