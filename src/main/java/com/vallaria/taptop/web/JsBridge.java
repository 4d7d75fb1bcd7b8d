/*
 * Exposes native actions to page scripts in a WebView through @JavascriptInterface methods and
 * answers by loading javascript: URLs that call a named page function with a JSON string. Calls
 * arrive on the WebView's bridge thread, so most methods switch to the UI thread with
 * activity2.runOnUiThread before touching the WebView, starting activities or calling
 * homeFragment. Many requests are delegated to homeFragment methods, while navigation requests
 * post string events on the default EventBus and finish the activity. The send* methods are the
 * native-initiated side of the same channel.
 */
package com.vallaria.taptop.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.p0;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.model.js.DownloadParams;
import com.vallaria.taptop.model.js.LoginOutTipsData;
import com.vallaria.taptop.model.js.PlayAdParams;
import com.vallaria.taptop.model.js.ShareParams;
import com.vallaria.taptop.model.js.ShowModalData;
import com.vallaria.taptop.model.js.ShowModalTypeOneParams;
import com.vallaria.taptop.model.js.ShowModalTypeTwoParams;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;
import com.vallaria.taptop.ui.fragment.main.HomeFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.LanguageUtilsKt;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.pop.SimpleCoinAdPop;
import com.vallaria.taptop.ui.tools.pop.SimpleRulesAdPop;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.DeviceInfo;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * js桥
 */

public class JsBridge extends com.vallaria.taptop.web.BaseJsBridge {
    /**
     * The same object as the inherited activity field, held as BaseActivity so methods such as
     * showProDialogCancel can be called. Replies are written through webView.loadUrl directly, not
     * through the inherited evaluateJs.
     */
    BaseActivity activity2;
    WebView webView;
    /**
     * Receives most delegated page requests. Only closeMe checks it for null, so the other methods
     * assume it is set.
     */
    private HomeFragment homeFragment;

    /**
     * Share settings are written only by the popShare overloads, on the UI thread, just before
     * homeFragment.showShare(). shareType stays 1 until a page calls popShare.
     */
    public int shareType = 1;
    public String shareTitle;
    public String shareText;
    public String shareLink;
    public String shareImage;
    public JsBridge(BaseActivity activity, HomeFragment homeFragment, BaseJsBridge.JsCallback jsCallback, com.vallaria.taptop.util.SafeHandler safeHandler, WebView webView) {
        super(activity, jsCallback, safeHandler);
        this.activity2 = activity;
        this.webView = webView;
        this.homeFragment = homeFragment;
    }

    /**
     * Builds a comma-separated device string from android, the DeviceInfo channel, ANDROID_ID, the
     * OS release, the brand and the model. Every '/' in the model becomes '_', so model "X/1" is
     * written as "X_1".
     */
    public static String buildDeviceInfo(Context context) {
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "android," + DeviceInfo.getChannel(context) + "," + ANDROID_ID + "," + android.os.Build.VERSION.RELEASE + "," + android.os.Build.BRAND + "," + android.os.Build.MODEL.replace('/', '_');
    }

    public void release() {}

