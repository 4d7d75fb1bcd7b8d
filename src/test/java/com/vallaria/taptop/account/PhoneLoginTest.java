/*
 * Drives phone login through the real screens against the test server that AppRun runs, and checks
 * both what the server stores and what the app shows. Each test taps into NewLoginActivity and
 * follows it to NextLoginActivity. It then reads the SMS code straight from the server's backend
 * and types it in. Results are checked on the member stored for device test-device-1. The bind
 * test reaches the same two screens from Settings after a first login, so the second number lands
 * on the member who is already logged in.
 */
package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.login.NextLoginActivity;
import com.vallaria.taptop.ui.activity.me.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by phone and SMS code from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        // A new AppRun is made before every test and stopped after it, so no test reuses another's
        // app object.
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Me tab -> log in -> phone number -> code from the server -> logged in, back on the Me tab with the member. */
    @Test
    public void logsInWithTheSmsCodeAndReturnsToTheMeTab() {
        MainActivity main = app.launch();
        View me = Screens.meTab(main);
        me.findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        assertNotNull(login);
        // Because the area code is prefilled as +91, the server stores and keys this number as
        // 919876543210, which is the form used at 145 and 152.
        assertEquals("+91", ((android.widget.TextView) login.findViewById(R.id.tv_phone_area_code)).getText().toString());
        ((EditText) login.findViewById(R.id.et_input_number)).setText("9876543210");
        // Checked before the click, so a disabled button shows up here as a failed assertion
        // rather than as a timeout in follow below.
        assertTrue(login.findViewById(R.id.tv_login_next).isEnabled());
        login.findViewById(R.id.tv_login_next).performClick();
        NextLoginActivity next = AppRun.follow(NextLoginActivity.class, 10);
        assertNotNull("the code step opens once the code is sent", next);
        // The backend is the same one the app talks to, so this is exactly the code the server
        // will accept.
        String code = app.server.backend().smsCode("919876543210");
        assertNotNull(code);
        ((EditText) next.findViewById(R.id.et_verify_code)).setText(code);
        next.findViewById(R.id.tv_code_login).performClick();
        assertTrue("code step closes", AppRun.waitFor(next::isFinishing, 10));
        // Only the code step is waited for; the phone step is checked right after it, with no wait
        // of its own.
        assertTrue("phone step closes", login.isFinishing());
        // The member is looked up by device id, so this is the same record that was the guest
        // before login; guest turning false shows the login upgraded it.
        Backend.Member m = app.server.backend().member("test-device-1");
        assertEquals("919876543210", m.mobile);
        assertFalse(m.guest);
        // The result of this wait is not asserted; the text check below is what fails if the Me
        // tab never refreshes.
        AppRun.waitFor(() -> !me.findViewById(R.id.btn_login).isShown(), 15);
        String texts = AppRun.texts(me);
        System.out.println("---- me ----\n" + texts);
        // The name and inviter code are read from the server's member, which proves the Me tab
        // shows server data.
        assertTrue(texts, texts.contains(m.name) && texts.contains(m.inviterCode));
    }

    /** A wrong code: the server's message shows, the code step stays open and the device stays a guest. */
    @Test
    public void aWrongCodeShowsTheServersMessage() {
        MainActivity main = app.launch();
        Screens.meTab(main).findViewById(R.id.btn_login).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        ((EditText) login.findViewById(R.id.et_input_number)).setText("9876543211");
        login.findViewById(R.id.tv_login_next).performClick();
        NextLoginActivity next = AppRun.follow(NextLoginActivity.class, 10);
        // Picks a code that always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        String wrong = app.server.backend().smsCode("919876543211").equals("000000") ? "111111" : "000000";
        ((EditText) next.findViewById(R.id.et_verify_code)).setText(wrong);
        next.findViewById(R.id.tv_code_login).performClick();
        assertTrue(AppRun.waitFor(() -> Screens.toasted("wrong verification code"), 10));
        assertFalse(next.isFinishing());
        // A failed code must leave the server's member untouched, still a guest.
        assertTrue(app.server.backend().member("test-device-1").guest);
    }

    /** Settings' phone row (isBind): the same two steps bind the number to the logged-in member. */
    @Test
    public void bindsAPhoneFromSettings() {
        MainActivity main = app.launch();
        // Logs in first with 9876543212, so the bind below applies to a logged-in member, and the
        // mobile changes from 919876543212 to 919876543213.
        View me = Screens.loggedInMeTab(app, main, "9876543212");
        me.findViewById(R.id.ll_setup).performClick();
        SettingActivity settings = AppRun.follow(SettingActivity.class, 5);
        // The condition is never true, so this is a plain pause of 1 that lets the settings screen
        // load before its row is tapped.
        AppRun.waitFor(() -> false, 1);
        settings.findViewById(R.id.phoneRe).performClick();
        NewLoginActivity bind = AppRun.follow(NewLoginActivity.class, 5);
        assertFalse("no Facebook sign-in while binding", bind.findViewById(R.id.tv_login_facebook).isShown());
        Screens.loginByPhone(app, bind, "9876543213");
        // No wait is needed here because loginByPhone has already waited for the code step to
        // finish.
        assertTrue(Screens.toasted(settings.getString(R.string.bind_phone_success)));
        assertTrue(bind.isFinishing());
        assertEquals("919876543213", app.server.backend().member("test-device-1").mobile);
        AppRun.waitFor(() -> AppRun.texts(settings.getWindow().getDecorView()).contains("919876543213"), 5);
        // The wait above ignores its own outcome, so the same check is repeated as an assertion to
        // report a failure.
        assertTrue(AppRun.texts(settings.getWindow().getDecorView()).contains("919876543213"));
    }
}
