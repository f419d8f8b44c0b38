package com.gardevik.constructioncalculators.unreached;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.formula_base.EditContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 › 公式反馈 (the row whose handler was empty) opens the feedback form formula_base/EditContentActivity. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    @Test
    public void formulaFeedbackRowOpensTheFeedbackForm() throws Exception {
        Activity main = AppTestSupport.launch();
        long t = SystemClock.uptimeMillis();
        main.findViewById(R.id.setting_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idle(300);

        main.findViewById(R.id.formula_feedback).performClick();
        Activity form = AppTestSupport.follow(main);
        assertEquals(EditContentActivity.class, form.getClass());
        // Opened without a formula name, the title is left empty and open for typing.
        EditText title = (EditText) form.findViewById(R.id.content_title);
        assertEquals("", title.getText().toString());
        assertTrue(title.isEnabled());

        // QQ is not installed here, so the customer-service chat cannot start.
        form.findViewById(R.id.qqservice).performClick();
        assertEquals("开始谈话失败", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.button_backward).performClick();
        assertTrue(form.isFinishing());
    }
}
