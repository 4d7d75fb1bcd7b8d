package com.vallaria.taptop.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.fragment.main.AllCategoryFragment;

import java.util.ArrayList;

/**
 * Shared state and checks: the video list on screen, whether a context can still show UI, the
 * network, and the app's mode. The mode comes from the remote config value TASK_PAGE_ENTRANCE:
 * "0" is the plain (review) mode without the earning features; anything else, or no value, is the
 * full mode with the task page, check-in and timer rewards. While the common config names a
 * migration address (DICT_ANDROID_MIGRATION_URL), withdrawals stop and the move is announced.
 */
public class DataUtils {
    private static ArrayList<VideoItem> currentVideoList = new ArrayList<>();

    public static ArrayList<VideoItem> getCurrentVideoList() {
        return new ArrayList<>(currentVideoList);
    }

    public static void setCurrentVideoList(ArrayList<VideoItem> list) {
        currentVideoList = list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public static void saveVideoList(ArrayList<VideoItem> list) {
        setCurrentVideoList(list);
    }

    /**
     * The videos kept for the category with this id, or an empty list.
     */
    public static ArrayList<VideoItem> getCurrentVideoNextList(long categoryId) {
        ArrayList<VideoItem> list = AllCategoryFragment.getFragmentData(String.valueOf(categoryId));
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public static boolean isActivityAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True for a live activity, or any other non-null context (which has no lifetime to end).
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || isActivityAlive(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean hasNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    private static boolean fullMode() {
        return !"0".equals(FirebaseRemoteConfig.getInstance().getString("TASK_PAGE_ENTRANCE"));
    }

    public static boolean isNormalMode(Context context) {
        return fullMode();
    }

    /**
     * Whether the task page is part of the main tabs.
     */
    public static boolean isReviewMode(Context context) {
        return fullMode();
    }

    public static boolean isNotInReview(Context context) {
        return fullMode();
    }

    public static boolean isAppUiNormalMode(Context context) {
        return fullMode();
    }

    public static boolean isCheckinEnabled(Context context) {
        return fullMode();
    }

    public static boolean isTimerRewardEnabled(Context context) {
        return fullMode();
    }

    private static boolean migrating(Context context) {
        CommonConfigItem item = UserPrefs.getCommonConfig(context, "DICT_ANDROID_MIGRATION_URL");
        return item != null && !TextUtils.isEmpty(item.getValue());
    }

    /**
     * A withdrawal is stopped with the migration notice.
     */
    public static boolean needIntercept(Context context) {
        return migrating(context);
    }

    /**
     * The migration notice is shown once the main page is up.
     */
    public static boolean shouldShowDialog(Context context) {
        return migrating(context);
    }
}
