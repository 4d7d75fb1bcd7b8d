/*
 * Overlays timed interactive questions on a playing video and handles answering them. The host
 * calls setVideoData, then initInteractData, which keeps a timestamp-sorted, spaced-out list in
 * which only type-1 items with one to four answers survive. The host then calls setProgress on
 * each position change. setProgress fills a countdown bar toward the next unshown item, and calls
 * showInteract when that item's timestamp is reached. showInteract starts AnswerCountDownTimer and
 * makes MyAdapter render the options. A tap commits through doCommitAnswer, which shows the
 * outcome, runs the close countdown in moreCornHandler and finally asks the listener to resume the
 * video. The shared flags inShowInteract, inAnswerCountDown, isPlayFinish and isDestroy decide
 * whether onInteractionsFinished is sent now or later, and whether delayed callbacks still run.
 */
package com.vallaria.taptop.widget.interact;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.MainThreadHandler;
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
import com.vallaria.taptop.ui.tools.SoundEffectPlayer;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoInteractionTimestampComparator;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.utils.ad.AdStatusListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.AdCustomView;
import com.vallaria.taptop.widget.NestRecyclerView;
import com.vallaria.taptop.widget.ScrollLinearLayoutManager;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A relative layout that owns the question overlay, the ad view and the countdown bar. A host must
 * supply an InteractListener, because resuming playback and reporting that interactions are
 * finished both go only through that listener.
 */
public class DetailInteractView extends RelativeLayout {

    /**
     * Duration in milliseconds of each vote-result bar animation in showVoteData.
     */
    private final int ANIMATION_TIME = 300;
    private AdCustomView adView;
    private RelativeLayout contentRe;
    private ImageView defaultAdView;
    private ImageView defaultAd;
    private RelativeLayout interactLin;
    private TextView questionTv;
    private LinearLayout resultLin;
    /**
     * Questions that can still appear for the current video, sorted by timestamp and scanned in
     * order by setProgress. release sets this list to null.
     */
    private ArrayList<VideoInteractionItem2> interactionItems = new ArrayList<>();
    /**
     * Sum of getJoin over every item in the last response, including items skipped because the
     * user already joined them.
     */
    long joinNum = 0;
    private VideoItem data;
    private NestRecyclerView interactRecyclerView;
    private InteractListener listInteractListener;
    /**
     * Progress value from which the countdown bar toward the next question is measured. It is
     * moved to the current progress after a close, a finished result or a seek, so the bar refills
     * from that point.
     */
    private int startCountdownTime = 0;
    /**
     * Length of the post-answer close countdown driven by moreCornHandler. initInteractData also
     * adds it as padding when spacing questions apart.
     */
    private int morecoin_countdownnum = 10;
    private View countDownProgressView;
    /**
     * Set by the first interrupted setProgress call and cleared by the next normal one, so a drag
     * that reports many interruptions is handled only once.
     */
    private boolean inUserSeek = false;
    /**
     * lastVideoProgress lets setProgress ignore repeated calls with an unchanged position, so each
     * per-position step runs only once per value.
     */
    private int videoProgress = 0;
    private int lastVideoProgress = 0;
    /**
     * True only while AnswerCountDownTimer is counting. onPlayCompleted waits while it is set and
     * leaves the finish report to the countdown's own end.
     */
    private boolean inAnswerCountDown = false;
    /**
     * Set by onPlayCompleted and cleared again by setProgress whenever the position is before the
     * video's duration. After an answer, this decides between a delayed result step and resuming
     * playback.
     */
    private boolean isPlayFinish = false;
    /**
     * Streak of right answers passed to SoundEffectPlayer.adjustVolume. A wrong quiz or guess
     * answer resets it to 0.
     */
    private int rightNumCount = 0;
    private boolean loadRewardAdError;
    /**
     * currentQuestion is the item on screen. currentCountDownQuestion is the item the countdown
     * bar is filling toward, and it can be set before that item is shown.
     */
    private VideoInteractionItem2 currentQuestion, currentCountDownQuestion;
    private boolean inShowInteract = false;
    private AppCompatActivity activity;
    /**
     * answerTime holds the wall-clock time of an in-time answer, or 0. setProgress stops the
     * answer timer once more than 3000 ms have passed since then.
     */
    long answerTime = 0, showTime;
    /**
     * Per-session counters: questions rendered unanswered and right answers. showInteractResult
     * sets both back to 0.
     */
    private int allShowedQuestionNum = 0, answerRightNum = 0;
    private MyAdapter adapter;
    /**
     * Coins granted by the last commit. It is zeroed before each request, so a failed or empty
     * response shows no old value.
     */
    private long interactProfit = 0;
    private boolean hasClickDoubleCoin = false;
    private InteractionItem currentInteractionItem;
    /**
     * Position inside currentQuestion.getInteractionItems_pri() for multi-question detective
     * items. showInteract resets it to 0.
     */
    private int interact_index = 0;
    /**
     * Choices collected across a detective item's sub-questions. They are sent together as "batch"
     * when the last one is answered.
     */
    private ArrayList<DetectiveCommitAnswerItem> detectiveCommitAnswerItems = new ArrayList<>();
    private boolean isDestroy = false;
    /**
     * While true, the answer countdown keeps rescheduling itself without counting down, so the
     * time left is frozen.
     */
    private boolean pauseWork = false;
    private boolean transMode = false;
    /**
     * Runs the delayed result and dialog steps. reset and release clear it, and each posted step
     * also checks isDestroy.
     */
    private SafeHandler handler = new SafeHandler();
    /**
     * A question is shown, and playback resumed after an answer, only while the panel is EXPANDED.
     */
    private SlidingUpPanelLayout.PanelState slideState = SlidingUpPanelLayout.PanelState.EXPANDED;

    /**
     * selectionViews holds the inflated option rows. selectionSubViews holds their clickable inner
     * layouts. Both are rebuilt on every render.
     */
    private ArrayList<View> selectionViews = new ArrayList<>();
    private ArrayList<View> selectionSubViews = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance: 0 means no result yet, 1 means right and 2
     * means wrong. profitInteractionDouble uses it to pick the win or lose reward config.
     */
    public static int currentQuestionRight;
    private QMUIRoundButton tv_answer;
    private TextView tv_coin_num;
    private AppCompatButton btn_get_more;
    /**
     * These containers live in the adapter's single row. They stay null until MyAdapter.convert
     * binds that row.
     */
    private LinearLayout selectionsLin, voteSelectionsLin, qaLin, voteLin;
    private AnswerCountDownTimer ansterCountDown;
    private QMUIRoundButton doCloseInteract;
    private AppCompatButton interactDoShare;

    /**
     * Pixel sizes computed once when the view is built. Only dp12 is used, as the gap between
     * option rows.
     */
    private int dp1 = ScreenUtils.dp(1);
    private int dp6 = ScreenUtils.dp(6);
    private int dp8 = ScreenUtils.dp(8);
    private int dp12 = ScreenUtils.dp(12);
    private int dp16 = ScreenUtils.dp(16);
    private int dp18 = ScreenUtils.dp(18);
    private int dp24 = ScreenUtils.dp(24);
    private int dp48 = ScreenUtils.dp(48);

    /**
     * Set by setVideoData. initInteractData drops questions whose timestamp is past it, so
     * setVideoData must run first. A value of 0 disables that check.
     */
    private float videoDuration;

    /**
     * The only constructor that stores the activity. With the other constructors, setActivity must
     * be called before any commit, ad or toast code that uses it.
     */
    public DetailInteractView(AppCompatActivity context) {
        super(context);
        this.activity = context;
        initViews();
    }

