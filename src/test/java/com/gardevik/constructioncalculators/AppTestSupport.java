package com.gardevik.constructioncalculators;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.gardevik.constructioncalculators.utils.ReceiveMsgService;

import stubserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the start and the tests: one local server a JVM, and the user's way through the screens. */
public final class AppTestSupport {

    private static LocalServer server;

    private AppTestSupport() {
    }

    /** Starts the local server once and points the app's host setting at it. */
    public static synchronized LocalServer server() throws IOException {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty("calc.host", server.baseUrl());
        }
        return server;
    }

    /**
     * The host's part that Robolectric leaves out: with the server running, a bind to the app's
     * declared service reaches a created instance of it, as Android would hand it over.
     */
    public static LocalServer host() throws IOException {
        ReceiveMsgService service = Robolectric.buildService(ReceiveMsgService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ReceiveMsgService.class), service.onBind(null));
        return server();
    }

    /**
     * Opens the manifest's launcher activity as a tap on the app's icon would, agrees to the
     * first-run privacy notice when it shows (printing what it says), and lets the app go on by
     * itself until no further screen opens. Returns the screen reached.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        host();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        idle(500);
        Dialog consent = shownDialog();
        if (consent != null) {
            List<String> said = new ArrayList<>();
            texts(consent.getWindow().getDecorView(), said);
            System.out.println("First-run notice: " + said + " -> 同意");
            consent.findViewById(R.id.confirm_dialog_ok_btn).performClick();
        }
        for (Activity next = screen; next != null; next = follow(screen)) {
            screen = next;
            idle(1500);
        }
        return screen;
    }

    /** Lets the main looper run for the given time, as the app would while the user waits. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that the given activity started last, if any. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The dialog shown last, when it is still showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Texts of the visible text views below the given view, in layout order. */
    public static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void png(View root, String path) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
