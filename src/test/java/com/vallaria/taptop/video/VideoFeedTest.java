package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliListPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.main.LittleVideoFragment;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.vallaria.taptop.utils.count.CountEventWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home feed (tab 0) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    private AppRun app;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        AliListPlayer.simulatedDurationMs = 40_000L;
    }

    @After
    public void stop() {
        app.stop();
        AliListPlayer.simulatedDurationMs = 15_000L;
    }

    /** The view of the feed's first row once it is bound, after the app's double-tap guard has passed. */
    private static View row(RecyclerView list) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue(AppRun.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(0)) != null
                && AppRun.tapsLetThrough(), 20));
        return holder[0].itemView;
    }

    /**
     * The feed shows the server's videos and plays the first; like, unlike, report and not interested reach the
     * server; its last row loads the next page, then the end.
     */
    @Test
    public void feedShowsServerVideosPlaysLikesReportsAndHides() {
        // not app.launch(): its settling wait may play the 40 s first video to its end, where the player stops
        Robolectric.buildActivity(StartActivity.class).setup();
        main = AppRun.follow(MainActivity.class, 20);
        LittleVideoFragment feed = Screens.fragment(main.getSupportFragmentManager(), LittleVideoFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3, 10));
        assertTrue("the first video plays", AppRun.waitFor(() -> main.getAliListPlayer().isPlaying(), 10));
        Backend backend = app.server.backend();
        Backend.Member me = backend.member("test-device-1");
        View row = row(list);
        String texts = AppRun.texts(row);
        assertTrue(texts, texts.contains("31s"));

        // Taps wait for the row to be bound (a tap between a data change and the next layout finds no position) and
        // for the app's double-tap guard to let a tap through.
        row.findViewById(R.id.hitLin).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.hitNumTv)).getText().toString());
        assertTrue(AppRun.waitFor(() -> me.liked.contains(101L), 20));
        assertEquals(1, backend.counts(101)[0]);
        row = row(list);
        row.findViewById(R.id.hitLin).performClick();
        assertEquals("0", ((TextView) row.findViewById(R.id.hitNumTv)).getText().toString());
        assertTrue(AppRun.waitFor(() -> !me.liked.contains(101L), 20));

        row = row(list);
        row.findViewById(R.id.iv_more_info).performClick();
        assertTrue(AppRun.waitFor(() -> Screens.popup() != null, 10));
        Screens.popup().findViewById(R.id.rl_report).performClick();
        assertTrue(AppRun.waitFor(() -> Screens.popup() != null && Screens.popup().findViewById(R.id.tv_item_02) != null, 10));
        Screens.popup().findViewById(R.id.tv_item_02).performClick();
        assertTrue(AppRun.waitFor(() -> !backend.reports().isEmpty(), 20));
        Map<String, Object> report = backend.reports().get(0);
        assertEquals(101L, report.get("id"));
        assertEquals("2", report.get("type"));

        // a tap on the author's avatar is only counted: it opens no popup
        assertTrue(AppRun.waitFor(() -> Screens.popup() == null, 10));
        row(list).findViewById(R.id.headImg).performClick();
        AppRun.waitFor(() -> false, 1);
        assertNull("the avatar opens no popup", Screens.popup());

        row(list).findViewById(R.id.iv_more_info).performClick();
        AppRun.waitFor(() -> Screens.popup() != null && Screens.popup().findViewById(R.id.rl_not_interested) != null, 10);
        Screens.popup().findViewById(R.id.rl_not_interested).performClick();
        assertTrue(AppRun.waitFor(() -> me.notInterested.contains(101L), 20));
        assertTrue(AppRun.waitFor(() -> AppRun.toast().equals("Got it, we will show fewer videos like this"), 20));

        // a video played half brings a similar one (one the list did not hold); the last row asks for more:
        // the server's next page (its videos after the last one shown, not handed yet), then its end
        assertTrue("a similar video is inserted", AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter())
                .getData().stream().anyMatch(v -> v instanceof VideoItem && ((VideoItem) v).isSimilarVideo), 30));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> feedIds(list).contains(103L), 20));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue("the load-more footer goes", AppRun.waitFor(() -> rows.getItemCount() == rows.getData().size(), 20));
        List<Long> ids = feedIds(list);
        ids.sort(null);
        assertEquals("each video once", List.of(102L, 103L, 104L, 105L), ids);
    }

    /** The ids of the feed's video rows, in order, the similar video the app inserts once one has played half included. */
    private static List<Long> feedIds(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof VideoItem) ids.add(((VideoItem) row).getId());
        }
        return ids;
    }
}
