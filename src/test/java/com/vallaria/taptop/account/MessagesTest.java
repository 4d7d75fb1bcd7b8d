package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.me.MeNormalActivity;
import com.vallaria.taptop.ui.fragment.main.NewMeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** My messages, from the Me tab's row (a guest logs in first). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        // NewMeFragment's companion value lives as long as the JVM, so it is set back to 0 before
        // the next test.
        NewMeFragment.Companion.setDealLogin(0);
        app.stop();
    }

    private static Map<String, Object> message(long id, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        // The id is boxed as a Long, so the deletion check compares with 9002L; an Integer 9002
        // would not be equal.
        m.put("id", id);
        m.put("createTime", System.currentTimeMillis());
        m.put("source", 2);
        m.put("content", content);
        m.put("status", 0);
        return m;
    }

    /** The server's messages for this device, newest first; gives how many it holds. */
    private int seed(Backend.Member m) {
        // Each insert goes to index 0, leaving 9002, then 9001, then whatever the member already
        // held; the count returned includes those.
        m.messages.add(0, message(9001, "Your withdrawal is on its way"));
        m.messages.add(0, message(9002, "New tasks today"));
        return m.messages.size();
    }

    /** A member: Me tab -> My messages -> the server's messages (marked read on the server); long press -> delete. */
    @Test
    public void listsMarksReadAndDeletes() {
        MainActivity main = app.launch();
        View me = Screens.loggedInMeTab(app, main, "9876500031");
        Backend.Member m = app.server.backend().member("test-device-1");
        int count = seed(m);
        me.findViewById(R.id.ll_messages).performClick();
        MeNormalActivity messages = AppRun.follow(MeNormalActivity.class, 5);
        assertNotNull(messages);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The adapter is set and filled after an HTTP answer, so both are polled.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count, 5);
        String texts = AppRun.texts(messages.getWindow().getDecorView());
        assertTrue(texts, texts.contains("New tasks today") && texts.contains("Your withdrawal is on its way"));
        // Integer.valueOf(1).equals stays false for a null or a Long status, so only an Integer 1
        // counts as read.
        AppRun.waitFor(() -> m.messages.stream().allMatch(x -> Integer.valueOf(1).equals(x.get("status"))), 5);
        assertTrue("all marked read", m.messages.stream().allMatch(x -> Integer.valueOf(1).equals(x.get("status"))));

        // Row 0 holds 9002, the newest seeded message. The long press and the dialog's positive
        // button delete it, and the checks by id and by text below confirm which message went.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> m.messages.size() == count - 1, 5);
        assertEquals(count - 1, m.messages.size());
        assertTrue(m.messages.stream().noneMatch(x -> x.get("id").equals(9002L)));
        // The list redraws only after the server's answer, so its text is polled.
        AppRun.waitFor(() -> !AppRun.texts(messages.getWindow().getDecorView()).contains("New tasks today"), 5);
        assertTrue(!AppRun.texts(messages.getWindow().getDecorView()).contains("New tasks today"));
    }

    /** A guest: Me tab -> My messages -> log in -> the messages open once logged in. */
    @Test
    public void aGuestLogsInAndTheMessagesOpen() {
        MainActivity main = app.launch();
        int count = seed(app.server.backend().member("test-device-1"));
        // The messages are seeded under this device's member before the login, so they are waiting
        // once the guest logs in.
        Screens.meTab(main).findViewById(R.id.ll_messages).performClick();
        NewLoginActivity login = AppRun.follow(NewLoginActivity.class, 5);
        assertNotNull("a guest goes to the login screen", login);
        Screens.loginByPhone(app, login, "9876500032");
        // Ten seconds, because the login's calls run before the messages screen is asked for.
        MeNormalActivity messages = AppRun.follow(MeNormalActivity.class, 10);
        assertNotNull("the messages open after the login", messages);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count, 5));
        assertTrue(AppRun.texts(messages.getWindow().getDecorView()).contains("New tasks today"));
    }
}
