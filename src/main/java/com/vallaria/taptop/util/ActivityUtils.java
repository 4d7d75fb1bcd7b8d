package com.vallaria.taptop.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.SchemeType;
import com.vallaria.taptop.model.response.DistributeItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the app's pages, routes push messages and scheme links to them, and opens links outside the app.
 * A link is "handled" when it is not an http(s) page: the app's own "intube" links become push routes, any other
 * scheme goes to the app that takes it. Callers open http(s) pages in their web view themselves.
 */
public final class ActivityUtils {

    /** Push types the running MainActivity handles itself: video detail and the task tab. */
    private static final String PUSH_VIDEO_DETAIL = "1";
    private static final String PUSH_TASK_TAB = "21";

    /* The pages the routes open, by name, so that this class builds apart from them. */
    private static final String MAIN = "com.vallaria.taptop.ui.activity.MainActivity";
    private static final String WEBVIEW = "com.vallaria.taptop.ui.activity.WebviewActivity";
    private static final String ME_NORMAL = "com.vallaria.taptop.ui.activity.me.MeNormalActivity";
    /** MeNormalActivity.ME_MYBALANCE. */
    private static final int ME_MYBALANCE = 8;

    private ActivityUtils() {
    }

    // ------------------------------------------------------------ starting pages

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, (Bundle) null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        if (context == null) return;
        start(context, new Intent(context, clazz), bundle);
    }

    private static void start(Context context, String className, Bundle bundle) {
        if (context == null) return;
        start(context, new Intent().setClassName(context, className), bundle);
    }

    private static void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** finish: also finishes the calling activity. */
    public static void startActivity(Context context, Class<?> clazz, boolean finish) {
        startActivityWithData(context, clazz, null, finish);
    }

    public static void startActivityWithData(Context context, Class<?> clazz, Bundle bundle, boolean finish) {
        startActivity(context, clazz, bundle);
        if (finish && context instanceof Activity) ((Activity) context).finish();
    }

    public static void startActivityWithBundle(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void startActivityWithExtras(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void startActivityFromContext(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void startPage(Context context, Class<?> clazz) {
        startActivity(context, clazz);
    }

    public static void startPageWithBundle(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void startPageFromContext(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void launch(Context context, Class<?> clazz) {
        startActivity(context, clazz);
    }

    public static void launchWithExtras(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void launchFromContext(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle);
    }

    public static void startActivityForResult(Context context, Class<?> clazz, int requestCode) {
        startActivityForResult(context, clazz, null, requestCode);
    }

    /** A result comes back only to an activity; from any other context the page is just started. */
    public static void startActivityForResult(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        if (!(context instanceof Activity)) {
            startActivity(context, clazz, bundle);
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startPageForResult(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        startActivityForResult(context, clazz, bundle, requestCode);
    }

    public static void launchForResult(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        startActivityForResult(context, clazz, bundle, requestCode);
    }

    // ------------------------------------------------------------ push routes

    /**
     * Push types 1 (video detail) and 21 (task tab) go to MainActivity under "data", which handles them in
     * onNewIntent; any other type is handled here at once.
     */
    public static void jumpByPush(Context context, String type, PushMsg msg) {
        if (TextUtils.equals(type, PUSH_VIDEO_DETAIL) || TextUtils.equals(type, PUSH_TASK_TAB)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", msg);
            start(context, MAIN, bundle);
        } else {
            handlePush(context, type, msg);
        }
    }

    public static void dispatchPushMsg(Context context, String type, PushMsg msg) {
        jumpByPush(context, type, msg);
    }

    /**
     * Called by MainActivity for every push it gets; it handles types 1 and 21 itself. A push of another type that
     * carries a link opens that link (its app, or the web page).
     */
    public static void handlePush(Context context, String type, PushMsg msg) {
        if (msg == null || TextUtils.equals(type, PUSH_VIDEO_DETAIL) || TextUtils.equals(type, PUSH_TASK_TAB)) return;
        openLink(context, msg.getHref());
    }

    /** From outside MainActivity: MainActivity gets the page under "page" and makes the jump (jumpToScheme). */
    public static void jumpByScheme(Context context, SchemeType type) {
        Bundle bundle = new Bundle();
        if (type == SchemeType.TYPE_SHOP) {
            bundle.putString("page", "shop");
        } else if (type == SchemeType.TYPE_EXCHANGE) {
            bundle.putString("page", "exchange");
        }
        start(context, MAIN, bundle);
    }

    /** In MainActivity: "shop" shows the task tab where coins are earned, "exchange" the balance page. */
    public static void jumpToScheme(Context context, SchemeType type) {
        if (type == SchemeType.TYPE_SHOP) {
            EventBus.getDefault().postSticky("HOME_SELECT_MAKEMONEY"); // on a cold start MainFragment is not there yet
        } else if (type == SchemeType.TYPE_EXCHANGE) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", ME_MYBALANCE);
            start(context, ME_NORMAL, bundle);
        }
    }

    /** A distribution entry opens its app when installed, else its link. */
    public static void handleDistribute(Context context, DistributeItem item) {
        String pkg = item.getPackagePath();
        if (!TextUtils.isEmpty(pkg)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                if (!(context instanceof Activity)) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
        }
        openLink(context, item.getLink());
    }

    /** A link that is not handled as a scheme opens in WebviewActivity. */
    private static void openLink(Context context, String url) {
        if (TextUtils.isEmpty(url) || handleUrlScheme(context, url)) return;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        start(context, WEBVIEW, bundle);
    }

    // ------------------------------------------------------------ links

    /**
     * True when the link was handled here: an "intube" link (type, sourceId, href) goes to its push route, any
     * other non-http scheme to the app that takes it. False for http(s) pages, empty links and schemes no app takes.
     */
    public static boolean handleUrlScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) return false;
        if (url.startsWith("intube")) {
            if (!uri.isHierarchical()) return false;
            PushMsg msg = new PushMsg();
            msg.setType(uri.getQueryParameter("type"));
            String sourceId = uri.getQueryParameter("sourceId");
            msg.setSourceId(sourceId == null ? "" : sourceId);
            msg.setHref(uri.getQueryParameter("href"));
            if (TextUtils.isEmpty(msg.getType())) return false;
            jumpByPush(context, msg.getType(), msg);
            return true;
        }
        return openExternal(context, url);
    }

    public static boolean handleUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean handleScheme(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean handleDeepLink(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean openScheme(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean openUrlScheme(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean openSpecialUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean tryOpenApp(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean tryOpenLink(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean tryOpenUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean interceptUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    public static boolean shouldInterceptUrl(Context context, String url) {
        return handleUrlScheme(context, url);
    }

    /** Opens any link (web pages too) in the app that takes it; false when none does. */
    public static boolean openExternal(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!canHandleIntent(context, intent)) return false;
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        openExternal(context, url);
    }

    /** The store's page of the package: the market app, else the store's web page. */
    public static void openMarket(Context context, String pkg) {
        if (!openExternal(context, "market://details?id=" + pkg)) {
            openExternal(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
