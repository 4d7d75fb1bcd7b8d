/*
 * Feeds StartActivity a VIEW link or a push intent and follows where it sends the user. An
 * exchange link goes to the main screen and then the balance page. A shop link on a cold start
 * shows the task tab. A push arriving while the main screen runs is handed to that screen as a new
 * intent. On the way, the test checks that the server's config set the H5 base URL and that Branch
 * data was stored and flagged as reported. The push test also checks the server-side report and
 * the 20 coins credited for it.
 */
package com.vallaria.taptop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.l_2;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.MeNormalActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.tools.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** StartActivity's routing: VIEW links, a push while the main screen runs; config and Branch data on the way. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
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
    public void exchangeLinkOpensMainThenBalancePage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taptop://open?page=exchange"))
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        Robolectric.buildActivity(StartActivity.class, link).setup();
        ActivityController<MainActivity> main = Launch.follow(MainActivity.class, 20);
        assertNotNull(main);
        // StartActivity passes the link's page value on to MainActivity as the "page" extra.
        assertEquals("exchange", main.getIntent().getStringExtra("page"));
        // baseUrl is taken from the seed server's config: its address followed by /h5.
        assertEquals("server config applied", app.server.address() + "/h5", AppConstants.baseUrl);
        assertTrue("Branch referral kept", l_2.k().v("BRANCH_DATA", "").contains("\"source\":\"branch\""));
        // The FIRSTIN_FOR_BRANCH flag defaults to true and is read back false, so the Branch data
        // was reported once.
        assertFalse("and reported once", (boolean) l_2.k().t("FIRSTIN_FOR_BRANCH", true));

        // MainActivity goes on to open MeNormalActivity, and its index extra selects the balance
        // page.
        Intent next = AppRun.next(MeNormalActivity.class, 5);
        assertNotNull("the balance page is opened", next);
        assertEquals(MeNormalActivity.ME_MYBALANCE, next.getIntExtra("index", 0));

        main.destroy(); // a cold start: no main screen left to take the shop link's event
        // The same intent is reused with only its data changed to page=shop.
        Robolectric.buildActivity(StartActivity.class, link.setData(Uri.parse("taptop://open?page=shop"))).setup();
        ViewPager pager = Launch.follow(MainActivity.class, 20).get().findViewById(R.id.mViewPager);
        assertEquals("a shop link shows the task tab", (int) MainFragment.INDEX_TASK, pager.getCurrentItem());
    }

    @Test
    public void pushWhileMainRunsIsHandedToIt() {
        Robolectric.buildActivity(StartActivity.class).setup();
        ActivityController<MainActivity> main = Launch.follow(MainActivity.class, 20);
        AppRun.waitFor(() -> false, 2);
        Backend.Member member = app.server.backend().member("test-device-1");
        // The coin balance before the push, for the credit check at the end.
        long coins = member.coins;

        Intent push = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("type", "21").putExtra("id", "77").putExtra("title", "New tasks");
        Robolectric.buildActivity(StartActivity.class, push).setup();
        // StartActivity does not show the push itself. It starts MainActivity with it, and this
        // captures that intent.
        Intent again = AppRun.next(MainActivity.class, 10);
        assertNotNull("StartActivity hands the push to MainActivity", again);
        // newIntent hands the intent to the running controller, as happens when the main screen is
        // already open.
        main.newIntent(again);
        AppRun.waitFor(() -> member.pushRewarded.contains(77L), 5);

        ViewPager pager = main.get().findViewById(R.id.mViewPager);
        assertEquals("task tab", (int) MainFragment.INDEX_TASK, pager.getCurrentItem());
        assertTrue("push reported", member.pushRewarded.contains(77L));
        // Reporting push 77 credits the member 20 coins on the server.
        assertEquals(coins + 20, member.coins);
    }
}
