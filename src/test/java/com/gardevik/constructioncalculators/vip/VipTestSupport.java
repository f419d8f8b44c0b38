package com.gardevik.constructioncalculators.vip;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GLoginActivity;
import com.gardevik.constructioncalculators.account.SmsLoginFragment;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GVIPInfoModel;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * Logging in through the app's own login screen against the local server, and becoming VIP the
 * honest way: the test's own call LocalServer.markPaid, then the app's membership refresh
 * (verify_vip, which the login itself requests) sets the flag.
 */
public final class VipTestSupport {

    private static int phones;

    private VipTestSupport() {
    }

    /** An 11-digit mobile number that no earlier call in this JVM gave. */
    public static synchronized String newPhone() {
        return String.format("139%04d%04d", System.nanoTime() / 1000 % 10000, ++phones);
    }

    /** Logs in a new user marked paid by this test and waits until the app holds the VIP flag. Returns the phone. */
    public static String becomeVip() throws Exception {
        String phone = newPhone();
        loggedOut();
        AppTestSupport.host().markPaid(phone);
        login(Robolectric.buildActivity(Activity.class).setup().get(), phone);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GUserDataManger.getInstance(RuntimeEnvironment.getApplication()).isVip();
            }
        });
        return phone;
    }

    /**
     * Starts a test logged out. Each Robolectric test is a new app process, but the app's account
     * singleton would keep the previous test's Application (whose preferences the request headers no
     * longer read), so it is dropped first; then the app's own logout (我的 › 退出登录) runs.
     */
    public static void loggedOut() {
        ReflectionHelpers.setStaticField(GUserDataManger.class, "sInstance", null);
        ReflectionHelpers.setStaticField(GUserChange.class, "instance", null);
        GUserChange.getInstance().restUserInfo(false);
    }

    /**
     * Opens the login screen as every "log in" tap of the app does (CmicQuickLogin.implicitLogin from
     * the given screen), then signs in on its 短信登录 page, which registers a phone not known yet.
     */
    public static void login(Activity from, String phone) throws Exception {
        CmicQuickLogin.getInstance().implicitLogin(from);
        loginOn(AppTestSupport.follow(from), phone);
    }

    /**
     * On the open login screen: 短信登录 tab, phone, agreement ticked, 获取验证码, the code the server
     * sent, 登录. Waits until the screen closes and the app's membership refresh has answered.
     */
    public static void loginOn(Activity loginScreen, String phone) throws Exception {
        final LocalServer server = AppTestSupport.server();
        assertTrue(loginScreen instanceof GLoginActivity);
        ((TabLayout) loginScreen.findViewById(R.id.nav_tabs)).getChildAt(1).performClick();
        AppTestSupport.idle(300);
        View page = null;
        for (Fragment f : ((FragmentActivity) loginScreen).getSupportFragmentManager().getFragments()) {
            if (f instanceof SmsLoginFragment) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(R.id.userphone)).setText(phone);
        ((CheckBox) page.findViewById(R.id.check_privacy)).performClick();
        final String before = server.lastSmsCode();
        page.findViewById(R.id.sms_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastSmsCode() != null && !server.lastSmsCode().equals(before)
                        && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) page.findViewById(R.id.sms_ver_code)).setText(server.lastSmsCode());
        page.findViewById(R.id.login_btn).performClick();
        final Activity screen = loginScreen;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                GVIPInfoModel vip = GUserChange.getInstance().getGVipInfoModel();
                String id = GUserDataManger.getInstance(screen).read().getUserInfo().getId();
                return screen.isFinishing() && vip != null && id.length() > 0 && id.equals(vip.getAccountId());
            }
        });
    }

    /** Lets the main looper and the network threads run until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            AppTestSupport.idle(20);
            Thread.sleep(20);
        }
        assertTrue("waited 10 s in vain", condition.call());
    }
}
