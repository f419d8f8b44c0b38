/*
 * Drives the 我的 tab of a freshly launched main activity under Robolectric. Before each test,
 * openMine sets up a logged-out user and opens the tab with a raw touch. Each test then clicks one
 * row and checks what that row produces: a dialog, toast, started intent, popup or follow-up
 * activity. The shared state is the `main` field. Helper methods turn shadows into plain answers:
 * nextStarted skips permission-request intents, linkTarget clicks a text span and reads the URL
 * the opened page received, and textsOf measures a view before collecting its texts. Some tests
 * also read back persisted effects, namely rounded results on a formula screen and
 * SharedPreferences flags.
 */
package com.gardevik.constructioncalculators.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.FormulaScreens;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.account.GLoginActivity;
import com.gardevik.constructioncalculators.account.view.SlideSwitch;
import com.gardevik.constructioncalculators.activity.AboutUsActivity;
import com.gardevik.constructioncalculators.activity.QQGroupListActivity;
import com.gardevik.constructioncalculators.fragment.SettingUserFragment;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.vip.VipTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rows of 我的 (SettingUserFragment) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingUserTest {

    /**
     * The launched main activity, replaced before every test; all rows are looked up and clicked
     * through it.
     */
    private MainActivity main;

    /**
     * Runs before each test: prepares the host and a logged-out user, then launches, so the
     * activity starts in that state.
     */
    @Before
    public void openMine() throws Exception {
        AppTestSupport.host();
        VipTestSupport.loggedOut();
        main = (MainActivity) AppTestSupport.launch();
        // The tab is opened by dispatching an ACTION_DOWN rather than performClick; touch then
        // idles 300 ms so the fragment's rows exist before any findViewById below.
        touch(main.findViewById(R.id.setting_layout));
    }

    /** 结果精度: the chosen digits show on the row and the formula screens round their results to them (circle of diameter 2: area π). */
    @Test
    public void precisionChosenRoundsTheFormulaResults() throws Exception {
        // The row starts at 2 digits, and a circle of diameter 2 has area π, so the formula screen
        // shows 3.14 to match.
        TextView shown = (TextView) main.findViewById(R.id.tvPrecision);
        assertEquals("2", shown.getText().toString());
        assertEquals("3.14", circleArea());

        // Each case is {list position, expected area}. Position n picks n digits: {"3","3.142"}
        // rounds π to three places, and {"0","3"} to a whole number.
        String[][] cases = {{"3", "3.142"}, {"0", "3"}, {"6", "3.141593"}};
        for (String[] c : cases) {
            main.findViewById(R.id.decimalpoint_btn).performClick();
            Dialog list = AppTestSupport.shownDialog();
            // The dialog is not cast to a known type, so its ListView is found by walking the
            // decor view.
            ListView rows = find(list.getWindow().getDecorView(), ListView.class);
            // Seven rows, one for each digit count from 0 to 6, so the position parsed from c[0]
            // is also the digit count.
            assertEquals(7, rows.getAdapter().getCount());
            int at = Integer.parseInt(c[0]);
            // performItemClick needs a row view; getView with a null convertView builds one for
            // that position, and the id passed is 0.
            rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, 0);
            // Choosing a row dismisses the list and updates the row text.
            assertFalse(list.isShowing());
            assertEquals(c[0], shown.getText().toString());
            // circleArea opens the formula screen anew each time, so this checks that the new
            // precision reaches screens opened after the change.
            assertEquals(c[1], circleArea());
        }
    }

    /**
     * 天气: the weather stand-in answers an error, so the weather view stays hidden and 天气 stays. Tapped without the
     * location permission it asks for it; refused for good, the app offers the system settings; granted, it fetches.
     */
    @Test
    public void weatherAsksForLocationAndHidesOnTheServiceError() throws Exception {
        View weather = main.findViewById(R.id.rl_wheather);
        View tapToLoad = main.findViewById(R.id.tv_wheather);
        // The weather view starts hidden and the tap-to-load text starts visible.
        assertEquals(View.GONE, weather.getVisibility());
        assertTrue(tapToLoad.isShown());

        // With no location permission, the tap requests fine and coarse location under the
        // fragment's request code.
        tapToLoad.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(SettingUserFragment.REQUEST_CODE_PERMISSION, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.requestedPermissions);
        // Robolectric does not answer the request itself, so the test hands both denials straight
        // to the activity.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog toSettings = AppTestSupport.shownDialog();
        assertTrue(texts(toSettings).contains("您禁止了权限申请，请在应用信息中，“权限”选项中打开地理位置开启"));
        ((AlertDialog) toSettings).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles 100 ms so that the intent started by the dialog's positive button gets recorded.
        AppTestSupport.idle(100);
        // nextStarted skips the permission-request intent left over from the earlier request, so
        // the first real start is the app-details settings screen for this package.
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.gardevik.constructioncalculators", settings.getDataString());

        // Granting both permissions on the application shadow makes the next tap fetch instead of
        // asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tapToLoad.performClick();
        // After 300 ms the fetch has answered with an error, so the weather view is still GONE and
        // the tap text is still shown.
        AppTestSupport.idle(300);
        assertEquals(View.GONE, weather.getVisibility());
        assertTrue(tapToLoad.isShown());
    }

    /**
     * 关于我们: the version, the two links, and the two switches, each saying what it did and keeping its state for
     * the next opening; 账号安全 asks a logged-out user to log in.
     */
    @Test
    public void aboutUsShowsVersionLinksAndKeepsItsSwitches() throws Exception {
        // openFromMine clicks the row and follows the intent it started into the new activity.
        Activity about = openFromMine(R.id.about_us);
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("建工计算器V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        TextView links = (TextView) about.findViewById(R.id.seePrivacyPolicy);
        // Each link is compared without its query string, which linkTarget cuts off at the first
        // '?'.
        assertEquals("http://docs.example/policy/caluserprotocol.html", linkTarget(about, links, "用户协议"));
        assertEquals("http://docs.example/policy/calprivacypolicy.html", linkTarget(about, links, "隐私政策"));

        SlideSwitch weather = (SlideSwitch) about.findViewById(R.id.rlSwitch);
        SlideSwitch push = (SlideSwitch) about.findViewById(R.id.rlMessagePush);
        // On a fresh install both switches start on.
        assertTrue(weather.isToggleOn());
        assertTrue(push.isToggleOn());
        weather.performClick();
        assertEquals("天气已关闭", ShadowToast.getTextOfLatestToast());
        push.performClick();
        assertEquals("推送消息已关闭,您将无法在收到消息通知,比如优惠,学习教程等", ShadowToast.getTextOfLatestToast());
        // The back button finishes the screen; the switch state must survive into the next
        // opening.
        about.findViewById(R.id.button).performClick();
        assertTrue(about.isFinishing());

        // The second opening reads both switches as off. The getBoolean defaults of true mean the
        // preference checks below pass only if false was actually written.
        Activity again = openFromMine(R.id.about_us);
        weather = (SlideSwitch) again.findViewById(R.id.rlSwitch);
        assertFalse(weather.isToggleOn());
        assertFalse(((SlideSwitch) again.findViewById(R.id.rlMessagePush)).isToggleOn());
        assertFalse(main.getSharedPreferences("WHEATHER", Context.MODE_PRIVATE).getBoolean("SWITCH", true));
        assertFalse(main.getSharedPreferences("MESSAGEPUSH", Context.MODE_PRIVATE).getBoolean("MESSAGESWITCH", true));
        weather.performClick();
        assertEquals("天气已开启,重新打开软件,在(我的)界面查看", ShadowToast.getTextOfLatestToast());
        // The default here is false, so only a written true passes.
        assertTrue(main.getSharedPreferences("WHEATHER", Context.MODE_PRIVATE).getBoolean("SWITCH", false));

        // With a logged-out user, account security shows a toast and then starts the login screen.
        again.findViewById(R.id.llAccountSafe).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.follow(again) instanceof GLoginActivity);
    }

    /** 分享: the dialog offers friend and moments; with the WeChat stand-in (not installed) either says so. */
    @Test
    public void shareOffersWeChatWhichIsNotInstalled() throws Exception {
        // Runs twice: which = 0 is send-to-friend and 1 is moments. Toasts are reset each pass so
        // the latest toast belongs to this pass.
        for (int which = 0; which < 2; which++) {
            ShadowToast.reset();
            main.findViewById(R.id.share).performClick();
            AlertDialog share = (AlertDialog) AppTestSupport.shownDialog();
            assertTrue(texts(share).contains("分享到微信"));
            ListView items = share.getListView();
            assertEquals("发送给微信好友", items.getAdapter().getItem(0).toString());
            assertEquals("分享到朋友圈", items.getAdapter().getItem(1).toString());
            // Position and id are both `which`.
            items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
            // Idles so the dismissal and the not-installed toast have happened before they are
            // checked.
            AppTestSupport.idle(100);
            assertFalse(share.isShowing());
            assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        }
    }

    /** QQ客服 and the QQ groups of the UI configuration; with the QQ stand-in (not installed) both say so; a tap outside the list closes it. */
    @Test
    public void qqServiceAndGroupsWithoutQq() throws Exception {
        // The service row reports the missing client at once, without opening any screen.
        main.findViewById(R.id.qq_service).performClick();
        assertEquals("您未安装QQ，请先安装QQ再联系客服", ShadowToast.getTextOfLatestToast());

        Activity groups = openFromMine(R.id.add_group);
        assertTrue(groups instanceof QQGroupListActivity);
        ListView list = (ListView) groups.findViewById(R.id.qqgrouplistview);
        // Exactly one group is configured.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("建工计算器交流群"), textsOf(row));
        // Clicking the row itself tries to join the group and shows the not-installed toast,
        // leaving the screen open.
        row.performClick();
        assertEquals("您未安装QQ请先安装QQ才能添加进群", ShadowToast.getTextOfLatestToast());
        assertFalse(groups.isFinishing());
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (1, 1), delivered straight to the activity's onTouchEvent, finishes
        // the screen.
        groups.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(groups.isFinishing());
    }

    /** VIP群: a logged-out user is asked to log in; a member goes on to QQ (the stand-in: not installed). */
    @Test
    public void vipGroupAsksForLoginAndLetsMembersOnToQq() throws Exception {
        // A logged-out user gets the login prompt instead of joining.
        main.findViewById(R.id.VIPGroup).performClick();
        assertEquals("您还没有登录,请先点击头像登录您的建工计算器账号喔", ShadowToast.getTextOfLatestToast());
        // becomeVip makes the user a paid member, so the same button now goes on to the group
        // join, which reports the missing client.
        VipTestSupport.becomeVip();
        main.findViewById(R.id.VIPGroup).performClick();
        assertEquals("您未安装QQ请先安装QQ才能添加进群", ShadowToast.getTextOfLatestToast());
    }

    /** 软件推荐: the popup lists the local server's apps; 免费下载 of an app not installed closes it and opens its download page. */
    @Test
    public void appRecommendationsFromTheServer() throws Exception {
        main.findViewById(R.id.thanks_list).performClick();
        // The popup is not reachable through main's views, so the latest popup window is taken
        // from the application shadow.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        final ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        // The adapter is filled asynchronously from the server, so waitFor polls until it exists
        // and holds exactly one app.
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("建筑规范", "常用建筑规范查询", "免费下载"), textsOf(row));
        // For an app that is not installed, the download button dismisses the popup and starts an
        // ACTION_VIEW of its download page.
        row.findViewById(R.id.btDownLoad).performClick();
        assertFalse(popup.isShowing());
        Intent download = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.gardevik.norm", download.getDataString());
    }

    /** The next activity the app started, passing over the system's permission requests. */
    static Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Permission requests are recorded as started activities with this action. They are
        // discarded until some other intent turns up; null comes back when nothing else was
        // started.
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(from).getNextStartedActivity();
        }
        return i;
    }

    /** Clears 面积/体积/角度 › 圆形 (it keeps the last inputs), types 直径 2 and returns the area shown. */
    private static String circleArea() throws Exception {
        // Opens the circle formula screen from its catalogue entry.
        Activity circle = FormulaScreens.open(FormulaScreens.formula(100, 5));
        // The screen keeps the last inputs, so it is cleared first to stop an earlier diameter
        // from changing the area.
        FormulaScreens.clear(circle);
        FormulaScreens.type(circle, "直径", "2");
        FormulaScreens.calculate(circle);
        String area = FormulaScreens.resultText(circle, "面积");
        // Closes the screen so that the next call starts from a newly opened one.
        FormulaScreens.close(circle);
        return area;
    }

    /**
     * Clicks a row of 我的 and returns the activity that click started.
     */
    private Activity openFromMine(int row) throws Exception {
        main.findViewById(row).performClick();
        return AppTestSupport.follow(main);
    }

    /**
     * Finds the single clickable span covering the words, clicks it, and returns the URL extra of
     * the opened web page up to '?'. A URL without '?' makes substring(0, -1) throw.
     */
    private static String linkTarget(Activity from, TextView text, String words) throws Exception {
        Spanned s = (Spanned) text.getText();
        int at = s.toString().indexOf(words);
        ClickableSpan[] links = s.getSpans(at, at + words.length(), ClickableSpan.class);
        // Exactly one span must cover the words, so the click goes to the intended link.
        assertEquals(1, links.length);
        links[0].onClick(text);
        Activity page = AppTestSupport.follow(from);
        assertTrue(page instanceof CommonWebViewActivity);
        String url = page.getIntent().getStringExtra("URL");
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * Collects every text in the dialog's window through its decor view.
     */
    private static List<String> texts(Dialog d) {
        return textsOf(d.getWindow().getDecorView());
    }

    private static List<String> textsOf(View v) {
        // A view that was never laid out, such as an adapter row built off-screen, is measured at
        // exactly 480 px wide with unbounded height before its texts are collected.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        }
        List<String> out = new ArrayList<>();
        AppTestSupport.texts(v, out);
        return out;
    }

    /**
     * Depth-first search in pre-order: returns the first view of the type, the root included, or
     * null if none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a single ACTION_DOWN at (1, 1) and idles 300 ms for what it opens.
     */
    private static void touch(View tab) {
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idle(300);
    }
}
