/*
 * Checks the coin-to-cash exchange reached from the Tasks tab's exchange button; start gives each
 * test its own AppRun and stop ends it. Each test sets the member's coins on the test server after
 * the tab has loaded, opens the exchange popup, reads what it shows, taps its button and then
 * checks the server's coins and cents.
 */
package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.robinhood.ticker.TickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coins are exchanged for cash from the task tab's exchange button. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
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
    public void exchangeTurnsWholeMinimumsOfCoinsIntoCash() {
        View root = EarnRun.tasksTab(app);
        // Set on the server before the button is tapped, so the popup's figures come from this
        // balance.
        app.server.backend().member("test-device-1").coins = 2500;
        root.findViewById(R.id.doExchange).performClick();
        View pop = pop(root);
        TickerView coins = pop.findViewById(R.id.tv_coins_num);
        // whole minimums (1000) of the 2500 coins, at 10000 coins a rupee
        assertTrue(AppRun.waitFor(() -> coins != null && "2000".equals(coins.getText()), 10));
        // 2000 coins at that rate is 0.2 rupees, which the server then holds as 20 cents.
        assertTrue(((TickerView) pop.findViewById(R.id.tv_exchange_money_num)).getText().contains("0.2"));
        pop(root).findViewById(R.id.iv_guide_btn).performClick();
        // Cents going above zero marks the exchange as recorded; the coins left are 2500 minus
        // 2000, which is 500.
        AppRun.waitFor(() -> app.server.backend().member("test-device-1").cents > 0, 10);
        assertEquals(500, app.server.backend().member("test-device-1").coins);
        assertEquals(20, app.server.backend().member("test-device-1").cents);
        assertTrue("the popup closes", AppRun.waitFor(() -> AppRun.find(root, "Exchange now") == null, 5));
    }

    @Test
    public void lessThanTheMinimumGetsTheAppsMessage() {
        View root = EarnRun.tasksTab(app);
        // One coin under the 1000 minimum, so nothing can be exchanged.
        app.server.backend().member("test-device-1").coins = 999;
        root.findViewById(R.id.doExchange).performClick();
        String message = "You need at least 1000 coins to exchange";
        assertTrue(AppRun.waitFor(() -> AppRun.find(root, "Exchange now") != null && AppRun.find(pop(root), message) != null, 10));
        pop(root).findViewById(R.id.iv_guide_btn).performClick();
        // Gives the app a second to show its toast before the toast's text is read.
        AppRun.waitFor(() -> false, 1);
        assertEquals(message, String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(999, app.server.backend().member("test-device-1").coins);
        assertEquals(0, app.server.backend().member("test-device-1").cents);
    }

    /** The exchange popup over the main screen. */
    private static View pop(View root) {
        // Climbs from the button's text through its parents until one holds the coin counter, and
        // takes that view as the popup.
        View v = AppRun.find(root, "Exchange now");
        while (v.findViewById(R.id.tv_coins_num) == null) v = (View) v.getParent();
        return v;
    }
}
