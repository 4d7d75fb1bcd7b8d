package com.vallaria.taptop.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the account tests: the Me tab and the text of the latest toast (plain or the app's own layout). */
final class Screens {
    private Screens() {
    }

    /** Taps the Me tab (bo5) of the main screen and lets its member request come back. */
    static View meTab(MainActivity main) {
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 2);
        return main.getWindow().getDecorView();
    }

    /**
     * As AppRun.follow, passing over intents without a component (AppRun.follow stops on those), which it prints.
     */
    static <T extends Activity> T follow(Class<T> type, int seconds) {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next[0] != null && next[0].getComponent() == null) System.out.println("[test] passed over " + next[0]);
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(type.getName());
        }, seconds);
        return next[0] == null ? null : Robolectric.buildActivity(type, next[0]).setup().get();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(R.id.textView);
        return text == null ? "" : text.getText().toString();
    }
}
