/*
 * Builds a full-width reward popup in its constructor from the passed texts and adds up to three
 * extras: a coin-doubling rewarded ad, an integral-wall shortcut button and a config-gated
 * low-quality ad slot. The doubling flow runs showRewardAd, which installs a result callback on
 * the shared MultiPriceAdManager2 and then calls preloadAd to request and display the ad. The
 * isLoadingReward flag links those two steps so that only the first ad callback acts. Each
 * asynchronous callback checks isDialogShowing first, so results that arrive after the popup
 * closes are dropped. Closing goes through dismissDialog, and its dialog.dismiss() triggers the
 * dismiss listener that stops the rotation, resumes paused video and unregisters from EventBus.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.l_2;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.IntegralWallAdShowMsg;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.SoundEffectPlayer;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.ShowResultCallback;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reward popup that shows itself from the constructor. While it is open it pauses video playback,
 * and for coin rewards it can offer a rewarded ad that doubles the coins. The instance stays
 * registered on EventBus until the dialog is dismissed, or until a dismiss is requested while its
 * activity is finishing.
 */
public class RewardAdDialog  {

    private BaseActivity activity;
    private AlertDialog dialog;
    private TextView coinText;
    private TextView numText;
    private String adPosition;
    /**
     * These fields are static, so they are shared by all instances and overwritten by every
     * construction; screenWidth sets the window width.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * When true, the dismiss listener skips resuming video and only cancels the rotation and
     * unregisters.
     */
    private boolean alreadyClosed = false;
    /**
     * True from the moment showRewardAd starts until the first preloadAd callback clears it; later
     * callbacks for the same request then do nothing.
     */
    boolean isLoadingReward = false;
    private ObjectAnimator rotationAnimator;
    /**
     * Records that this instance paused the shared player. The dismiss listener restarts the
     * player only when this is set, so a player paused by someone else stays paused.
     */
    private boolean playerPausedByDialog = false;

