/*
 * Every dialog method passes its text, its button labels and its listeners to fill, which writes
 * them into the dialog the caller supplies. The reply listeners close the dialog and then post a
 * Message to the caller's handler with the matching code. Sharing builds one ACTION_SEND intent;
 * it goes straight to the platform's app when that app is installed, and to a chooser when it is
 * not. The loading dialog is held in one static field, so only one loading dialog exists at a
 * time.
 */
package com.vallaria.taptop.ui.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.DrawMoneyItem;
import com.vallaria.taptop.util.SafeHandler;

/**
 * The app's plain dialogs and sharing. A dialog is filled into the Dialog the caller created
 * (android.app or androidx AlertDialog) and shown; answers go back to the caller's SafeHandler as
 * message codes (8001 first button / dismiss, 8002 second button, 1001 confirm of a fee). Sharing
 * hands the text and link to the platform's app, or copies the link for "copylink".
 */
public class DialogUtils {
    private static final int MSG_FIRST = 8001;
    private static final int MSG_SECOND = 8002;
    private static final int MSG_CONFIRM_FEE = 1001;

    /**
     * Holds the loading dialog that is showing, so that dismissLoading can close it from anywhere.
     */
    private static Dialog loading;

    // ---------------------------------------------------------------- sharing

    private static String packageOf(String platform) {
        if (platform == null) {
            return null;
        }
        // Known platform names map to an app package; any other name gets null, which leads to the
        // chooser.
        switch (platform) {
            case "facebook":
                return "com.facebook.katana";
            case "messenger":
                return "com.facebook.orca";
            case "whatsapp":
                return "com.whatsapp";
            case "twitter":
                return "com.twitter.android";
            default:
                return null;
        }
    }

    public static void share(Context context, Platform platform, ShareBean bean) {
        if (context == null || bean == null) {
            return;
        }
        String name = platform != null ? platform.getName() : null;
        // A null share URL is treated as empty text.
        String url = bean.getShareUrl() == null ? "" : bean.getShareUrl();
        // For "copylink" only the link is copied to the clipboard; no intent is started.
        if ("copylink".equals(name)) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("link", url));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        // An empty text is left out, so the message is either "text\nurl" or only the URL.
        if (!TextUtils.isEmpty(bean.getText())) {
            text.append(bean.getText()).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        // trim() removes the trailing newline when the URL is empty.
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        String pkg = packageOf(name);
        // The package is set only if that app has a launch intent, meaning it is installed;
        // otherwise a chooser titled with the share title is shown.
        if (pkg != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            intent.setPackage(pkg);
        } else {
            intent = Intent.createChooser(intent, bean.getTitle());
        }
        // An intent started from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failure to start the intent is swallowed, so sharing does nothing.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void shareToPlatform(Context context, Platform platform, ShareBean bean) {
        share(context, platform, bean);
    }

    public static void showShareDialog(Context context, Platform platform, ShareBean bean) {
        share(context, platform, bean);
    }

    // ---------------------------------------------------------------- dialogs

    private static void send(SafeHandler handler, int what, Object obj) {
        // With no handler, the reply is dropped.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    private static DialogInterface.OnClickListener reply(SafeHandler handler, int what) {
        return (d, which) -> {
            // The dialog is closed before the caller receives the message code.
            d.dismiss();
            send(handler, what, null);
        };
    }

