/*
 * Builds a date or time picker inside a vertical LinearLayout: a bar with a title, a jump-to-now
 * button and a confirm button, then a centred message line, then a row of WheelViews. The setters
 * store the type, year range, format, start date and listeners, and loadData() turns them into
 * wheels and a DateBean holding the chosen value. Each wheel reports its new index to onChanged,
 * which writes it into the DateBean, rebuilds the day wheel when the month length changes,
 * refreshes the message and passes the date to the change listener. The type, year limit and start
 * date take effect only at the next loadData().
 */
package com.gardevik.constructioncalculators.calendar;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.calendar.adapters.WheelViewAdapter;
import com.gardevik.constructioncalculators.calendar.bean.DateBean;
import com.gardevik.constructioncalculators.calendar.bean.DateType;
import com.gardevik.constructioncalculators.calendar.genview.GenWheelView;
import com.gardevik.constructioncalculators.calendar.view.OnWheelChangedListener;
import com.gardevik.constructioncalculators.calendar.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择器
 * Wheels for year/month/day (TYPE_YMD) or hour/minute (TYPE_HM), under a bar with the title, the
 * chosen value written in the message format, and a button that jumps to now. Every turn of a
 * wheel tells the OnChangeLisener the new date; loadData() rebuilds the wheels at the start date
 * without telling it. The day wheel follows the days of the chosen month. The years run from
 * (start year - year limit) to (start year + year limit).
 */
public class DatePickView extends LinearLayout implements OnWheelChangedListener {
    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mCurrentTimeView;
    private TextView mSureView;
    private LinearLayout mWheelsLayout;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;

    private DateType mType = DateType.TYPE_YMD;
    private int mYearLimit = 10;
    private String mMessageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;
    private Date mStartDate = new Date();
    /**
     * Holds the value on the wheels; loadData replaces it with a new bean from mStartDate, and the
     * confirm and change callbacks read it through toDate().
     */
    private DateBean mDateBean = new DateBean(mStartDate);
    /**
     * Year of the first year-wheel item, so year-wheel index i stands for mFirstYear + i.
     */
    private int mFirstYear;
    /** items of the day wheel */
    private int mDayCount;
    /** true while loadData sets the wheels, which is no change by the user */
    private boolean mLoading;

    public DatePickView(Context context) {
        super(context);
        initView();
    }

