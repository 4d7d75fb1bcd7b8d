/*
 * Checks that feed clicks reach the backend only through the event worker. The test launches the
 * main screen and waits until the player has left idle. It checks that the backend has no
 * "video-click" events yet. It then enqueues CountEventWorker through WorkManager and waits for at
 * least one such event. Unlike the other video tests, no player duration is set here, so stop has
 * nothing to restore.
 */
package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.main.LittleVideoFragment;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.vallaria.taptop.utils.count.CountEventWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Exposure, click and watch-time events, batched and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class VideoEventsTest {
    private AppRun app;
    /**
     * main is assigned inside the test, after launch.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The feed's clicks are kept and uploaded in a batch by the app's CountEventWorker, run by WorkManager. */
    @Test
    public void countEventWorkerUploadsTheFeedsClicks() {
        main = app.launch();
        // A state other than idle is the sign that the first video was requested.
        assertTrue("the first video is asked for", AppRun.waitFor(() -> main.getAliListPlayer().getState() != IPlayer.idle, 10));
        // Zero before the worker runs shows that the clicks were held back rather than sent at
        // once.
        assertEquals(0, app.server.backend().events("video-click"));
        // OneTimeWorkRequest.from builds a single run of the worker with no constraints.
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .enqueue(OneTimeWorkRequest.from(CountEventWorker.class));
        // The check is at least one, not exactly one, since the uploaded batch may hold several
        // clicks.
        assertTrue(AppRun.waitFor(() -> app.server.backend().events("video-click") >= 1, 10));
    }
}
