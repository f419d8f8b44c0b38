package com.gardevik.constructioncalculators.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.Const;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.activity.LaunchActivity;
import com.gardevik.constructioncalculators.userdata.UserDataManger;
import com.gardevik.constructioncalculators.vip.VipTestSupport;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The privacy notice of the first start, the splash ad, and the second launcher path with its promo. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndLaunchTest {

    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.host();
        VipTestSupport.loggedOut();
    }

    /** The two links of the notice open their pages; 同意 is remembered, so the second start shows no notice. */
    @Test
    public void noticeLinksOpenTheirPagesAndAgreeingGoesOnOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog notice = AppTestSupport.shownDialog();
        TextView msg = (TextView) notice.findViewById(R.id.confirm_dialog_privacy_msg);
        assertEquals("http://docs.example/policy/calprivacypolicy.html", linkTarget(splash, msg, "隐私政策"));
        assertEquals("http://docs.example/policy/caluserprotocol.html", linkTarget(splash, msg, "用户协议"));

        notice.findViewById(R.id.confirm_dialog_ok_btn).performClick();
        assertFalse(notice.isShowing());
        AppTestSupport.idle(1000);
        assertTrue(AppTestSupport.follow(splash) instanceof MainActivity);

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(AppTestSupport.shownDialog());
    }

    /** 不同意: the notice closes, the splash finishes and the app ends with System.exit(0) (stopped here before the JVM ends). */
    @Test
    public void refusingTheNoticeEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog notice = AppTestSupport.shownDialog();
        final int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkPermission(Permission permission, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    exitStatus[0] = status;
                    throw new SecurityException("System.exit(" + status + ")");
                }
            });
        } catch (UnsupportedOperationException e) {
            Assume.assumeNoException("this JVM cannot stop System.exit", e);
        }
        try {
            notice.findViewById(R.id.confirm_dialog_cancel_btn).performClick();
            fail("the app did not end");
        } catch (SecurityException ended) {
            assertEquals(0, exitStatus[0]);
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(notice.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.getSharedPreferences("sp_privacypolicy", Context.MODE_PRIVATE).getBoolean("privacytips_show", true));
    }

    /**
     * No ad (the ad stand-in serves none): the splash hides its VIP hint and opens the main screen once, passing
     * on the push bundle's five keys; a VIP member gets no ad fetched (the hint stays) and also reaches the main screen.
     */
    @Test
    public void splashWithoutAdOpensTheMainScreenOnceAndVipSkipsTheAd() throws Exception {
        Bundle push = new Bundle();
        push.putString("type", "2");
        push.putString("title", "通知");
        push.putString("extra", "x");
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra(Const.NOFITIONARG, push);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        AppTestSupport.shownDialog().findViewById(R.id.confirm_dialog_ok_btn).performClick();
        AppTestSupport.idle(300);
        assertEquals(View.GONE, splash.findViewById(R.id.skip_vip).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppTestSupport.idle(300);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Bundle passed = main.getBundleExtra(Const.NOFITIONARG);
        assertEquals("2", passed.getString("type"));
        assertEquals("通知", passed.getString("title"));
        assertFalse(passed.containsKey("extra"));
        assertTrue(splash.isFinishing());
        AppTestSupport.idle(3000);
        assertEquals(0, mainScreensStarted(splash));

        VipTestSupport.becomeVip();
        SplashActivity vipSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.idle(1000);
        assertEquals(View.VISIBLE, vipSplash.findViewById(R.id.skip_vip).getVisibility());
        assertTrue(AppTestSupport.follow(vipSplash) instanceof MainActivity);
    }

    /**
     * OpenIntentActivity shows the version and after 1 s opens the promo the first time, which counts 5 s down
     * on its 跳过 key and then opens the main screen; later it opens the main screen, forwarding the push bundle.
     */
    @Test
    public void secondLauncherShowsThePromoOnceWithItsCountdown() throws Exception {
        ReflectionHelpers.setStaticField(UserDataManger.class, "userDataManger", null);
        Bundle push = new Bundle();
        push.putString("type", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenIntentActivity.class).putExtra(Const.NOFITIONARG, push);
        Activity opener = Robolectric.buildActivity(OpenIntentActivity.class, open).setup().get();
        assertEquals("V1.0", ((TextView) opener.findViewById(R.id.app_version)).getText().toString());
        AppTestSupport.idle(900);
        assertNull(shadowOf(opener).getNextStartedActivity());
        AppTestSupport.idle(200);
        Activity promo = AppTestSupport.follow(opener);
        assertTrue(promo instanceof LaunchActivity);
        assertTrue(opener.isFinishing());

        assertNotNull(((ImageView) promo.findViewById(R.id.vipshow_view)).getDrawable());
        TextView skip = (TextView) promo.findViewById(R.id.mTvSkip);
        AppTestSupport.idle(1000);
        assertEquals("跳过\n4秒", skip.getText().toString());
        AppTestSupport.idle(3000);
        assertEquals("跳过\n1秒", skip.getText().toString());
        assertNull(shadowOf(promo).getNextStartedActivity());
        AppTestSupport.idle(1000);
        Intent main = shadowOf(promo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(promo.isFinishing());
        AppTestSupport.idle(3000);
        assertEquals(0, mainScreensStarted(promo));

        Activity again = Robolectric.buildActivity(OpenIntentActivity.class, open).setup().get();
        AppTestSupport.idle(1100);
        Intent direct = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("1", direct.getBundleExtra(Const.NOFITIONARG).getString("type"));
    }

    /** 跳过 tapped: the main screen opens at once, and the countdown's end opens no second one. */
    @Test
    public void skippingThePromoOpensTheMainScreenOnce() throws Exception {
        Activity promo = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        promo.findViewById(R.id.mTvSkip).performClick();
        assertEquals(1, mainScreensStarted(promo));
        AppTestSupport.idle(7000);
        assertEquals(0, mainScreensStarted(promo));
    }

    /** How many main screens were started since the last look (the permission requests' intents aside). */
    private static int mainScreensStarted(Activity from) {
        int n = 0;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    /** Taps the link over the given words as the text's link handling would; returns the page opened, without its cache-busting query. */
    private static String linkTarget(Activity from, TextView text, String words) throws Exception {
        Spanned s = (Spanned) text.getText();
        int at = s.toString().indexOf(words);
        ClickableSpan[] links = s.getSpans(at, at + words.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Activity page = AppTestSupport.follow(from);
        assertTrue(page instanceof CommonWebViewActivity);
        String url = page.getIntent().getStringExtra("URL");
        return url.substring(0, url.indexOf('?'));
    }
}