    public DetailInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailInteractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Adds a child that fills contentRe. The ad view is attached this way.
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentRe.addView(view, params);
    }

    /**
     * Ends the current question. inTime true marks it answered and records answerTime; false marks
     * it jumped and clears answerTime. The answer timer is stopped. Then, if the video has
     * finished, showInteractResult runs after 3000 ms. Otherwise, after 50 ms the player is
     * restarted, but only when the panel is expanded, the player is attached to a parent and it is
     * not already playing. The list player is restarted in either case.
     */
    private void doAfterAnster(boolean inTime) {
        if (inTime) {
            answerTime = System.currentTimeMillis();
        } else {
            answerTime = 0;
        }
        if (currentQuestion != null) {
            if (inTime) {
                currentQuestion.setAnswered_pri(true);
            } else {
                currentQuestion.setJumped_pri(true);
            }
        }
        ansterCountDown.stop();
        Logger.debug("removeTimer 6");
        if (isPlayFinish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        showInteractResult();
                    }
                }
            }, (long) 3000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy) {
                        if (slideState == SlidingUpPanelLayout.PanelState.EXPANDED && VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null && VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).getParent() != null && !VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).isPlaying()) {
                            VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
                        }
                        VideoPlayerManager.getInstance().startListPlayer();
                    }
                }
            }, 50);
        }
    }

    /**
     * Stops the answer timer, sends the choice (or the detective batch) and branches on the
     * response. Type 4 shows a right-count dialog. Types 1 and 2 show marks, coins and the close
     * countdown. Type 3 stores when the guess result should pop up. questionIndex is the tapped
     * option's row index and is used for highlighting and for the answer text.
     */
    private void doCommitAnswer(final int interact_type, long answerId, final int questionIndex) {
        ansterCountDown.stop();
        interactProfit = 0;
        ApiClient.commitAnswer(
                activity,
                data.getId(),
                currentQuestion.getType(),
                currentQuestion.getInteractionId(),
                CommitInteractionResponse.class,
                new HttpClient.SignedParamsCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (isDestroy) {
                            return;
                        }
                        CommitInteractionResponse commitInteractionResponse = (CommitInteractionResponse) o;
                        // A response without data still ends the question through
                        // doAfterAnster(true) in the else branch, but it shows no result.
                        if (commitInteractionResponse != null && commitInteractionResponse.getData() != null) {
                            CommitInteractionData commitInteractionData = commitInteractionResponse.getData();
                            interactProfit = commitInteractionData.getProfit();
                            Logger.debug("互动奖励金额：" + interactProfit);
                            // Detective branch: the question is closed first, and the summary
                            // dialog only appears when coins were granted.
                            if (interact_type == 4) {
                                doAfterAnster(true);

                                if (interactProfit > 0) {
                                    ArrayList<InteractionResponseDetectiveItem> detectives = commitInteractionData.getDetectives();
                                    if (detectives != null && detectives.size() > 0) {
                                        // Counts a sub-question as right when any of its answers
                                        // is both right and chosen; the break counts each
                                        // sub-question at most once. Example: 3 sub-questions with
                                        // 2 matched give rightNum 2, and the message gets "2" and
                                        // "1".
                                        int rightNum = 0;
                                        for (int i = 0; i < detectives.size(); i++) {
                                            InteractionResponseDetectiveItem qaData = detectives.get(i);
                                            ArrayList<InteractionResponseAnsterItem> qas = qaData.getAnswers();
                                            if (qas != null && qas.size() > 0) {
                                                for (int j = 0; j < qas.size(); j++) {
                                                    InteractionResponseAnsterItem ansterItem = qas.get(j);
                                                    if (ansterItem.getRight() == 1 && ansterItem.getChoiced() == 1) {
                                                        rightNum++;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        String resultTxt = "";

                                        // Only a full score raises the streak. A partial score
                                        // leaves rightNumCount unchanged here.
                                        if (rightNum == detectives.size()) {
                                            resultTxt = getResources().getString(R.string.detective_all_right);
                                            rightNumCount++;
                                        } else {
                                            resultTxt = activity.getString(R.string.answer_result, rightNum + "", (detectives.size() - rightNum) + "");
                                        }

                                        // The dialog is created here so the delayed runnable below
                                        // can dismiss this exact instance.
                                        final Dialog dialog = new AlertDialog.Builder(getContext()).create();

                                        DialogUtils.showDialog(getContext(),
                                                getResources().getString(R.string.detective_answer_result),
                                                resultTxt,
                                                dialog);

                                        // After 3000 ms the summary closes, the volume follows the
                                        // streak and playback is resumed.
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
                                    // With no coins, playback resumes at once without any summary
                                    // dialog.
                                    showReviews();
                                }
                            } else {
                                // Event 60019 reports the choice and the coins. "end" is "1" for
                                // right and "2" otherwise.
                                Analytics.logEventBlock(60019, bundle -> {
                                    bundle.putString("videoid", data.getId() + "");
                                    bundle.putString("questionid", currentQuestion.getId() + "");
                                    bundle.putString("answerid", answerId + "");
                                    bundle.putLong("gold", interactProfit);
                                    bundle.putString("end", commitInteractionData.getRight() == 1 ? "1" : "2");
                                });

                                // Right answer: currentQuestionRight becomes 1, then each type
                                // goes down its own path.
                                if (commitInteractionData.getRight() == 1) {
                                    currentQuestionRight = 1;
                                    if (interact_type == 1) {
                                        Logger.debug("问题回答正确");
                                        doAfterAnster(true);
                                        rightNumCount++;

                                        answerRightNum++;
                                        SoundEffectPlayer.getInstance().adjustVolume(getContext(), rightNumCount);
                                        // A correctIndex of -1 and isRight true make showQAData
                                        // draw the answered layout with the tapped row
                                        // highlighted.
                                        adapter.showQAData(interact_type, commitInteractionData.getQas(), questionIndex, -1, true);

                                        // Makes every option row unclickable, so a second tap
                                        // during the result delay is ignored.
                                        for (View view : selectionViews) {
                                            view.setClickable(false);
                                        }

                                        if (interactProfit > 0) {
                                            ToastUtils.showBoxAniOrText(activity, "+" + (interactProfit + " " + getResources().getString(R.string.coins)), 1);

                                            // After 3000 ms the result panel shows the tapped
                                            // answer and the coins, and then the close countdown
                                            // starts.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isDestroy) {
                                                        return;
                                                    }
                                                    if (currentQuestion != null && currentQuestion.getInteractionItems_pri() != null) {
                                                        // Reads the tapped option's text through
                                                        // interact_index and questionIndex from the current
                                                        // question.
                                                        tv_answer.setText(StringUtils.nullToEmpty(currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(questionIndex).getAnswer()));
                                                        tv_coin_num.setText(String.format(getResources().getString(R.string.you_won_numbers_coins), interactProfit + ""));
                                                        // 答对正常显示
                                                        tv_coin_num.setSelected(false);
                                                        btn_get_more.setVisibility(View.GONE);

                                                        ScreenUtils.showView(resultLin);
                                                        ScreenUtils.showView(interactDoShare);

                                                        // Restarts the close countdown from scratch: pending
                                                        // ticks are dropped, the counter goes to 0, the
                                                        // length to 10, and the first tick is sent at once.
                                                        moreCornHandler.removeCallbacksAndMessages(null);
                                                        moreCornNum = 0;
                                                        morecoin_countdownnum = 10;
                                                        moreCornHandler.sendEmptyMessage(1001);
                                                    }
                                                }
                                            }, (long) 3000);
                                        } else {
                                            // With no coins there is no result panel or countdown;
                                            // the question is finished straight away.
                                            doWhenMoreCornCountdownSuccess();
                                        }
                                    } else if (interact_type == 2) {
                                        // Vote branch: every vote counts as right. The bars are
                                        // drawn from the server's vote counts, and with coins the
                                        // close countdown starts at once.
                                        answerRightNum++;
                                        doAfterAnster(true);
                                        adapter.showVoteData(interact_type, commitInteractionData.getVotes(), questionIndex);
                                        if (interactProfit > 0) {
                                            ToastUtils.showBoxAniOrText(activity, "+" + (interactProfit + " " + getResources().getString(R.string.coins)), 1);

                                            moreCornHandler.removeCallbacksAndMessages(null);
                                            moreCornNum = 0;
                                            morecoin_countdownnum = 10;
                                            moreCornHandler.sendEmptyMessage(1001);
                                        } else {
                                            doWhenMoreCornCountdownSuccess();
                                        }

                                    } else if (interact_type == 3) {
                                        // Guess branch: the result is only stored here.
                                        // setProgress shows it when playback reaches timestamp
                                        // plus the item's show time.
                                        Logger.debug("竞猜正确");
                                        currentQuestion.setGuessIsRight_pri(true);
                                        currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                        doAfterAnster(true);
                                        showReviews();
                                    }
                                } else {
                                    // Wrong answer: currentQuestionRight becomes 2 and the streak
                                    // drops to 0.
                                    currentQuestionRight = 2;
                                    rightNumCount = 0;
                                    if (interact_type == 1) {
                                        doAfterAnster(true);

                                        if (selectionViews != null && selectionViews.size() > 0){
                                            for (View view : selectionViews) {
                                                view.setClickable(false);
                                            }
                                        }

                                        // Finds the row whose option id equals the id the server
                                        // marks as right. It stays -1 when nothing matches.
                                        int correctIndex = -1;
                                        if (currentQuestion != null && commitInteractionData.getQas() != null && commitInteractionData.getQas().size() > 0) {
                                            for (InteractionResponseAnsterItem response : commitInteractionData.getQas()) {
                                                if (response.getRight() == 1) {
                                                    for (int i = 0; i < currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().size(); i++) {
                                                        if (response.getId() - currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(i).getId() == 0) {
                                                            correctIndex = i;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        final int finalCorrectIndex = correctIndex;
                                        adapter.showQAData(interact_type, commitInteractionData.getQas(), questionIndex, correctIndex, false);
                                        if (interactProfit > 0) {
                                            ToastUtils.showBoxAniOrText(activity, "+" + (interactProfit + " " + getResources().getString(R.string.coins)), 1);
                                        } else {
                                            ToastUtils.showBoxAniOrText(activity, getResources().getString(R.string.you_can_do_better), 2);
                                        }

                                        // After 3000 ms the panel shows the correct answer text in
                                        // the greyed state, then the close countdown starts. With
                                        // correctIndex -1 the list lookup throws, and the catch
                                        // leaves the text empty.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (currentQuestion == null) {
                                                    tv_answer.setText("");
                                                } else {
                                                    try {
                                                        tv_answer.setText(StringUtils.nullToEmpty(currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers().get(finalCorrectIndex).getAnswer()));
                                                    } catch (Exception e) {
                                                        tv_answer.setText("");
                                                    }
                                                }
                                                tv_coin_num.setText(R.string.sorry_you_lose);
                                                // 答错灰色显示
                                                tv_coin_num.setSelected(true);
                                                btn_get_more.setVisibility(View.GONE);
                                                ScreenUtils.showView(resultLin);
                                                ScreenUtils.showView(interactDoShare);

                                                moreCornHandler.removeCallbacksAndMessages(null);
                                                moreCornNum = 0;
                                                morecoin_countdownnum = 10;
                                                moreCornHandler.sendEmptyMessage(1001);
                                            }
                                        }, (long) 3000);
                                    } else if (interact_type == 3) {
                                        doAfterAnster(true);
                                        if (currentQuestion != null) {
                                            currentQuestion.setGuessIsRight_pri(false);
                                            currentQuestion.setGuessResultTime_pri(currentQuestion.getTimestamp() + currentInteractionItem.getShowTime());
                                        }
                                        showReviews();
                                    }
                                }
                            }
                        } else {
                            // A success with no usable data still closes the question, with no
                            // coins or marks shown.
                            doAfterAnster(true);
                        }
                        // Runs after every handled success. getContext() must be a BaseActivity,
                        // or the cast throws.
                        TaskManager.instance.startTask(6, (BaseActivity) getContext(), null);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Object cause) {
                        // Resumes playback before the isDestroy check. The close, the finish
                        // report and the toast are skipped after release.
                        showReviews();
                        if (isDestroy) {
                            return;
                        }
                        // Failure closes the question as jumped and, once the video has finished,
                        // reports the interactions as finished, before showing the server message.
                        doCloseInteract();
                        if (isPlayFinish && listInteractListener != null) {
                            listInteractListener.onInteractionsFinished();
                        }
                        ToastUtils.showBottomText(getContext(), message);
                    }

                    @Override
                    public HashMap<String, Object> addParams(HashMap params) {
                        // Detective items send all collected choices as "batch". Every other type
                        // sends the single tapped option id as "optionId".
                        if (interact_type == 4) {
                            params.put("batch", detectiveCommitAnswerItems);
                        } else {
                            params.put("optionId", answerId);
                        }
                        return params;
                    }
                });
    }

    /**
     * Ticks counted by moreCornHandler since the close countdown started.
     */
    int moreCornNum = 0;
    /**
     * Close-countdown ticker. Each 1001 message shows morecoin_countdownnum minus the ticks as the
     * time left, then schedules the next tick 1000 ms later. With 10, the labels run from 10 down
     * to 0, and the tick where the counter reaches 11 (about 11 s after the first) calls
     * doWhenMoreCornCountdownSuccess.
     */
    SafeHandler moreCornHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The end test is "one past the length", so the label "0" is shown for a full
                    // second before the question closes.
                    if (moreCornNum - morecoin_countdownnum == 1) {
                        doWhenMoreCornCountdownSuccess();
                    } else {
                        doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (morecoin_countdownnum - moreCornNum) + ""));
                        moreCornNum += 1;
                        moreCornHandler.sendEmptyMessageDelayed(1001, 1000);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Normal end of an answered question. The bar base moves to the current position and its scale
     * clears, the overlay flag drops, playback resumes, and if the video already finished the
     * listener hears that interactions are done.
     */
    private void doWhenMoreCornCountdownSuccess() {
        moreCornNum = 0;
        startCountdownTime = videoProgress;
        countDownProgressView.setScaleX(0f);
        inShowInteract = false;
        showReviews();
        if (isPlayFinish && listInteractListener != null) {
            listInteractListener.onInteractionsFinished();
        }
    }

    /**
     * Builds the banner ad view at screen width and 144 dp tall and adds it over the content. Only
     * the refresh callback acts: it makes the view visible if it is hidden.
     */
    private void initAdView() {
        adView = new AdCustomView(getContext());
        adView.setAdWidth(ScreenUtils.screenWidth());
        adView.setAdHeight(ScreenUtils.dp(144));
        adView.setAdType("AD_POSITION_HOME_VIDEO_PLAYING");
        adView.setAdStatusListener(new AdStatusListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdPlayed() {
            }

            @Override
            public void onAdEnded() {
            }

            @Override
            public void onAdRefresh() {
                if (adView.getVisibility() != View.VISIBLE) {
                    ScreenUtils.showView(adView);
                }
            }

            @Override
            public void onAdLoadFailed() {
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
     * Inflates the layout into this view, looks up the child views and wires the buttons. The
     * adapter gets one placeholder item, so the list always has a single row whose convert call
     * binds the option containers.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_interactview, this, true);
        contentRe = findViewById(R.id.re);
        countDownProgressView = findViewById(R.id.countDownProgressView);
        // A pivot of 0 makes scaleX grow the countdown bar from the left edge.
        countDownProgressView.setPivotX(0);

        interactLin = findViewById(R.id.interactLin);
        questionTv = findViewById(R.id.questionTv);
        doCloseInteract = findViewById(R.id.doCloseInteract);
        resultLin = findViewById(R.id.resultLin);
        tv_answer = findViewById(R.id.tv_answer);
        tv_coin_num = findViewById(R.id.tv_coin_num);
        btn_get_more = findViewById(R.id.btn_get_more);
        // Plays the reward ad at the "more profit" position and resumes playback. The tap is
        // ignored when ClickUtils reports a fast repeat.
        btn_get_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (adView != null) {
                    adView.showRewardAd("AD_POSITION_HOME_INTERACTION_MORE_PROFIT");
                }

                showReviews();
            }
        });

        interactDoShare = findViewById(R.id.interactDoShare);
        // Share resumes the video, notifies the listener and logs event 60020. Its "type" is "2"
        // when the result panel is showing and "1" otherwise.
        interactDoShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showReviews();
                if (listInteractListener != null) {
                    listInteractListener.onShare();
                }
                Analytics.logEventBlock(60020, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("questionid", currentQuestion.getId() + "");
                    bundle.putString("type", resultLin.getVisibility() == View.VISIBLE ? "2" : "1");
                });
            }
        });

        interactRecyclerView = findViewById(R.id.interactRecyclerView);
        defaultAdView = findViewById(R.id.defaultAdView);
        defaultAd = findViewById(R.id.defaultAd);
        defaultAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reads the invite value from the l_2 store. If it is empty, the value is taken
                // from SpUtils and written back to that store for later taps.
                String url = com.blankj.utilcode.util.l_2.k().v("INVITE_H5_URL", "");
                if (StringUtils.isEmpty(url)) {
                    url = (String) SpUtils.get(getContext(), "INVITE_H5_URL", "");
                    com.blankj.utilcode.util.l_2.k().E("INVITE_H5_URL", url);
                }
                if (!StringUtils.isEmpty(url)) {
                    // The stored value is parsed as a TasksItem JSON, and its rule URL, name and
                    // id open the web page. Nothing happens if it is empty or does not parse.
                    TasksItem inviteTaskItem = JsonUtils.fromJson(url, TasksItem.class);
                    if (inviteTaskItem != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", inviteTaskItem.getRuleUrl());
                        bundle.putString("title", inviteTaskItem.getName());
                        bundle.putInt("from", 2);
                        bundle.putString("taskid", String.valueOf(inviteTaskItem.getId()));
                        ActivityUtils.startActivity(getContext(), WebviewActivity.class, bundle);
                    }
                }
            }
        });

        adapter = new MyAdapter();
        ScrollLinearLayoutManager llk = new ScrollLinearLayoutManager(getContext());
        // Scrolling is turned off, so the single row only shows its content and never scrolls.
        llk.setScrollEnabled(false);
        llk.setOrientation(RecyclerView.VERTICAL);
        interactRecyclerView.setLayoutManager(llk);
        interactRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        interactRecyclerView.setFocusableInTouchMode(false);
        interactRecyclerView.setAdapter(adapter);

        // The one placeholder row. Its content is redrawn through notifyDataSetChanged in setType,
        // not by adding items.
        UIInteractItem interactItem = new UIInteractItem();
        adapter.addData(interactItem);

        initAdView();
        ansterCountDown = new AnswerCountDownTimer();
        // An empty click listener makes this view clickable, so touches on the overlay are
        // consumed instead of reaching views behind it.
        setOnClickListener(v -> {
        });
    }

    public void loadInteractAd() {
    }

    private void resetAnswerCountdownProgress() {
    }

    /**
     * Puts the countdown bar back to empty and hidden, and sets its base to position 0.
     */
    private void resetCountdownProgress() {
        startCountdownTime = 0;
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0f);
        countDownProgressView.setVisibility(View.GONE);
    }

    /**
     * Takes the question out of its in-question state and clears answerTime; despite the name, it
     * does not touch any ad view.
     */
    private void showBottomADs() {
        answerTime = 0;
        if (currentQuestion != null && currentQuestion.isInquestion_pri()) {
            currentQuestion.setInquestion_pri(false);
        }
    }

    /**
     * Opens the overlay for currentQuestion, which must be non-null because its stop flag and type
     * are read below. The order matters: the index is reset and the question text is set, the
     * batch is cleared, the close button is wired, the answer timer is restarted, the overlay is
     * shown and the ads hidden, the player is paused when requested, and then setType triggers the
     * option render.
     */
    private void showInteract() {
        resultLin.setVisibility(View.GONE);
        interactDoShare.setVisibility(View.GONE);

        loadInteractAd();
        // The default ad placeholder is hidden while a question is on screen; reset shows it
        // again.
        ScreenUtils.hideView(defaultAdView, isDestroy);
        if (countDownProgressView.getVisibility() == View.VISIBLE) {
            countDownProgressView.setVisibility(View.GONE);
        }
        answerTime = 0;
        inShowInteract = true;
        hasClickDoubleCoin = false;

        if (adView != null) {
            adView.setActivity((BaseActivity) activity);
        }

        // Detective items always restart from their first sub-question, and their earlier choices
        // are cleared just after.
        interact_index = 0;
        showQuestionInfo();
        detectiveCommitAnswerItems.clear();
        // The close button is wired again on every show. A close marks the question jumped and
        // logs event 60021, with type "2" when the result panel is visible.
        doCloseInteract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                doCloseInteract();
                Analytics.logEventBlock(60021, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("questionid", currentQuestion.getId() + "");
                    bundle.putString("type", resultLin.getVisibility() == View.VISIBLE ? "2" : "1");
                });
            }
        });
        // stop before start2 keeps a single pending tick. Without it, a leftover tick would count
        // twice as fast.
        if (ansterCountDown != null) {
            ansterCountDown.stop();
            Logger.debug("removeTimer 4 start");
            ansterCountDown.start2();
        }

        ScreenUtils.showView(interactLin);
        if (adView != null) ScreenUtils.hideView(adView, isDestroy);

        if (defaultAd.getVisibility() == View.VISIBLE)
            ScreenUtils.hideView(defaultAd, isDestroy);

        interactRecyclerView.setVisibility(View.VISIBLE);
        // A stop value of 1 pauses both players while the question is open. Other values let the
        // video keep playing under the overlay.
        if (currentQuestion.getStop() == 1) {
            // 暂停视频
            VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).pause();
            VideoPlayerManager.getInstance().pauseListPlayer();
        } else {
            Logger.debug("此题不暂停视频");
        }

        showTime = System.currentTimeMillis();
        currentQuestion.setInquestion_pri(true);
        // setType calls notifyDataSetChanged, and convert then builds the QA or vote rows for this
        // type.
        adapter.setType(currentQuestion.getType());

        Analytics.logEventBlock(60017, bundle -> {
            bundle.putString("videoid", data.getId() + "");
            bundle.putString("questionid", currentQuestion.getId() + "");
        });
    }

    /**
     * Called after the final question once the video has ended. It only resets the shown and right
     * counters.
     */
    private void showInteractResult() {
        allShowedQuestionNum = 0;
        answerRightNum = 0;
    }

    /**
     * Loads the sub-question at interact_index into currentInteractionItem and shows its text. It
     * does nothing when there is no current question or the item is null.
     */
    private void showQuestionInfo() {
        if (currentQuestion == null) {
            return;
        }
        currentInteractionItem = currentQuestion.getInteractionItems_pri().get(interact_index);
        if (currentInteractionItem == null) {
            return;
        }
        questionTv.setText(StringUtils.nullToEmpty(currentInteractionItem.getQuestion()));
    }

    /**
     * The single path for resuming playback: it only forwards to the listener, so nothing resumes
     * when no listener is set.
     */
    private void showReviews() {
        if (listInteractListener != null) {
            listInteractListener.onResumeVideo();
        }
    }

    /**
     * Returns the static result value, which any instance may have changed last.
     */
    public int getCurrentQuestionRight() {
        return currentQuestionRight;
    }

    public SlidingUpPanelLayout.PanelState getSlideState() {
        return slideState;
    }

    public boolean isInAnswerCountDown() {
        return inAnswerCountDown;
    }

    public boolean isInShowInteract() {
        return inShowInteract;
    }

    public boolean isPauseWork() {
        return pauseWork;
    }

    /**
     * Marks the video as finished. While a question or its answer countdown is active, the finish
     * report is left to the path that closes that question.
     */
    public void onPlayCompleted() {
        if (isDestroy) {
            return;
        }
        if (!isPlayFinish) {
            isPlayFinish = true;
        }
        if (inAnswerCountDown) return;
        if (inShowInteract) return;
        if (listInteractListener != null) {
            listInteractListener.onInteractionsFinished();
        }
    }

    /**
     * Closes the overlay without an answer: the bar base moves to now, both flags drop, playback
     * resumes, and doAfterAnster(false) marks the question jumped and stops the timer.
     */
    public void doCloseInteract() {
        startCountdownTime = videoProgress;
        inAnswerCountDown = false;
        inShowInteract = false;
        showBottomADs();
        showReviews();
        doAfterAnster(false);
    }

    /**
     * Asks the server for the extra reward after the reward ad. On success it shows the configured
     * extra amount for a win or a loss (picked by currentQuestionRight), and it logs event 60023
     * only when the response reports a positive profit.
     */
    public void profitInteractionDouble() {
        ApiClient.postProfitDouble(activity, ProfitInteractionDoubleResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isDestroy) {
                    return;
                }
                CommonConfigItem item = UserPrefs.getCommonConfig(activity, currentQuestionRight == 1 ? "DICT_INCENTIVE_INTERACTION_WIN" : "DICT_INCENTIVE_INTERACTION_LOSE");

                String showOutValue = "";
                if (item != null) {
                    showOutValue = StringUtils.nullToEmpty(item.getValue());
                    if (!StringUtils.isEmpty(showOutValue)) {
                        ToastUtils.showBoxAniOrText(activity, activity.getString(R.string.got_extra_coins, showOutValue), 1);
                    }
                }

                ProfitInteractionDoubleResponse profitInteractionDoubleResponse = (ProfitInteractionDoubleResponse) o;
                if (profitInteractionDoubleResponse != null && profitInteractionDoubleResponse.getData() != null && profitInteractionDoubleResponse.getData().getProfit() > 0) {
                    String finalShowOutValue = showOutValue;
                    Analytics.logEventBlock(60023, bundle -> {
                        bundle.putString("videoid", data.getId() + "");
                        if (!StringUtils.isEmpty(MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"))) {
                            bundle.putString("adid", MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_HOME_INTERACTION_MORE_PROFIT"));
                        }
                        // The config value, when present, is parsed as an int for "gold";
                        // otherwise the server's profit is logged, cast to int.
                        if (!StringUtils.isEmpty(finalShowOutValue)) {
                            bundle.putInt("gold", Integer.parseInt(finalShowOutValue));
                        } else {
                            bundle.putInt("gold", (int) profitInteractionDoubleResponse.getData().getProfit());
                        }
                        bundle.putString("end", currentQuestionRight + "");
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Object cause) {
                if (isDestroy) {
                    return;
                }
                ToastUtils.showBottomText(activity, message);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                // Identifies the interaction by type, video id and interaction id of
                // currentQuestion, so currentQuestion and data must still be set when the request
                // is built.
                params.put("incentive", "interaction");
                params.put("type", currentQuestion.getType());
                params.put("videoId", data.getId());
                params.put("interactionId", currentQuestion.getInteractionId());
                return params;
            }
        });
    }

    /**
     * Final teardown. isDestroy makes pending callbacks and responses return early. Both handlers
     * are emptied, the answer timer is stopped and dropped, and the question lists and data are
     * cleared and set to null.
     */
    public void release() {
        isDestroy = true;

        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);

        if (ansterCountDown != null) {
            ansterCountDown.stop();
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
     * A full reset that also empties the question list.
     */
    public void reset() {
        reset(true);
    }

    /**
     * Replaces the activity used for requests and toasts and passes it to the ad view.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        if (adView != null) adView.setActivity(activity);
    }

    public void setListInteractListener(InteractListener listInteractListener) {
        this.listInteractListener = listInteractListener;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    /**
     * Drives the overlay from the player position. An interrupted call means the user is seeking.
     * A normal call walks the sorted questions: it pops due guess results, fills the countdown bar
     * for the first upcoming unshown question, opens it once the position reaches its timestamp,
     * and ends the timer 3 s after an answer.
     */
    public void setProgress(int progress, boolean interrupted) {
        boolean showing = false;
        // Only the first interrupted call does any work: it stops the timer, marks the current
        // question jumped, resumes and clears the bar, and logs event 60005. Later interrupted
        // calls return until a normal call clears inUserSeek.
        if (interrupted) {
            if (!inUserSeek) {
                inUserSeek = true;
                ansterCountDown.stop();
                Logger.debug("removeTimer 2");
                if (currentQuestion != null) {
                    currentQuestion.setJumped_pri(true);
                    currentQuestion.setInquestion_pri(false);
                }
                showReviews();
                countDownProgressView.setScaleX(0f);

                Analytics.logEventBlock(60005, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "2");
                });
            }
            return;
        }
        videoProgress = progress;

        // An unchanged position returns early, so guess dialogs, bar steps and shows run at most
        // once per position value.
        if (videoProgress - lastVideoProgress == 0) {
            return;
        }
        lastVideoProgress = videoProgress;

        // The first position after a seek becomes the new bar base, so the bar refills from where
        // playback landed.
        if (inUserSeek) {
            inUserSeek = false;
            startCountdownTime = videoProgress;
        }
        // Any position before the video's duration clears isPlayFinish, so seeking back after the
        // end behaves as normal playback.
        if (data != null && videoProgress - data.getDuration() < 0) {
            isPlayFinish = false;
        }

        if (interactionItems != null && interactionItems.size() > 0) {
            for (int i = 0; i < interactionItems.size(); i++) {
                final VideoInteractionItem2 item = interactionItems.get(i);
                if (item == null) {
                    continue;
                }
                Logger.debug("弹出竞猜结果的时间： " + item.getGuessResultTime_pri());
                // A guess result pops up only on an exact position match, and
                // isHasToastGuessResult_pri keeps it to one dialog per item.
                if (item.getGuessResultTime_pri() != 0 && item.getGuessResultTime_pri() - videoProgress == 0) {
                    Logger.debug("准备弹出 1");
                    if (!item.isHasToastGuessResult_pri()) {
                        Logger.debug("准备弹出 3");
                        item.setHasToastGuessResult_pri(true);
                        // Posted to the main thread because the dialog must be built there; its
                        // close and the streak update follow 3000 ms later on handler.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                final Dialog dialog = new AlertDialog.Builder(getContext()).create();

                                DialogUtils.showDialog(getContext(),
                                        getResources().getString(R.string.guess_answer_result),
                                        item.isGuessIsRight_pri() ? getResources().getString(R.string.guess_result_right) : getResources().getString(R.string.guess_result_wrong),
                                        dialog);

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isDestroy) {
                                            DialogUtils.dismissDialog(dialog);
                                            if (item.isGuessIsRight_pri()) {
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

                // Answered and jumped items are skipped, so the loop moves on to later questions.
                if (item.isJumped_pri() || item.isAnswered_pri()) {
                    if (isDestroy) {
                        return;
                    }
                    continue;
                }
                // The first unshown item with a timestamp greater than position minus 3 becomes
                // the bar target. Example: a question at 20 is still taken at position 22, since
                // 20 - 22 = -2 > -3, so a small jump past it still shows it.
                if (!item.isShowed_pri() && item.getInteractionItems_pri() != null && item.getInteractionItems_pri().size() > 0 && item.getTimestamp() - videoProgress > -3) {
                    currentCountDownQuestion = item;
                    if (isDestroy) {
                        return;
                    }
                    // The bar is drawn only while no overlay is open; during an overlay it stays
                    // hidden.
                    if (!inShowInteract) {
                        if (countDownProgressView.getVisibility() == View.GONE)
                            countDownProgressView.setVisibility(View.VISIBLE);
                        countDownProgressView.setScaleX(0f);
                        // duration is the span from bar base to question, and remaining is
                        // timestamp minus position. The bar is hidden when duration is 0, or when
                        // remaining equals duration + 1. Example: base 10, question 20, position 9
                        // gives remaining 11, so the bar is hidden.
                        int duration = item.getTimestamp() - startCountdownTime;
                        if (duration == 0 || duration - (item.getTimestamp() - videoProgress) + 1 == 0) {
                            if (countDownProgressView.getVisibility() == View.VISIBLE)
                                countDownProgressView.setVisibility(View.GONE);
                        } else {
                            // Animates the fill fraction one step over 1000 ms, from (duration -
                            // remaining) / duration to that plus 1 / duration. Example: base 0,
                            // question 20, position 15 animates scaleX from 0.75 to 0.8.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(countDownProgressView, "scaleX", ((duration - ((float) (item.getTimestamp() - videoProgress))) / (float) duration), ((duration - (float) (item.getTimestamp() - videoProgress) + 1) / (float) duration)).setDuration(1000);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.start();
                        }
                    } else {
                        if (countDownProgressView.getVisibility() == View.VISIBLE) {
                            countDownProgressView.setVisibility(View.GONE);
                        }
                    }

                    showing = true;
                    // The question opens once its timestamp is at or before the position. Marking
                    // it shown first keeps it from opening twice.
                    if (item.getTimestamp() - videoProgress <= 0 && !item.isInquestion_pri() && !item.isAnswered_pri() && !item.isJumped_pri() && !item.isShowed_pri()) {
                        item.setShowed_pri(true);

                        // 展开视频时才展示互动，否则不展示
                        currentQuestion = item;
                        // The item counts as shown even when the panel is collapsed, so a question
                        // that falls due while collapsed is never shown later.
                        if (slideState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                            showInteract();
                            if (listInteractListener != null) {
                                InteractionItem firstQuestion = currentCountDownQuestion.getInteractionItems_pri().get(0);
                                MemberInfo questionerInfo = null;
                                if (firstQuestion != null) {
                                    questionerInfo = firstQuestion.getMember();
                                }
                                listInteractListener.onQuestionShown(questionerInfo);
                            }
                        } else {
                            Logger.debug("视频未展开，不弹出互动");
                        }
                    }
                    // Only the earliest eligible item is handled on each call; later questions
                    // wait until it is shown, answered or jumped.
                    break;
                }
                // Reached for items that are neither done nor eligible. More than 3000 ms after an
                // in-time answer, answerTime is cleared and the timer stopped.
                if (System.currentTimeMillis() - answerTime > 3000 && answerTime > 0) {
                    Logger.debug("answerTime: " + answerTime);
                    answerTime = 0;

                    if (ansterCountDown != null) {
                        ansterCountDown.stop();
                        Logger.debug("removeTimer 3");
                    }
                }
            }
            // When no upcoming question was found and no overlay is open, the bar is reset and
            // hidden.
            if (!showing) {
                if (!inShowInteract) {
                    resetCountdownProgress();
                }
            }
        }
    }

    /**
     * Stored only; it takes effect on the next show or resume check.
     */
    public void setSlideState(SlidingUpPanelLayout.PanelState panelState) {
        this.slideState = panelState;
    }

    /**
     * Switches the ad view, and the vote rows drawn from now on, to the translucent colour set.
     */
    public void setTransMode() {
        transMode = true;
        if (adView != null) {
            adView.setTransMode();
        }
    }

    /**
     * Keeps the loaded question list, because reset(false) does not clear it.
     */
    public void setVideoData(VideoItem data) {
        setVideoData(data, false);
    }

    /**
     * Shows the default ad image. hideDefaultAd also zeroes its alpha, so the showView helper
     * decides how it becomes visible again.
     */
    public void showDefaultAd() {
        ScreenUtils.showView(defaultAd);
    }

    public void hideDefaultAd() {
        defaultAd.clearAnimation();
        defaultAd.setVisibility(GONE);
        defaultAd.setAlpha(0f);
    }

    /**
     * Per-question answer countdown that reschedules itself as a Handler runnable on the looper of
     * the thread that built this view. Both start2 and run read currentQuestion, so it must stay
     * set while a tick is pending.
     */
    class AnswerCountDownTimer extends Handler implements Runnable {
        public final static int INTERVAL_MS = 1000;
        public final static int DEFAULT_COUNTDOWN_SECONDS = 10;
        private int elapsedSeconds = 0;

        /**
         * Cancels the pending tick and clears inAnswerCountDown. The return value reports whether
         * any second was counted; callers here ignore it.
         */
        public boolean stop() {
            resetAnswerCountdownProgress();
            removeCallbacks(this);
            inAnswerCountDown = false;
            return elapsedSeconds != 0;
        }

        /**
         * Shows the full duration, using the question's duration or 10 when that is 0 or less, and
         * schedules the first tick 1000 ms later.
         */
        public void start2() {
            elapsedSeconds = 0;
            int duration = currentQuestion.getDuration() > 0 ? currentQuestion.getDuration() : DEFAULT_COUNTDOWN_SECONDS;
            doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (duration - elapsedSeconds) + "s "));
            postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
        }

        /**
         * Each tick counts against duration minus one. With the default of 10, the labels go 10
         * (from start2) down to 1, and the tick about 10 s after start2 closes the question.
         */
        @Override
        public void run() {
            int duration = (currentQuestion.getDuration() > 0 ? currentQuestion.getDuration() : DEFAULT_COUNTDOWN_SECONDS) - 1;
            if (elapsedSeconds < duration) {
                inAnswerCountDown = true;
                // While paused, only a reschedule happens, so the label and the count stay frozen.
                if (pauseWork) {
                    postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
                } else {
                    doCloseInteract.setText(String.format(getResources().getString(R.string.close_left_time), (duration - elapsedSeconds) + "s "));
                    postAtTime(this, SystemClock.uptimeMillis() + INTERVAL_MS);
                    elapsedSeconds = elapsedSeconds + 1;
                }
            } else {
                // Time is up: the question closes as jumped, and the finish report is sent if the
                // video already ended while the question was open.
                Logger.debug("倒计时结束");
                resetAnswerCountdownProgress();
                doCloseInteract();
                if (isPlayFinish && listInteractListener != null) {
                    listInteractListener.onInteractionsFinished();
                }
            }
        }
    }

    /**
     * Cancels all pending handler work and the timers, hides the overlay and the ads, shows the
     * placeholder ad, and clears per-video state. clearAll also empties the question list;
     * isPlayFinish and rightNumCount are left as they are.
     */
    public void reset(boolean clearAll) {
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        ansterCountDown.stop();
        Logger.debug("removeTimer 1");
        resetCountdownProgress();
        resetAnswerCountdownProgress();
        // 部分清理
        questionTv.setText("");// 问题

        inShowInteract = false;
        if (adView != null) {
            adView.clearAnimation();
            adView.setVisibility(GONE);
        }
        hideDefaultAd();
        interactLin.setVisibility(GONE);
        defaultAdView.clearAnimation();
        defaultAdView.setVisibility(VISIBLE);
        defaultAdView.setAlpha(1f);
        // 总reset
        data = null;
        currentQuestion = null;
        currentCountDownQuestion = null;
        currentInteractionItem = null;
        interact_index = 0;
        videoProgress = 0;
        lastVideoProgress = 0;
        hasClickDoubleCoin = false;
        if (clearAll)
            interactionItems.clear();
        currentQuestionRight = 0;
    }

    /**
     * Starts a new video: preLoad true clears the old questions, false keeps them. isDestroy is
     * cleared so delayed steps run again, and videoDuration is taken from the new data.
     */
    public void setVideoData(VideoItem data, boolean preLoad) {
        reset(preLoad);
        this.data = data;
        if (adView != null)
            adView.setVideoData(data);
        isDestroy = false;
        if (this.data != null) {
            videoDuration = this.data.getDuration();
        }
    }

    /**
     * Rebuilds the question list from a response, which must not be null. Items are sorted by
     * timestamp, already-joined items are dropped, and items too close to the last kept item or
     * past the video's end are dropped. Only type-1 items with one to four answers are kept, each
     * with its QA as its single interaction item. Duplicate timestamps are dropped, and the
     * listener is told when at least one item remains.
     */
    public void initInteractData(VideoInteractionResponse response) {
        interactionItems.clear();
        if (response.getData() != null && response.getData().size() > 0) {
            ArrayList<VideoInteractionItem2> videoInteractionData = (ArrayList<VideoInteractionItem2>) response.getData();
            if (videoInteractionData != null && videoInteractionData.size() > 0) {
                Collections.sort(videoInteractionData, new VideoInteractionTimestampComparator());
            }
            // Joined items still add to joinNum before they are skipped.
            joinNum = 0L;
            for (int i = 0; i < videoInteractionData.size(); i++) {
                // --------------------------------------------------------------
                // 加载数据，根据视频时长进行时间轴相关处理，如果超过时间则不处理
                final VideoInteractionItem2 item = videoInteractionData.get(i);
                joinNum = joinNum + item.getJoin();
                if (item.getJoined() == 1) {
                    continue;
                } else {
                    // The spacing rule compares against the last kept item, which is the latest,
                    // because the input is sorted and items are only appended.
                    if (interactionItems.size() > 0) {
                        int lastCountdownTime = 0;
                        if (interactionItems.get(interactionItems.size() - 1).getType() == 4) {
                            if (interactionItems.get(interactionItems.size() - 1).getDetective() != null && interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions() != null && interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size() != 0) {
                                // A detective item blocks its timestamp plus duration times its
                                // sub-question count plus the close countdown plus 3. Without
                                // sub-questions, lastCountdownTime stays 0.
                                lastCountdownTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration() * interactionItems.get(interactionItems.size() - 1).getDetective().getQuestions().size() + morecoin_countdownnum + 3;
                            }
                        } else {
                            // Example: last kept item at 30 with duration 10 gives 30 + 10 + 10 +
                            // 3 = 53. An item at 53 is dropped and one at 54 is kept.
                            lastCountdownTime = interactionItems.get(interactionItems.size() - 1).getTimestamp() + interactionItems.get(interactionItems.size() - 1).getDuration() + morecoin_countdownnum + 3;
                        }
                        // 判断与上一个需要出现的互动时差是否满足条件
                        if (item.getTimestamp() - lastCountdownTime > 0) {
                            // Past the end is only checked when the duration is known; with
                            // videoDuration 0 every spaced-out item is kept.
                            if (item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // 判断当前是否超过视频时长
                        if (item.getTimestamp() - videoDuration > 0 && videoDuration > 0) {
                            continue;
                        }
                    }
                }
                //--------------------------------------------------------------
                ArrayList<InteractionItem> interactionItems = new ArrayList<>();
                // The local list declared above shadows the field, which is why the field is
                // written as this.interactionItems below.
                if (item.getType() == 1 && item.getQa() != null && item.getQa().getAnswers() != null && item.getQa().getAnswers().size() > 0 && item.getQa().getAnswers().size() < 5) {
                    interactionItems.add(item.getQa());
                }
                if (interactionItems.size() == 0) {
                    continue;
                }
                item.setInteractionItems_pri(interactionItems);
                // A second item with the same timestamp as a kept one is dropped, so two questions
                // never compete for one position.
                boolean added = false;
                if (this.interactionItems != null && this.interactionItems.size() > 0) {
                    for (int j = 0; j < this.interactionItems.size(); j++) {
                        VideoInteractionItem2 videoInteractionItem2 = this.interactionItems.get(j);
                        if (item.getTimestamp() - videoInteractionItem2.getTimestamp() == 0) {
                            added = true;
                            break;
                        }
                    }
                }
                if (!added) {
                    this.interactionItems.add(item);
                }
            }
            // Sorted again so setProgress, which stops at the first eligible item, always meets
            // the earliest question first.
            if (this.interactionItems.size() > 0) {
                VideoInteractionTimestampComparator comparator = new VideoInteractionTimestampComparator();
                Collections.sort(this.interactionItems, comparator);
                if (listInteractListener != null) {
                    listInteractListener.onInteractDataLoaded();
                }
            }
        }
    }

    /**
     * Host callbacks. onResumeVideo is the only resume path, onInteractionsFinished marks the end
     * of all questions after playback ends, onQuestionShown receives the questioner of the first
     * sub-question or null, and onInteractDataLoaded fires after a non-empty load.
     */
    public interface InteractListener {
        void onVideoChanged(VideoItem item);

        void onLinkClicked(String link);

        void onQuestionShown(MemberInfo item);

        void onInteractionsFinished();

        void onInteractDataLoaded();

        void onShare();

        void onResumeVideo();
    }

    /**
     * Single-row adapter that draws the options into containers owned by the outer view. It uses
     * the outer currentQuestion, interact_index and selection lists, not its own data item.
     */
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {

        /**
         * Interaction type of the current question, chosen in convert: 1, 3 and 4 draw QA rows, 2
         * draws vote rows, and anything else hides both.
         */
        private int type;

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        /**
         * Hides both option groups for unknown types.
         */
        private void showAdd() {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.GONE);
        }

        /**
         * Draws the unanswered state, with no server data and nothing highlighted.
         */
        private void showQAData(int type) {
            showQAData(type, null, -1, -1, false);
        }

        private void showVoteData(int type) {
            showVoteData(type, null, -1);
        }

        public void setType(int type) {
            this.type = type;
            Logger.debug("互动类型：" + type);
            notifyDataSetChanged();
        }

        /**
         * Clears and redraws the QA rows for the current sub-question. Server counts are first
         * copied onto matching answers by id. An unanswered question gets clickable rows; an
         * answered one gets static rows with the row at questionIndex highlighted.
         */
        private void showQAData(final int type, ArrayList<InteractionResponseAnsterItem> interactionResponseAnsterItems, final int questionIndex, int correctIndex, final boolean isRight) {
            qaLin.setVisibility(View.VISIBLE);
            voteLin.setVisibility(View.GONE);
            selectionViews.clear();
            selectionSubViews.clear();
            selectionsLin.removeAllViews();
            if (currentQuestion == null) {
                return;
            }
            ArrayList<AnswerItem> selections = currentQuestion.getInteractionItems_pri().get(interact_index).getAnswers();
            if (selections != null && selections.size() > 0 && interactionResponseAnsterItems != null && interactionResponseAnsterItems.size() > 0) {
                for (AnswerItem optionItem : selections) {
                    for (InteractionResponseAnsterItem response : interactionResponseAnsterItems) {
                        if (optionItem.getId() - response.getId() == 0) {
                            optionItem.setChoice_pri(response.getChoice());
                            optionItem.setChoiced_pri(response.getChoiced());
                        }
                    }
                }
            }
            // The answered flag, set by doAfterAnster before this is called, picks the static
            // layout.
            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;

                int allNum = selections.size();
                for (int i = 0; i < allNum; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    RelativeLayout subView = view.findViewById(R.id.re1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    subView.setBackgroundResource(R.drawable.btn_bg_interactview_selection_detail);
                    if (i > 0) {
                        params.topMargin = dp12;
                    } else {
                        params.topMargin = 0;
                    }
                    view.setLayoutParams(params);
                    TextView tv =  view.findViewById(R.id.tv);
                    tv.setTextColor(getResources().getColor(R.color.txt_333333));
                    tv.setText(StringUtils.nullToEmpty(selections.get(i).getAnswer()));

                    // The row index is captured so the click commits the option from this exact
                    // row.
                    final int finalIndex = i;
                    subView.setEnabled(true);
                    subView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored for fast repeats, a missing or already answered
                            // question, or no network. The last case shows an error toast.
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            if (currentQuestion == null) {
                                return;
                            }
                            if (currentQuestion.isAnswered_pri()) {
                                return;
                            }
                            if (!HttpClient.NetworkStatusChecker.isNetworkAvailable(activity)) {
                                ToastUtils.showResText(activity, R.string.net_error);
                                return;
                            }
                            if (type == 4) {
                                // Detective flow: while more sub-questions remain, the choice is
                                // stored, the timer restarts for the next sub-question, the index
                                // advances and the rows are redrawn. Example: with 3
                                // sub-questions, taps on the first and second advance, and the
                                // third tap sends a batch of 3.
                                if (interact_index < currentQuestion.getInteractionItems_pri().size() - 1) {
                                    ansterCountDown.stop();
                                    Logger.debug("removeTimer 5 start");
                                    ansterCountDown.start2();
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(finalIndex).getId());
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);
                                    interact_index = interact_index + 1;
                                    showQuestionInfo();
                                    if (type == 1 || type == 4 || type == 3) {
                                        adapter.showQAData(type);
                                    } else if (type == 2) {
                                        adapter.showVoteData(type);
                                    }
                                } else {
                                    // The last sub-question's choice is added before the commit,
                                    // so the batch is complete when addParams reads it.
                                    DetectiveCommitAnswerItem detectiveCommitAnswerItem = new DetectiveCommitAnswerItem();
                                    detectiveCommitAnswerItem.setQuestionId(currentInteractionItem.getId());
                                    detectiveCommitAnswerItem.setOptionId(currentInteractionItem.getAnswers().get(finalIndex).getId());
                                    detectiveCommitAnswerItems.add(detectiveCommitAnswerItem);

                                    Logger.debug("提交答案2");
                                    doCommitAnswer(type, selections.get(finalIndex).getId(), finalIndex);
                                }
                            } else {
                                Logger.debug("提交答案1");
                                doCommitAnswer(type, selections.get(finalIndex).getId(), finalIndex);
                            }

                            // Disables every inner row currently held in selectionSubViews, so
                            // further taps cannot resubmit while the request is in flight.
                            for (View tmpView : selectionSubViews) {
                                tmpView.setEnabled(false);
                            }
                        }
                    });
                    selectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(subView);
                }
            } else {
                // Answered layout: new rows without click handlers, and the row at questionIndex
                // gets the highlighted background.
                int allNum = selections.size();
                for (int i = 0; i < allNum; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    RelativeLayout subView = view.findViewById(R.id.re1);
                    if (i == questionIndex) {
                        subView.setBackgroundResource(R.drawable.bg_corner_deefff_21);
                    } else {
                        subView.setBackgroundResource(R.drawable.bg_corner_f3f3f3_21);
                    }
                    AnswerItem optionItem = selections.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        params.topMargin = dp12;
                    } else {
                        params.topMargin = 0;
                    }
                    view.setLayoutParams(params);

                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(StringUtils.nullToEmpty(optionItem.getAnswer()));
                    if (i == questionIndex) {
                        tv.setTextColor(getContext().getResources().getColor(R.color.txt_333333));
                    } else {
                        tv.setTextColor(getContext().getResources().getColor(R.color.txt_333333));
                    }
                    selectionsLin.addView(view);
                }

                for (View tmpView : selectionSubViews) {
                    tmpView.setOnClickListener(null);
                }
            }
        }

        /**
         * Vote counterpart of showQAData. Unanswered votes get clickable rows coloured for trans
         * mode. Answered votes show each option's count and an animated bar sized by its share of
         * all votes, with the tapped option's bar in a different colour.
         */
        private void showVoteData(final int type, ArrayList<InteractionResponseAnsterItem> interactionResponseAnsterItems, final int questionIndex) {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.VISIBLE);
            selectionViews.clear();
            selectionSubViews.clear();
            voteSelectionsLin.removeAllViews();
            if (currentQuestion == null) {
                return;
            }
            ArrayList<OptionItem> selections = currentQuestion.getInteractionItems_pri().get(interact_index).getOptions();
            // Copies the server's vote counts onto matching options by id, so the shares below
            // reflect the latest totals.
            if (selections != null && selections.size() > 0 && interactionResponseAnsterItems != null && interactionResponseAnsterItems.size() > 0) {
                for (OptionItem optionItem : selections) {
                    for (InteractionResponseAnsterItem response : interactionResponseAnsterItems) {
                        if (optionItem.getId() - response.getId() == 0) {
                            optionItem.setChoice_pri(response.getChoice());
                            optionItem.setChoiced_pri(response.getChoiced());
                        }
                    }
                }
            }
            if (!currentQuestion.isAnswered_pri()) {
                allShowedQuestionNum++;

                int allNum = selections.size();
                for (int i = 0; i < allNum; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    RelativeLayout subView = view.findViewById(R.id.re1);
                    OptionItem optionItem = selections.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    subView.setBackgroundResource(R.drawable.btn_bg_interactview_selection_detail);
                    if (i > 0) {
                        params.topMargin = dp12;
                    } else {
                        params.topMargin = 0;
                    }
                    view.setLayoutParams(params);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(StringUtils.nullToEmpty(optionItem.getOption()));
                    if (transMode) {
                        tv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection_transmode));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_text_btn_interactview_selection));
                    }

                    final int finalIndex = i;
                    subView.setEnabled(true);
                    subView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            if (!HttpClient.NetworkStatusChecker.isNetworkAvailable(activity)) {
                                ToastUtils.showResText(activity, R.string.net_error);
                                return;
                            }
                            // A vote commits at once; unlike QA it does not check whether the
                            // question is already answered.
                            doCommitAnswer(type, selections.get(finalIndex).getId(), finalIndex);

                            for (View tmpView : selectionSubViews) {
                                tmpView.setEnabled(false);
                            }
                        }
                    });

                    voteSelectionsLin.addView(view);
                    selectionViews.add(view);
                    selectionSubViews.add(subView);
                }
            } else {
                // Static rows are added in the same order as selections, so child k of the
                // container matches option k in the loops below.
                int optionCount = selections.size();
                for (int i = 0; i < optionCount; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voteitem_interactview_detail, null);
                    RelativeLayout subView = view.findViewById(R.id.re1);
                    if (i == questionIndex) {
                        if (transMode) {
                            subView.setBackgroundResource(R.drawable.bg_corner_66ffffff_20);
                        } else {
                            subView.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    } else {
                        if (transMode) {
                            subView.setBackgroundResource(R.drawable.bg_corner_33ffffff_20);
                        } else {
                            subView.setBackgroundResource(R.drawable.bg_corner_white_20);
                        }
                    }
                    OptionItem optionItem = selections.get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    if (i > 0) {
                        params.topMargin = dp12;
                    } else {
                        params.topMargin = 0;
                    }
                    view.setLayoutParams(params);
                    TextView tv =  view.findViewById(R.id.tv);
                    tv.setText(StringUtils.nullToEmpty(optionItem.getOption()));
                    if (transMode) {
                        tv.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tv.setTextColor(getContext().getResources().getColor(R.color.txt_4a4a4a));
                    }

                    voteSelectionsLin.addView(view);
                }

                // Total votes across all options, the denominator for every share.
                int allNum = 0;
                for (OptionItem optionItem : selections) {
                    allNum = (int) (allNum + optionItem.getChoice_pri());
                }
                Logger.debug("allNum:" + allNum);
                for (OptionItem optionItem : selections) {
                    // The share is rounded to hundredths. Example: counts 3 and 1 give a total of
                    // 4, so 300 / 4 = 75 gives 0.75 and 100 / 4 = 25 gives 0.25, shown as "75%"
                    // and "25%".
                    double perNum = Math.round(optionItem.getChoice_pri() * 100L / allNum) / 100.0;
                    optionItem.setRatio_pri((float) perNum);
                    Logger.debug("ratio:" + perNum);
                    // Percent text is capped at 100 in case rounding goes over.
                    int rate = (int) (perNum * 100);
                    if (rate > 100) {
                        rate = 100;
                    }
                    optionItem.setRateStr(rate + "%");
                }
                for (View tmpView : selectionSubViews) {
                    tmpView.setOnClickListener(null);
                }
                for (int k = 0; k < voteSelectionsLin.getChildCount(); k++) {
                    View view = voteSelectionsLin.getChildAt(k);
                    TextView rateTv = view.findViewById(R.id.rateTv);
                    rateTv.setText(UserPrefs.formatCount(selections.get(k).getChoice_pri()));
                    if (transMode) {
                        rateTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        rateTv.setTextColor(getResources().getColor(R.color.txt_4a4a4a));
                    }
                    final View aniView = view.findViewById(R.id.aniView);

                    // A full bar is the screen width minus 40 dp. Example: 1000 px available with
                    // share 0.75 grows to 750 px.
                    final int maxWidth = ScreenUtils.screenWidth() - ScreenUtils.dp(40);

                    if (k == questionIndex) {
                        aniView.setBackgroundResource(R.drawable.bg_corner_c1d8ff_left_20);
                    } else {
                        aniView.setBackgroundResource(R.drawable.bg_corner_d3d3d3_left_20);
                    }

                    // Each bar animates its width from 0 to its share over ANIMATION_TIME with
                    // deceleration, setting the layout width on every frame.
                    ValueAnimator va = ValueAnimator.ofFloat(0, (float) selections.get(k).getRatio_pri());
                    va.setInterpolator(new DecelerateInterpolator());
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The animated value is turned into a float through its string form
                            // before it scales the width.
                            float animatedValue = Float.valueOf("" + animation.getAnimatedValue());
                            float param = (maxWidth) * animatedValue;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aniView.getLayoutParams();
                            layoutParams.width = (int) param;
                            aniView.setLayoutParams(layoutParams);
                        }
                    });
                    va.setTarget(this);
                    va.setDuration(ANIMATION_TIME);
                    va.start();

                    aniView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Binds the single row. It stores the row's containers in the outer fields first, because
         * the show methods, including calls made outside this adapter, write into them, and then
         * draws by the current type.
         */
        @Override
        protected void convert(BaseViewHolder helper, UIInteractItem item) {
            if (item == null) {
                return;
            }
            selectionsLin = helper.getView(R.id.selectionsLin);
            voteSelectionsLin = helper.getView(R.id.voteSelectionsLin);
            qaLin = helper.getView(R.id.qaLin);
            voteLin = helper.getView(R.id.voteLin);
            if (type == 1 || type == 4 || type == 3) {
                adapter.showQAData(type);
            } else if (type == 2) {
                adapter.showVoteData(type);
            } else {
                adapter.showAdd();
            }
        }
    }
}
