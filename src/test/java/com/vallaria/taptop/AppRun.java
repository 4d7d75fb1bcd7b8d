package com.vallaria.taptop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.vallaria.taptop.server.ApiServer;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.util.ActivityStackManager;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Config;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the app on a phone-like Robolectric device, talking to the server stand-in on a free port through its
 * own base-URL setting. Background HTTP answers reach the app through the main looper, which {@link #waitFor} runs.
 */
public final class AppRun {
    public final ApiServer server;

    private AppRun(ApiServer server) {
        this.server = server;
    }

    /**
     * Starts the server and points the app at it; the device looks like a phone, not an emulator. Screens of an
     * earlier test in this JVM are marked finished and leave the app-wide EventBus (they would answer this test's
     * events, activating again and again).
     */
    public static AppRun start() throws Exception {
        ActivityStackManager.getInstance().finishAll();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        List<Object> screens = new ArrayList<>();
        synchronized (EventBus.getDefault()) {
            for (Object s : ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()) {
                if (s instanceof Activity || s instanceof Fragment) screens.add(s);
            }
        }
        screens.forEach(EventBus.getDefault()::unregister);
        ShadowLog.stream = System.out;
        ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A/1:user/release-keys");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setHardware("oriole");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "test-device-1");
        // The platform creates the manifest's providers at start; Robolectric leaves that to the test (WorkManager's).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.vallaria.taptop.androidx-startup");
        ApiServer server = new ApiServer(0, Paths.get("stubs/server/seed.json")).start();
        SPUtils.getInstance().put("BASE_URL_key", server.address() + "/video");
        SPUtils.getInstance().put("BASE_URL_2_key", server.address() + "/account");
        SPUtils.getInstance().put("OSS_ENDPOINT_key", server.ossAddress());
        Config.useLiteEndpoints();
        return new AppRun(server);
    }

    public void stop() {
        // a call still in flight would answer into the next test of this JVM (its failure toasting on a gone screen)
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.stop();
    }

    /** A call another device makes to the server stand-in (through its call table; token null before activation). */
    public void call(String method, String path, Map<String, ?> params, String token) throws Exception {
        Method call = Backend.class.getDeclaredMethod("call", String.class, String.class, Map.class, String.class);
        call.setAccessible(true);
        call.invoke(server.backend(), method, path, new HashMap<String, Object>(params), token);
    }

    /** The first shown TextView under root whose text contains text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under view of the given type, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** True once the app's double-tap guard lets a tap through (one within 500 ms of its last counted tap is dropped). */
    public static boolean tapsLetThrough() {
        return System.currentTimeMillis() - ClickUtils.lastClickTime >= 500;
    }

    /**
     * Runs the main looper (and its clock) until done says so or seconds have passed, both on the wall clock (HTTP
     * answers) and on the looper's clock (the app's timers, however slow the machine); gives done's last answer.
     */
    public static boolean waitFor(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end && i >= seconds * 10) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** The intent of the next activity of this type the app asked to start (others are passed over); null if none. */
    public static Intent next(Class<? extends Activity> type, int seconds) {
        Intent[] next = new Intent[1];
        boolean found = waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()), seconds);
        return found ? next[0] : null;
    }

    /** The next activity of this type the app asked to start, run up to its resumed state; null if none within seconds. */
    public static <T extends Activity> T follow(Class<T> type, int seconds) {
        Intent next = next(type, seconds);
        return next == null ? null : Robolectric.buildActivity(type, next).setup().get();
    }

    /** The text of the last toast, or "": the app shows its own toast layout, whose text is in R.id.textView. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        if (toast.getView() != null && toast.getView().findViewById(R.id.textView) != null) {
            return ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
        }
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The launcher's way in: StartActivity, then the MainActivity it opens. */
    public MainActivity launch() {
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = follow(MainActivity.class, 20);
        waitFor(() -> false, 2);
        return main;
    }

    /** The texts of the shown TextViews under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, false);
        return out.toString();
    }

    /** The texts of the shown TextViews under root that lie on the screen, one a line. */
    public static String screenTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, true);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, boolean onScreen) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, onScreen);
            }
        }
    }
}
