package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliListPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.DetailReviewItem;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A comment sent from the detail's comment box, at the second the box was opened; others' at theirs. */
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

    /** A comment another member posted at second 8 comes from the server and shows at second 8 of playback. */
    @Test
    public void anotherMembersCommentShowsAtItsSecond() throws Exception {
        app.call("POST", "/member/activate", Map.of("deviceId", "other-device"), null);
        app.call("POST", "/comment/send", Map.of("videoId", 103, "content", "Hear the drops", "timestamp", 8),
                app.server.backend().member("other-device").token);
        MainActivity main = app.launch();
        assertTrue("the feed plays", Screens.waitFor(() -> main.getAliListPlayer().getCurrentPosition() > 0, 20));
        Screens.tapVideoPush(main, 103);
        View root = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class).getView();
        // the detail's comment rows (its list has no height on this small screen, so its adapter's)
        RecyclerView list = root.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(Screens.waitFor(() -> contents(rows).contains("Hear the drops"), 30));
        long at = main.getAliListPlayer().getCurrentPosition();
        assertTrue("at its second: " + at, at >= 8_000 && at < 10_000);
        // the first row: the video's title and counts
        assertEquals("Rain on the window: 0 liked, 0 disliked", contents(rows).get(0).replaceAll("<[^>]*>", ""));
    }

    private static List<String> contents(BaseQuickAdapter<?, ?> rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows.getData()) out.add(((DetailReviewItem) row).getContent());
        return out;
    }
}
