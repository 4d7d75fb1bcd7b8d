/*
 * Shows a video detail screen that borrows the shared player view from VideoPlayerManager, moves
 * it into its own container and sets up the player callbacks. setData takes a PlayHomeVideoMsg,
 * reports stats for the previous video, fills the title, author and cover views, loads interaction
 * data, and then either resumes the list player or restarts playback through doPlayInit. String
 * events from EventBus change the layout and playback as the sliding panel expands, collapses,
 * hides or is dragged. Progress callbacks update the bottom bar, the interaction view, the
 * sub-fragment and a once-per-video watch record, while play and pause states start and stop
 * watch-time counting. A ten-second countdown and VideoProgressTimer callbacks decide when the
 * next video from VideoListManager starts.
 */
package com.vallaria.taptop.ui.fragment.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.interfaces.ViewAction;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.blankj.utilcode.util.l_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lzf.easyfloat.EasyFloat;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.PlayInitParams;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.VideoSourceType;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg;
import com.vallaria.taptop.model.msg.ShowVideoCoverMsg;
import com.vallaria.taptop.model.msg.UpdateVideoData;
import com.vallaria.taptop.model.msg.WatchMessage;
import com.vallaria.taptop.model.response.AliyunPlayAuthData;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.MemberInfo;
import com.vallaria.taptop.model.response.VideoDetailResponse;
import com.vallaria.taptop.model.response.VideoInteractionResponse;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.fragment.main.FastplayListFragment;
import com.vallaria.taptop.ui.fragment.main.video.PlayModel;
import com.vallaria.taptop.ui.fragment.main.video.VideoPlayState;
import com.vallaria.taptop.ui.fragment.main.video.VideoPlayer;
import com.vallaria.taptop.ui.tools.ListenerProgressBar;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoListManager;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.AddReviewDialog;
import com.vallaria.taptop.ui.tools.dialog.ShareDialog;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenCallback;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenInfo;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.ui.tools.timer.VideoTimerManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdChannel;
import com.vallaria.taptop.utils.count.VideoCountEventManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.NestCoordinatorLayout;
import com.vallaria.taptop.widget.interact.DetailInteractView;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lzy.okgo.model.HttpParams;
import lib.check.annotations.MaybeNull;

/**
 * Implements TimeListener so the VideoProgressTimer in waitPlayModel can call timeFinish and
 * timeProgress, and VideoPlayer so callers can read the current video through playVideoData.
 */
