/*
 * Checks, under Robolectric, that a logged-in user's custom formulas reach the server and come
 * back through sync. The test logs in, creates a formula through the screens, and waits until both
 * the server and the local copy report it. It then stores a second formula on the server directly
 * and presses the title's sync button. After that it checks the merged list, the file, a
 * calculation and a delete that reaches the server. The private helpers talk to the test server
 * over plain HTTP with the same auth token the app holds, so server state is checked independently
 * of the app's own requests.
 */
package com.gardevik.constructioncalculators.customformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.gardevik.constructioncalculators.AppTestSupport;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GLoginActivity;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.utils.FileUtil;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.vip.VipTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.gardevik.constructioncalculators.customformula.CustomFormulaScreens.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user's formulas reach the local server, and 点击同步 merges the server's list with the local one. */
@RunWith(RobolectricTestRunner.class)
public class CustomFormulaSyncTest {

    @Test
    public void saveAndDeleteReachTheServerAndSyncMergesItsList() throws Exception {
        MainActivity main = openCustomTab();
        VipTestSupport.login(main, VipTestSupport.newPhone());
        // The token is read from the app's own preferences after login, so the test's direct HTTP
        // calls act as the same user the app is signed in as.
        final String token = main.getSharedPreferences("currentuser", Context.MODE_PRIVATE).getString("token", "");
        backTo(main);

        CustomFormulaTest.create(main, "A=a×b", "矩形", "面积");
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                GFormula local = FormulaManager.getInstance().findUserFormulaByName("自定义公式", "矩形");
                // Both conditions must hold: the server lists the name, and the local copy's state
                // has turned to CLOADED. Waiting only on the server would race the local update.
                return serverNames(token).contains("矩形") && FormulaManager.CLOADED.equals(local.getState());
            }
        });

        // saved meanwhile on another phone of the same user: a copy of the rectangle halved
        JsonObject rectangle = serverFormula(token, "矩形");
        // A formula written straight to the server, bypassing the app, with an id the app never
        // created. The app only learns of it through sync.
        JsonObject other = new JsonObject();
        other.addProperty("formulaID", "other-phone-1");
        other.addProperty("formulaName", "直角三角形面积");
        other.addProperty("formulaTag", "面积");
        other.addProperty("status", 1);
        other.addProperty("formulaContent", rectangle.get("formulaContent").getAsString().replace("a×b", "a×b÷2"));
        call("/formula/set", token, other.toString());

        Button sync = (Button) main.findViewById(R.id.custom_title).findViewById(R.id.userBtn);
        assertEquals("点击同步", sync.getText().toString());
        sync.performClick();
        // the server's list is merged into the local one and the user-formula file, then the toast says so
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "所有公式同步成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Extra idle time after the toast lets queued main-thread work finish before the file and
        // list are read.
        AppTestSupport.idle(300);
        assertTrue(savedFile().contains("直角三角形面积"));
        assertEquals("点击同步", sync.getText().toString());
        assertTrue(sync.isEnabled());
        // Both the formula created locally and the one pulled from the server are listed after
        // sync.
        assertEquals(Arrays.asList("矩形", "直角三角形面积"), listedFormulas(main));
        row(main, "直角三角形面积").performClick();
        Activity run = AppTestSupport.follow(main);
        calculate(run, "3", "4");
        assertEquals(6.0, result(run, "A"), 1e-9);   // 3×4÷2
        run.finish();
        backTo(main);

        row(main, "矩形").findViewById(R.id.deleteBtn).performClick();
        Dialog ask = AppTestSupport.shownDialog();
        // For a user who is logged in, the prompt warns that the server copy goes too. Compare the
        // local-only wording checked in CustomFormulaTest.
        assertEquals("此操作会将已同步服务器的公式及本地公式删除,确认删除公式吗？",
                ((TextView) ask.findViewById(R.id.confirm_dialog_msg)).getText().toString());
        ask.findViewById(R.id.confirm_dialog_ok_btn).performClick();
        // The server side of the delete is observed by polling the server itself, not by watching
        // the app.
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !serverNames(token).contains("矩形");
            }
        });
        // Only the rectangle is gone: the formula from the other phone survives on the server and
        // in the list.
        assertEquals(Arrays.asList("直角三角形面积"), serverNames(token));
        assertEquals(Arrays.asList("直角三角形面积"), listedFormulas(main));
    }

    /** Logged out, 点击同步 gets the server's 10011: the app asks to log in and opens the login screen. */
    @Test
    public void syncWhenLoggedOutAsksToLogIn() throws Exception {
        // No login happens here, so the app sends its sync request without a user's token.
        MainActivity main = openCustomTab();
        main.findViewById(R.id.custom_title).findViewById(R.id.userBtn).performClick();
        VipTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(AppTestSupport.follow(main) instanceof GLoginActivity);
    }

    /** The title's sync button turns to 无法同步 (disabled) when the network goes, and back when it returns. */
    @Test
    public void syncButtonFollowsTheNetworkState() throws Exception {
        MainActivity main = openCustomTab();
        Button sync = (Button) main.findViewById(R.id.custom_title).findViewById(R.id.userBtn);
        assertEquals("点击同步", sync.getText().toString());
        assertTrue(sync.isEnabled());

        // The active network is saved so that it can be restored later, then cleared and announced
        // with a CONNECTIVITY_ACTION broadcast so the app's receiver re-reads it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the broadcast reach the receiver on the main looper before the button is
        // checked.
        AppTestSupport.idle(300);
        assertEquals("无法同步", sync.getText().toString());
        assertFalse(sync.isEnabled());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());

        // Restoring the saved network and broadcasting again must bring the button back to its
        // enabled 点击同步 state.
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle(300);
        assertEquals("点击同步", sync.getText().toString());
        assertTrue(sync.isEnabled());
    }

    private static String savedFile() throws Exception {
        // Reads the whole user-formula file as text, for substring checks.
        return FileUtil.read(new FileInputStream(GPathConfig.instance().getUserFormulaPath()));
    }

    /** The names of the user's formulas the server keeps (its list_by_user, as the app asks it). */
    private static java.util.List<String> serverNames(String token) throws Exception {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (JsonElement f : serverList(token)) {
            names.add(f.getAsJsonObject().get("formulaName").getAsString());
        }
        return names;
    }

    /**
     * Returns the first server record whose formulaName matches, or null when none does.
     */
    private static JsonObject serverFormula(String token, String name) throws Exception {
        for (JsonElement f : serverList(token)) {
            if (name.equals(f.getAsJsonObject().get("formulaName").getAsString())) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray serverList(String token) throws Exception {
        // The "data" array of the list_by_user answer. With a null body, call sends a plain GET.
        return call("/formula/list_by_user", token, null).getAsJsonArray("data");
    }

    /**
     * Sends one request to the test server with the auth_token header. With a non-null body it
     * posts the body as UTF-8 JSON; with a null body the connection keeps HttpURLConnection's
     * default GET. The answer is parsed as a JSON object, and the test fails, showing the whole
     * answer, unless its "success" field is true. An HTTP error status makes getInputStream throw
     * instead.
     */
    private static JsonObject call(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path).openConnection();
        c.setRequestProperty("auth_token", token);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
            assertTrue(answer.toString(), answer.get("success").getAsBoolean());
            return answer;
        }
    }
}
