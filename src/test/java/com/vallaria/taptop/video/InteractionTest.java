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

/** The quiz of a video's detail, shown at its second and answered for the coins the server credits. */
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

    /**
     * The running app, its feed having played, gets video 101's push; the detail shows the quiz at second 10 (the server's
     * timestamp). Gives the detail's view.
     */
    static View question(MainActivity main) {
        // the feed's autoplay of its first row has begun (launch's waits may already have played it to its end)
        assertTrue("the feed plays", Screens.waitFor(() -> main.getAliListPlayer().getCurrentPosition() > 0, 20));
        Screens.tapVideoPush(main, 101);
        View root = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class).getView();
        assertTrue("the question shows", Screens.waitFor(() -> Screens.text(root, "What rises in the morning?") != null, 30));
        long at = main.getAliListPlayer().getCurrentPosition();
        assertTrue("at its second: " + at, at >= 10_000 && at < 13_000);
        assertNotNull(Screens.text(root, "The moon"));
        return root;
    }

    /** The server's credit for the answer to question 5001, once it has it: the coins of its ledger entry. */
    static String credited(Backend.Member me) {
        assertTrue(Screens.waitFor(() -> me.answers.containsKey(5001L), 20));
        return me.flow.stream().filter(e -> "interaction".equals(e.get("kind"))).map(e -> (String) e.get("amount"))
                .findFirst().orElse("none");
    }

    /** The right answer: the server credits the question's 10 coins and the card says so. */
    @Test
    public void questionAtItsSecondAnsweredRightEarnsCoins() {
        MainActivity main = app.launch();
        Backend.Member me = app.server.backend().member("test-device-1");
        View root = question(main);
        long before = me.coins;
        Screens.choose(root, "The sun");
        assertEquals("10", credited(me));
        assertEquals(Long.valueOf(1), me.answers.get(5001L));
        assertTrue(me.coins >= before + 10);
        assertTrue(Screens.waitFor(() -> Screens.text(root, "You won 10 coins") != null, 20));
        assertNotNull("the right answer", Screens.text(root, "The sun"));
        TextView close = root.findViewById(R.id.doCloseInteract);
        assertTrue(Screens.waitFor(() -> "Close in 0s".contentEquals(close.getText()), 20));
        Screens.waitFor(() -> false, 3);
        assertEquals("the close countdown ends at 0s", "Close in 0s", close.getText().toString());
    }
}
