package com.vallaria.taptop.account;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.login.NextLoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the account tests: the Me tab and the text of the latest toast (plain or the app's own layout). */
final class Screens {
    private Screens() {
    }

    /**
     * Starts the app's server and drops the subscribers that earlier tests' activities left on the app-wide EventBus
     * (they would answer this test's events with calls of their own).
     */
    static AppRun start() throws Exception {
        java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(s);
        }
        return AppRun.start();
    }

    /** Taps the Me tab (bo5) of the main screen and lets its member request come back. */
    static View meTab(MainActivity main) {
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 2);
        return main.getWindow().getDecorView();
    }

    /** The user's way to log in by phone from the login screen: number, Next, the code the server sent, confirm. */
    static void loginByPhone(AppRun app, NewLoginActivity login, String number) {
        ((EditText) login.findViewById(R.id.et_input_number)).setText(number);
        login.findViewById(R.id.tv_login_next).performClick();
        NextLoginActivity next = AppRun.follow(NextLoginActivity.class, 10);
        String code = app.server.backend().smsCode("91" + number);
        ((EditText) next.findViewById(R.id.et_verify_code)).setText(code);
        next.findViewById(R.id.tv_code_login).performClick();
        AppRun.waitFor(next::isFinishing, 10);
        AppRun.waitFor(() -> false, 1);
    }

    /** Logs in by phone from the Me tab's login button; gives the Me tab's view. */
    static View loggedInMeTab(AppRun app, MainActivity main, String number) {
        View me = meTab(main);
        me.findViewById(R.id.btn_login).performClick();
        loginByPhone(app, AppRun.follow(NewLoginActivity.class, 5), number);
        AppRun.waitFor(() -> !me.findViewById(R.id.btn_login).isShown(), 15);
        return me;
    }

    /** Another device activated on the server (through its own call table); gives its member. */
    static Backend.Member otherMember(AppRun app, String device) throws Exception {
        app.call("POST", "/member/activate", java.util.Map.of("deviceId", device), null);
        return app.server.backend().member(device);
    }

    /** Whether a toast with this text was shown (a plain toast or the app's toast layout). */
    static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.textView);
            if (view != null && view.getText().toString().equals(text)) return true;
        }
        return ShadowToast.showedToast(text);
    }
}