@KeepAnnotation
public class DragDetailFragment extends BaseFragment implements TimeListener, VideoPlayer {
    /**
     * Static, so the values are shared by every instance. setData moves the old current id into
     * lastPlayVideoId before storing the new one, and the difference between the two tells it
     * whether the video changed.
     */
    public static long currentPlayVideoId, lastPlayVideoId;
    /**
     * The shared list player is not created here. doInitAliyunPlayer takes it from
     * VideoPlayerManager, so it stays null until the first setData, and most callers check it for
     * null first.
     */
    AliyunVodListPlayerView mAliyunVodPlayerView;
    /**
     * Read only in initViews, where it is bound to detailModel when it is non-null.
     */
    YoutubeView youtubeView;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Set by newInstance before the fragment is attached. Every use checks it for null.
     */
    private DetailModel detailModel;
    /**
     * The video currently shown. setData and getDetail replace it, and onDestroyView sets it to
     * null, so callbacks that arrive later find no video.
     */
    private VideoItem data;
    private PlayModel playModel;
    /**
     * Copied from the video in setData and used as the request id by getDetail, doWatch and
     * getVideoInteraction. initViews passes DragSubFragment whatever value it holds at that
     * moment.
     */
    private long id;
    View adView;
    private int adWidth;
    private int adHeight;
    /**
     * Portrait height of the player container, 204/360 of the screen width. For example, a 1080 px
     * wide screen gives 1080 * 204 / 360 = 612 px.
     */
    private int height;
    /**
     * Set to true when playback completes or the user drags to the exact end. The next ordinary
     * progress tick clears it, and the panel expand handler reads it to show the share row.
     */
    private boolean isComplete;
    /**
     * One-shot flag. The next NotPlaying state consumes it and returns before the pause
     * bookkeeping runs.
     */
    private boolean forceHideAd;
    private AddReviewDialog ediDialog;
    /**
     * Lets the Playing state handler act only on the change from not playing to playing, for
     * example to fade out the large picture ad once.
     */
    private boolean inPlaying = false;
    /**
     * Index of the video in its list. refreshNextName reads the title at position + 1, and
     * errorReset receives it on URL playback errors.
     */
    private int position = 0;
    /**
     * Keeps the watch record and doWatch to one run per video. setData resets it, or restores it
     * from PlayInitParams when progress is remembered.
     */
    private boolean hasWatch = false;
    private boolean hasInitLargeImgAd = false;
    /**
     * Opens a stats session. doCountRateAndDuration reports only while it is true and clears it,
     * so each session is reported at most once.
     */
    private boolean inCountPlay = false;
    /**
     * playProgress only rises to the furthest second reached and feeds the watch rate.
     * currentProgress follows the player even after a backward seek.
     */
    private int playProgress = 0, currentProgress = 0;
    /**
     * Loaded in initViews from key FIRSTPAUSEAFTERSHOWINTERACT with default "1". It is cleared,
     * and "0" is written, on the first pause while the fragment is shown and preparShowInteract is
     * set.
     */
    private boolean firstPauseAfterShowInteract = false;
    private boolean preparShowInteract = false;
    private boolean hasGetNetData = false;
    boolean isPrepared = false;
    /**
     * Playback speed chosen by the speed button. It cycles One, OneHalf, Twice and back to One,
     * and initAliyunPlayerView applies it to the shared player each time it rebinds.
     */
    private SpeedValue fastRate = SpeedValue.One;
    private int dp248 = ScreenUtils.dpToPx(248);
    private String reviewContent = "";
    /**
     * Wall-clock milliseconds when fetchData or setData last ran. The 4500 ms watch threshold and
     * the duration in event 60031 are measured from it.
     */
    private long initTime;
    /**
     * Both values are in seconds. expendTime is set when the panel expands and collapsedTime when
     * it collapses, and each is used to log how long the other state lasted.
     */
    private long expendTime = 0, collapsedTime = 0;
    private boolean hasClickDoDown = false;
    private boolean hasClickSmallVideo = false;
    private boolean isSmallVideoType = false;
    private boolean hasWatchOverVideo = false;
    private long startTime;//开始播放时间秒
    /**
     * Allows event 20027 to be logged only once per expansion. The expand handler sets it and the
     * hide handler clears it.
     */
    private boolean canCount20007 = false;
    private int dp24 = ScreenUtils.dpToPx(24);
    private int dp44 = ScreenUtils.dpToPx(44);
    /**
     * Created in initViews and stopped and set to null in onDestroyView.
     */
    private NextVideoCountDown playNextCountDown;
    /**
     * isStarted and startPlayTimeForCount mark an open watch-time interval. startCountVideoTime
     * opens it, and stopCountVideoTime closes it and records the whole seconds.
     */
    private boolean isStarted = false;
    private long startPlayTimeForCount = System.currentTimeMillis();
    /**
     * Three-state flag: true means the hide handler paused a playing video, so the next collapse
     * restarts it. Expanding the panel resets it to null.
     */
    private Boolean pauseByHidden = null;
    /**
     * Set by timeFinish when the panel is hidden. The collapse handler later consumes it and
     * starts the next video.
     */
    private Boolean waitPlayVideo = null;
    /**
     * Controls the videoInteractSheet. initSubreviewsBottomSheetBehavior sets it up, and the
     * question and resume callbacks open and close it.
     */
    BottomSheetBehavior interactBottomSheetBehavior;
    DetailInteractView interactView;
    /**
     * Child fragment in subFrame, created in initViews. setData, the progress callbacks and the
     * panel events pass the video, the progress and the slide state to it.
     */
    private DragSubFragment interactFragment;
    /**
     * Fade-in and fade-out animations loaded in initViews. The speed button uses the fade-out when
     * it is hidden after a delay.
     */
    private Animation mShowAnim;
    private Animation mHideAnim;
    @BindView(R.id.loading)
    LottieAnimationView loading;
    @BindView(R.id.coverView)
    View coverView;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.flipperLin)
    LinearLayout flipperLin;
    @BindView(R.id.detailVideoContainer)
    FrameLayout detailVideoContainer;
    /**
     * Its maximum is set in setData to the video duration, so progress is given in the same whole
     * seconds the seekbar listener works out. A percent listener starts task 5 past 80%.
     */
    @BindView(R.id.bottomProgressBar)
    ListenerProgressBar bottomProgressBar;
    @BindView(R.id.videoLin)
    View videoLin;
    @BindView(R.id.videoTitleTv)
    TextView videoTitleTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.doFastPlay)
    TextView doFastPlay;
    @BindView(R.id.videoInteractSheet)
    ConstraintLayout videoInteractSheet;
    @BindView(R.id.interactNLy)
    NestCoordinatorLayout interactNLy;
    @BindView(R.id.doDown)
    ImageView doDown;
    @BindView(R.id.guideCover)
    View guideCover;
    @BindView(R.id.fl_question)
    FrameLayout fl_question;
    @BindView(R.id.textView2)
    View dev;
    /**
     * Cover image. Its R.id.video_cover_must_show tag, set by ShowVideoCoverMsg, stops
     * updateCoverVisibility from hiding it.
     */
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.authorHeadImg)
    SimpleDraweeView authorHeadImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.sv_user_avatar)
    SimpleDraweeView sv_user_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.heartAniView)
    LottieAnimationView heartAniView;
    /**
     * Ring shown while the next-video timer runs. timeProgress sets it and hides it again on a
     * negative value.
     */
    @BindView(R.id.v_wait_play_pro)
    QMUIProgressBar waitPlayProgress;
    /**
     * Created once in initViews with this fragment as its listener, and released in onDestroyView.
     */
    protected VideoProgressTimer waitPlayModel;
    @BindView(R.id.detailAdFrameLayout)
    FrameLayout detailAdFrameLayout;
    @BindView(R.id.subFrame)
    FrameLayout subFrame;
    /**
     * Large picture ad block. It fades out the first time playback enters Playing.
     */
    @BindView(R.id.largePicAdRe)
    RelativeLayout largePicAdRe;
    @BindView(R.id.iv_listitem_image)
    SimpleDraweeView mLargeImage;
    @BindView(R.id.iv_listitem_icon)
    SimpleDraweeView mIcon;
    @BindView(R.id.iv_listitem_dislike)
    ImageView mDislike;
    @BindView(R.id.btn_listitem_creative)
    Button mCreativeButton;
    @BindView(R.id.btn_listitem_remove)
    Button mRemoveButton;
    @BindView(R.id.btn_listitem_stop)
    Button mStopButton;
    @BindView(R.id.tv_listitem_ad_title)
    TextView mTitle;
    @BindView(R.id.tv_listitem_ad_desc)
    TextView mDescription;
    @BindView(R.id.tv_listitem_ad_source)
    TextView mSource;

    /**
     * Only detailModel is set here. id and data are filled in later by setData or getDetail.
     */
    public static DragDetailFragment newInstance(DetailModel detailModel) {
        DragDetailFragment fragment = new DragDetailFragment();
        fragment.detailModel = detailModel;
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_dragdetail;
    }

    /**
     * Builds the views in a fixed order: interactView has to exist before its listener is set and
     * before it is added to fl_question, and interactFragment is added last because it receives
     * data that was already set.
     */
    @Override
    public void initViews() {
        if (detailModel != null) {
            if (youtubeView != null) {
                detailModel.bindDetailContent(youtubeView);
                youtubeView.refreshBackgroundView();
                // goMin is posted one second after binding, on the fragment's handler.
                handler.postDelayed(() -> youtubeView.goMin(), 1000);
            }
        }
        // The null check stops a second initViews from creating another timer and registering this
        // fragment as a listener again.
        if (waitPlayModel == null) {
            waitPlayModel = new VideoProgressTimer();
            waitPlayModel.setDetailModel(detailModel);
            waitPlayModel.addListenerAt(this);
        }
        // Gives the spacer view the status bar height so the content starts below the status bar.
        LinearLayout.LayoutParams devParams = (LinearLayout.LayoutParams) dev.getLayoutParams();
        devParams.height = Config.statusBarHeight;
        dev.setLayoutParams(devParams);
        setCountPage(false);
        mShowAnim = AnimationUtils.loadAnimation(activity, R.anim.dkplayer_anim_alpha_in);
        mHideAnim = AnimationUtils.loadAnimation(activity, R.anim.dkplayer_anim_alpha_out);
        playModel = new PlayModel();
        playModel.registerObserver(getLifecycle(), activity);
        interactView = new DetailInteractView(activity);
        interactView.setActivity(activity);
        interactView.setTransMode();
        playNextCountDown = new NextVideoCountDown();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_question.addView(interactView, 0, layoutParams);
        Logger.debug("initViews " + id);
        firstPauseAfterShowInteract = "1".equals(l_2.k().v("FIRSTPAUSEAFTERSHOWINTERACT", "1"));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Portrait container height at a 360:204 ratio of the screen width. changeToPortrait
        // restores this value.
        height = (int) ((ScreenUtils.getScreenWidth()) * 204.0f / 360.0f);
        params.height = height;
        container.setLayoutParams(params);
        interactView.setListInteractListener(new DetailInteractView.InteractListener() {

            @Override
            public void onShare() {
                showShareDialog();
            }

            @Override
            public void onVideoChanged(VideoItem video) {
                // Copies the liked flag and the like counts from the interaction view's video into
                // data, so later share and stats calls see the updated counts.
                DragDetailFragment.this.data.setLiked(video.getLiked());
                DragDetailFragment.this.data.setLike(video.getLike());
                DragDetailFragment.this.data.setLikeFloat(video.getLikeFloat());
            }

            @Override
            public void onInteractionsFinished() {
                // Tells the sub-fragment that playback is complete, then passes the current video
                // to waitPlayModel.fetchVideoItem.
                interactFragment.onPlayCompleted();
                waitPlayModel.fetchVideoItem(data);
            }

            @Override
            public void onQuestionShown(MemberInfo memberInfo) {
                // No question sheet is shown while the sub-fragment is showing its feed video.
                if (interactFragment.isFeedVideoShown()) {
                    return;
                }
                interactFragment.dismissAllPopView();
                interactNLy.setVisibility(View.VISIBLE);
                // The sheet is expanded and the floating window hidden 50 ms after interactNLy is
                // made visible, in a posted task rather than at once.
                handler.postDelayed(() -> {
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    EasyFloat.hide(activity);
                }, 50);

                // Falls back to the default head image when there is no member or the portrait is
                // empty, and shows an empty name when there is no member.
                if (memberInfo != null) {
                    if (!StringUtils.isEmpty(memberInfo.getPortrait())) {
                        FrescoImageHelper.loadThumbImage(memberInfo.getPortrait(), "", dp44, dp44, sv_user_avatar);
                    } else {
                        FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, sv_user_avatar);
                    }
                    tv_user_name.setText(StringUtils.nullToEmpty(memberInfo.getName()));
                } else {
                    FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, sv_user_avatar);
                    tv_user_name.setText("");
                }
            }

            @Override
            public void onResumeVideo() {
                // Hides the sheet only if it is fully expanded, then shows the floating window
                // again in every case.
                if (interactBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                EasyFloat.show(activity);
            }

            @Override
            public void onInteractDataLoaded() {

            }

            @Override
            public void onLinkClicked(String linkUrl) {

            }
        });
        // When AppConstants.enabledFlag is set, the container starts at full height instead of the
        // portrait height.
        if (AppConstants.enabledFlag) {
            changeToLandscape();
        }
        initSubreviewsBottomSheetBehavior();
        interactFragment = DragSubFragment.newInstance(id, this);
        interactFragment.setData(data);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getChildFragmentManager().beginTransaction().add(R.id.subFrame, interactFragment).commitAllowingStateLoss();
    }

    public DragSubFragment getInteractFragment() {
        return interactFragment;
    }

    /**
     * Makes the player container fill its parent. changeToPortrait puts back the height worked out
     * in initViews.
     */
    private void changeToLandscape() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }

    private void changeToPortrait() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    /**
     * Starts the sheet hidden: it is set to expanded first, then to hidden. A drag is forced back
     * to expanded, so the user cannot drag it closed, and skipCollapsed means it goes straight
     * from expanded to hidden.
     */
    private void initSubreviewsBottomSheetBehavior() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) videoInteractSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoInteractSheet.setLayoutParams(layoutParams);
        interactBottomSheetBehavior = BottomSheetBehavior.from(videoInteractSheet);
        interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        interactBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // interactNLy is visible only while the sheet is not hidden, so the hidden sheet
                // does not take touches.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    interactNLy.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    interactBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    interactNLy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        interactBottomSheetBehavior.setSkipCollapsed(true);
    }

    /**
     * Resets initTime so the watch threshold and the prepared-event duration are measured from
     * this fetch.
     */
    @Override
    public void fetchData() {
        super.fetchData();
        Logger.debug("fetchData " + position);
        initTime = System.currentTimeMillis();
    }

    /**
     * One handler for several views, behind a fast-click guard. coverView, subFrame and nameTv
     * fall into the default case, so a tap on them only passes through the guard.
     */
    @OnClick({R.id.iv_close_small, R.id.doFastPlay, R.id.coverView, R.id.doDown, R.id.closeLayout, R.id.subFrame,
            R.id.nameTv, R.id.authorHeadImg})
    void OnClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.doDown: {
                hasClickDoDown = true;
                // The down arrow asks detailModel to handle back and logs event 70001 with type
                // "1". It also sets hasClickDoDown, which the collapse handler clears.
                if (detailModel != null) {
                    detailModel.doBackPressed();
                }
                Analytics.logEventBlock(70001, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "1");
                });
                break;
            }
            case R.id.closeLayout:
            case R.id.iv_close_small: {
                if (detailModel != null) {
                    detailModel.hideSlidingLayout();
                }
                // Only logs the seconds since the panel last collapsed. For example, a collapse at
                // second 1000 and a close at second 1012 logs 12.
                long now = System.currentTimeMillis() / 1000;
                if (now - collapsedTime > 0) {
                    Logger.debug("统计小视频展示时间 " + (now - collapsedTime));
                }
                break;
            }
            case R.id.doFastPlay: {
                Analytics.logEventBlock(60004, bundle -> {
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    bundle.putString("type", "2");
                });
                // Each tap moves to the next speed and its label. When it returns to normal speed
                // while the player controller is gone, the button fades out after one second,
                // because at normal speed it is shown only together with the controller.
                if (fastRate == SpeedValue.One) {
                    fastRate = SpeedValue.OneHalf;
                    doFastPlay.setText(R.string.dkplayer_fastplay_2);
                } else if (fastRate == SpeedValue.OneHalf) {
                    fastRate = SpeedValue.Twice;
                    doFastPlay.setText(R.string.dkplayer_fastplay_4);
                } else if (fastRate == SpeedValue.Twice) {
                    fastRate = SpeedValue.One;
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    if (mAliyunVodPlayerView.getControllerView() != null
                            && mAliyunVodPlayerView.getControllerView().getVisibility() == View.GONE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task swallows any exception, so a view torn down
                                // within that second causes no crash.
                                try {
                                    if (doFastPlay.getVisibility() == View.VISIBLE) {
                                        doFastPlay.setVisibility(View.GONE);
                                        doFastPlay.startAnimation(mHideAnim);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }, 1000);
                    }
                }
                // The new speed is applied after the label changes, for all three branches.
                mAliyunVodPlayerView.changeSpeed(fastRate);
                break;
            }
            case R.id.authorHeadImg: {
                Analytics.logEventBlock(10086,
                        bundle -> bundle.putString("scene", "2"));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on every doInitAliyunPlayer call and sets each listener again on the shared player, so
     * the callbacks refer to this fragment and its current data.
     */
    private void initAliyunPlayerView() {
        if (mAliyunVodPlayerView.getTitlebarBackBtn() != null) {
            mAliyunVodPlayerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        }
        //隐藏
        mAliyunVodPlayerView.hideFullScreenBtn();//切换全屏按钮
        mAliyunVodPlayerView.setTitleBarCanShow(false);
        //保持屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setOnVideoSeekbarProgressChangeListener((progress, fromuser) -> {
            // integer division: whole seconds, then rounded
            double v = progress / 1000;
            int second = (int) (v + 0.5);
            // A playback tick past second 0 (not a user drag) starts the incentive timer if it is
            // not running, after telling VideoTimerManager which video it is.
            if (!fromuser) {
                if (second > 0 && !IncentiveTimerManager.instance.isTimerRunning()) {
                    VideoTimerManager.INSTANCE.setCurrentVideo(data);
                    IncentiveTimerManager.instance.startTimer();
                }
            }
            // A user drag that lands exactly on the duration counts as completion. It fills the
            // bar and returns early, so the sub-fragment, the interaction view and playProgress
            // are not updated on that tick.
            if (fromuser && (second - data.getDuration() == 0)) {
                Logger.debug("play 手动拖动到完成");
                isComplete = true;
                interactView.onPlayCompleted();
                bottomProgressBar.setProgress(bottomProgressBar.getMax());
                return;
            }
            bottomProgressBar.setProgress(second);
            if (isComplete) {
                isComplete = false;
            }
            // The sub-fragment gets the progress before the null and destroy checks below. Only
            // the interaction view and the counters depend on those checks.
            interactFragment.setProgress(second, fromuser);
            if (interactView == null || isDestroy || data == null) {
                return;
            }
            interactView.setProgress(second, fromuser);
            // playProgress keeps the maximum. For example, after reaching 50 and seeking back to
            // 20, playProgress stays 50 while currentProgress becomes 20.
            if (second - playProgress > 0) {
                playProgress = second;
            }
            currentProgress = second;
            // Once more than 4500 ms have passed since initTime, the watch record is handled once
            // per video. The id is added to the JSON id list under WATCH_RECORD, and doWatch runs
            // only if the id was not already in the list or the list was empty or missing.
            if (!hasWatch && ((System.currentTimeMillis() - initTime) > 4500)) {
                hasWatch = true;
                String watch = l_2.k().v("WATCH_RECORD", "");
                if (!StringUtils.isEmpty(watch)) {
                    ArrayList<String> watchList = JsonUtils.parseList(watch, String.class);

                    if (watchList == null || watchList.size() <= 0) {
                        watchList = new ArrayList<>();
                        watchList.add(data.getId() + "");
                        // The updated list is serialised to JSON and passed to l_2.k().E under the
                        // same key that was read.
                        l_2.k().E("WATCH_RECORD", JsonUtils.toJson(watchList));
                        Logger.debug("触发观看2");
                        doWatch();
                    } else {
                        if (!watchList.contains(data.getId() + "")) {
                            watchList.add(data.getId() + "");
                            l_2.k().E("WATCH_RECORD", JsonUtils.toJson(watchList));
                            Logger.debug("触发观看1");
                            doWatch();
                        } else {
                            Logger.debug("已看过2");
                        }
                    }
                } else {
                    ArrayList<String> watchList = new ArrayList<>();
                    watchList.add(data.getId() + "");
                    l_2.k().E("WATCH_RECORD", JsonUtils.toJson(watchList));
                    Logger.debug("触发观看3");
                    doWatch();
                }
                //判断用户是否登录
                if (!StringUtils.isEmpty(UserPrefs.getUserId())) {
                    // The per-user list uses WATCH_RECORD followed by the user id. It is updated
                    // the same way but never calls doWatch, so the server is told at most once,
                    // through the global list.
                    watch = l_2.k().v("WATCH_RECORD" + UserPrefs.getUserId(), "");
                    if (!StringUtils.isEmpty(watch)) {
                        ArrayList<String> watchList = JsonUtils.parseList(watch, String.class);
                        if (watchList != null && watchList.size() > 0) {
                            if (!watchList.contains(data.getId() + "")) {
                                watchList.add(data.getId() + "");
                                l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(watchList));
                            }
                        } else {
                            watchList = new ArrayList<>();
                            watchList.add(data.getId() + "");
                            l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(watchList));
                        }
                    } else {
                        ArrayList<String> watchList = new ArrayList<>();
                        watchList.add(data.getId() + "");
                        l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(watchList));
                    }

                }
            }
        });
        // Does nothing unless setData armed userClickPlay, and setPreparePlay clears it. If the
        // fragment is not shown, the player is paused as soon as it is prepared, but the event is
        // still logged and the start runnable is still posted.
        mAliyunVodPlayerView.setOnPreparedListener(() -> {
            if (!userClickPlay) {
                return;
            }
            if (!inShow) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.pause();//暂停播放
                }
            }
            Analytics.logEventBlock(60031, bundle -> {
                bundle.putString("videoid", data.getId() + "");
                long now = System.currentTimeMillis();
                // The duration is the whole seconds from initTime to the moment of preparation.
                // For example, 3400 ms is reported as 3.
                bundle.putInt("duration", (int) ((now - initTime) / 1000));
                bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                bundle.putString("origin", String.valueOf(data.getOrigin()));
                bundle.putString("mode", data.getSourceMode());
                bundle.putString("sort", data.getSortId_pri());
            });
            handler.postDelayed(new PlayStartRunnable(this), 1000);
            hideVideoOnCompletionAd();
        });
        // Natural end of playback. It marks completion, fills the bar and logs 60006, and shows
        // the end-of-play native ad only when the common config value
        // DICT_LOW_QUAILITY_AD_DISPLAY_STATUS is "1".
        mAliyunVodPlayerView.setOnMyCompletionListener(() -> {
            Logger.debug("play 自动播放到完成");
            isComplete = true;
            interactView.onPlayCompleted();
            bottomProgressBar.setProgress(bottomProgressBar.getMax());
            Analytics.logEvent(60006);
            if ("1".equals(UserPrefs.getCommonConfigValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
                showOnCompletionAd();
            }
        });
        mAliyunVodPlayerView.setOnMyNextClickListener(() -> {
            playNextVideo();
        });
        // Replay tells the sub-fragment, unpauses the incentive timer and rebuilds playback
        // through doPlayInit, which resets the player and asks the list play data to play again.
        mAliyunVodPlayerView.setOnMyReplayClickListener(() -> {
            interactFragment.onReplay();
            IncentiveTimerManager.instance.setPaused(false);
            doPlayInit();
        });
        mAliyunVodPlayerView.setOnMyControllerVisibleChangeListener(visible -> {
            if (isActivityDestroy()) {
                return;
            }
            if (visible) {
                alphaShow(videoTitleTv);
                // When the controller appears, the speed button is shown if the speed is normal or
                // the button is currently gone. When it hides, the button hides only at normal
                // speed, so a changed speed stays visible.
                if (fastRate == SpeedValue.One || (fastRate != SpeedValue.One && doFastPlay.getVisibility() == View.GONE)) {
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    alphaShow(doFastPlay);
                }
            } else {
                alphaHide(videoTitleTv);
                if (fastRate == SpeedValue.One) {
                    alphaHide(doFastPlay);
                }
            }
        });
        // Sets the shared player to this fragment's chosen speed each time it is bound here.
        mAliyunVodPlayerView.changeSpeed(fastRate);
        // When play authorisation expires, playback is rebuilt from scratch through doPlayInit.
        mAliyunVodPlayerView.setOnMyTimeExpiredErrorListener(() -> doPlayInit());
        mAliyunVodPlayerView.setOnMyShareClickListener(view -> {
            boolean isHandled = true;
            // Only the four platform buttons count as handled. Any other view skips both the share
            // and the server report.
            switch (view.getId()) {
                case R.id.shareToWhatsApp:
                    performShare("whatsapp", R.string.cantfind_whatsapp, false);
                    break;
                case R.id.shareToMessenger:
                    performShare("messenger", R.string.cantfind_messenger, false);
                    break;
                case R.id.shareToTwitter:
                    performShare("twitter", R.string.cantfind_twitter, false);
                    break;
                case R.id.shareToFacebook:
                    performShare("facebook", R.string.cantfind_facebook, false);
                    break;
                default:
                    isHandled = false;
                    break;
            }
            if (isHandled) {
                doVideoShare();
            }
        });

        //单击扩展
        mAliyunVodPlayerView.setOnSingleTapWhenDragmodeTrueListener(() -> {
            // Nothing in this class handles DO_EXPAND_VIDEODETAIL. It only posts the string for
            // other subscribers.
            EventBus.getDefault().post("DO_EXPAND_VIDEODETAIL");
        });

        //暂停和播放点击
        mAliyunVodPlayerView.setOnMyPlayControlClickListener(new AliyunVodListPlayerView.OnMyPlayControlClickListener() {
            @Override
            public void onClickPause() {
                Logger.debug("视频点击暂停");
                Analytics.logEventBlock(60002, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "2");
                });
                // Both pause and resume clear the incentive timer's paused flag and record a video
                // event. Pausing may show the end-of-play ad under the same config check, and
                // resuming hides it.
                IncentiveTimerManager.instance.setPaused(false);
                VideoCountEventManager.INSTANCE.recordVideoEvent(data.getId(), (long) data.getDuration(), 2);
                if ("1".equals(UserPrefs.getCommonConfigValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
                    showOnCompletionAd();
                }
            }

            @Override
            public void onClickPlay() {
                Logger.debug("视频暂停后点击继续观看");
                Analytics.logEventBlock(60003, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "2");
                });
                IncentiveTimerManager.instance.setPaused(false);
                VideoCountEventManager.INSTANCE.recordVideoEvent(data.getId(), (long) data.getDuration(), 2);
                hideVideoOnCompletionAd();
            }
        });

        // State 3 starts the incentive timer, hides the completion ad and opens a watch-time
        // interval. States -1, 0 to 2 and 4 to 7 stop the timer and close the interval, and any
        // other value is ignored.
        mAliyunVodPlayerView.setOnPlayerStateChangedListener(state -> {
            switch (state) {
                case -1:
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7: {
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                    break;
                }
                case 3: {
                    VideoTimerManager.INSTANCE.setCurrentVideo(data);
                    IncentiveTimerManager.instance.startTimer();
                    hideVideoOnCompletionAd();
                    startCountVideoTime();
                    break;
                }
                default:
                    break;
            }
        });
        mAliyunVodPlayerView.setOnPlayStateChangeListener(newState -> {
            Logger.debug("ControlView.PlayState->:" + String.valueOf(newState));
            // Leaving the playing state always clears inPlaying. A pending forceHideAd returns
            // before the interaction-pause flag and the time counting are handled.
            if (newState == ControlView.PlayState.NotPlaying) {
                inPlaying = false;
                if (forceHideAd) {
                    forceHideAd = false;
                    return;
                }
                if (inShow && firstPauseAfterShowInteract && preparShowInteract) {
                    firstPauseAfterShowInteract = false;
                    l_2.k().E("FIRSTPAUSEAFTERSHOWINTERACT", "0");
                }
                stopCountVideoTime();
            } else if (newState == ControlView.PlayState.Playing) {
                if (!inPlaying) {
                    inPlaying = true;
                    if (largePicAdRe != null && largePicAdRe.getVisibility() == View.VISIBLE) {
                        alphaHide(largePicAdRe);
                    }
                }
                // A completion ad still attached to a parent is removed once playback resumes.
                if (adView != null && adView.getParent() != null) {
                    hideVideoOnCompletionAd();
                }
                startCountVideoTime();
            }
        });
        // Logs 60035 when a video is loaded. ERROR_SERVER_POP_UNKNOWN fetches a new STS token and
        // rebuilds playback when it arrives. For URL sources, errorReset may handle the error
        // itself, and returns true to skip the player reset.
        mAliyunVodPlayerView.setOnErrorListener(errorInfo -> {
            if (data != null) {
                Analytics.logEventBlock(60035, bundle -> {
                    bundle.putString("videoid", String.valueOf(data.getId()));
                    bundle.putString("origin", String.valueOf(data.getOrigin()));
                    bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                    bundle.putString("mode", data.getSourceMode());
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
            if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
                StsTokenManager.getInstance().fetchToken(new PlayAuthCallback(DragDetailFragment.this));
            } else {
                if (data != null && data.getSourceType() == VideoSourceType.TYPE_URL) {
                    if (VideoPlayerManager.getInstance().getPlayData() != null
                            && VideoPlayerManager.getInstance().getPlayData().errorReset(DragDetailFragment.this.data, position)) {
                        return;
                    }
                }
                mAliyunVodPlayerView.reset();
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so a pending token request does not keep a
     * destroyed fragment reachable.
     */
    private static class PlayAuthCallback implements StsTokenCallback {

        WeakReference<DragDetailFragment> fragmentRef;

        PlayAuthCallback(DragDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(StsTokenInfo token) {
            DragDetailFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Does not restart playback if the shared detail panel in MainFragment is hidden by
            // the time the token arrives.
            if (MainFragment.detailModel.getState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                return;
            }
            fragmentRef.get().doPlayInit();
        }

        @Override
        public void onFail() {
            DragDetailFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.activity == null) {
                return;
            }
            // On token failure the player is reset, but only if the fragment is still attached to
            // an activity.
            fragmentRef.get().mAliyunVodPlayerView.reset();
        }
    }

    /**
     * Pauses the list player and the interaction view while sharing. On dismiss it resumes them if
     * the fragment is shown, and otherwise sets MainActivity.rePlay.
     */
    private void showShareDialog() {
        VideoPlayerManager.getInstance().pauseListPlayer();
        if (interactView != null) {
            interactView.setPauseWork(true);
        }
        // Kept in a field so onResume can leave the interaction view paused while this dialog is
        // showing.
        shareDialog = new AlertDialog.Builder(activity).create();
        new ShareDialog(activity, 1, 0.4f, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A message with what 8001 from the share dialog reports the share to the server.
                // The handler returns false for every message.
                if (msg.what == 8001) {
                    doVideoShare();
                }
                return false;
            }
        }), shareDialog, data);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interactView != null) {
                    interactView.setPauseWork(false);
                }
                if (inShow) {
                    VideoPlayerManager.getInstance().startListPlayer();
                } else {
                    MainActivity.rePlay = true;
                }
            }
        });
    }

    /**
     * Reports the share of the current video. Both success and failure are ignored, and the signed
     * parameters pass through unchanged.
     */
    private void doVideoShare() {
        ApiClient.shareVideo(activity, data.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object responseObject) {

            }

            @Override
            public void onFailure(int errorCode, String message, Object dataObject) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap paramsMap) {
                return paramsMap;
            }
        });
    }

    /**
     * Posts a WatchMessage for the current id on EventBus before reporting the view to the server.
     * The server result is ignored.
     */
    private void doWatch() {
        WatchMessage message = new WatchMessage();
        message.setId(id);
        EventBus.getDefault().post(message);
        ApiClient.watchVideo(activity, id, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object responseObject) {

            }

            @Override
            public void onFailure(int errorCode, String message, Object dataObject) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap paramsMap) {
                return paramsMap;
            }
        });
    }

    /**
     * Logs event 10003 with share id in_60006 and zero gold. Without copyLink it shares only if
     * the platform client is valid and otherwise shows the given error text. With copyLink it
     * copies the video URL to the clipboard.
     */
    private void performShare(final String platformName, int errorMsgResId, boolean copyLink) {
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", "in_60006");
            bundle.putString("type", platformName);
            bundle.putInt("gold", 0);
            bundle.putString("videoid", data.getId() + "");
            bundle.putString("sort", data.getSortId_pri());
        });
        if (!copyLink) {
            Platform p = new Platform(platformName);
            if (p.isClientValid(activity)) {
                DialogUtils.shareToPlatform(activity, p, getShareBean(platformName, "in_60006"));
            } else {
                ToastUtils.showResText(activity, errorMsgResId);
            }
        } else {
            StringUtils.copyToClipboard(ShareBean.shareVideoUrl(data), activity);
            ToastUtils.showResText(activity, R.string.copy_to_clipboard);
        }
    }

    /**
     * Builds the share content for the current video with getShareVideoBean, which comes from the
     * base class.
     */
    private ShareBean getShareBean(String type, String shareid) {
        return getShareVideoBean(type, shareid, data);
    }

    /**
     * Opens a stats session, then chooses the source. An empty source plays through VidAuth built
     * from the media id, the play auth in localData, SD quality and a fixed region, so localData
     * must be non-null in that case. Otherwise the string is set as a local source.
     */
    private void playSource(VideoPlayState playState, String source, AliyunPlayAuthData localData) {
        inCountPlay = true;
        startTime = System.currentTimeMillis() / 1000;
        if (TextUtils.isEmpty(source)) {
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(data.getMediaId());
            vidAuth.setPlayAuth(localData.getPlayAuth());
            vidAuth.setQuality("SD", false);
            vidAuth.setRegion("ap-south-1");
            mAliyunVodPlayerView.setAuthInfo(vidAuth);
        } else {
            mAliyunVodPlayerView.setLocalSource1(source);
        }
    }

    /**
     * 获取视频内容
     */
    private void getDetail() {
        // Loads the detail for id. A response that arrives after destroy is dropped. On success
        // data is replaced, given the list index and formatted counts, playback is rebuilt, and
        // the interaction view update plus an UpdateVideoData event are posted to the handler.
        ApiClient.getVideoDetail(activity, id, VideoDetailResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                if (isDestroy) {
                    return;
                }
                hasGetNetData = true;
                VideoDetailResponse response = (VideoDetailResponse) responseObject;
                if (response != null && response.getData() != null) {
                    data = response.getData();
                    data.setIndex_pri(position);
                    UserPrefs.formatVideoCounts(data);
                    showData();
                    doPlayInit();
                    interactFragment.setData(data);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            interactView.setVideoData(data, false);
                            UpdateVideoData updateVideoData = new UpdateVideoData();
                            updateVideoData.setId(id);
                            updateVideoData.setLike(data.getLike());
                            updateVideoData.setWatch(data.getWatch());
                            Logger.debug("消息中的观看数：" + data.getWatch() + "");
                            EventBus.getDefault().post(updateVideoData);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Object dataObject) {
                ToastUtils.showBottomText(activity, message);
            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });
    }

    @Override
    protected void getInitData() {
        // There is no initial request. The refresh indicator is simply finished after one second.
        handler.postDelayed(() -> finishRefresh(), 1000);
    }

    @Override
    public void onDestroyView() {
        // Stats are reported first because doCountRateAndDuration reads data, which is set to null
        // further down.
        doCountRateAndDuration();
        Logger.debug("detailfragment onDestroyView");
        if (playNextCountDown != null) {
            playNextCountDown.stopCountDown();
            playNextCountDown = null;
        }
        // The shared player is destroyed here only when Config.debugEnabled is set. Otherwise it
        // is left alive for VideoPlayerManager.
        if (Config.debugEnabled) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.onDestroy();
                mAliyunVodPlayerView = null;
            }
        }
        interactView.release();
        interactView = null;
        data = null;
        try {
            System.gc();
        } catch (Exception ex) {

        }
        // Unbinds this view from detailModel and releases the wait timer before the base class
        // tears the view down.
        if (detailModel != null) {
            detailModel.unBindDetailContent(getView());
        }
        if (waitPlayModel != null) {
            waitPlayModel.release();
        }
        super.onDestroyView();
    }

    //统计视频时间 秒
    private void doCountRateAndDuration() {
        // inCountPlay is cleared first, so a second call reports nothing until a new session
        // starts. The rate is the furthest second reached over the duration, kept at 1 ("1.00")
        // when the duration is not positive or the progress is past it. For example, 30 s of a 120
        // s video gives 3000 / 120 = 25, then 0.25, then "0.25".
        if (inCountPlay) {
            inCountPlay = false;
            if (data != null) {
                String rateStr = "1.00";
                // 防止播放异常时，duration=0 被除
                float rate = 1;
                if (data.getDuration() <= 0 || playProgress - data.getDuration() > 0) {

                } else {
                    rate = playProgress * 100 / data.getDuration();
                    rate = rate / 100;//两个百分点的比率，保留两位小数
                    rateStr = NumberFormatUtils.formatTwoDecimals(rate);
                }
                Logger.debug("统计播放比率： playProgress:" + playProgress + " data.getDuration():" + data.getDuration());
                Logger.debug("统计播放比率：" + data.getId() + "  " + rateStr);
                float finalRate = rate;
                String finalRateStr = rateStr;
                Analytics.logEventBlock(60001, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    // A startTime of 0 means setData has zeroed the session, so the duration is
                    // reported as 0 instead of the seconds since the epoch.
                    if (startTime == 0) {
                        bundle.putInt("duration", 0);
                    } else {
                        long now = System.currentTimeMillis() / 1000;
                        bundle.putInt("duration", (int) (now - startTime));
                    }
                    // A rate that is not positive is sent as "0" instead of the formatted text.
                    bundle.putString("rate", finalRate > 0 ? finalRateStr : "0");
                    bundle.putString("type", data.isSimilarVideo ? "3" : "2");
                    bundle.putString("origin", String.valueOf(data.getOrigin()));
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Events that arrive before the view exists are ignored, because every case touches bound
        // views.
        if (rootView == null) {
            return;
        }
        if (!StringUtils.isEmpty(event)) {
            switch (event) {
                // On expansion it arms event 20027, notes the expand time, turns off tap-to-expand
                // drag mode, passes the expanded state to the interaction views, loads the
                // interaction ad and, after completion, shows the share row again.
                case "HOME_SLIDE_VIEW_STATE_EXPANDED": {
                    canCount20007 = true;
                    expendTime = System.currentTimeMillis() / 1000;
                    pauseByHidden = null;
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setDragMode(false);
                    }
                    interactView.setSlideState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    videoLin.setOnClickListener(null);
                    if (fastRate != SpeedValue.One) {
                        if (doFastPlay.getVisibility() != View.VISIBLE) {
                            alphaShow(doFastPlay);
                        }
                    }
                    if (interactView != null) {
                        interactView.loadInteractAd();
                    }
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setCollapsed(false);
                        if (isComplete) {
                            mAliyunVodPlayerView.showShareLin();
                        }
                    }
                    if (hasClickSmallVideo || !isSmallVideoType) {
                        hasClickSmallVideo = false;
                    }
                    isSmallVideoType = false;
                    checkShowGuideGetMoney();
                    Analytics.logEvent(60032);
                    break;
                }
                case "HOME_SLIDE_VIEW_STATE_HIDDEN": {
                    // Event 20027 is logged only if an expansion came before this hide.
                    if (canCount20007) {
                        canCount20007 = false;
                        Analytics.logEvent(20027);
                    }
                    isSmallVideoType = true;
                    bottomProgressBar.clearAnimation();
                    bottomProgressBar.setVisibility(View.GONE);
                    // A playing video is paused and remembered so the next collapse resumes it. A
                    // video that is not playing is reset instead. Stats are then reported for the
                    // session.
                    if (mAliyunVodPlayerView != null) {
                        if (mAliyunVodPlayerView.isPlaying()) {
                            mAliyunVodPlayerView.pause();
                            pauseByHidden = true;
                        } else {
                            mAliyunVodPlayerView.reset();
                        }
                    }
                    interactView.setSlideState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    doCountRateAndDuration();
                    IncentiveTimerManager.instance.setPaused(false);
                    break;
                }
                case "HOME_SLIDE_VIEW_STATE_COLLAPSED": {
                    isSmallVideoType = true;
                    // Logs event 60029 with the seconds the panel stayed expanded. For example,
                    // expanded at second 500 and collapsed at second 530 gives 30.
                    long now = System.currentTimeMillis() / 1000;
                    collapsedTime = now;
                    if (now - expendTime > 0) {
                        Logger.debug("统计详情页展示时间 " + (now - expendTime));
                        Analytics.logEventBlock(60029, bundle -> bundle.putInt("duration", (int) (now - expendTime)));
                    }
                    if (hasClickDoDown) {
                        hasClickDoDown = false;
                    }
                    ScreenUtils.resetProgressBar(bottomProgressBar);
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setDragMode(true);
                        // On collapse, a video paused by hiding starts again. Otherwise a
                        // next-video request deferred by timeFinish is played now, and only once.
                        if (pauseByHidden != null && pauseByHidden) {
                            mAliyunVodPlayerView.start();
                        } else if (waitPlayVideo != null && waitPlayVideo) {
                            waitPlayVideo = null;
                            playNextVideo();
                        }
                    }

                    interactView.setSlideState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    interactView.doCloseInteract();
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setCollapsed(true);
                    }
                    if (fastRate != SpeedValue.One) {
                        if (doFastPlay.getVisibility() == View.VISIBLE) {
                            alphaHide(doFastPlay);
                        }
                    }
                    // In the collapsed mini player, a tap on the container asks for the panel to
                    // expand again.
                    container.setOnClickListener(v -> {
                        EventBus.getDefault().post("DO_EXPAND_VIDEODETAIL");
                    });
                    break;
                }
                case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP": {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.getControllerView().hide(ViewAction.HideType.Normal);
                    }
                    interactView.setSlideState(SlidingUpPanelLayout.PanelState.DRAGGING);
                    interactFragment.setSlideState(SlidingUpPanelLayout.PanelState.DRAGGING);
                    break;
                }
                case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_BOTTOM": {
                    ScreenUtils.refreshProgressBar(bottomProgressBar, isDestroy);
                    break;
                }
                case "VIDEODETAIL_SHOW_HEARTANIMATION": {
                    // The like animation runs only on Lollipop or later and only when spare memory
                    // is reported. It fades out when it ends.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (MemoryCheckKt.hasSpareMemory()) {
                            heartAniView.setVisibility(View.VISIBLE);
                            heartAniView.setAlpha(1f);
                            FrescoImageHelper.playLottieAnimationWithListener(activity, heartAniView, "like.json", "images_like/", 0.8f, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    alphaHide(heartAniView);
                                }
                            });
                        }
                    }
                    break;
                }
                case "REWARDVIDEO_COMPLETE_CLOSE_INTERACT": {
                    if (interactView != null) {
                        interactView.profitInteractionDouble();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void setPreparePlay() {
        // Clears userClickPlay so the next prepared callback returns without logging or pausing.
        userClickPlay = false;
    }

    /**
     * 播放视频
     */
    private void doPlayInit(boolean refreshList) {
        // With no video or no player bound there is nothing to play, and the stats session is not
        // opened.
        if (data == null) {
            return;
        }
        if (mAliyunVodPlayerView == null) {
            return;
        }
        inCountPlay = true;
        startTime = System.currentTimeMillis() / 1000;
        mAliyunVodPlayerView.reset();//重置
        // The cover is shown at once, without animation, until playback hides it.
        updateCoverVisibility(true, false);
        // With refreshList set, the current video is handed to the list play data as a one-item
        // list and played through it. With false, the player is only reset and the cover shown.
        if (refreshList) {
            ArrayList<VideoItem> list = new ArrayList<>();
            list.add(data);
            if (VideoPlayerManager.getInstance().getPlayData() != null) {
                VideoPlayerManager.getInstance().getPlayData().setPlayData(this);
                VideoPlayerManager.getInstance().getPlayData().refreshFastRequest(list, false);
                VideoPlayerManager.getInstance().getPlayData().listPlayDoPlay(data);
            }
        }
    }

    private void doPlayInit() {
        doPlayInit(true);
    }

    private void showData() {
        // Writes the source into the static PlayParameter values, which are shared by everything
        // that reads them.
        PlayParameter.PLAY_PARAM_URL = data.getSource();
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
    }

    /**
     * Set by setData and cleared by setPreparePlay. The prepared listener does nothing while it is
     * false.
     */
    private boolean userClickPlay;

    public void setData(PlayHomeVideoMsg homeMsg) {
        // Starts the new video without pausing the incentive timer.
        setData(homeMsg, false);
    }

    /**
     * 获取视频内容并播放
     */
    public void setData(PlayHomeVideoMsg homeMsg, boolean pause) {
        // The pause flag is passed straight to the incentive timer. playNextVideo passes true.
        IncentiveTimerManager.instance.setPaused(pause);

        if (interactFragment != null) {
            interactFragment.dismissAllPopView();
        }

        VideoItem video = homeMsg.getVideo();
        boolean playFirst = homeMsg.isPlayFirst();
        boolean rememberProgress = homeMsg.isRemberProgress();//记住进度
        Logger.debug("detailvideo remberProgress:" + rememberProgress);
        PlayInitParams playInitParams = homeMsg.getPlayInitParams();
        // Stats for the outgoing video must be flushed before playProgress and startTime are
        // zeroed below, because doCountRateAndDuration reads both. A resumed video keeps its
        // session open, so it is not flushed unless the message carries a different video.
        if (data != null && (!rememberProgress || (video != null && video.getId() - data.getId() != 0))) {
            doCountRateAndDuration();
        }
        // Cleared after the previous session is reported, even when the message carries no video.
        playProgress = 0;
        startTime = 0;
        // A message without a video stops here and leaves the previous data and player state in
        // place.
        if (video == null) {
            return;
        }
        userClickPlay = true;
        hideVideoOnCompletionAd();
        // Moves the shared player into this fragment and rebinds its listeners before the new data
        // is stored.
        doInitAliyunPlayer(false);//初始化播放
        initTime = System.currentTimeMillis();
        hasWatch = false;
        data = video;
        lastPlayVideoId = currentPlayVideoId;
        currentPlayVideoId = video.getId();
        // Switching to a different id cancels progress restore. For example, a last id of 7 and a
        // current id of 9 set rememberProgress to false.
        if (lastPlayVideoId > 0 && currentPlayVideoId - lastPlayVideoId != 0) {//如果切换了视频
            rememberProgress = false;
        }
        // Progress is restored only when the fast-play list is on the same video. Counters such as
        // playProgress, startTime, initTime and hasWatch then come from PlayInitParams when
        // present.
        if (rememberProgress && (currentPlayVideoId - FastplayListFragment.currentPlayVideoId) == 0) {
            isPrepared = true;
            if (playInitParams != null) {
                playProgress = playInitParams.getPlayProgress();
                startTime = playInitParams.getStartTime();
                initTime = playInitParams.getInitTime();
                hasWatch = playInitParams.isHasWatch();
            }
        } else {
            isPrepared = false;
        }
        isComplete = false;
        hasWatchOverVideo = false;

        position = video.getIndex_pri();
        interactView.setVideoData(video, false);
        bottomProgressBar.setMax((int) video.getDuration());
        // Past 80% of the bar, task 5 starts once per video, because setData resets
        // hasWatchOverVideo.
        bottomProgressBar.setListener(percent -> {
            if (percent > .8f && !hasWatchOverVideo) {
                hasWatchOverVideo = true;
                // 完成看完视频任务
                TaskManager.instance.startTask(5, activity, video);
            }
        });
        if (video.getMember() != null) {
            FrescoImageHelper.loadThumbImage(video.getMember().getPortrait(), "", dp24, dp24, authorHeadImg);
        } else {
            FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, authorHeadImg);
        }
        nameTv.setText(StringUtils.nullToEmpty(video.getTitle()));
        if (video.getMember() != null) {
            desTv.setText(StringUtils.nullToEmpty(video.getMember().getName()));
        } else {
            desTv.setText("");
        }
        interactFragment.setData(video);
        id = video.getId();

        // Interaction data embedded in the video is used when it is not empty. Otherwise it is
        // requested from the server using the id set just above.
        if (video.getInteractionData_pri() != null && video.getInteractionData_pri().getData() != null &&
                video.getInteractionData_pri().getData().size() != 0) {
            interactView.initInteractData(video.getInteractionData_pri());
        } else {
            getVideoInteraction();
        }
        videoTitleTv.setText(StringUtils.nullToEmpty(video.getTitle()));//视频播放页标题
        if (StringUtils.isEmpty(video.getCover())) {
            FrescoImageHelper.loadResImage(R.color.bg_e5e5e5, img);
        } else {
            FrescoImageHelper.loadThumbImage(video.getCover(), "", ScreenUtils.getScreenWidth(), height, img);
        }
        VideoCountEventManager.INSTANCE.recordVideoEvent(video.getId(), (long) video.getDuration(), 2);
        // When resuming, the session stays open and the list player continues. The cover and
        // loading view depend on whether the list player is already playing. Otherwise loading is
        // shown and playback is rebuilt, with playFirst deciding whether the list is refreshed.
        if (rememberProgress) {
            inCountPlay = true;
            if (VideoPlayerManager.getInstance().isListPlaying()) {
                updateCoverVisibility(false, false);
                if (loading.getVisibility() == View.VISIBLE) {
                    alphaHide(loading);
                }
            } else {
                updateCoverVisibility(true, false);
                if (loading.getVisibility() == View.GONE) {
                    alphaShow(loading);
                }
            }
            VideoPlayerManager.getInstance().startListPlayer();
        } else {
            alphaShow(loading);
            updateCoverVisibility(true, false);
            doPlayInit(playFirst);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowVideoCoverMsg msg) {
        // The tag is always updated, even when the visibility change is skipped, so later
        // updateCoverVisibility calls respect it.
        img.setTag(R.id.video_cover_must_show, msg.isShow());
        // A request to hide the cover has no effect before the video is marked prepared.
        if (!isPrepared && !msg.isShow()) {
            return;
        }
        updateCoverVisibility(msg.isShow(), false);
    }

    /**
     * Does nothing once the fragment is destroyed. While the must-show tag is true, hiding
     * requests are dropped and showing still works. anim chooses a fade over an immediate
     * visibility and alpha change.
     */
    final void updateCoverVisibility(boolean visible, boolean anim) {
        if (isDestroy || img == null) {
            return;
        }
        if (img.getTag(R.id.video_cover_must_show) != null && (boolean) img.getTag(R.id.video_cover_must_show)) {
            if (!visible) {
                return;
            }
        }
        if (anim) {
            if (visible) {
                alphaShow(img);
            } else {
                alphaHide(img);
            }
        } else {
            img.setVisibility(visible ? View.VISIBLE : View.GONE);
            img.setAlpha(visible ? 1 : 0);
        }
    }

    /**
     * Sizes the large picture ad only once per fragment.
     */
    private void loadLargePicAd() {
        if (!hasInitLargeImgAd) {
            hasInitLargeImgAd = true;
            initLargeImgAd();
        }
    }

    private void initLargeImgAd() {
        adWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(180));
        // The ad height keeps a 690:388 ratio using integer steps. For example, if dpToPx(180)
        // returns 540 on a 1080 px screen, the width is 540 and the height is 540 * 38800 / 690 /
        // 100 = 303.
        adHeight = adWidth * 388 * 100 / 690 / 100;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLargeImage.getLayoutParams();
        layoutParams.height = adHeight;
        mLargeImage.setLayoutParams(layoutParams);
    }

    /**
     * Requests a native ad for the play-end position. Once ads load and the activity is still
     * alive, the item for that position is shown directly in detailAdFrameLayout. The show and
     * result callbacks are ignored.
     */
    private void showOnCompletionAd() {
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE", new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItems) {
                if (isActivityDestroy()) {
                    return;
                }
                MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE");
                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE",
                        detailAdFrameLayout, item, new AdCallback2() {
                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }

            @Override
            public void onAdResult(boolean result) {

            }
        });
    }

    /**
     * Shows adView through the given channel into layout. A null channel does nothing.
     */
    private void doShowOnCompletionAd(FrameLayout layout, String adPosition, AdChannel adChannel) {
        if (adChannel != null) {
            adChannel.showNativeAd(activity, adPosition, adView, layout, new AdCallback2() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Detaches adView only when its parent is a FrameLayout, then hides it. The ad container is
     * hidden even when there is no adView.
     */
    private void hideVideoOnCompletionAd() {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.setVisibility(View.GONE);
        }
        detailAdFrameLayout.setVisibility(View.GONE);
    }

    private AlertDialog shareDialog;

    @Override
    public void onPause() {
        super.onPause();
        if(interactView != null) {
            // Interaction work is paused whenever the fragment pauses.
            interactView.setPauseWork(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Interaction work resumes only if the share dialog is not showing. Otherwise that
        // dialog's dismiss listener resumes it.
        if (shareDialog == null || !shareDialog.isShowing()) {
            if(interactView != null) {
                interactView.setPauseWork(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 视频播放时间统计,秒
     */
    public void startCountVideoTime() {
        // Only the first start of an interval counts. Later starts are ignored until
        // stopCountVideoTime closes it.
        if (isStarted) {
            return;
        }
        isStarted = true;
        startPlayTimeForCount = System.currentTimeMillis();
    }

    public void stopCountVideoTime() {
        if (isStarted) {
            if (data != null) {
                isStarted = false;
                long ms = System.currentTimeMillis() - startPlayTimeForCount;
                // Intervals shorter than one second are dropped. Longer ones are cut down to whole
                // seconds, so 2700 ms records 2.
                if (ms - 1000 < 0) {
                    return;
                }
                long seconds = ms / 1000;
                Logger.debug("统计时长：2 " + seconds);
                VideoCountEventManager.INSTANCE.recordWatchTime(data.getId(), seconds, (long) data.getDuration(), 2);
            }
        }
    }

    public void setForceHideAd(boolean forceHideAd) {
        this.forceHideAd = forceHideAd;
    }

    public void setPreparShowInteract(boolean preparShowInteract) {
        this.preparShowInteract = preparShowInteract;
    }

    @MaybeNull
    @Override
    public VideoItem playVideoData() {
        // May return null, for example after onDestroyView has cleared data.
        return data;
    }

    private void getVideoInteraction() {
        // Fills the interaction view from the server response for id. Late responses after destroy
        // are dropped, and failures are ignored.
        ApiClient.getVideoInteraction(activity, id, VideoInteractionResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                if (isDestroy) {
                    return;
                }
                VideoInteractionResponse response = (VideoInteractionResponse) responseObject;
                if (response != null) {
                    interactView.initInteractData(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Object dataObject) {

            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });
    }

    private void doInitAliyunPlayer(boolean onlyInit) {
        // The player view belongs to VideoPlayerManager and is shared. It must be detached from
        // its current parent (a list row) before it is added here, because Android does not allow a
        // view with a parent to be added again.
        mAliyunVodPlayerView = VideoPlayerManager.getInstance().getCurrentListPlayer();
        mAliyunVodPlayerView.setShowShareWhenFinish(true);
        View currentView = VideoPlayerManager.getInstance().getCurrentView();
        ViewParent parent = currentView.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(currentView);
            }
        }
        // Any previous player view is removed from this container before the shared one is added
        // at index 0.
        detailVideoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), height);
        detailVideoContainer.addView(currentView, 0, layoutParams);
        // The gravity is set on the same LayoutParams object after addView.
        layoutParams.gravity = (Gravity.CENTER);
        initAliyunPlayerView();//播放组件相关操作代码:包括回调通知等
    }

    @Override
    public boolean timeFinish() {
        if (detailModel != null) {
            if (detailModel.layoutState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                playNextVideo();
            } else {
                waitPlayVideo = true;
            }
        }
        return false;
    }

    @Override
    public void timeProgress(float progress, VideoProgressTimer videoProgressTimer) {
        if (progress >= 0) {
            waitPlayProgress.setVisibility(View.VISIBLE);
            waitPlayProgress.setProgress((int) ((1 - progress) * 10));
        } else {
            waitPlayProgress.setVisibility(View.GONE);
        }
    }

    private void playNextVideo() {
        // Looks up the video after the current id, so data must be non-null. The next video starts
        // with its list refreshed, no progress restore and the incentive timer paused, and a toast
        // is shown when there is none.
        VideoItem video = VideoListManager.INSTANCE.findNextVideo(data.getId());
        if (video != null) {
            PlayHomeVideoMsg msg = new PlayHomeVideoMsg();
            msg.setVideo(video);
            msg.setPlayFirst(true);
            msg.setRemberProgress(false);
            setData(msg, true);
        } else {
            ToastUtils.showResText(activity, R.string.nomore_videos);
        }
    }

    private void startPlayNextCountDown() {
        // The next title is loaded first, because startCountDown does nothing when it is empty.
        playNextCountDown.refreshNextName();
        playNextCountDown.startCountDown();
    }

    public void showGuideCover() {
        alphaShow(guideCover);
    }

    /**
     * A Handler that posts itself once per second. It holds ticks while the interaction view is
     * paused or counting down an answer, and posts DETAIL_PLAY_NEXT when the count runs out.
     */
    class NextVideoCountDown extends Handler implements Runnable {
        public static final int
                TICK_INTERVAL = 1000,
                COUNTDOWN_SECONDS = 10;
        private int secondsLeft = 0;
        private String nextVideoTitle;

        public NextVideoCountDown() {
        }

        /**
         * Takes the title at position + 1 from the VIDEO_NAMES JSON list in SpUtils, or an empty
         * string if it is missing. It then shows or hides the player's next-info view to match.
         */
        public void refreshNextName() {
            nextVideoTitle = "";
            String videos = (String) SpUtils.get(activity, "VIDEO_NAMES", "");
            if (!StringUtils.isEmpty(videos)) {
                ArrayList<String> nameList = JsonUtils.parseList(videos, String.class);
                if (nameList != null && nameList.size() > position + 1) {
                    nextVideoTitle = nameList.get(position + 1);
                }
            }
            if (mAliyunVodPlayerView.getNextInfoTv() != null) {
                if (StringUtils.isEmpty(nextVideoTitle)) {
                    mAliyunVodPlayerView.getNextInfoTv().setVisibility(View.GONE);
                } else {
                    mAliyunVodPlayerView.getNextInfoTv().setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Removes pending ticks and returns true only if a count was in progress. The final tick
         * resets secondsLeft before calling it, so at that point it returns false.
         */
        public boolean stopCountDown() {
            removeCallbacks(this);
            return secondsLeft != 0;
        }

        public void startCountDown() {
            if (StringUtils.isEmpty(nextVideoTitle)) {
                return;
            }
            // The first tick is scheduled one second ahead, and the label starts at
            // COUNTDOWN_SECONDS, which is 10.
            this.postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL);
            secondsLeft = 0;
            mAliyunVodPlayerView.setNextInfo(activity.getString(R.string.play_next_video,
                    "" + ((COUNTDOWN_SECONDS - secondsLeft)), nextVideoTitle));
        }

        @Override
        public void run() {
            if (isActivityDestroy()) {
                return;
            }
            // Counting from 0, each tick shows 9 - secondsLeft: 9, 8 and so on down to 1 while
            // secondsLeft reaches 9. The next tick ends the count, so the end comes about ten
            // ticks after the start, not counting held ticks.
            if (secondsLeft < COUNTDOWN_SECONDS - 1) {
                if (interactView.isPauseWork() || interactView.isInAnswerCountDown()) {
                    // paused: wait without counting down
                    this.postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL);
                    return;
                }
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setNextInfo(activity.getString(R.string.play_next_video,
                            "" + ((COUNTDOWN_SECONDS - 1 - secondsLeft)), nextVideoTitle));
                }
                // A held tick reschedules itself without incrementing, so time spent paused does
                // not count toward the ten seconds.
                this.postAtTime(this, SystemClock.uptimeMillis() + TICK_INTERVAL);
                secondsLeft++;
            } else {
                Logger.debug("倒计时结束");
                secondsLeft = 0;
                EventBus.getDefault().post("DETAIL_PLAY_NEXT");
                stopCountDown();
            }
        }
    }

    private void checkShowGuideGetMoney() {
    }
}
