package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.robinhood.ticker.TickerView;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * A fresh AppRun per test; stop cancels calls still in flight and stops the server, so no
     * answer reaches the next test in this JVM.
     */
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Opens the invitation-code dialog, types the code and confirms. The one-second looper run
     * puts more than the 500 ms of the app's double-tap guard between the two clicks. The
     * two-second run lets the server's answer and its toast arrive.
     */
    private static void enterInviterCode(View me, String code) {
        me.findViewById(R.id.ll_invitation_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edi)).setText(code);
        AppRun.waitFor(() -> false, 1);
        dialog.findViewById(R.id.doSure).performClick();
        AppRun.waitFor(() -> false, 2);
    }

    /** Logged in: the member, coins and cash from the server; copy the invite code; enter an inviter's code. */
    @Test
    public void showsTheMemberCopiesTheCodeAndTakesAnInviter() throws Exception {
        Backend.Member inviter = Screens.otherMember(app, "other-device");
        MainActivity main = app.launch();
        // The member record for this device's ANDROID_ID; the coins and cents set here are what
        // the logged-in tab should load.
        Backend.Member m = app.server.backend().member("test-device-1");
        m.coins = 12345;
        m.cents = 250;
        View me = Screens.loggedInMeTab(app, main, "9876500021");
        TickerView coins = me.findViewById(R.id.tv_coins_num), cash = me.findViewById(R.id.tv_money_num);
        // The count arrives over HTTP and the ticker may still be moving, so the text is polled
        // until it reads 12345 instead of being read once.
        AppRun.waitFor(() -> coins.getText().equals("12345"), 5);
        String texts = AppRun.texts(me);
        assertTrue(texts, texts.contains(m.name) && texts.contains(m.inviterCode));
        assertEquals("12345", coins.getText());
        // 250 cents is shown as rupees, 250 / 100 = 2.5, so the prefix matches either ₹2.5 or
        // ₹2.50.
        assertTrue(cash.getText(), cash.getText().startsWith("₹2.5"));

        me.findViewById(R.id.btn_copy_code).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.inviterCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.toasted(main.getString(R.string.copy_to_clipboard)));

        // Read before binding, so the payout shows as an increase whatever the seed gave the
        // inviter.
        long before = inviter.coins;
        enterInviterCode(me, inviter.inviterCode);
        assertEquals(inviter.id, m.inviterId);
        assertTrue("the inviter is paid", inviter.coins > before);
        assertTrue(Screens.toasted(main.getString(R.string.commit_invitecode_success)));
        AppRun.waitFor(() -> false, 2);
        assertEquals(main.getString(R.string.bounded),
                ((TextView) me.findViewById(R.id.tv_invitation_code_bind_state)).getText().toString());
    }

    /** An empty inviter code gets the app's message and no call; an unknown one gets the server's. */
    @Test
    public void inviterCodeErrors() {
        MainActivity main = app.launch();
        View me = Screens.meTab(main);
        // With an empty code the toast is the app's own string. Then NOSUCH is sent, and its toast
        // text comes from the server.
        enterInviterCode(me, "");
        assertTrue(Screens.toasted(main.getString(R.string.invitecode_cannot_be_null)));
        enterInviterCode(me, "NOSUCH");
        assertTrue(Screens.toasted("no such invitation code"));
        // Zero means neither failed attempt recorded an inviter.
        assertEquals(0, app.server.backend().member("test-device-1").inviterId);
    }

    /** Feedback and the shop open the web page the server's config names; Invite friends the invite task's page. */
    @Test
    public void linksOpenTheConfiguredPages() {
        MainActivity main = app.launch();
        View me = Screens.meTab(main);
        me.findViewById(R.id.ll_feedback).performClick();
        // next passes over other started activities, so this is the first WebviewActivity request
        // since the click.
        Intent feedback = AppRun.next(WebviewActivity.class, 5);
        assertNotNull(feedback);
        assertEquals(app.server.address() + "/h5/feedback", feedback.getStringExtra("url"));
        me.findViewById(R.id.tv_shop).performClick();
        Intent shop = AppRun.next(WebviewActivity.class, 5);
        assertNotNull(shop);
        assertEquals(app.server.address() + "/h5/mall", shop.getStringExtra("url"));
        // the task list the app loads at start keeps the invite task (type 1), whose ruleUrl Invite friends opens
        assertTrue(AppRun.waitFor(() -> !SPUtils.getInstance().getString("INVITE_H5_URL").isEmpty(), 10));
        me.findViewById(R.id.tv_me_invite).performClick();
        // follow runs the activity up to resumed, so its WebView has loaded; here the URL is
        // checked through the shadow's last loaded URL, not through an intent extra.
        WebviewActivity invite = AppRun.follow(WebviewActivity.class, 5);
        assertNotNull(invite);
        WebView page = AppRun.find(invite.getWindow().getDecorView(), WebView.class);
        assertEquals(app.server.address() + "/h5/invite", shadowOf(page).getLastLoadedUrl());
    }
}
