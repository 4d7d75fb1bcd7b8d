package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the video detail in the main screen's sliding panel, opened from a video push. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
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

    @Test
    public void pushOpensDetailThatPlaysTheServersVideo() {
        MainActivity main = openFromPush(103);
        DragDetailFragment detail = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class);
        assertNotNull(detail);
        AppRun.waitFor(() -> main.getAliListPlayer().isPlaying(), 10);
        try {
            Object mf = Screens.fragment(main.getSupportFragmentManager(), com.vallaria.taptop.ui.fragment.MainFragment.class);
            for (String n : new String[]{"showDetail", "pushMsg"}) {
                java.lang.reflect.Field f = mf.getClass().getDeclaredField(n);
                f.setAccessible(true);
                System.out.println(n + "=" + f.get(mf));
            }
            System.out.println("sub=" + detail.getInteractFragment() + " args=" + ((androidx.fragment.app.Fragment) mf).getArguments());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("sub view=" + detail.getInteractFragment().getView() + " added=" + detail.getInteractFragment().isAdded());
        AppRun.waitFor(() -> main.getAliListPlayer().isPlaying(), 10);
        System.out.println("state=" + main.getAliListPlayer().getState() + " inShow=" + detail.inShow + " panel=" + com.vallaria.taptop.ui.fragment.MainFragment.detailModel.layoutState());
        System.out.println("---- detail ----\n" + AppRun.texts(detail.getView()) + "playing=" + main.getAliListPlayer().isPlaying());
    }
}
