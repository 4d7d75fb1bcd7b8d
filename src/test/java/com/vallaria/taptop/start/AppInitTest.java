/*
 * Launches the app under Robolectric and checks what application start leaves in place: Fresco,
 * the ObjectBox store, and night mode turned off. It then follows StartActivity to MainActivity.
 * It checks that the FCM token is stored under the "getui" key and bound to the activated guest on
 * the server. Finally it stops every activity and restarts the main screen, checking that App
 * tracks foreground state and adds up the time spent in the background.
 */
package com.vallaria.taptop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.iid.FirebaseInstanceId;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.util.BoxStoreHolder;
import com.vallaria.taptop.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What App.onCreate sets up, the push token it hands to the server, the foreground/background clock. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void appStartSetsUpLibrariesBindsPushTokenAndCountsBackgroundTime() throws Exception {
        App application = App.getInstance();
        assertTrue("Fresco", Fresco.hasBeenInitialized());
        assertNotNull("ObjectBox store", BoxStoreHolder.INSTANCE.getBoxStore());
        // The app forces day mode at start, whatever the system setting is.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Waits up to 20 seconds for StartActivity to start MainActivity, then builds that
        // activity from the captured intent.
        ActivityController<MainActivity> main = Launch.follow(MainActivity.class, 20);
        assertNotNull(main);

        // The FCM token fetched at start is kept and bound once the guest is activated.
        String token = FirebaseInstanceId.e().f().r().getToken();
        // The token is kept in SpUtils under "getui", with "" as the default when nothing has been
        // stored.
        assertEquals(token, SpUtils.get(application, "getui", ""));
        Backend.Member member = app.server.backend().member("test-device-1");
        // Binding waits for activation, so the test polls up to 5 seconds for the server's
        // pushDevice.
        assertTrue("push id bound", AppRun.waitFor(() -> token.equals(member.pushDevice), 5));

        assertTrue(application.isActive());
        start.pause().stop().destroy();
        main.pause().stop();
        // isActive turns false only once both the start and main activities are stopped.
        assertFalse("all activities stopped: background", application.isActive());
        // 300 ms in the background is the lower bound the check below expects getBackTimeAll to
        // reach.
        Thread.sleep(300);
        main.start().resume();
        assertTrue(application.isActive());
        // The background span is added when the main screen resumes, so it is checked only after
        // start and resume.
        assertTrue("background span counted: " + application.getBackTimeAll(), application.getBackTimeAll() >= 300);
    }
}
