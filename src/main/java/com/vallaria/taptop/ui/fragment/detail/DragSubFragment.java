/*
 * Drives the comment panel under a playing video: timed review rows, video and comment likes,
 * sharing, reporting, the video list pop-up and a native ad slot. setData resets the per-video
 * state and seeds the list with an author summary row. The player then calls setProgress once per
 * playback second; it has getReviews fetch reviews and spread them into per-second buckets, then
 * feeds each second's bucket into the adapter. Pop-ups report back through clickPopHandler message
 * codes, and showPopViewSet records which ones are open so grayBg and dismissAllPopView stay in
 * step. Sliding-panel string events toggle isFragmentShow, which gates the ad load.
 */
package com.vallaria.taptop.ui.fragment.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.core.BasePopupView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.DoubleClickTouchListener;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.UIInteractItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.LikeMessage;
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.DetailReviewItem;
import com.vallaria.taptop.model.response.DetailReviewResponse;
import com.vallaria.taptop.model.response.FindTopicInteractionItem;
import com.vallaria.taptop.model.response.MemberInfo;
import com.vallaria.taptop.model.response.SendComentResponse;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.CommitQuestionActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.adapter.DetailReviewListAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.ToolActionListener;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoListManager;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.CommitQuestionDialog;
import com.vallaria.taptop.ui.tools.dialog.SendCommentDialog;
import com.vallaria.taptop.ui.tools.pop.BottomPopupAnimator;
import com.vallaria.taptop.ui.tools.pop.CommentDetailPop;
import com.vallaria.taptop.ui.tools.pop.QuestionAnswerPop;
import com.vallaria.taptop.ui.tools.pop.QuestionPop;
import com.vallaria.taptop.ui.tools.pop.VideoHomeToolPopWindow;
import com.vallaria.taptop.ui.tools.pop.VideoListPop;
import com.vallaria.taptop.ui.tools.task.TaskTipManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdChannel;
import com.vallaria.taptop.utils.ad.AdCloseCallback;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.AdCustomView;
import com.vallaria.taptop.widget.ScrollLinearLayoutManager;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Build it through newInstance so the parent DragDetailFragment is set before initViews runs.
 * initViews registers the video list pop-up with that parent, and several click paths call
 * videoFragment directly.
 */
