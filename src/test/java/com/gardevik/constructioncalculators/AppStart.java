package com.gardevik.constructioncalculators;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test; run it with `mvn -B test -Dtest=AppStart`): the host's part only. With the
 * local server running and the app pointed at it, it opens the manifest's launcher activity as a
 * user's tap on the icon would, agrees to the first-run privacy notice as the user would, lets the
 * app go on by itself, then writes target/start-screen.png and prints the texts of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppTestSupport.host();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        AppTestSupport.idle(500);
        Dialog consent = AppTestSupport.shownDialog();
        if (consent != null) {
            List<String> texts = new ArrayList<>();
            AppTestSupport.texts(consent.getWindow().getDecorView(), texts);
            System.out.println("First-run notice: " + texts + " -> 同意");
            consent.findViewById(R.id.confirm_dialog_ok_btn).performClick();
        }
        for (int i = 0; i < 10; i++) {
            AppTestSupport.idle(1500);
            Activity next = AppTestSupport.follow(screen);
            if (next == null) {
                break;
            }
            screen = next;
        }
        AppTestSupport.idle(2000);
        AppTestSupport.png(screen.getWindow().getDecorView(), "target/start-screen.png");
        List<String> texts = new ArrayList<>();
        AppTestSupport.texts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts shown: " + texts);
        System.out.println("Picture: target/start-screen.png");
    }
}
