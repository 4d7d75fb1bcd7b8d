package com.vallaria.taptop.earn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the earning jobs: finds a shown text and taps it the way a finger would. */
final class EarnRun {
    private EarnRun() {
    }

    /** The main screen's Tasks tab, its task list loaded. */
    static View tasksTab(AppRun app) {
        MainActivity main = app.launch();
        main.findViewById(R.id.bo3).performClick();
        View root = main.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.find(root, "New user tasks") != null, 10);
        return root;
    }

    /** The Tasks tab's own page (its header and task list) within the main screen. */
    static View taskPage(View root) {
        View v = root.findViewById(R.id.doExchange);
        List<RecyclerView> lists = new ArrayList<>();
        while (lists.isEmpty()) {
            v = (View) v.getParent();
            lists(v, lists);
        }
        return v;
    }

    /** The state a phone login leaves (a logged-in member on the server, login type two in the app). */
    static void logIn(AppRun app) {
        app.server.backend().member("test-device-1").guest = false;
        app.server.backend().member("test-device-1").mobile = "9876543210";
        UserPrefs.setLoginType(AppConstants.typeTwo);
        UserPrefs.setRisk("2");
    }

    /** The texts of the dialog shown last. */
    static String dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? "" : AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Scrolls the shown lists under root, as a finger would, until text shows; false if it never does. */
    static boolean reveal(View root, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; AppRun.find(root, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                AppRun.waitFor(() -> false, 0);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
        }
        return AppRun.find(root, text) != null;
    }

    private static void lists(View v, List<RecyclerView> out) {
        if (!v.isShown()) return;
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the list row that shows text (the row itself, as a tap on its blank part would). */
    static void tapRow(View root, String text) {
        reveal(root, text);
        View v = AppRun.find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }
}