    /**
     * Guarded send: it does nothing when activity2 is null or destroyed or webView is null.
     * Otherwise it calls the page's playADCallback with {"code":code} on the UI thread.
     */
    public void sendPlayAdResult(int code) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            final Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            // The JSON sits inside a single-quoted JavaScript string, so the page function
            // receives text that it must parse itself.
            activity2.runOnUiThread(() -> webView.loadUrl("javascript:playADCallback('" + JsonUtils.toJson(map) + "')"));
        }
    }

    public void sendAppEventMessage(int type) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            final Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            activity2.runOnUiThread(() -> webView.loadUrl("javascript:AppEventMessage('" + JsonUtils.toJson(map) + "')"));
        }
    }

    /**
     * Like sendPlayAdResult, but it adds from and type, e.g. {"code":1,"from":"a","type":"b"}
     * (HashMap key order is not fixed). It has no liveness or null guard, so activity2 and webView
     * must still be valid when it is called.
     */
    public void sendPlayAdResultDetailed(int code, String from, String type) {
        Logger.d("adtype 回调广告结果： playAdCallback: type:" + type + "  adCode:" + type);
        final Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("from", from);
        map.put("type", type);
        activity2.runOnUiThread(() -> webView.loadUrl("javascript:playADCallback('" + JsonUtils.toJson(map) + "')"));
    }


    /**
     * Guarded like sendPlayAdResult; it replies to checkInCallback with only the code.
     */
    public void sendCheckInResult(int code) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            final Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            activity2.runOnUiThread(() -> webView.loadUrl("javascript:checkInCallback('" + JsonUtils.toJson(map) + "')"));
        }
    }

    /**
     * Writes type and from from data into the caller's map, in place, replacing any entries
     * already under those keys. It then sends the whole map to showModalCallback, without any
     * guard.
     */
    public void sendShowModalResult(ShowModalData data, final HashMap<String, Object> map) {
        map.put("type", data.getType());
        map.put("from", data.getFrom());
        activity2.runOnUiThread(() -> webView.loadUrl("javascript:showModalCallback('" + JsonUtils.toJson(map) + "')"));
    }

    /**
     * 是否安装了应用
     *
     * @param pkg
     */
    @JavascriptInterface
    public void isInstallApp(final String pkg) {
        Logger.d("h5method " + pkg);
        // The package lookup and the reply both run on the UI thread. An empty pkg skips the
        // lookup and reports result 0.
        activity2.runOnUiThread(() -> {
            boolean result = false;
            if (!com.vallaria.taptop.util.StringUtils.isEmpty(pkg)) {
                PackageInfo packageInfo = null;
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed. The exception is printed and packageInfo stays null, giving
                    // result 0, while a found package gives 1.
                    packageInfo = activity.getPackageManager().getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                result = packageInfo != null;
            }
            final Map<String, Object> map = new HashMap<>();
            map.put("result", result ? 1 : 0);
            webView.loadUrl("javascript:isInstallAppCallback('" + JsonUtils.toJson(map) + "')");
        });
    }

    /**
     * 跳到应用市场
     *
     * @param pkg
     */
    @JavascriptInterface
    public void openAppStore(final String pkg) {
        activity2.runOnUiThread(() -> {
            // An empty package name is ignored, and the page gets no reply.
            if (!com.vallaria.taptop.util.StringUtils.isEmpty(pkg)) {
                ActivityUtils.openMarket(activity2, pkg);
            }
        });
    }

    @JavascriptInterface
    public void checkin() {
         // Runs on the bridge thread without switching to the UI thread, and homeFragment must be
         // non-null.
         homeFragment.checkin();
    }


    /**
     * 网络接口参数
     */
    @JavascriptInterface
    public void getHeaders() {
        Logger.d("webview getHeaders");
        // The map and its JSON are built on the bridge thread; only loadUrl is posted to the UI
        // thread, which also checks webView for null.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("Authentication", UserPrefs.getToken());
        map.put("User-Agent-Language", LanguageUtilsKt.getCurrentLanguageCode());
        map.put("ticket", HttpClient.INSTANCE.getTicket());
        try {
            String userAgent = com.vallaria.taptop.util.StringUtils.getUserAgent(activity);
            // 将中间的 `android/` 替换为 `h5/`
            String modifiedUserAgent = userAgent.replaceFirst("android/", "h5/");
            // After the first "android/" becomes "h5/", every occurrence of one fixed token is
            // swapped for another, and the result is URL-encoded: "app android/1.0" becomes "app
            // h5/1.0", then "app+h5%2F1.0".
            modifiedUserAgent = modifiedUserAgent.replace("LuckyMonkey", "Intube");
            String deviceInfoHeader = URLEncoder.encode(modifiedUserAgent, "UTF-8");
            map.put("User-Agent-Client", deviceInfoHeader);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, only User-Agent-Client is left out; the other three keys are
            // still sent.
            e.printStackTrace();
        }
        final String json = JsonUtils.toJson(map);
        activity2.runOnUiThread(() -> {
            if (webView != null) {
                webView.loadUrl("javascript:getHeadersCallback('" + json + "')");
            }
        });
    }

    /**
     * 系统配置字典，先读缓存，缺失时从本地存储恢复
     */
    @JavascriptInterface
    public void getSysConfDict() {
        // The config read and parse run on the bridge thread; only loadUrl is posted to the UI
        // thread.
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            final Map<String, Object> map = new HashMap<>();
            // The COMMON_CONFIG string is read through l_2.k().v with an empty default. Only when
            // that is empty does the code fall back to SpUtils under the same key, and a non-empty
            // fallback is passed to l_2.k().E.
            String config = l_2.k().v("COMMON_CONFIG", "");
            if (com.vallaria.taptop.util.StringUtils.isEmpty(config)) {
                config = (String) SpUtils.get(activity, "COMMON_CONFIG", "");
                if (!com.vallaria.taptop.util.StringUtils.isEmpty(config)) {
                    l_2.k().E("COMMON_CONFIG", config);
                }
            }
            if (!com.vallaria.taptop.util.StringUtils.isEmpty(config)) {
                // Each item with a non-empty code becomes one key of the reply. Items with an
                // empty code are skipped, and a repeated code keeps the value of its last item.
                ArrayList<CommonConfigItem> list = JsonUtils.fromJsonList(config, CommonConfigItem.class);
                if (list != null && list.size() > 0) {
                    for (CommonConfigItem item : list) {
                        if (!com.vallaria.taptop.util.StringUtils.isEmpty(item.getCode())) {
                            map.put(item.getCode(), item.getValue());
                        }
                    }
                }
            }
            // With no config, or a list that parses to null or nothing, the page still gets a
            // reply: an empty object {}.
            activity2.runOnUiThread(() -> webView.loadUrl("javascript:getSysConfDictCallback('" + JsonUtils.toJson(map) + "')"));
        }
    }

    /**
     * 获取用户
     */
    @JavascriptInterface
    public void getUser() {
        // The profile map is built on the bridge thread before the guard; if the guard fails,
        // nothing is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("name", UserPrefs.getNickname());
        map.put("portrait", UserPrefs.getPortrait());
        map.put("age", UserPrefs.getAge());
        map.put("gender", UserPrefs.getGender());
        map.put("inviterCode", UserPrefs.getInviterCode());
        map.put("lastLoginTime", UserPrefs.getLastLoginTime());
        map.put("account", UserPrefs.profitAccountInfo);

        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            // Serialized with toJsonEncoded rather than the toJson used by the other replies.
            activity2.runOnUiThread(() -> webView.loadUrl("javascript:getUserCallback('" + JsonUtils.toJsonEncoded(map) + "')"));
        }
        return;
    }

    @JavascriptInterface
    public void ShowBoxAnima() {
        // Calls showBoxAniOrText with empty text and the value 3 on the UI thread; nothing is sent
        // back to the page.
        activity2.runOnUiThread(() -> com.vallaria.taptop.util.toast.ToastUtils.showBoxAniOrText(activity2, "", 3));
    }

    /**
     * 启动页面/关闭当前页
     *
     * @param action 1-视频列表，2-提现页或我的
     */
    @JavascriptInterface
    public void callApp(final int action) {
        // Action 1 posts HOME_SHOW_VIDEO_LIST and finishes. Action 2 opens WithDrawActivity for a
        // logged-in user whose login type equals AppConstants.typeTwo, otherwise posts
        // HOME_SHOW_USERCENTER, then finishes. Any other action leaves the activity open.
        if (activity2 != null) {
            activity2.runOnUiThread(() -> {
                if (action == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
                    activity2.finish();
                } else if (action == 2) {
                    if (UserPrefs.isLoggedIn() && UserPrefs.getLoginType() == AppConstants.typeTwo)
                        com.vallaria.taptop.util.ActivityUtils.startActivity(activity2, WithDrawActivity.class);
                    else
                        org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_USERCENTER");

                    activity2.finish();
                }
            });
        }
    }


    /**
     * 切换页面
     *
     * @param page 1-回到推荐页面,2-回到任务页面,3-回到我的页面
     */
    @JavascriptInterface
    public void goPage(final int page) {
        // Runs directly on the bridge thread: pages 1, 2 and 3 post HOME_SHOW_VIDEO_LIST,
        // HOME_SHOW_TASK_LIST and HOME_SHOW_USERCENTER on the default EventBus.
        switch (page) {
            case 1:
                org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
                break;
            case 2:
                org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_TASK_LIST");
                break;
            case 3:
                org.greenrobot.eventbus.EventBus.getDefault().post("HOME_SHOW_USERCENTER");
                break;
        }
        // Finishes for every page value, including unknown values that posted no event.
        activity2.finish();
    }

    /**
     * Ifsc
     */
    @JavascriptInterface
    public void postIFSC(final String ifsc) {
        Logger.d("h5method " + ifsc);
        activity2.runOnUiThread(() -> {
            // The reply {"code":200} is sent after forwarding, whatever homeFragment.postIFSC does
            // with the value.
            homeFragment.postIFSC(ifsc);
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", 200);
            webView.loadUrl("javascript:postIFSCCallback('" + JsonUtils.toJson(map) + "')");
        });
    }

    /**
     * 打开sheme
     */
    @JavascriptInterface
    public void openSchemeUrl(final String schemeUrl) {
        activity2.runOnUiThread(() -> {
            if (!com.vallaria.taptop.util.StringUtils.isEmpty(schemeUrl)) {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemeUrl));
                // The VIEW intent starts only when some activity resolves it; otherwise the call
                // is silently dropped.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity2.startActivity(intent);
                }
            }
        });
    }

    /**
     * js回调原生
     */
    @JavascriptInterface
    public void completeTask(String action, String func) {
        if (activity2 != null && !activity2.isDestroyed()) {
            activity2.runOnUiThread(() -> {
                // Only the action "phoneRecharge" has an effect: RESULT_OK is set for delivery
                // when this activity finishes, and the page gets no reply.
                if (("phoneRecharge").equals(action)) {
                    activity2.setResult(Activity.RESULT_OK);
                }
            });
        }
    }

    @JavascriptInterface
    public void openWebview(final String type, final String title, final String url) {
        // An empty title drops the request even when url is set.
        if (!com.vallaria.taptop.util.StringUtils.isEmpty(title)) {
            activity2.runOnUiThread(() -> homeFragment.openWebview(type, title, url));
        }
    }


    @JavascriptInterface
    public void hideAD(int type) {
        Logger.d("adtype hideAD " + type);
        activity2.runOnUiThread(() -> homeFragment.hideAd(type));
    }

    /**
     * @param type 1-尝试按scheme打开，否则用内置网页打开，2-按uri模式打开
     * @param url  跳转的url
     */
    @JavascriptInterface
    public void openURI(String uri, String url, int type) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity2.runOnUiThread(() -> {
                // Type 1 tries url as a scheme through ActivityUtils.openScheme. When that returns
                // false, it opens WebviewActivity with url, using the uri argument as the title
                // (empty when blank). Types other than 1 and 2 do nothing.
                if (type == 1) {
                    if (!ActivityUtils.openScheme(activity2, url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", TextUtils.isEmpty(uri) ? "" : uri);
                        ActivityUtils.startActivityWithBundle(activity2, WebviewActivity.class, bundle);
                    }
                } else if (type == 2) {
                    // Type 2 starts a VIEW intent only when ActivityUtils.canHandleIntent accepts
                    // it. A refusal and an exception from startActivity both show the
                    // data_error_try toast.
                    Uri uri1 = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri1);
                    if (ActivityUtils.canHandleIntent(activity2, intent)) {
                        try {
                            activity2.startActivity(intent);
                        } catch (Exception e1) {
                            ToastUtils.showResText(activity2, R.string.data_error_try);
                        }
                    } else ToastUtils.showResText(activity2, R.string.data_error_try);
                }
            });
        }
    }

    /**
     * 打开本系统外部界面
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void openURI(final String title, final String url) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity2.runOnUiThread(() -> {
                // Same flow as type 1 of the three-argument openURI: the scheme is tried first,
                // with WebviewActivity as the fallback.
                if (!ActivityUtils.openScheme(activity2, url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", TextUtils.isEmpty(title) ? "" : title);
                    ActivityUtils.startActivityWithBundle(activity2, WebviewActivity.class, bundle);
                }
            });
        }
    }

    /**
     * @param type 分享类型： 1-facebook, 2-messenger, 3-whatsapp, 4-copyLink
     * @param url  分享的使用数据
     */
    @JavascriptInterface
    public void share(final int type, final String url) {
        if (activity2 != null && !activity2.isDestroyed() && webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The url argument carries JSON, not a link: it is parsed into ShareParams on the
            // bridge thread, and a null result ends the call.
            final ShareParams params = JsonUtils.fromJson(url, ShareParams.class);
            if (params == null) {
                return;
            }
            activity2.runOnUiThread(() -> {
                // Types 1 to 4 map to the channel strings facebook, messenger, whatsapp and
                // copylink, which are passed to homeFragment.performShare; any other type is
                // ignored.
                switch (type) {
                    case 1: // facebook
                        homeFragment.performShare("facebook", params.toShareBean());
                        break;
                    case 2: // messenger
                        homeFragment.performShare("messenger", params.toShareBean());
                        break;
                    case 3: // whatsapp
                        homeFragment.performShare("whatsapp", params.toShareBean());
                        break;
                    case 4: // copyLink
                        homeFragment.performShare("copylink", params.toShareBean());
                        break;
                }
            });
        }
    }

    @JavascriptInterface
    public void playAD(String type, String num) {
        // The log labels type as from and num as type. In the code, type selects lottery or
        // minigame and num selects the ad kind.
        Logger.d("adtype h5触发本地方法：" + "from: " + type + "  type: " + num);
        if (activity2 == null || TextUtils.isEmpty(type)) {
            return;
        }
        activity2.runOnUiThread(() -> {
            // Calls that ClickUtils.isFastClick reports as too quick are dropped on the UI thread
            // before any ad is requested.
            if (ClickUtils.isFastClick()) return;
            switch (type) {
                case "lottery":  //转盘
                    // lottery 3 shows a native interstitial, lottery 2 and minigame 2 play a
                    // video, and minigame 1 plays a native ad. Each logs event 10092 with its own
                    // code, and an unmatched num shows and logs nothing.
                    if (num.equals("3")) {
                        homeFragment.showInterstitialNativeAd("", "", "");
                        Analytics.logEventBlock(10092, b -> b.putString("code", "AD_POSITION_WHEEL_NATIVE"));
                    } else if (num.equals("2")) {
                        homeFragment.playVideoGetMore("AD_POSITION_TURNTABLE_MORE_PROFIT", false, "", "");
                        Analytics.logEventBlock(10092, b -> b.putString("code", "AD_POSITION_WHEEL_REWARD_VIDEO"));
                    }
                    break;
                case "minigame":  //小游戏
                    if (num.equals("1")) {
                        homeFragment.playNativeAd("AD_POSITION_GAME_BOTTOM_NATIVE");
                        Analytics.logEventBlock(10092, b -> b.putString("code", "AD_POSITION_H5_GAME_NATIVE"));
                    } else if (num.equals("2")) {
                        homeFragment.playVideoGetMore("AD_POSITION_GAME_EXCITATION_VIDEO", false, "", "");
                        Analytics.logEventBlock(10092, b -> b.putString("code", "AD_POSITION_H5_GAME_REWARD_VIDEO"));
                    }
                    break;
            }
        });
    }

    @JavascriptInterface
    public void playADv2(String from, String type, String adCode, String params) {
        Logger.d("adtype 调本地方法： from:" + from + "  type:" + type + "  adCode:" + adCode + "  params:" + params);
        // type and adCode must both be non-empty. params is optional: it is parsed into
        // PlayAdParams only when non-empty; otherwise showAdV2 receives null.
        if (activity2 != null && !activity2.isDestroyed() && webView != null && !TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(type)) {
            Logger.d("adtype params:" + params);
            final PlayAdParams playAdParams = !TextUtils.isEmpty(params) ? JsonUtils.fromJson(params, PlayAdParams.class) : null;
            activity2.runOnUiThread(() -> homeFragment.showAdV2(from, type, adCode, playAdParams));
        }
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeMe() {
        // The only bridge method that checks homeFragment for null; it calls closeMe on the bridge
        // thread.
        if(homeFragment!=null){
            homeFragment.closeMe();
        }
    }

    @JavascriptInterface
    public void setLogoutTip(String logoutTip) {
        if (!TextUtils.isEmpty(logoutTip)) {
            // Parsed and forwarded on the bridge thread; an empty string is ignored.
            final LoginOutTipsData data = JsonUtils.fromJson(logoutTip, LoginOutTipsData.class);
            homeFragment.setLoginOutTipsData(data);
        }
    }

    @JavascriptInterface
    public void popShare(int type) {
        activity2.runOnUiThread(() -> {
            // This overload changes only shareType, so shareTitle, shareText, shareLink and
            // shareImage keep the values of the last five-argument call, or null if there was
            // none.
            shareType = type;
            homeFragment.showShare();
        });
    }

    @JavascriptInterface
    public void popShare(int type, String title, String text, String link, String image) {
        activity2.runOnUiThread(() -> {
            // All five fields are set on the UI thread before showShare, so showShare runs after
            // they hold the new values.
            shareType = type;
            shareTitle = title;
            shareText = text;
            shareLink = link;
            shareImage = image;
            homeFragment.showShare();
        });
    }

    @JavascriptInterface
    public void closePopShare() {
        activity2.runOnUiThread(() -> homeFragment.closeShare());
    }

    /**
     * @param style 1-下载存在手机相册
     * @param str
     */
    @JavascriptInterface
    public void download(int style, String str) {
        if (activity2 == null || activity2.isDestroyed() || webView == null) {
            return;
        }
        // Only style 1 is handled. It needs str to parse into DownloadParams with a non-empty url;
        // anything else returns without a reply.
        switch (style) {
            case 1:
                if (!TextUtils.isEmpty(str)) {
                    final DownloadParams params = JsonUtils.fromJson(str, DownloadParams.class);
                    if (params == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(params.getUrl())) {
                        activity2.runOnUiThread(() -> {
                            // Shows the cancelable progress dialog, then starts the load for
                            // params.getUrl(). The DownloadCallback gets this bridge, p0.u(), a
                            // name from download_share_img_name formatted with the current
                            // millisecond time, and params.
                            activity2.showProDialogCancel();
                            //下载图片
                            e.c.a.b.h(params.getUrl()).q0(activity).E(new DownloadCallback(this, p0.u(),
                                    activity2.getResources().getString(R.string.download_share_img_name, String.valueOf(System.currentTimeMillis())), params));
                        });
                    }
                }
                break;
        }
    }

    /**
     * 展示弹窗广告
     *
     * @param from
     * @param type
     * @param adCode
     * @param params
     */
    @JavascriptInterface
    public void showModal(String from, String type, String adCode, String params) {
        Logger.d("adtype 调本地方法： showModal: type:" + type + "  adCode:" + adCode + "  params:" + params);
        if (activity2 == null || activity2.isDestroyed() || webView == null) {
            return;
        }
        // type and params must both be non-empty. The parse then runs on the UI thread, and a null
        // result returns from the lambda without a reply.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(params)) {
            activity2.runOnUiThread(() -> {
                switch (type) {
                    // Type 1 parses ShowModalTypeOneParams and calls SimpleCoinAdPop.tryShow; type
                    // 2 parses ShowModalTypeTwoParams and calls SimpleRulesAdPop.show. Each
                    // ShowModalData carries this bridge along with from, type and adCode.
                    case "1":
                        final ShowModalTypeOneParams params1 = JsonUtils.fromJson(params, ShowModalTypeOneParams.class);
                        if (params1 == null) {
                            return;
                        }
                        final ShowModalData data1 = new ShowModalData(from, type, adCode, params1, this);
                        SimpleCoinAdPop.Companion.tryShow(activity2, data1);
                        break;
                    case "2":
                        final ShowModalTypeTwoParams params2 = JsonUtils.fromJson(params, ShowModalTypeTwoParams.class);
                        if (params2 == null) {
                            return;
                        }
                        final ShowModalData data2 = new ShowModalData(from, type, adCode, params2, this);
                        SimpleRulesAdPop.Companion.show(activity2, data2);
                        break;
                }
            });
        }
    }


}