    /**
     * Shows the dialog immediately, so callers do not call show. requestAction 1 selects the coins
     * label and allows the double button; 2 selects the rs_text label; any other value leaves
     * typeTv as the layout sets it. The tips argument is later used as the rewarded-ad position
     * and the analytics code.
     */
    public RewardAdDialog(@NonNull BaseActivity context, String pos, String tips, String moeny, String coin, String rules, int requestAction, boolean showlightLottie) {
        super();
        EventBus.getDefault().register(this);
        this.activity = context;
        this.adPosition = pos;
        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_rewardad, null);
        dialog.setView(view);
        if (showlightLottie){
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Runs each time the dialog appears. It reveals the v_lottie view, plays the
                    // answer_right animation in it and starts the coin sound at the same moment.
                    RewardAdDialog.this.dialog.findViewById(R.id.v_lottie).setVisibility(View.VISIBLE);
                    FrescoImageHelper.playLottieAnimationWithListener(context, (LottieAnimationView) RewardAdDialog.this.dialog.findViewById(R.id.v_lottie), "answer_right.json",  "images_right/", 1f, new AnimatorListenerAdapter(){

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The animation can end after the popup has closed, so the view is
                            // hidden only while the dialog is still showing.
                            if (RewardAdDialog.this.dialog != null && RewardAdDialog.this.dialog.isShowing()){
                               ScreenUtils.setVisible(RewardAdDialog.this.dialog.findViewById(R.id.v_lottie),false);

                            }
                        }
                    });
                    SoundEffectPlayer.getInstance().playCoin();
                }

            });
        }
        // The findViewById lookups below all run after show() and setContentView, so they resolve
        // against the layout that is set on the window here.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_dialog_rewardad);
        screenWidth = a1.g();
        screenHeight = a1.e();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // dimAmount takes effect together with FLAG_DIM_BEHIND added below; 0.9 darkens the screen
        // behind the popup almost completely.
        layoutParams.dimAmount = 0.9f;
        layoutParams.width = screenWidth;
        layoutParams.height = ScreenUtils.getWindowHeight();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // An outside tap or the back key cancels the dialog, which ends in a dismiss, so the
        // dismiss listener's cleanup runs on those paths too.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Clears the shared flag first, so that after this block it is true only if this dialog
        // paused something just now.
        VideoPlayerManager.getInstance().setPausedByDialog(false);
        if (VideoPlayerManager.getInstance().getPlayer(App.getInstance()) != null && VideoPlayerManager.getInstance().getPlayer(App.getInstance()).isPlaying()) {
            VideoPlayerManager.getInstance().getPlayer(App.getInstance()).pause();
            playerPausedByDialog = true;
            VideoPlayerManager.getInstance().setPausedByDialog(true);
        }

        // A second, separate playback path: the manager's video view is paused only while it is
        // attached to a parent and playing.
        if (VideoPlayerManager.getInstance().getVideoView() != null && VideoPlayerManager.getInstance().isVideoPlaying() && VideoPlayerManager.getInstance().getVideoView().getParent() != null) {
            VideoPlayerManager.getInstance().pauseVideo();
            VideoPlayerManager.getInstance().setPausedByDialog(true);
        }
        coinText = dialog.findViewById(R.id.coinTv1);
        RelativeLayout backRe = dialog.findViewById(R.id.bgRe);
        backRe.setOnClickListener(v -> dismissDialog());
        LinearLayout linearLayout = dialog.findViewById(R.id.lin1);
        // The empty listener makes lin1 clickable, so it consumes its own taps and they do not
        // reach a parent view such as the dismissing bgRe.
        linearLayout.setOnClickListener(v -> { });

        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        tipsTv.setText(StringUtils.nullToEmpty(rules));

        TextView typeTv = dialog.findViewById(R.id.typeTv);
        if (requestAction == 1) {
            typeTv.setText(R.string.coins_u);
        } else if (requestAction == 2) {
            typeTv.setText(R.string.rs_text);
        }

        // Rotates topBg one full turn per 8000 ms, linearly and without end. This runs only above
        // KitKat and when hasSpareMemory() returns true.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            if (MemoryCheckKt.hasSpareMemory()){
                ImageView topBg = dialog.findViewById(R.id.topBg);
                topBg.setImageResource(R.mipmap.ic_light);
                rotationAnimator = ObjectAnimator.ofFloat(topBg, View.ROTATION, 0f, 360f);
                rotationAnimator.setDuration(8000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationAnimator.start();
            }
        }
        CommonConfigItem inviteConfig = UserPrefs.getCommonConfig(context, "DICT_INVITE_TASK_PROFIT");
        String profit = inviteConfig != null ? inviteConfig.getValue() : null;
        StringUtils.isEmpty(profit);

        numText = dialog.findViewById(R.id.numTv);
        numText.setText(String.valueOf(moeny));

        coinText.setText(String.valueOf(coin));
        dialog.setOnDismissListener(dialog -> {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            // Resumes playback in two steps on the shared flag. The first step restarts the player
            // only if this dialog paused it, and it clears the flag. Because of that, resumeVideo
            // runs only when the flag is still set afterwards, for example when only the video
            // view was paused.
            if (!alreadyClosed) {
                if (playerPausedByDialog && VideoPlayerManager.getInstance().isPausedByDialog()) {
                    VideoPlayerManager.getInstance().setPausedByDialog(false);
                    if (VideoPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
                        VideoPlayerManager.getInstance().getPlayer(App.getInstance()).start();
                    }
                }

                if (VideoPlayerManager.getInstance().isPausedByDialog()) {
                    VideoPlayerManager.getInstance().setPausedByDialog(false);
                    VideoPlayerManager.getInstance().resumeVideo();
                }
            }

            // Inside a lambda, this is the enclosing RewardAdDialog, so this removes the same
            // subscriber that the constructor registered.
            EventBus.getDefault().unregister(this);
        });

        ImageView closeImg = dialog.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        RelativeLayout doubleRe = dialog.findViewById(R.id.doubleCoin);
        // Double.parseDouble throws NumberFormatException for non-numeric text. For example, coin
        // "50" with requestAction 1 shows the double button, while coin "0" hides it and offers
        // the integral-wall box instead, if configured.
        double coinD = !StringUtils.isEmpty(coin) ? Double.parseDouble(coin) : 0;
        //只有金币才显示
        if (coinD > 0 && requestAction == 1) {
            doubleRe.setOnClickListener(v -> {
                Analytics.logEventBlock(10065, bundle -> {
                    bundle.putString("scene", "4");
                    // The task id is added only when a last profit task exists; the event is
                    // logged either way, with tips as its code.
                    if (TaskManager.instance.getLastProfitTask() != null) {
                        bundle.putString("taskid", TaskManager.instance.getLastProfitTask().getId() + "");
                    }
                    bundle.putString("code", tips);
                });
                showRewardAd(tips);
            });
            doubleRe.setVisibility(View.VISIBLE);
        } else {
            doubleRe.setVisibility(View.GONE);
            CommonConfigItem windowTapJoyBtnJson = UserPrefs.getCommonConfig(activity, "DICT_WINDOW_TAPJOY_BUTTON");
            if (windowTapJoyBtnJson != null) {
                View boxBtn = dialog.findViewById(R.id.ll_box_btn);
                boxBtn.setVisibility(View.VISIBLE);
                boxBtn.setOnClickListener(v -> TaskManager.instance.showIntegralWall(activity,"2"));
                // The box icon shows only when the config's icon value is exactly "1"; any other
                // value, including null, hides it.
                dialog.findViewById(R.id.iv_box).setVisibility("1".equals(windowTapJoyBtnJson.getValue("icon")) ? View.VISIBLE : View.GONE);
                ((TextView) dialog.findViewById(R.id.tv_box_btn)).setText(StringUtils.nullToEmpty(windowTapJoyBtnJson.getValue("title")));
                ((TextView) dialog.findViewById(R.id.tv_box_btn_money)).setText(StringUtils.nullToEmpty(windowTapJoyBtnJson.getValue("highlight")));
            }
        }

        // The low-quality ad slot is filled only when this config value is exactly "1"; it uses
        // the same position as the dialog itself.
        if ("1".equals(UserPrefs.getCommonConfigValue(context,"DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))){
            FrameLayout flLowAdContainer = dialog.findViewById(R.id.fl_box_btn);
            MultiPriceAdManager2.getInstance().showAd(context,pos, new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean success) {

                }

                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> itemInfo) {
                    // Loading is asynchronous. If the popup has already closed, the ad is not
                    // placed into its now-hidden container.
                    if (!isDialogShowing()) return;

                    MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(context,pos);
                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(context,pos,flLowAdContainer,mpAdItem,new AdCallback2() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }

            });
        }

    }

    /**
     * Shows a cancelable progress dialog and registers the result callback before the request
     * starts, so a quick result still finds it. The callback closes the progress dialog only while
     * the popup is showing.
     */
    private void showRewardAd(String pos) {
        isLoadingReward = true;
        activity.showProDialogCancel();
        MultiPriceAdManager2.getInstance().setShowCallback(new ShowResultCallback() {
            @Override
            public void onResult(int resultCode) {
                if (isDialogShowing()) {
                    activity.disProDialog();
                    if (resultCode == 1) {
                        // Only a successful result (code 1) for this position grants the doubled
                        // coins. The source is "feedTask" when Config.autoPlay is set, otherwise
                        // "groupTask". The popup then closes; for any other position or code it
                        // stays open.
                        if (pos.equals("AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
                            activity.periodDoubleCoin(Config.autoPlay ? "feedTask" : "groupTask");
                            dismissDialog();
                        }
                    }
                }
            }
        });
        preloadAd(pos);
    }

    private void openInviteWebPage() {
        int eventId = 0;
        switch (this.adPosition) {
            case "AD_POSITION_TASK_REWARD_BANNER":
                eventId = 10020;
                break;
        }
        String inviteTask = l_2.k().v("INVITE_H5_URL", "");
        if (StringUtils.isEmpty(inviteTask)) {
            inviteTask = (String) SpUtils.get(this.activity, "INVITE_H5_URL", "");
            l_2.k().E("INVITE_H5_URL", inviteTask);
        }
        if (!StringUtils.isEmpty(inviteTask)) {
            TasksItem tasksItem = JsonUtils.fromJson(inviteTask, TasksItem.class);
            if (tasksItem != null && !ActivityUtils.handleUrl(this.activity, tasksItem.getRuleUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", tasksItem.getRuleUrl());
                bundle.putString("title", tasksItem.getName());
                bundle.putInt("from", 2);
                bundle.putString("taskid",String.valueOf( tasksItem.getId()));
                ActivityUtils.startActivity(this.activity, WebviewActivity.class, bundle);
            }
        }
        Analytics.logEvent(eventId);

    }

    /**
     * Whichever of the two listener callbacks comes first while a reward is loading clears
     * isLoadingReward. This makes the second one a no-op.
     */
    private void preloadAd(String pos) {
        MultiPriceAdManager2.getInstance().showAd(this.activity, pos, new MultiPriceAdListener() {
            @Override
            public void onAdResult(boolean success) {
                // onAdResult acts the same whatever its success value. It closes the progress
                // dialog 200 ms later and calls j1.F with the try_again_later string.
                if (!isDialogShowing()) return;
                if (isLoadingReward) {
                    isLoadingReward = false;
                    // A fresh main-looper Handler lets this run on the main thread even if the
                    // callback arrives on another thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.disProDialog();
                        }
                    }, 200);
                    j1.F(R.string.try_again_later);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> itemInfo) {
                if (!isDialogShowing()) return;
                if (isLoadingReward) {
                    isLoadingReward = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ad item is fetched at show time, after the 200 ms delay. Passing
                            // a null container means no view of this popup hosts the ad.
                            MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, pos);
                            MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity,pos,null,mpAdItem,new AdCallback2() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                        }
                    }, 200);
                }
            }
        });
    }



    //对话框消失
    public void dismissDialog() {
        if (dialog != null) {
            // Returns without dismissing when the dialog's context is an Activity that is
            // finishing. The dismiss listener does not run then, so the rotation and the EventBus
            // subscription end here.
            if (dialog.getContext() instanceof Activity && ((Activity) dialog.getContext()).isFinishing()) {
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                EventBus.getDefault().unregister(this);
                return;
            }
            // This fires the dismiss listener set in the constructor, which carries out the full
            // cleanup.
            dialog.dismiss();
        }
    }

    /**
     * The asynchronous callbacks use this as their gate. It is false before the dialog exists and
     * after any dismiss.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Runs on the main thread. Any IntegralWallAdShowMsg posted while this instance is registered
     * closes the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntegralWallAdShowMsg event) {
        dismissDialog();
    }

}