    /**
     * Fills title, message and up to two buttons into the caller's dialog and shows it.
     */
    private static void fill(Context context, Dialog dialog, CharSequence title, CharSequence message,
                             CharSequence first, DialogInterface.OnClickListener onFirst,
                             CharSequence second, DialogInterface.OnClickListener onSecond, boolean cancelable) {
        // Nothing is shown for a null dialog or for an activity that is finishing.
        if (dialog == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog instanceof AlertDialog) {
            AlertDialog d = (AlertDialog) dialog;
            d.setTitle(title);
            d.setMessage(message);
            // The first label takes the negative slot and the second the positive slot; a null
            // label leaves that button off.
            if (first != null) d.setButton(DialogInterface.BUTTON_NEGATIVE, first, onFirst);
            if (second != null) d.setButton(DialogInterface.BUTTON_POSITIVE, second, onSecond);
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialog;
            d.setTitle(title);
            d.setMessage(message);
            if (first != null) d.setButton(DialogInterface.BUTTON_NEGATIVE, first, onFirst);
            if (second != null) d.setButton(DialogInterface.BUTTON_POSITIVE, second, onSecond);
        } else {
            // Other dialog types receive only the title; the message and the buttons are not set.
            dialog.setTitle(title);
        }
        dialog.setCancelable(cancelable);
        try {
            // Errors from show() are swallowed.
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public static void showDialog(Context context, CharSequence title, CharSequence message, Dialog dialog) {
        fill(context, dialog, title, message, null, null, null, null, true);
    }

    public static void showResultDialog(Context context, CharSequence title, CharSequence message, Dialog dialog) {
        fill(context, dialog, title, message, null, null, null, null, true);
    }

    public static void showRuleDialog(Context context, CharSequence rule, Dialog dialog) {
        fill(context, dialog, context.getString(R.string.withdraw_rule), rule,
                null, null, context.getString(R.string.confirm), (d, w) -> d.dismiss(), true);
    }

    public static void showProfitDialog(Context context, int type, String profit, Dialog dialog) {
        // The profit string is formatted into the coin message; the dialog has no title and no
        // buttons.
        fill(context, dialog, null, context.getString(R.string.you_won_numbers_coins, profit),
                null, null, null, null, true);
    }

    public static void showMessageDialog(Context context, CharSequence message, SafeHandler handler, Dialog dialog) {
        // The dialog cannot be cancelled, so the user must press confirm, which answers 8001.
        fill(context, dialog, null, message, null, null, context.getString(R.string.confirm), reply(handler, MSG_FIRST), false);
    }

    /**
     * titles[0] labels the first button (answers 8001), titles[1] the second (answers 8002).
     */
    public static void showConfirmDialog(Context context, String[] titles, CharSequence message, SafeHandler handler, Dialog dialog) {
        // titles must hold at least two entries; a null entry leaves that button off.
        fill(context, dialog, null, message, titles[0], reply(handler, MSG_FIRST), titles[1], reply(handler, MSG_SECOND), true);
    }

    /**
     * The fee a bank withdrawal costs; confirming answers 1001.
     */
    public static void showFeeDialog(Context context, DrawMoneyItem item, SafeHandler handler, Dialog dialog) {
        fill(context, dialog, null, context.getString(R.string.fee_for_bank, item.getFinalFee_pri()),
                context.getString(R.string.cancel), (d, w) -> d.dismiss(),
                context.getString(R.string.confirm), reply(handler, MSG_CONFIRM_FEE), true);
    }

    /**
     * Picks a gender in the app's codes (0 other, 1 woman, 2 man, as SettingFragment shows them), answered as message obj
     * (Integer).
     */
    public static void showGenderDialog(Activity activity, int gender, SafeHandler handler, Dialog dialog) {
        // The position of each item is its gender code, so the picker opens with the current
        // gender checked.
        String[] items = {activity.getString(R.string.sex_other), activity.getString(R.string.sex_woman), activity.getString(R.string.sex_man)};
        // The caller's dialog is closed only when it is a platform AlertDialog; a fresh picker is
        // built either way.
        if (dialog instanceof AlertDialog) {
            dialog.dismiss();
        }
        AlertDialog picker = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, gender, (d, which) -> {
                    d.dismiss();
                    // The code is 0, and obj carries the picked index as an Integer.
                    send(handler, 0, which);
                }).create();
        try {
            picker.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * The app has moved (common config DICT_ANDROID_MIGRATION_URL): tells the user and opens the
     * new address. Its value is the address, or a JSON object with "url" and "content".
     */
    public static void showMigrationDialog(Context context, Dialog dialog, boolean cancelable) {
        CommonConfigItem item = UserPrefs.getCommonConfig(context, "DICT_ANDROID_MIGRATION_URL");
        if (item == null || TextUtils.isEmpty(item.getValue())) {
            return;
        }
        // The "url" key wins; without it the whole value is used as the address.
        String url = item.getValue("url") != null ? item.getValue("url") : item.getValue();
        String content = item.getValue("content");
        // The message is the "content" text if present, otherwise the address itself; confirm
        // closes the dialog and opens the address.
        fill(context, dialog, null, content != null ? content : url, null, null, context.getString(R.string.confirm), (d, w) -> {
            d.dismiss();
            try {
                // Having no app to open the address is swallowed.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
            }
        }, cancelable);
    }

    public static void showDialog(Context context, Dialog dialog, boolean cancelable) {
        showMigrationDialog(context, dialog, cancelable);
    }

    public static void showNoticeDialog(Context context, Dialog dialog, boolean cancelable) {
        showMigrationDialog(context, dialog, cancelable);
    }

    public static void showLoading(Activity activity, int textRes) {
        // Any loading dialog already showing is closed first, so only one is kept.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog d = new ProgressDialog(activity);
        d.setMessage(activity.getString(textRes));
        d.setCancelable(true);
        loading = d;
        try {
            d.show();
        } catch (Exception ignored) {
        }
    }

    public static void dismissLoading() {
        dismissDialog(loading);
        // The field is cleared even when no dialog was showing.
        loading = null;
    }
}
