/*
 * Drives the app's push path under Robolectric. Each test starts the app environment and the
 * launcher's screens, may send both screens to stopped state, then hands a data message to
 * MyFirebaseMessagingService as a start intent and reads what was posted from the shadow
 * NotificationManager. A tap is imitated by building StartActivity from the notification's saved
 * content intent, taking the intent it starts with AppRun.next, and delivering that to the
 * MainActivity that is already running. Server-side effects such as rewards and tokens are checked
 * on the backend's member record, polled with AppRun.waitFor because they arrive asynchronously.
 */
package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.receiver.MyFirebaseMessagingService;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A data push becomes the app's notification in the background; tapping it routes through StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Shared by setup, tests and teardown; main is Launch's own MainActivity controller, so a tap
     * test moves the existing screen through its lifecycle rather than building a second one.
     */
    private AppRun app;
    private Launch launch;
    private ActivityController<MainActivity> main;

    /**
     * The app environment is started before Launch.app builds and resumes StartActivity and
     * MainActivity.
     */
    @Before
    public void start() throws Exception {
        app = AppRun.start();
        launch = Launch.app();
        main = launch.main;
    }

    @After
    public void stop() {
        // Screens are closed before AppRun is stopped, so nothing this test opened is left running
        // into the next test.
        launch.close();
        app.stop();
    }

    /** The user presses home: every shown activity stops. */
    private void toBackground() {
        // Only pause and stop, never destroy: both activities stay alive so a tap can restart main
        // later, and meanwhile the app counts as being in the background.
        launch.start.pause().stop();
        main.pause().stop();
    }

    private static void push(String... keyValues) {
        // The extras imitate a data message: "from" names the sender and each key/value pair
        // becomes one entry of the message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class);
        intent.putExtra("from", "sender-1");
        // keyValues is read in pairs, key then value; for example ("type","21","id","77") puts
        // type=21 and id=77, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        // The service is created and given the intent with flags 0 and start id 1; it is never
        // destroyed here.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        // Every notification the app posted, as recorded by Robolectric's NotificationManager
        // shadow.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private ViewPager tabs() {
        // Takes the first attached MainFragment; get() throws NoSuchElementException if there is
        // none, so call this only once MainActivity is resumed.
        MainFragment fragment = (MainFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        // The ViewPager's current item is the tab index compared against MainFragment's INDEX_
        // constants.
        return (ViewPager) fragment.getView().findViewById(R.id.mViewPager);
    }

    /** Background push of type 21 -> notification -> tap -> StartActivity -> the running MainActivity shows the task tab. */
    @Test
    public void backgroundPushShowsNotificationAndTapOpensTaskTab() {
        // Backgrounding first matters: the same push with the app in front posts nothing (see
        // noNotificationInFrontOrWhenNotAsked).
        toBackground();
        push("type", "21", "id", "77", "title", "New tasks", "content", "Earn more today", "isShowNotification", "1");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("New tasks", shadowOf(shown.get(0)).getContentTitle().toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, so the tap
        // can be replayed without a real click.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        // The whole push travels as one serialized PushMsg under "data", not as separate extras.
        PushMsg sent = (PushMsg) tap.getSerializableExtra("data");
        assertEquals("21", sent.getType());

        // Coins are read before the tap so the reward shows as an increase, whatever amount the
        // seed starts with.
        long coins = app.server.backend().member("test-device-1").coins;
        Robolectric.buildActivity(StartActivity.class, tap).setup();
        Intent toMain = AppRun.next(MainActivity.class, 20);
        assertNotNull("StartActivity hands the push to MainActivity", toMain);
        // The stopped MainActivity is restarted and resumed, then gets the hand-off through
        // onNewIntent instead of a new instance being built.
        main.start().resume().newIntent(toMain);
        Backend.Member member = app.server.backend().member("test-device-1");
        // The report is asynchronous, so the push's "id" value 77 is polled for in pushRewarded
        // for up to 10 seconds.
        assertTrue("the push is reported", AppRun.waitFor(() -> member.pushRewarded.contains(77L), 10));
        assertTrue(member.coins > coins);
        assertEquals((int) MainFragment.INDEX_TASK, tabs().getCurrentItem());
    }

    /**
     * A tapped type-1 push reaches the running main screen with its video id and is reported. (The detail pane it then
     * asks for is the video job's: it fails while the shared player view sits in the feed's item.)
     */
    @Test
    public void videoPushReachesMainScreenAndIsReported() {
        toBackground();
        // sourceId carries the video id; id is the push's own id that the server records once it
        // is reported.
        push("type", "1", "sourceId", "101", "id", "81", "title", "Watch this", "content", "c", "isShowNotification", "1");
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(StartActivity.class, tap).setup();
        Intent toMain = AppRun.next(MainActivity.class, 20);
        // The video id survives StartActivity's hand-off inside the PushMsg.
        assertEquals("101", ((PushMsg) toMain.getSerializableExtra("data")).getSourceId());
        main.start().resume().newIntent(toMain);
        assertTrue(AppRun.waitFor(() -> app.server.backend().member("test-device-1").pushRewarded.contains(81L), 10));
    }

    /** Another type with a link: the tap opens the link's page in WebviewActivity (ActivityUtils' route). */
    @Test
    public void otherTypeOpensItsLink() {
        toBackground();
        // The link points at the test server, so the WebviewActivity built below can load it.
        String link = app.server.address() + "/h5/mall";
        push("type", "5", "href", link, "id", "82", "title", "Sale", "content", "c", "isShowNotification", "1");
        // For type 5 with an href, StartActivity starts WebviewActivity with the link as its "url"
        // extra.
        Robolectric.buildActivity(StartActivity.class, shadowOf(notifications().get(0).contentIntent).getSavedIntent()).setup();
        Intent page = AppRun.next(WebviewActivity.class, 20);
        assertEquals(link, page.getStringExtra("url"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        // Not finishing shows the page screen accepted the intent rather than closing at once.
        assertFalse(web.isFinishing());
    }

    /** In front, or without isShowNotification "1", a push makes no notification. */
    @Test
    public void noNotificationInFrontOrWhenNotAsked() {
        // Not backgrounded yet, so the app is in front: even with isShowNotification "1" nothing
        // is posted.
        push("type", "21", "id", "78", "title", "t", "content", "c", "isShowNotification", "1");
        assertEquals(0, notifications().size());
        toBackground();
        // Both "0" and a missing isShowNotification post nothing, even in the background.
        push("type", "21", "id", "79", "title", "t", "content", "c", "isShowNotification", "0");
        push("type", "21", "id", "80", "title", "t", "content", "c");
        assertEquals(0, notifications().size());
    }

    /** A new token goes to the server under channel fcm. */
    @Test
    public void newTokenIsSentToServer() {
        // member is the server's record object, so the polls below see the fields the server
        // changes on it.
        Backend.Member member = app.server.backend().member("test-device-1");
        AppRun.waitFor(() -> !member.pushDevice.isEmpty(), 10); // the start-up send of the current token
        // ACTION_NEW_TOKEN with a "token" extra is the intent the Firebase messaging service turns
        // into an onNewToken call.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-123");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Waiting for the exact token keeps the earlier start-up send from satisfying the check.
        assertTrue(AppRun.waitFor(() -> "tok-123".equals(member.pushDevice), 10));
        assertEquals("fcm", member.pushChannel);
    }
}
