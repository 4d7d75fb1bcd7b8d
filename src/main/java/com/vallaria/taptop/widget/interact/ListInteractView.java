/*
 * Overlays one video with like, share and comment counters and with timed interactive questions
 * (quiz, vote, guess and multi-step detective) that pop up at set playback seconds.
 * initInteractData filters and orders the questions. setProgress, fed with the player's position,
 * animates a bar counting down to the next question and calls showInteract once its second
 * arrives. The single-row MyAdapter draws the answer buttons, and a tap goes through
 * doCommitAnswer to the server; the reply drives the result display, streak sound and the
 * five-second "get more" countdown on moreCornHandler. AnswerCountdown ticks once per second and
 * closes an unanswered question when its time runs out. currentQuestion, interact_index and the
 * inShowInteract, inAnswerCountDown and isPlayFinish flags are shared by all of these;
 * setVideoData, which calls reset, has to run before initInteractData and the progress ticks for
 * the duration limit and the counters to apply.
 */
package com.vallaria.taptop.widget.interact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.l_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.MainThreadHandler;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.UIInteractItem;
import com.vallaria.taptop.model.commit.DetectiveCommitAnswerItem;
import com.vallaria.taptop.model.response.AnswerItem;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CommitInteractionData;
import com.vallaria.taptop.model.response.CommitInteractionResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.InteractionItem;
import com.vallaria.taptop.model.response.InteractionResponseAnsterItem;
import com.vallaria.taptop.model.response.InteractionResponseDetectiveItem;
import com.vallaria.taptop.model.response.MemberInfo;
import com.vallaria.taptop.model.response.OptionItem;
import com.vallaria.taptop.model.response.ProfitInteractionDoubleResponse;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.model.response.VideoInteractionItem2;
import com.vallaria.taptop.model.response.VideoInteractionResponse;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.SoundEffectPlayer;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoInteractionTimestampComparator;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.ad.AdStatusListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.AdCustomView;
import com.vallaria.taptop.widget.NestRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Moves through three visible phases: the progress row counting down to the next question, the
 * question panel with answer buttons and a shrinking time bar, and the result phase with the "get
 * more" countdown. After the result phase it returns to the progress row. The hosting screen
 * drives it by calling setVideoData, initInteractData, setProgress and onPlayCompleted, and hears
 * back through ListInteractListener.
 */
public class ListInteractView extends RelativeLayout {

    /**
     * Only the BaseActivity constructor and setActivity assign this. A view inflated from XML
     * keeps it null until setActivity is called, yet dialogs, toasts, string lookups and every
     * ApiClient request pass it along.
     */
    private BaseActivity activity;
    //通用属性
    private AdCustomView adView;
    /**
     * The video currently bound. reset sets it to null and setVideoData replaces it. Liking, share
     * counting, analytics bundles and the commit request all read it, so a video must be bound
     * while those can fire.
     */
    private VideoItem data;
    /**
     * Pixel size of the square avatar thumbnails loaded into headImg, for both the video owner and
     * a question's member.
     */
    private int dp28 = ScreenUtils.dp(28);

    /**
     * Optional host callback. Every call site checks it for null first, so leaving it unset only
     * drops the notifications.
     */
    private ListInteractListener listInteractListener;

    private RelativeLayout contentRe;
    private TextView hitNumTv;
    private ImageView hitFlag;
    private LinearLayout hitLin;
    private TextView shareNumTv;
    private TextView commentNumTv;
    private ImageView commentFlag;
    private LinearLayout commentLin;
    private SimpleDraweeView headImg;
    private TextView userNameTv;

    private RelativeLayout subTitleRe;
    private View tV1;
    private View countDownProgressView;
    private View answerCountDownProgressView;

    private RelativeLayout progressRe;
    private LinearLayout resultLin;
    private LottieAnimationView resultAniView;
    private LottieAnimationView heartAniView;
    private TextView coinTv;
    private TextView coinInfoTv;
    private LinearLayout resultSubLin;
    private TextView doCloseInteract;
    private RelativeLayout doubleCoin;
    private TextView interactDoShare;
    private TextView questionTv;
    private RelativeLayout interactLin;
    private LinearLayout interactViewShareLin;
    private NestRecyclerView interactRecyclerView;
    private ImageView defaultAdView;
    private ImageView defaultAd;

    private LinearLayout selectionsLin;
    private LinearLayout voteSelectionsLin;
    private LinearLayout qaLin;
    private LinearLayout voteLin;

    /**
     * Questions that survived initInteractData's filters, with unique timestamps, each carrying
     * its prepared sub-items. setProgress walks it on every new second. reset(true) clears it and
     * release sets it to null.
     */
    private ArrayList<VideoInteractionItem2> interactionItems = new ArrayList<>();
    /**
     * Sum of getJoin over every item in the last response, counted before the joined, timing and
     * answer-count filters drop any of them.
     */
    long joinNum = 0; //本集的总互动参与人数

    /**
     * The nearest pending question found on the latest progress tick, whose profit and member
     * avatar the progress row shows.
     */
    private VideoInteractionItem2 currentCountDownQuestion;
    /**
     * The question now on screen. setProgress assigns it just before showInteract, and
     * AnswerCountdown, the adapter, the commit request and the reward-doubling request all read
     * its type, duration and sub-items.
     */
    private VideoInteractionItem2 currentQuestion;//当前回答的问题
    /**
     * The sub-item of currentQuestion at interact_index. For a detective question this moves
     * forward with each tap. Its getShowTime also sets when a guess result appears.
     */
    private InteractionItem currentInteractionItem; //当前回答的问题，侦探题的第x题
    /**
     * Playback second from which the countdown bar to the next question starts filling. It is
     * reset to 0 and moved to the current progress after a question closes or a seek ends, so the
     * bar fills over the remaining gap only.
     */
    private int startCountdownTime = 0;

    /**
     * Length in seconds of the "get more" countdown. initInteractData also adds it to a question's
     * end time, so the next question cannot start while that countdown is still running.
     */
    private int morecoin_countdownnum = 5; //领取更多金币的倒计时时长

    /**
     * True from the first seek callback of a drag until the next normal progress tick. It makes
     * the seek handling run once per drag.
     */
    private boolean inUserSeek; // 是否正在用户拖动进度条的过程中，
    private int videoProgress = 0;  // 视频进度
    /**
     * Last second handled by setProgress. A repeated report of the same second returns early, so
     * per-second work such as the bar animation runs once.
     */
    private int lastVideoProgress = 0;  // 上一个视频进度，去重用
    /**
     * 0 before any result, 1 after a correct answer and 2 after a wrong one.
     * profitInteractionDouble uses it to pick the WIN or LOSE reward config and the toast style.
     */
    private int currentQuestionRight;
    /**
     * Copied from the video in setVideoData. When greater than zero, initInteractData drops
     * questions whose timestamp lies past it.
     */
    private float videoDuration; // 视频总时长
    /**
     * Set by AnswerCountdown ticks and cleared by stopCountdown. onPlayCompleted holds back the
     * finished notification while this is true.
     */
    private boolean inAnswerCountDown; // 是否在倒计时状态
    /**
     * Set by onPlayCompleted and cleared when a later progress tick lies before the video's
     * duration. When it is set, closing a question leads to onAllInteractionsFinished instead of
     * resuming the player.
     */
    private boolean isPlayFinish; //是否播放结束了
    /**
     * Consecutive correct results, including detective all-correct and deferred guess results. A
     * wrong answer resets it to 0, and each increase is passed to SoundEffectPlayer.adjustVolume.
     */
    private int rightNumCount = 0; // 连胜次数
    /**
     * True while the question panel is up. It keeps setProgress from changing the progress row or
     * the countdown bar underneath the panel.
     */
    private boolean inShowInteract; // 是否正在显示互动题

    /**
     * Per-question answer timer, created in initViews. release sets it to null.
     */
    private AnswerCountdown ansterCountDown;

    /**
     * Wall-clock millis of the last answer, or 0 after a skip. setProgress stops the answer
     * countdown once more than 3000 ms have passed since it.
     */
    long answerTime = 0; // 回答的时间点
    long showTime ; // 进入互动的时间

    /**
     * Counts how often an unanswered question's buttons were drawn, including each detective step.
     * showInteractResult sets it back to 0.
     */
    private int allShowedQuestionNum = 0; //已展示的问题数量
    /**
     * Number of correct quiz and vote answers. showInteractResult sets it back to 0.
     */
    private int answerRightNum = 0; //已回答正确的问题数量
    /**
     * Coins granted by the latest commit. It is zeroed when each commit starts, so a failed or
     * empty reply reads as 0. A positive value starts the "get more" countdown and lets
     * showDoubleCoinAndShare offer doubling.
     */
    private long interactProfit = 0; //互动的收益

    private boolean hasClickDoubleCoin; //是否点击翻倍赚金币
    /**
     * Index of the sub-item being answered. showInteract sets it to 0, and each detective tap
     * before the last one advances it; showQuestionInfo and the adapter read the sub-item at this
     * index.
     */
    private int interact_index=0; // 侦探题回答到哪个问题了
    /**
     * Answers gathered across the steps of a detective question. When the last step is tapped they
     * are sent together under "batch". showInteract clears them.
     */
    private ArrayList<DetectiveCommitAnswerItem> detectiveCommitAnswerItems = new ArrayList<>();

    /**
     * Set by release and cleared by setVideoData. Delayed runnables and network callbacks check it
     * so that they do nothing after release.
     */
    private boolean isDestroy = false;

