package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.fragment.task.TaskTypeListActivity;
import com.vallaria.taptop.web.JsBridge;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the check-in page's JS checkin() checks in and shows the day grid. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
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
    public void checkinFromThePageShowsTheDayGrid() {
        View root = EarnRun.tasksTab(app);
        EarnRun.logIn(app);
        EarnRun.tapRow(EarnRun.taskPage(root), "More ways to earn");
        TaskTypeListActivity group = AppRun.follow(TaskTypeListActivity.class, 5);
        AppRun.waitFor(() -> false, 1);
        EarnRun.tapRow(group.getWindow().getDecorView(), "Daily check-in");
        WebviewActivity web = AppRun.follow(WebviewActivity.class, 5);
        JsBridge bridge = (JsBridge) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("intube");
        assertNotNull(bridge);
        bridge.checkin();
        View page = web.getWindow().getDecorView();
        // the day grid: day 1 signed, today's 10 coins, the days to come with their coins
        assertTrue(AppRun.waitFor(() -> EarnRun.find(page, "Signed") != null, 10));
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("Coins\n10\n") && EarnRun.find(page, "Day 6") != null);
        assertEquals(List.of(LocalDate.now(ZoneOffset.UTC)), app.server.backend().member("test-device-1").checkins);
        assertEquals(10, app.server.backend().member("test-device-1").coins);

        // the same day again: the server answers 200500 and the app shows the day grid without paying twice
        bridge.checkin();
        AppRun.waitFor(() -> false, 2);
        assertEquals(1, app.server.backend().member("test-device-1").checkins.size());
        assertEquals(10, app.server.backend().member("test-device-1").coins);
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
