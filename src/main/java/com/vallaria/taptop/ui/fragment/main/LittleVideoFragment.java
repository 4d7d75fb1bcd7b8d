/*
 * Plays a vertically paged feed of short videos by moving one shared list player into whichever
 * row the pager selects. Page callbacks from PagerLayoutManager call onClickPlayVideo, which sends
 * click analytics and passes the position to onClickItemPlay. That method restores the previous
 * row, detaches the player container and, through doWhenScaleAniEnd, attaches it to the new row
 * and asks VideoListPlayData to play the item. getData and requestVideoList page the server list
 * with the rid, sid and eid cursor fields, and VideoListPlayData answers through the
 * refreshNewData, addList, reloadData and addSimilarData callbacks. Player listeners keep
 * progress, watch records in SpUtils, play-time counting and incentive timers up to date, and
 * EventBus subscribers copy like, comment, share and watch changes into the matching row, all
 * through instance fields such as lastPlayVideoPosition, data and the counting flags.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.HomeFeedsVideoAdItem;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.VideoSourceType;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.CommentMessage;
import com.vallaria.taptop.model.msg.FastPlayVideoMsg;
import com.vallaria.taptop.model.msg.LikeMessage;
import com.vallaria.taptop.model.msg.ShareMessage;
import com.vallaria.taptop.model.msg.UpdateVideoData;
import com.vallaria.taptop.model.msg.WatchMessage;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.model.response.VideoListResponse;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;
import com.vallaria.taptop.ui.fragment.main.video.VideoListPlayData;
import com.vallaria.taptop.ui.fragment.main.video.VideoListView;
import com.vallaria.taptop.ui.fragment.main.video.VideoPlayState;
import com.vallaria.taptop.ui.fragment.main.video.VideoPlayer;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.LoginType;
import com.vallaria.taptop.ui.tools.TouchViewGroup;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.ShareDialog;
import com.vallaria.taptop.ui.tools.StateEventReporter;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenCallback;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenInfo;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenManager;
import com.vallaria.taptop.ui.tools.player.VideoDefinition;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdChannel;
import com.vallaria.taptop.utils.count.VideoCountEventManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.MySimpleDraweeView;
import com.vallaria.taptop.widget.PagerLayoutManager;
import com.vallaria.taptop.widget.littlevideo.LittleVideoListAdapter;
import com.vallaria.taptop.widget.popup.PopupBuilder;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoListView and VideoPlayer; initViews hands this instance to VideoListPlayData
 * through setDataListener and setPlayData, so that helper calls back into refreshNewData, addList,
 * reloadData, addSimilarData, playVideoData and setPreparePlay.
 */
@KeepAnnotation
public class LittleVideoFragment extends BaseListFragment implements VideoListView, VideoPlayer {
    /**
     * Slide distance in pixels for doAppear and doDisAppear, converted once when the fragment is
     * constructed from the 38 passed to ScreenUtils.dpToPx; it is the translationY start value
     * when appearing and the end value when disappearing.
     */
    private int dp58 = ScreenUtils.dpToPx(38);
    /**
     * Duration in milliseconds applied to the slide AnimatorSets.
     */
    private int aniTime = 200;
    /**
     * Public static id of the video most recently passed to onClickPlayVideo; it is written in the
     * same statement as DragDetailFragment.currentPlayVideoId, so both hold the same value after
     * every play request that finds an item.
     */
    public static long currentPlayVideoId;
    /**
     * Created in initViews; its findFirst/LastVisibleItemPosition results decide which rows count
     * as on screen in onPrepared, onClickItemPlay, the scroll listener, doScroll and the
     * FastPlayVideoMsg handler.
     */
    private PagerLayoutManager linearLayoutManager;
    private int gameAdNum = 0;
    public static boolean replayFlag = true;
    private int lastIndex = 0;
    /**
     * Compared with lastIndex when scrolling becomes idle; any non-idle scroll state turns a
     * positive value into -1, and initViews seeds it from findFirstCompletelyVisibleItemPosition
     * when index equals AllCategoryFragment.currentIndex.
     */
    private int firstCompletVisiblePosition = 0;
    private long currentShowId = 0L;
    private AlertDialog shareDialog;
    /**
     * Touch-tracking container from the layout; its getTouchArea value is sent as the location of
     * each play request unless the item is a similar video, which reports location 5.
     */
    private TouchViewGroup touchArea;
    /**
     * Play and data helper created in initViews; it receives the lifecycle, this fragment as
     * listener and play data source, the list player, and a window of neighbouring items for
     * prefetching.
     */
    private VideoListPlayData videoListPlayData;
    /**
     * Public handler whose pending callbacks and messages are all removed in onDestroy before
     * super.onDestroy runs.
     */
    public SafeHandler hotCommentsHandler = new SafeHandler();
    long time;
    String timeStr;


    /**
     * Sizes the banner slot to the full screen width at a 106:375 ratio; the *100 and /100 cancel
     * out, so a 1080 px wide screen gives 1080 * 106 / 375 = 305.28, truncated by the int cast to
     * 305.
     */
    private void initVideoPlayBannerAd() {
        adWidth = ScreenUtils.getScreenWidth();
        adHeight = (int) (adWidth * 106.0f * 100.0f / 375.0f / 100.0f);
    }

    /**
     * Mixed row adapter: item type 1 is a playable VideoItem, while rows of type 2 or 3 are
     * rejected by onClickItemPlay and the preload check in the scroll listener, and every EventBus
     * count handler only touches type 1 rows.
     */
    private LittleVideoListAdapter adapter;
    /**
     * Play icon inside the shared player layout; doWhenScaleAniEnd hides it each time a row
     * starts.
     */
    private ImageView mPlayIcon;
    /**
     * Single player layout inflated in initPlayer and moved from row to row; it holds the
     * TextureView, the play icon and, at child index 1 of rootLayout, the controller view.
     */
    private View mPlayerViewContainer;

    /**
     * Position of the playing page when the pager last released it, or -1; onPageSelected uses it
     * to let that same page play again, and it is reset to -1 after onInitComplete and after a
     * successful token refresh.
     */
    private int mLastStopPosition = -1;

    private int adHeight;
    /**
     * Height of the RecyclerView in pixels, measured once by the one-shot global layout listener
     * in initViews.
     */
    private int rvHeight;
    private int adWidth;
    /**
     * Current playback speed; the speed button cycles it 1x to 1.5x to 2x and back to 1x, and
     * doWhenScaleAniEnd forces it to 1x and pushes that to the controller whenever a new row
     * starts.
     */
    private SpeedValue fastRate = SpeedValue.One;
    /**
     * Player view taken from VideoPlayerManager in initPlayer; it wraps mListPlayer and carries
     * all prepare, progress, completion, error, share and state listeners, so it stays null if
     * initPlayer returns early.
     */
    private AliyunVodListPlayerView controllerView;
    /**
     * Ids of the first and last items of the latest page, set in dealData; requestVideoList sends
     * them only on load-more requests for the default feed.
     */
    private long eid, sid;
    /**
     * Running count of items received from the default feed: set to 0 on refresh, increased by
     * each page size in dealData and sent with every default-feed request; when it is 0 in
     * onSuccess the adapter is emptied before the page is handled.
     */
    private int rid = 0;
    /**
     * Item currently selected for play; onClickPlayVideo assigns it even when the lookup yields
     * null, and the progress, completion, share, pause and time-counting code read it, so most of
     * them first check it for null.
     */
    private VideoItem data;
    /**
     * Feed selector read from the arguments: -1 requests the default paged feed, any other value
     * requests the list for that id with page and size; without arguments it stays 0 and takes the
     * by-id path.
     */
    private long id;
    private int index;
    private int lastAdPosition = -1;
    private int bannerRequestAdTimes = 0;
    /**
     * True while playback is held paused, either by the user's pause button or because onPrepared
     * ran while the fragment was not shown; onPrepared calls start only when it is false, and new
     * plays and the playing state 3 clear it.
     */
    private boolean isPause = false;
    /**
     * Set by reloadData and cleared by refreshNewData and addList; while it is true dealData skips
     * afterProcess and the empty view, so a pending retry does not show an empty list.
     */
    private boolean isReloadData = false;

    /**
     * Builds the fragment without arguments, so initViews leaves index and id at 0 and
     * requestVideoList takes the by-id branch with id 0.
     */
    public static LittleVideoFragment newInstance() {
        LittleVideoFragment videoListFragment = new LittleVideoFragment();
        return videoListFragment;
    }

    /**
     * Layout inflated by the base list fragment, which supplies rootView, recyclerView and
     * mSwipeRefreshLayout used throughout this class.
     */
    @Override
    public int initInflateView() {
        return R.layout.fragment_videolist;
    }

    private String mediaId;
    private TextureView mTextureView;

    String toDay = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

