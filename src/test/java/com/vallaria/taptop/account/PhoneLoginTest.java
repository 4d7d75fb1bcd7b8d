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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: log in by phone and SMS code from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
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
        NewLoginActivity login = Screens.follow(NewLoginActivity.class, 5);
        assertNotNull(login);
        assertEquals("+91", ((android.widget.TextView) login.findViewById(R.id.tv_phone_area_code)).getText().toString());
        ((EditText) login.findViewById(R.id.et_input_number)).setText("9876543210");
        assertTrue(login.findViewById(R.id.tv_login_next).isEnabled());
        login.findViewById(R.id.tv_login_next).performClick();
        NextLoginActivity next = Screens.follow(NextLoginActivity.class, 10);
        assertNotNull("the code step opens once the code is sent", next);
        String code = app.server.backend().smsCode("919876543210");
        assertNotNull(code);
        ((EditText) next.findViewById(R.id.et_verify_code)).setText(code);
        next.findViewById(R.id.tv_code_login).performClick();
        assertTrue("code step closes", AppRun.waitFor(next::isFinishing, 10));
        assertTrue("phone step closes", login.isFinishing());
        Backend.Member m = app.server.backend().member("test-device-1");
        assertEquals("919876543210", m.mobile);
        assertFalse(m.guest);
        AppRun.waitFor(() -> me.findViewById(R.id.tv_user_name).isShown(), 5);
        String texts = AppRun.texts(me);
        System.out.println("---- me ----\n" + texts);
        assertTrue(texts, texts.contains(m.name) && texts.contains(m.inviterCode));
    }
}
