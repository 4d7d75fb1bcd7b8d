package com.vallaria.taptop.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.FacebookUser;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J19: third-party login. The first commit starts no sign-in (no Facebook or Google button on the login screen, the
 * sign-in helper that would fill the request's access token and source is not in it): a signed-in user handed to
 * the login screen's listener ends in the app's login error, and the device stays a guest.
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
    }

    @Test
    public void aSignedInUserWithoutAnAccessTokenGetsTheLoginError() {
        MainActivity main = app.launch();
        Screens.meTab(main).findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        assertNotNull(login);
        FacebookUser user = new FacebookUser();
        user.email = "asha@example.com";
        user.picture = "https://example.com/asha.jpg";
        login.onCompleted(user);
        AppRun.waitFor(() -> false, 2);
        assertTrue(Screens.toasted(login.getString(R.string.login_error)));
        assertFalse(login.isFinishing());
        assertTrue(app.server.backend().member("test-device-1").guest);
    }
}
