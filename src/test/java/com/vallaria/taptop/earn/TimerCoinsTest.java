package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timer float on the home screen counts coins while the feed plays; a pause reports them to the server. */
@RunWith(RobolectricTestRunner.class)
public class TimerCoinsTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        AliListPlayer.simulatedDurationMs = 600_000L; // the first video plays on while the float counts
    }

    @After
    public void stop() {
        app.stop();
        AliListPlayer.simulatedDurationMs = 15_000L;
    }

    @Test
    public void floatCountsWhileVideoPlaysAndPauseCreditsCoins() {
        MainActivity main = app.launch();
        View root = main.getWindow().getDecorView();
        Backend.Member me = app.server.backend().member("test-device-1");
        assertTrue("the float", root.findViewById(R.id.cl_reward_content).isShown());
        TextView count = root.findViewById(R.id.tv_coin_count);
        assertTrue(count.getText().toString(), AppRun.waitFor(() -> shown(count) >= 1, 30));
        float counted = shown(count);

        pause(root);
        assertTrue(AppRun.waitFor(() -> me.coins > 0, 20));
        assertTrue(me.coins + " for " + counted, me.coins >= (long) counted);
        assertEquals(me.coins, me.timerToday);
        // the float swaps its count for the coin animation
        assertTrue(root.findViewById(R.id.av_coin_result).isShown());
        assertFalse(root.findViewById(R.id.ll_coins_content).isShown());
    }

    /** The server credits up to its daily maximum; once its total reaches the app's maximum, the float counts no more. */
    @Test
    public void noMoreCountingOnceTheDailyMaximumIsReached() {
        MainActivity main = app.launch();
        View root = main.getWindow().getDecorView();
        Backend.Member me = app.server.backend().member("test-device-1");
        me.timerToday = 299; // of 300 (seed: timer max, config DICT_TIME_INCENTIVE_PROFIT_MAX)
        TextView count = root.findViewById(R.id.tv_coin_count);
        assertTrue(AppRun.waitFor(() -> shown(count) >= 1, 30));

        pause(root);
        assertTrue(AppRun.waitFor(() -> me.timerToday == 300, 20));
        assertEquals(1, me.coins);
        AppRun.waitFor(() -> false, 1);
        player(root).getControllerView().performClick(); // play again
        assertTrue(AppRun.waitFor(() -> player(root).isPlaying(), 5));
        AppRun.waitFor(() -> false, 3);
        assertFalse("no count on the float", root.findViewById(R.id.ll_coins_content).isShown());
        assertEquals(1, me.coins);
    }

    private static float shown(TextView count) {
        String text = count.getText().toString();
        return text.startsWith("+") ? Float.parseFloat(text.substring(1)) : 0;
    }

    /** Taps the playing video to show its controls, then the pause control. */
    private static void pause(View root) {
        AliyunVodListPlayerView player = player(root);
        assertTrue(player.isPlaying());
        player.performClick();
        player.getControllerView().performClick();
    }

    private static AliyunVodListPlayerView player(View v) {
        if (v instanceof AliyunVodListPlayerView && v.isShown()) return (AliyunVodListPlayerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AliyunVodListPlayerView found = player(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
