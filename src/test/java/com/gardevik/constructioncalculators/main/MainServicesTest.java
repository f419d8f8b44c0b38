/*
 * Runs MainActivity under Robolectric with the user logged out before each test. It covers the
 * version-update prompt from the stub server, connectivity toasts, permission banners and
 * rationale, tab memory, the red dot, double-back exit, and moving an old custom formula file.
 * Small helpers find dialogs by their first text and buttons by label by walking view trees. They
 * also pop the shadow activity's queue of started intents. nextStarted, button and touch are
 * package-visible, and touch sends the same press-only event used for tab switching.
 */
package com.gardevik.constructioncalculators.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.vip.VipTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's update check, network watch, permission banners, tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {

    /**
     * Runs before every test, so each one starts logged out with the stub server reached through
     * host(). The update test calls host() again to get the same server.
     */
    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.host();
        VipTestSupport.loggedOut();
    }

    /** The server's minimum version 1 is the installed one: no prompt. A minimum of 2 prompts 发现新版本 1.1; 下载 opens the market. */
    @Test
    public void updatePromptOnlyForANewerMinimumVersion() throws Exception {
        LocalServer server = AppTestSupport.host();
        try {
            AppTestSupport.launch();
            // The real 1 s sleep plus idle gives the start-up update check time to answer. Without
            // it, assertNull could pass only because no answer had arrived yet.
            Thread.sleep(1000);
            AppTestSupport.idle(100);
            assertNull(updateDialog());

            // With a minimum of 2 above the installed 1, a fresh MainActivity must prompt. The
            // dialog appears some time after setup, so waitFor polls updateDialog until it returns
            // non-null.
            server.setUpdateInfo("2", "1.1");
            final Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
            VipTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return updateDialog() != null;
                }
            });
            Dialog prompt = updateDialog();
            List<String> said = new ArrayList<>();
            AppTestSupport.texts(prompt.getWindow().getDecorView(), said);
            assertEquals(Arrays.asList("发现新版本 1.1", "下载"), said);
            button(prompt.getWindow().getDecorView(), "下载").performClick();
            AppTestSupport.idle(100);
            assertFalse(prompt.isShowing());
            // nextStarted is used because the start also queues permission-request intents ahead
            // of the market one.
            Intent market = nextStarted(next);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.gardevik.constructioncalculators", market.getDataString());
        } finally {
            // Puts the server back to minimum 1 / 1.0 even when an assertion fails, so later
            // starts against it see no prompt.
            server.setUpdateInfo("1", "1.0");
        }
    }

    /** With the 自定义 tab open, the network watch tells only changes: a report of the same state says nothing, then 网络未连接 and 网络已经连接. */
    @Test
    public void networkWatchToastsTheChanges() throws Exception {
        Activity main = AppTestSupport.launch();
        // The watch is checked with the 自定义 tab open, as the method's doc states.
        touch(main.findViewById(R.id.custom_layout));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clears toasts left from launch, so the first assertNull reflects only the same-state
        // report.
        ShadowToast.reset();

        // Re-reporting the already active network must stay silent. Null (no active network) must
        // toast 网络未连接, and restoring the network must toast 网络已经连接.
        networkChangesTo(cm, network);
        assertNull(ShadowToast.getTextOfLatestToast());
        networkChangesTo(cm, null);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        networkChangesTo(cm, network);
        assertEquals("网络已经连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 1.5 s after start: the phone-state banner and request; once answered, the next start asks for location with
     * its banner, and after an earlier refusal first explains in the rationale dialog; an answer hides the banner.
     */
    @Test
    public void permissionBannersAndRationale() throws Exception {
        Activity main = AppTestSupport.launch();
        View banner = main.findViewById(R.id.tv_PermissionView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("设备权限使用说明", text(banner, R.id.tv_PermissionviewTitle));
        // Robolectric records the request instead of showing a system dialog. Its requestCode and
        // permissions are passed back through onRequestPermissionsResult to act as the user's
        // answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // Even a denial hides the banner, because any answer closes it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, banner.getVisibility());

        // refused once before: location is explained first
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // After the phone-state question was answered, a second start turns to location.
        // idle(1600) covers the 1.5 s delay before the banner.
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(1600);
        banner = second.findViewById(R.id.tv_PermissionView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("位置权限使用说明", text(banner, R.id.tv_PermissionviewTitle));
        // Because a rationale is flagged, no request is made yet. Only the dialog's 好的 button
        // triggers the location request.
        assertNull(shadowOf(second).getLastRequestedPermission());
        Dialog why = AppTestSupport.shownDialog();
        List<String> said = new ArrayList<>();
        AppTestSupport.texts(why.getWindow().getDecorView(), said);
        assertTrue(said.toString(), said.contains("您已拒绝应用中必需的权限，该权限用于获取当前地理位置的天气,以提升产品体验,不授权该权限不影响APP正常使用"));
        button(why.getWindow().getDecorView(), "好的").performClick();
        AppTestSupport.idle(100);
        asked = shadowOf(second).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.requestedPermissions);
        // Granting in the shadow application is what makes the third start find both permissions
        // held. The result callback alone only hides the banner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, banner.getVisibility());

        // both answered and granted: a third start asks nothing
        Activity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(1600);
        assertEquals(View.GONE, third.findViewById(R.id.tv_PermissionView).getVisibility());
        assertNull(shadowOf(third).getLastRequestedPermission());
    }

    /** The tab last shown comes back on the next start, 我的's red dot goes once opened, and back twice within 2 s exits. */
    @Test
    public void tabStateRedDotAndDoubleBackExit() throws Exception {
        // The controller is kept so the first activity can be paused, stopped and destroyed. That
        // lifecycle pass comes before the second start, which must reopen 我的.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        ViewGroup mine = (ViewGroup) main.findViewById(R.id.setting_layout);
        assertNotNull(mine.findViewWithTag("我的"));
        touch(mine);
        // Once 我的 is touched, its tagged red-dot view is no longer shown.
        assertFalse(mine.findViewWithTag("我的").isShown());
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(300);
        assertTrue(again.findViewById(R.id.about_us).isShown());
        // On the next start the tagged view is absent altogether, so the dot stays cleared across
        // starts.
        assertNull(((ViewGroup) again.findViewById(R.id.setting_layout)).findViewWithTag("我的"));

        // The first back only toasts and keeps the activity. The second, with no idle between the
        // calls, falls inside the 2 s window and finishes it.
        again.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /** Housekeeping on start: custom formulas kept in the old shared folder are copied into the app's folder, and the old file is renamed so it is done once. */
    @Test
    public void oldCustomFormulaFileMovesIntoTheAppFolder() throws Exception {
        // The old file is written in the old shared folder before MainActivity starts, so its
        // start-up housekeeping finds it.
        final File old = new File(GPathConfig.instance().getOldUserFormulaPath("userdefine_formula.txt"));
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "旧的自定义公式".getBytes(UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The move is awaited by polling until the old file disappears, not checked right after
        // setup.
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !old.exists();
            }
        });
        assertEquals("旧的自定义公式", new String(Files.readAllBytes(Paths.get(GPathConfig.instance().getUserFormulaPath())), UTF_8));
        // The renamed copy under the versioned name shows the old file was kept rather than
        // deleted.
        assertTrue(new File(GPathConfig.instance().getOldUserFormulaPath("userdefine_formula_2.10.0.txt")).exists());
    }

    /** The next activity the app started, passing over the system's permission requests. */
    static Intent nextStarted(Activity from) {
        // Each call consumes intents from the shadow's start queue. Intents with the
        // permission-request action are discarded, and the first other intent is returned, or null
        // when the queue runs out.
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(from).getNextStartedActivity();
        }
        return i;
    }

    private static void networkChangesTo(ConnectivityManager cm, NetworkInfo network) {
        // Swaps the shadow's active network, then broadcasts CONNECTIVITY_ACTION so the app's
        // receiver rereads it. The idle lets any toast be posted before the caller checks.
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle(300);
    }

    /** The update prompt when it is showing (the dialog whose first text is 发现新版本 …). */
    private static Dialog updateDialog() {
        Dialog d = AppTestSupport.shownDialog();
        if (d == null) {
            return null;
        }
        List<String> said = new ArrayList<>();
        AppTestSupport.texts(d.getWindow().getDecorView(), said);
        // Only a shown dialog whose first text starts with 发现新版本 counts. Any other dialog, such as
        // the rationale, yields null.
        return !said.isEmpty() && said.get(0).startsWith("发现新版本") ? d : null;
    }

    /**
     * Depth-first search in child order for a Button whose text equals the label exactly. The
     * first match is returned, or null if there is none.
     */
    static Button button(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        // Expects the id to exist under parent and to be a TextView; otherwise the cast or call
        // throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sends a press-only event at (1,1), as the tabs react to, then idles 300 so the new page can
     * show.
     */
    static void touch(View tab) {
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.idle(300);
    }
}
