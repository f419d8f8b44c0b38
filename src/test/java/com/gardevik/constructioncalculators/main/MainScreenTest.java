/*
 * Launches the app and checks that it lands on MainActivity with its tab bar shown. Each of the
 * four tabs is then touched in turn, and the test checks that only the marker view of the page
 * that tab opened is shown.
 */
package com.gardevik.constructioncalculators.main;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherLeadsToTheMainScreenWhoseFourTabsOpenTheirPages() throws Exception {
        Activity main = AppTestSupport.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.tabs).isShown());

        // tab touched -> a view of its page that is shown (公式 page: its 最近打开/公式手册/数据查询 strip)
        int[][] tabs = {
                {R.id.custom_layout, R.id.btnCreate},
                {R.id.cal_layout, R.id.anglecal},
                {R.id.setting_layout, R.id.about_us},
                {R.id.formulas_layout, R.id.tabs},
        };
        for (int[] tab : tabs) {
            long t = SystemClock.uptimeMillis();
            // Only an ACTION_DOWN at (1,1) is dispatched, with no ACTION_UP, so the tabs must
            // switch on the press itself. The idle afterwards gives the page change time to show
            // before the check.
            main.findViewById(tab[0]).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            AppTestSupport.idle(300);
            assertTrue(main.findViewById(tab[1]).isShown());
            for (int[] other : tabs) {
                // other != tab compares row references, so the touched row is skipped. The null
                // check skips marker views that are not in the hierarchy.
                if (other != tab && main.findViewById(other[1]) != null) {
                    assertFalse(main.findViewById(other[1]).isShown());
                }
            }
        }
    }
}