@KeepAnnotation
public class DragSubFragment extends BaseListFragment {
    /**
     * Holds the native ad added by initVideoPlayingNativeAd, or the custom banner built by
     * initBannerAd. Its children are removed when the ad is closed, when the panel collapses and
     * before each new ad load.
     */
    @BindView(R.id.interactFl)
    FrameLayout interactFl;
    @BindView(R.id.doubleClick)
    View doubleClick;
    @BindView(R.id.doShare)
    LinearLayout doShare;
    @BindView(R.id.bottomLin)
    LinearLayout bottomLin;
    @BindView(R.id.edi)
    TextView edi;
    @BindView(R.id.doCreate)
    LinearLayout doCreate;
    @BindView(R.id.bgImg)
    SimpleDraweeView bgImg;
    /**
     * A horizontal progress bar driven only through scaleX. initViews sets its pivot to the left
     * edge, so a scale of 0 is an empty bar and 1 is a full one.
     */
    @BindView(R.id.countDownProgressView)
    View countDownProgressView;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    /**
     * Wrapper around the ad slot. It is shown only when an ad reports success and hidden on
     * failure or when the close button is pressed.
     */
    @BindView(R.id.adRe)
    RelativeLayout adRe;
    @BindView(R.id.doCloseBannerAd)
    ImageView doCloseBannerAd;
    /**
     * Inline add-review panel. showAddReview fades it in; cancel and a successful commitReview
     * fade it out and clear addReviewEdi.
     */
    @BindView(R.id.voteReviewLin)
    LinearLayout voteReviewLin;
    @BindView(R.id.doCommitAddReview)
    TextView doCommitAddReview;
    @BindView(R.id.addReviewEdi)
    EditText addReviewEdi;
    @BindView(R.id.doCancelAddReview)
    TextView doCancelAddReview;
    @BindView(R.id.addRe)
    RelativeLayout addRe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coinTv1)
    TextView coinTv1;
    @BindView(R.id.coinTv2)
    TextView coinTv2;
    @BindView(R.id.coinLin)
    LinearLayout coinLin;
    /**
     * Dimming layer behind pop-ups. onShow and onDismiss toggle it from the pop-up callbacks, and
     * dismissAllPopView hides it unconditionally.
     */
    @BindView(R.id.grayBg)
    View grayBg;
    @BindView(R.id.doClose)
    TextView doClose;
    @BindView(R.id.rl_show_content)
    View rlShowContent;
    @BindView(R.id.reviewsFl)
    RelativeLayout reviewsFl;
    @BindView(R.id.countDownLin)
    LinearLayout countDownLin;
    @BindView(R.id.likeLin)
    RelativeLayout likeLin;
    @BindView(R.id.shareNumTv)
    TextView shareNumTv;
    @BindView(R.id.heartAniView)
    LottieAnimationView heartAniView;
    /**
     * Video like icon. dealLike and setData swap it between the selected and unselected images
     * according to data.getLiked().
     */
    @BindView(R.id.detailLikeFlag)
    ImageView detailLikeFlag;
    /**
     * Like count of the current video. It is written from data.getLikeFloat(), or from the author
     * row's count when that row is liked in the list.
     */
    @BindView(R.id.dragSubLikeNumTv)
    TextView dragSubLikeNumTv;
    @BindView(R.id.addNotiRe)
    RelativeLayout addNotiRe;
    @BindView(R.id.coinInfoTv1)
    TextView coinInfoTv1;
    @BindView(R.id.coinInfoTv2)
    TextView coinInfoTv2;
    @BindView(R.id.banner_dislike)
    ImageView banner_dislike;
    @BindView(R.id.iv_share_icon)
    ImageView shareIcon;
    @BindView(R.id.addNotiTv)
    TextView addNotiTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.infoHeadImg)
    SimpleDraweeView infoHeadImg;

    /**
     * voteLin and the views below it are assigned by MyAdapter.convert from the most recently
     * bound row, so they point into whichever interaction item was bound last.
     */
    private LinearLayout voteLin;

    private LinearLayout qaLin;
    private LinearLayout selectionsLin;
    private LinearLayout voteSelectionsLin;
    TextView guideAnswerTv;
    private boolean loadRewardAdError;
    /**
     * Parent fragment, set by setDragDetailFragment. The edit and add-review paths call
     * setForceHideAd on it, and onPlayCompleted reads its waitPlayModel, so those paths assume it
     * is non-null.
     */
    private DragDetailFragment videoFragment;

    /**
     * Fixed durations and pixel sizes. The dp fields are converted once, when the fragment
     * instance is created.
     */
    private final int ANIMATION_TIME = 300;
    private int dp4 = ScreenUtils.dp2px(4);
    private int dp10 = ScreenUtils.dp2px(10);
    private int dp21 = ScreenUtils.dp2px(21);
    private int dp38 = ScreenUtils.dp2px(38);
    private ArrayList<View> selectionViews = new ArrayList<>();
    private ArrayList<TextView> selectionTvs = new ArrayList<>();
    private ArrayList<ImageView> ansterFlagImgs = new ArrayList<>();
    /**
     * Draft comment text carried between openings of SendCommentDialog. It is cleared by setData
     * and after a successful type 4 send.
     */
    private String reviewContent = "";
    /**
     * mIndex and move let doScroll hand a far-away target to MoveScrollListener, which finishes
     * the alignment once the scroll goes idle.
     */
    private int mIndex = 0;
    private boolean move = false;
    /**
     * True from the first seek event until the next normal progress tick. While it is set, further
     * seek events are ignored and the next tick restarts the countdown instead of being treated as
     * a replay.
     */
    private boolean inUserSeek = false;

    /**
     * Reply targets read by commitReview. replyId must be positive, and reviewType 2 sends replyId
     * while reviewType 3 sends subReplyId.
     */
    private MemberInfo replyMember;//回复的人
    private long replyId;//主评论id
    private long subReplyId;//子评论id
    /**
     * Set by message 50001 just before posting the new video. The next setData consumes it and
     * loads the native ad after 500 ms instead of waiting for the panel to expand.
     */
    private boolean forceShowAd = false;
    /**
     * Set by setData when no forced ad is pending. It is consumed once by the next
     * HOME_SLIDE_VIEW_STATE_EXPANDED event, which then loads the native ad.
     */
    private boolean canRefreshAd;
    /**
     * Schedule of reviews keyed by playback second as a string, e.g. "12". getReviews puts at most
     * two reviews in a bucket, and setProgress shows a bucket when its second is reached.
     */
    private HashMap<String, ArrayList<DetailReviewItem>> reviewItemHashMap = new HashMap<>();
    /**
     * Ids of reviews already placed in a bucket, used as a set so that refetches skip duplicates.
     * It is always cleared together with reviewItemHashMap.
     */
    private HashMap<String, String> reviewsIdHashMap = new HashMap<>();
    private int interact_index = 0;
    private boolean isPlayFinish = false;
    /**
     * Prevents overlapping getReviews requests. A second call made while a request is in flight is
     * dropped, not queued.
     */
    private boolean inGetReviews = false;
    /**
     * Set in onPause. onResume clears it unless shareDialog is showing; if it is still set after
     * resume, the list player is paused.
     */
    private boolean pauseWork = false;
    private boolean notifyActivityShowGuide = false;//通知activity的引导是否弹出
    /**
     * Playback second captured when the user opens the comment editor. commitReview sends it as
     * the comment timestamp, so the comment is tied to that moment and not to when it was sent.
     */
    private int clickReviewTime = 0;

    private SendCommentDialog ediDialog;
    /**
     * lastVideoProgress lets setProgress ignore repeated ticks for the same second, so a bucket is
     * never dispatched twice in a row.
     */
    private int videoProgress = 0;
    private int lastVideoProgress = 0;
    private int reviewType = 0;//0:评论 1、打开评论框主动输入评论 2：回复 3:跟进回复 4:选项评论
    /**
     * -1 means fetch on the next tick whose bucket is empty. Any other value means fetch only when
     * playback reaches exactly that second, e.g. a failed fetch at second 12 waits until second
     * 17.
     */
    private int nextGetReviewTime = -1;//下次获取评论数据的时间
    /**
     * Video id taken from the arguments and replaced by setData. It is used for the review list,
     * comment posting and the share report.
     */
    private long id;
    private int position = 0;
    private int rightNumCount = 0;
    private int allShowedQuestionNum = 0;
    private int answerRightNum = 0;
    private long interactProfit = 0;
    private AlertDialog shareDialog;
    private VideoItem data;
    private boolean hasClickDoubleCoin = false;
    private int morecoin_countdownnum = 5;
    long joinNum = 0;
    private int startCountdownTime = 0;
    private boolean inShowInteract = false;
    private int answerGuideStep = 0;

    /**
     * Shared inbox for the pop-ups created here. Each one posts a message code, and the
     * constructor's callback maps that code to a request or a UI change.
     */
    private SafeHandler clickPopHandler;
    private BasePopupView showPopView;
    /**
     * Pop-ups currently shown. Show methods return early when their pop-up is already present, and
     * message 40002 removes entries through onDismiss.
     */
    private HashSet<BasePopupView> showPopViewSet = new HashSet<>();
    private QuestionPop questionPop;
    private CommentDetailPop commentDetailPop;
    /**
     * True only between the HOME_SLIDE_VIEW_STATE_EXPANDED event and a collapse or hide event.
     * initVideoPlayingNativeAd displays a loaded ad only while it is true.
     */
    private boolean isFragmentShow = false;


    private VideoHomeToolPopWindow videoDetailSharePopWindow;

    /**
     * Both guide deadlines start at 0, so the first progress tick passes the check at once and
     * parks them at Long.MAX_VALUE. Only a panel expansion sets real deadlines 5 and 10 seconds
     * ahead.
     */
    private long guideShareShowTime = 0;
    private long guideLikeShowTime = 0;

    private VideoListPop videoListPop;

    private int bannerRequestAdTimes = 0;

    private boolean canShowBannerAd = false;

    /**
     * Random UUID tagged onto the native ad item that is currently shown. It stays empty until the
     * first load; afterwards it names the ad position to reset when a newer ad arrives or the
     * panel collapses.
     */
    private String tagForRelease = "";


    public DragSubFragment() {
        // Routes the pop-up message codes: comment like, pop-up shown or dismissed, report comment
        // or video, not interested, play another video and the three share targets. The callback
        // returns false, so the message still reaches the handler's own handleMessage as Android's
        // Handler.Callback contract specifies.
        clickPopHandler = new SafeHandler(message -> {
            switch (message.what) {
                case 10001:
                    requestLikeComment((DetailReviewItem) message.obj);
                    break;
                case 20001:
                    // Records a pop-up that another view has shown, so that grayBg taps and
                    // dismissAllPopView can close it.
                    showPopView = (BasePopupView) message.obj;
                    showPopViewSet.add(showPopView);
                    break;
                case 40001:
                    onShow((BasePopupView) message.obj);
                    break;
                case 40002:
                    onDismiss((BasePopupView) message.obj);
                    break;
                case 20003:
                    // arg1 carries the report reason id, which is sent as "type" and logged with
                    // the event.
                    requestReportComment((DetailReviewItem) message.obj, message.arg1);
                    break;
                case 20002:
                    requestReportVideo(message.arg1);
                    break;
                case 2001:
                    // Always targets the current video and passes fromSlide = true, so success
                    // logs event 60013 and reopens the video list.
                    requestNotInterestedVideo(data, false, true);
                    break;
                case 50002:
                    Object obj = message.obj;
                    if (obj != null) {
                        // Here the video comes in obj and arg1 == 1 becomes showAndPlayNext. A
                        // null obj is ignored.
                        requestNotInterestedVideo((VideoItem) obj, message.arg1 == 1, false);
                    }
                    break;
                case 50001:
                    // The flag must be set before posting, because setData for the new video reads
                    // it to decide whether to load the ad right away.
                    forceShowAd = true;
                    refreshVideoDetail((VideoItem) message.obj);
                    break;
                case 2003:
                    copyUrlShareVideo();
                    break;
                case 2005:
                    shareToSendMessage();
                    break;
                case 2004:
                    shareVideo((Platform) message.obj);
                    break;
            }
            return false;
        });


    }

    /**
     * Only the id goes into the arguments, so initViews finds no "data" entry from this path and
     * data is first assigned by setData.
     */
    public static DragSubFragment newInstance(long id, DragDetailFragment parentFragment) {
        DragSubFragment fragment = new DragSubFragment();
        // Runs before the views exist, when videoListPop is still null. The pop-up is therefore
        // attached to the parent's waitPlayModel later, in initViews.
        fragment.setDragDetailFragment(parentFragment);
        Bundle b = new Bundle();
        b.putLong("id", id);
        fragment.setArguments(b);
        return fragment;
    }

    ScrollLinearLayoutManager layoutManager;
    private DetailReviewListAdapter reviewListAdapter;

    @Override
    public int initInflateView() {
        return R.layout.fragment_dragsub;
    }

    @Override
    protected void getData(boolean refresh) {
        super.getData(refresh);
    }

    @Override
    protected void getInitData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    @Override
    public void initViews() {
        setCountPage(false);
        Bundle b = getArguments();
        if (b != null) {
            id = b.getLong("id");
            // An optional serialized video in the arguments. It only fills data when present and
            // never clears an existing value.
            VideoItem compressItem = (VideoItem) b.getSerializable("data");
            if (compressItem != null) {
                data = compressItem;
            }
        }

        size = 15;

        layoutManager = new ScrollLinearLayoutManager(activity);
        layoutManager.setScrollEnabled(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // New reviews are appended at the end, so stacking from the end keeps the list anchored at
        // its bottom, where they appear.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new MoveScrollListener());

        initRecyclerviewDoubleClick();

        reviewListAdapter = new DetailReviewListAdapter();
        reviewListAdapter.setShowMoreReviews(true);

        // Row taps distinguish single taps from double taps by hand. Each tap schedules a check
        // 330 ms later, and the comment detail opens only if no second tap has arrived within the
        // double-tap timeout. For example, with a 300 ms timeout and taps at 0 and 200 ms, the
        // second tap sets hasDoubleClick, so neither delayed check opens the detail and the video
        // is liked.
        BaseQuickAdapter.OnItemChildClickListener itemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rootContent) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastClickTime < DOUBLE_TIME) {
                        hasDoubleClick = true;
                        // A double tap only likes and never unlikes: if the video is already
                        // liked, nothing happens.
                        if (data != null && data.getLiked() == 0) {
                            likeLin.performClick();
                            Analytics.logEventBlock(60010, (bundle -> {
                                bundle.putString("videoid", data.getId() + "");
                                bundle.putString("type", "1");
                                bundle.putString("scene", "1");
                            }));
                        }
                    } else {
                        hasDoubleClick = false;
                    }
                    lastClickTime = nowTime;


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasDoubleClick) {
                                performReviewItemClick(position);
                            }
                        }
                    }, 330);

                } else if (view.getId() == R.id.likeLin) {
                    // Updates the row optimistically before the request. The count never drops
                    // below 0 on unlike, and becomes at least 1 on like.
                    ImageView likeFlag = view.findViewById(R.id.likeFlag);
                    TextView likeNumTv = view.findViewById(R.id.likeNumTv);
                    DetailReviewItem commentItem = reviewListAdapter.getItem(position);
                    if (commentItem == null) {
                        return;
                    }
                    if (commentItem.getLiked() == 1) {
                        commentItem.setLiked(0);
                        likeFlag.setImageResource(R.mipmap.icon_dianzan);
                        if (commentItem.getLike() > 0) {
                            commentItem.setLike(commentItem.getLike() - 1);
                        } else {
                            commentItem.setLike(0);
                        }
                        dealLikeAndReply(commentItem);
                        // Type 1 is the seeded author row, which mirrors the video itself, so its
                        // like goes through dealLike instead of the comment like API.
                        if (commentItem.getType_pri() == 1) {
                            dealLike();
                        } else {
                            commitCancelLikeComment(commentItem);
                        }
                    } else {
                        commentItem.setLiked(1);
                        likeFlag.setImageResource(R.mipmap.tab_play_love_red);
                        if (commentItem.getLike() >= 0) {
                            commentItem.setLike((commentItem.getLike() + 1));
                        } else {
                            commentItem.setLike(1);
                        }
                        dealLikeAndReply(commentItem);
                        if (commentItem.getType_pri() == 1) {
                            dealLike();
                        } else {
                            commitLikeComment(commentItem);
                        }
                    }

                    // Uses the text that dealLikeAndReply just rebuilt, e.g. "999" or a "k" value
                    // above 1000.
                    likeNumTv.setText(StringUtils.defaultString(commentItem.getLikeFloat()));
                    if (commentItem.getType_pri() == 1) {
                        dragSubLikeNumTv.setText(StringUtils.defaultString(commentItem.getLikeFloat()));
                    }
                }
            }
        };
        reviewListAdapter.setOnItemChildClickListener(itemClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(reviewListAdapter);

        initBackDoubleClick();

        // Scaling now grows from the left edge, so scaleX reads directly as the fraction of the
        // countdown that has elapsed.
        countDownProgressView.setPivotX(0);

        // One pop-up instance is reused for the fragment's whole life. It listens to both the
        // parent's waitPlayModel and VideoListManager, and onDestroy clears the VideoListManager
        // listener.
        videoListPop = new VideoListPop(activity, clickPopHandler);
        if (videoFragment != null) {
            videoFragment.waitPlayModel.addListenerAt(videoListPop);
        }
        VideoListManager.INSTANCE.setListener(videoListPop);
        if (data != null) {
            VideoListManager.INSTANCE.switchCategory(data.getId(), data.getSortId_pri());
        }

        // Posted on a new Handler, not on the fragment's handler, so onDestroy's
        // removeCallbacksAndMessages does not cancel it.
        new Handler().postDelayed(()->{
            EventBus.getDefault().post("SLIDINGUPPANELLAYOUT_SETSCROLLABLEVIEW");
        },1000);

        // Registered under the class simple name, the same key that onDestroy uses to remove it.
        TaskTipManager.instance.addListener(visible -> {
            refreshTaskTipAbout();
        }, DragSubFragment.class.getSimpleName());
    }

    private void refreshTaskTipAbout() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerviewDoubleClick() {
        // Double taps anywhere on the list like the video once, using the same guard as row double
        // taps; single taps are left alone.
        recyclerView.setOnTouchListener(new DoubleClickTouchListener(activity, new DoubleClickTouchListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (data != null && data.getLiked() == 0) {
                    likeLin.performClick();
                    Analytics.logEventBlock(60010, (bundle -> {
                        bundle.putString("videoid", data.getId() + "");
                        bundle.putString("type", "1");
                        bundle.putString("scene", "1");
                    }));
                }
            }

            @Override
            public void onSingleTap(int x, int y) {

            }
        }));
    }

    public RecyclerView getReviewRecyclerview() {
        return recyclerView;
    }

    /**
     * True while the video list pop-up is recorded as shown.
     */
    public boolean isFeedVideoShown() {
        return showPopViewSet.contains(videoListPop);
    }

    /**
     * System double-tap timeout, read once per instance and compared with the gap between two row
     * taps.
     */
    private final long DOUBLE_TIME = ViewConfiguration.getDoubleTapTimeout();
    private long lastClickTime = 0;
    private boolean hasDoubleClick = false;

    private void initBackDoubleClick() {
    }


    /**
     * ClickUtils.isFastClick drops rapid repeat taps before any case runs. Bound ids without a
     * case, such as banner_dislike and voteReviewLin, do nothing here.
     */
    @OnClick({R.id.doShare, R.id.doCreate, R.id.edi, R.id.doClose, R.id.doCancelAddReview, R.id.doCommitAddReview,
            R.id.banner_dislike, R.id.likeLin, R.id.voteReviewLin, R.id.grayBg, R.id.iv_video_list, R.id.doCloseBannerAd})
    void OnClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.doCancelAddReview:
                KeyboardUtils.hideSoftInput(addReviewEdi, activity);
                alphaHide(voteReviewLin);
                addReviewEdi.setText("");
                break;
            case R.id.doCommitAddReview:
                // Checks run in order: empty text, then network, then login (login type 2). The
                // draft stays in the field when the user is sent to log in.
                String content = addReviewEdi.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    addReviewEdi.setText("");
                    ToastUtils.showResText(activity, R.string.please_input_reviewcontent);
                    return;
                }
                if (!HttpClient.NetworkStatusChecker.isNetworkAvailable(activity)) {
                    ToastUtils.showResText(activity, R.string.net_error);
                    return;
                }

                if (UserPrefs.getLoginType() != 2) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }

                commitReview(content);
                break;
            case R.id.edi:
                // Records the playback second before pausing, so the posted comment carries the
                // moment the editor was opened.
                clickReviewTime = videoProgress;
                videoFragment.setForceHideAd(true);
                VideoPlayerManager.getInstance().pauseListPlayer();
                showEdiDialog();
                break;

            case R.id.doClose:
                alphaShow(reviewsFl);
                // The player restarts 200 ms after the reviews panel is faded back in.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerManager.getInstance().startListPlayer();
                    }
                }, 200);

                break;
            case R.id.grayBg:
                dismissAllPopView();
                break;
            case R.id.iv_video_list:
                showVideoListPop();
                Analytics.logEventBlock(60025, (bundle -> bundle.putString("videoid", data.getId() + "")));
                break;
            case R.id.likeLin:
                dealLike();
                break;
            case R.id.doCreate:
                showCreateDialog();
                break;
            case R.id.doShare:
                showShareDialog();
                break;
            case R.id.doCloseBannerAd:
                adRe.setVisibility(View.GONE);
                // Also triggered programmatically when the panel collapses or hides, so that path
                // tears down the ad views too.
                interactFl.removeAllViews();
                break;
        }
    }

    /**
     * Dismisses every open pop-up in the set. The entries are removed later through message 40002,
     * while grayBg is hidden here in any case.
     */
    public void dismissAllPopView() {
        if (showPopViewSet != null && !showPopViewSet.isEmpty()) {
            for (BasePopupView popView : showPopViewSet) {
                if (popView != null && popView.isShow()) {
                    popView.dismiss();
                }
            }
        }
        grayBg.setVisibility(View.GONE);
    }

    private void showCreateDialog() {
        new CommitQuestionDialog(activity, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 8001 opens CommitQuestionActivity with type 1 and 8002 with type 2, each
                // passing the current video and id. 8003 is consumed without action.
                if (msg.what == 8001) {
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    b.putSerializable("data", data);
                    b.putLong("id", id);
                    ActivityUtils.startActivity(activity, CommitQuestionActivity.class, b);
                    return true;
                } else if (msg.what == 8002) {
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    b.putSerializable("data", data);
                    b.putLong("id", id);
                    ActivityUtils.startActivity(activity, CommitQuestionActivity.class, b);
                    return true;
                } else if (msg.what == 8003) {
                    return true;
                }
                return false;
            }
        }));
    }

    /**
     * Three cases: a target above the visible range scrolls straight to it; a visible target is
     * brought to the top by its child's offset; a target below the range is scrolled towards and
     * marked with move, so MoveScrollListener aligns it once scrolling stops. For example, with
     * items 3 to 7 visible, doScroll(5) scrolls by the top of child 2.
     */
    protected void doScroll(int n) {
        mIndex = n;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
            move = true;
        }
    }


    /**
     * 初始化自定义banner广告
     */
    private void initBannerAd() {
        // Height keeps an 82:375 ratio to the screen width, e.g. 1080 px wide gives 1080 * 82 *
        // 100 / 375 / 100 = 236.16, truncated to 236 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        int height = (int) (screenWidth * 82f * 100 / 375f / 100);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) interactFl.getLayoutParams();
        params.width = screenWidth;
        params.height = height;
        interactFl.setLayoutParams(params);

        AdCustomView adCustomView = new AdCustomView(activity);
        adCustomView.setAdWidth(screenWidth);
        adCustomView.setAdHeight(height);
        adCustomView.setAdType("AD_POSITION_VIDEO_PAGE_PLAYING_BANNER");
        FrameLayout.LayoutParams adCustomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        interactFl.addView(adCustomView, 0, adCustomParams);
        adCustomView.setActivity(activity);
    }

    /**
     * Reuses one CommentDetailPop and swaps in the tapped review. If that pop-up is already shown,
     * only its content changes.
     */
    private void performReviewItemClick(int position) {
        if (commentDetailPop == null) {
            commentDetailPop = new CommentDetailPop(activity, reviewListAdapter.getItem(position), clickPopHandler);
        } else {
            commentDetailPop.refreshItem(reviewListAdapter.getItem(position));
        }
        if (showPopViewSet.contains(commentDetailPop)) {
            return;
        }
        showPopView = new com.lxj.xpopup.b.a(activity).H(Boolean.FALSE).o(commentDetailPop).show();
        showPopViewSet.add(showPopView);
    }

    /**
     * Requests up to 10 reviews from the given second and assigns each unseen one to a playback
     * second. offset starts at 1 when currentTime is 0, so nothing lands on second 0. A review
     * dated later than its target second moves forward to the first second at or after its
     * timestamp that holds fewer than two reviews, searching no further than the video duration.
     * Otherwise it takes the target second only if that bucket is empty. For example, from second
     * 0 three reviews dated 0 with no coin hits land on seconds 1, 2 and 3.
     */
    private void getReviews(int currentTime) {
        if (inGetReviews) {
            return;
        }
        inGetReviews = true;
        ApiClient.getReviewList(activity, id, DetailReviewResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                if (isActivityDestroy()) {
                    return;
                }
                DetailReviewResponse response = (DetailReviewResponse) object;
                if (response != null) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        ArrayList<DetailReviewItem> handleReviewItems = new ArrayList<>();
                        for (DetailReviewItem item : response.getData()) {
                            // Reviews already placed are skipped, so refetching the same window
                            // does not schedule them twice.
                            if (reviewsIdHashMap.get(item.getId() + "") != null) {
                                continue;
                            }
                            handleReviewItems.add(item);
                        }
                        if (handleReviewItems.size() > 0) {
                            Logger.d("review 待分配评论：" + handleReviewItems.size());
                            Random random = new Random();
                            int offset = currentTime == 0 ? 1 : 0;
                            boolean nextAddLastReview = false;
                            for (DetailReviewItem item : handleReviewItems) {
                                // Once the coin comes up 1, the next placed review does not
                                // advance offset, so the following review aims at the same second.
                                // In the direct branch that second is then taken, so that
                                // following review only advances offset and is not placed.
                                if (random.nextInt(2) == 1) {
                                    nextAddLastReview = true;
                                }
                                int startTime = currentTime + offset;
                                Logger.d("review 当前处理秒数：" + startTime);
                                if (item.getTimestamp() - startTime > 0) {
                                    // 评论不能早于其时间戳出现，往后找一个未满2条的秒数
                                    int realTime = startTime;
                                    while (true) {
                                        realTime++;
                                        if (item.getTimestamp() - realTime <= 0) {
                                            ArrayList<DetailReviewItem> items = reviewItemHashMap.get(realTime + "");
                                            if (items == null || items.size() != 2) {
                                                if (items == null || items.size() == 0) {
                                                    items = new ArrayList<>();
                                                }
                                                // A review written by the logged-in user is marked
                                                // type 2, the same type commitReview gives comments
                                                // it adds locally.
                                                if (item.getMember() != null && TextUtils.equals(item.getMember().getId() + "", UserPrefs.getUserId())) {
                                                    item.setType_pri(2);
                                                }
                                                dealLikeAndReply(item);
                                                reviewsIdHashMap.put(item.getId() + "", item.getId() + "");
                                                items.add(item);
                                                reviewItemHashMap.put(realTime + "", items);
                                                Logger.d("review 新增评论的时间1：" + realTime);
                                                break;
                                            }
                                        }
                                        // The search stops at the video duration, so a review
                                        // whose timestamp leaves no free second before the end is
                                        // not placed or recorded, and a later fetch can try it
                                        // again.
                                        if (realTime < data.getDuration()) {
                                            continue;
                                        }
                                        break;
                                    }
                                    Logger.d("review 评论不能早出现 " + item.getTimestamp());
                                    if (nextAddLastReview) {
                                        nextAddLastReview = false;
                                        continue;
                                    }
                                } else {
                                    ArrayList<DetailReviewItem> items = reviewItemHashMap.get(startTime + "");
                                    // The bucket is taken, so this review is passed over without
                                    // being recorded and the next review aims one second later.
                                    if (items != null && items.size() != 0) {
                                        Logger.d("review 此秒数下已有评论");
                                        offset++;
                                        nextAddLastReview = false;
                                        continue;
                                    }
                                    items = new ArrayList<>();
                                    if (item.getMember() != null && TextUtils.equals(item.getMember().getId() + "", UserPrefs.getUserId())) {
                                        item.setType_pri(2);
                                    }
                                    dealLikeAndReply(item);
                                    reviewsIdHashMap.put(item.getId() + "", item.getId() + "");
                                    items.add(item);
                                    reviewItemHashMap.put(startTime + "", items);
                                    Logger.d("review 新增评论的时间2：" + startTime);
                                    if (nextAddLastReview) {
                                        nextAddLastReview = false;
                                        continue;
                                    }
                                }
                                offset++;
                            }
                        } else {
                            // Everything returned had been placed already, so the next fetch waits
                            // five seconds.
                            nextGetReviewTime = currentTime + 5;
                            Logger.d("review 延后5s获取数据 1");
                        }
                    } else {
                        nextGetReviewTime = currentTime + 5;
                        Logger.d("review 延后5s获取数据 2");
                    }
                }
                // Cleared only after the buckets are filled. The early return for a destroyed
                // activity leaves it set.
                inGetReviews = false;
            }


            @Override
            public void onFailure(int code, String message, Object object) {
                inGetReviews = false;
                // The 5 is added to the second the fetch was made from, so the next attempt is
                // 5 seconds later.
                nextGetReviewTime = currentTime + 5;
                Logger.d("review 延后5s获取数据 3");
            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                // The server is asked for reviews from this second onward, 10 at a time.
                params.f("timestamp", currentTime);
                params.f("size", 10);
                return params;
            }
        });
    }

    /**
     * The pop-up always leaves the set, while grayBg is hidden only when the fragment is alive and
     * the pop-up's info flag allows it.
     */
    public void onDismiss(BasePopupView popupView) {
        if (!isDestroy
                && grayBg != null
                && popupView != null
                && popupView.popupInfo.c) {
            grayBg.setVisibility(View.GONE);
        }
        showPopViewSet.remove(popupView);
    }

    public void onShow(BasePopupView popupView) {
        if (!isDestroy
                && grayBg != null
                && popupView.popupInfo.c) {
            grayBg.setVisibility(View.VISIBLE);
        }
    }

    //格式化点赞数和回复数
    private void dealLikeAndReply(DetailReviewItem commentItem) {
        if (commentItem.getLike() > 1000) {
            commentItem.setLikeFloat(NumberFormatUtils.formatThousands((float) commentItem.getLike() / 1000) + "k");
        } else {
            commentItem.setLikeFloat(commentItem.getLike() + "");
        }

        if (commentItem.getReply() > 1000) {
            commentItem.setReplyFloat(NumberFormatUtils.formatThousands((float) commentItem.getReply() / 1000) + "k");
        } else {
            commentItem.setReplyFloat(commentItem.getReply() + "");
        }

    }

    private void showReviews() {
        alphaShow(reviewsFl);
    }

    private void showQuestionPop() {
        // The question pop-up is created once and refreshed with a null item on later openings.
        if (questionPop == null) {
            questionPop = new QuestionPop(activity, null, clickPopHandler);
        } else {
            questionPop.refreshItem(null);
        }
        if (showPopViewSet.contains(questionPop)) {
            return;
        }
        showPopViewSet.add(new com.lxj.xpopup.b.a(activity).H(Boolean.FALSE).F(Boolean.FALSE).P(-a1.e() / 2).o(questionPop).show());
    }

    private QuestionAnswerPop questionAnswerPop;

    private void showQuestionAnswerPop() {
        if (questionAnswerPop == null) {
            questionAnswerPop = new QuestionAnswerPop(activity);
        }

        showPopView = new com.lxj.xpopup.b.a(activity).H(Boolean.FALSE)
                .D(new BottomPopupAnimator(com.lxj.xpopup.d.c_2.TranslateFromBottom))
                .o(questionAnswerPop)
                .show();
        showPopViewSet.add(showPopView);
    }


    private void showVideoListPop() {
        // After playback has finished, the list is refreshed with 0 instead of the current id. The
        // reused view is detached from any old parent before being shown again, since a view can
        // have only one parent.
        if (videoListPop != null && data != null) {
            videoListPop.refreshItem(isPlayFinish ? 0 : data.getId());
            if (videoListPop.isShow()) {
                return;
            }
            try {
                ViewParent parent = videoListPop.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoListPop);
                }
            } catch (Exception e) {
            }
            showPopViewSet.add(new com.lxj.xpopup.b.a(activity).H(Boolean.FALSE)
                    .G(true)
                    .L(rootView.getHeight() - d1.b(30.0F))
                    .o(videoListPop).show());
        }
    }

    /**
     * The share pop-up is created once and not shown again while it is still in the set.
     */
    private void showShareDialog() {
        Analytics.logEventBlock(60012, (bundle -> bundle.putString("videoid", data.getId() + "")));
        if (videoDetailSharePopWindow == null) {
            videoDetailSharePopWindow = new VideoHomeToolPopWindow(activity, clickPopHandler);
        }
        if (showPopViewSet.contains(videoDetailSharePopWindow)) {
            return;
        }
        showPopView = new com.lxj.xpopup.b.a(activity).H(Boolean.FALSE)
                .o(videoDetailSharePopWindow).show();
        showPopViewSet.add(showPopView);
    }

    private void shareVideo(Platform platform) {
        if (data == null) {
            return;
        }
        // Logs the share, opens the platform share with the current video, then reports the share
        // to the server.
        doShareCount(platform.getName());
        DialogUtils.shareToPlatform(activity, platform, getShareVideoBean(platform.getName(), "60012", data));
        doVideoShare();
    }

    private void copyUrlShareVideo() {
        doShareCount("copylink");
        // Copying requires a non-empty inviter code and a current video; otherwise only the
        // failure toast appears.
        if (!StringUtils.isEmpty(UserPrefs.getInviterCode()) && data != null) {
            String content = ShareBean.shareVideoUrl(data);
            StringUtils.copyToClipboard(content, activity);
            ToastUtils.showResText(activity, R.string.copy_to_clipboard);
        } else {
            ToastUtils.showResText(activity, R.string.copy_to_clipboard_fail);
        }

    }

    private void shareToSendMessage() {
        doShareCount("sms");
        if (!StringUtils.isEmpty(UserPrefs.getInviterCode()) && data != null) {
            String shareInfo = ShareBean.shareVideoUrl(data);
            try {
                // smsto: with an sms_body extra opens an SMS composer. If no app can handle it,
                // startActivity throws and the toast is shown instead.
                Uri smsUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                sendIntent.putExtra("sms_body", shareInfo);
                startActivity(sendIntent);
            } catch (Exception e) {
                ToastUtils.showText(getString(R.string.no_sms_server));
            }
        } else {
            ToastUtils.showText(getString(R.string.send_sms_failed));
        }

    }

    private ShareBean getShareBean(String platform, String eventId) {
        return getShareVideoBean(platform, eventId, data);
    }

    /**
     * Logs with a fixed share id and zero gold. The video id and sort are added only when a video
     * is loaded.
     */
    private void doShareCount(String platform) {


        Analytics.logEventBlock(10003, (bundle -> {
            bundle.putString("shareid", "in_60012");
            bundle.putString("type", platform);
            bundle.putInt("gold", 0);
            if (data != null) {
                bundle.putString("videoid", data.getId() + "");
                bundle.putString("sort", data.getSortId_pri());
            }
        }));

    }


    /**
     * Posts the comment with the video id, text and clickReviewTime. Only reviewType 4 also
     * appends the comment locally as a type 2 row with the user's name and portrait. Success
     * clears hasClickSendReview, which otherwise makes LOGIN_SUCCESS reopen the editor.
     */
    private void commitReview(String content) {

        Analytics.logEventBlock(60015, (bundle -> bundle.putString("videoid", data.getId() + "")));

        ApiClient.sendComment(activity, SendComentResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                hasClickSendReview = false;
                SendComentResponse response = (SendComentResponse) object;
                if (response == null || response.getData() == null) {
                    return;
                }
                // The server id shadows the field id. A value of 0 or less counts as no comment
                // created, and nothing changes on screen.
                long id = response.getData().getId();
                if (id > 0) {
                    KeyboardUtils.hideSoftInput(addReviewEdi, activity);
                    alphaHide(voteReviewLin);
                    showReviews();
                    addReviewEdi.setText("");
                    if (reviewType == 4) {
                        edi.setText("");
                        reviewContent = "";
                        DetailReviewItem reviewItem = new DetailReviewItem();
                        reviewItem.setId(id);
                        reviewItem.setContent(content);
                        reviewItem.setType_pri(2);
                        MemberInfo member = new MemberInfo();
                        member.setName(UserPrefs.getNickname());
                        member.setPortrait(UserPrefs.getPortrait());
                        reviewItem.setMember(member);
                        reviewListAdapter.addData(reviewItem);
                        // Follows new rows only when the user was already at the bottom. For
                        // example, with 5 rows before the add, the count becomes 6, and if row 4
                        // was the last fully visible one, the list scrolls to row 5.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                            layoutManager.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                if (!isActivityDestroy()) {
                    ToastUtils.showText(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
                }
            }

            @Override
            public HashMap<String, String> addParams(HashMap params) {
                // Qualified with the outer instance because onSuccess declares a local id; the
                // request needs the video id field.
                params.put("videoId", DragSubFragment.this.id);
                params.put("content", content);
                params.put("timestamp", clickReviewTime);
                // Reply fields are sent only for reply types with a positive replyId: type 2 sends
                // replyId and type 3 sends subReplyId.
                if (replyId > 0) {
                    if (reviewType == 2 || reviewType == 3) {
                        params.put("replyId", reviewType == 2 ? replyId : subReplyId);
                    }
                }
                return params;
            }
        });
    }

    private void playNextVideo() {
        // Asks VideoListManager for the video after the current one and posts it as a
        // PlayHomeVideoMsg; a toast appears when there is none.
        VideoItem video = VideoListManager.INSTANCE.findNextVideo(data.getId());
        if (video != null) {
            PlayHomeVideoMsg videoMsg = new PlayHomeVideoMsg();
            videoMsg.setVideo(video);
            EventBus.getDefault().post(videoMsg);
        } else {
            ToastUtils.showResText(activity, R.string.nomore_videos);
        }
    }

    /**
     * Toggles the video like optimistically, keeps the count from going below 0 and reformats it
     * with the same 1000 threshold as dealLikeAndReply. The seeded author row (type 1) is updated
     * to match. A LikeMessage with the new state goes out on EventBus so other screens can sync,
     * and a new like also posts the heart animation event.
     */
    private void dealLike() {
        if (data != null) {
            LikeMessage message = new LikeMessage();
            message.setId(data.getId());
            DetailReviewItem reviewItem = null;
            // Finds the author row, which setData adds with type 1, so the list and the top
            // counter show the same count.
            if (reviewListAdapter.getData().size() > 0) {
                for (DetailReviewItem item : reviewListAdapter.getData()) {
                    if (item.getType_pri() == 1) {
                        reviewItem = item;
                        break;
                    }
                }
            }
            if (data.getLiked() == 1) {
                data.setLiked(0);
                detailLikeFlag.setImageResource(R.mipmap.icon_dianzan);
                if (data.getLike() > 0) {
                    data.setLike((data.getLike() - 1));
                } else {
                    data.setLike(0);
                }
                if (data.getLike() > 1000) {
                    data.setLikeFloat((NumberFormatUtils.formatThousands((float) data.getLike() / 1000) + "k"));
                } else {
                    data.setLikeFloat(data.getLike() + "");
                }
                if (reviewItem != null) {
                    reviewItem.setLiked(0);
                    reviewItem.setLike(data.getLike());
                    reviewItem.setLikeFloat(data.getLikeFloat());
                    reviewListAdapter.notifyDataSetChanged();
                }
                dragSubLikeNumTv.setText(StringUtils.defaultString(data.getLikeFloat()));
                doCancelLike(data.getId());
                message.setLiked(0);

            } else {
                data.setLiked(1);
                detailLikeFlag.setImageResource(R.mipmap.icon_dianzan_xz);
                if (data.getLike() >= 0) {
                    data.setLike((data.getLike() + 1));
                } else {
                    data.setLike(1);
                }
                if (data.getLike() > 1000) {
                    data.setLikeFloat(NumberFormatUtils.formatThousands((float) data.getLike() / 1000) + "k");
                } else {
                    data.setLikeFloat(data.getLike() + "");
                }
                dragSubLikeNumTv.setText(StringUtils.defaultString(data.getLikeFloat()));
                if (reviewItem != null) {
                    reviewItem.setLiked(1);
                    reviewItem.setLike(data.getLike());
                    reviewItem.setLikeFloat(data.getLikeFloat());
                    reviewListAdapter.notifyDataSetChanged();
                }
                doLike(data.getId());
                message.setLiked(1);

                EventBus.getDefault().post("VIDEODETAIL_SHOW_HEARTANIMATION");
                Analytics.logEventBlock(60010, (bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "2");
                    bundle.putString("scene", "1");
                }));
            }
            message.setLike(data.getLike());
            message.setLikeFloat(data.getLikeFloat());
            EventBus.getDefault().post(message);
        }
    }

    private void showAddReview(int commentId) {
        // Pauses playback and hides the ad before showing the input. reviewType 1 or 4 chooses the
        // button label; other values keep the current text.
        videoFragment.setForceHideAd(true);
        VideoPlayerManager.getInstance().pauseListPlayer();
        if (reviewType == 1) {
            doCommitAddReview.setText(getResources().getString(R.string.add_review));
        } else if (reviewType == 4) {
            doCommitAddReview.setText(getResources().getString(R.string.comments));
        }
        alphaShow(voteReviewLin);
        addReviewEdi.requestFocus();
        KeyboardUtils.showSoftInput(addReviewEdi, activity);
    }

    //点赞
    private void doLike(long videoId) {
        // Fire-and-forget: the local like state has already changed, and a failed request does not
        // roll it back.
        ApiClient.likeVideo(activity, videoId, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(int code, String message, Object object) {
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }

    private void doCancelLike(long videoId) {
        ApiClient.cancelLikeVideo(activity, videoId, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(int code, String message, Object object) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });

        // Logged when the cancel request is sent, not when it succeeds.
        Analytics.logEventBlock(60011, (bundle -> {
            bundle.putString("videoid", data.getId() + "");
            bundle.putString("scene", "1");
        }));

    }

    private void doVideoShare() {
        ApiClient.reportVideoShare(activity, id, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(int code, String message, Object object) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }

    /**
     * 评论点赞
     */
    private void requestLikeComment(DetailReviewItem commentItem) {
        if (commentItem == null) {
            return;
        }
        if (commentItem.getLiked() == 0) {
            commitLikeComment(commentItem);
        } else {
            commitCancelLikeComment(commentItem);
        }
    }

    private void commitLikeComment(DetailReviewItem commentItem) {
        ApiClient.likeComment(activity, commentItem.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                // The liked flag and the open detail pop-up are updated only after the server
                // accepts the like.
                if (!isActivityDestroy()) {
                    commentItem.setLiked(1);
                    if (commentDetailPop != null) {
                        commentDetailPop.refreshItem(commentItem);
                    }
                    Bundle b = new Bundle();
                    b.putString("videoid", data.getId() + "");
                    if (commentItem.getMember() != null) {
                        b.putString("oppositeid", commentItem.getMember().getId() + "");
                    }
                    b.putString("commentid", commentItem.getId() + "");
                    Analytics.logEventWithBundle(60008, b);
                }
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                if (!isActivityDestroy()) {
                    ToastUtils.showBottomText(activity, message);
                }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }

    private void commitCancelLikeComment(DetailReviewItem commentItem) {
        ApiClient.cancelCommentLike(activity, commentItem.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                if (!isActivityDestroy()) {
                    commentItem.setLiked(0);
                    if (commentDetailPop != null) {
                        commentDetailPop.refreshItem(commentItem);
                    }
                }
                // The analytics event is logged even when the activity is gone; only the UI
                // refresh is guarded.
                Bundle b = new Bundle();
                b.putString("videoid", data.getId() + "");
                if (commentItem.getMember() != null) {
                    b.putString("oppositeid", commentItem.getMember().getId() + "");
                }
                b.putString("commentid", commentItem.getId() + "");
                Analytics.logEventWithBundle(60030, b);
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                if (!isActivityDestroy()) {
                    ToastUtils.showBottomText(activity, message);
                }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }

    private void requestReportVideo(int reportId) {
        ApiClient.reportVideo(activity, data.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showText(getString(R.string.report_info_is_check));


                Bundle b = new Bundle();
                b.putString("videoid", data.getId() + "");
                b.putString("type", reportId + "");
                b.putString("scene", "2");
                b.putString("sort", data.getSortId_pri());
                Analytics.logEventWithBundle(60014, b);


            }

            @Override
            public void onFailure(int code, String message, Object object) {
                ToastUtils.showText(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                // The report carries the reason id and empty content and image fields.
                params.put("type", reportId);
                params.put("content", "");
                params.put("image", "");
                return params;
            }
        });
    }

    private void requestReportComment(DetailReviewItem mDu, int reportId) {
        ApiClient.reportComment(activity, mDu.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showText(getString(R.string.report_info_is_check));
                Bundle b = new Bundle();
                b.putString("videoid", data.getId() + "");
                if (mDu.getMember() != null) {
                    b.putString("oppositeid", mDu.getMember().getId() + "");
                }
                b.putString("commentid", mDu.getId() + "");
                b.putString("type", reportId + "");
                Analytics.logEventWithBundle(60009, b);
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                ToastUtils.showText(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("type", reportId);
                // The comment text and video id are sent along with the reason id.
                params.put("content", mDu.getContent());
                params.put("videoId", data.getId());
                return params;
            }
        });
    }


    private void requestNotInterestedVideo(VideoItem video, boolean showAndPlayNext, boolean fromSlide) {
        ApiClient.notInterestedVideo(activity, video.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object object) {
                // fromSlide chooses between event 60013 with the list reopening and event 60026.
                if (fromSlide) {
                    Bundle b = new Bundle();
                    b.putString("videoid", video.getId() + "");
                    b.putString("scene", "2");
                    b.putString("sort", video.getSortId_pri());
                    Analytics.logEventWithBundle(60013, b);

                    showVideoListPop();
                } else {
                    Bundle b = new Bundle();
                    b.putString("videoid", video.getId() + "");
                    b.putString("sort", video.getSortId_pri());
                    Analytics.logEventWithBundle(60026, b);
                }


                // Compares by reference, so the player pauses only when the object passed is the
                // current data instance.
                if (video == data && videoFragment != null && videoFragment.mAliyunVodPlayerView != null) {
                    videoFragment.mAliyunVodPlayerView.pause();
                }
                // Drops the video from the list pop-up before the destroy check, so the list
                // changes even if no toast can be shown.
                removeVideoFromList(video);
                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.showText(getString(R.string.has_uninterested_and_not_show));
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.showText(TextUtils.isEmpty(message) ? getString(R.string.getdata_fail) : message);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }


    private void doShowVideoPlayingAd(FrameLayout container, String positionId, AdChannel channel) {
        // A null channel hides the slot at once; otherwise its visibility follows the channel's
        // success or failure callback.
        if (channel != null) {
            channel.showInFrame(activity, positionId, container, new AdCallback2() {
                @Override
                public void onSuccess() {
                    adRe.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail() {
                    adRe.setVisibility(View.GONE);
                }
            });
        } else {
            adRe.setVisibility(View.GONE);
        }
    }

    private void refreshVideoDetail(VideoItem video) {
        // Posts the video as a PlayHomeVideoMsg event and leaves loading it to whoever handles
        // that event.
        PlayHomeVideoMsg videoMsg = new PlayHomeVideoMsg();
        videoMsg.setVideo(video);
        EventBus.getDefault().post(videoMsg);
    }

    private void removeVideoFromList(VideoItem videoItem) {
        if (videoListPop != null) {
            videoListPop.dislikeVideo(videoItem);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A showing share dialog keeps pauseWork from onPause set, so the player stays paused
        // after returning from the share target.
        if ((shareDialog == null || !shareDialog.isShowing())) {
            pauseWork = false;
        }
        if (pauseWork) {
            VideoPlayerManager.getInstance().pauseListPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWork = true;
    }

    private void resetCountdownProgress() {
        // Cancels any running animation and empties the progress bar.
        startCountdownTime = 0;
        if (countDownProgressView.getAnimation() != null) {
            countDownProgressView.getAnimation().cancel();
        }
        countDownProgressView.setScaleX(0);
    }

    @Override
    public void onDestroy() {
        // Clears the main and coin handlers and unregisters the listeners that initViews added,
        // before the base class tears down.
        handler.removeCallbacksAndMessages(null);
        moreCornHandler.removeCallbacksAndMessages(null);
        VideoListManager.INSTANCE.setListener(null);
        TaskTipManager.instance.removeListener(DragSubFragment.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * Called with the current playback second. offset = true marks a seek: the first seek event
     * disables load-more, resets the countdown and coin views and shows the reviews, and later
     * seek events are ignored until a normal tick arrives. A normal tick shows the reviews
     * scheduled for that second, and fetches more when there are none and the fetch rule allows
     * it.
     */
    public void setProgress(int currentTime, boolean offset) {
        if (isDestroy || data == null) {
            return;
        }

        checkPlayTimeGuideShow();

        if (offset) {
            if (!inUserSeek) {
                nextGetReviewTime = -1;
                reviewListAdapter.loadMoreEnd();
                reviewListAdapter.setEnableLoadMore(false);
                reviewListAdapter.setOnLoadMoreListener(null, recyclerView);
                inUserSeek = true;
                countDownProgressView.setScaleX(0);
                alphaShow(reviewsFl);

                coinTv1.setVisibility(View.GONE);
                coinInfoTv2.setVisibility(View.GONE);
                coinInfoTv1.setText(R.string.slide_show_nextqa);
                coinLin.setVisibility(View.GONE);

                countDownProgressView.setScaleX(0);
            }
            return;
        }
        videoProgress = currentTime;

        // The player can report the same second more than once, and this prevents a bucket from
        // being shown twice.
        if (videoProgress - lastVideoProgress == 0) {
            return;
        }
        lastVideoProgress = currentTime;
        if (inUserSeek) {
            inUserSeek = false;
            // After a seek, the countdown restarts from the landing second and the replay check is
            // skipped.
            startCountdownTime = currentTime;
        } else {
            // Second 0 outside a seek means a start or replay: the schedules are cleared and a
            // fresh fetch begins at 0.
            if (currentTime == 0) {
                nextGetReviewTime = -1;
                //重新播放 过滤之前的数据
                if (videoProgress == 0) {
                    Logger.d("重新播放 进度为0 清除数据");
                    reviewItemHashMap.clear();
                    reviewsIdHashMap.clear();
                }
                getReviews(videoProgress);
            }
        }

        if (data != null && videoProgress - data.getDuration() < 0) {
            isPlayFinish = false;
        }

        ArrayList<DetailReviewItem> items = reviewItemHashMap.get(videoProgress + "");
        if (items != null && items.size() > 0) {
            if (items.size() == 1) {
                reviewListAdapter.addData(items.get(0));
                if (layoutManager.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                    layoutManager.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                }
            } else {
                reviewItems.clear();
                reviewItems.addAll(items);
                // A full bucket is spread over one second, e.g. two reviews give a 500 ms gap,
                // with the first added at once by reviewHandler.
                reviewDelay = 1000 / items.size();
                Logger.d("1s内要弹" + items.size() + "个  时间间隔：" + reviewDelay);
                reviewHandler.sendEmptyMessage(1001);
            }
        } else {
            // With no bucket for this second, a fetch runs when none is scheduled (-1) or when
            // playback reaches the scheduled retry second.
            if (nextGetReviewTime == -1 || videoProgress == nextGetReviewTime) {
                getReviews(videoProgress);
            }
        }
    }

    int moreCornNum = 0;

    /**
     * Each 1001 message counts one second. When moreCornNum reaches morecoin_countdownnum, the
     * countdown and interaction state are reset. For example, with 5, the first five messages
     * count from 0 to 5 one second apart and the sixth performs the reset.
     */
    SafeHandler moreCornHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (moreCornNum == morecoin_countdownnum) {
                        moreCornNum = 0;
                        //重置进度
                        startCountdownTime = videoProgress;
                        countDownProgressView.setScaleX(0);
                        inShowInteract = false;
                        addNotiRe.setVisibility(View.GONE);
                        showReviews();

                        // The profit dialog appears only when the doubling option was not taken
                        // and a profit was recorded, and it closes itself after 2 s.
                        if (!hasClickDoubleCoin && interactProfit > 0) {
                            final Dialog dialog = new AlertDialog.Builder(activity).create();
                            DialogUtils.showProfitDialog(activity, 3, interactProfit + "", dialog);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 2000);
                        }
                    } else {
                        moreCornNum++;
                        moreCornHandler.sendEmptyMessageDelayed(1001, 1000);
                    }
                    break;
            }
            return false;
        }
    });

    private int reviewDelay = 0;
    private ArrayList<DetailReviewItem> reviewItems = new ArrayList<>();

    /**
     * Takes one queued review per message and reschedules itself after reviewDelay until the queue
     * is empty. Rows already in the adapter are skipped, so a review is not listed twice.
     */
    SafeHandler reviewHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (reviewItems.size() > 0) {
                if (!reviewListAdapter.getData().contains(reviewItems.get(0))) {
                    reviewListAdapter.addData(reviewItems.get(0));
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == reviewListAdapter.getItemCount() - 2) {
                        layoutManager.scrollToPosition(reviewListAdapter.getItemCount() - 1);
                    }
                }
                reviewItems.remove(0);
                reviewHandler.sendEmptyMessageDelayed(1001, reviewDelay);
            } else {
                reviewHandler.removeCallbacksAndMessages(null);
            }
            return false;
        }
    });

    private void checkPlayTimeGuideShow() {
        // Each guide fires at most once per expansion, because its deadline is parked at
        // Long.MAX_VALUE, and at most once per install, because of the preference flag set before
        // the animation.
        if (System.currentTimeMillis() > guideShareShowTime) {
            guideShareShowTime = Long.MAX_VALUE;
            if (!(boolean) SpUtils.get(activity, "GUIDE_SHARE_VIDEO_FIRST_SHOW", false)) {
                SpUtils.put(activity, "GUIDE_SHARE_VIDEO_FIRST_SHOW", true);
                shareIcon.setImageResource(R.mipmap.icon_whatapp_share);
                ObjectAnimator animator = ScreenUtils.pulseAnimation(shareIcon, 0.9f, 1.0f, 15, 1500);
                // A repeat count of 2 runs the pulse three times. The listener below restores the
                // normal share icon when it ends.
                animator.setRepeatCount(2);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isDestroy || shareIcon == null) {
                            return;
                        }
                        shareIcon.setImageResource(R.mipmap.icon_fenxiang);
                    }
                });
            }
        }

        if (System.currentTimeMillis() > guideLikeShowTime) {
            guideLikeShowTime = Long.MAX_VALUE;
            if (!(boolean) SpUtils.get(activity, "GUIDE_LIKE_VIDEO_FIRST_SHOW", false)) {
                SpUtils.put(activity, "GUIDE_LIKE_VIDEO_FIRST_SHOW", true);
                ObjectAnimator animator = ScreenUtils.pulseAnimation(detailLikeFlag, 0.9f, 1.0f, 15, 1500);
                animator.setRepeatCount(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayHomeVideoMsg videoMsg) {
        // Only videos played from the home screen switch the category of the list manager.
        if (videoMsg == null || videoMsg.getVideo() == null || !videoMsg.isFromHome()) {
            return;
        }
        VideoItem videoItem = videoMsg.getVideo();
        VideoListManager.INSTANCE.switchCategory(videoItem.getId(), videoItem.getSortId_pri());
    }


    private int allDistance;

    /**
     * Finishes doScroll: once a long scroll settles, the target row is brought to the top when it
     * is among the attached children.
     */
    class MoveScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Running total of vertical scroll, used only for logging.
            allDistance += dy;
            Logger.d("allDistance: " + allDistance);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventMessage) {
        if (StringUtils.isEmpty(eventMessage)) {
            return;
        }
        switch (eventMessage) {
            case "DETAIL_ONDRAG":
                break;
            // On collapse or hide, the ad close button is clicked programmatically to tear down
            // the ad, and its position is released by tag.
            case "HOME_SLIDE_VIEW_STATE_COLLAPSED":
            case "HOME_SLIDE_VIEW_STATE_HIDDEN":
                isFragmentShow = false;
                if (!isActivityDestroy()) {
                    doCloseBannerAd.performClick();
                    MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
                }
                break;
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP":
                dismissAllPopView();
                break;
            case "HOME_SLIDE_VIEW_STATE_EXPANDED":
                isFragmentShow = true;
                // Arms the like guide 5 s and the share guide 10 s after expansion;
                // checkPlayTimeGuideShow tests them on later progress ticks.
                guideLikeShowTime = (System.currentTimeMillis() + 1000 * 5);
                guideShareShowTime = (System.currentTimeMillis() + 1000 * 10);
                refreshTaskTipAbout();
                if (canRefreshAd) {
                    canRefreshAd = false;
                    initVideoPlayingNativeAd(false);
                }
                break;
            case "LOGIN_SUCCESS":
                // Reopens the editor after login when a send was attempted and did not complete,
                // keeping the draft in reviewContent.
                if (hasClickSendReview) {
                    handler.postDelayed(() -> {
                        showEdiDialog();
                    }, 100);
                }
                break;
            case "DETAIL_HIDE_GUIDE":
                pauseWork = false;
                // The player restarts only when the guide was flagged through
                // notifyActivityShowGuide.
                if (notifyActivityShowGuide) {
                    VideoPlayerManager.getInstance().startListPlayer();
                }
                break;
        }
    }

    /**
     * Stores the parent and, when the list pop-up already exists, registers it with the parent's
     * waitPlayModel.
     */
    private void setDragDetailFragment(DragDetailFragment dragDetailFragment) {
        videoFragment = dragDetailFragment;
        if (videoListPop != null) {
            videoFragment.waitPlayModel.addListenerAt(videoListPop);
        }
    }

    private boolean hasClickSendReview;

    /**
     * Opens the comment editor with the saved draft. The bottom bar hides 500 ms later and
     * returns, with playback, when the dialog is dismissed. Answer selection sends the text as a
     * type 4 comment; cancel triggers the share button and finish triggers the create button.
     */
    private void showEdiDialog() {
        hasClickSendReview = false;
        ediDialog = new SendCommentDialog(activity, handler, reviewContent, 0, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomLin.setVisibility(View.VISIBLE);
                VideoPlayerManager.getInstance().startListPlayer();
            }
        }, new ToolActionListener() {
            @Override
            public void onSelectOption(String content) {
                reviewContent = StringUtils.defaultString(content);
                edi.setText(reviewContent);
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void onCancel() {
                doShare.performClick();
            }

            @Override
            public void onSelectAnswer(String content) {
                // The network check runs before hasClickSendReview is set, so an offline attempt
                // is not reopened after login.
                if (!HttpClient.NetworkStatusChecker.isNetworkAvailable(activity)) {
                    ToastUtils.showResText(activity, R.string.net_error);
                    return;
                }
                hasClickSendReview = true;
                Logger.d("提交评论");
                reviewType = 4;
                commitReview(content);
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onFinish() {
                doCreate.performClick();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLin.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void onPlayCompleted() {
        if (isActivityDestroy()) {
            return;
        }
        // The first completion clears the review schedules, so a replay refetches from scratch,
        // and hides the countdown row.
        if (!isPlayFinish) {
            isPlayFinish = true;
            reviewItemHashMap.clear();
            reviewsIdHashMap.clear();
            if (countDownLin.getVisibility() == View.VISIBLE) {
                alphaHide(countDownLin);
            }
        }

        if (!showPopViewSet.contains(videoListPop)) {
            dismissAllPopView();
        }
        // The video list pop-up opens automatically only when the parent's waiting-play panel is
        // expanded.
        if (videoFragment.waitPlayModel.isExpanded()) {
            showVideoListPop();
        }
    }

    public void onReplay() {
        resetCountdownProgress();
    }


    /**
     * Resets all per-video state and loads the new video. Called before initViews, it updates
     * fields only and returns before touching views. The review fetch starts before the list is
     * cleared, which works because the response arrives asynchronously and only fills buckets.
     */
    public void setData(VideoItem item) {

        if (!isDestroy && item != null) {
            nextGetReviewTime = -1;
            reviewItemHashMap.clear();
            reviewsIdHashMap.clear();
            clickReviewTime = 0;

            reviewContent = "";
            edi.setText(reviewContent);
            data = item;
            id = item.getId();
            data.setLikeFloat(StringUtils.formatCount(data.getLike()));
            data.setShareFloat(StringUtils.formatCount(data.getShare()));
            // A pending forced ad loads 500 ms after the switch; otherwise the ad waits for the
            // next panel expansion.
            if (forceShowAd) {
                forceShowAd = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initVideoPlayingNativeAd(false);
                    }
                }, 500);
            } else {
                canRefreshAd = true;
            }
            if (reviewListAdapter == null) {
                return;
            }
            if (StringUtils.isEmpty(data.getCover())) {
                FrescoImageHelper.loadResImage(R.color.black, bgImg);
            } else {
                FrescoImageHelper.blurImage(bgImg, data.getCover(), 7, 25);
            }
            getReviews(0);
            reviewListAdapter.setNewData(null);

            dragSubLikeNumTv.setText(StringUtils.defaultString(data.getLikeFloat()));
            shareNumTv.setText(StringUtils.defaultString(data.getShareFloat()));

            // Seeds the list with a type 1 author row that mirrors the video's like state. The
            // title is cut to 50 characters plus "...", so a 60-character title keeps its first
            // 50. The like and join counts are wrapped in HTML font tags for the string resource.
            if (reviewListAdapter.getData().size() == 0) {
                VideoItem mData = data;
                if (mData != null) {
                    MemberInfo member = mData.getMember();
                    if (member != null) {
                        DetailReviewItem item1 = new DetailReviewItem();
                        item1.setLike(data.getLike());
                        dealLikeAndReply(item1);
                        item1.setLiked(data.getLiked());
                        item1.setMember(member);
                        item1.setType_pri(1);
                        String title = mData.getTitle().length() > 50 ? mData.getTitle().substring(0, 50) + "..." : mData.getTitle();
                        item1.setContent(activity.getString(R.string.self_review_info, title, "<font  color=\"#229EFF\">" + data.getLikeFloat() + "</font>", "<font  color=\"#229EFF\">" + data.getJoinFloat() + "</font>"));
                        reviewListAdapter.addData(item1);
                        layoutManager.scrollToPosition(0);
                    }
                }
            }


            position = data.getIndex_pri();
            int count = 0;
            if (data.getInteractions() != null && data.getInteractions().size() > 0) {
                for (FindTopicInteractionItem interaction : data.getInteractions()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (count > 0) {
                        params.leftMargin = ScreenUtils.dp2px(9);
                    }

                    String profitDou = interaction.getProfit();
                    if (!StringUtils.isEmpty(profitDou) && StringUtils.isNumeric(profitDou)) {
                        Double.parseDouble(profitDou);
                    }
                    count++;
                }
            }
            dragSubLikeNumTv.setText(StringUtils.defaultString(data.getLikeFloat()));
            if (data.getLiked() == 1) {
                detailLikeFlag.setImageResource(R.mipmap.icon_dianzan_xz);
            } else {
                detailLikeFlag.setImageResource(R.mipmap.icon_dianzan);
            }

            if (videoListPop != null) {
                videoListPop.refreshItem(data.getId());
            }
        }
    }

    public void setSlideState(SlidingUpPanelLayout.PanelState state) {
        this.slideState = state;
    }

    private SlidingUpPanelLayout.PanelState slideState = SlidingUpPanelLayout.PanelState.EXPANDED;

    /**
     * 多价格广告
     * 视频播放页信息流广告
     */

    private void initVideoPlayingNativeAd(boolean isForceShow) {
        // Clears the slot and requests an ad for the playing-page native position. A loaded ad is
        // shown only while the fragment is alive and visible; the previous ad's position is
        // released by tag first, and the new item gets a fresh UUID tag for the next release.
        interactFl.removeAllViews();
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE", new MultiPriceAdListener() {
            @Override
            public void onAdResult(boolean success) {
                isActivityDestroy();
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {

                if (!isActivityDestroy() && isFragmentShow) {
                    if (!StringUtils.isEmpty(tagForRelease)){
                        interactFl.setVisibility(View.GONE);
                        interactFl.removeAllViews();
                        MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
                    }
                    MPAdItem videoPagePlayingNativeAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE");
                    tagForRelease = UUID.randomUUID().toString();
                    if (videoPagePlayingNativeAdItem != null){
                        videoPagePlayingNativeAdItem.setTagForRelease(tagForRelease);
                    }

                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE", interactFl, videoPagePlayingNativeAdItem, new AdCloseCallback() {
                        @Override
                        public void onSuccess() {
                            if (!isActivityDestroy()) {
                                // The slot, its wrapper and the close button become visible only
                                // after the ad reports success.
                                interactFl.setVisibility(View.VISIBLE);
                                adRe.setVisibility(View.VISIBLE);
                                doCloseBannerAd.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Binds interaction rows. convert stores the bound row's sections into the outer fields, and
     * setType redraws all rows when the type changes.
     */
    public class MyAdapter extends BaseQuickAdapter<UIInteractItem, BaseViewHolder> {
        private int type;

        public MyAdapter() {
            super(R.layout.listitem_interact);
        }

        private void showAdd() {
            qaLin.setVisibility(View.GONE);
            voteLin.setVisibility(View.GONE);
        }

        public void setType(int type) {
            this.type = type;
            Logger.d("互动类型：" + type);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, UIInteractItem item) {
            if (item == null) {
                return;
            }
            selectionsLin = (LinearLayout) holder.getView(R.id.selectionsLin);
            voteSelectionsLin = (LinearLayout) holder.getView(R.id.voteSelectionsLin);
            qaLin = (LinearLayout) holder.getView(R.id.qaLin);
            voteLin = (LinearLayout) holder.getView(R.id.voteLin);
        }
    }
}
