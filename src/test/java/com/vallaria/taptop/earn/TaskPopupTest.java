package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.tools.dialog.TasklistPopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A task finished by watching opens the task popup and the float's tip; the popup claims and closes. */
@RunWith(RobolectricTestRunner.class)
public class TaskPopupTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        AliListPlayer.simulatedDurationMs = 40_000L; // the first video (31.5 s on the server) is watched past 80%
    }

    @After
    public void stop() {
        app.stop();
        AliListPlayer.simulatedDurationMs = 15_000L;
    }

    @Test
    public void watchedTaskShowsTipAndPopupThatClaimsAndCloses() {
        // four of "Watch 5 videos" watched earlier today: on the server once the device is activated, before the
        // main screen (whose feed may play its first video past 80% while launch() waits) starts
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(AppRun.waitFor(() -> app.server.backend().member("test-device-1") != null, 20));
        Backend.Member me = app.server.backend().member("test-device-1");
        me.taskDone.put("done:21", 4);
        MainActivity main = AppRun.follow(MainActivity.class, 20);
        View root = main.getWindow().getDecorView();

        // the first video watched to 80% finishes the task: the popup opens and the float's tip shows its coins
        assertTrue(AppRun.waitFor(() -> popup(root) != null, 40));
        TextView tip = root.findViewById(R.id.tv_tip);
        assertTrue(AppRun.waitFor(tip::isShown, 10));
        assertEquals("+40", tip.getText().toString());
        // the popup shows the app's cached task list at once, then the server's, in which the task can be claimed
        View pop = popup(root);
        assertTrue(AppRun.texts(pop), AppRun.waitFor(() -> AppRun.texts(pop).contains("Watch 5 videos\nWatch five videos today\n+40\nClaim\n"), 10));
        String texts = AppRun.texts(pop);
        assertTrue(texts, texts.contains("Watch your first video\nWatch one video\n+50\nGo\n"));

        // Claim: the reward dialog, the server's coins, the popup closed
        View claim = AppRun.find(pop, "Claim");
        assertEquals(R.id.doDraw, claim.getId());
        AppRun.waitFor(() -> false, 1); // a tap within 500 ms of the last counts as a double tap
        claim.performClick();
        assertTrue(AppRun.waitFor(() -> EarnRun.dialogTexts().contains("40"), 10));
        assertEquals(40, me.coins - me.timerToday); // the reward dialog pauses the video: the timer may pay its seconds so far
        assertTrue(AppRun.waitFor(() -> popup(root) == null, 5));

        // the reward dialog closed, the float opens the popup again (the same one, its rows as first loaded); its close button closes it
        ShadowDialog.getLatestDialog().findViewById(R.id.closeImg).performClick();
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5));
        AppRun.waitFor(() -> false, 1);
        root.findViewById(R.id.cl_reward_content).performClick();
        assertTrue(AppRun.waitFor(() -> popup(root) != null, 5));
        assertTrue(AppRun.texts(popup(root)), AppRun.texts(popup(root)).contains("Watch 5 videos"));
        popup(root).findViewById(R.id.doDismiss).performClick();
        assertTrue(AppRun.waitFor(() -> popup(root) == null, 5));
        assertEquals(40, me.coins - me.timerToday);
    }

    private static TasklistPopDialog popup(View v) {
        if (v instanceof TasklistPopDialog) return v.isShown() ? (TasklistPopDialog) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TasklistPopDialog found = popup(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
