/*
 * Runs the full launcher start, from guest activation to the main screen. It then checks that the
 * main screen stays open and that the server registered the device. It prints the screen's texts
 * and saves a PNG of the decor view.
 */
package com.vallaria.taptop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start from its launcher, as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Launcher -> guest activation -> main screen; prints what came on screen and saves it as target/start-screen.png. */
    @Test
    public void launcherActivatesGuestAndOpensMainScreen() throws Exception {
        MainActivity main = app.launch();
        assertNotNull("StartActivity opened MainActivity", main);
        assertFalse("main screen stays open", main.isFinishing());
        // A member under test-device-1 exists only if activation reached the server.
        assertNotNull("the device is activated as a guest", app.server.backend().member("test-device-1"));

        View root = main.getWindow().getDecorView();
        String texts = AppRun.screenTexts(root);
        System.out.println("---- on screen ----\n" + texts + "-------------------");
        // The texts are passed as the failure message, so an empty screen shows what was read.
        assertTrue(texts, texts.length() > 0);
        // The bitmap takes the decor view's laid-out size, so the view must already be measured
        // and laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
