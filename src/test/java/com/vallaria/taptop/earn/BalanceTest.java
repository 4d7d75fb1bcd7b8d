/*
 * Earns coins and cash through the task tab and checks that the ledger lists both moves the server
 * made. The wheel row pays 30 coins. The test then adds 2000 coins straight to the server's
 * member, so the exchange turns them into 20 cents. After that the ledger screen,
 * MeNormalActivity, must show the minus 2000 coins and the plus 30 from the wheel, together with
 * its row name and the cash credit.
 */
package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.me.MeNormalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coins and cash ledger, opened from the task tab's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a phone's height: below the page-bottom ad (the seed's native tier) the list still shows
public class BalanceTest {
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
    public void ledgerListsTheServersCoinAndCashMoves() {
        View root = EarnRun.tasksTab(app);
        EarnRun.tapRow(EarnRun.taskPage(root), "Spin the novice wheel");
        // This wait's result is not asserted; the ledger checks below fail if the 30 coins never
        // arrived.
        AppRun.waitFor(() -> app.server.backend().member("test-device-1").coins == 30, 10);
        // The extra 2000 coins go straight onto the server's member, so the exchange has enough to
        // convert; the ledger later shows them as - 2000.
        app.server.backend().member("test-device-1").coins += 2000;
        root.findViewById(R.id.doExchange).performClick();
        AppRun.waitFor(() -> AppRun.find(root, "Exchange now") != null, 5);
        AppRun.waitFor(() -> false, 1);
        View btn = AppRun.find(root, "Exchange now");
        while (btn.getId() != R.id.iv_guide_btn) btn = (View) btn.getParent();
        btn.performClick();
        // 2000 coins become 20 cents, which the ledger shows as + ₹0.20.
        AppRun.waitFor(() -> app.server.backend().member("test-device-1").cents == 20, 10);

        root.findViewById(R.id.toMyCoins).performClick();
        MeNormalActivity ledger = AppRun.follow(MeNormalActivity.class, 5);
        assertNotNull(ledger);
        View page = ledger.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.find(page, "- 2000") != null, 10);
        System.out.println("---- ledger ----\n" + AppRun.texts(page));
        // The wheel's + 30 must appear along with the row name it was earned from.
        assertTrue(AppRun.texts(page), EarnRun.reveal(page, "+ 30") && AppRun.find(page, "Spin the novice wheel") != null);
        assertTrue(AppRun.texts(page), AppRun.find(page, "+ ₹0.20") != null);
    }
}
