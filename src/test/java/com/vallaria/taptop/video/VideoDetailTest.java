package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aliyun.player.AliListPlayer;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;
import com.aliyun.player.IPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video detail in the main screen's sliding panel, opened from a video push. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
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

    /** A tapped video push (type 1), as MyFirebaseMessagingService builds it, opens the app on that video's detail. */
    static MainActivity openFromPush(long videoId) {
        PushMsg push = new PushMsg();
        push.setType("1");
        push.setId("7");
        push.setSourceId(String.valueOf(videoId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        intent.putExtra("data", push);
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        MainActivity main = AppRun.follow(MainActivity.class, 20);
        AppRun.waitFor(() -> false, 2);
        return main;
    }

    /**
     * Video 103 is not a YouTube item: the detail asks the server for a play auth and plays it; a video tapped in its
     * up-next list plays next.
     */
    @Test
    public void pushOpensDetailThatPlaysTheServersVideo() {
        main = openFromPush(103);
        DragDetailFragment detail = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class);
        assertTrue("the detail panel opens", AppRun.waitFor(
                () -> MainFragment.detailModel.layoutState() == SlidingUpPanelLayout.PanelState.EXPANDED, 10));
        // the player's clock runs with the looper's, so on a slow machine the video may have played to its end already
        assertTrue("the video plays", AppRun.waitFor(() -> main.getAliListPlayer().isPlaying()
                || main.getAliListPlayer().getState() == IPlayer.completion, 10));
        String texts = AppRun.texts(detail.getView());
        System.out.println("---- detail ----\n" + texts);
        assertTrue(texts, texts.contains("Rain on the window"));
        assertTrue(texts, texts.contains("TapTop"));

        // the up-next list lists the videos by title; a tapped row plays that video
        AppRun.waitFor(AppRun::tapsLetThrough, 20);
        detail.getView().findViewById(R.id.iv_video_list).performClick();
        View decor = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> decor.findViewById(R.id.rv_video) != null
                && AppRun.find(decor.findViewById(R.id.rv_video), "A cat and a box") != null, 10));
        View row = AppRun.find(decor.findViewById(R.id.rv_video), "A cat and a box");
        while (row.getParent() != decor.findViewById(R.id.rv_video)) row = (View) row.getParent();
        row.performClick();
        assertTrue("the tapped video plays", AppRun.waitFor(() -> detail.playVideoData() != null
                && detail.playVideoData().getId() == 102 && main.getAliListPlayer().isPlaying(), 10));
        assertTrue(AppRun.texts(detail.getView()).contains("A cat and a box"));
        assertTrue("it ends", AppRun.waitFor(() -> main.getAliListPlayer().getState() == IPlayer.completion, 60));
    }
}
