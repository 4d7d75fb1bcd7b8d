package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.login.OAuthLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Another app asks for an authorization code. */
@RunWith(RobolectricTestRunner.class)
public class OAuthTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The intent another app sends (extras appId, scope, state, result, package), as the platform delivers it. */
    private static OAuthLoginActivity ask(String appId, String result) {
        Intent ask = new Intent().setClassName(RuntimeEnvironment.getApplication(), OAuthLoginActivity.class.getName())
                .putExtra("appId", appId).putExtra("scope", "profile").putExtra("state", "s-42")
                .putExtra("result", result).putExtra("package", "com.demo.game");
        return Robolectric.buildActivity(OAuthLoginActivity.class, ask).setup().get();
    }

    /** A guest is sent to log in first; after the login the code comes back as the activity result. */
    @Test
    public void aGuestLogsInAndTheCodeIsReturned() {
        app.launch();
        OAuthLoginActivity oauth = ask("demo-client", "demo://oauth");
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        assertNotNull("the login screen opens for the guest", login);
        Screens.loginByPhone(app, login, "9876500041");
        assertTrue(AppRun.waitFor(oauth::isFinishing, 10));
        ShadowActivity shadow = shadowOf(oauth);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("demo://oauth", result.getDataString());
        assertEquals("com.demo.game", result.getPackage());
        assertEquals("s-42", result.getStringExtra("state"));
        assertEquals(20, result.getStringExtra("code").length());
        assertEquals("919876500041", app.server.backend().member("test-device-1").mobile);
    }

    /** An unknown client: the server's message shows; backing out answers the caller with an empty code. */
    @Test
    public void anUnknownClientGetsTheServersMessage() {
        app.launch();
        OAuthLoginActivity oauth = ask("no-such-client", "demo://oauth");
        assertTrue(AppRun.waitFor(() -> Screens.toasted("unknown client"), 5));
        oauth.onBackPressed();
        Intent result = shadowOf(oauth).getResultIntent();
        assertEquals("", result.getStringExtra("code"));
        assertEquals("s-42", result.getStringExtra("state"));
    }

    /** A caller that names no result address: backing out still answers it, with no address. */
    @Test
    public void backingOutWithoutAResultAddressAnswersTheCaller() {
        app.launch();
        OAuthLoginActivity oauth = ask("no-such-client", null);
        oauth.onBackPressed();
        Intent result = shadowOf(oauth).getResultIntent();
        assertNull(result.getData());
        assertEquals("s-42", result.getStringExtra("state"));
    }
}
