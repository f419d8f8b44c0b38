package com.gardevik.constructioncalculators.periodcalculate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.CalendarActivity;
import com.gardevik.constructioncalculators.calendar.DatePickView;
import com.gardevik.constructioncalculators.calendar.view.WheelView;
import com.gardevik.constructioncalculators.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 公式手册 › 时间计算. Dates and times are picked on the wheels, the result rows are read,
 * and the intervals are counted by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeIntervalTest {

    private Activity screen;

    @Before
    public void openScreen() throws Exception {
        AppTestSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(2000);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.formulas);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(grid.getAdapter().getView(i, null, (ViewGroup) grid), texts);
            if (texts.contains("时间计算")) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
            }
        }
        screen = AppTestSupport.follow(main);
        assertTrue(screen instanceof CalendarActivity);
        AppTestSupport.idle(300);
    }

    /** The wheels of a picker, left to right, and the value it shows above them. */
    private static List<WheelView> wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String shown(DatePickView picker) {
        List<String> texts = new ArrayList<>();
        AppTestSupport.texts(picker, texts);
        return texts.toString();
    }

    /** Draws the picker as the screen would after a turn; the wheels reuse their item views. */
    private static void draw(DatePickView picker) {
        assertTrue(picker.getWidth() > 0 && picker.getHeight() > 0);
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Turns the wheel until the picker shows the wanted part (e.g. "2024年", "03月", "08时"), then draws it. */
    private static void turn(DatePickView picker, int wheel, String want) {
        WheelView w = wheels(picker, new ArrayList<WheelView>()).get(wheel);
        for (int i = 0; i < 200; i++) {
            w.setCurrentItem(i);
            if (w.getCurrentItem() != i) {
                break;
            }
            if (shown(picker).contains(want)) {
                draw(picker);
                return;
            }
        }
        throw new AssertionError("wheel " + wheel + " has no " + want + ": " + shown(picker));
    }

    private static void pickDate(DatePickView picker, String year, String month, String day) {
        turn(picker, 0, year);
        turn(picker, 1, month);
        turn(picker, 2, day);
        assertTrue(shown(picker), shown(picker).contains(year + month + day));
    }

    /** The result shown in a row of the given tab (both tabs have an R.id.rl_hours row). */
    private static String row(View tab, int id) {
        View row = tab.findViewById(id);
        return ((TextView) row.findViewById(R.id.tvTimeResult)).getText().toString();
    }

    @Test
    public void daysBetweenTwoPickedDates() {
        View dates = screen.findViewById(R.id.datecalView);
        DatePickView picker = (DatePickView) dates.findViewById(R.id.datePickView);
        // 开始日期 is chosen first
        pickDate(picker, "2023年", "12月", "25日");
        assertEquals("2023年12月25日", row(dates, R.id.rl_startDate));
        dates.findViewById(R.id.rl_endDate).performClick();
        pickDate(picker, "2024年", "03月", "01日");
        assertEquals("2024年03月01日", row(dates, R.id.rl_endDate));
        // 25 Dec → 1 Jan is 7 days, January 31, February 2024 (leap year) 29: 67 days
        assertEquals("67天", row(dates, R.id.rl_days));

        // back to the start date: the picker opens at it, and a new day counts again
        dates.findViewById(R.id.rl_startDate).performClick();
        assertTrue(shown(picker), shown(picker).contains("2023年12月25日"));
        turn(picker, 2, "31日");
        // 31 Dec → 1 Mar 2024: 1 + 31 + 29 = 61 days
        assertEquals("61天", row(dates, R.id.rl_days));
    }

    @Test
    public void includeEndDaySwitchCountsTheLastDay() {
        View dates = screen.findViewById(R.id.datecalView);
        DatePickView picker = (DatePickView) dates.findViewById(R.id.datePickView);
        pickDate(picker, "2024年", "02月", "27日");
        dates.findViewById(R.id.rl_endDate).performClick();
        pickDate(picker, "2024年", "03月", "02日");
        // 27 Feb → 2 Mar 2024: 28, 29 Feb, 1, 2 Mar = 4 days; with the end day counted, 5
        assertEquals("4天", row(dates, R.id.rl_days));
        View toggle = dates.findViewById(R.id.switchview);
        toggle.performClick();
        assertEquals("5天", row(dates, R.id.rl_days));
        toggle.performClick();
        assertEquals("4天", row(dates, R.id.rl_days));

        // the same day twice is 0 days, or 1 day with the end day counted
        turn(picker, 2, "27日");
        turn(picker, 1, "02月");
        assertEquals("2024年02月27日", row(dates, R.id.rl_endDate));
        assertEquals("0天", row(dates, R.id.rl_days));
        toggle.performClick();
        assertEquals("1天", row(dates, R.id.rl_days));
    }

    @Test
    public void hoursAndMinutesBetweenTwoPickedTimes() {
        TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
        // the 时间 tab (Robolectric keeps the tab indicators to itself; a tap selects tab 1)
        tabs.setCurrentTab(1);
        assertEquals("时间", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View times = tabs.getCurrentView();
        assertEquals(R.id.timecalView, times.getId());
        DatePickView picker = (DatePickView) times.findViewById(R.id.timePickView);
        assertNotNull(picker);

        turn(picker, 0, "08:");
        turn(picker, 1, ":45");
        assertEquals("08:45", row(times, R.id.rl_startTime));
        times.findViewById(R.id.rl_endTime).performClick();
        turn(picker, 0, "17:");
        turn(picker, 1, ":20");
        assertEquals("17:20", row(times, R.id.rl_endTime));
        // 08:45 → 17:20: 15 min to 09:00, 8 h to 17:00, 20 min: 8 h 35 min
        assertEquals("8时35分钟", row(times, R.id.rl_hours));
    }
}