    public DatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 10dp in pixels, shared by the bar, the buttons and the wheel row.
        int padding = dip2px(10);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = newText(16, Color.parseColor("#333333"));
        mCurrentTimeView = newText(16, Color.parseColor("#2b86e3"));
        mCurrentTimeView.setPadding(padding, padding / 2, padding, padding / 2);
        // Hidden until setCurrentTimeText gives it a text.
        mCurrentTimeView.setVisibility(GONE);
        mCurrentTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start date becomes now and the wheels are rebuilt there; the listener is
                // then told by hand, because loadData itself never calls notifyChanged.
                mStartDate = new Date();
                loadData();
                notifyChanged();
            }
        });
        mSureView = newText(16, Color.parseColor("#2b86e3"));
        mSureView.setText("确定");
        mSureView.setPadding(padding, padding / 2, padding, padding / 2);
        mSureView.setVisibility(GONE);
        mSureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSureLisener != null) {
                    // Hands over the value on the wheels, not the start date.
                    mOnSureLisener.onSure(mDateBean.toDate());
                }
            }
        });
        // Zero width with weight 1 lets the title take whatever width the two buttons leave over.
        bar.addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mCurrentTimeView);
        bar.addView(mSureView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMessageView = newText(18, Color.BLACK);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Stays empty until loadData adds the wheels.
        mWheelsLayout = new LinearLayout(context);
        mWheelsLayout.setOrientation(HORIZONTAL);
        mWheelsLayout.setPadding(padding, 0, padding, padding);
        addView(mWheelsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Text of the button that jumps to now (e.g. 今天, 现在). */
    public void setCurrentTimeText(int resId) {
        mCurrentTimeView.setText(resId);
        mCurrentTimeView.setVisibility(VISIBLE);
    }

    public void setYearLimt(int yearLimit) {
        // A negative limit becomes 0, which leaves only the start year on the wheel; the value is
        // read at the next loadData.
        mYearLimit = Math.max(0, yearLimit);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setType(DateType type) {
        // Read only by loadData, so the wheels change type at the next loadData.
        mType = type;
    }

    /** SimpleDateFormat pattern of the message, e.g. "yyyy年MM月dd日" or "HH:mm". */
    public void setMessageFormat(String format) {
        mMessageFormat = format;
        // Applied at once to the value already on the wheels.
        updateMessage();
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mOnChangeLisener = listener;
    }

    /** With a listener a 确定 button shows; null hides it. */
    public void setOnSureLisener(OnSureLisener listener) {
        mOnSureLisener = listener;
        mSureView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setStartDate(Date date) {
        // null means now; the wheels move there only at the next loadData.
        mStartDate = date == null ? new Date() : date;
    }

    /**
     * Rebuilds the wheels for the type, at the start date.
     */
    public void loadData() {
        // Set for the whole rebuild; onChanged tells the listener only while this is false.
        mLoading = true;
        // Any value turned on the old wheels is dropped here.
        mDateBean = new DateBean(mStartDate);
        mWheelsLayout.removeAllViews();
        // Cleared so that onChanged, which matches wheels by reference, ignores the old wheels,
        // and so that the day rebuild is skipped in hour/minute mode, where mDayWheel stays null.
        mYearWheel = null;
        mMonthWheel = null;
        mDayWheel = null;
        mHourWheel = null;
        mMinuteWheel = null;
        if (mType == DateType.TYPE_HM) {
            mHourWheel = addWheel(numbers(0, 23, "时"), mDateBean.getHour());
            mMinuteWheel = addWheel(numbers(0, 59, "分"), mDateBean.getMinute());
        } else {
            // E.g. start year 2024 and limit 10: mFirstYear is 2014, the items run from 2014 to
            // 2034 (21 items), and the wheel starts on index 10.
            mFirstYear = mDateBean.getYear() - mYearLimit;
            mYearWheel = addWheel(numbers(mFirstYear, mDateBean.getYear() + mYearLimit, "年"),
                    mDateBean.getYear() - mFirstYear);
            // Wheel indices start at 0, while the bean's month and day start at 1, hence the - 1
            // here and the + 1 in onChanged.
            mMonthWheel = addWheel(numbers(1, 12, "月"), mDateBean.getMonth() - 1);
            mDayCount = mDateBean.getDaysOfMonth();
            mDayWheel = addWheel(numbers(1, mDayCount, "日"), mDateBean.getDay() - 1);
        }
        updateMessage();
        mLoading = false;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each index is turned back into a value: year index 3 with mFirstYear 2014 is 2017, month
        // index 0 is month 1, and hours and minutes equal their index.
        if (wheel == mYearWheel) {
            mDateBean.setYear(mFirstYear + newValue);
        } else if (wheel == mMonthWheel) {
            mDateBean.setMonth(newValue + 1);
        } else if (wheel == mDayWheel) {
            mDateBean.setDay(newValue + 1);
        } else if (wheel == mHourWheel) {
            mDateBean.setHour(newValue);
        } else if (wheel == mMinuteWheel) {
            mDateBean.setMinute(newValue);
        }
        if ((wheel == mYearWheel || wheel == mMonthWheel) && mDayWheel != null) {
            // 2月31日 is no date: the day wheel gets the days of the new month.
            int days = mDateBean.getDaysOfMonth();
            // E.g. 31 January with the month wheel turned to February 2023: days is 28, the bean's
            // day drops to 28, and the day wheel gets 28 items with index 27 current.
            if (days != mDayCount) {
                mDayCount = days;
                mDateBean.setDay(Math.min(mDateBean.getDay(), days));
                // A new adapter is needed because a TextWheelAdapter's list is fixed at
                // construction.
                mDayWheel.setViewAdapter(new TextWheelAdapter(numbers(1, days, "日")));
                mDayWheel.setCurrentItem(mDateBean.getDay() - 1);
            }
        }
        // The message is refreshed on every change; only the listener call depends on mLoading.
        updateMessage();
        if (!mLoading) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (mOnChangeLisener != null) {
            mOnChangeLisener.onChanged(mDateBean.toDate());
        }
    }

    private void updateMessage() {
        // Returns when initView has not yet made the message view.
        if (mMessageView == null) {
            return;
        }
        try {
            // Formats in Locale.CHINA; a pattern that SimpleDateFormat rejects leaves the message
            // empty instead of throwing.
            mMessageView.setText(new SimpleDateFormat(mMessageFormat, Locale.CHINA)
                    .format(mDateBean.toDate()));
        } catch (IllegalArgumentException e) {
            mMessageView.setText("");
        }
    }

    private WheelView addWheel(ArrayList<String> items, int current) {
        WheelView wheel = new WheelView(getContext());
        // The current item is set before this view is added as listener, so the starting position
        // is never reported to onChanged.
        wheel.setViewAdapter(new TextWheelAdapter(items));
        wheel.setCurrentItem(current);
        wheel.addChangingListener(this);
        // Every wheel has weight 1, so two or three wheels share the row's width equally.
        mWheelsLayout.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** e.g. numbers(1, 3, "月") is 01月, 02月, 03月 */
    private static ArrayList<String> numbers(int from, int to, String unit) {
        ArrayList<String> items = new ArrayList<String>();
        // Both ends are inclusive, and from greater than to gives an empty list; %02d pads only
        // values below 10, so years keep all their digits.
        for (int i = from; i <= to; i++) {
            items.add(String.format(Locale.CHINA, "%02d%s", i, unit));
        }
        return items;
    }

    private TextView newText(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        return text;
    }

    /**
     * E.g. 10dp on a screen of density 2 is 20px, truncated to an int.
     */
    private int dip2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Wheel items from a list of texts, one centred TextView each.
     */
    private class TextWheelAdapter implements WheelViewAdapter {
        /**
         * Never changed after construction; DatePickView gives the wheel a new adapter instead of
         * editing this list.
         */
        private final ArrayList<String> mItems;
        /**
         * Holds the wheel's observer between registerDataSetObserver and
         * unregisterDataSetObserver.
         */
        private final DataSetObservable mObservable = new DataSetObservable();
        private final GenWheelView mGenView = new GenWheelView() {
            @Override
            protected View genBody(Context ctx, View convertView, Object object, int viewId) {
                TextView text;
                // A TextView handed back by the wheel is relabelled; anything else, including
                // null, gets a new styled TextView.
                if (convertView instanceof TextView) {
                    text = (TextView) convertView;
                } else {
                    text = newText(16, Color.parseColor("#333333"));
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(0, dip2px(8), 0, dip2px(8));
                    // TextView.setText reads these once the wheel has laid the view out
                    text.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                text.setText((String) object);
                return text;
            }
        };

        TextWheelAdapter(ArrayList<String> items) {
            mItems = items;
        }

        @Override
        public View getItem(int item, View convertView, ViewGroup parent) {
            return mGenView.setup(getContext(), item, convertView, parent, mItems);
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }
    }
}
