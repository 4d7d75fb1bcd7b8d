package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Third-party login through the login screen's Facebook button. The Facebook SDK stand-in signs in the account
 * the facebook.* system properties name (facebook.cancel=true: the user cancels).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
        System.clearProperty("facebook.email");
        System.clearProperty("facebook.picture");
        System.clearProperty("facebook.cancel");
    }

    /** Me tab -> log in -> Facebook: the server makes the member from the Facebook profile, the Me tab shows it. */
    @Test
    public void logsInWithFacebookAndShowsTheMemberOnTheMeTab() {
        System.setProperty("facebook.email", "asha.rao@example.com");
        System.setProperty("facebook.picture", "https://example.com/asha.jpg");
        MainActivity main = app.launch();
        View me = Screens.meTab(main);
        me.findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        assertNotNull(login);
        login.findViewById(R.id.tv_login_facebook).performClick();
        assertTrue("login screen closes", AppRun.waitFor(login::isFinishing, 10));
        assertEquals(AppConstants.typeTwo, UserPrefs.getLoginType());
        Backend.Member m = app.server.backend().member("test-device-1");
        assertFalse(m.guest);
        assertEquals("facebook:asha.rao@example.com", m.email);
        assertEquals("https://example.com/asha.jpg", m.portrait);
        AppRun.waitFor(() -> !me.findViewById(R.id.btn_login).isShown(), 15);
        String texts = AppRun.texts(me);
        assertTrue(texts, texts.contains("asha.rao") && texts.contains(m.inviterCode));
    }

    /** A cancelled Facebook sign-in: no request, the login screen stays and the device stays a guest. */
    @Test
    public void aCancelledSignInLeavesAGuestOnTheLoginScreen() {
        System.setProperty("facebook.cancel", "true");
        MainActivity main = app.launch();
        Screens.meTab(main).findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        login.findViewById(R.id.tv_login_facebook).performClick();
        AppRun.waitFor(() -> false, 2);
        assertFalse(login.isFinishing());
        assertTrue(app.server.backend().member("test-device-1").guest);
    }
}
