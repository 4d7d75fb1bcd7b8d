/*
 * Checks sharing from the quiz card. The test answers the question with "The sun" and waits for
 * the won message, then taps the card's share button. It checks that the dialog lists five targets
 * and taps Copy link. It then reads the backend's share count for video 101, the clipboard's link,
 * the toast and whether the dialog has closed. Each test sets the player's simulated duration to
 * 40 000 ms, and stop puts it back to 15 000 ms.
 */
package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;

/** The share dialog, from the detail's quiz card once the question is answered. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        AliListPlayer.simulatedDurationMs = 40_000L;
    }

    @After
    public void stop() {
        app.stop();
        // The static duration would otherwise carry 40 000 ms into later test classes.
        AliListPlayer.simulatedDurationMs = 15_000L;
    }

    /** Copy link puts the app's invite link on the clipboard, and the server counts the video's share. */
    @Test
    public void shareFromTheQuizCardCopiesTheLinkAndCountsTheShare() {
        MainActivity main = app.launch();
        Backend backend = app.server.backend();
        View root = InteractionTest.question(main);
        Screens.choose(root, "The sun");
        // The share button is only asserted once the card shows its result.
        assertTrue(Screens.waitFor(() -> Screens.text(root, "You won 10 coins") != null, 20));
        View share = root.findViewById(R.id.interactDoShare);
        assertTrue(share.isShown());
        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's texts are passed as each assertion's message, so a failure prints what the
        // dialog held.
        String targets = AppRun.texts(dialog.getWindow().getDecorView());
        for (String target : new String[]{"WhatsApp", "Facebook", "Messenger", "Twitter", "Copy link"}) {
            assertTrue(targets, targets.contains(target));
        }
        dialog.findViewById(R.id.copyLink).performClick();
        // The count comes back over a network call, so the test waits, then requires exactly one
        // in slot 2 of video 101's counts.
        assertTrue(Screens.waitFor(() -> backend.counts(101)[2] == 1, 20));
        String link = String.valueOf(((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        String code = backend.member("test-device-1").inviterCode;
        // %3D is the percent-encoded "=", so the link carries "code=" plus the member's inviter
        // code in encoded form. For a code ABC it must contain "code%3DABC".
        assertTrue(link, link.contains("code%3D" + code) && link.contains("copylink"));
        assertEquals("Link copied to the clipboard", AppRun.toast());
        // After Copy link the dialog must have closed.
        assertTrue(!dialog.isShowing());
    }
}
