package com.vallaria.taptop.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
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

/** The check-in page's JS checkin() checks in and shows the day grid. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    private AppRun app;
    private WebviewActivity web;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Logged in, the Tasks tab's "Daily check-in" row opens the check-in page; its JS bridge. */
    private JsBridge checkinPage() {
        View root = EarnRun.tasksTab(app);
        EarnRun.logIn(app);
        EarnRun.tapRow(EarnRun.taskPage(root), "More ways to earn");
        TaskTypeListActivity group = AppRun.follow(TaskTypeListActivity.class, 5);
        AppRun.waitFor(() -> false, 1);
        EarnRun.tapRow(group.getWindow().getDecorView(), "Daily check-in");
        web = AppRun.follow(WebviewActivity.class, 5);
        JsBridge bridge = (JsBridge) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("intube");
        assertNotNull(bridge);
        return bridge;
    }

    @Test
    public void checkinFromThePageShowsTheDayGrid() {
        JsBridge bridge = checkinPage();
        bridge.checkin();
        View page = web.getWindow().getDecorView();
        // the day grid: day 1 signed, today's 10 coins, the days to come with their coins
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "Signed") != null, 10));
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("Coins\n10\n") && AppRun.find(page, "Day 6") != null);
        assertEquals(List.of(LocalDate.now(ZoneOffset.UTC)), app.server.backend().member("test-device-1").checkins);
        assertEquals(10, app.server.backend().member("test-device-1").coins);

        // the same day again: the server answers 200500 and the app shows the day grid without paying twice
        bridge.checkin();
        AppRun.waitFor(() -> false, 2);
        assertEquals(1, app.server.backend().member("test-device-1").checkins.size());
        assertEquals(10, app.server.backend().member("test-device-1").coins);
    }

    /** The check-in dialog offers today's extra coins for a rewarded ad; the ad plays to its end and the server pays them once. */
    @Test
    public void extraCoinsForAWatchedAd() {
        checkinPage().checkin();
        View page = web.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(page, "Tap to get more chances") != null, 10));
        assertEquals("20", ((TextView) page.findViewById(R.id.profitAdTv)).getText().toString());
        page.findViewById(R.id.getMoreRe).performClick();
        String paid = "You got 20 extra coins";
        assertTrue(AppRun.waitFor(() -> AppRun.toast().contains(paid) || AppRun.find(page, paid) != null, 20));
        assertEquals(30, app.server.backend().member("test-device-1").coins);
        assertEquals(1, app.server.backend().member("test-device-1").checkins.size());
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
