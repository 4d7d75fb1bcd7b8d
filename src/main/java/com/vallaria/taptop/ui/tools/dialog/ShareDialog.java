/*
 * Fills a caller-supplied AlertDialog with a bottom sheet of share targets: Facebook, Messenger,
 * Twitter, WhatsApp and copy-link. Each tap goes through shareToPlatform, which logs analytics
 * event 10003. It then either launches a platform share when that client passes isClientValid, or
 * copies an invite link when the user has an inviter code; each failure shows its own toast. After
 * any recognised target the handler, if present, gets empty message 8001, and the sheet is
 * dismissed whether or not sharing succeeded. The type argument picks the share id sent with both
 * the analytics event and the share content.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

/**
 * 说明：分享弹窗
 */

public class ShareDialog extends Dialog {

    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;

    /**
     * Sets up the sheet with dim 0 and no video, so every target shares the app bean rather than a
     * video bean.
     */
    public ShareDialog(@NonNull final BaseActivity activity, final int type, SafeHandler handler, AlertDialog alertDialog) {
        super(activity);
        new ShareDialog(activity, type, 0, handler, alertDialog, null);
    }

    /**
     * alertDialog must be non-null; its view and window are replaced and it is shown here. dim
     * goes straight into the window's dim amount, and videoItem may be null to share the app
     * instead of a video.
     */
    public ShareDialog(@NonNull final BaseActivity activity, final int type, float dim, SafeHandler handler, AlertDialog alertDialog, final VideoItem videoItem) {
        super(activity);
        this.context = activity;
        this.handler = handler;
        this.alertDialog = alertDialog;
        alertDialog.setView(LayoutInflater.from(activity).inflate(R.layout.layout_dialog_share, null));
        // Showing first makes the window content exist before setContentView and the findViewById
        // calls.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_dialog_share);
        alertDialog.getWindow().setWindowAnimations(R.style.popuStyle);
        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.dimAmount = dim;
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        TextView tv_share_coins = alertDialog.findViewById(R.id.tv_share_coins);

        ImageView doCancel = alertDialog.findViewById(R.id.cancel);
        doCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // result stays true for the five known ids. Any other id falls to default, which
                // skips message 8001 but still dismisses the sheet.
                boolean result = true;
                switch (id) {
                    case R.id.copyLink:
                        shareToPlatform(type, "copylink", activity, videoItem, R.string.copy_to_clipboard_fail, true);
                        break;
                    case R.id.shareToFacebook:
                        shareToPlatform(type, "facebook", activity, videoItem, R.string.cantfind_facebook, false);
                        break;
                    case R.id.shareToMessager:
                        shareToPlatform(type, "messenger", activity, videoItem, R.string.cantfind_messenger, false);
                        break;
                    case R.id.shareToTwitter:
                        shareToPlatform(type, "twitter", activity, videoItem, R.string.cantfind_twitter, false);
                        break;
                    case R.id.shareToWhatsapp:
                        shareToPlatform(type, "whatsapp", activity, videoItem, R.string.cantfind_whatsapp, false);
                        break;
                    default:
                        result = false;
                        break;
                }
                if (result && handler != null) {
                    handler.sendEmptyMessage(8001);
                }
                // The sheet closes after every tap, including failed shares that showed an error
                // toast.
                alertDialog.dismiss();
            }
        };

        LinearLayout shareToFacebook = alertDialog.findViewById(R.id.shareToFacebook);
        shareToFacebook.setOnClickListener(shareClick);

        LinearLayout shareToTwitter = alertDialog.findViewById(R.id.shareToTwitter);
        shareToTwitter.setOnClickListener(shareClick);

        LinearLayout shareToWhatsapp = alertDialog.findViewById(R.id.shareToWhatsapp);
        shareToWhatsapp.setOnClickListener(shareClick);

        LinearLayout shareToMessager = alertDialog.findViewById(R.id.shareToMessager);
        shareToMessager.setOnClickListener(shareClick);

        LinearLayout copyLink = alertDialog.findViewById(R.id.copyLink);
        copyLink.setOnClickListener(shareClick);

    }

    // 分享到平台
    private void shareToPlatform(final int type, final String platform, @NonNull final BaseActivity context, final VideoItem videoItem, final int errorMsg, boolean isCopy) {
        String shareId;
        // Type 2 maps to in_20019, type 1 to in_60020, and any other type to "", which is then
        // sent unchanged in analytics and share data.
        if (type == 2) {
            shareId = "in_20019";
        } else if (type == 1) {
            shareId = "in_60020";
        } else {
            shareId = "";
        }

        final String finalShareId = shareId;
        // The event is logged before any availability check, so a tap counts even when the app is
        // missing or the copy fails. gold is always 0, and videoid and sort are "" when no video
        // is given.
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", finalShareId);
            bundle.putString("type", platform);
            bundle.putInt("gold", 0);
            bundle.putString("videoid", videoItem == null ? "" : "" + videoItem.getId());
            bundle.putString("sort", videoItem == null ? "" : videoItem.getSortId_pri());
        });

        if (!isCopy) {
            Platform platformObj = new Platform(platform);
            // The client check runs on every tap, so a missing app shows this platform's errorMsg
            // toast instead of a share.
            if (platformObj.isClientValid(context)) {
                if (videoItem == null) {
                    DialogUtils.share(context, platformObj, ShareBean.shareAppBean(platform, shareId));
                } else {
                    DialogUtils.share(context, platformObj, ShareBean.shareVideoBean(platform, shareId, videoItem, context));
                }
            } else {
                ToastUtils.showResText(context, errorMsg);
            }
        } else {
            // Copy-link requires a stored inviter code; without one, the copy_to_clipboard_fail
            // message passed in is shown. The copied URL comes from UserPrefs.buildLoginUrl with
            // copylink and the share id, never from the video.
            if (!StringUtils.isEmpty(UserPrefs.getInviterCode())) {
                String invite = UserPrefs.buildLoginUrl("copylink", shareId);
                StringUtils.copyToClipboard(invite, context);
                ToastUtils.showResText(context, R.string.copy_to_clipboard);
            } else {
                ToastUtils.showResText(context, errorMsg);
            }
        }
    }

    /**
     * The cancel icon routes here, dismissing the same AlertDialog that was passed to the
     * constructor.
     */
    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


}
