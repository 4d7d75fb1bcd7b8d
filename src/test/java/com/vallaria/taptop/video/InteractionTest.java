package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: a quiz question in the detail at its second, answered for coins the server credits. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
    private AppRun app;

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

    @Test
    public void questionAtItsSecondAnsweredRightEarnsCoins() {
        MainActivity main = VideoDetailTest.openFromPush(101);
        DragDetailFragment detail = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class);
        View root = detail.getView();
        assertTrue("the question shows", AppRun.waitFor(() -> Screens.text(root, "The sun") != null, 30));
        System.out.println("---- question ----\n" + AppRun.texts(root) + "position=" + main.getAliListPlayer().getCurrentPosition());
        Backend.Member me = app.server.backend().member("test-device-1");
        long before = me.coins;
        View option = Screens.text(root, "The sun");
        while (option.getId() != R.id.re1) option = (View) option.getParent();
        option.performClick();
        assertTrue(AppRun.waitFor(() -> me.coins > before, 5));
        AppRun.waitFor(() -> false, 2);
        System.out.println("---- result ----\n" + AppRun.texts(root) + "coins=" + me.coins);
    }
}
