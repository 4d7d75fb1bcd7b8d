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

    /** Opens video 101's detail from a push and waits for its quiz (second 10 on the server). */
    private View question(MainActivity main) {
        DragDetailFragment detail = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class);
        View root = detail.getView();
        assertTrue("the question shows at its second",
                AppRun.waitFor(() -> Screens.text(root, "What rises in the morning?") != null, 30));
        assertTrue(main.getAliListPlayer().getCurrentPosition() >= 10_000);
        return root;
    }

    private static void choose(View root, String option) {
        View row = Screens.text(root, option);
        while (row.getId() != R.id.re1) row = (View) row.getParent();
        row.performClick();
    }

    /** J8: the right answer earns the question's coins; the server credits them and the app shows them. */
    @Test
    public void questionAtItsSecondAnsweredRightEarnsCoins() {
        main = VideoDetailTest.openFromPush(101);
        View root = question(main);
        Backend.Member me = app.server.backend().member("test-device-1");
        long before = me.coins;
        choose(root, "The sun");
        assertTrue(AppRun.waitFor(() -> me.coins == before + 10, 5));
        assertEquals(Long.valueOf(1), me.answers.get(5001L));
        AppRun.waitFor(() -> false, 1);
        String texts = AppRun.texts(root);
        System.out.println("---- result ----\n" + texts);
        assertTrue(texts, texts.contains("10"));
    }
}
