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

/** J10: the share dialog of the detail. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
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

    /** J10: share from the question card, copy link: the link is on the clipboard and the server counts the share. */
    @Test
    public void shareCopiesTheLinkAndCountsTheShare() {
        main = VideoDetailTest.openFromPush(101);
        View root = question(main);
        root.findViewById(R.id.interactDoShare).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.copyLink).performClick();
        assertTrue(AppRun.waitFor(() -> app.server.backend().counts(101)[2] == 1, 5));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(
                android.content.Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clip.getPrimaryClip().getItemAt(0).getText());
        System.out.println("link=" + link + " toast=" + AppRun.toast());
        String code = app.server.backend().member("test-device-1").inviterCode;
        assertTrue(link, link.contains("code%3D" + code) && link.contains("copylink"));
        assertEquals("Link copied to the clipboard", AppRun.toast());
    }
}