    /**
     * The only constructor that stores the activity, which dialogs, toasts and network calls need.
     */
    public ListInteractView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    /**
     * Used for XML inflation. activity stays null here until setActivity supplies it.
     */
    public ListInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ListInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListInteractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Adds a child that fills contentRe in both directions; -1 is MATCH_PARENT. initAdView uses it
     * for the ad view.
     */
    private void addSubView(View v) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        contentRe.addView(v, lp);
    }

    /**
     * Toggles the like on the local VideoItem first and then sends the request without waiting for
     * it. The counter therefore changes at once, and neither success nor failure alters it
     * afterward. getLiked() == 1 means liked; any other value is treated as not liked.
     */
    private void dealLike() {
        if (data == null) {
            return;
        }
        if (data.getLiked() == 1) {
            //取消点赞
            data.setLiked(0);
            // Unliking never takes the count below 0. A stored count of 0 stays 0.
            if (data.getLike() > 0) {
                data.setLike(data.getLike() - 1);
            } else {
                data.setLike(0);
            }
            dealLikeFloat();
            // The request goes out with the id of the video bound at tap time.
            doCancelLike(data.getId());
        } else {
            data.setLiked(1);
            data.setLike(data.getLike() + 1);
            dealLikeFloat();
            doLike(data.getId());
            //显示动画
            Logger.debug("leftmargin:" + dealLin.getX());

            // Places the heart animation over the like button by setting its right margin from the
            // measured row widths. For example, at 1 px per dp with dealLin 300 px wide and
            // commentLin 60 px wide, the margin is 300 + 16.5 − 52 − 60 − 17.5 = 187.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) heartAniView.getLayoutParams();
            lp.rightMargin = dealLin.getMeasuredWidth() + ScreenUtils.dpFloat(16.5f) -
                    ScreenUtils.dp(52) - commentLin.getMeasuredWidth() - ScreenUtils.dpFloat(17.5f);
            heartAniView.setLayoutParams(lp);

            // The heart animation plays only on Lollipop or newer when MemoryCheck.hasSpareMemory()
            // returns true; otherwise it is just hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MemoryCheckKt.hasSpareMemory()) {
                heartAniView.setVisibility(View.VISIBLE);
                heartAniView.setAlpha(1f);
                // Plays like.json with its images folder at speed 0.5 and hides the heart when it
                // ends. isDestroy is passed to hideView so a late end after release is handled
                // there.
                FrescoImageHelper.playLottieAnimationWithListener(
                        activity,
                        heartAniView, "like.json", "images_like/", 500f / 1000f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                ScreenUtils.hideView(heartAniView, isDestroy);
                            }
                        });
            } else {
                ScreenUtils.hideView(heartAniView, isDestroy);
            }
        }
        // Refreshes the counter and icon for both branches, then lets the host sync the changed
        // VideoItem.
        setLikeNum();
        if (listInteractListener != null) {
            listInteractListener.onLikeChanged(data);
        }
    }

    /**
     * Builds the display string for the like count. Counts above 1000 become thousands with a "k",
     * so 1500 gives formatFloat(1.5) followed by "k". Exactly 1000 stays "1000" because the test
     * is strictly greater.
     */
    private void dealLikeFloat() {
        if (data.getLike() > 1000) {
            float ff = ((float) data.getLike()) / 1000f;
            data.setLikeFloat(NumberFormatUtils.formatFloat(ff) + "k");
        } else {
            data.setLikeFloat(data.getLike() + "");
        }
    }

    /**
     * Ends the answering phase of currentQuestion. true means an answer was committed: answerTime
     * is stamped and the question is marked answered. false means a skip or a timeout: answerTime
     * is cleared and the question is marked jumped. Either flag keeps setProgress from showing it
     * again.
     */
    private void doAfterAnster(boolean timeOrAnster) {
        if (timeOrAnster) {
            answerTime = System.currentTimeMillis();
        } else {
            answerTime = 0;
        }

        if (currentQuestion != null) {
            if (timeOrAnster) {
                currentQuestion.setAnswered_pri(true);
            } else {
                currentQuestion.setJumped_pri(true);
            }
        }

        // Stops the time bar and its pending ticks, so a timeout cannot fire after an answer.
        ansterCountDown.stopCountdown();
        Logger.debug("removeTimer 6");

        // If the video already ended, nothing will resume it, so after 3 seconds the result
        // counters are reset and the host is told that all interactions are done.
        if (isPlayFinish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        showInteractResult();

                        if (listInteractListener != null) {
                            listInteractListener.onAllInteractionsFinished();
                        }
                    }
                }
            }, 3000);
        } else {
            //恢复播放
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
                    }
                }
            }, 50);
        }
    }

    /**
     * Fire-and-forget unlike request. Both callbacks are empty and addParams adds nothing, so the
     * local count already changed by dealLike stays as it is.
     */
    private void doCancelLike(long videoId) {
        ApiClient.cancelLike(
                activity,
                videoId,
                BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure(int statusCode, String message, Object response) {
                    }

                    @Override
                    public HashMap<String, Object> addParams(HashMap<String, Object> map) {
                        return map;
                    }
                });
    }

    /**
     * Shared by the skip button and the answer-time expiry. startCountdownTime moves to the
     * current second, so the bar toward the next question fills over the time that is left. The
     * flags are cleared before doAfterAnster(false) checks isPlayFinish.
     */
    private void doCloseInteract() {
        startCountdownTime = videoProgress;
        inAnswerCountDown = false;
        inShowInteract = false;

        showBottomADs();
        showReviews();

        doAfterAnster(false);
    }

    /**
     * Sends the chosen option for currentQuestion. type is the question type, id the option id
     * (unused for detective, which sends the gathered batch), and index the tapped row, used later
     * to highlight it. The reply turns the close button into a "get more" button and then branches
     * on type and on the server's right flag. data and currentQuestion must both be set when this
     * is called.
     */
    private void doCommitAnswer(int type, long id, int index) {
        DialogUtils.showLoading(activity, R.string.committing);
        // Cleared before the request, so only a successful reply can leave a positive profit.
        interactProfit = 0;
        HttpClient.SignedParamsCallback callback = new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                DialogUtils.dismissLoading();
                if (!isDestroy) {
                    // After any successful reply the button turns red and says get_more. A tap
                    // greys it out, disables it against repeat taps, and asks the ad view for a
                    // reward ad at the extra-profit slot.
                    doCloseInteract.setText(R.string.get_more);
                    doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                    doCloseInteract.setBackgroundResource(R.drawable.bg_corner_ff5a6e_16);
                    doCloseInteract.setEnabled(true);
                    doCloseInteract.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                            doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                            doCloseInteract.setEnabled(false);
                            adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
                        }
                    });

                    // A null reply or null data only goes through doAfterAnster(true), with no
                    // result display.
                    CommitInteractionResponse response = (CommitInteractionResponse) object;
                    if (response != null && response.getData() != null) {
                        CommitInteractionData commitInteractionData = response.getData();
                        interactProfit = commitInteractionData.getProfit();
                        Logger.debug("互动奖励金额：" + interactProfit);
                        // Detective results are judged over all steps together, not by the single
                        // right flag.
                        if (type == 4) { //侦探判断全部是否正确
                            // Runs before any result UI, which stops the time bar and marks the
                            // question answered.
                            doAfterAnster(true);

                            if (interactProfit > 0) {
                                // A step counts as correct when one of its answers is both right
                                // == 1 and choiced == 1. The first match ends the inner loop, so
                                // each step adds at most 1. With 3 steps and 2 matches, the dialog
                                // text is answer_result filled with "2" and "1"; with all 3 it is
                                // detective_all_right and the streak grows.
                                List<InteractionResponseDetectiveItem> list = commitInteractionData.getDetectives();
                                int rightNum = 0;
                                if (list != null && list.size() > 0) {
                                    for (InteractionResponseDetectiveItem item : list) {
                                        if (item.getAnswers() != null && item.getAnswers().size() > 0) {
                                            for (InteractionResponseAnsterItem answerItem : item.getAnswers()) {
                                                if (answerItem.getRight() == 1) {
                                                    if (answerItem.getChoiced() == 1) {
                                                        rightNum++;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    String resultStr = "";
                                    if (rightNum == list.size()) {
                                        resultStr = getResources().getString(R.string.detective_all_right);
                                        rightNumCount++;
                                    } else {
                                        resultStr = activity.getString(R.string.answer_result, rightNum + "", (list.size() - rightNum) + "");
                                    }

                                    // The result dialog stays up for 3 seconds. After that the
                                    // sound is adjusted to the streak and the layout returns to
                                    // the progress row.
                                    final Dialog dialog = new AlertDialog.Builder(getContext()).create();
                                    DialogUtils.showResultDialog(getContext(),
                                            getResources().getString(R.string.detective_answer_result),
                                            resultStr,
                                            dialog);

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isDestroy) {
                                                DialogUtils.dismissDialog(dialog);
                                                SoundEffectPlayer.getInstance().adjustVolume(getContext(), rightNumCount);
                                                showReviews();
                                            }
                                        }
                                    }, 3000);
                                }
                            } else {
                                showReviews();
                            }
                        } else if (commitInteractionData.getRight() == 1) { //正确
                            // A correct answer, or any vote, which the server reports as right.
                            // currentQuestionRight later picks the WIN reward config.
                            currentQuestionRight = 1;
                            if (type == 1) {
                                Logger.debug("问题回答正确");
                                // Marking the question answered first makes showQAData below draw
                                // the result bars instead of new buttons.
                                doAfterAnster(true);

                                rightNumCount++;
                                answerRightNum++;
                                SoundEffectPlayer.getInstance().adjustVolume(getContext(), rightNumCount);
                                // isRight true highlights the tapped row, and rightIndex −1 is not
                                // needed here.
                                adapter.showQAData(type, commitInteractionData.getQas(), index,-1, true);
                                // Disables every drawn row so no second answer can be sent while
                                // the results show.
                                for (View v : selectionViews) {
                                    v.setClickable(false);
                                }
                                if (interactProfit > 0) {
                                    questionTv.setText(activity.getString(R.string.well_done_and_make, currentQuestion.getProfit()));
                                    ToastUtils.showBoxAniOrText(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), 1);

                                    // Restarts the "get more" countdown from 0 with 5 seconds,
                                    // dropping any tick still queued from an earlier run. When it
                                    // finishes it returns to the progress row.
                                    moreCornHandler.removeCallbacksAndMessages(null);
                                    moreCornNum = 0;
                                    morecoin_countdownnum = 5;
                                    moreCornHandler.sendEmptyMessage(1001);
                                } else {
                                    // Without a reward the result phase is skipped and the view
                                    // returns to the progress row at once.
                                    doWhenMoreCornCountdownSuccess();
                                }
                            } else if (type == 2) {
                                answerRightNum++;
                                doAfterAnster(true);
                                // Vote results show the share of picks per option, with the tapped
                                // row marked by index.
                                adapter.showVoteData(type, commitInteractionData.getVotes(), index);

                                if (interactProfit > 0) {
                                    ToastUtils.showBoxAniOrText(activity, "+" + interactProfit + " " + getResources().getString(R.string.coins), 1);
                                    moreCornHandler.removeCallbacksAndMessages(null);
                                    moreCornNum = 0;
                                    morecoin_countdownnum = 5;
                                    moreCornHandler.sendEmptyMessage(1001);
                                } else {
                                    doWhenMoreCornCountdownSuccess();
                                }
                            } else if (type == 3) {
                                Logger.debug("竞猜正确");
                                currentQuestion.setGuessIsRight_pri(true);
                                currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                doAfterAnster(true);
                                showReviews();
                            }

                            // Logged for every correct or vote reply, carrying the coins granted
                            // by this commit.
                            Analytics.logEventBlock(20016,
                                    bundle -> {
                                        bundle.putString("videoid", data.getId() + "");
                                        bundle.putString("questionid", currentQuestion.getId() + "");
                                        bundle.putLong("gold", interactProfit);
                                    });
                        } else { //错误
                            // Wrong: the streak restarts and currentQuestionRight later picks the
                            // LOSE reward config.
                            currentQuestionRight = 2;
                            rightNumCount = 0; //连胜次数归零
                            if (type == 1) {
                                doAfterAnster(true);
                                questionTv.setText(getResources().getString(R.string.wrong_and_pitty));
                                // The close button is greyed and disabled until the "get more"
                                // countdown below finishes.
                                doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                                doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                                doCloseInteract.setEnabled(false);

                                Analytics.logEventBlock(20017,
                                        bundle -> {
                                            bundle.putString("videoid", data.getId() + "");
                                            bundle.putString("questionid", currentQuestion.getId() + "");
                                        });
                                for (View v : selectionViews) {
                                    v.setClickable(false);
                                }
                                // 获取正确选项id的位置
                                int rightIndex = -1;

                                if (commitInteractionData.getQas() != null && commitInteractionData.getQas().size() > 0) {
                                    for (InteractionResponseAnsterItem item : commitInteractionData.getQas()) {
                                        if (item.getRight() == 1) {
                                            for (int i = 0; i < currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().size(); i++) {
                                                if (item.getId() - currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(i).getId() == 0) {
                                                    rightIndex = i;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }

                                // isRight false colours the correct row, and a different colour
                                // marks the tapped row.
                                adapter.showQAData(type, commitInteractionData.getQas(), index, rightIndex,false);

                                doCloseInteract.setBackgroundResource(R.drawable.bg_corner_9b9b9b_16);
                                doCloseInteract.setTextColor(getResources().getColor(R.color.white));
                                doCloseInteract.setEnabled(false);

                                ToastUtils.showBoxAniOrText(activity, getResources().getString(R.string.you_can_do_better), 2);
                                // A wrong quiz answer always runs the 5-second countdown, with or
                                // without profit.
                                moreCornHandler.removeCallbacksAndMessages(null);
                                moreCornNum = 0;
                                morecoin_countdownnum = 5;
                                moreCornHandler.sendEmptyMessage(1001);
                            } else if (type == 3) {
                                doAfterAnster(true);
                                currentQuestion.setGuessIsRight_pri(false);
                                currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                showReviews();
                            }
                        }
                    } else {
                        // Success without usable data only ends the answering phase.
                        doAfterAnster(true);
                    }
                }
            }

            // On failure the loading dialog closes and the message is toasted. doAfterAnster is
            // not called, so the question stays up and its time bar keeps running, which lets the
            // user tap again.
            @Override
            public void onFailure(int statusCode, String message, Object response) {
                DialogUtils.dismissLoading();
                if (!isDestroy) {
                    ToastUtils.showBottomText(getContext(), message);
                }
            }

            // Detective commits send the whole batch of step answers. Every other type sends just
            // the chosen option id.
            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> map) {
                if (type == 4) {
                    map.put("batch", detectiveCommitAnswerItems);
                } else {
                    map.put("optionId", id);
                }
                return map;
            }
        };
        // Question type and interaction id come from currentQuestion, and the video id from data.
        ApiClient.commitInteraction(activity, data.getId(), currentQuestion.getType(), currentQuestion.getInteractionId(),
                CommitInteractionResponse.class, callback);
    }

    /**
     * Fire-and-forget like request, mirroring doCancelLike. The result is not used.
     */
    private void doLike(long videoId) {
        ApiClient.like(
                activity,
                videoId,
                BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(int statusCode, String message, Object o) {
                    }

                    @Override
                    public HashMap<String, Object> addParams(HashMap<String, Object> map) {
                        return map;
                    }
                });
    }

    /**
     * Closes the result phase once the "get more" countdown ends or was skipped. It rebases the
     * countdown bar at the current second, hides all result panels and shows the progress row,
     * then reports completion if playback already ended.
     */
    private void doWhenMoreCornCountdownSuccess() {
        moreCornNum = 0;
        startCountdownTime = videoProgress;
        countDownProgressView.setScaleX(0);
        inShowInteract = false;
        showReviews();
        resultLin.setVisibility(View.GONE);
        resultLinHolder.setVisibility(View.GONE);
        resultSubLin.setVisibility(View.GONE);

        if (isPlayFinish) {
            if (listInteractListener != null) {
                listInteractListener.onAllInteractionsFinished();
            }
        }
    }

    /**
     * Placeholder beside resultLin that is hidden together with it.
     */
    private View resultLinHolder;

    public boolean isInAnswerCountDown() {
        return inAnswerCountDown;
    }

    /**
     * Creates the banner ad view, full screen width and 144 dp tall, for the video-playing slot.
     * It is only made visible once an ad has loaded. The same instance shows reward ads for the
     * extra-profit slot.
     */
    private void initAdView() {
        adView = new AdCustomView(getContext());
        adView.setAdWidth(ScreenUtils.screenWidth());
        adView.setAdHeight(ScreenUtils.dp(144));
        adView.setAdType("AD_POSITION_HOME_VIDEO_PLAYING");
        adView.setAdStatusListener(new AdStatusListener() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdSkipped() {

            }

            // Shows the view only when it is not already visible, to avoid a repeated show
            // animation.
            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() != View.VISIBLE) {
                    ScreenUtils.showView(adView);
                }
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdRewarded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }
        });
        addSubView(adView);
    }

    /**
     * Inflates the layout, binds the views and wires the clicks. The adapter gets one empty
     * UIInteractItem, so the list holds exactly one row. Its convert caches the option containers
     * that showQAData and showVoteData later draw into; until the row has been bound, those
     * containers are null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_interactview, this, true);

        contentRe = (RelativeLayout) this.findViewById(R.id.re);

        hitNumTv = this.findViewById(R.id.hitNumTv);
        hitFlag = this.findViewById(R.id.hitFlag);
        hitLin = (LinearLayout) this.findViewById(R.id.hitLin);
        hitLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealLike();
            }
        });
        shareNumTv = this.findViewById(R.id.shareNumTv);

        commentNumTv = this.findViewById(R.id.commentNumTv);
        commentFlag = this.findViewById(R.id.commentFlag);
        commentLin = (LinearLayout) this.findViewById(R.id.commentLin);
        commentLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onCommentClick();
                }
            }
        });
        headImg = this.findViewById(R.id.headImg);
        userNameTv = this.findViewById(R.id.userNameTv);

        countDownProgressView = (View) this.findViewById(R.id.countDownProgressView);
        // With pivot X at 0 the next-question bar grows from the left edge as its scale goes from
        // 0 to 1.
        countDownProgressView.setPivotX(0);
        answerCountDownProgressView = (View) this.findViewById(R.id.answerCountDownProgressView);
        // With pivot X at the screen width the answer time bar shrinks toward the right edge as
        // its scale falls from 1.
        answerCountDownProgressView.setPivotX(ScreenUtils.screenWidth());
        coinInfoTv = this.findViewById(R.id.coinInfoTv);
        coinTv = this.findViewById(R.id.coinTv);
        interactLin = this.findViewById(R.id.interactLin);
        resultLin = (LinearLayout) this.findViewById(R.id.resultLin);
        progressRe = (RelativeLayout) this.findViewById(R.id.progressRe);
        resultSubLin = (LinearLayout) this.findViewById(R.id.resultSubLin);
        resultLinHolder = (View) this.findViewById(R.id.resultLinHolder);
        questionTv = this.findViewById(R.id.questionTv);
        doCloseInteract = (TextView) this.findViewById(R.id.doCloseInteract);
        doubleCoin = (RelativeLayout) this.findViewById(R.id.doubleCoin);
        doubleCoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a reward ad at the extra-profit slot. The reward itself is granted by
                // profitInteractionDouble, which the host calls.
                adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
            }
        });
        interactDoShare = (TextView) this.findViewById(R.id.interactDoShare);
        interactDoShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onShareClick();
                }
                // Logs a share from the question panel, so currentQuestion is expected to be set
                // while that button is visible.
                Analytics.logEventBlock(20018,
                        bundle -> {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("questionid", currentQuestion.getId() + "");
                        });
            }
        });
        interactRecyclerView = (NestRecyclerView) this.findViewById(R.id.interactRecyclerView);

        resultAniView = (LottieAnimationView) this.findViewById(R.id.resultAniView);
        boRe = (RelativeLayout) this.findViewById(R.id.boRe);
        boRe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onBottomAreaClick();
                }
            }
        });
        heartAniView = (LottieAnimationView) this.findViewById(R.id.heartAniView);
        dealLin = (LinearLayout) this.findViewById(R.id.dealLin);

        interactViewShareLin = this.findViewById(R.id.interactViewShareLin);

        interactViewShareLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInteractListener != null) {
                    listInteractListener.onShareClick();
                }
            }
        });

        subTitleRe = (RelativeLayout) this.findViewById(R.id.subTitleRe);
        tV1 = (View) this.findViewById(R.id.tV1);

        defaultAdView = this.findViewById(R.id.defaultAdView);
        defaultAd = this.findViewById(R.id.defaultAd);

        defaultAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too soon after the previous one.
                if(ClickUtils.isFastClick()) {
                    return;
                }

                // Reads the invite task JSON under INVITE_H5_URL from l_2. If that is empty, the
                // value SpUtils stored under the same key is used and also handed to l_2 through
                // E.
                String strInviteTask = l_2.k().v("INVITE_H5_URL", "");
                if (StringUtils.isEmpty(strInviteTask)) {
                    strInviteTask = (String) SpUtils.get(getContext(), "INVITE_H5_URL", "");
                    l_2.k().E("INVITE_H5_URL", strInviteTask);
                }

                if (!StringUtils.isEmpty(strInviteTask)) {
                    // An empty string or unparseable JSON opens nothing. A parsed task opens
                    // WebviewActivity with its rule url, name, id and from = 2.
                    TasksItem tasksItem = JsonUtils.fromJson(strInviteTask, TasksItem.class);
                    if (tasksItem != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", tasksItem.getRuleUrl());
                        bundle.putString("title", tasksItem.getName());
                        bundle.putInt("from", 2);
                        bundle.putString("taskid", String.valueOf(tasksItem.getId()));
                        ActivityUtils.startActivity(getContext(), WebviewActivity.class, bundle);
                    }
                }
            }
        });

        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        interactRecyclerView.setLayoutManager(linearLayoutManager);
        // Asks the parent not to intercept touches, so the option list keeps its own gestures.
        interactRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        interactRecyclerView.setFocusableInTouchMode(false);
        interactRecyclerView.setAdapter(adapter);

        UIInteractItem uiInteractItem = new UIInteractItem();
        adapter.addData(uiInteractItem);

        initAdView();

        // A Handler, so it runs on the looper of the thread that built this view.
        ansterCountDown = new AnswerCountdown();
    }

    /**
     * Restores the answer time bar to full width. Cancelling only affects a view Animation
     * attached through setAnimation.
     */
    private void resetAnswerCountdownProgress() {
        if (answerCountDownProgressView.getAnimation() != null) {
            answerCountDownProgressView.getAnimation().cancel();
        }
        answerCountDownProgressView.setScaleX(1f);
    }

    /**
     * Hides the next-question bar, empties it and sets its base back to second 0.
     */
    private void resetCountdownProgress() {
        startCountdownTime = 0;
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0);
        countDownProgressView.setVisibility(View.GONE);
    }

    /**
     * Only clears answerTime and the in-question flag of currentQuestion, so a later setProgress
     * tick can treat the question as closed.
     */
    private void showBottomADs() {
        answerTime = 0;

        if (currentQuestion != null) {
            if (currentQuestion.isInquestion_pri()) {
                currentQuestion.setInquestion_pri(false);
            }
        }
    }

    /**
     * Shows the result row. The double-coins button appears only when the last commit earned coins
     * and loadRewardAdError is not set.
     */
    private void showDoubleCoinAndShare() {
        resultSubLin.setVisibility(View.VISIBLE);
        if (interactProfit > 0 && !loadRewardAdError) {
            doubleCoin.setVisibility(View.VISIBLE);
        } else {
            doubleCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Puts currentQuestion on screen; setProgress assigns it right before calling this. The order
     * matters: interact_index goes back to 0 before showQuestionInfo reads it, the batch is
     * cleared, the close button becomes a white "skip" button, and the time bar is restarted.
     */
    private void showInteract() {
        loadInteractAd();
        ScreenUtils.hideView(defaultAdView, isDestroy);
        if (countDownProgressView.getVisibility() == View.VISIBLE) {
            countDownProgressView.setVisibility(View.GONE);
        }
        answerTime = 0;
        inShowInteract = true;
        hasClickDoubleCoin = false;
        adView.setActivity(activity);
        interact_index = 0; // 互动回答问题索引设置为0
        showQuestionInfo();
        detectiveCommitAnswerItems.clear();

        doCloseInteract.setText(R.string.skip);
        doCloseInteract.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
        doCloseInteract.setBackgroundResource(R.drawable.bg_corner_white_16);

        doCloseInteract.setEnabled(true);
        doCloseInteract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCloseInteract();
                Analytics.logEventBlock(20020,
                        bundle -> {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("questionid", currentQuestion.getId() + "");
                        });
            }
        });

        // Stopping before starting removes any pending tick. Otherwise two runnables would be
        // queued and the bar would advance twice per second.
        if (ansterCountDown!=null) {
            ansterCountDown.stopCountdown();
            Logger.debug("removeTimer 4 start");
            ansterCountDown.startCountdown();
        }

        ScreenUtils.showView(interactLin);
        ScreenUtils.hideView(adView, isDestroy);
        if(defaultAd.getVisibility()==View.VISIBLE) {
            ScreenUtils.hideView(defaultAd, isDestroy);
        }
        doubleCoin.setVisibility(View.GONE);
        ScreenUtils.showView(resultSubLin);
        interactRecyclerView.setVisibility(View.VISIBLE);

        // Only questions with stop == 1 pause the player. Others are answered while the video
        // keeps playing.
        if (currentQuestion.getStop() == 1) {
            VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).pause();
        } else {
            Logger.debug("此题不暂停视频");
        }

         showTime = System.currentTimeMillis();

        // Marks the question as up, so setProgress ticks during it do not show it again.
        currentQuestion.setInquestion_pri(true);

        // Choosing the type refreshes the adapter's single row, which draws the option buttons for
        // that type.
        adapter.setType(currentQuestion.getType());

        Analytics.logEventBlock(20015, bundle -> {
            bundle.putString("videoid", data.getId() + "");
            bundle.putString("questionid", currentQuestion.getId() + "");
        });
    }

    /**
     * Only resets the shown and correct counters once all questions are finished.
     */
    private void showInteractResult() {
        allShowedQuestionNum = 0;
        answerRightNum = 0;
    }

    /**
     * Fills the question line for the sub-item at interact_index. It shows the member's portrait,
     * or the default head when the member or portrait is missing. The progress row is hidden while
     * the question text is shown.
     */
    private void showQuestionInfo() {
        if (currentQuestion == null) {
            return;
        }

        currentInteractionItem = currentQuestion.getInteractionItems_pri().get(interact_index);

        if (currentInteractionItem == null) {
            return;
        }
        MemberInfo memberInfo = currentInteractionItem.getMember();
        if (memberInfo != null) {
            if (!StringUtils.isEmpty(memberInfo.getPortrait())) {
                FrescoImageHelper.loadThumbImage(memberInfo.getPortrait(), "", dp28, dp28, headImg);
            } else {
                FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, headImg);
            }
        } else {
            FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, headImg);
        }

        ScreenUtils.showView(questionTv);
        ScreenUtils.hideView(progressRe, isDestroy);

        questionTv.setText(StringUtils.toSafeString(currentInteractionItem.getQuestion()));
    }

    /**
     * Leaves question mode: question text, user name and interaction panel are hidden, and the
     * progress row and default ad image are shown again.
     */
    private void showReviews() {
        ScreenUtils.hideView(questionTv, isDestroy);
        ScreenUtils.hideView(userNameTv, isDestroy);
        ScreenUtils.showView(progressRe);

        ScreenUtils.showView(defaultAdView);

        ScreenUtils.hideView(interactLin, isDestroy);
    }

    /**
     * Counts one more share locally and reformats it the way likes are formatted. For example,
     * 1001 gives formatFloat(1.001) followed by "k". Nothing happens when no video is bound.
     */
    public void addShareNum() {
        if (data != null) {
            data.setShare(data.getShare() + 1);
            if (data.getShare() > 1000) {
                float ff = ((float) data.getShare()) / 1000f;
                data.setShareFloat(NumberFormatUtils.formatFloat(ff) + "k");
            } else {
                data.setShareFloat(data.getShare() + "");
            }
            setShareNum(data.getShareFloat());
        }
    }

    public ImageView getCommentFlag() {
        return commentFlag;
    }

    /**
     * Hides the default ad and also sets its alpha to 0, so a later showView starts from
     * transparent.
     */
    public void hideDefaultAd() {
        defaultAd.clearAnimation();
        defaultAd.setVisibility(GONE);
        defaultAd.setAlpha(0);
    }

    /**
     * Builds the playable question list from the server reply, replacing the previous one. Items
     * are ordered with VideoInteractionTimestampComparator. Items the user already joined, items
     * that overlap the previous kept item, items past the known video length and items without
     * usable answers are dropped, and a timestamp already in the list is dropped too. If nothing
     * is left the progress row is hidden; otherwise the host is told the data is ready.
     */
    public void initInteractData(VideoInteractionResponse videoInteractionResponse) {
        interactionItems.clear();
        // A reply without data only clears the list; the subtitle and progress row are left
        // unchanged.
        if (videoInteractionResponse.getData() != null && videoInteractionResponse.getData().size() > 0) {
            subTitleRe.setVisibility(View.VISIBLE);
            tV1.setVisibility(View.VISIBLE);

            ArrayList<VideoInteractionItem2> list = videoInteractionResponse.getData();
            if (list != null && list.size() > 0) {
                Collections.sort(list, new VideoInteractionTimestampComparator());
            }
            joinNum = 0;
            for (VideoInteractionItem2 item : list) {
                // Participants are counted before the filters, so skipped items still add to
                // joinNum.
                joinNum = joinNum + item.getJoin();
                if (item.getJoined() == 1) {
                    //已回答过的问题，不显示
                    continue;
                }

                boolean canAdd = true;

                //题目起始时间需晚于上一题的结束时间才显示，否则不显示该互动题
                if (interactionItems.size() > 0) {
                    // Stays 0 for a detective item without steps, so any later positive timestamp
                    // passes.
                    int lastEndTime = 0;
                    if (interactionItems.get(interactionItems.size() - 1).getType() == 4) {
                        if (interactionItems.get(interactionItems.size() - 1).getDetective() != null &&
                                interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions() != null
                                && interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size() != 0
                        ) {
                            lastEndTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration() * interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size() + morecoin_countdownnum;
                        }
                    } else {
                        lastEndTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration() + morecoin_countdownnum;
                    }
                    if (item.getTimestamp() - lastEndTime <= 0) {
                        canAdd = false;
                    } else {
                        // The length check applies only once videoDuration is known (> 0), which
                        // requires setVideoData to have run first.
                        if (item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                            canAdd = false;
                        }
                    }
                } else { //第一题
                    if (item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                        canAdd = false;
                    }
                }

                if (!canAdd) {
                    continue;
                }
                // This local list shadows the field of the same name, which is why the field is
                // reached as this.interactionItems below.
                ArrayList<InteractionItem> interactionItems = new ArrayList<>();

                if (item.getType() == 1) {//问答
                    //答案为1到4个时才显示题目
                    if (item.getQa() != null && item.getQa().getAnswers() != null && item.getQa().getAnswers().size() > 0 && item.getQa().getAnswers().size() < 5) {
                        interactionItems.add(item.getQa());
                    }
                } else if (item.getType() == 2) {//投票
                    if (item.getVote() != null && item.getVote().getOptions() != null && item.getVote().getOptions().size() > 0 && item.getVote().getOptions().size() < 5) {
                        interactionItems.add(item.getVote());
                    }
                } else if (item.getType() == 3) {//竞猜
                    if (item.getGuess() != null && item.getGuess().getAnswers() != null && item.getGuess().getAnswers().size() > 0 && item.getGuess().getAnswers().size() < 5) {
                        interactionItems.add(item.getGuess());
                    }
                } else if (item.getType() == 4) {//侦探
                    if (item.getDetective() != null && item.getDetective().getQuestions() != null && item.getDetective().getQuestions().size() > 0 && item.getDetective().getQuestions().size() < 5) {
                        for (int i = 0; i < item.getDetective().getQuestions().size(); i++) {
                            // Detective steps have no member of their own, so each takes the
                            // detective's member for the avatar shown beside it.
                            item.getDetective().getQuestions().get(i).setMember(item.getDetective().getMember());
                        }
                        interactionItems.addAll(item.getDetective().getQuestions());
                    }
                }

                if(interactionItems.size()==0) {
                    continue;

                } else {
                    item.setInteractionItems_pri(interactionItems);
                }
                //加入之前，需要确保没有相同时间点
                boolean isSame = false;
                // When two items share a timestamp, only the first kept one survives.
                if (this.interactionItems.size() > 0) {
                    for (VideoInteractionItem2 interaction : this.interactionItems) {
                        if (item.getTimestamp() - interaction.getTimestamp() == 0) {
                            isSame = true;
                            break;
                        }
                    }
                }
                if (!isSame) {
                    this.interactionItems.add(item);
                }
            }

            if (this.interactionItems.size()>0) {
                // Ordered again after filtering, which setProgress relies on to find the nearest
                // pending question first.
                Collections.sort(this.interactionItems, new VideoInteractionTimestampComparator());
            }

            if (this.interactionItems.size()>0) {
                if (listInteractListener != null) {
                    listInteractListener.onInteractDataLoaded();
                }
            } else {
                progressRe.setVisibility(GONE);
            }
        }
    }

    public boolean isInShowInteract() {
        return inShowInteract;
    }

    public boolean isPauseWork() {
        return pauseWork;
    }

    public void loadInteractAd() {
    }

    /**
     * Records the end of playback. If no question or time bar is active the host is told at once.
     * Otherwise the notification comes later, from doAfterAnster, the answer timeout or the end of
     * the "get more" countdown.
     */
    public void onPlayCompleted() {
        if (isDestroy) {
            return;
        }
        if (!isPlayFinish) {
            isPlayFinish = true;
        }
        if (!inAnswerCountDown && !inShowInteract) {
            if (listInteractListener != null) {
                listInteractListener.onAllInteractionsFinished();
            }
        }
    }

    /**
     * Claims the extra reward for currentQuestion after a reward ad. The request sends the
     * incentive type, question type, video id and interaction id.
     */
    public void profitInteractionDouble() {
        ApiClient.doubleProfit(activity, ProfitInteractionDoubleResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (isDestroy) {
                    return;
                }

                // The toast amount comes from the WIN or LOSE config chosen by
                // currentQuestionRight, not from the reply. With no config, or an empty value, no
                // toast is shown.
                CommonConfigItem commonConfigItem = UserPrefs.getCommonConfig(activity, currentQuestionRight == 1 ? "DICT_INCENTIVE_INTERACTION_WIN" : "DICT_INCENTIVE_INTERACTION_LOSE");
                String valStr = "";
                if (commonConfigItem != null) {
                    valStr = StringUtils.toSafeString(commonConfigItem.getValue());
                    if (!StringUtils.isEmpty(valStr)) {
                        ToastUtils.showBoxAniOrText(activity, activity.getString(R.string.got_extra_coins, valStr), currentQuestionRight);
                    }
                }

                ProfitInteractionDoubleResponse response = (ProfitInteractionDoubleResponse) object;
                if (response != null && response.getData() != null) {
                    if (response.getData().getProfit() > 0) {
                        // Analytics logs the config amount parsed as an int, or the reply's profit
                        // when the config gave no value, together with the ad id when one is
                        // known.
                        final String gold = valStr;
                        Analytics.logEventBlock(20023,
                                bundle -> {
                                    bundle.putString("videoid", data.getId() + "");
                                    if (!StringUtils.isEmpty(MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"))) {
                                        bundle.putString("adid", MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"));
                                    }

                                    if (!StringUtils.isEmpty(gold)) {
                                        bundle.putInt("gold", Integer.parseInt(gold));
                                    } else {
                                        bundle.putInt("gold", (int) response.getData().getProfit());
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Object response) {
                if (!isDestroy) {
                    ToastUtils.showBottomText(activity, message);
                }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> map) {
                map.put("incentive", "interaction"); //奖励类型
                map.put("type", currentQuestion.getType()); //互动类型
                map.put("videoId", data.getId()); //视频id
                map.put("interactionId", currentQuestion.getInteractionId()); //题目id
                return map;
            }
        });
    }

    /**
     * Final teardown. isDestroy is set first so any callback already in flight does nothing. Both
     * handlers are emptied, the time bar is stopped, and the question list, the detective batch,
     * the countdown object and the bound video are set to null.
     */
    public void release() {
        isDestroy = true;

        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);

        if (ansterCountDown != null) {
            ansterCountDown.stopCountdown();
            ansterCountDown = null;
        }
        interactionItems.clear();
        interactionItems = null;
        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;
        currentInteractionItem = null;
        detectiveCommitAnswerItems.clear();
        detectiveCommitAnswerItems = null;
        adapter.getData().clear();
    }

    /**
     * Full reset that also empties the question list.
     */
    public void reset() {
        reset(true);
    }

    /**
     * The ad view needs the activity to show ads, so it is handed over too.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        adView.setActivity(activity);
    }

    public void setCommentNum(String str) {
        if (commentNumTv != null) {
            commentNumTv.setText(StringUtils.toSafeString(str));
        }
    }

    /**
     * Needs data to be set, since it reads the formatted count and the liked flag. The icon is
     * dark when liked == 0 and red otherwise.
     */
    public void setLikeNum() {
        if (hitNumTv != null) {
            hitNumTv.setText(StringUtils.toSafeString(data.getLikeFloat()));
        }
        if (hitFlag != null) {
            if (data.getLiked() == 0) {
                hitFlag.setImageResource(R.mipmap.tab_play_love_dark);
            } else {
                hitFlag.setImageResource(R.mipmap.tab_play_love_red);
            }
        }
    }

    public void setListInteractListener(ListInteractListener listInteractListener) {
        this.listInteractListener = listInteractListener;
    }

    /**
     * While true, AnswerCountdown keeps rescheduling without counting down, so the time bar
     * freezes.
     */
    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    /**
     * Main driver, called with the player position in seconds. inSeek true means the user is
     * dragging: the first such call cancels any open question, marking it jumped, returns to the
     * progress row, and hides the result panels. Later calls in the same drag do nothing. inSeek
     * false means a normal tick, which checks guess results and finds the nearest pending
     * question.
     */
    public void setProgress(int progress, boolean inSeek) {
        if (inSeek) {
            if (!inUserSeek) {
                inUserSeek = true;
                ansterCountDown.stopCountdown();
                Logger.debug("removeTimer 2");
                if (currentQuestion != null) {
                    currentQuestion.setJumped_pri(true);
                    currentQuestion.setInquestion_pri(false);
                }

                // The progress row is restored only when the ad view is hidden, as it is during a
                // question.
                if (adView.getVisibility() == View.GONE) {
                    showReviews();
                }

                if (resultLin.getVisibility() == View.VISIBLE) {
                    resultLin.setVisibility(GONE);
                    resultLinHolder.setVisibility(View.GONE);
                    resultSubLin.setVisibility(GONE);
                }

                coinInfoTv.setText(R.string.slide_show_nextqa);
                // Clears the bar. The first normal tick after the drag sets the new base.
                countDownProgressView.setScaleX(0);
                Analytics.logEventBlock(20010, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                });
            }
        } else {
            videoProgress = progress;

            Logger.debug("进度：" + videoProgress);
            // Ticks repeating the same second are ignored, so each second's work, such as the
            // one-second bar step, runs once.
            if (videoProgress - lastVideoProgress == 0) {
                return;
            }
            lastVideoProgress = videoProgress;

            // The first normal tick after a drag rebases the countdown bar, so it fills from the
            // landing point instead of jumping.
            if (inUserSeek) {
                inUserSeek = false;
                startCountdownTime = progress;
            }

            // Playing again before the end, for example after seeking back, clears the finished
            // flag.
            if (data != null)
                if (videoProgress - data.getDuration() < 0) {
                    isPlayFinish = false;
                }

            Logger.debug("当前播放秒：" + videoProgress);
            if (interactionItems != null && interactionItems.size() > 0) {
                boolean hasShowQuestion = false;
                // Walks the list in order and stops at the first pending question. Guess results
                // for earlier items are checked on the way.
                for (int i = 0; i < interactionItems.size(); i++) {
                    VideoInteractionItem2 interaction = interactionItems.get(i);
                    if (interaction == null) {
                        continue;
                    } else {
                        Logger.debug("弹出竞猜结果的时间： " + interaction.getGuessResultTime_pri());

                        // A guess result dialog appears only on the exact planned second and only
                        // once per item. Since repeated seconds are skipped, a seek that jumps
                        // over that second skips the dialog.
                        if (interaction.getGuessResultTime_pri() != 0) {
                            if ((interaction.getGuessResultTime_pri() - videoProgress) == 0) {
                                Logger.debug("准备弹出 1");
                                if (!interaction.isHasToastGuessResult_pri()) {
                                    Logger.debug("准备弹出 3");
                                    interaction.setHasToastGuessResult_pri(true);
                                    // Shown through the main-thread handler and dismissed after 3
                                    // seconds. A correct guess then extends the streak and adjusts
                                    // the sound.
                                    MainThreadHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Dialog dialog = new AlertDialog.Builder(getContext()).create();

                                            DialogUtils.showResultDialog(getContext(),
                                                    getResources().getString(R.string.guess_answer_result),
                                                    interaction.isGuessIsRight_pri() ? getResources().getString(R.string.guess_result_right) : getResources().getString(R.string.guess_result_wrong),
                                                    dialog);
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isDestroy) {
                                                        DialogUtils.dismissDialog(dialog);
                                                        if (interaction.isGuessIsRight_pri()) {
                                                            rightNumCount++;
                                                            SoundEffectPlayer.getInstance().adjustVolume(getContext(), rightNumCount);
                                                        }
                                                    }
                                                }
                                            }, 3000);
                                        }
                                    });
                                }
                            }
                        }
                        // Answered or skipped items are passed over. A release during the loop
                        // ends it.
                        if (interaction.isJumped_pri() || interaction.isAnswered_pri()) {
                            if (isDestroy) {
                                return;
                            }
                        } else {
                            // Also passed over: items already shown, items without sub-items, and
                            // items whose second is 3 or more behind the playhead. An item at 30
                            // is still pending at 32 and skipped from 33 on, so seeking well past
                            // a question does not show it.
                            if (interaction.isShowed_pri() || interaction.getInteractionItems_pri() == null || interaction.getInteractionItems_pri().size() == 0 || interaction.getTimestamp() - videoProgress <= -3) {
                                if (!inShowInteract) {
                                    progressRe.setAlpha(1.0f);
                                    if (progressRe.getVisibility() == View.GONE) {
                                        progressRe.setVisibility(View.VISIBLE);
                                    }
                                    if (userNameTv.getVisibility() == View.VISIBLE) {
                                        userNameTv.setVisibility(View.GONE);
                                    }
                                }
                                // Ends a time bar still running more than 3 seconds after an
                                // answer.
                                long curTime = System.currentTimeMillis();
                                if (curTime - answerTime > 3000 && answerTime > 0) {
                                    Logger.debug("answerTime: " + answerTime);
                                    answerTime = 0;
                                    if (ansterCountDown != null) {
                                        ansterCountDown.stopCountdown();
                                        Logger.debug("removeTimer 3");
                                    }
                                }
                                continue;
                            }

                            // The first item that is not passed over becomes the target of the
                            // countdown row.
                            currentCountDownQuestion = interaction;
                            if (isDestroy) {
                                return;
                            } else {
                                if (!inShowInteract) {
                                    if (progressRe.getVisibility() == View.GONE) {
                                        progressRe.setAlpha(1.0f);
                                        progressRe.setVisibility(View.VISIBLE);
                                    }
                                    if (userNameTv.getVisibility() == View.VISIBLE) {
                                        userNameTv.setVisibility(View.GONE);
                                    }
                                }
                                if (currentCountDownQuestion != null) {
                                    coinInfoTv.setText(R.string.list_countdown_info);
                                    coinTv.setText(StringUtils.toSafeString(currentCountDownQuestion.getProfit()));
                                    // The avatar comes from the item's first sub-item member, and
                                    // is only changed when that member has a portrait.
                                    InteractionItem mi = currentCountDownQuestion.getInteractionItems_pri().get(0);
                                    if (mi != null) {
                                        MemberInfo memberInfo = mi.getMember();
                                        if (memberInfo != null) {
                                            if (!StringUtils.isEmpty(memberInfo.getPortrait())) {
                                                FrescoImageHelper.loadThumbImage(memberInfo.getPortrait(), "", dp28, dp28, headImg);
                                            }
                                        }
                                    }
                                }
                                hasShowQuestion = true;
                                // While a question is up the countdown bar stays hidden.
                                if (inShowInteract) {
                                    if (countDownProgressView.getVisibility() == View.VISIBLE) {
                                        countDownProgressView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (countDownProgressView.getVisibility() == View.GONE) {
                                        countDownProgressView.setVisibility(View.VISIBLE);
                                    }
                                    // The bar advances one second per tick. With D = timestamp −
                                    // startCountdownTime and r = timestamp − progress, it animates
                                    // from (D − r)/D to (D − r + 1)/D. Example: base 20, item at
                                    // 30, progress 24 gives D 10 and r 6, so it moves from 0.4 to
                                    // 0.5 in one second.
                                    countDownProgressView.setScaleX(0);
                                    int countdownDuration = interaction.getTimestamp() - startCountdownTime;
                                    // The bar is hidden when D is 0, or when D − r + 1 is 0, that
                                    // is one second before the base. Base 20 and progress 19 give
                                    // 10 − 11 + 1 = 0.
                                    if (countdownDuration == 0 || countdownDuration - (interaction.getTimestamp() - videoProgress) + 1 == 0) {
                                        if (countDownProgressView.getVisibility() == View.VISIBLE) {
                                            countDownProgressView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ObjectAnimator oa = ObjectAnimator.ofFloat(countDownProgressView, View.SCALE_X,
                                                ((float) countdownDuration - (interaction.getTimestamp() - videoProgress)) / countdownDuration,
                                                ((float) (countdownDuration - (interaction.getTimestamp() - videoProgress) + 1)) / countdownDuration
                                        ).setDuration(1000);
                                        oa.setInterpolator(new LinearInterpolator());
                                        oa.start();
                                    }
                                }

                                // When the playhead reaches or passes the item's second (up to 2
                                // seconds late), the question is marked shown so it appears only
                                // once, then it becomes currentQuestion and is opened.
                                if (interaction.getTimestamp() - videoProgress <= 0 &&
                                        !interaction.isInquestion_pri() &&
                                        !interaction.isAnswered_pri() &&
                                        !interaction.isJumped_pri() &&
                                        !interaction.isShowed_pri()) {
                                    interaction.setShowed_pri(true); //该题只弹一次
                                    currentQuestion = interaction;
                                    showInteract();
                                }
                                // Only the nearest pending question is handled per tick.
                                break;
                            }
                        }
                    }
                }

                // When no question is pending and none is up, the row shows the all-done text and
                // the bar is cleared.
                if (!hasShowQuestion && !inShowInteract) {
                    progressRe.setAlpha(1.0f);
                    if (progressRe.getVisibility() == View.GONE) {
                        progressRe.setVisibility(View.VISIBLE);
                    }
                    if (userNameTv.getVisibility() == View.VISIBLE) {
                        userNameTv.setVisibility(View.GONE);
                    }
                    coinInfoTv.setText(R.string.finish_all_interactions);
                    resetCountdownProgress();
                }
            }
        }
    }

    public void setShareNum(String fs) {
        if (shareNumTv != null) {
            shareNumTv.setText(StringUtils.toSafeString(fs));
        }
    }

    /**
     * Switches to the translucent dark look. transMode is also read by the adapter whenever it
     * draws rows, so rows drawn before this call keep the light style until redrawn.
     */
    public void setTransMode() {
        transMode = true;
        subTitleRe.setBackgroundResource(R.color.bg_99000000);
        progressRe.setBackgroundResource(R.color.transparent);
        contentRe.setBackgroundResource(R.color.bg_99000000);
        boRe.setBackgroundResource(R.color.bg_cc000000);
        questionTv.setBackgroundResource(R.color.transparent);
        adView.setTransMode();
        userNameTv.setTextColor(getContext().getResources().getColor(R.color.white));
        coinInfoTv.setTextColor(getContext().getResources().getColor(R.color.white));

        questionTv.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Binds a new video and also empties the question list.
     */
    public void setVideoData(VideoItem videoItem) {
        setVideoData(videoItem, false);
    }

    public void showDefaultAd() {
        ScreenUtils.showView(defaultAd);
    }

    /**
     * Returns the view to its initial look and state. Both handlers lose their pending posts, so a
     * queued "get more" tick or delayed resume cannot touch the new video. cleanChargeList false
     * keeps the filtered question list for reuse.
     */
    public void reset(boolean cleanChargeList) {

        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);

        ansterCountDown.stopCountdown();
        Logger.debug("removeTimer 1");

        resetCountdownProgress();
        resetAnswerCountdownProgress();
        // Starts hidden and transparent. setProgress sets alpha back to 1 when it shows the row.
        progressRe.setAlpha(0f);
        progressRe.setVisibility(View.GONE);

        questionTv.setText("");
        questionTv.setVisibility(View.GONE);

        userNameTv.setText("");
        userNameTv.setAlpha(1f);
        userNameTv.setVisibility(View.VISIBLE);

        inShowInteract = false;

        adView.clearAnimation();
        adView.setVisibility(GONE);
        hideDefaultAd();
        interactLin.setVisibility(GONE);
        subTitleRe.setVisibility(View.GONE);
        tV1.setVisibility(View.GONE);

        defaultAdView.clearAnimation();
        // The default ad image is visible again, at full alpha.
        defaultAdView.setVisibility(VISIBLE);
        defaultAdView.setAlpha(1);

        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;
        currentInteractionItem = null;
        interact_index = 0;
        videoProgress = 0;
        lastVideoProgress = 0;
        hasClickDoubleCoin = false;
        resultLin.setVisibility(View.GONE);
        if (resultLin.getAnimation() != null) {
            resultLin.getAnimation().cancel();
        }
        resultLin.setAlpha(1);
        heartAniView.setVisibility(View.GONE);
        if (heartAniView.getAnimation() != null) {
            heartAniView.getAnimation().cancel();
        }
        heartAniView.setAlpha(1);

        if (cleanChargeList) {
            interactionItems.clear();
        }

        // Clears the right/wrong result so the next reward claim does not reuse it.
        currentQuestionRight = 0;
    }

    /**
     * Resets, then binds videoItem. isDestroy is cleared here, so callbacks work again. A null
     * videoItem leaves the view blank. The video's length becomes the limit used by
     * initInteractData.
     */
    public void setVideoData(VideoItem videoItem, boolean cleanChargeList) {
        reset(cleanChargeList);
        data = videoItem;
        adView.setVideoData(data);

        isDestroy = false;

        if (data != null) {
            setLikeNum();
            setShareNum(videoItem.getShareFloat());
            setCommentNum(videoItem.getCommentFloat());

            videoDuration = data.getDuration();

            // Shows the video owner's name and avatar, or an empty name and the default head.
            if (data.getMember() != null) {
                userNameTv.setText(StringUtils.toSafeString(data.getMember().getName()));
                FrescoImageHelper.loadThumbImage(data.getMember().getPortrait(), "", dp28, dp28, headImg);
            } else {
                userNameTv.setText("");
                FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, headImg);
            }
        }
    }

    private MyAdapter adapter;
    private RelativeLayout boRe;

    /**
     * Carries the delayed posts: the 3-second result dismissals and the 50 ms resume. reset and
     * release remove everything queued on it.
     */
    private SafeHandler handler = new SafeHandler();

    /**
     * Rows drawn for the current buttons. A correct or wrong quiz reply disables them.
     */
    private ArrayList<View> selectionViews = new ArrayList<>();
    /**
     * The clickable containers of the current rows.
     */
    private ArrayList<View> selectionSubViews = new ArrayList<>();
    /**
     * Set by setTransMode and read by the adapter to pick translucent backgrounds and white text.
     */
    private boolean transMode = false;
    private boolean loadRewardAdError;

    /**
     * Single-row adapter. convert caches the row's option containers into the outer fields and
     * draws the current question's buttons according to type. The showQAData and showVoteData
     * overloads then redraw those containers directly, without a new bind.
     */
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {
        private int type;

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        /**
         * The notify re-runs convert for the one row, which redraws the buttons for the new type.
         */
        public void setType(int type) {
            this.type = type;
            Logger.debug("互动类型：" + type);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, UIInteractItem item) {
            if (item == null) {
                return;
            }

            selectionsLin = (LinearLayout) helper.getView(R.id.selectionsLin);
            voteSelectionsLin = (LinearLayout) helper.getView(R.id.voteSelectionsLin);
            qaLin = (LinearLayout) helper.getView(R.id.qaLin);
            voteLin = (LinearLayout) helper.getView(R.id.voteLin);

            // 1 问答，4 侦探，3 竞猜，2 投票
            if(type==1 ||
                    type==4 ||
                    type==3) {
                adapter.showQAData(this.type);
            } else {
                if(type==2) {
                    adapter.showVoteData(this.type);
                } else {
                    adapter.showAdd();
                }
            }
        }

        private void showQAData(int type) {
            showQAData(type, null, -1, -1, false);
        }

        private void showVoteData(int type) {
            showVoteData(type, null, -1);
        }

        /**
         * Redraws the answer rows of the current sub-item. Server counts in list are first copied
         * onto the local answers by id. An unanswered question gets clickable buttons; an answered
         * one gets result rows with animated bars. index is the tapped row, rightIndex the correct
         * row, and isRight says whether the tap was correct.
         */
        private void showQAData(int type, ArrayList<InteractionResponseAnsterItem> list, int index, int rightIndex,boolean isRight) {
            qaLin.setVisibility(View.VISIBLE);
            voteLin.setVisibility(View.GONE);
            selectionViews.clear();
            selectionSubViews.clear();
            selectionsLin.removeAllViews();

            if (currentQuestion == null) {
                return;
            }
            final ArrayList<AnswerItem> itemIs = currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers();

            if (itemIs != null && itemIs.size() > 0 && list != null && list.size() > 0) {
                for (AnswerItem item : itemIs) {
                    for (InteractionResponseAnsterItem itemI : list) {
                        if (item.getId() - itemI.getId() == 0) {
                            item.setChoice_pri(itemI.getChoice());
                            item.setChoiced_pri(itemI.getChoiced());
                        }
                    }
                }
            }

            // doCommitAnswer marks the question answered before calling this, so a reply always
            // takes the result branch. Between detective steps the question is not yet answered,
            // so the next step gets fresh buttons.
            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;
                int size = itemIs.size();
                for (int i = 0; i < size; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    RelativeLayout re = view.findViewById(R.id.re1);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    if (transMode) {
                        re.setBackgroundResource(R.drawable.btn_bg_interactview_selection_transmode);
                    } else {
                        re.setBackgroundResource(R.drawable.btn_bg_interactview_selection);
                    }
                    if (i > 0) {
                        // Rows after the first are 4 dp apart.
                        lp.topMargin = dp4;
                    } else {
                        lp.topMargin = 0;
                    }
                    view.setLayoutParams(lp);

                    TextView textView = view.findViewById(R.id.tv);
                    if (transMode) {
                        textView.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }
                    textView.setText(StringUtils.toSafeString(itemIs.get(i).getAnswer()));

                    final int position = i;
                    re.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (currentQuestion == null) {
                                return;
                            }
                            if (currentQuestion.isAnswered_pri()) {
                                return;
                            }
                            // For a detective question, each step before the last restarts the
                            // time bar, records the chosen option, moves to the next step and
                            // redraws. The last step commits the whole batch.
                            if (type == 4) {
                                // 侦探题未到最后一题时，记录答案并显示下一题
                                if (interact_index < currentQuestion.getInteractionItems_pri().size() - 1) {
                                    ansterCountDown.stopCountdown();
                                    Logger.debug("removeTimer 5 start");
                                    ansterCountDown.startCountdown();
                                    DetectiveCommitAnswerItem answerItem = new DetectiveCommitAnswerItem();
                                    answerItem.setQuestionId(currentInteractionItem.getId());
                                    answerItem.setOptionId(currentInteractionItem.getAnswers().get(position).getId());
                                    detectiveCommitAnswerItems.add(answerItem);
                                    interact_index++;
                                    showQuestionInfo();
                                    if (type == 1 || type == 4 || type == 3) {
                                        adapter.showQAData(type);
                                    } else if (type == 2) {
                                        adapter.showVoteData(type);
                                    }
                                } else {
                                    // Drops an entry already stored for this step, such as one
                                    // left by a failed commit, so the batch keeps one entry per
                                    // step. With 3 steps, taps at steps 0 and 1 add two entries
                                    // and the last tap adds the third; a repeat tap after a
                                    // failure removes that third entry (size 3 > 2) before adding
                                    // it again.
                                    if (detectiveCommitAnswerItems.size() > interact_index) {
                                        detectiveCommitAnswerItems.remove(interact_index);
                                    }
                                    DetectiveCommitAnswerItem answerItem = new DetectiveCommitAnswerItem();
                                    answerItem.setQuestionId(currentInteractionItem.getId());
                                    answerItem.setOptionId(currentInteractionItem.getAnswers().get(position).getId());
                                    detectiveCommitAnswerItems.add(answerItem);
                                    Logger.debug("提交答案2");
                                    doCommitAnswer(type, itemIs.get(position).getId(), position);
                                }
                            } else {
                                Logger.debug("提交答案1");
                                doCommitAnswer(type, itemIs.get(position).getId(), position);
                            }
                        }
                    });

                    selectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(re);
                }
            } else {
                int size = itemIs.size();
                for (int i = 0; i < itemIs.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    final RelativeLayout re = view.findViewById(R.id.re1);

                    // The tapped row gets the stronger translucent background in trans mode. In
                    // normal mode all rows are white.
                    if (i == index) {
                        if (transMode) {
                            re.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            re.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            re.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            re.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }

                    AnswerItem item = itemIs.get(i);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        lp.topMargin = dp4;
                    } else {
                        lp.topMargin = 0;
                    }
                    view.setLayoutParams(lp);

                    TextView textView = view.findViewById(R.id.tv);
                    textView.setText(StringUtils.toSafeString(item.getAnswer()));
                    if (transMode) {
                        textView.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        textView.setTextColor(getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }

                    selectionsLin.addView(view);
                }

                // Each bar's length is that option's share of all picks plus 0.02, capped at 1.0,
                // so an option nobody picked still shows a sliver. Counts 3 and 1 give shares 0.75
                // and 0.25, drawn as 0.77 and 0.27.
                int allNum = 0;
                for (AnswerItem item : itemIs) {
                    allNum = (int) (allNum + item.getChoice_pri());
                }
                Logger.debug("allNum:" + allNum);
                for (AnswerItem item : itemIs) {
                    double ratio = Math.round(item.getChoice_pri() * 100L / allNum);
                    ratio = ratio / 100.0;
                    ratio = ratio + 0.02;
                    if (ratio - 1 > 0) {
                        ratio = 1.0;
                    }
                    item.setRatio_pri((float) (ratio));

                    Logger.debug("ratio:" + ratio);

                    int ratio2 = (int) (ratio * 100.0);
                    if (ratio2 > 100) {
                        ratio2 = 100;
                    }
                    item.setRateStr(ratio2 + "%");
                }

                for (View v : selectionSubViews) {
                    v.setOnClickListener(null);
                }

                for (int i = 0; i < selectionsLin.getChildCount(); i++) {
                    final View view = selectionsLin.getChildAt(i);

                    //设置比例
                    TextView rateTv = view.findViewById(R.id.rateTv);
                    // The text beside the bar shows the formatted pick count, not the percentage.
                    rateTv.setText(UserPrefs.formatCount(itemIs.get(i).getChoice_pri()));
                    if (transMode) {
                        rateTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rateTv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    final View aniV = view.findViewById(R.id.aniView);
                    // A full bar is the screen width minus 40 dp. On a 1080 px screen at 3 px per
                    // dp that is 960 px, so a 0.77 bar ends at 739 px.
                    final int rMax = ScreenUtils.screenWidth() - ScreenUtils.dp(40);

                    // After a correct answer the tapped row is highlighted and the rest are grey.
                    // After a wrong one the correct row gets that highlight, the tapped row the
                    // ffacb6 colour, and the rest grey.
                    if (isRight) {
                        if (i == index) {
                            aniV.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                        } else {
                            aniV.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                        }
                    } else if (i == rightIndex) {
                        aniV.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                    } else if (i == index) {
                        aniV.setBackgroundResource(R.drawable.bg_corner_ffacb6_left_20);
                    } else {
                        aniV.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                    }

                    // Grows each bar from 0 to its ratio in 300 ms with deceleration, updating the
                    // width on each frame.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) itemIs.get(i).getRatio_pri());
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = Float.valueOf("" + animation.getAnimatedValue());
                            float vV = rMax * v;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aniV.getLayoutParams();
                            lp.width = (int) vV;
                            aniV.setLayoutParams(lp);
                        }
                    });
                    valueAnimator.setTarget(this);
                    valueAnimator.setDuration(300);
                    valueAnimator.start();

                    aniV.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Vote version of showQAData that uses the sub-item's options. Unanswered votes get
         * buttons with a fast-tap guard, and answered ones get result bars. Here the share is not
         * padded by 0.02, and only the tapped row is highlighted.
         */
        private void showVoteData(int type, ArrayList<InteractionResponseAnsterItem> list, int index) {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.VISIBLE);
            selectionViews.clear();
            selectionSubViews.clear();
            voteSelectionsLin.removeAllViews();

            if (currentQuestion == null) {
                return;
            }
            final ArrayList<OptionItem> itemIs = currentQuestion.getInteractionItems_pri().get(interact_index).getOptions();

            if (itemIs != null && itemIs.size() > 0 && list != null && list.size() > 0) {
                for (OptionItem item : itemIs) {
                    for (InteractionResponseAnsterItem itemI : list) {
                        if (item.getId() - itemI.getId() == 0) {
                            item.setChoice_pri(itemI.getChoice());
                            item.setChoiced_pri(itemI.getChoiced());
                        }
                    }
                }
            }

            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;
                int size = itemIs.size();
                for (int i = 0; i < itemIs.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);

                    RelativeLayout re = view.findViewById(R.id.re1);

                    OptionItem item = itemIs.get(i);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    if (transMode) {
                        re.setBackgroundResource(R.drawable.btn_bg_interactview_selection_transmode);
                    } else {
                        re.setBackgroundResource(R.drawable.btn_bg_interactview_selection);
                    }
                    if (i > 0) {
                        lp.topMargin = dp4;
                    } else {
                        lp.topMargin = 0;
                    }
                    view.setLayoutParams(lp);

                    TextView textView = view.findViewById(R.id.tv);
                    textView.setText(StringUtils.toSafeString(item.getOption()));
                    if (transMode) {
                        textView.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }

                    final int position = i;

                    re.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            doCommitAnswer(type, itemIs.get(position).getId(), position);
                        }
                    });

                    voteSelectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(re);
                }
            } else {
                int size = itemIs.size();
                for (int i = 0; i < itemIs.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview, null);
                    final RelativeLayout re = view.findViewById(R.id.re1);

                    if (i == index) {
                        if (transMode) {
                            re.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            re.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            re.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            re.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }

                    OptionItem item = itemIs.get(i);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        lp.topMargin = dp4;
                    } else {
                        lp.topMargin = 0;
                    }
                    view.setLayoutParams(lp);

                    TextView textView = view.findViewById(R.id.tv);
                    textView.setText(StringUtils.toSafeString(item.getOption()));
                    if (transMode) {
                        textView.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        textView.setTextColor(getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }

                    voteSelectionsLin.addView(view);

                }

                int allNum = 0;
                for (OptionItem item : itemIs) {
                    allNum = (int) (allNum + item.getChoice_pri());
                }
                Logger.debug("allNum:" + allNum);
                // Counts 3 and 1 give bars at 0.75 and 0.25, with no minimum sliver.
                for (OptionItem item : itemIs) {
                    double ratio = Math.round(item.getChoice_pri() * 100L / allNum);
                    ratio = ratio / 100.0;
                    item.setRatio_pri((float) ratio);

                    Logger.debug("ratio:" + ratio);

                    int ratio2 = (int) (ratio * 100.0);
                    if (ratio2 > 100) {
                        ratio2 = 100;
                    }
                    item.setRateStr(ratio2 + "%");
                }

                for (View v : selectionSubViews) {
                    v.setOnClickListener(null);
                }

                for (int i = 0; i < voteSelectionsLin.getChildCount(); i++) {
                    final View view = voteSelectionsLin.getChildAt(i);

                    //设置比例
                    TextView rateTv = view.findViewById(R.id.rateTv);
                    rateTv.setText(UserPrefs.formatCount(itemIs.get(i).getChoice_pri()));
                    if (transMode) {
                        rateTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rateTv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    final View aniV = view.findViewById(R.id.aniView);
                    final int rMax = ScreenUtils.screenWidth() - ScreenUtils.dp(40);

                    if(i==index) {
                        aniV.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                    } else {
                        aniV.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                    }

                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) itemIs.get(i).getRatio_pri());
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = Float.valueOf("" + animation.getAnimatedValue());
                            float vV = rMax * v;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aniV.getLayoutParams();
                            lp.width = (int) vV;
                            aniV.setLayoutParams(lp);
                        }
                    });
                    valueAnimator.setTarget(this);
                    valueAnimator.setDuration(300);
                    valueAnimator.start();

                    aniV.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Hides both layouts for types without options.
         */
        private void showAdd() {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.GONE);

        }
    }

    private final int ANIMATION_TIME = 300;

    /**
     * Seconds counted so far in the "get more" countdown. doCommitAnswer and
     * doWhenMoreCornCountdownSuccess set it back to 0.
     */
    int moreCornNum = 0;

    /**
     * Message 1001 is one tick per second. The label shows the seconds left, and when the count
     * reaches morecoin_countdownnum the result phase closes. With 5 the label reads (5), (4), (3),
     * (2), (1), (0), and the close runs on the (0) tick, about 5 seconds after the start.
     */
    SafeHandler moreCornHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                doCloseInteract.setText(getResources().getString(R.string.get_more) + " (" + (morecoin_countdownnum - moreCornNum) + ")");
                if (moreCornNum == morecoin_countdownnum) {
                    doWhenMoreCornCountdownSuccess();
                } else {
                    moreCornNum++;
                    moreCornHandler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
            return false;
        }
    });

    /**
     * Hooks for the hosting screen. Every call from this view checks for null first.
     */
    public interface ListInteractListener {
        void onTitleChanged(String title);

        void onShareClick();

        void onCommentClick();

        void onLikeChanged(VideoItem like);

        void onAllInteractionsFinished();

        void onBottomAreaClick();

        void onInteractDataLoaded();
    }

    private int dp1 = ScreenUtils.dp(1);
    /**
     * Top margin between answer rows.
     */
    private int dp4 = ScreenUtils.dp(4);
    private int dp6 = ScreenUtils.dp(6);
    private int dp8 = ScreenUtils.dp(8);
    private int dp10 = ScreenUtils.dp(10);
    private int dp16 = ScreenUtils.dp(16);
    private int dp18 = ScreenUtils.dp(18);
    private int dp24 = ScreenUtils.dp(24);
    private int dp48 = ScreenUtils.dp(48);

    /**
     * Row holding the like and comment buttons. Its width places the heart animation.
     */
    private LinearLayout dealLin;

    /**
     * Answer time limit for currentQuestion, run as a Runnable on this Handler. It starts one
     * second after startCountdown and shrinks the bar one step per second. When time runs out it
     * closes the question as skipped.
     */
    class AnswerCountdown extends Handler implements Runnable {

        public static final int DEFAULT_DURATION_SECONDS = 10;
        public static final int TICK_MS = 1000;

        private int elapsedTime = 0;

        public AnswerCountdown() {
        }

        /**
         * Hides and restores the bar and removes any queued tick. It returns whether any tick ran
         * since the last start; elapsedTime is not reset here.
         */
        public boolean stopCountdown() {
            resetAnswerCountdownProgress();
            answerCountDownProgressView.setVisibility(View.GONE);
            removeCallbacks(this);
            inAnswerCountDown = false;


            return elapsedTime != 0;
        }

        /**
         * Uses the question's duration, or 10 seconds when that is 0 or less. It requires
         * currentQuestion to be set, shows a full bar if the bar was hidden, and queues the first
         * tick one second later.
         */
        public void startCountdown() {
            elapsedTime = 0;
            int duration = DEFAULT_DURATION_SECONDS;
            if (currentQuestion.getDuration() > 0) {
                duration = currentQuestion.getDuration();
            }
            if(answerCountDownProgressView.getVisibility()==View.GONE) {
                resetAnswerCountdownProgress();
                answerCountDownProgressView.setVisibility(View.VISIBLE);
            }
            postAtTime(this, SystemClock.uptimeMillis() + TICK_MS);
        }

        @Override
        public void run() {
            // end is the duration minus 1, and ticks run while elapsedTime < end. For 10 seconds,
            // ticks 1 to 9 shrink the bar from 9/9 to 0/9, and the run at about 10 seconds times
            // out.
            int end = (currentQuestion.getDuration() > 0 ? currentQuestion.getDuration() : 10);
            end--;
            if (elapsedTime < end) {
                inAnswerCountDown = true;
                // While paused the tick is reposted without counting, so the remaining time is
                // kept.
                if (pauseWork) {
                    postAtTime(this, SystemClock.uptimeMillis() + TICK_MS);
                } else {
                    answerCountDownProgressView.setScaleX(1);
                    elapsedTime++;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(answerCountDownProgressView, View.SCALE_X,
                            ((float) (end - elapsedTime + 1)) / end,
                            ((float) (end - elapsedTime)) / end
                    ).setDuration(1000);
                    oa.setInterpolator(new LinearInterpolator());
                    oa.start();
                    postAtTime(this, SystemClock.uptimeMillis() + TICK_MS);
                }
            } else {
                Logger.debug("倒计时结束");
                resetAnswerCountdownProgress();
                answerCountDownProgressView.setVisibility(View.GONE);
                // A timeout closes the question as skipped. If playback already ended, the host is
                // also told here.
                doCloseInteract();
                if (isPlayFinish) {
                    if (listInteractListener != null) {
                        listInteractListener.onAllInteractionsFinished();
                    }
                }
            }
        }
    }

    /**
     * Set by the host through setPauseWork and read by AnswerCountdown on each tick.
     */
    private boolean pauseWork = false;
}
