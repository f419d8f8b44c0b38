/*
 * Date interval tab. Two selectable rows hold a start and an end date as formatted text, and an
 * embedded DatePickView edits whichever row is selected. Each change recomputes the day difference
 * into the days row, counting the end day when the switch is on. mCommonTimeView remembers the
 * selected row, and mDate carries that row's date into the picker, which keeps selection, picker
 * and rows in step. Only the two-argument constructor inflates the layout and wires the fields.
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

/**
 * 日期计算
 */
public class DateCalView extends BaseTabView implements View.OnClickListener {


    /** 开始日期*/
    private CommonTimeView mRl_startDate;
    /** 结束日期*/
    private CommonTimeView mRl_endDate;
    /** 间隔天数*/
    private CommonTimeView mRl_days;
    /** 间隔星期*/
    private CommonTimeView mRl_weeks;
    /** 间隔月份*/
    private CommonTimeView mRl_months;
    /** 间隔年*/
    private CommonTimeView mRl_years;
    /** 间隔小时*/
    private CommonTimeView mRl_hours;


    /**当前选中的日期项*/
    private CommonTimeView mCommonTimeView;
    /**含首结尾时间*/
    private SwitchEndTimeView mSwitchEndTimeView;
    /** 时间选择 */
    private DatePickView mDatePickView;

    /**时间选择器显示的时间*/
    private Date mDate;
    public DateCalView(Context context) {
        super(context);
    }

    public DateCalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView must run before loadData, which writes into the rows it finds.
        inflater.inflate(R.layout.view_datecal, this);
        initView();
        loadData();
    }

    /**数据加载*/
    private void loadData() {

        /**设置UI*/
        mRl_startDate.setTimeInfo(R.string.startdate);
        mRl_endDate.setTimeInfo(R.string.enddate);

        mRl_days.setTimeInfo(R.string.day);
        mRl_weeks.setTimeInfo(R.string.week);
        mRl_months.setTimeInfo(R.string.month);
        mRl_years.setTimeInfo(R.string.year);
        mRl_hours.setTimeInfo(R.string.hour);
        mSwitchEndTimeView.setTimeInfo(R.string.containendtime);
        /**设定选择时间的控件*/
        mDatePickView.setCurrentTimeText(R.string.today);
        // Initial values are set before the picker is set up, because showDatePickView ends with
        // loadTimeUI, which reads mDate.
        setInitStartAndEndTime();
        showDatePickView(DateType.TYPE_YMD);

    }

    /**初始化View*/
    private void initView() {

        mRl_startDate = (CommonTimeView) findViewById(R.id.rl_startDate);
        mRl_endDate = (CommonTimeView) findViewById(R.id.rl_endDate);
        mRl_days = (CommonTimeView) findViewById(R.id.rl_days);
        mRl_weeks = (CommonTimeView) findViewById(R.id.rl_weeks);
        mRl_months = (CommonTimeView) findViewById(R.id.rl_months);
        mRl_years = (CommonTimeView) findViewById(R.id.rl_years);
        mRl_hours = (CommonTimeView) findViewById(R.id.rl_hours);
        mSwitchEndTimeView = (SwitchEndTimeView)findViewById(R.id.rl_containendtime);
        mDatePickView = (DatePickView) findViewById(R.id.datePickView);

        // 设置点击
        mRl_startDate.setOnClickListener(this);
        mRl_endDate.setOnClickListener(this);


        /**改变背景颜色*/
        mRl_startDate.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
        mCommonTimeView = mRl_startDate;
        // The switch only passes on its new state; calculateTime reads it again through
        // getChanged.
        mSwitchEndTimeView.setOnChangedListener(new SwitchEndTimeView.OnSwitchChange() {
            @Override
            public void onChanged(boolean onchanged) {
               calculateTime();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_startDate:
                setBackGgroundColorInit();

                mRl_startDate.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
                mCommonTimeView = mRl_startDate;
                // The row text is parsed back into a Date so the picker opens on that row's
                // current value.
                mDate = DateUtil.getStrToDate(mRl_startDate.getTimeResult(), DateUtil.YMD);
                loadTimeUI();
                break;
            // Example: tapping the end row clears both highlights, marks the end row, parses its
            // text into mDate with the YMD format and moves the picker there; later picker changes
            // then write into the end row.
            case R.id.rl_endDate:
                setBackGgroundColorInit();
                mRl_endDate.getChildAt(0).setBackgroundColor(selectedBackgroundColor);
                mCommonTimeView = mRl_endDate;
                mDate = DateUtil.getStrToDate(mRl_endDate.getTimeResult(), DateUtil.YMD);
                loadTimeUI();
                break;
        }
    }
    @Override
    public int getTitle() {
        return R.string.date;
    }

    @Override
    public int getImage() {
        return R.drawable.date_selector;
    }

    /**
     * 恢复为未选中的背景颜色
     */
    private void setBackGgroundColorInit(){
        mRl_startDate.getChildAt(0).setBackgroundColor(unSelectedBackgroundColor);
        mRl_endDate.getChildAt(0).setBackgroundColor(unSelectedBackgroundColor);
    }

    /**设置初始值*/
    @Override
    public void setInitStartAndEndTime() {

        // Both rows start on today's date in the YMD format, and mDate holds the same instant, so
        // the picker opens on today.
        mDate = new Date();
        String mCurrent = DateUtil.getDateToStr(mDate, DateUtil.YMD);
        mRl_startDate.setTimeResult(mCurrent);
        mRl_endDate.setTimeResult(mCurrent);
    }

    /**时间选择器*/
    private void showDatePickView(DateType type) {
        mDatePickView.setYearLimt(6);
        mDatePickView.setTitle("选择时间");
        mDatePickView.setType(type);
        mDatePickView.setMessageFormat("yyyy年MM月dd日");
        mDatePickView.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
                // Writes into whichever row is selected and then recalculates, so the days result
                // follows every picker change.
                mCommonTimeView.setTimeResult(
                        DateUtil.getDateToStr(date, DateUtil.YMD));
                calculateTime();
            }
        });
        mDatePickView.setOnSureLisener(null);
        loadTimeUI();
    }

    /**更新UI*/
    @Override
    public void loadTimeUI() {
        // Moves the picker to mDate and reloads it; callers set mDate first.
        mDatePickView.setStartDate(mDate);
        mDatePickView.loadData();

    }

    /***各种计算 计算时间间隔*/
    @Override
    public void calculateTime() {

        // Both dates are read back from the rows' text and passed along with the end-day switch
        // state; only the days row gets a result, with the day unit string appended.
        String mResult = DateUtil.getDayDifference(mRl_startDate.getTimeResult(),
                    mRl_endDate.getTimeResult(),mSwitchEndTimeView.getChanged());
        mRl_days.setTimeResult(mResult+getContext().getString(R.string.day));
    }
}
