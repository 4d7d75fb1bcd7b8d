package com.vallaria.taptop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J22: the settings screen from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static void edit(SettingActivity settings, int row, String value) {
        settings.findViewById(row).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edi)).setText(value);
        AppRun.waitFor(() -> false, 1);
        dialog.findViewById(R.id.doSure).performClick();
        AppRun.waitFor(() -> !dialog.isShowing(), 5);
        AppRun.waitFor(() -> false, 1);
    }

    /** Me tab -> settings: name, introduction and gender are saved on the server and shown. */
    @Test
    public void editsTheProfileFromTheMeTab() {
        MainActivity main = app.launch();
        View me = Screens.loggedInMeTab(app, main, "9876500001");
        me.findViewById(R.id.ll_setup).performClick();
        SettingActivity settings = Screens.follow(SettingActivity.class, 5);
        assertNotNull(settings);
        AppRun.waitFor(() -> false, 2);
        edit(settings, R.id.userNameRe, "Asha");
        edit(settings, R.id.userIntroduceRe, "Likes short videos");
        settings.findViewById(R.id.userSexRe).performClick();
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        gender.getListView().performItemClick(null, 1, 1);
        AppRun.waitFor(() -> false, 2);
        Backend.Member m = app.server.backend().member("test-device-1");
        assertEquals("Asha", m.name);
        assertEquals("Likes short videos", m.signature);
        assertEquals(1, m.gender);
        String texts = AppRun.texts(settings.getWindow().getDecorView());
        System.out.println("---- settings ----\n" + texts);
        assertTrue(texts, texts.contains("Asha") && texts.contains("Likes short videos")
                && texts.contains(settings.getString(R.string.sex_woman)) && texts.contains("919876500001"));
    }
}
