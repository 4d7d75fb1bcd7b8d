/*
 * Drives the whole app under Robolectric against the server from AppRun and inspects the server's
 * Member record afterwards. The first test launches from the launcher as a fresh guest. It checks
 * that the token, user id, login type and common config reach UserPrefs, and that the push id is
 * bound. The second expires the token on the server and cycles the main screen through stop and
 * resume. The 401 that follows must lead to a new activation of the same member, which keeps its
 * record and gets a new token.
 */
package com.vallaria.taptop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Guest activation from the launcher, and activation again after a 401 (its own invite code kept then). */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        // AppRun.start brings up the app and its server before each test, and stop tears both down
        // after it.
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void guestActivationStoresTokenFetchesConfigAndBindsPushId() {
        SPUtils.getInstance().put("INVITER_CODE", "NOPE42"); // kept from a bad invite link, sent with each activation
        MainActivity main = app.launch();
        assertNotNull(main);
        // test-device-1 is the device id the app reports under AppRun. The server files each
        // member by that id.
        Backend.Member member = app.server.backend().member("test-device-1");
        assertNotNull("device registered", member);
        assertTrue(member.guest);
        // 0 means no inviter was linked, even though an inviter code was sent.
        assertEquals("the unknown inviter code is ignored", 0, member.inviterId);
        assertEquals(member.token, UserPrefs.getToken());
        assertEquals(String.valueOf(member.id), UserPrefs.getUserId());
        assertEquals(AppConstants.typeOne, UserPrefs.getLoginType());
        assertNotNull("common config refetched", UserPrefs.getCommonConfig(main, "DICT_WEBSITE_BASE"));
        // The push id is bound after activation, not during it, so the test polls for up to 5
        // seconds.
        assertTrue("push id bound", AppRun.waitFor(() -> !member.pushDevice.isEmpty(), 5));
    }

    @Test
    public void answer401LeadsToActivationAgain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        ActivityController<MainActivity> main = Launch.follow(MainActivity.class, 20);
        // waitFor with a condition that is never true is simply a 2-second wait, letting the
        // startup requests finish.
        AppRun.waitFor(() -> false, 2);
        Backend.Member member = app.server.backend().member("test-device-1");
        // The token is read before expiry, so the wait below can tell a new token from the old
        // one.
        String oldToken = UserPrefs.getToken();
        SPUtils.getInstance().put("INVITER_CODE", member.inviterCode); // the guest opened its own invite link
        // The server lets the token expire; back in the app, the Me page refetches, gets 401 and the app activates again.
        member.tokenExpiry = 0;
        main.pause().stop();
        // Stopping and then starting the main screen again triggers the Me page's refetch that
        // gets the 401.
        main.start().resume();
        // Both conditions are needed: the new token must differ from the old one and also be the
        // one the server now holds.
        assertTrue("activated again", AppRun.waitFor(() -> !oldToken.equals(UserPrefs.getToken())
                && UserPrefs.getToken().equals(member.token), 10));
        assertEquals("same guest, new token", member.token, UserPrefs.getToken());
        // Equal to the same Member object, so activation again reused the guest and did not
        // register a new one.
        assertEquals(member, app.server.backend().member("test-device-1"));
        assertEquals("its own code is ignored", 0, member.inviterId);
    }
}
