/*
 * Robolectric tests drive the app's account screens end to end against a local server, each
 * starting from the main screen's settings tab with nobody logged in. Each test clicks through
 * login, registration, password reset, logout, account deletion or a membership refresh, then
 * checks screen text, toasts, dialogs and the "currentuser" shared preferences. The private
 * helpers at the end perform the user's steps and the waiting: work is run with
 * AppTestSupport.idle, or a Callable is polled through VipTestSupport.waitFor until a screen
 * finishes or a toast appears. SMS codes are read back from the server's lastSmsCode, so
 * registration and reset depend on the server recording each code it sends. The one-key flag on
 * the CmicQuickLogin singleton is shared state that a test can switch on, so it is cleared after
 * every test.
 */
package com.gardevik.constructioncalculators.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.CalConstants;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.activity.AboutUsActivity;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.cmic.LoadingDialog;
import com.gardevik.constructioncalculators.vip.VipTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the 我的 tab against the local server: log in (password, SMS code),
 * register, reset the password, log out, delete the account, the membership refresh, and the
 * mistakes the screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Server from AppTestSupport.host; the tests read the last SMS code it sent from here.
     */
    private LocalServer server;
    /**
     * Main screen launched before each test; every later screen is reached from it through
     * AppTestSupport.follow.
     */
    private Activity main;

    /**
     * Hosts the server, clears the stored user and launches the app, in that order, then opens the
     * settings tab; the last assert makes each test start from the logged-out label.
     */
    @Before
    public void myTabLoggedOut() throws Exception {
        server = AppTestSupport.host();
        VipTestSupport.loggedOut();
        main = AppTestSupport.launch();
        long t = SystemClock.uptimeMillis();
        // Sends a lone ACTION_DOWN at (1,1) with down time and event time both set to now; no
        // ACTION_UP follows, so the assert below passes only if the layout switches tabs on the
        // down event.
        main.findViewById(R.id.setting_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the work the touch posted so the tab's views are filled before the label is read.
        AppTestSupport.idle(300);
        assertEquals("点击头像登录", text(main, R.id.username));
    }

    @After
    public void oneKeyOffAgain() {
        // Clears the one-key flag, which initCmicAuthSDK can switch on, so a value left by one
        // test does not reach the next.
        CmicQuickLogin.getInstance().blAllowOneKey = false;
    }

    @Test
    public void logInWithPasswordAfterOneKeySignInIsUnavailable() throws Exception {
        // the server's update info may allow one-key sign-in; UpdateService then does this
        CmicQuickLogin.getInstance().initCmicAuthSDK(main, true);
        // With one-key allowed, the portrait click shows a LoadingDialog at once; idling 300 ms
        // lets the one-key attempt end and the dialog close before the login screen is followed.
        main.findViewById(R.id.portrait).performClick();
        assertTrue("one-key sign-in is tried", AppTestSupport.shownDialog() instanceof LoadingDialog);
        AppTestSupport.idle(300);
        assertNull(AppTestSupport.shownDialog());
        Activity login = AppTestSupport.follow(main);
        assertTrue("the stand-in answers unavailable, so the app's own login opens", login instanceof GLoginActivity);
        String phone = VipTestSupport.newPhone();
        // Registration returns to this same login screen, so the password login below reuses it.
        register(login, phone, "pass1234");

        passwordLogin(login, phone, "pass1234");
        assertTrue(login.isFinishing());
        assertEquals(phone, text(main, R.id.username));
        assertEquals("您现在还不是会员", text(main, R.id.userstate));
        assertEquals("购买会员", text(main, R.id.userbuy));
        assertTrue(main.findViewById(R.id.quitBtn).isShown());
        // the stored user is the one the server gave, and the membership request sent its token
        SharedPreferences user = prefs();
        // The default of true means the assert proves "isvip" was stored as false, not merely
        // absent.
        assertEquals(phone, user.getString("username", ""));
        assertTrue(user.getBoolean("isloaded", false));
        // Ties the stored accountId to the membership model, showing the membership answer came
        // for the logged-in account.
        assertEquals(user.getString("accountId", ""), GUserChange.getInstance().getGVipInfoModel().getAccountId());
        assertFalse(user.getBoolean("isvip", true));
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        String phone = VipTestSupport.newPhone();
        main.findViewById(R.id.portrait).performClick();
        VipTestSupport.loginOn(AppTestSupport.follow(main), phone);
        assertEquals(phone, text(main, R.id.username));
        assertEquals("您现在还不是会员", text(main, R.id.userstate));
        assertTrue(main.findViewById(R.id.quitBtn).isShown());
        // A non-empty token shows the SMS login stored the session the server returned.
        assertTrue(prefs().getString("token", "").length() > 0);
    }

    @Test
    public void registerWithSmsCodeCountdownPasswordTwiceAndAgreement() throws Exception {
        main.findViewById(R.id.portrait).performClick();
        Activity login = AppTestSupport.follow(main);
        page(login, 0).findViewById(R.id.regist_btn).performClick();
        Activity reg = AppTestSupport.follow(login);
        assertTrue(reg instanceof GRegisterActivity);
        assertEquals("用户注册", text(reg, R.id.title));
        String phone = VipTestSupport.newPhone();
        type(reg, R.id.username, phone);
        Button get = (Button) reg.findViewById(R.id.check_btn);
        // smsCode taps the button and returns only after the send-success toast, so the countdown
        // has started and reads 60 at that point.
        String code = smsCode(get);
        assertEquals("60秒后重新获取", get.getText().toString());
        assertFalse(get.isEnabled());
        // One second of idling moves the label from 60 to 59, showing the countdown ticks once per
        // second.
        AppTestSupport.idle(1000);
        assertEquals("59秒后重新获取", get.getText().toString());
        type(reg, R.id.check_text, code);
        type(reg, R.id.password, "pass1234");
        type(reg, R.id.passwordagain, "pass1235");

        // agreement not ticked: 注册 only shows the tip
        ShadowToast.reset();
        reg.findViewById(R.id.regist_btn).performClick();
        AppTestSupport.idle(500);
        assertTrue(reg.findViewById(R.id.tvCheckedTip).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());
        // the agreement's 《用户协议》 opens its page
        TextView terms = (TextView) reg.findViewById(R.id.tvTrivacy);
        Spanned s = (Spanned) terms.getText();
        // Scans every ClickableSpan in the agreement text and calls onClick directly on the one
        // covering 用户协议; any other span is left alone.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if ("用户协议".equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) {
                span.onClick(terms);
            }
        }
        Activity page = AppTestSupport.follow(reg);
        assertTrue(page instanceof CommonWebViewActivity);
        assertEquals(CalConstants.USERPROTOCOL, page.getIntent().getStringExtra("URL"));
        List<String> shown = new ArrayList<>();
        // Gathers the texts found under the web page's decor view; the list is the failure message
        // if the title is not among them.
        AppTestSupport.texts(page.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("用户协议"));
        // Closes the agreement page so the registration screen is in front again for the remaining
        // steps.
        page.finish();
        ((CheckBox) reg.findViewById(R.id.check_privacy)).performClick();
        // Ticking the agreement hides the tip shown by the earlier 注册 click.
        assertFalse(reg.findViewById(R.id.tvCheckedTip).isShown());

        // the two passwords differ
        reg.findViewById(R.id.regist_btn).performClick();
        // The mismatch toast here shows the password check runs after the agreement check, since
        // the agreement is now ticked.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());

        type(reg, R.id.passwordagain, "pass1234");
        // About 58 s have passed since the code was sent (1 s above plus 57 s, along with short
        // idles), still under 60, so the button must stay disabled.
        waitSeconds(57);
        assertFalse("the code button waits 60 s", get.isEnabled());
        ShadowToast.reset();
        reg.findViewById(R.id.regist_btn).performClick();
        waitFor(finishedOrToast(reg));
        assertEquals("注册成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // Three more seconds take the total past 60, so the button is enabled again and the label
        // goes back to 点击获取.
        waitSeconds(3);
        assertTrue(get.isEnabled());
        assertEquals("点击获取", get.getText().toString());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        main.findViewById(R.id.portrait).performClick();
        Activity login = AppTestSupport.follow(main);
        String phone = VipTestSupport.newPhone();
        // Registers with one password so the reset below must replace it for the later login to
        // succeed.
        register(login, phone, "old12345");

        page(login, 0).findViewById(R.id.forgot_btn).performClick();
        Activity reset = AppTestSupport.follow(login);
        assertTrue(reset instanceof GResetPasswordActivity);
        assertEquals("重置密码", text(reset, R.id.title));
        type(reset, R.id.username, phone);
        type(reset, R.id.check_text, smsCode((Button) reset.findViewById(R.id.check_btn)));
        type(reset, R.id.password, "new67890");
        type(reset, R.id.Repassword, "new67890");
        ShadowToast.reset();
        reset.findViewById(R.id.reset_btn).performClick();
        waitFor(finishedOrToast(reset));
        assertEquals("重置密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The login screen is still open beneath the reset screen, so the new password is tried on
        // it directly.
        passwordLogin(login, phone, "new67890");
        assertTrue(login.isFinishing());
        assertEquals(phone, text(main, R.id.username));
    }

    @Test
    public void logOutKeepsOnlyThePhoneForTheNextLogin() throws Exception {
        String phone = VipTestSupport.newPhone();
        main.findViewById(R.id.portrait).performClick();
        VipTestSupport.loginOn(AppTestSupport.follow(main), phone);
        main.findViewById(R.id.quitBtn).performClick();
        AppTestSupport.idle(300);
        assertEquals("点击头像登录", text(main, R.id.username));
        assertFalse(main.findViewById(R.id.userstate).isShown());
        assertFalse(main.findViewById(R.id.quitBtn).isShown());
        SharedPreferences user = prefs();
        // Defaults of "x" and true make these asserts prove that logout wrote empty values, not
        // that the keys are missing.
        assertEquals("", user.getString("token", "x"));
        assertEquals("", user.getString("accountId", "x"));
        assertFalse(user.getBoolean("isloaded", true));

        main.findViewById(R.id.portrait).performClick();
        Activity login = AppTestSupport.follow(main);
        // The phone kept after logout is filled into the password page's username field.
        assertEquals(phone, ((EditText) page(login, 0).findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void deleteAccountFromAboutUsAccountSafety() throws Exception {
        main.findViewById(R.id.about_us).performClick();
        Activity about = AppTestSupport.follow(main);
        assertTrue(about instanceof AboutUsActivity);
        // logged out: 账号安全 asks to log in first
        about.findViewById(R.id.llAccountSafe).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Activity login = AppTestSupport.follow(about);
        assertTrue(login instanceof GLoginActivity);
        String phone = VipTestSupport.newPhone();
        register(login, phone, "pass1234");
        passwordLogin(login, phone, "pass1234");
        assertTrue(login.isFinishing());

        about.findViewById(R.id.llAccountSafe).performClick();
        Activity safe = AppTestSupport.follow(about);
        assertTrue(safe instanceof AccountSafeActivity);
        assertEquals("账号与安全", text(safe, R.id.title));
        safe.findViewById(R.id.rlDeleteAccount).performClick();
        Activity confirm = AppTestSupport.follow(safe);
        assertTrue(confirm instanceof AccountSafeActivity1);
        // not ticked: nothing is sent
        confirm.findViewById(R.id.btDeleteAccount).performClick();
        AppTestSupport.idle(500);
        assertNull(AppTestSupport.shownDialog());
        // Tapping the surrounding row ticks the checkbox, as the assert that follows shows.
        confirm.findViewById(R.id.llAccountDeleteChecked).performClick();
        assertTrue(((CheckBox) confirm.findViewById(R.id.ckAccountDeleteChecked)).isChecked());
        confirm.findViewById(R.id.btDeleteAccount).performClick();
        // Waits until the server has answered and the app shows its result dialog.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.shownDialog() != null;
            }
        });
        Dialog answer = AppTestSupport.shownDialog();
        assertEquals("账号已注销", ((TextView) answer.findViewById(R.id.alert_dialog_msg)).getText().toString());
        answer.findViewById(R.id.alert_dialog_btn).performClick();
        // Confirming the dialog starts the about screen again from the confirm screen, with
        // FLAG_ACTIVITY_CLEAR_TOP set, checked by masking its bit.
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("点击头像登录", text(main, R.id.username));
        SharedPreferences user = prefs();
        assertEquals("", user.getString("username", "x"));
        assertEquals("", user.getString("token", "x"));

        // the server no longer knows the account
        main.findViewById(R.id.portrait).performClick();
        login = AppTestSupport.follow(main);
        passwordLogin(login, phone, "pass1234");
        assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void membershipRefreshNotVipThenATokenTheServerForgotLogsOut() throws Exception {
        String phone = VipTestSupport.newPhone();
        main.findViewById(R.id.portrait).performClick();
        VipTestSupport.loginOn(AppTestSupport.follow(main), phone);
        // A newly logged-in SMS user has no membership, so the model reports it as expired.
        assertFalse(GUserDataManger.getInstance(main).isVip());
        assertTrue(GUserChange.getInstance().getGVipInfoModel().isExpires());
        assertEquals("您现在还不是会员", text(main, R.id.userstate));

        // the server forgets the session (as after its restart): the stored token is not one it gave out
        prefs().edit().putString("token", "forgotten-token").commit();
        // the network drops and comes back: the app refreshes the membership
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clears the active network and broadcasts the change, then restores the saved network and
        // broadcasts again; the second broadcast is what makes the app refresh the membership.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle(300);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Cleared here so the expiry toast read after the wait comes from the refresh.
        ShadowToast.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The default of true keeps the wait going while "isloaded" is absent; it ends once the
        // app stores false after the rejected token.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !prefs().getBoolean("isloaded", true);
            }
        });
        AppTestSupport.idle(300);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("token", "x"));
        // The expired session clears the token but keeps the phone.
        assertEquals(phone, prefs().getString("username", ""));
        assertEquals("点击头像登录", text(main, R.id.username));
        assertFalse(main.findViewById(R.id.quitBtn).isShown());
    }

    @Test
    public void mistakesTheScreensCheck() throws Exception {
        main.findViewById(R.id.portrait).performClick();
        Activity login = AppTestSupport.follow(main);
        String phone = VipTestSupport.newPhone();
        register(login, phone, "pass1234");

        // a wrong password: the server's answer is shown and the screen stays
        passwordLogin(login, phone, "pass9999");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login leaves "isloaded" unset or false.
        assertFalse(prefs().getBoolean("isloaded", false));

        // a phone number of ten digits: no code is asked for, no countdown, no login
        ((TabLayout) login.findViewById(R.id.nav_tabs)).getChildAt(1).performClick();
        AppTestSupport.idle(300);
        View sms = page(login, 1);
        ((EditText) sms.findViewById(R.id.userphone)).setText(phone.substring(1));
        ((CheckBox) sms.findViewById(R.id.check_privacy)).performClick();
        // Compared below to show no new code reached the server.
        String before = server.lastSmsCode();
        sms.findViewById(R.id.sms_send).performClick();
        assertEquals("手机号必须是11位数字", ShadowToast.getTextOfLatestToast());
        // Idling, a short real sleep and idling again give any request already sent time to reach
        // the server before the code is compared.
        AppTestSupport.idle(1500);
        Thread.sleep(300);
        AppTestSupport.idle(100);
        assertEquals(before, server.lastSmsCode());
        // The label still reads 获取验证码, so no countdown started.
        assertEquals("获取验证码", ((Button) sms.findViewById(R.id.sms_send)).getText().toString());
        ((EditText) sms.findViewById(R.id.sms_ver_code)).setText("123456");
        ShadowToast.reset();
        sms.findViewById(R.id.login_btn).performClick();
        assertEquals("手机号必须是11位数字", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }


    // ---- the user's steps ----

    /** On the open login screen: 注册账号, phone, 点击获取 and the code sent, password twice, agreement ticked, 注册. */
    private void register(Activity login, String phone, String password) throws Exception {
        // Opens the registration screen from the password page of the login screen.
        page(login, 0).findViewById(R.id.regist_btn).performClick();
        Activity reg = AppTestSupport.follow(login);
        type(reg, R.id.username, phone);
        type(reg, R.id.check_text, smsCode((Button) reg.findViewById(R.id.check_btn)));
        type(reg, R.id.password, password);
        type(reg, R.id.passwordagain, password);
        ((CheckBox) reg.findViewById(R.id.check_privacy)).performClick();
        ShadowToast.reset();
        reg.findViewById(R.id.regist_btn).performClick();
        waitFor(finishedOrToast(reg));
        // The latest toast is the failure message, so a rejected registration reports the server's
        // answer.
        assertTrue(ShadowToast.getTextOfLatestToast(), reg.isFinishing());
    }

    /** On the open login screen: 密码登录 tab, phone, password, agreement ticked, 登录; waits for the close or a message. */
    private void passwordLogin(final Activity login, String phone, String password) throws Exception {
        ((TabLayout) login.findViewById(R.id.nav_tabs)).getChildAt(0).performClick();
        AppTestSupport.idle(300);
        View p = page(login, 0);
        ((EditText) p.findViewById(R.id.username)).setText(phone);
        ((EditText) p.findViewById(R.id.password)).setText(password);
        CheckBox box = (CheckBox) p.findViewById(R.id.check_privacy);
        // performClick toggles the box, so it is clicked only when unticked; a second login on the
        // same screen would otherwise untick it.
        if (!box.isChecked()) {
            box.performClick();
        }
        ShadowToast.reset();
        p.findViewById(R.id.login_btn).performClick();
        // A success waits for the screen to finish and for the membership model to be set, so
        // callers can assert on membership right after; a toast ends the wait on failure.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        || (login.isFinishing() && GUserChange.getInstance().getGVipInfoModel() != null);
            }
        });
    }

    /** Taps the code button, waits for the app's 验证码发送成功 and returns the code the server sent. */
    private String smsCode(Button get) throws Exception {
        // The code before the tap is kept to prove below that the server sent a new one.
        final String before = server.lastSmsCode();
        ShadowToast.reset();
        get.performClick();
        // A short idle runs the click's posted work before the toast is polled.
        AppTestSupport.idle(10);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The code must have changed; if the server repeats a code, this assert fails.
        assertNotEquals(before, server.lastSmsCode());
        return server.lastSmsCode();
    }

    /** The view of the login screen's page (0 密码登录, 1 短信登录). */
    private static View page(Activity login, int index) {
        // Index 0 matches LoginFragment and any other index matches SmsLoginFragment; an
        // AssertionError is thrown if the fragment is not attached.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof LoginFragment : f instanceof SmsLoginFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Ends a wait on either outcome, a closing screen or any toast; callers reset toasts before
     * the click so an old toast cannot end it early.
     */
    private static Callable<Boolean> finishedOrToast(final Activity screen) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polling is delegated to VipTestSupport.waitFor.
        VipTestSupport.waitFor(condition);
    }

    /** The user waits: the clock moves on, then what has come due runs (the screens' frames are not drawn one by one). */
    private static void waitSeconds(int seconds) {
        // Moves the shadow clock ahead in one step, then idles with zero so that work now due
        // runs, such as the countdown's pending ticks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        AppTestSupport.idle(0);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The stored user lives in the private "currentuser" preferences file, which the tests
        // read and edit directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("currentuser", Context.MODE_PRIVATE);
    }
}
