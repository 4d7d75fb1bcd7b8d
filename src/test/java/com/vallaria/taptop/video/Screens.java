package com.vallaria.taptop.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lzy.okgo.OkGo;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Test helper for the video screens: fragments inside the main screen, the shown popup, a shown text, a video push
 * tapped while the app runs, and a wait whose clock stands while the app waits for the server.
 */
final class Screens {
    private Screens() {
    }

    /** The first added fragment of type under fm, searched depth first. */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The content of the popup window shown last, or null. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView text(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Like AppRun.waitFor, but the main looper's clock (the player's position, the app's timers) stands still while a
     * call of the app to the server stand-in is on its way: answers come at the moment they were asked for, as on a
     * phone, where the server answers within a video's second, however slow this machine is.
     */
    static boolean waitFor(BooleanSupplier done, int seconds) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end && i >= seconds * 10) return false;
            boolean asking = false;
            for (Call call : calls.runningCalls()) asking |= call.request().url().host().equals("127.0.0.1");
            for (Call call : calls.queuedCalls()) asking |= call.request().url().host().equals("127.0.0.1");
            if (asking) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                i++;
            }
            try {
                Thread.sleep(asking ? 2 : 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /**
     * A tapped video push (type 1, as MyFirebaseMessagingService builds it) while the app runs: StartActivity hands it
     * to the running MainActivity, which (singleTask) gets it through onNewIntent and opens the video's detail.
     */
    static void tapVideoPush(MainActivity main, long videoId) {
        PushMsg push = new PushMsg();
        push.setType("1");
        push.setId("7");
        push.setSourceId(String.valueOf(videoId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        intent.putExtra("data", push);
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        Intent next = AppRun.next(MainActivity.class, 20);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, next);
    }

    /** Taps the option row (R.id.re1) of the shown question whose text is option. */
    static void choose(View root, String option) {
        View row = text(root, option);
        while (row.getId() != R.id.re1) row = (View) row.getParent();
        row.performClick();
    }
}
