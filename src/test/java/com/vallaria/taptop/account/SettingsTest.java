/*
 * Drives the settings screen opened from the Me tab against the test server, checking the member
 * record in the server's backend and what the screen shows. Each test launches MainActivity and
 * reaches SettingActivity through settings(), either logged in by phone or still a guest. It then
 * acts on one row: the profile text dialogs through edit(), gender, language and restart, a second
 * server's addresses, log out, clearing the cache, a withdrawal account, or a gallery-picked and
 * cropped avatar. Robolectric shadows supply the gallery activity, the picked image's bytes, the
 * dialogs and the results of activities started for a result.
 */
package com.vallaria.taptop.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.server.ApiServer;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.ChangeAppLanguageActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.ChangeBaseUrlActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.util.Config;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import com.vallaria.taptop.ui.activity.me.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Runs the shared one-field edit dialog for a row: tap the row, type the value, confirm, then
     * wait.
     */
    private static void edit(SettingActivity settings, int row, String value) {
        settings.findViewById(row).performClick();
        // The latest dialog is the one the row click just opened, so edit() must not run while
        // another dialog is still showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edi)).setText(value);
        // A pause between typing and confirming, in the same way as the other fixed waits that use
        // a condition which is never true.
        AppRun.waitFor(() -> false, 1);
        dialog.findViewById(R.id.doSure).performClick();
        // Waits until the dialog has closed, then pauses again so the save can come back before
        // the next edit opens a new dialog.
        AppRun.waitFor(() -> !dialog.isShowing(), 5);
        AppRun.waitFor(() -> false, 1);
    }

    /** Me tab -> settings: name, introduction and gender are saved on the server and shown. */
    @Test
    public void editsTheProfileFromTheMeTab() {
        MainActivity main = app.launch();
        View me = Screens.loggedInMeTab(app, main, "9876500001");
        me.findViewById(R.id.ll_setup).performClick();
        SettingActivity settings = AppRun.follow(SettingActivity.class, 5);
        assertNotNull(settings);
        AppRun.waitFor(() -> false, 2);
        edit(settings, R.id.userNameRe, "Asha");
        edit(settings, R.id.userIntroduceRe, "Likes short videos");
        settings.findViewById(R.id.userSexRe).performClick();
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the second list item (position 1). The server then stores gender 1 and the row
        // shows the sex_woman string, as asserted below.
        gender.getListView().performItemClick(null, 1, 1);
        AppRun.waitFor(() -> false, 2);
        Backend.Member m = app.server.backend().member("test-device-1");
        assertEquals("Asha", m.name);
        assertEquals("Likes short videos", m.signature);
        assertEquals(1, m.gender);
        String texts = AppRun.texts(settings.getWindow().getDecorView());
        System.out.println("---- settings ----\n" + texts);
        // 919876500001 is the logged-in number from loggedInMeTab above, with the stored 91
        // prefix.
        assertTrue(texts, texts.contains("Asha") && texts.contains("Likes short videos")
                && texts.contains(settings.getString(R.string.sex_woman)) && texts.contains("919876500001"));
    }

    /**
     * With login true it first logs in as 9876500002, which is why logOutReturnsToAGuest expects
     * 919876500002 on the server. With false the settings open for the guest.
     */
    private SettingActivity settings(MainActivity main, boolean login) {
        View me = login ? Screens.loggedInMeTab(app, main, "9876500002") : Screens.meTab(main);
        me.findViewById(R.id.ll_setup).performClick();
        SettingActivity settings = AppRun.follow(SettingActivity.class, 5);
        // Pauses so the settings screen's member data arrives before a test taps its rows.
        AppRun.waitFor(() -> false, 2);
        return settings;
    }

    /** Language row -> Hindi: the app starts again in Hindi and sends HI to the server. */
    @Test
    public void aNewLanguageIsSentToTheServer() {
        MainActivity main = app.launch();
        SettingActivity settings = settings(main, false);
        settings.findViewById(R.id.changeLanguageRe).performClick();
        ChangeAppLanguageActivity languages = AppRun.follow(ChangeAppLanguageActivity.class, 5);
        RecyclerView list = languages.findViewById(R.id.rv_language);
        // Taps the second row of the language list, which this test expects to be Hindi.
        list.getChildAt(1).performClick();
        assertNotNull("the app starts again", AppRun.follow(StartActivity.class, 5));
        // The restart goes through StartActivity and then MainActivity; the longer wait of 20
        // covers the relaunch and its server calls.
        MainActivity again = AppRun.follow(MainActivity.class, 20);
        // The locale is checked as lower-case hi, while the server receives the upper-case HI
        // asserted at 404.
        assertEquals("shown in Hindi", "hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        AppRun.waitFor(() -> false, 2);
        assertEquals("HI", app.server.backend().member("test-device-1").language);
    }

    /** Version text -> server address screen: the typed addresses of another server are where the app goes next. */
    @Test
    public void theServerAddressScreenPointsTheAppAtTheTypedServer() throws Exception {
        // A second server built from the same seed file; the try/finally stops it even when an
        // assertion fails.
        ApiServer other = new ApiServer(0, Paths.get("stubs/server/seed.json")).start();
        try {
            MainActivity main = app.launch();
            SettingActivity settings = settings(main, false);
            settings.findViewById(R.id.versionTv).performClick();
            ChangeBaseUrlActivity screen = AppRun.follow(ChangeBaseUrlActivity.class, 5);
            // The field starts with this run's server address plus /video, which shows the screen
            // reads the current endpoint.
            assertEquals(app.server.address() + "/video", ((EditText) screen.findViewById(R.id.et_current)).getText().toString());
            ((EditText) screen.findViewById(R.id.et_current)).setText(other.address() + "/video");
            ((EditText) screen.findViewById(R.id.et_current2)).setText(other.address() + "/account");
            screen.findViewById(R.id.rightTv).performClick();
            // button1 is the dialog's positive button, which confirms the switch and triggers the
            // restart.
            ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertNotNull("the app starts again", AppRun.follow(StartActivity.class, 5));
            Config.useLiteEndpoints(); // what App.onCreate does in the new process the screen asks for
            assertNotNull(AppRun.follow(MainActivity.class, 20));
            // Only the second server holds this device's member, so its presence proves the
            // relaunched app activated there.
            assertNotNull("activated on the typed server", other.backend().member("test-device-1"));
        } finally {
            other.stop();
        }
    }

    /** Log out: the confirm dialog, then the app is a guest again (a fresh activation) and the Me tab offers login. */
    @Test
    public void logOutReturnsToAGuest() {
        MainActivity main = app.launch();
        SettingActivity settings = settings(main, true);
        settings.findViewById(R.id.doLogOut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(settings::isFinishing, 5));
        assertTrue(Screens.toasted(settings.getString(R.string.log_out_success)));
        // typeOne is the value a guest has; the avatar test waits for typeTwo after a login.
        assertEquals(AppConstants.typeOne, UserPrefs.getLoginType());
        View me = Screens.meTab(main);
        assertTrue(me.findViewById(R.id.btn_login).isShown());
        // Logging out changes only the app's state; the server's member keeps the phone it was
        // bound with.
        assertEquals("the member keeps the phone", "919876500002", app.server.backend().member("test-device-1").mobile);
    }

    /** Clear cache: confirmed, the cache folder is emptied and the size shows zero. */
    @Test
    public void clearsTheCache() throws Exception {
        MainActivity main = app.launch();
        // Writes a 4096-byte file into the app's cache folder before settings open, so the clear
        // has something to delete.
        java.io.File junk = new java.io.File(com.vallaria.taptop.util.PathUtils.getCacheDirPath(), "junk.bin");
        junk.getParentFile().mkdirs();
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        SettingActivity settings = settings(main, false);
        settings.findViewById(R.id.doClearCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> Screens.toasted(settings.getString(R.string.clear_cache_success)), 10));
        assertTrue(!junk.exists());
        // The exact text the screen shows for an empty cache.
        assertEquals("0.0Byte", ((android.widget.TextView) settings.findViewById(R.id.cacheSizeTv)).getText().toString());
    }

    /** Withdrawal account row: a Paytm number typed in its pop is bound on the server and shown. */
    @Test
    public void bindsAPaytmAccount() {
        MainActivity main = app.launch();
        SettingActivity settings = settings(main, true);
        settings.findViewById(R.id.withdrawRe).performClick();
        // Waits until the account pop's views are attached to the settings window, where the
        // fields below are looked up.
        AppRun.waitFor(() -> settings.getWindow().getDecorView().findViewById(R.id.tvNoPaytm) != null, 5);
        View pop = settings.getWindow().getDecorView();
        ((EditText) pop.findViewById(R.id.edi)).setText("9876501234");
        AppRun.waitFor(() -> false, 1);
        pop.findViewById(R.id.doSure).performClick();
        Backend.Member m = app.server.backend().member("test-device-1");
        // The account lands in the member's binds map under key 5, and the wait covers the time
        // the request takes.
        assertTrue(AppRun.waitFor(() -> m.binds.containsKey(5), 5));
        assertEquals("9876501234", m.binds.get(5).get("account"));
    }

    /** Avatar row: a picture from the gallery, cropped, goes to the OSS bucket on the server; its URL is the portrait. */
    @Test
    public void uploadsTheCroppedAvatar() throws Exception {
        // Registers an activity that answers ACTION_PICK for content URIs, so the app's pick
        // intent resolves to something.
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addDataScheme("content");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 400 by 300 JPEG at quality 90, used as the picked image's bytes.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(jpeg.toByteArray()));

        MainActivity main = app.launch();
        SettingActivity settings = settings(main, true);
        // The upload is done only for a logged-in user, so the test waits for typeTwo before
        // tapping the avatar row.
        assertTrue("logged in", AppRun.waitFor(() -> UserPrefs.getLoginType() == AppConstants.typeTwo, 20));
        settings.findViewById(R.id.headRe).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        // If no pick was started, the null action fails this assertion before the next line can
        // dereference asked.
        assertEquals(Intent.ACTION_PICK, asked == null ? null : asked.intent.getAction());
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropAsked = AppRun.next(UCropActivity.class, 5);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropAsked).setup().get();
        // The crop activity is built from the intent the app started and run through setup, and
        // its result is handed back to settings as the crop result.
        shadowOf(settings).receiveResult(cropAsked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped file's bytes are what the server must end up storing and serving.
        byte[] cropped = Files.readAllBytes(Paths.get(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath()));

        Backend.Member m = app.server.backend().member("test-device-1");
        assertTrue(AppRun.waitFor(() -> !m.portrait.isEmpty(), 30));
        // The key in the server's objects is the portrait URL minus the object server's address,
        // so it starts with the bucket and then /app/portrait/.
        assertTrue(m.portrait, m.portrait.startsWith(app.server.ossAddress() + "/" + Config.OSS_BUCKET + "/app/portrait/"));
        assertArrayEquals(cropped, app.server.backend().objects.get(m.portrait.substring(app.server.ossAddress().length())));
        // Fetching the URL over HTTP must return the same bytes, so the portrait link works.
        try (InputStream served = new URL(m.portrait).openStream()) {
            assertArrayEquals(cropped, served.readAllBytes());
        }
        assertTrue(AppRun.waitFor(() -> Screens.toasted(settings.getString(R.string.set_success)), 10));
        // The saved preference holds the same URL the server stored.
        assertEquals("the settings' head image shows it", m.portrait, UserPrefs.getPortrait());
    }
}