    /**
     * Builds the player layout and configures the shared list player. The texture listener binds
     * each new texture to the player; the player itself comes from MainActivity, so with no
     * MainActivity instance the method returns before mListPlayer and controllerView are assigned.
     * The settings clear the frame on stop, wait 500 ms of buffer before starting, allow a 5000 ms
     * network timeout with one retry, auto-play without looping, preload three items and cache up
     * to 100 MB on disk. The controller then gets its prepare, loading and visibility listeners
     * and is placed inside the player layout.
     */
    private void initPlayer() {
        mPlayerViewContainer = LayoutInflater.from(activity).inflate(R.layout.layout_player_view, null);
        FrameLayout mPlayerContainerView = mPlayerViewContainer.findViewById(R.id.rootLayout);
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        mPlayIcon = mPlayerViewContainer.findViewById(R.id.iv_play_icon);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // A new Surface wraps every texture that becomes available, because
                // removeVideoplayerFromParentView sets the player surface to null whenever the
                // container leaves a row; redraw repaints the current frame onto the new surface.
                Surface surface = new Surface(surfaceTexture);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(surface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                // Asks the player to redraw after the texture size changes, so the frame is laid
                // out again for the new size.
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true tells the TextureView to release the SurfaceTexture itself; a
                // fresh texture, and with it a fresh Surface, arrives when the layout is attached
                // to the next row.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // Without a MainActivity instance there is no list player; the early return leaves
        // mListPlayer and controllerView null, and initViews still passes that null to
        // setVideoPlayer.
        if (MainActivity.mainActivity == null) {
            return;
        }
        // The list player is owned by MainActivity and shared; every setting below changes that
        // one shared instance, not a private copy.
        mListPlayer = MainActivity.mainActivity.getAliListPlayer();
        mListPlayer.enableLog(false);
        PlayerConfig config = mListPlayer.getConfig();
        // mClearFrameWhenStop blanks the surface on stop, so the previous video's last frame does
        // not linger when the container moves to another row.
        config.mClearFrameWhenStop = true;
        config.mStartBufferDuration = 500;
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 1;
        mListPlayer.setConfig(config);
        mListPlayer.setLoop(false);
        mListPlayer.setAutoPlay(true);
        // Lets the list player preload up to three items ahead of the one playing, which pairs
        // with the position-1 to position+2 window sent to refreshFastRequest.
        mListPlayer.setPreloadCount(3);
        // Disk cache in PathUtils.getVideoCacheDir limited to 100 MB in total.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mDir = PathUtils.getVideoCacheDir();
        cacheConfig.mMaxSizeMB = 100;
        //缓存时长
        cacheConfig.mMaxDurationS = 30;
        mListPlayer.setCacheConfig(cacheConfig);
        VideoDefinition videoDefinition = VideoDefinition.PLAY;
        mListPlayer.setDefinition(videoDefinition.getValue());
        // The controller view is shared through VideoPlayerManager; it is bound to this player
        // here and later registered again with the manager on each play request.
        controllerView = VideoPlayerManager.getInstance().getListPlayer(activity);
        controllerView.hideFullScreenBtn();
        controllerView.setTitleBarCanShow(false);
        controllerView.setmAliyunVodPlayer(mListPlayer);

        // Decides whether a prepared video may play: only when userClickPlay is set
        // (onClickPlayVideo sets it, setPreparePlay clears it), the app is active and MainFragment
        // tab 0 is current; every other case resets the controller instead.
        controllerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (userClickPlay && App.getInstance().isActive() && MainFragment.currentIndex == 0) {
                    // -1 means the playing row was detached with its interaction overlay visible,
                    // so there is no row to show the video in and the prepare is dropped.
                    if (lastPlayVideoPosition == -1) {
                        controllerView.reset();
                        return;
                    }
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    // The playing position must lie inside the visible range: with first 4, last 5
                    // and lastPlayVideoPosition 5, 5-4 >= 0 and 5-5 <= 0 so it plays, while
                    // position 6 gives 6-5 > 0 and the controller is reset.
                    if (lastPlayVideoPosition - firstItemPosition >= 0 && lastPlayVideoPosition - lastItemPosition <= 0) {
                        //在可视范围内进行播放--为了防止快速滑动重复点击
                        Analytics.report(60031, data1 -> {
                            data1.putString("videoid", "" + data.getId());
                            // Seconds from initTime, taken when the row was started, to the
                            // prepared callback, truncated by the long division; 2700 ms reports
                            // 2.
                            data1.putInt("duration", (int) ((System.currentTimeMillis() - initTime) / 1000L));
                            data1.putString("type", data.isSimilarVideo ? "3" : "1");
                            data1.putString("origin", String.valueOf(data.getOrigin()));
                            data1.putString("mode", data.getSourceMode());
                        });
                        // Sets aspect-fit scaling as soon as one track's definition equals the
                        // PLAY definition set on the player; when none matches the scale mode is
                        // left as it was.
                        List<TrackInfo> trackInfos = (mListPlayer).getMediaInfo().getTrackInfos();
                        int size = trackInfos.size();// 得到当前分辨率下有几条流
                        for (TrackInfo trackInfo : trackInfos) {
                            if (trackInfo.getVodDefinition().equals(VideoDefinition.PLAY.getValue())) {
                                mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                                break;
                            }
                        }
                        // Start is reached only when the fragment is still shown, tab 0 is
                        // current, the app is active and the user has not paused; otherwise the
                        // player is paused and isPause set so the hold is remembered.
                        if (inShow && MainFragment.currentIndex == 0 && App.getInstance().isActive()) {
                            if (!isPause) {
                                (mListPlayer).start();
                            }
                        } else {
                            isPause = true;
                            controllerView.pause();
                        }
                        // Once the video is ready, the row's loading animation and blurred cover
                        // image are hidden so the picture underneath becomes visible.
                        View targetView = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
                        if (targetView != null) {
                            LottieAnimationView loadingGif = targetView.findViewById(R.id.loadingGif);
                            if (loadingGif != null) {
                                loadingGif.setVisibility(View.GONE);
                            }
                            MySimpleDraweeView blurImg = targetView.findViewById(R.id.blurImg);
                            if (blurImg != null) {
                                blurImg.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        controllerView.reset();
                    }
                } else {
                    controllerView.reset();
                }
            }
        });
        controllerView.setOnLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        // Mirrors the controller's visibility onto the playing row: the title and shadow fade in
        // or out through alphaShow and alphaHide, and the speed button is shown or hidden; the
        // DETAIL_HIDE_BACK event is posted on each hide.
        controllerView.setOnMyControllerVisibleChangeListener(new AliyunVodListPlayerView.OnMyControllerVisibleChangeListener() {
            @Override
            public void onControllerVisibleChange(boolean show) {
                if (isActivityDestroy()) {
                    return;
                }
                View targetView = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
                if (targetView == null) {
                    return;
                }
                TextView doFastPlay = targetView.findViewById(R.id.doFastPlay);
                TextView nameTv = targetView.findViewById(R.id.nameTv);
                View shadow = targetView.findViewById(R.id.shadow);
                RelativeLayout rewardRe = targetView.findViewById(R.id.rewardRe);
                if (show) {
                    if (nameTv != null) {
                        alphaShow(nameTv);
                    }
                    if (shadow != null) {
                        alphaShow(shadow);
                    }
                    // When the controller appears, the speed button gets the 1x label and is shown
                    // either at 1x or, at other speeds, only if it was hidden; a visible button at
                    // a faster speed is left untouched.
                    if (fastRate == SpeedValue.One || (fastRate != SpeedValue.One && doFastPlay != null && doFastPlay.getVisibility() == View.GONE)) {
                        doFastPlay.setText(R.string.dkplayer_fastplay_1);
                        doFastPlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    EventBus.getDefault().post("DETAIL_HIDE_BACK");
                    if (nameTv != null) {
                        alphaHide(nameTv);
                    }
                    if (shadow != null) {
                        alphaHide(shadow);
                    }
                    // On hide the speed button disappears only at 1x, so while a faster speed is
                    // set its button stays on screen.
                    if (fastRate == SpeedValue.One && doFastPlay != null) {
                        doFastPlay.setVisibility(View.GONE);
                    }
                }
            }
        });
        controllerView.changeSpeed(fastRate);
        // The shared controller may still sit in another parent; addView throws
        // IllegalStateException for a child that already has a parent, so it is removed from there
        // first.
        ViewParent viewParent = controllerView.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) viewParent;
            root.removeView(controllerView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 1 puts the controller above rootLayout's first child, and addView requires
        // rootLayout to hold at least one child already or the index is out of range.
        mPlayerContainerView.addView(controllerView, 1, layoutParams);
    }

    /**
     * Wires the screen in order: arguments, VideoListPlayData, the player, the pager and its
     * callbacks, the scroll and detach listeners, the adapter, then the first load. initPlayer
     * must run before setVideoPlayer, since mListPlayer is assigned there, and the adapter must
     * exist before getInitData fills it.
     */
    @Override
    public void initViews() {
        dealTitleLin();
        // Page size for the by-id request; the default feed pages by rid, sid and eid instead.
        size = 10;
        setCountPage(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            id = bundle.getLong("id");
        }
        initVideoPlayBannerAd();
        touchArea = rootView.findViewById(R.id.touch_area);
        videoListPlayData = new VideoListPlayData();
        // Ties VideoListPlayData to this fragment's lifecycle and activity before it is given the
        // listeners and the player.
        videoListPlayData.registerObserver(getLifecycle(), this.activity);
        videoListPlayData.setDataListener(this);
        videoListPlayData.setPlayData(this);
        initPlayer();
        videoListPlayData.setVideoPlayer(mListPlayer);

        linearLayoutManager = new PagerLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setItemPrefetchEnabled(true);
        // Pager callbacks drive playback: selecting a page plays it, releasing the playing page
        // records it and restores its overlays, and the first layout picks the starting row.
        linearLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isLastPage) {
                // A repeat selection of the page already playing is ignored unless that page was
                // released before; e.g. row 3 plays, is released (mLastStopPosition 3), then is
                // selected again: 3 == 3 but mLastStopPosition is not different, so it plays
                // again.
                if (lastPlayVideoPosition == position && mLastStopPosition != position) {//如果新的position与原来的相同才会直接返回
                    return;
                }
                lastPlayVideoPosition = position;
                onClickPlayVideo(lastPlayVideoPosition, false);
            }

            @Override
            public void onPageRelease(boolean isLastPage, int position) {
                // Only the release of the page currently playing is handled; its position goes to
                // mLastStopPosition and its blur, title, shadow and speed views are switched
                // through setGone, with the speed label reset to the 1x string.
                if (lastPlayVideoPosition == position) {
                    mLastStopPosition = position;
                    BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (viewHolder != null) {
                        if (viewHolder.getView(R.id.blurImg) != null) {
                            viewHolder.setGone(R.id.blurImg, true);
                        }
                        if (viewHolder.getView(R.id.nameTv) != null) {
                            viewHolder.setGone(R.id.nameTv, false);
                        }
                        if (viewHolder.getView(R.id.shadow) != null) {
                            viewHolder.setGone(R.id.shadow, false);
                        }
                        if (viewHolder.getView(R.id.doFastPlay) != null) {
                            viewHolder.setGone(R.id.doFastPlay, false);
                            viewHolder.setText(R.id.doFastPlay, R.string.dkplayer_fastplay_1);
                        }
                    }
                }
            }

            @Override
            public void onInitComplete() {
                Logger.d("onInitComplete mCurrentPosition= " + lastPlayVideoPosition);
                // Prefers the first visible row as the starting position; when no row is visible
                // and lastPlayVideoPosition is still -1, it falls back to row 0 and retries after
                // 200 ms through handler, which onDestroy clears.
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition != -1) {
                    lastPlayVideoPosition = firstVisiblePosition;
                }
                if (lastPlayVideoPosition > -1) {
                    onClickPlayVideo(lastPlayVideoPosition, false);
                } else {
                    lastPlayVideoPosition = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClickPlayVideo(lastPlayVideoPosition, false);
                        }
                    }, 200);
                }
                // Cleared after the initial play so a later reselection of the starting page
                // follows the normal repeat check in onPageSelected.
                mLastStopPosition = -1;
                Logger.d("onInitComplete lastPlayVideoPosition= " + lastPlayVideoPosition);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        // Height of a row's video area at a 211:374 ratio of screen width; a 1080 px screen gives
        // 1080 * 211 / 374 = 609.3 px, the scroll distance after which onScrolled pauses the
        // playing row.
        itemHeight = ScreenUtils.getScreenWidth() * 211f * 100f / 374f / 100f;
        // Same video height plus 50 and 8 converted from dp; on a 1080 px wide screen this is
        // 609.3 px plus those two values.
        childViewHeight = ScreenUtils.getScreenWidth() * 211f * 100f / 374f / 100f + ScreenUtils.dpToPx(50) + ScreenUtils.dpToPx(8);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so rvHeight is measured once
                // after the first layout and not on every later pass.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = recyclerView.getHeight();
                Logger.d("play recyclerView 高度：" + rvHeight);
            }
        });


        // When scrolling stops, a pending doScroll alignment is finished; any other state marks
        // firstCompletVisiblePosition as changed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isActivityDestroy()) {
                        return;
                    }
                    // Second step of doScroll for a target below the screen:
                    // smoothScrollToPosition only brings the row into view, so once idle its top
                    // offset is scrolled away; e.g. mIndex 12 with first visible 10 takes child 2,
                    // and a top of 400 scrolls 400 px.
                    if (move) {
                        move = false;
                        // The bounds check keeps getChildAt within the attached children; when the
                        // target is not among them nothing more is scrolled.
                        int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                    }
                    int mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();//屏幕中第一个item的位置
                    int mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//屏幕中最后一个item的位置
                    if (firstCompletVisiblePosition != lastIndex) {
                        lastFirstIndex = firstVisiblePosition;//最后一次的第一个item
                        if (!VideoPlayerManager.getInstance().getListPlayer(activity).isPlaying() || VideoPlayerManager.getInstance().getListPlayer(activity).getParent() == null) {
                            HomeVideoBaseItem itemData = adapter.getItem(mFirstVisibleItem);
                            if (itemData != null && (itemData.getItemType() == 2 || itemData.getItemType() == 3)) {
                                //跳转到下一个资源
                                Logger.d("preload 广告，不进行视频预加载");
                                mFirstVisibleItem++;
                                if (mFirstVisibleItem >= adapter.getData().size()) {
                                    return;
                                }
                                HomeVideoBaseItem itemData2 = adapter.getItem(mFirstVisibleItem);
                            }
                        }
                    }

                } else {
                    // Any drag or settle turns a positive value into -1, so the idle branch sees
                    // it differ from lastIndex.
                    if (firstCompletVisiblePosition > 0) {
                        firstCompletVisiblePosition = -1;
                    }
                }
            }

            // Pauses the playing row once it has been scrolled more than one video height while it
            // is still the first visible row and has not already played to the end.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY accumulates dy since the last row detach or list load, both of which
                // reset it to 0.
                scrollY += dy;
                StateEventReporter.reportToggle(dy, 20028, null);
                if (lastPlayVideoPosition > -1) {
                    // lastCompletePlayPosition excludes a row that finished playing; e.g.
                    // itemHeight 609 and a drag of 620 px with row 4 playing and first visible
                    // pauses it, unless row 4 had already completed.
                    if (lastPlayVideoPosition - lastCompletePlayPosition != 0 && scrollY - itemHeight > 0) {
                        int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                        // Only the playing row at the top of the list is handled; if another row
                        // is first, the scroll is left alone.
                        if (firstItemPos - lastPlayVideoPosition != 0) {
                            return;
                        }
                        View itemView = recyclerView.getChildAt(lastPlayVideoPosition - firstItemPos);
                        if (itemView != null) {
                            // The incentive timer and play-time count stop before the pause, so
                            // the time spent scrolled away is not credited.
                            IncentiveTimerManager.instance.stopTimer();
                            stopCountVideoTime();
                            VideoPlayerManager.getInstance().getListPlayer(App.getInstance()).pause();
                            FrameLayout videoContainer = itemView.findViewById(R.id.videoContainer);
                            // A child inside videoContainer means the row still holds the player,
                            // so the rate and duration report is sent; doCountRateAndDuration
                            // itself reports once per play.
                            if (videoContainer != null && videoContainer.getChildCount() > 0) {
                                doCountRateAndDuration();
                            }
                        }
                    }
                }
            }
        });
        //处理itemview拖出去后，状态被还原
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Resets a row leaving the window to its idle look, so a recycled view does not keep
            // the playing row's state; scrollY resets to 0 on every detach.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                scrollY = 0;
                FrameLayout videoContainer = view.findViewById(R.id.videoContainer);
                // If the row still held the player, it is removed and the timer and play-time
                // count stop, since the player cannot be seen any more.
                if (videoContainer != null && videoContainer.getChildCount() > 0) {
                    Logger.d("注意：此处未监听到");
                    videoContainer.removeAllViews();
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                }
                ImageView blurImg = (MySimpleDraweeView) view.findViewById(R.id.blurImg);
                if (blurImg != null && blurImg.getVisibility() == View.GONE) {
                    blurImg.setVisibility(View.VISIBLE);
                }
                TextView doFastPlay = view.findViewById(R.id.doFastPlay);
                if (doFastPlay != null && doFastPlay.getVisibility() == View.VISIBLE) {
                    doFastPlay.setVisibility(View.GONE);
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                }
                FrameLayout interactFl = view.findViewById(R.id.interactFl);
                // Hiding a visible interaction overlay also drops lastPlayVideoPosition to -1,
                // which makes the next onPrepared reset instead of playing into a row that is
                // gone.
                if (interactFl != null && interactFl.getVisibility() == View.VISIBLE) {
                    interactFl.setVisibility(View.GONE);
                    lastPlayVideoPosition = -1;
                }

                ImageView loadingGif = (LottieAnimationView) view.findViewById(R.id.loadingGif);
                if (loadingGif != null && loadingGif.getVisibility() == View.VISIBLE) {
                    loadingGif.setVisibility(View.GONE);
                }

                TextView nameTv = view.findViewById(R.id.nameTv);
                if (nameTv != null) {
                    nameTv.setVisibility(View.VISIBLE);
                }
                View shadow = view.findViewById(R.id.shadow);
                if (shadow != null) {
                    shadow.setVisibility(View.VISIBLE);
                }
                RelativeLayout rewardRe = view.findViewById(R.id.rewardRe);
                if (rewardRe != null) {
                    rewardRe.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter = new LittleVideoListAdapter();
        // Load-more is started once the list end comes within two items, through the listener
        // attached by addLoadMoreListener.
        adapter.setPreLoadNumber(2);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // isFastClick filters rapid repeated taps before any child action runs.
                if (!ClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.headImg:
                            Analytics.report(10086, bundle -> {
                                bundle.putString("scene", "1");
                            });
                            break;
                        // Opens the more-info popup anchored to the tapped button; y is the
                        // button's top in window coordinates and is reused to place the follow-up
                        // report popup.
                        case R.id.iv_more_info:
                            VideoItem itemData = (VideoItem) adapter.getItem(position);
                            int[] locations = new int[2];
                            view.getLocationInWindow(locations);
                            int y = locations[1];
                            // Gravity 1 is passed when y exceeds d1.b(120.0f), otherwise 2.
                            int gravity = y > d1.b(120.0f) ? 1 : 2;
                            PopupBuilder.with(activity).setLayout(R.layout.layout_pop_report).setWidth(a1.g()).setOnViewCreated((targetView, dialogFragment) -> {

                                // Not interested closes the popup first, then sends the request,
                                // which removes the row on success.
                                targetView.findViewById(R.id.rl_not_interested).setOnClickListener(view1 -> {
                                    dialogFragment.dismiss();
                                    //添加不喜欢的逻辑处理
                                    requestNotInterested(itemData, position);
                                });

                                // The report popup is positioned from y minus the current popup's
                                // height and keeps a reference to that popup so it can be closed
                                // as well.
                                targetView.findViewById(R.id.rl_report).setOnClickListener(view2 -> {
                                    showFeedbackPop(y - dialogFragment.getHeight(), dialogFragment, itemData);
                                });
                            }).setOutsideTouchable(true).showAtAnchor(view, gravity, 0);
                            break;
                        // Cycles the speed 1x to 1.5x to 2x and back to 1x, updating the label;
                        // the new speed is pushed to the controller after the switch.
                        case R.id.doFastPlay:
                            TextView doFastPlay = view.findViewById(R.id.doFastPlay);
                            if (fastRate == SpeedValue.One) {
                                fastRate = SpeedValue.OneHalf;
                                doFastPlay.setText(R.string.dkplayer_fastplay_2);
                            } else if (fastRate == SpeedValue.OneHalf) {
                                fastRate = SpeedValue.Twice;
                                doFastPlay.setText(R.string.dkplayer_fastplay_4);
                            } else if (fastRate == SpeedValue.Twice) {
                                fastRate = SpeedValue.One;
                                doFastPlay.setText(R.string.dkplayer_fastplay_1);
                                // On returning to 1x while the controller bar is gone, the button
                                // is hidden one second later, since at 1x it is shown only
                                // alongside the controller.
                                if (controllerView.getControllerView() != null && controllerView.getControllerView().getVisibility() == View.GONE) {
                                    //视频隐藏状态
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // isDestroy guards the delayed runnable, and the catch
                                            // swallows any failure while touching the view.
                                            if (!isDestroy) {
                                                try {
                                                    if (doFastPlay.getVisibility() == View.VISIBLE) {
                                                        doFastPlay.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                            controllerView.changeSpeed(fastRate);
                            // This report uses the field data, the playing item, not the row whose
                            // button was tapped.
                            Analytics.report(60004, bundle -> {
                                bundle.putString("videoid", "" + data.getId());
                                bundle.putString("type", "1");
                            });
                            break;
                        // Like toggle: the count, flag and icon change locally before the request;
                        // the callbacks of doLike and doCancelLike do nothing, so a failed request
                        // leaves the local change. E.g. 41 likes, not liked: shows 42, sets liked
                        // 1 and sends the like.
                        case R.id.hitLin:
                            ImageView hitFlag = view.findViewById(R.id.hitFlag);
                            TextView hitNumTv = view.findViewById(R.id.hitNumTv);
                            // This local data shadows the field of the same name for the rest of
                            // the switch block, so this case works on the tapped row, not the
                            // playing one.
                            VideoItem data = (VideoItem) adapter.getItem(position);
                            if (data == null) {
                                return;
                            }
                            if (data.getLiked() == 1) {
                                hitNumTv.setText("" + (data.getLike() - 1));
                                data.setLike(data.getLike() - 1);
                                data.setLiked(0);
                                hitFlag.setImageResource(R.mipmap.tab_play_love_grey);
                                doCancelLike(data.getId());
                            } else {
                                hitNumTv.setText("" + (data.getLike() + 1));
                                data.setLike(data.getLike() + 1);
                                doLike(data.getId());
                                data.setLiked(1);
                                hitFlag.setImageResource(R.mipmap.tab_play_love_red);
                            }
                            break;
                    }
                }
            }
        });

        /***
         * 点击播放按钮触发的回调
         */
        adapter.setOnClickPlayListener(new LittleVideoListAdapter.OnClickPlayListener() {
            @Override
            public void onItemPlay(int position, boolean inPlay) {

            }

            @Override
            public void onPlayClick() {

            }
        });
        addLoadMoreListener(adapter);
        setVerticalRecyclerviewDivider(0);
        recyclerView.setAdapter(adapter);

        // When this page is the one shown in AllCategoryFragment, the first fully visible position
        // is recorded before data arrives.
        if (index == AllCategoryFragment.currentIndex) {
            firstCompletVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        }
        // The first load happens last, after the adapter and all listeners are in place to receive
        // the rows.
        getInitData();
    }

    private void showShareDialog() {
        VideoPlayerManager.getInstance().getListPlayer(App.getInstance()).pause();
        shareDialog = new AlertDialog.Builder(activity).create();
        new ShareDialog(activity, 2, 0.4f, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 8001) {
                    doVideoShare();
                }
                return false;
            }
        }), shareDialog, data);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inShow) {
                    VideoPlayerManager.getInstance().getListPlayer(App.getInstance()).start();
                } else {
                    MainActivity.rePlay = true;
                }
            }
        });
    }

    private void doAppear(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, dp58, 0f);
        animatorSet.setDuration(aniTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(translationY);
        animatorSet.start();
    }

    private void doDisAppear(View view) {
        doDisAppear(view, aniTime);
    }

    private void doDisAppear(View view, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, dp58);
        animatorSet.setDuration(aniTime);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(translationY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                view.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    private boolean ifCenter(View view) {
        int center = getResources().getDisplayMetrics().widthPixels / 2;
        int minTop = center - view.getHeight();
        int top = view.getTop();
        return center > top && top >= minTop;
    }

    /**
     * Wall-clock milliseconds when the current row was started; it drives the 4.5 s watch
     * threshold and the prepare-time report.
     */
    private long initTime;

    /**
     * Adapter position of the row that holds or is about to receive the player, -1 when none;
     * remberPosition keeps the previous value whenever a new row is started.
     */
    private int lastPlayVideoPosition = -1, remberPosition = -1;
    /**
     * Position of the last row that played to completion, -1 after a new row starts; onScrolled
     * skips its pause logic for that row.
     */
    private int lastCompletePlayPosition = -1;

    /**
     * Entry point for pager selection, initial play, token refresh and FastPlayVideoMsg. It stores
     * the item in data even when the lookup returns null and then stops, otherwise marks the
     * prepare as user-started, clears isPause, publishes the id, records the click, registers this
     * fragment's controller, container and play data with VideoPlayerManager and delegates with
     * isTouchClick true.
     */
    private void onClickPlayVideo(int position, boolean directPlayAD) {
        VideoItem mData = (VideoItem) adapter.getItem(position);
        data = mData;
        if (mData == null) {
            return;
        }
        userClickPlay = true;
        isPause = false;
        // Both static fields receive the same id in one chained assignment.
        DragDetailFragment.currentPlayVideoId = currentPlayVideoId = mData.getId();
        Analytics.report(20006, bundle -> {
            bundle.putString("videoid", String.valueOf(data.getId()));
            bundle.putString("location", data.isSimilarVideo ? "5" : String.valueOf(touchArea.getTouchArea()));
            bundle.putString("type", "1");
            bundle.putString("origin", String.valueOf(data.getOrigin()));
            bundle.putString("mode", data.getSourceMode());
        });
        // Records a click with the item's duration converted to long for VideoCountEventManager.
        VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
        // getDataCount counts refresh loads, so this report covers positions 0 to 9 during the
        // first load only.
        if (getDataCount == 1 && position < 10) {
            Logger.d("统计前十播放 " + position);
            Analytics.report(20002, bundle -> bundle.putString("videoid", String.valueOf(data.getId())));
        }
        // VideoPlayerManager is given this fragment's controller, container and play data on each
        // request, so other screens working through the manager reach this list's player state.
        VideoPlayerManager.getInstance().setControllerView(controllerView);
        VideoPlayerManager.getInstance().setPlayerContainer(mPlayerViewContainer);
        VideoPlayerManager.getInstance().setPlayData(videoListPlayData);
        // isTouchClick true lets onClickItemPlay restart the row even when it is the position
        // already playing.
        onClickItemPlay(position, true, true, directPlayAD);
    }

    private void onClickPlayVideo(int position) {
        onClickPlayVideo(position, true);
    }

    /**
     * Replay path: forwards with directPlayAD true, so the playing-video ad is requested again for
     * the row.
     */
    private void onClickItemPlay(int position, boolean isTouchClick, boolean isDirectDoPlay) {
        onClickItemPlay(position, isTouchClick, isDirectDoPlay, true);
    }

    /**
     * Skips missing rows and rows of type 2 or 3. The work runs when the position changes or
     * isTouchClick is true; every caller in this class passes true, so a repeat position is
     * restarted as well.
     */
    private void onClickItemPlay(int position, boolean isTouchClick, boolean isDirectDoPlay, boolean directPlayAD) {
        HomeVideoBaseItem mData = adapter.getItem(position);
        if (mData == null || mData.getItemType() == 2 || mData.getItemType() == 3) {
            return;
        }
        if (position - lastPlayVideoPosition != 0 || isTouchClick) {
            // Per-play flags reset here so the 80% task, the similar-video load and the completion
            // guard fire again for the new row.
            hasWatchOverVideo = false;
            hasLoadSimilarVideo = false;
            lastCompletePlayPosition = -1;
            // The shared player is paused before its container is moved, so the old video stops
            // before the new one is prepared.
            VideoPlayerManager.getInstance().getListPlayer(App.getInstance()).pause();

            int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
            // Restores the previous row only while it is on screen; -1 means there is no previous
            // row, and a row outside the visible range has no view to restore.
            if (lastPlayVideoPosition > -1 && lastPlayVideoPosition - firstItemPos >= 0 && lastPlayVideoPosition - lastItemPos <= 0) {
                //在可视范围内进行播放--为了防止快速滑动重复点击
                View targetView = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
                if (targetView != null) {
                    MySimpleDraweeView blurImg = targetView.findViewById(R.id.blurImg);
                    if (blurImg != null) {
                        blurImg.setVisibility(View.VISIBLE);
                    }
                    TextView doFastPlay = targetView.findViewById(R.id.doFastPlay);
                    if (doFastPlay != null && doFastPlay.getVisibility() == View.VISIBLE) {
                        doFastPlay.setText(R.string.dkplayer_fastplay_1);
                        doFastPlay.setVisibility(View.GONE);
                    }
                    LottieAnimationView loadingGif = targetView.findViewById(R.id.loadingGif);
                    if (loadingGif != null) {
                        loadingGif.setVisibility(View.GONE);
                    }
                    TextView nameTv = targetView.findViewById(R.id.nameTv);
                    if (nameTv != null) {
                        nameTv.setVisibility(View.VISIBLE);
                    }
                    View shadow = targetView.findViewById(R.id.shadow);
                    if (shadow != null) {
                        shadow.setVisibility(View.VISIBLE);
                    }
                    FrameLayout videoContainer = targetView.findViewById(R.id.videoContainer);
                    // The previous row still held the player, so its play rate and duration are
                    // reported before the counters reset below.
                    if (videoContainer != null && videoContainer.getChildCount() > 0) {
                        doCountRateAndDuration();
                    }
                }
            }
            remberPosition = lastPlayVideoPosition;
            lastPlayVideoPosition = position;
            // Progress, start times and the watch flag are reset so the new row's statistics start
            // from zero; startTime is in seconds, initTime in milliseconds.
            playProgress = 0;
            realPlayProgress = 0;
            inCountPlay = true;
            startTime = System.currentTimeMillis() / 1000L;
            initTime = System.currentTimeMillis();
            hasWatch = false;
            // Detaches the container and clears the surface before the player is set up for the
            // new row.
            removeVideoplayerFromParentView();
            View targetView = linearLayoutManager.findViewByPosition(position);
            if (targetView != null) {
                // Listeners are registered again with the new itemPosition, then the interaction
                // frame gets the playing-video ad when directPlayAD is true.
                initAliyunPlayerView(targetView, position);
                if (directPlayAD) {
                    addListAd(targetView.findViewById(R.id.interactFl), false);
                }
            }
            // The row's title and shadow are hidden while its video plays; the detach and release
            // paths show them again.
            View listItemView = linearLayoutManager.findViewByPosition(position);
            if (listItemView != null) {
                TextView nameTv = listItemView.findViewById(R.id.nameTv);
                if (nameTv.getVisibility() == View.VISIBLE) {
                    nameTv.setVisibility(View.GONE);
                }
                View shadow = listItemView.findViewById(R.id.shadow);
                if (shadow.getVisibility() == View.VISIBLE) {
                    shadow.setVisibility(View.GONE);
                }
                doWhenScaleAniEnd(position, listItemView);
            }
        }
    }

    /**
     * Attaches the player to the row and starts playback: speed goes back to 1x, the container is
     * moved into videoRe, and VideoListPlayData receives the prefetch window before
     * listPlayDoPlay. An 800 ms check shows the loading animation if the controller is still not
     * playing; isActivityDestroy guards that delayed check.
     */
    private void doWhenScaleAniEnd(int position, View listItemView) {
        fastRate = SpeedValue.One;
        mediaId = ((VideoItem) adapter.getItem(position)).getMediaId();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroy()) {
                    return;
                }
                if (!controllerView.isPlaying()) {
                    LottieAnimationView loadingGif = listItemView.findViewById(R.id.loadingGif);
                    if (loadingGif != null) {
                        if (loadingGif.getVisibility() == View.GONE) {
                            alphaShow(loadingGif);
                        }
                    }
                }
            }
        }, 800);
        // Range check against the adapter data, since the row can vanish between the request and
        // this call.
        if (position >= 0 && position < adapter.getData().size()) {
            VideoItem mData = (VideoItem) adapter.getItem(position);
            if (mData == null) {
                return;
            }
            // The play icon is hidden and isPause cleared because this row is about to play.
            mPlayIcon.setVisibility(View.GONE);
            isPause = false;
            BaseViewHolder listItemVH = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            ViewParent parent = mPlayerViewContainer.getParent();
            // A View can have only one parent. The container is removed from its previous row (or the detail panel)
            // before being added to the new one at index 0, which puts it under that row's other
            // children.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mPlayerViewContainer);
            }
            // Speed is set to 1x again and pushed to the controller, so a faster speed from the
            // previous row does not carry over.
            fastRate = SpeedValue.One;
            if (controllerView != null) {
                controllerView.changeSpeed(fastRate);
            }
            if (listItemVH != null) {
                ((RelativeLayout) listItemVH.getView(R.id.videoRe)).addView(mPlayerViewContainer, 0);//移除播放器,加入到当前播放的item中
            }

            // Window passed for prefetching runs from the row before to two rows after; e.g.
            // position 5 passes 4, 7 and 5 with the full adapter list.
            videoListPlayData.refreshFastRequest(position - 1, position + 2, position, adapter.getData());
            videoListPlayData.listPlayDoPlay(mData);
        }
    }

    /**
     * Detaches the shared container from its current parent, clears the player surface so it stops
     * drawing into the old texture, and resets the controller with share-on-finish enabled;
     * onClickItemPlay calls it before reattaching the container to the new row.
     */
    private void removeVideoplayerFromParentView() {
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mPlayerViewContainer);
        }
        if (mListPlayer != null) {
            mListPlayer.setSurface(null);
        }
        if (controllerView != null) {
            controllerView.reset();
            controllerView.setShowShareWhenFinish(true);
        }
    }

    /**
     * Sends the not-interested request behind a progress dialog; on success the row is removed,
     * the id saved and a toast shown, and on failure the server message or a generic one is shown.
     */
    private void requestNotInterested(VideoItem item, int position) {
        showProDialog();
        ApiClient.notInterested(activity, item.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {
                disProDialog();
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(item.getId()));
                bundle.putString("scene", "1");
                Analytics.reportBundle(60013, bundle);
                // The catch swallows any failure in removing the row or saving the list, so the
                // toast still follows.
                try {
                    adapter.remove(position);
                    // Ids are kept as a JSON string list in SpUtils under UNINTERESTED_VIDEO_ID
                    // followed by the user id, so each account has its own list.
                    String uninterested_video_id_list = (String) SpUtils.get(activity, "UNINTERESTED_VIDEO_ID" + UserPrefs.getUserId(), "");

                    ArrayList<String> videoIdList = null;
                    // An id already in the list is not added twice; when nothing is stored or the
                    // stored text parses to null, a new list with just this id is saved.
                    if (!StringUtils.isEmpty(uninterested_video_id_list)) {
                        videoIdList = JsonUtils.fromJsonList(uninterested_video_id_list, String.class);
                        if (videoIdList != null && videoIdList.size() > 0 && !videoIdList.contains(item.getId() + "")) {
                            videoIdList.add(item.getId() + "");
                        }
                    }
                    if (videoIdList == null) {
                        videoIdList = new ArrayList<>();
                        videoIdList.add(item.getId() + "");
                    }
                    SpUtils.put(activity, "UNINTERESTED_VIDEO_ID" + UserPrefs.getUserId(), JsonUtils.toJson(videoIdList));

                } catch (Exception e) {
                }
                // getString needs the fragment attached to its activity, so the toast is skipped
                // once the activity is being destroyed.
                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.showText(getString(R.string.has_uninterested_and_not_show));
            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
                disProDialog();
                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.showText(TextUtils.isEmpty(errMsg) ? getString(R.string.getdata_fail) : errMsg);
            }
        });
    }

    /**
     * Shows the report reason popup next to the more-info popup; each of the five reason views
     * gets its index as tag, and a tap sends that index as the report type and closes both popups.
     */
    private void showFeedbackPop(int yLocation, PopupBuilder anchorDialogFragment, VideoItem item) {
        int yOffset = yLocation;
        int gravity = Gravity.TOP;
        // Falls back to Gravity.BOTTOM with a recomputed offset when a1.e() minus yLocation is
        // below d1.b(360); otherwise the popup opens at Gravity.TOP with offset yLocation.
        if (a1.e() - yLocation < d1.b(360)) {//距离底部距离是否足够
            yOffset = a1.e() - yLocation - anchorDialogFragment.getHeight();
            gravity = Gravity.BOTTOM;
        }
        PopupBuilder builder = PopupBuilder.with(activity).setLayout(R.layout.layout_pop_report_select).setWidth(a1.g());
        // The array order defines the report type: tv_item_00 sends 0, through tv_item_04 sending
        // 4.
        int[] selectID_arr = new int[]{R.id.tv_item_00, R.id.tv_item_01, R.id.tv_item_02, R.id.tv_item_03, R.id.tv_item_04};

        builder.setOnViewCreated((targetView, dialogFragment) -> {
            targetView.findViewById(R.id.iv_close_pop).setOnClickListener(view3 -> {
                dialogFragment.dismiss();
            });

            View.OnClickListener listener = view1 -> {
                requestReportVideo(item, (Integer) view1.getTag());
                dialogFragment.dismiss();
                anchorDialogFragment.dismiss();
            };

            for (int i = 0; i < selectID_arr.length; i++) {
                int id = selectID_arr[i];
                targetView.findViewById(id).setTag(i);
                targetView.findViewById(id).setOnClickListener(listener);
            }
        }).showAtLocation(rootView, gravity, 0, yOffset);
    }

    /**
     * Sends a report for the video with the chosen type and empty content and image fields,
     * showing a confirmation toast and an analytics event on success.
     */
    private void requestReportVideo(VideoItem item, int reportType) {
        showProDialog();
        ApiClient.reportVideo(activity, item.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                // reportType is the tag index 0 to 4 set in showFeedbackPop.
                parmas.put("type", reportType);
                parmas.put("content", "");
                parmas.put("image", "");
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {
                disProDialog();
                ToastUtils.showText(getString(R.string.report_info_is_check));
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(item.getId()));
                bundle.putString("type", String.valueOf(reportType));
                bundle.putString("scene", "1");
                Analytics.reportBundle(60014, bundle);
            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
                disProDialog();
                ToastUtils.showText(TextUtils.isEmpty(errMsg) ? getString(R.string.getdata_fail) : errMsg);
            }

        });
    }

    private int firstVisiblePosition = 0;
    private int lastFirstIndex = 0;

    /**
     * Brings mIndex to the top: at or above the first visible row smoothScrollToPosition does it,
     * inside the visible range the child's top is scrolled directly, and below the screen move is
     * set so the idle handler finishes the alignment.
     */
    protected void doScroll(int mIndex) {
        this.mIndex = mIndex;
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (mIndex <= firstItem) {
            recyclerView.smoothScrollToPosition(mIndex);
        } else if (mIndex <= lastItem) {
            // mIndex - firstItem turns the adapter position into a child index; e.g. first 3 and
            // mIndex 4 take child 1 and scroll by its top.
            int top = recyclerView.getChildAt(mIndex - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(mIndex);
            move = true;
        }
    }

    /***
     * 是否处于下拉状态
     */
    private boolean inPull = false;

    @Override
    protected void onPullDown(boolean isDown, float percent, int pullDis) {
        super.onPullDown(isDown, percent, pullDis);
        if (isDown) {
            if (!inPull) {
                inPull = true;
            }
        } else {
            if (inPull) {
                inPull = false;
            }
        }
    }

    /**
     * Set by doScroll for targets below the screen and cleared by the idle handler after it aligns
     * mIndex.
     */
    private boolean move = false;
    private int mIndex = 0;

    /**
     * Builds share data for the playing item in data with the given channel name and share id.
     */
    private ShareBean getShareBean(String type, String id) {
        return getShareVideoBean(type, id, data);
    }

    /**
     * Highest whole-second position reached in the current play, reset when a row starts;
     * doCountRateAndDuration divides it by the item's duration.
     */
    private int playProgress = 0;
    /**
     * Latest raw position from the progress listener, stored before any conversion.
     */
    private int realPlayProgress = 0;
    /**
     * Once-per-play flag for the view count; set after 4.5 s so seeking back does not count the
     * view again.
     */
    private boolean hasWatch = false;
    private float scrollY = 0;

    private float itemHeight = 0;
    /**
     * Video height plus the two fixed dp spacings, computed in initViews.
     */
    private float childViewHeight = 0;

    /**
     * Resets the controller and registers every per-play listener again, so the error listener
     * captures the itemPosition of the row being started. Progress updates drive the 80% task, the
     * similar-video load, seek reporting and view counting; completion, replay, error, share,
     * pause and state changes are handled here as well.
     */
    private void initAliyunPlayerView(final View itemView, final int itemPosition) {
        if (controllerView.getTitlebarBackBtn() != null) {
            controllerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        }
        controllerView.reset();
        controllerView.hideFullScreenBtn();
        controllerView.setKeepScreenOn(true);
        controllerView.setOnVideoSeekbarProgressChangeListener(new AliyunVodListPlayerView.OnVideoSeekbarProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean instantChange) {
                // Converts the raw position by dividing by 1000; the int division drops the
                // fraction before 0.5 is added, so 12700 becomes 12, then 12.5, then 12 after the
                // cast.
                realPlayProgress = progress;
                progress = (int) (progress / 1000 + 0.5);
                Logger.d("progress:" + progress + "  fromUser:" + instantChange);
                // playProgress only grows, so seeking backwards keeps the furthest point reached.
                if (progress - playProgress > 0) {
                    playProgress = progress;
                }
                if (data != null) {
                    // pro is the ratio of the converted position to getDuration(); e.g. 25 of 30
                    // gives 0.83, which is past 0.8 and starts task 0x00000005 once per play.
                    pro = (float) progress / (float) data.getDuration();
                    if (!hasWatchOverVideo) {
                        if (pro > 0.8f) {
                            hasWatchOverVideo = true;
                            TaskManager.instance.startTask(0x00000005, activity, data);
                        }
                    }
                    // Similar videos load once per play after half the video or 30 units; e.g. 31
                    // into a 120 long video is only 0.26 but passes by the second test.
                    if (!hasLoadSimilarVideo && (pro > 0.5f || progress > 30)) {
                        hasLoadSimilarVideo = true;
                        //加载相似数据
                        videoListPlayData.addRecommendVideoSimilar(data);
                    }
                }
                // A user-driven change reports the seek once per drag; the first non-user update
                // ends the drag and re-arms the report.
                if (instantChange) {
                    if (!inUserSeek) {
                        inUserSeek = true;
                        if (data != null) {
                            Analytics.report(60005, data1 -> {
                                data1.putString("videoid", "" + data.getId());
                                data1.putString("type", "1");
                            });
                        }
                    }
                } else {
                    if (inUserSeek) {
                        inUserSeek = false;
                    }
                }
                //满足播放时间后进行播放量的统计
                if (!hasWatch && data != null && System.currentTimeMillis() - initTime > 4500L) {
                    // A view counts once per play after more than 4500 ms since initTime, measured
                    // in wall time rather than position, so a paused video still counts after 4.5
                    // s.
                    hasWatch = true;
                    //一条视频有效播放量统计
                    data.setWatch(data.getWatch() + 1);
                    // Counts above 1000 are shown in thousands: 1534 becomes formatCount(1.534)
                    // followed by k, while 1000 itself is not greater and stays 1000.
                    if (data.getWatch() > 1000) {
                        float rightWatch = (float) data.getWatch() / 1000.0f;
                        data.setWathFloat(NumberFormatUtils.formatCount(rightWatch) + "k");
                    } else {
                        data.setWathFloat("" + data.getWatch());
                    }
                    //记录当前视频视频播放量
                    String mWatchRecord = (String) SpUtils.get(activity, "WATCH_RECORD", "");
                    // The global WATCH_RECORD list in SpUtils makes doWatch run only the first
                    // time an id enters it; a missing list, or one that parses to null or empty,
                    // is replaced by a new list holding this id.
                    if (!StringUtils.isEmpty(mWatchRecord)) {
                        ArrayList<String> watchIdList = JsonUtils.fromJsonList(mWatchRecord, String.class);
                        if (watchIdList != null && watchIdList.size() > 0) {
                            if (!watchIdList.contains(data.getId() + "")) {
                                watchIdList.add(data.getId() + "");
                                SpUtils.put(activity, "WATCH_RECORD", JsonUtils.toJson(watchIdList));
                                Logger.d("触发观看1");
                                doWatch();
                            } else {
                                Logger.d("已看过2");
                            }
                        } else {
                            ArrayList<String> watchIdList2 = new ArrayList<>();
                            watchIdList2.add(data.getId() + "");
                            SpUtils.put(activity, "WATCH_RECORD", JsonUtils.toJson(watchIdList2));
                            Logger.d("触发观看2");
                            doWatch();
                        }
                    } else {
                        ArrayList<String> watchIdList3 = new ArrayList<>();
                        watchIdList3.add(data.getId() + "");
                        SpUtils.put(activity, "WATCH_RECORD", JsonUtils.toJson(watchIdList3));
                        Logger.d("触发观看3");
                        doWatch();
                    }

                    //不同账号观看量记录
                    if (!StringUtils.isEmpty(UserPrefs.getUserId())) {
                        // A second list under WATCH_RECORD plus the user id records the views per
                        // account without calling doWatch; it is skipped when the user id is
                        // empty.
                        String userWatchRecordHistory = (String) SpUtils.get(activity, "WATCH_RECORD" + UserPrefs.getUserId(), "");
                        if (!StringUtils.isEmpty(userWatchRecordHistory)) {
                            ArrayList<String> userIdList = JsonUtils.fromJsonList(userWatchRecordHistory, String.class);
                            if (userIdList != null && userIdList.size() > 0) {
                                if (!userIdList.contains(data.getId() + "")) {
                                    userIdList.add(data.getId() + "");
                                    SpUtils.put(activity, "WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(userIdList));
                                }
                            } else {
                                ArrayList<String> userIdList2 = new ArrayList<>();
                                userIdList2.add(data.getId() + "");
                                SpUtils.put(activity, "WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(userIdList2));
                            }
                        } else {
                            ArrayList<String> userIdList3 = new ArrayList<>();
                            userIdList3.add(data.getId() + "");
                            SpUtils.put(activity, "WATCH_RECORD" + UserPrefs.getUserId(), JsonUtils.toJson(userIdList3));
                        }
                    }
                }
            }
        });
        controllerView.setOnMyCompletionListener(new AliyunVodListPlayerView.OnMyCompletionListener() {
            @Override
            public void onCompletion() {
                // The rate and duration report is sent at completion, then the position is marked
                // complete so onScrolled no longer pauses it.
                doCountRateAndDuration();
                lastCompletePlayPosition = lastPlayVideoPosition;

                // The share hint is filled from the DICT_INVITE_TASK_PROFIT config only when the
                // formatted value is non-empty and greater than 0.
                if (controllerView.getShareInfoTv() != null) {
                    CommonConfigItem configItem = UserPrefs.getCommonConfig(activity, "DICT_INVITE_TASK_PROFIT");
                    if (configItem != null) {
                        String value = configItem.getValue();
                        value = StringUtils.formatNumber(value);
                        if (!StringUtils.isEmpty(value) && Double.parseDouble(value) > 0) {
                            controllerView.getShareInfoTv().setText(String.format(getResources().getString(R.string.list_interact_shareinfo), value));
                        }
                    }
                }
            }
        });
        controllerView.setOnMyNextClickListener(new AliyunVodListPlayerView.OnMyNextClickListener() {
            @Override
            public void onClickNext() {
            }
        });
        // Replay reports the event and restarts the same position through onClickItemPlay with
        // isTouchClick true, which passes the repeat-position check.
        controllerView.setOnMyReplayClickListener(new AliyunVodListPlayerView.OnMyReplayClickListener() {
            @Override
            public void onClickReplay() {
                if (data == null) {
                    return;
                }
                Analytics.report(20013, bundle -> {
                    bundle.putString("videoid", "" + data.getId());
                });
                //重播
                onClickItemPlay(lastPlayVideoPosition, true, false);
            }
        });
        // Speed is pushed again after the reset above so the controller matches fastRate.
        controllerView.changeSpeed(fastRate);

        // Error handling runs on the UI thread because it touches the adapter and the controller.
        controllerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The failed item is looked up by the captured itemPosition, not
                // lastPlayVideoPosition, and only a VideoItem is reported.
                activity.runOnUiThread(() -> {
                    //播放失败
                    HomeVideoBaseItem itemData = adapter.getItem(itemPosition);
                    VideoItem videoItem = null;
                    if (itemData instanceof VideoItem) {
                        videoItem = (VideoItem) itemData;
                    }
                    if (videoItem != null) {
                        final VideoItem errorItem = videoItem;
                        Analytics.report(60035, data1 -> {
                            data1.putString("videoid", String.valueOf(errorItem.getId()));
                            data1.putString("origin", String.valueOf(errorItem.getOrigin()));
                            data1.putString("type", data.isSimilarVideo ? "3" : "1");
                            data1.putString("mode", errorItem.getSourceMode());
                        });
                    }
                    // ERROR_SERVER_POP_UNKNOWN triggers a new STS token fetch; its callback
                    // replays lastPlayVideoPosition, so the controller is not reset here.
                    if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
                        // The weak callback lets the token request finish without keeping a
                        // destroyed fragment reachable.
                        StsTokenManager.getInstance().fetchToken(new WeakFragmentStsCallback(LittleVideoFragment.this));
                        return;
                    }
                    //点击播放、出错播放判断
                    if (videoItem != null && videoItem.getSourceType() == VideoSourceType.TYPE_URL
                            && videoListPlayData.errorReset(videoItem, itemPosition)) {
                        // For URL-sourced items errorReset may take over the recovery; when it
                        // returns true the controller is left as is.
                        return;
                    }
                    if (mListPlayer != null) {
                        controllerView.reset();
                    }
                });
            }
        });
        // Each of the four app buttons reports the click and shares when the client app is
        // installed, otherwise shows a toast; copy link puts the share URL on the clipboard. After
        // any of these five ids doVideoShare is called, including when the client app is missing.
        controllerView.setOnMyShareClickListener(new AliyunVodListPlayerView.OnMyShareClickListener() {
            @Override
            public void onClickShare(View view) {
                boolean requestShared = true;
                switch (view.getId()) {
                    case R.id.shareToTwitter:
                        Analytics.report(10003, bundle -> {
                            bundle.putString("shareid", "in_20014");
                            bundle.putString("type", "twitter");
                            bundle.putInt("gold", 0);
                        });
                        Platform twitterForm = new Platform("twitter");
                        if (twitterForm.isClientValid(activity)) {
                            DialogUtils.share(activity, twitterForm, getShareBean("twitter", "in_20014"));
                        } else {
                            ToastUtils.showResText(activity, R.string.cantfind_twitter);
                        }
                        break;

                    case R.id.shareToWhatsapp:
                        Analytics.report(10003, bundle -> {
                            bundle.putString("shareid", "in_20014");
                            bundle.putString("type", "whatsapp");
                            bundle.putInt("gold", 0);
                        });
                        Platform whatsappForm = new Platform("whatsapp");
                        if (whatsappForm.isClientValid(activity)) {
                            DialogUtils.share(activity, whatsappForm, getShareBean("whatsapp", "in_20014"));
                        } else {
                            ToastUtils.showResText(activity, R.string.cantfind_whatsapp);
                        }
                        break;
                    case R.id.copyLink:
                        Analytics.report(10003, bundle -> {
                            bundle.putString("shareid", "in_20014");
                            bundle.putString("type", "copylink");
                            bundle.putInt("gold", 0);
                        });
                        StringUtils.copyToClipboard(ShareBean.shareVideoUrl(data), activity);
                        ToastUtils.showResText(activity, R.string.copy_to_clipboard);
                        break;
                    case R.id.shareToFacebookMessage:
                        Analytics.report(10003, bundle -> {
                            bundle.putString("shareid", "in_20014");
                            bundle.putString("type", "messenger");
                            bundle.putInt("gold", 0);
                        });
                        Platform messengerForm = new Platform("messenger");
                        if (messengerForm.isClientValid(activity)) {
                            DialogUtils.share(activity, messengerForm, getShareBean("messenger", "in_20014"));
                        } else {
                            ToastUtils.showResText(activity, R.string.cantfind_messenger);
                        }
                        break;
                    case R.id.shareToFacebook:
                        Analytics.report(10003, bundle -> {
                            bundle.putString("shareid", "in_20014");
                            bundle.putString("type", "facebook");
                            bundle.putInt("gold", 0);
                        });
                        Platform facebookForm = new Platform("facebook");
                        if (facebookForm.isClientValid(activity)) {
                            DialogUtils.share(activity, facebookForm, getShareBean("facebook", "in_20014"));
                        } else {
                            ToastUtils.showResText(activity, R.string.cantfind_facebook);
                        }
                        break;
                    // Any other view id leaves requestShared false, so no share request is sent.
                    default:
                        requestShared = false;
                        break;
                }
                if (requestShared) {
                    doVideoShare();
                }
            }
        });

        // Pause and resume taps are reported, isPause is updated so onPrepared honours a user
        // pause, and a click is recorded each time.
        controllerView.setOnMyPlayControlClickListener(new AliyunVodListPlayerView.OnMyPlayControlClickListener() {
            @Override
            public void onClickPause() {
                if (data == null) {
                    return;
                }
                Logger.d("视频点击暂停");
                Analytics.report(60002, data1 -> {
                    data1.putString("videoid", "" + data.getId());
                    data1.putString("type", "1");
                });
                isPause = true;
                long currentTime = System.currentTimeMillis() / 1000L;
                if (startTime != 0) {
                    long durationTime = currentTime - startTime;
                }
                // Pause also records a click with the item's duration, the same call used for
                // resume.
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
            }

            @Override
            public void onClickPlay() {
                if (data == null) {
                    return;
                }
                Logger.d("视频暂停后点击继续观看");
                Analytics.report(60003, data1 -> {
                    data1.putString("videoid", "" + data.getId());
                    data1.putString("type", "1");
                });
                isPause = false;
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
            }
        });

        // Integer player states: 3 starts the incentive timer and play-time count and clears
        // isPause; -1, 0 to 2 and 4 to 7 stop them; other values are ignored.
        controllerView.setOnPlayerStateChangedListener(state -> {
            switch (state) {
                case -1:
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    Logger.d("videoplay stopTaskRun 1");
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                    break;
                // Both this listener and the play-state listener below can start or stop counting
                // for one change; the isStarted guard makes the second call do nothing.
                case 3:
                    IncentiveTimerManager.instance.startTimer();
                    Logger.d("videoplay startTaskRun 1");
                    isPause = false;
                    startCountVideoTime();
                    break;
                default:
                    break;
            }
        });
        // NotPlaying stops the timer and count, Playing starts them; other states are ignored.
        controllerView.setOnPlayStateChangeListener(new AliyunVodListPlayerView.OnPlayStateChangeListener() {
            @Override
            public void onPlayStateChanged(ControlView.PlayState playState) {
                if (playState == ControlView.PlayState.NotPlaying) {
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                    Logger.d("videoplay stopTaskRun 2");
                } else if (playState == ControlView.PlayState.Playing) {
                    IncentiveTimerManager.instance.startTimer();
                    Logger.d("videoplay startTaskRun 2");
                    startCountVideoTime();
                }
            }
        });
    }

    private void doShowVideoPlayingAd(FrameLayout target, String position, AdChannel channel) {
        channel.showAd(activity, position, target, new AdCallback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shows the native ad for the playing video in the row's interaction frame. When the position
     * is not ready, showAd is called with a listener that ignores the result; when ready, the
     * loaded item is fetched and shown straight into adFl after the activity check.
     */
    private void addListAd(FrameLayout adFl, boolean homeFeedView) {
        String adPosition = "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE";
        // isReady picks between the two showAd calls for the same position.
        if (!MultiPriceAdManager2.getInstance().isReady(adPosition)) {
            MultiPriceAdManager2.getInstance().showAd(activity, adPosition, new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean adShow) {
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItems) {
                }
            });
        } else {
            MultiPriceAdManager2.getInstance().showAd(activity, adPosition, new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean adShow) {
                    if (!checkActivityExist()) {
                    }
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItems) {
                    if (!checkActivityExist()) {
                        return;
                    }
                    // The ad item is read again from the manager at load time and placed in adFl
                    // without a view holder.
                    MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, adPosition);
                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adPosition, adFl, mpAdItem, new AdCallback2() {
                        @Override
                        public void onSuccess() {
                            if (!checkActivityExist()) {
                            }
                            // 广告位展示成功
                        }

                        @Override
                        public void onFail() {
                            if (!checkActivityExist()) {
                            }
                        }
                    });
                }

                @Override
                public Context getContext() {
                    return activity;
                }
            });
        }
    }

    private boolean checkPlayRequestValue(VideoPlayState videoPlaySate) {
        boolean needRequest = true;
        boolean needAutoPlayVideo = false;
        int position = videoPlaySate.getPosition();
        if (position - lastPlayVideoPosition != 0) {
            needAutoPlayVideo = true;
        }

        //是否需要请求播放--点击播放事件返回不需进行重置
        if (!needAutoPlayVideo) {
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (position >= firstItemPosition && position <= lastItemPosition) {
                //在可视范围内进行播放
                needRequest = false;
            }
        }
        return needRequest;
    }

    private int dp10 = ScreenUtils.dpToPx(10);

    /**
     * Reports one view of data to the server; it is called from the progress listener with data
     * already checked for null, and both callbacks do nothing.
     */
    private void doWatch() {
        ApiClient.watchVideo(activity, data.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
            }
        });
    }

    /**
     * Sends a like for the id; the list already shows the new count and the callbacks change
     * nothing.
     */
    private void doLike(long id) {
        ApiClient.like(activity, id, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
            }
        });
    }

    /**
     * Sends a like removal for the id; as with doLike, the local count was already updated.
     */
    private void doCancelLike(long id) {
        ApiClient.cancelLike(activity, id, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
            }
        });
    }

    private void insertWatchGuide(ArrayList<VideoItem> videoList, boolean refresh) {
        if (!refresh) {
            return;
        }
        if (!(Boolean) SpUtils.get(activity, "HOME_VIDEOLIST_SHOW_GUIDE_WATCH", Boolean.FALSE) && videoList.size() > 1) {
            VideoItem watchGuideItem = new VideoItem();
            watchGuideItem.setData_type(1);
            videoList.add(2, watchGuideItem);
        }
    }

    private void insertWithdrawGuide(ArrayList<VideoItem> videoList, boolean refresh) {
        if (!refresh) {
            return;
        }
        if (!(Boolean) SpUtils.get(activity, "HOME_VIDEOLIST_SHOW_GUIDE_WITHDRAW", Boolean.FALSE) && videoList.size() > 4) {
            VideoItem withdrawGuideItem = new VideoItem();
            withdrawGuideItem.setData_type(2);
            videoList.add(5, withdrawGuideItem);
        }
    }

    private void insertLoginGuide(ArrayList<VideoItem> videoList, boolean refresh) {
        if (!refresh) {
            return;
        }
        if (UserPrefs.isLoggedIn() && UserPrefs.getLoginType() == LoginType.ACCOUNT) {
            return;
        }
        if (!(Boolean) SpUtils.get(activity, "HOME_VIDEOLIST_SHOW_GUIDE_LOGIN", Boolean.FALSE) && videoList.size() > 7) {
            VideoItem loginGuideItem = new VideoItem();
            loginGuideItem.setData_type(3);
            videoList.add(8, loginGuideItem);
        }
    }

    private void insertInviteGuide(ArrayList<VideoItem> videoList, boolean refresh) {
        if (!refresh) {
            return;
        }
        if (!(Boolean) SpUtils.get(activity, "HOME_VIDEOLIST_SHOW_GUIDE_INVITE", Boolean.FALSE) && videoList.size() > 10) {
            VideoItem inviteGuideItem = new VideoItem();
            inviteGuideItem.setData_type(4);
            videoList.add(11, inviteGuideItem);
        }
    }

    private void insertNativeAd(int lastAdPosition) {
        MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_HOME_VIDEO_LIST_NATIVE");
        if (mpAdItem != null && mpAdItem.getAdContent() != null) {
            HomeFeedsVideoAdItem adItem = new HomeFeedsVideoAdItem();
            adItem.setChannel(mpAdItem.getType());
            adItem.setAdItem(mpAdItem);
            adapter.getData().add(lastAdPosition, adItem);
            adapter.notifyItemChanged(lastAdPosition);
            this.lastAdPosition = lastAdPosition;
        }
    }

    /**
     * Refresh (isLoadData true) resets the ad position and counts the load in getDataCount;
     * load-more first lets VideoListPlayData expose the previous data. The request waits for
     * uploadExposures, so pending exposures are sent before the next page is requested.
     */
    @Override
    protected void getData(final boolean isLoadData) {
        super.getData(isLoadData);
        // Only one list request runs at a time. The flag is cleared by a failed list request, by
        // refreshNewData, by addList and by reloadData.
        if (inLoading) {
            return;
        }
        inLoading = true;
        // getDataCount rises only on refresh, so the first load is 1 and onClickPlayVideo's
        // first-ten report is limited to it.
        if (isLoadData) {
            lastAdPosition = -1;
            getDataCount++;
            gameAdNum = 0;
        } else {
            videoListPlayData.exposurePreviousData();
        }
        // requestVideoList runs inside the upload completion callback, not straight away.
        VideoCountEventManager.INSTANCE.uploadExposures(() -> requestVideoList(isLoadData));
    }

    /**
     * Returns the row at lastPlayVideoPosition when it is within the data and of type 1; -1, an
     * out-of-range position or an ad row gives null.
     */
    @Override
    public VideoItem playVideoData() {
        VideoItem mData = null;
        if (lastPlayVideoPosition >= 0 && lastPlayVideoPosition < adapter.getData().size()) {
            HomeVideoBaseItem itemData = adapter.getData().get(lastPlayVideoPosition);
            if (itemData != null && itemData.getItemType() == 1) {
                mData = (VideoItem) itemData;
            }
        }
        return mData;
    }

    /**
     * Inserts a similar video right after the playing row and marks the playing item as having
     * loaded one. The list must hold at least one element and only the first is used; exposures
     * upload 500 ms later, and the prefetch window is sent again because the rows after the
     * playing one moved down by one.
     */
    @Override
    public void addSimilarData(@NonNull ArrayList<VideoItem> list) {
        VideoItem mData = playVideoData();
        if (lastPlayVideoPosition >= 0 && mData != null) {
            mData.hasLoadSimilar = true;
            final VideoItem itemData = list.get(0);
            // E.g. playing row 6 puts the new item at 7, and the old row 7 becomes 8.
            adapter.addData(lastPlayVideoPosition + 1, itemData);
            Analytics.report(60038, data1 -> {
                data1.putString("videoid", String.valueOf(itemData.getId()));
                data1.putString("origin", String.valueOf(itemData.getOrigin()));
            });
            Logger.logTag("CountEventIds", "addSimilarData->" + list.get(0).getId());
            //手动触发调用一次count接口
            handler.postDelayed(() -> {
                // Runs 500 ms after the insert through handler, which onDestroy clears.
                VideoCountEventManager.INSTANCE.uploadExposures(null);
            }, 500L);
            //重置最新的数据
            videoListPlayData.refreshFastRequest(lastPlayVideoPosition - 1, lastPlayVideoPosition + 2, lastPlayVideoPosition, adapter.getData());
        }
    }

    /**
     * Chooses the feed: id -1 requests the default feed with the rid, sid and eid cursor, any
     * other id requests that list by page and size. Success formats and passes the page on through
     * dealData; failure clears inLoading so the next getData can run.
     */
    private void requestVideoList(boolean isLoadData) {
        if (id == -1) {
            if (isLoadData) {
                // A refresh restarts the cursor at 0 and posts REFRESH_HOME_TITLE.
                rid = 0;
                EventBus.getDefault().post("REFRESH_HOME_TITLE");
            }
            ApiClient.getVideoList(activity, VideoListResponse.class, new HttpClient.ParamsCallback() {
                @Override
                public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams requestParams) {
                    // rid goes to requestParams.f on every request; sid and eid go to
                    // requestParams.g only for load-more.
                    requestParams.f("rid", rid);
                    if (!isLoadData) {
                        requestParams.g("sid", sid);
                        requestParams.g("eid", eid);
                    }
                    return requestParams;
                }

                @Override
                public void onSuccess(Object response) {
                    preProcess(adapter);
                    disProDialog();
                    scrollY = 0;
                    // rid is still 0 only on a refresh, so the old rows are cleared and the
                    // adapter told before the new page is handled.
                    if (rid == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    dealData((VideoListResponse) response, isLoadData);
                }

                @Override
                public void onFailure(int i, String errMessage, Object object) {
                    disProDialog();
                    // Clearing inLoading on failure lets the next refresh or load-more pass the
                    // guard in getData.
                    inLoading = false;
                    afterFailProcess(adapter, errMessage);
                }
            });
        } else {
            // The by-id branch neither clears the adapter nor resets rid before dealData.
            ApiClient.getVideoListById(activity, id, VideoListResponse.class, new HttpClient.ParamsCallback() {
                @Override
                public void onSuccess(Object response) {
                    preProcess(adapter);
                    disProDialog();
                    dealData((VideoListResponse) response, isLoadData);
                }

                @Override
                public void onFailure(int i, String errMessage, Object object) {
                    disProDialog();
                    inLoading = false;
                    afterFailProcess(adapter, errMessage);
                }

                @Override
                public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams requestParams) {
                    requestParams.f("page", page);
                    requestParams.f("size", size);
                    return requestParams;
                }
            });
        }

    }

    /**
     * Advances the cursor and hands the page on: rid grows by the page size (rid 10 plus 10 items
     * gives 20), sid and eid take the first and last ids, and counts are formatted. An empty or
     * missing page sets hasMoreData false; either way VideoListPlayData receives the page or null,
     * and the global list is refreshed last.
     */
    private void dealData(VideoListResponse response, boolean refresh) {
        getMore = false;
        if (response != null) {
            if (response.getData() != null && response.getData().size() > 0) {
                rid = rid + response.getData().size();
                hasMoreData = true;
                sid = response.getData().get(0).getId();
                eid = response.getData().get(response.getData().size() - 1).getId();
                if (response.getData().isEmpty()) {
                    getMore = true;
                    getData(false);
                } else {
                    dealLikeAndWatch(response.getData());
                }
            } else {
                hasMoreData = false;
            }
            videoListPlayData.refreshNewData(refresh, response.getData());
        } else {
            videoListPlayData.refreshNewData(refresh, null);
        }
        // afterProcess and the empty view run only when neither getMore nor isReloadData is set.
        if (!getMore && !isReloadData) {
            afterProcess(adapter);
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(createNoContentView());
            }
        }
        // DataUtils is updated after each response, even a failed parse.
        dealDataUtilsCurrentVideoList();
    }

    /**
     * Set when dealData asks for another page itself; dealData then skips afterProcess for this
     * response.
     */
    boolean getMore = false;

    /**
     * Formats the like, watch and other display counts of each new item through UserPrefs before
     * the items reach the adapter.
     */
    private void dealLikeAndWatch(ArrayList<VideoItem> datalist) {
        if (datalist != null && datalist.size() > 0) {
            for (VideoItem info : datalist) {
                UserPrefs.formatVideoCounts(info);
            }
        }
    }

    /**
     * Publishes the type 1 rows, in adapter order, to DataUtils as the current video list; ads and
     * other row types are left out.
     */
    private void dealDataUtilsCurrentVideoList() {
        ArrayList<VideoItem> datalist_j = new ArrayList<>();
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (HomeVideoBaseItem dataBean : adapter.getData()) {
                if (dataBean.getItemType() == 1) {
                    datalist_j.add((VideoItem) dataBean);
                }
            }
        }
        //更新全局视频展示最新数据列表
        DataUtils.setCurrentVideoList(datalist_j);
    }

    /***
     * 事件统计
     */
    private void doCountRateAndDuration() {
        // Reports play rate and watch seconds for the row at lastPlayVideoPosition once per play:
        // inCountPlay is set when a row starts and cleared here, so calls from scrolling,
        // completion or a row change do nothing until the next play.
        VideoItem itemData = (VideoItem) adapter.getItem(lastPlayVideoPosition);
        if (inCountPlay) {
            inCountPlay = false;
            if (itemData != null) {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("mid", "" + itemData.getId());
                // rate stays 1.00 when the duration is not positive or playProgress exceeds it.
                String rate = "1.00";
                float pro = 1;
                // Otherwise pro is playProgress relative to the duration, formatted by formatRate;
                // e.g. 30 of 30 gives 3000 / 30 = 100, then 100 / 100 = 1.
                if (itemData.getDuration() > 0) {
                    if (playProgress - itemData.getDuration() <= 0) {
                        pro = (playProgress * 100 / itemData.getDuration()) / 100;
                        rate = NumberFormatUtils.formatRate(pro);
                    }
                }
                Logger.d("统计播放比率： playProgress:" + playProgress + " data.getDuration():" + itemData.getDuration());
                Logger.d("统计播放比率：" + itemData.getId() + "  " + rate);
                final float finalPro2 = pro;
                String finalRate = rate;
                Analytics.report(60001, data1 -> {
                    data1.putString("videoid", "" + itemData.getId());
                    // startTime 0 reports a duration of 0; otherwise the seconds since the row
                    // started are sent.
                    if (startTime == 0) {
                        data1.putInt("duration", 0);
                    } else {
                        long endTime = System.currentTimeMillis() / 1000L;
                        long duration_j = endTime - startTime;
                        data1.putInt("duration", (int) duration_j);
                    }
                    String pro_ = "0";
                    // A pro of 0 or less reports rate 0 instead of the formatted value.
                    if (finalPro2 > 0) {
                        pro_ = finalRate;
                    }
                    data1.putString("rate", pro_);
                    data1.putString("type", itemData.isSimilarVideo ? "3" : "1");
                    data1.putString("origin", String.valueOf(itemData.getOrigin()));
                });
            }
        }

    }

    /**
     * Reports a share of the playing item; it returns when nothing is selected, and both callbacks
     * do nothing.
     */
    private void doVideoShare() {
        if (data == null) {
            return;
        }
        ApiClient.shareVideo(activity, data.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap parmas) {
                return parmas;
            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Lets onResume skip its report on the first resume, which happens right after creation.
     */
    private boolean isFirstOnResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // replayFlag is set back to true on every resume.
        replayFlag = true;
        if (shareDialog != null && shareDialog.isShowing()) {
        }
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            // The report fires only when the detail panel state is known and is not HIDDEN.
            if (MainFragment.detailModel.layoutState() != null && (MainFragment.detailModel.layoutState() == null || (MainFragment.detailModel.layoutState() != SlidingUpPanelLayout.PanelState.HIDDEN))) {
                Analytics.reportEvent(60032);
            }
        }
    }

    /**
     * Handles string events on the main thread: login or logout reloads the list,
     * REFRESH_HOME_VIDEO_LIST starts a pull-to-refresh after 300, tab reselect scrolls to the top,
     * a top drag of the slide view rebinds all rows, and HOMEVIDEOLIST_INITDATA republishes the
     * current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventMsg) {
        if (!StringUtils.isEmpty(eventMsg)) {
            switch (eventMsg) {
                case "LOGIN_SUCCESS":
                case "LOGOUT_SUCCESS":
                    //重新获取首页视频列表
                    getInitData();
                    break;
                case "START_TEMPLETS_ANI":
                    int index = MainFragment.currentIndex;
                    break;
                case "REFRESH_HOME_VIDEO_LIST":
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.autoRefresh(300);
                    }

                    break;
                // More than ten rows above the top first jumps to row 9 so the smooth scroll to 0
                // stays short; e.g. first visible 25 jumps to 9, then scrolls to 0.
                case "HOME_BOTTOM_RESELECT0":
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (linearLayoutManager.findFirstVisibleItemPosition() - 10 > 0) {
                        recyclerView.scrollToPosition(9);
                        doScroll(0);
                    } else {
                        doScroll(0);
                    }
                    break;
                case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP":
                    // 通知视频列表刷新
                    if (!isDestroy) {
                        // Rebinding every row needs the adapter and a live fragment; both are
                        // checked first.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case "REWARDVIDEO_COMPLETE_CLOSE_INTERACT":
                    break;
                case "HOMEVIDEOLIST_INITDATA":
                    //更新全局视频列表数据
                    dealDataUtilsCurrentVideoList();
                    break;
            }
        }
    }

    /**
     * Finds the first type 1 row with the same id, copies the liked flag, count and formatted
     * count, rebinds that row and stops; no match leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeMessage likeMessage) {
        if (likeMessage == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) == null) {
                    continue;
                }
                VideoItem item = null;
                int type = adapter.getItem(i).getItemType();
                if (type == 1) {
                    if (adapter.getItem(i) != null) {
                        item = (VideoItem) adapter.getItem(i);
                    }
                }
                if (item != null) {
                    if (likeMessage.getId() - item.getId() == 0) {
                        item.setLiked(likeMessage.getLiked());
                        item.setLike(likeMessage.getLike());
                        item.setLikeFloat(likeMessage.getLikeFloat());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same search as for likes; copies the comment count and its formatted text into the first
     * matching row and rebinds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentMessage commentMessage) {
        if (commentMessage == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) == null) {
                    continue;
                }
                VideoItem item = null;
                int type = adapter.getItem(i).getItemType();
                if (type == 1) {
                    if (adapter.getItem(i) != null) {
                        item = (VideoItem) adapter.getItem(i);
                    }
                }
                if (item != null) {
                    if (commentMessage.getId() - item.getId() == 0) {
                        item.setComment(commentMessage.getComment());
                        item.setCommentFloat(commentMessage.getCommentFloat());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds one share to the first matching row; the message carries only the id, so the local
     * count is increased by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareMessage shareMessage) {
        if (shareMessage == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) == null) {
                    continue;
                }
                VideoItem item = null;
                int type = adapter.getItem(i).getItemType();
                if (type == 1) {
                    if (adapter.getItem(i) != null) {
                        item = (VideoItem) adapter.getItem(i);
                    }
                }
                if (item != null) {
                    if (shareMessage.getId() - item.getId() == 0) {
                        item.setShare(item.getShare() + 1);
                        // The share count is incremented, then the counts are formatted again.
                        UserPrefs.formatVideoCounts(item);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds one watch to the first matching row and rebinds it; the formatted watch text is not
     * rebuilt here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WatchMessage watchMessage) {
        if (watchMessage == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) == null) {
                    continue;
                }
                VideoItem item = null;
                int type = adapter.getItem(i).getItemType();
                if (type == 1) {
                    if (adapter.getItem(i) != null) {
                        item = (VideoItem) adapter.getItem(i);
                    }
                }
                if (item != null) {
                    if (watchMessage.getId() - item.getId() == 0) {
                        item.setWatch(item.getWatch() + 1);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Copies the watch count, like count and liked flag for the first matching row, formats the
     * counts again and rebinds the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVideoData updateVideoData) {
        if (updateVideoData == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) == null) {
                    continue;
                }
                VideoItem item = null;
                int type = adapter.getItem(i).getItemType();
                if (type == 1) {
                    if (adapter.getItem(i) != null) {
                        item = (VideoItem) adapter.getItem(i);
                    }
                }
                if (item != null) {
                    if (updateVideoData.getId() - item.getId() == 0) {
                        item.setWatch(updateVideoData.getWatch());
                        item.setLike(updateVideoData.getLike());
                        item.setLiked(updateVideoData.getLiked());
                        UserPrefs.formatVideoCounts(item);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Plays the first video row from the first fully visible position down, stepping over
     * non-video rows; when no row is fully visible the position is -1 and is passed on as is, and
     * any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FastPlayVideoMsg msg) {
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        if (linearLayoutManager != null) {
            try {
                int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Stops at a null row or a type 1 row; if it steps past the end, the out-of-range
                // position still goes to onClickPlayVideo.
                while (position >= 0 && position < adapter.getData().size()) {
                    if (adapter.getItem(position) == null || adapter.getItem(position).getItemType() == 1) {
                        break;
                    }
                    position++;
                }
                onClickPlayVideo(position, false);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    /**
     * Clearing the list also destroys the ad media views held by MultiPriceAdManager.
     */
    @Override
    protected void doAfterClearData() {
        super.doAfterClearData();
        MultiPriceAdManager.getInstance().destroyMediaViews();
    }

    /**
     * Destroys the ad media views when the base fragment runs its destroy step.
     */
    @Override
    public void doDestroy() {
        super.doDestroy();
        MultiPriceAdManager.getInstance().destroyMediaViews();
    }

    /**
     * Removes all pending callbacks from both handlers before the fragment is destroyed, so the
     * 200 ms start, the 800 ms loading check, the 5 s reload and the 500 ms exposure upload do not
     * run afterwards.
     */
    @Override
    public void onDestroy() {
        hotCommentsHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives the STS token result with a weak reference to the fragment: success replays
     * lastPlayVideoPosition and clears mLastStopPosition, failure pauses the shared list player
     * while the fragment and its activity remain.
     */
    private static class WeakFragmentStsCallback implements StsTokenCallback {

        WeakReference<LittleVideoFragment> fragmentRef;

        WeakFragmentStsCallback(LittleVideoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(StsTokenInfo stsTokenInfo) {
            LittleVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onClickPlayVideo(fragment.lastPlayVideoPosition, false);
                fragment.mLastStopPosition = -1;
            }
        }

        @Override
        public void onFail() {
            if (fragmentRef.get() == null || fragmentRef.get().activity == null) {
                return;
            }
            VideoPlayerManager.getInstance().getListPlayer(fragmentRef.get().activity).pause();
        }
    }

    /**
     * Shared list player from MainActivity, assigned in initPlayer; it stays null when
     * MainActivity has no instance, and the surface and error code check it first.
     */
    public AliListPlayer mListPlayer;

    /**
     * Latest progress fraction from the progress listener, compared with 0.8 and 0.5 there.
     */
    private float pro;

    /**
     * True while the user drags the seekbar, so a seek is reported once per drag.
     */
    private boolean inUserSeek;

    /**
     * Clears userClickPlay so the next prepared callback resets the controller instead of
     * starting, until onClickPlayVideo sets it again.
     */
    @Override
    public void setPreparePlay() {
        userClickPlay = false;
    }

    /**
     * Replaces the rows with the new list, ends the refresh spinner and clears inLoading and
     * isReloadData so a new request may start.
     */
    @Override
    public void refreshNewData(@NonNull ArrayList<VideoItem> list) {
        isReloadData = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        inLoading = false;
        adapter.getData().clear();
        adapter.addData(list);
    }

    /**
     * Appends a page and clears inLoading and isReloadData.
     */
    @Override
    public void addList(@NonNull ArrayList<VideoItem> list) {
        isReloadData = false;
        inLoading = false;
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    /**
     * Schedules a full refresh 5000 ms later through handler, which onDestroy clears; inLoading is
     * cleared first so getData does not return early.
     */
    @Override
    public void reloadData() {
        //重新加载数据
        isReloadData = true;
        inLoading = false;
        handler.postDelayed(() -> {
            getData(true);
        }, 5 * 1000);
    }

    /**
     * Set by onClickPlayVideo and cleared by setPreparePlay; onPrepared starts playback only while
     * it is true.
     */
    private boolean userClickPlay;
    /**
     * Seconds since the epoch when the current row started; 0 before any play.
     */
    private long startTime = 0;
    /**
     * Armed when a row starts and consumed by doCountRateAndDuration, which reports once per play.
     */
    private boolean inCountPlay = false;
    private int getDataCount = 0;
    /**
     * Set once progress passes 80% so the task for this play starts once.
     */
    private boolean hasWatchOverVideo = false;
    /**
     * Set once the similar-video load is asked for, so each play requests it at most once.
     */
    private boolean hasLoadSimilarVideo = false;

    /**
     * Starts the play-time count unless already started, so repeated playing callbacks keep the
     * first start time.
     */
    public void startCountVideoTime() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        startPlayTimeForCount = System.currentTimeMillis();
    }

    /**
     * True between a counted start and the next stop; it keeps the start time from being
     * overwritten.
     */
    private boolean isStarted = false;
    private long startPlayTimeForCount = 0L;

    /**
     * Records whole seconds of watch time for data since the count started; a null data returns
     * without clearing isStarted.
     */
    public void stopCountVideoTime() {
        if (!isStarted || data == null) {
            return;
        }
        // isStarted is cleared before the short-span check, so a span under a second still ends
        // the count.
        isStarted = false;
        long currentTime = System.currentTimeMillis();
        long durationTime = (currentTime - startPlayTimeForCount);
        // Spans under 1000 ms are dropped: 800 ms records nothing.
        if ((durationTime - 1000) < 0) {
            return;
        }
        // Seconds are truncated: 2900 ms records 2.
        long duration = durationTime / 1000;
        Logger.d("统计时长：" + duration);
        VideoCountEventManager.INSTANCE.recordWatchTime(data.getId(), duration, (long) data.getDuration(), 1);
    }

    /**
     * Reports the pull-to-refresh gesture after the base class starts its refresh.
     */
    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        Analytics.reportEvent(20029);
    }

    /**
     * Guard for getData: true from the start of a list request until a failure, refreshNewData,
     * addList or reloadData clears it.
     */
    private boolean inLoading = false;

}
