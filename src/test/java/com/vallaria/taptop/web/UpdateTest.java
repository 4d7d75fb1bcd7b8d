package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;

import com.google.gson.JsonObject;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.tools.update.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J27: the version check at the main screen's start shows UpdateDialog; its button opens the download link. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private AppRun app;
    private Launch launch;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        // a browser takes http links
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @After
    public void stop() {
        launch.close();
        app.stop();
    }

    private void offer(long versionNo, int force) {
        JsonObject version = app.server.backend().seed().getAsJsonObject("version");
        version.addProperty("version", "1.1.0");
        version.addProperty("versionNo", versionNo);
        version.addProperty("content", "Faster videos");
        version.addProperty("url", app.server.address() + "/download/taptop-1.1.0.apk");
        version.addProperty("force", force);
    }

    private static UpdateDialog shownUpdate() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) return (UpdateDialog) dialog;
        }
        return null;
    }

    /** A forced update: the dialog shows the version and notes, can't be closed, and its button opens the APK link. */
    @Test
    public void forcedUpdateShowsDialogAndOpensDownload() {
        offer(10001, 1);
        launch = Launch.app();
        MainActivity main = launch.main.get();
        assertTrue("update dialog shown", AppRun.waitFor(() -> shownUpdate() != null, 10));
        UpdateDialog dialog = shownUpdate();
        String texts = AppRun.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("v1.1.0") && texts.contains("Faster videos"));
        assertEquals(View.GONE, dialog.findViewById(R.id.ivClose).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.doUpdate).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the download link is opened", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(app.server.address() + "/download/taptop-1.1.0.apk", open.getDataString());
        assertTrue("a forced update stays", dialog.isShowing());
    }

    /** An optional update can be closed; a versionNo below the app's (10000) shows nothing. */
    @Test
    public void optionalUpdateClosesAndOlderVersionShowsNothing() {
        offer(10000, 0);
        launch = Launch.app();
        assertTrue(AppRun.waitFor(() -> shownUpdate() != null, 10));
        UpdateDialog dialog = shownUpdate();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivClose).getVisibility());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void olderVersionShowsNoDialog() {
        offer(9999, 1);
        launch = Launch.app();
        AppRun.waitFor(() -> false, 3);
        assertEquals(null, shownUpdate());
    }
}
