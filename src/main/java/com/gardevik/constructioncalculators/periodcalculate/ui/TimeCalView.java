/*
 * Drives the time-difference tab: it inflates its layout, binds a start row, an end row, result
 * rows and an embedded time picker, then shows the current time in both rows. Two fields are
 * shared state: mCommonTimeView, the row the picker writes into, and mDate, the time the picker is
 * positioned at. Tapping the start or end row highlights it, makes it the target, parses its text
 * into mDate and repositions the picker. Each picker change writes the new HH:mm text into the
 * target row and recalculates the difference. The constructor must call initView before loadData,
 * because loadData dereferences every bound view.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calendar.DatePickView;
import com.gardevik.constructioncalculators.calendar.OnChangeLisener;
import com.gardevik.constructioncalculators.calendar.bean.DateType;
import com.gardevik.constructioncalculators.periodcalculate.ui.util.DateUtil;

import java.util.Date;

public class TimeCalView extends BaseTabView implements View.OnClickListener {

    private CommonTimeView mRl_startTime;
    private CommonTimeView mRl_endTime;
    private CommonTimeView mRl_hours;
    private CommonTimeView mRl_minute;
    private CommonTimeView mRl_second;
    private DatePickView mTimePickView;
    /**
     * Row that picker changes are written into; it starts as the start row and is switched only by
     * onClick.
     */
    private CommonTimeView mCommonTimeView;
    /**
     * Time the picker is positioned at when loadTimeUI runs; set to "now" initially and to a row's
     * parsed time on click.
     */
    private Date mDate;

    public TimeCalView(Context context) {
        // Only the attribute constructor inflates and wires the layout; this one leaves every view
        // field unset.
        super(context);
    }

    public TimeCalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_timecal, this);

        initView();
        loadData();
    }

    private void loadData() {

        mRl_startTime.setTimeInfo(R.string.starttime);
        mRl_endTime.setTimeInfo(R.string.endtime);
        mRl_hours.setTimeInfo(R.string.hour);
        mRl_minute.setTimeInfo(R.string.minute);
        mRl_second.setTimeInfo(R.string.second);
        mTimePickView.setCurrentTimeText(R.string.now);
        // The time must be set before showDatePickView, which ends in loadTimeUI and reads mDate.
        setInitStartAndEndTime();
        showDatePickView(DateType.TYPE_HM);

    }

    private void initView() {

        mRl_startTime = (CommonTimeView) findViewById(R.id.rl_startTime);
        mRl_endTime = (CommonTimeView) findViewById(R.id.rl_endTime);
        mRl_hours = (CommonTimeView) findViewById(R.id.rl_hours);
        mRl_minute = (CommonTimeView) findViewById(R.id.rl_minute);
        mRl_second = (CommonTimeView) findViewById(R.id.rl_second);
        mTimePickView = (DatePickView) findViewById(R.id.timePickView);

        mRl_startTime.setOnClickListener(this);
        mRl_endTime.setOnClickListener(this);
        // The start row is highlighted and selected by default, matching the initial value of
        // mCommonTimeView.
        mRl_startTime.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
        mCommonTimeView = mRl_startTime;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_startTime: {
                // Both highlights are cleared first so that only the tapped row stays highlighted.
                setBackGgroundColorInit();
                mRl_startTime.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
                mCommonTimeView = mRl_startTime;
                // If the row text does not parse as HH:mm, getStrToDate returns the current time,
                // so the picker falls back to now.
                mDate = DateUtil.getStrToDate(mRl_startTime.getTimeResult(), DateUtil.HS);
                loadTimeUI();
            }
            break;
            case R.id.rl_endTime: {
                setBackGgroundColorInit();
                mRl_endTime.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
                mCommonTimeView = mRl_endTime;
                mDate = DateUtil.getStrToDate(mRl_endTime.getTimeResult(), DateUtil.HS);
                loadTimeUI();
            }
            break;
        }
    }

    @Override
    public int getTitle() {
        return R.string.time;
    }

    @Override
    public int getImage() {
        return R.drawable.time_selector;
    }

    /**
     * Only child 0 of each row is recoloured; that is the child the click handlers highlight.
     */
    private void setBackGgroundColorInit() {
        mRl_startTime.getChildAt(0).setBackgroundColor(unSelectedBackgroundColor);
        mRl_endTime.getChildAt(0).setBackgroundColor(unSelectedBackgroundColor);
    }

    private void showDatePickView(DateType type) {
        mTimePickView.setYearLimt(6);
        mTimePickView.setTitle("选择时间");
        mTimePickView.setType(type);
        mTimePickView.setMessageFormat("HH:mm");
        // The listener is set once and reaches the current row through mCommonTimeView, so row
        // clicks never need to replace it.
        mTimePickView.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
                mCommonTimeView.setTimeResult(DateUtil.getDateToStr(date, DateUtil.HS));
                calculateTime();
            }
        });
        // No confirm step is used; edits take effect on every change through the listener above.
        mTimePickView.setOnSureLisener(null);
        loadTimeUI();
    }

    @Override
    public void setInitStartAndEndTime() {
        mDate = new Date();
        // Both rows get the same text, so the first difference is zero, e.g. 09:30 and 09:30 give
        // "0时0分钟".
        String mCurrent = DateUtil.getDateToStr(mDate, DateUtil.HS);
        mRl_startTime.setTimeResult(mCurrent);
        mRl_endTime.setTimeResult(mCurrent);
    }

    @Override
    public void calculateTime() {
        // The result holds hours and minutes together and goes into the hours row only; the minute
        // and second rows keep just their labels from loadData.
        String mResult = DateUtil.getTimeDifference(mRl_startTime.getTimeResult(), mRl_endTime.getTimeResult());
        mRl_hours.setTimeResult(mResult);
    }

    @Override
    public void loadTimeUI() {
        // The start date must be set before loadData so the picker reloads at that time.
        mTimePickView.setStartDate(mDate);
        mTimePickView.loadData();
    }

}
