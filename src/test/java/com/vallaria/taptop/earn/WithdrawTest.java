package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J17: withdraw from the Me tab: bind an account, pick an amount, withdraw. */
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

    @Test
    public void bindPaytmAndWithdraw() {
        MainActivity main = app.launch();
        EarnRun.logIn(app);
        app.server.backend().member("test-device-1").cents = 2000;
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 1);
        main.findViewById(R.id.ll_balance).performClick();
        WithDrawActivity withdraw = AppRun.follow(WithDrawActivity.class, 5);
        assertNotNull(withdraw);
        View page = withdraw.getWindow().getDecorView();
        AppRun.waitFor(() -> EarnRun.find(page, "Rs 10") != null, 10);
        System.out.println("---- withdraw ----\n" + AppRun.texts(page));
        ((EditText) page.findViewById(R.id.ediPaytm)).setText("9876543210");
        GridView amounts = page.findViewById(R.id.dayGv);
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        page.findViewById(R.id.doWithDraw).performClick();
        AppRun.waitFor(() -> !app.server.backend().member("test-device-1").withdrawals.isEmpty(), 10);
        AppRun.waitFor(() -> false, 1);
        System.out.println("---- after ----\n" + AppRun.texts(page) + "\ntoast " + ShadowToast.getTextOfLatestToast());
        assertEquals(1000, app.server.backend().member("test-device-1").cents);
    }
}
