package com.gardevik.constructioncalculators;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    public void start() throws Exception {
        Activity screen = AppTestSupport.launch();
        AppTestSupport.idle(2000);
        AppTestSupport.png(screen.getWindow().getDecorView(), "target/start-screen.png");
        List<String> texts = new ArrayList<>();
        AppTestSupport.texts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts shown: " + texts);
        System.out.println("Picture: target/start-screen.png");
    }
}
