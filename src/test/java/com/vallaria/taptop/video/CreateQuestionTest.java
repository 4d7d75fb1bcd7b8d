/*
 * Opens video 103's detail from a push and taps the create button once the app's double-tap guard
 * lets a tap through. It then picks the question entry on the sheet that appears. The test checks
 * that CommitQuestionActivity opens with type 2 and the video's id, and prints the texts of that
 * page.
 */
package com.vallaria.taptop.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.app.Dialog;
import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.CommitQuestionActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detail's "create" sheet opens the page to write a question for the video. */
@RunWith(RobolectricTestRunner.class)
public class CreateQuestionTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void createSheetOpensTheQuestionPageForTheVideo() {
        // VideoDetailTest.openFromPush yields the running main screen with the detail for video
        // 103 open.
        MainActivity main = VideoDetailTest.openFromPush(103);
        View root = Screens.fragment(main.getSupportFragmentManager(), DragDetailFragment.class).getView();
        // A 2-second wait so the detail's startup requests, including the watch task, are answered
        // before tapping.
        AppRun.waitFor(() -> false, 2);
        // a watch task's answer stamps the app's double-tap guard too (PostTaskCallback), dropping a tap within 500 ms
        AppRun.waitFor(AppRun::tapsLetThrough, 20);
        root.findViewById(R.id.doCreate).performClick();
        // The latest dialog Robolectric shows is taken to be the sheet that doCreate just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.createQuestion).performClick();
        // Waits up to 5 seconds for the sheet's choice to start CommitQuestionActivity.
        CommitQuestionActivity page = AppRun.follow(CommitQuestionActivity.class, 5);
        assertNotNull(page);
        // type 2 together with the video's id tells the question page what the question belongs
        // to.
        assertEquals(2, page.getIntent().getIntExtra("type", 0));
        assertEquals(103L, page.getIntent().getLongExtra("id", 0));
        AppRun.waitFor(() -> false, 1);
        System.out.println("---- create ----\n" + AppRun.texts(page.getWindow().getDecorView()));
    }
}
