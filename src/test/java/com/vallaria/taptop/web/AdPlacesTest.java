package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.tapjoy.Tapjoy;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.me.MeNormalActivity;
import com.vallaria.taptop.ui.fragment.task.AdWallPopActivity;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad places a user reaches from the Tasks tab: the offer wall of a type-49 task (Tapjoy) and the native banner
 * of the coins ledger (Mintegral), each from the tiers getAdConfigV2 gave.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {
    private AppRun app;
    private Launch launch;
    private View tab;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        MIntegralSDK.failLoads = false;
        Tapjoy.failLoads = false;
        JsonObject seed = app.server.backend().seed();
        // the offer-wall task leads the new-user group; after the wall shows, the server's guide picture follows
        seed.getAsJsonArray("taskGroups").get(0).getAsJsonObject().getAsJsonArray("tasks").set(0, JsonParser.parseString(
                "{\"id\": 13, \"type\": 49, \"name\": \"Try the offer wall\", \"summary\": \"Earn from offers\", \"profit\": 100,"
                        + " \"profitAd\": 100, \"condition\": 1, \"limit\": 1, \"coolDownTime\": 0}"));
        JsonObject config = seed.getAsJsonObject("config");
        config.addProperty("DICT_INTERGAL_WALL_GUIDE_STATUS", "1");
        config.addProperty("DICT_INTERGAL_WALL_GUIDE_WHOLE_IMAGE_URL",
                "{\"image\":\"${server}/media/wall-guide.jpg\",\"screenScale\":\"0.8\",\"scale\":\"1.5\"}");
        launch = Launch.app();
        MainActivity main = launch.main.get();
        main.findViewById(R.id.bo3).performClick();
        tab = main.getWindow().getDecorView();
        assertTrue(AppRun.texts(tab), AppRun.waitFor(() -> AppRun.find(tab, "Try the offer wall") != null, 20));
    }

    @After
    public void stop() {
        launch.close();
        app.stop();
    }

    /** The offer-wall task loads the wall through Tapjoy and shows it; then the server's guide picture opens over it. */
    @Test
    public void offerWallTaskShowsWallThenGuide() {
        View row = AppRun.find(tab, "Try the offer wall");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        AdWallPopActivity guide = launch.follow(AdWallPopActivity.class, 30);
        assertNotNull("the guide opens after the wall was shown", guide);
        assertEquals("tj-offerwall", MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_COMMON_INTEGRAL_WALL"));
        View picture = guide.findViewById(R.id.sv_tips_icon);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals((int) (0.8f * guide.getResources().getDisplayMetrics().widthPixels), picture.getLayoutParams().width);
        assertEquals((int) (picture.getLayoutParams().width * 1.5f), picture.getLayoutParams().height);
    }

    /** The coins ledger loads its bottom banner (a native ad) and puts the ad's view into its banner box. */
    @Test
    public void ledgerShowsNativeBanner() {
        tab.findViewById(R.id.toMyCoins).performClick();
        MeNormalActivity ledger = launch.follow(MeNormalActivity.class, 10);
        assertNotNull(ledger);
        FrameLayout box = ledger.findViewById(R.id.interactFl);
        assertTrue("the banner box holds the ad's media view", AppRun.waitFor(() -> AppRun.find(box, MTGMediaView.class) != null, 20));
        assertEquals("mtg-native", MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_CONTENT_NATIVE"));
    }
}
