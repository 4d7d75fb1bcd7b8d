/*
 * Checks the version prompt the main screen shows on launch. Each test first edits the server
 * seed's "version" object through offer and only then builds the screens with Launch.app, because
 * the check runs as the main screen starts; launch is therefore assigned inside each test. The
 * dialog is found by scanning Robolectric's list of shown dialogs, polled because the check is
 * answered asynchronously. Links the dialog opens are read as intents started from MainActivity's
 * shadow; start registers an activity for http view links so such intents resolve.
 */
package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;

import com.google.gson.JsonObject;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.tools.update.UpdateDialog;
import com.vallaria.taptop.util.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The version check at the main screen's start shows UpdateDialog; its button downloads an APK link (progress
 * notification, then the install screen through the FileProvider) and opens any other link.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * launch is set by each test after its offer, since the seed must be edited before the screens
     * start.
     */
    private AppRun app;
    private Launch launch;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        // a browser takes http links
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Without a registered activity for ACTION_VIEW on http, the package manager has nothing
        // to resolve a view intent for such a link to; https links are not covered by this filter.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @After
    public void stop() {
        launch.close();
        app.stop();
    }

    /**
     * Edits the seed's version entry in place: versionNo is compared with the app's own 10000, and
     * force 1 makes the dialog one that can't be closed. The version name is always 1.1.0, which
     * is why the dialog shows v1.1.0 and the APK is named it_1.1.0.apk.
     */
    private void offer(long versionNo, int force) {
        JsonObject version = app.server.backend().seed().getAsJsonObject("version");
        version.addProperty("version", "1.1.0");
        version.addProperty("versionNo", versionNo);
        version.addProperty("content", "Faster videos");
        version.addProperty("force", force);
    }

    /**
     * First UpdateDialog still showing, or null; the shown-dialogs list can keep dialogs that were
     * since dismissed, hence the isShowing check.
     */
    private static UpdateDialog shownUpdate() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) return (UpdateDialog) dialog;
        }
        return null;
    }

    /** A forced update: the dialog shows the version and notes, can't be closed, and its button opens a page link. */
    @Test
    public void forcedUpdateShowsDialogAndOpensDownload() {
        // 10001 is above the app's 10000, and force 1 makes the update forced.
        offer(10001, 1);
        // The opened link is expected to carry the server's address in place of ${server} (see the
        // assertion after the click).
        app.server.backend().seed().getAsJsonObject("version").addProperty("url", "${server}/h5/update");
        launch = Launch.app();
        MainActivity main = launch.main.get();
        assertTrue("update dialog shown", AppRun.waitFor(() -> shownUpdate() != null, 10));
        UpdateDialog dialog = shownUpdate();
        // texts collects the dialog's strings and is also the failure message, so a miss shows
        // what was on screen.
        String texts = AppRun.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("v1.1.0") && texts.contains("Faster videos") && texts.contains("Update now"));
        // A forced dialog hides both close controls, and not being cancelable means the back key
        // can't dismiss it either.
        assertEquals(View.GONE, dialog.findViewById(R.id.ivClose).getVisibility());
        assertFalse("no close at all", dialog.findViewById(R.id.ivClose1).isShown());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.doUpdate).performClick();
        // The click starts the view intent without running it; Robolectric records it on
        // MainActivity's shadow.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the page link is opened", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(app.server.address() + "/h5/update", open.getDataString());
        // Forced: the dialog remains after the link is opened.
        assertTrue("a forced update stays", dialog.isShowing());
    }

    /** The server's APK link: the button downloads the APK with a progress notification, then asks to install it. */
    @Test
    public void apkLinkDownloadsAndInstalls() throws Exception {
        // No url is set here, so the seed's own link, the server's APK link, is used; force 0
        // makes it optional.
        offer(10001, 0);
        launch = Launch.app();
        assertTrue("update dialog shown", AppRun.waitFor(() -> shownUpdate() != null, 20));
        shownUpdate().findViewById(R.id.doUpdate).performClick();
        MainActivity main = launch.main.get();
        // A one-element array lets the lambda keep the found intent, since captured locals must be
        // effectively final.
        Intent[] install = {null}; // the screens started before it (the start's permission request) pass by
        assertTrue("install asked", AppRun.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each poll takes the next started intent and drops non-view ones; once a view intent
            // is kept, later ones no longer matter.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        }, 30));

        // The saved APK is named after the offered version 1.1.0.
        File apk = new File(PathUtils.getDownloadDir() + "it_1.1.0.apk");
        // Byte-for-byte equal to what the server served, so the whole file was written.
        assertTrue(java.util.Arrays.equals(app.server.backend().apk(), Files.readAllBytes(apk.toPath())));
        Notification shown = shadowOf((NotificationManager) main.getSystemService(NotificationManager.class))
                .getNotification(888888);
        assertEquals(main.getString(R.string.download_finish), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        // The install intent carries the APK MIME type and a FileProvider content URI rather than
        // a file path, as Android needs for handing files to another app from API 24 on.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.vallaria.taptop.fileprovider/files/taptop/download/it_1.1.0.apk",
                install[0].getDataString());
    }

    /** An optional update can be closed; a versionNo below the app's (10000) shows nothing. */
    @Test
    public void optionalUpdateClosesAndOlderVersionShowsNothing() {
        // 10000, equal to the app's own, still shows the dialog; only a lower number hides it (see
        // olderVersionShowsNoDialog).
        offer(10000, 0);
        launch = Launch.app();
        assertTrue(AppRun.waitFor(() -> shownUpdate() != null, 10));
        UpdateDialog dialog = shownUpdate();
        // Without a picture, ivClose is the close control; ivClose1 belongs to the picture layout.
        assertTrue("its X shows", dialog.findViewById(R.id.ivClose).isShown());
        assertFalse("and no other", dialog.findViewById(R.id.ivClose1).isShown());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    /** An update with a picture shows it and its close; the picture opens the link as the button does. */
    @Test
    public void pictureUpdateOpensLinkAndCloses() {
        offer(10001, 0);
        // Setting image switches the dialog to its picture layout; url is what the picture and the
        // button open.
        JsonObject version = app.server.backend().seed().getAsJsonObject("version");
        version.addProperty("url", "${server}/h5/update");
        version.addProperty("image", app.server.address() + "/media/101.jpg");
        launch = Launch.app();
        MainActivity main = launch.main.get();
        assertTrue(AppRun.waitFor(() -> shownUpdate() != null, 10));
        UpdateDialog dialog = shownUpdate();
        View picture = dialog.findViewById(R.id.iv);
        // Width and height above zero show the picture was laid out, not just marked visible.
        assertTrue("the picture shows", picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertTrue("its close shows", dialog.findViewById(R.id.ivClose1).isShown());

        picture.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the page link is opened", open);
        assertEquals(app.server.address() + "/h5/update", open.getDataString());
        // Waits until AppRun reports taps go through again, so the close click right after the
        // picture's click is not swallowed.
        AppRun.waitFor(AppRun::tapsLetThrough, 2);
        dialog.findViewById(R.id.ivClose1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void olderVersionShowsNoDialog() {
        // 9999 is below the app's 10000, so even a forced offer shows nothing.
        offer(9999, 1);
        launch = Launch.app();
        // The condition is never true: this just lets the app run 3 seconds so a dialog, if any,
        // would have appeared.
        AppRun.waitFor(() -> false, 3);
        assertEquals(null, shownUpdate());
    }
}
