package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.BindBankAccountActivity;
import com.vallaria.taptop.ui.activity.me.SettingActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;
import com.vallaria.taptop.server.Backend;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Withdraw from the Me tab: bind an account, pick an amount, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Logged in, with cents on the server: the Me tab's withdraw button opens the withdraw page with its amounts. */
    private View withdrawPage(long cents) {
        MainActivity main = app.launch();
        EarnRun.logIn(app);
        app.server.backend().member("test-device-1").cents = cents;
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 1);
        main.findViewById(R.id.ll_balance).performClick();
        WithDrawActivity withdraw = AppRun.follow(WithDrawActivity.class, 5);
        assertNotNull(withdraw);
        View page = withdraw.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "10.00Rs") != null, 10));
        return page;
    }

    /** Taps withdraw once the app's double-tap guard lets a tap through (one within 500 ms of the last is dropped). */
    private static void withdraw(View page) {
        assertTrue(AppRun.waitFor(AppRun::tapsLetThrough, 5));
        page.findViewById(R.id.doWithDraw).performClick();
    }

    private static void pick(View page, int grid, int position) {
        GridView g = page.findViewById(grid);
        g.performItemClick(g.getChildAt(position), position, position);
    }

    @Test
    public void bindPaytmAndWithdraw() {
        View page = withdrawPage(2000);
        assertTrue(AppRun.texts(page), AppRun.find(page, "₹20.00") != null && AppRun.find(page, "1.00Rs") != null);
        ((EditText) page.findViewById(R.id.ediPaytm)).setText("9876543210");
        pick(page, R.id.dayGv, 1);
        withdraw(page);
        assertTrue(AppRun.waitFor(() -> !app.server.backend().member("test-device-1").withdrawals.isEmpty(), 10));
        Backend.Member m = app.server.backend().member("test-device-1");
        assertEquals("9876543210", m.binds.get(5).get("account"));
        assertEquals("10.00", m.withdrawals.get(0).get("amount"));
        assertEquals(1000, m.cents);
        // the result: the app asks for a rating
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "Rate it") != null, 5));
    }

    /**
     * Settings' withdrawal account -> "no Paytm" -> bank: BindBankAccountActivity binds the account (IFSC taken in
     * capitals); the withdraw page then offers the bank's amount, asks to accept its fee and shows the net amount; the
     * server takes the whole amount.
     */
    @Test
    public void bindABankAccountAndWithdrawWithTheFee() {
        MainActivity main = app.launch();
        EarnRun.logIn(app);
        Backend.Member m = app.server.backend().member("test-device-1");
        m.cents = 6000;
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 1);
        main.findViewById(R.id.ll_setup).performClick();
        SettingActivity settings = AppRun.follow(SettingActivity.class, 5);
        View screen = settings.getWindow().getDecorView();
        settings.findViewById(R.id.withdrawRe).performClick();
        assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.tvNoPaytm) != null, 5));
        screen.findViewById(R.id.tvNoPaytm).performClick();
        assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.cv_item_00) != null, 5));
        screen.findViewById(R.id.cv_item_00).performClick();
        BindBankAccountActivity bank = AppRun.follow(BindBankAccountActivity.class, 5);
        assertNotNull(bank);
        ((EditText) bank.findViewById(R.id.et_number)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.et_account_holder)).setText("Asha Rao");
        ((EditText) bank.findViewById(R.id.et_ifsc_code)).setText("sbin0001234");
        bank.findViewById(R.id.btn_submit).performClick();
        View form = bank.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(form, "SBIN0001234") != null, 5));
        form.findViewById(R.id.tv_confirm_ok).performClick();
        assertTrue(AppRun.waitFor(bank::isFinishing, 10));
        assertEquals(Map.of("platform", 4, "account", "123456789012", "name", "Asha Rao", "accountName", "Asha Rao",
                "bankCode", "SBIN0001234"), m.binds.get(4));

        main.findViewById(R.id.ll_balance).performClick();
        View page = AppRun.follow(WithDrawActivity.class, 5).getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "50.00Rs") != null, 10));
        pick(page, R.id.dayGv, 0);
        withdraw(page);
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getContext().getString(R.string.fee_for_bank, "2"), String.valueOf(shadowOf(fee).getMessage()));
        assertTrue(m.withdrawals.isEmpty());
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> !m.withdrawals.isEmpty(), 10));
        assertEquals(1000, m.cents);
        assertEquals("50.00", m.withdrawals.get(0).get("amount"));
        // the result: the bank, its holder (masked), the amount less the fee, the fee
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Bank\n**** Rao\n₹48\n-₹2\n"), 5));
    }

    /**
     * The server has moved the app (DICT_ANDROID_MIGRATION_URL) and holds this account for Paytm KYC: the main page
     * tells where the app went and its button goes there; the Me tab's withdraw shows the KYC pop first (its button
     * opens the KYC page, its OK lets the user on); the withdraw button then only repeats the move notice.
     */
    @Test
    public void migrationAndKycGatesStopTheWithdrawal() {
        app.server.backend().seed().getAsJsonObject("config").addProperty("DICT_ANDROID_MIGRATION_URL", "${server}/h5/new-app");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(AppRun.waitFor(() -> app.server.backend().member("test-device-1") != null, 20));
        app.server.backend().member("test-device-1").kycLocked = true;
        MainActivity main = AppRun.follow(MainActivity.class, 20);
        String moved = app.server.address() + "/h5/new-app";
        assertTrue(AppRun.waitFor(() -> notice(moved) != null, 10));
        notice(moved).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(moved, viewed(5));

        EarnRun.logIn(app);
        app.server.backend().member("test-device-1").cents = 2000;
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 1);
        main.findViewById(R.id.ll_balance).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "Complete the KYC of your") != null, 5));
        assertNull(AppRun.next(WithDrawActivity.class, 1));
        AppRun.find(root, "Complete KYC").performClick();
        assertEquals(app.server.address() + "/h5/kyc", AppRun.next(WebviewActivity.class, 5).getStringExtra("url"));
        root.findViewById(R.id.tv_kyc_ok).performClick();
        WithDrawActivity withdraw = AppRun.follow(WithDrawActivity.class, 10);
        assertNotNull(withdraw);
        View page = withdraw.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "10.00Rs") != null, 10));
        ((EditText) page.findViewById(R.id.ediPaytm)).setText("9876543210");
        pick(page, R.id.dayGv, 1);
        withdraw(page);
        assertTrue(AppRun.waitFor(() -> notice(moved) != null, 5));
        AppRun.waitFor(() -> false, 2);
        assertTrue(app.server.backend().member("test-device-1").withdrawals.isEmpty());
        assertTrue(app.server.backend().member("test-device-1").binds.isEmpty());
        assertEquals(2000, app.server.backend().member("test-device-1").cents);
    }

    /** The shown notice whose message is text, or null. */
    private static AlertDialog notice(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
    }

    /** The address the app next asked the system to open (ACTION_VIEW), or null. */
    private static String viewed(int seconds) {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(next[0].getAction()), seconds);
        return next[0] == null ? null : next[0].getDataString();
    }

    @Test
    public void invalidIfscAndAmountAboveBalanceGetTheMessages() {
        View page = withdrawPage(500);
        // bank: an IFSC is four letters, a 0, then six letters or digits
        pick(page, R.id.typeGv, 1);
        AppRun.waitFor(() -> false, 1);
        ((EditText) page.findViewById(R.id.ediBank)).setText("123456789012");
        ((EditText) page.findViewById(R.id.edi2)).setText("Asha Rao");
        ((EditText) page.findViewById(R.id.edi3)).setText("abcd1234567");
        pick(page, R.id.dayGv, 0);
        withdraw(page);
        AppRun.waitFor(() -> false, 1);
        assertEquals("Invalid IFSC code", AppRun.toast().trim());
        assertTrue(app.server.backend().member("test-device-1").binds.isEmpty());

        // PayTM, Rs 10 with Rs 5 held: the server's refusal is shown
        pick(page, R.id.typeGv, 0);
        AppRun.waitFor(() -> false, 1);
        ((EditText) page.findViewById(R.id.ediPaytm)).setText("9876543210");
        pick(page, R.id.dayGv, 1);
        withdraw(page);
        assertTrue(AppRun.waitFor(() -> AppRun.toast().contains("your balance is not enough"), 10));
        assertEquals(500, app.server.backend().member("test-device-1").cents);
        assertTrue(app.server.backend().member("test-device-1").withdrawals.isEmpty());
    }
}
