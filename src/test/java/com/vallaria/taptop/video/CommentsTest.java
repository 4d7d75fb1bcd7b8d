package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.aliyun.player.AliListPlayer;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J7: a comment sent from the detail's comment box, at the second the box was opened. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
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

    /** An empty comment gets the app's message and stays unsent; a written one reaches the server. */
    @Test
    public void emptyCommentIsRefusedAndAWrittenOneIsSent() {
        MainActivity main = VideoDetailTest.openFromPush(103);
        View root = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class).getView();
        assertTrue(AppRun.waitFor(() -> main.getAliListPlayer().getCurrentPosition() >= 3_000, 20));
        // the detail's taps pass the app's double-tap guard only half a second after the last tap the app took
        AppRun.waitFor(AppRun::tapsLetThrough, 20);
        root.findViewById(R.id.edi).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertNotNull(box);
        AppRun.waitFor(() -> false, 1);
        box.findViewById(R.id.doSend).performClick();
        assertEquals(main.getString(R.string.input_comments), AppRun.toast());
        assertTrue(box.isShowing());
        AppRun.waitFor(() -> false, 1);
        ((EditText) box.findViewById(R.id.edi)).setText("Lovely rain");
        box.findViewById(R.id.doSend).performClick();
        assertTrue(AppRun.waitFor(() -> !app.server.backend().comments().isEmpty(), 5));
        Map<String, Object> comment = app.server.backend().comments().get(0);
        System.out.println("comment=" + comment);
        assertEquals("Lovely rain", comment.get("content"));
        assertEquals(103L, comment.get("videoId"));
        assertTrue("sent with the second the box was opened at", ((Number) comment.get("videoTime")).longValue() >= 3);
        AppRun.waitFor(() -> false, 2);
        System.out.println("---- detail ----\n" + AppRun.texts(root));
    }
}
