/*
 * Opens the main screen's Tasks tab against the test server, checks that the server's task groups
 * are shown, then follows taps from a group card to its own list and on to the check-in web page.
 * EarnRun scrolls the lists and taps the rows, and AppRun.follow waits for each next activity.
 */
package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.fragment.task.TaskTypeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Tasks tab shows the server's task groups; a tap dispatches by task type. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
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
    public void tasksTabShowsServerGroupsAndDispatchesByType() {
        MainActivity main = app.launch();
        main.findViewById(R.id.bo3).performClick();
        View root = main.getWindow().getDecorView();
        // The tab's tasks load from the server, so the test waits for the first group title; on
        // failure the message lists every text under root.
        assertTrue(AppRun.texts(root), AppRun.waitFor(() -> AppRun.find(root, "New user tasks") != null, 10));
        for (String shown : new String[]{"Spin the novice wheel", "Daily tasks", "Watch 5 videos", "More ways to earn"}) {
            // reveal scrolls each shown list until the title appears, because a list lays out only
            // the rows in view.
            assertTrue(shown, EarnRun.reveal(root, shown));
        }

        // a group shown as a card opens its own list; its check-in task opens the check-in page
        EarnRun.tapRow(EarnRun.taskPage(root), "More ways to earn");
        TaskTypeListActivity group = AppRun.follow(TaskTypeListActivity.class, 5);
        assertNotNull(group);
        // A one-second wait, so the tap on the new screen's row is not taken for a double tap of
        // the one before.
        AppRun.waitFor(() -> false, 1);
        EarnRun.tapRow(group.getWindow().getDecorView(), "Daily check-in");
        WebviewActivity web = AppRun.follow(WebviewActivity.class, 5);
        assertNotNull(web);
        // The check-in page opens at the server's own address followed by its check-in path.
        assertEquals(app.server.address() + "/h5/checkin", web.getIntent().getStringExtra("url"));
    }
}
