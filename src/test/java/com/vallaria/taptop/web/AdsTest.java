package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.mintegral.msdk.MIntegralSDK;
import com.tapjoy.Tapjoy;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.MultiPriceTierManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page asks for a rewarded video (playAD); MultiPriceAdManager2 loads it through the tiers getAdConfigV2 gave
 * (tier 0 Mintegral, tier 1 Tapjoy), shows it, and tells the page the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String CODE = "AD_POSITION_H5_GAME_REWARD_VIDEO";
    private static final String NATIVE = "AD_POSITION_WHEEL_NATIVE";
    private AppRun app;
    private Launch launch;
    private WebviewActivity web;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        MIntegralSDK.failLoads = false;
        Tapjoy.failLoads = false;
        launch = Launch.app();
        MainActivity main = launch.main.get();
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.ll_feedback) != null && main.findViewById(R.id.ll_feedback).isShown(), 10);
        main.findViewById(R.id.ll_feedback).performClick();
        web = launch.follow(WebviewActivity.class, 10);
        webView = find(web.getWindow().getDecorView());
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("intube");
        // the ad manager is one per process; take what an earlier test left cached, as a fresh app has none
        for (String code : new String[]{CODE, NATIVE}) {
            while (MultiPriceAdManager2.getInstance().getAdItemFor(web, code, true) != null) {
            }
        }
    }

    @After
    public void stop() {
        launch.close();
        MIntegralSDK.failLoads = false;
        Tapjoy.failLoads = false;
        app.stop();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = find(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private String pageGot(String callback) {
        String[] last = new String[1];
        AppRun.waitFor(() -> (last[0] = shadowOf(webView).getLastLoadedUrl()) != null && last[0].startsWith("javascript:" + callback), 15);
        return last[0];
    }

    /** A tier asked to load with no listener, and with nothing cached, returns without a crash. */
    @Test
    public void tierWithoutListenerDoesNotCrash() {
        MultiPriceTierManager tier = new MultiPriceTierManager();
        for (MPVirtualCodeItem item : JsonUtils.parseList(SPUtils.getInstance().getString("AD_CONFIG_MULTIPRICE"), MPVirtualCodeItem.class)) {
            if (CODE.equals(item.getCode())) tier.initTier(item, 0);
        }
        tier.loadTier(false, null);
    }

    /** The tiers come from the server and are cached; tier 0 (Mintegral) plays the video and the page gets code 200. */
    @Test
    public void pageRewardVideoPlaysFromFirstTier() {
        assertTrue(SPUtils.getInstance().getString("AD_CONFIG_MULTIPRICE").contains(CODE));
        bridge.playAD("minigame", "2");
        assertEquals("javascript:playADCallback('{\"code\":200}')", pageGot("playADCallback"));
        assertEquals("mtg-h5-reward", MultiPriceAdManager2.getInstance().getAdValue(CODE));
    }

    /** Tier 0 has no fill: the next tier (Tapjoy) is loaded and plays. */
    @Test
    public void noFillFallsBackToNextTier() {
        MIntegralSDK.failLoads = true;
        bridge.playAD("minigame", "2");
        assertEquals("javascript:playADCallback('{\"code\":200}')", pageGot("playADCallback"));
        assertEquals("tj-h5-reward", MultiPriceAdManager2.getInstance().getAdValue(CODE));
    }

    /** Every tier fails (Tapjoy too): a playADv2 page is told 400 with its own from/type. */
    @Test
    public void allTiersFailTellsPage400() {
        MIntegralSDK.failLoads = true;
        Tapjoy.failLoads = true;
        bridge.playADv2("wheel", "2", CODE, null); // display mode 2: rewarded video
        String sent = pageGot("playADCallback");
        assertTrue(sent, sent.contains("\"code\":400") && sent.contains("\"from\":\"wheel\"") && sent.contains("\"type\":\"2\""));
    }

    /** A page asks for a native ad as an interstitial (display mode 4): it loads and shows in InterstitialAdDialog. */
    @Test
    public void nativeInterstitialShowsInDialog() {
        bridge.playADv2("wheel", "4", NATIVE, null);
        String sent = pageGot("playADCallback");
        assertTrue(sent, sent.contains("\"code\":200") && sent.contains("\"type\":\"4\""));
        assertNotNull("the ad dialog is on screen", AppRun.find(web.getWindow().getDecorView(), InterstitialAdDialog.class));
        assertEquals("mtg-wheel-native", MultiPriceAdManager2.getInstance().getAdValue(NATIVE));
    }
}
