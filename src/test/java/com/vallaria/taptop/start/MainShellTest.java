/*
 * Launches the app and checks the main screen. The visible tabs and the fragment each tab shows in
 * the pager are checked, along with member data stored from the server and the timer float's
 * seconds text. The double-back pop is checked as well: it keeps the app open until it is closed.
 * Other tests open the screen through a push of type 21 that lands on the task tab and is reported
 * to the server. With Robolectric's default Build values, the app is expected to close with its
 * real-phone message.
 */
package com.vallaria.taptop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.tools.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

/** The main screen: its tabs, member info, timer float, double back; push type 21; the emulator gate. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Clicks a tab, waits a second for the pager to move, then names the class of the fragment the
     * adapter gives for the current item.
     */
    private static String page(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        AppRun.waitFor(() -> false, 1);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getSimpleName();
    }

    @Test
    public void mainScreenShowsTabsMemberAndTimerAndLeavesOnDoubleBack() {
        MainActivity main = app.launch();
        Backend.Member member = app.server.backend().member("test-device-1");
        // pageList holds 0, 2 and 4 in review mode, so tabs bo2 and bo4 are hidden.
        assertEquals("video, task, me (review mode)", Arrays.asList(0, 2, 4), MainFragment.pageList);
        assertEquals(View.GONE, main.findViewById(R.id.bo2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bo4).getVisibility());
        assertEquals("NewMeFragment", page(main, R.id.bo5));
        assertTrue(main.findViewById(R.id.bo5).isSelected());
        // Matched with contains, not equals, because only part of the class name is fixed.
        assertTrue(page(main, R.id.bo3).contains("TaskListFragment"));
        assertEquals("LittleVideoFragment", page(main, R.id.bo1));

        assertEquals("member info", member.name, UserPrefs.getNickname());
        assertNotNull("account status", UserPrefs.accountStatus);
        // The decor view's texts must include a line made of digits followed by "s", which is the
        // timer float's seconds.
        assertTrue("timer float", AppRun.texts(main.getWindow().getDecorView()).matches("(?s).*\\n\\d+s\\n.*"));

        // Back: the first time, the balance pop asks the guest to stay; closing it leaves the app.
        main.onBackPressed();
        // The pop's close view is looked up in the window. Its presence means the first back press
        // showed the pop instead of finishing.
        View close = main.getWindow().getDecorView().findViewById(R.id.closeView);
        assertNotNull("back pop shown", close);
        assertFalse(main.isFinishing());
        close.performClick();
        // Finishing can follow the click asynchronously, so the test polls for up to 2 seconds.
        AppRun.waitFor(main::isFinishing, 2);
        assertTrue("closing the pop leaves", main.isFinishing());
    }

    @Test
    public void pushOfType21OpensTaskTab() {
        // A push extra of type "21" with id "78", delivered to StartActivity as a notification tap
        // would be.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("type", "21").putExtra("id", "78");
        Robolectric.buildActivity(StartActivity.class, push).setup();
        MainActivity main = AppRun.follow(MainActivity.class, 20);
        AppRun.waitFor(() -> false, 2);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals((int) MainFragment.INDEX_TASK, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bo3).isSelected());
        // The server records the push id 78 as rewarded once the app reports the opening.
        assertTrue("opening reported", app.server.backend().member("test-device-1").pushRewarded.contains(78L));
    }

    @Test
    public void emulatorClosesWithItsMessage() {
        // Puts Robolectric's default Build values back. With those values the app is expected to
        // take the device for an emulator.
        ShadowBuild.reset();
        MainActivity main = app.launch();
        assertTrue(main.isFinishing());
        // The message the app shows as a toast must be the real-phone string.
        assertEquals(main.getString(R.string.shoud_run_realphone), AppRun.toast());
    }
}
