/*
 * Checks a wrong quiz answer: the app is started with AppRun and the main screen launched, the
 * question card is opened through InteractionTest.question, and the option "The moon" is tapped.
 * The test then reads the backend's record of device "test-device-1" for the coins credited and
 * the answer stored. It waits for the card's lost message and checks that the right answer is
 * shown. Each test sets the player's simulated duration to 40 000 ms, and stop puts it back to 15
 * 000 ms.
 */
package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The quiz's rule for a wrong answer: the server's consolation coins, and the card says the question was lost. */
@RunWith(RobolectricTestRunner.class)
public class InteractionWrongAnswerTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        // A static field outlives this test, so stop must reset it.
        AliListPlayer.simulatedDurationMs = 40_000L;
    }

    @After
    public void stop() {
        app.stop();
        // The next test class starts from 15 000 ms, not this test's 40 000.
        AliListPlayer.simulatedDurationMs = 15_000L;
    }

    @Test
    public void wrongAnswerLosesWithTheConsolationCoins() {
        MainActivity main = app.launch();
        Backend.Member me = app.server.backend().member("test-device-1");
        View root = InteractionTest.question(main);
        Screens.choose(root, "The moon");
        // The wrong answer still credits 2 coins.
        assertEquals("2", InteractionTest.credited(me));
        // Question 5001 holds 2 as this member's recorded answer.
        assertEquals(Long.valueOf(2), me.answers.get(5001L));
        assertTrue(Screens.waitFor(() -> Screens.text(root, "Sorry, you lost") != null, 20));
        assertNotNull("the right answer is shown", Screens.text(root, "The sun"));
    }
}
