package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallaria.taptop.AppRun;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A finished task's reward is claimed from the task list and shown in the reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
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
    public void claimShowsRewardAndCreditsCoins() {
        View root = EarnRun.tasksTab(app);
        EarnRun.tapRow(EarnRun.taskPage(root), "Spin the novice wheel");
        AppRun.waitFor(() -> EarnRun.dialogTexts().contains("30"), 10);
        System.out.println("---- dialog ----\n" + EarnRun.dialogTexts());
        assertTrue(EarnRun.dialogTexts(), EarnRun.dialogTexts().contains("30"));
        assertEquals(30, app.server.backend().member("test-device-1").coins);
    }

    /** "Double it" plays the rewarded ad of the server's ad config to its end; the server then pays the reward again. */
    @Test
    public void doublingNeedsAWatchedAd() {
        View root = EarnRun.tasksTab(app);
        EarnRun.tapRow(EarnRun.taskPage(root), "Spin the novice wheel");
        AppRun.waitFor(() -> EarnRun.dialogTexts().contains("Double it"), 10);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View button = AppRun.find(dialog, "Double it");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        assertTrue(AppRun.waitFor(() -> app.server.backend().member("test-device-1").coins == 60, 20));
        assertEquals("double", app.server.backend().member("test-device-1").flow.get(1).get("kind"));
    }
}
