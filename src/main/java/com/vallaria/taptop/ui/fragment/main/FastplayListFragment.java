/*
 * Runs one category tab of a home video feed: a vertical RecyclerView of video rows mixed with
 * game and native ad rows, where a single shared AliListPlayer view is moved into whichever row is
 * played. Data goes from getData through an exposure upload and requestVideoList into
 * dealOnSuccess and dealData, which fill the adapter, mirror the video rows to DataUtils and
 * insert an ad about every ad_show_limit rows. Playback enters at onClickPlayVideo, which builds
 * the player on demand in initPlayer and wires its listeners, then goes through onClickItemPlay
 * and doWhenScaleAniEnd. lastPlayVideoPosition links the playing row to the scroll, detach,
 * completion and statistics handlers. onDestroyView saves the rows into AllCategoryFragment's
 * cache before releasing the player, and fetchData reads that cache back on the next creation.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.l_2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.HomeFeedsVideoAdItem;
import com.vallaria.taptop.model.HomeGameAdItem;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.PlayInitParams;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.VideoSourceType;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.CommentMessage;
import com.vallaria.taptop.model.msg.FastPlayVideoMsg;
import com.vallaria.taptop.model.msg.HomeListScrollMsg;
import com.vallaria.taptop.model.msg.LikeMessage;
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg;
import com.vallaria.taptop.model.msg.ShareMessage;
import com.vallaria.taptop.model.msg.UpdateVideoData;
import com.vallaria.taptop.model.msg.VideoListReportMessage;
import com.vallaria.taptop.model.msg.WatchMessage;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.DistributeItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.model.response.VideoListResponse;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.adapter.VideoListMultipleAdapter;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;
import com.vallaria.taptop.ui.fragment.main.video.VideoListPlayData;
import com.vallaria.taptop.ui.fragment.main.video.VideoListView;
import com.vallaria.taptop.ui.fragment.main.video.VideoPlayer;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.TouchViewGroup;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.player.VideoDefinition;
import com.vallaria.taptop.ui.tools.dialog.ScrollPass3ScreenDialog;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenCallback;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenInfo;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenManager;
import com.vallaria.taptop.ui.tools.pop.VideoHomeToolPopWindow;
import com.vallaria.taptop.ui.tools.report.ScrollEventReporter;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.ui.tools.timer.VideoTimerManager;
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
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.count.VideoCountEventManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.MySimpleDraweeView;
import com.vallaria.taptop.widget.popup.PopupBuilder;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoListView so that VideoListPlayData can push list changes back here (addList,
 * addSimilarData, refreshNewData, reloadData), and VideoPlayer so that it can ask for the playing
 * item and clear the click-to-play flag. The index and id it uses come from the fragment arguments
 * read in initViews.
 */
@KeepAnnotation
public class FastplayListFragment extends BaseListFragment implements VideoListView, VideoPlayer {

    /**
     * Created only in initPlayer. It stays null until the first play, and again after
     * releaseVideoPlayer or when initPlayer returns early because MainActivity.mainActivity is
     * null. For that reason most paths check it before use.
     */
    private AliListPlayer mListPlayer;
    private VideoListPlayData videoListPlayData;
    /**
     * Control layer obtained from VideoPlayerManager and bound to mListPlayer. Its listener
     * setters are re-registered on every play in initAliyunPlayerView, so the lambdas always
     * capture the current row's view and position.
     */
    private AliyunVodListPlayerView controllerView;
    /**
     * Created in initViews before any click or scroll can reach it. Row positions in this adapter
     * include ad rows, so a position is not the same as an index into the video list.
     */
    private VideoListMultipleAdapter adapter;

    /**
     * Static, so it is shared by every tab instance. onClickPlayVideo sets it together with
     * DragDetailFragment.currentPlayVideoId, and jumpToDetail compares it with the tapped item to
     * decide whether the detail page may resume the current progress.
     */
    public static long currentPlayVideoId; // 正在播放的视频id

    private LinearLayoutManager linearLayoutManager;
    /**
     * First visible position seen at the previous idle scroll. The preload window in
     * VideoListPlayData is refreshed only when the first visible row differs from it, so a scroll
     * that ends where it started does not trigger a new request.
     */
    private int lastIndex = 0;
    /**
     * True while the pull-down header is showing. onPullDown uses it so the cover animation is
     * stopped once when the pull starts and restarted once when it ends, not on every motion
     * event.
     */
    private boolean inPull;

    /**
     * Row whose cover currently plays its gif animation. The scroll listener sets it to -1 after
     * ending the animation when dragging starts, and it ends the animation only when the value is
     * above 0.
     */
    private int firstCompletVisiblePosition = 0;

    /**
     * Its callbacks and messages are removed in onDestroy, together with those of the base
     * handler.
     */
    private SafeHandler hotCommentsHandler = new SafeHandler();

    /**
     * This tab's position among the category pages. Comparing it with
     * AllCategoryFragment.currentIndex tells whether this tab is the one on screen, and that check
     * gates ad rendering, cover animation and fast-play messages.
     */
    private int index;

    /**
     * Category id. It is sent as categoryId in requestVideoList, used as the key for
     * AllCategoryFragment's cache, and written into each item's sortId_pri for the "sort" field of
     * analytics events.
     */
    private long id; // 分类id

    /**
     * Inflated once in initPlayer. It holds the texture view and controllerView and is moved
     * between rows: it is detached from its current parent and added into the tapped row's
     * videoContainer.
     */
    private View mPlayerViewContainer;
    /**
     * Play icon inside the player container. doWhenScaleAniEnd stops without playing when it is
     * null, which happens while initPlayer has not run.
     */
    private ImageView mPlayIcon;

    /**
     * Playback speed. Taps on doFastPlay cycle it One → OneHalf → Twice → One, and
     * doWhenScaleAniEnd resets it to One for every new play, so a speed never carries over to the
     * next video.
     */
    private SpeedValue fastRate = SpeedValue.One;

    /**
     * Adapter position of the row that holds the player, or -1 when none does. onClickItemPlay
     * sets it. initItemView resets it, and so does detaching a row whose interact area was
     * visible. Nearly every listener reads it to find the playing row.
     */
    private int lastPlayVideoPosition = -1; // 上次播放视频的position
    /**
     * Set to the playing position when playback completes and reset to -1 on a new play. The
     * scroll handler ignores a finished row. jumpToDetail treats a tap on the finished row as
     * playCompleted, so the detail page does not resume progress.
     */
    private int lastCompletePlayPosition = -1; // 上次播放完成视频的position

    /**
     * Created lazily on the first "more" tap and reused after that. Its actions come back as
     * messages to clickPopHandler.
     */
    private VideoHomeToolPopWindow videoHomeToolPopWindow;

    /**
     * Supplies getTouchArea() for the "location" field of the click events, unless the item is a
     * similar video, which reports "5".
     */
    private TouchViewGroup touchArea;

    /**
     * Set by doScroll when the target row is below the visible range. On the next idle scroll the
     * listener uses mIndex to finish aligning that row to the top, then clears this flag.
     */
    private boolean move = false;

    /**
     * Target position of the last doScroll call. It is read when move is set.
     */
    private int mIndex = 0;

    // 数据赋值
    private VideoItem data;

    /**
     * Highest whole-second progress seen for the current video. It only increases, so seeking
     * backward does not lower it, and it is reset to 0 in onClickItemPlay. It feeds the play-ratio
     * event and the detail hand-off.
     */
    private int playProgress = 0; // 播放进度
    /**
     * Last raw progress value, which can go down after a seek. jumpToDetail passes it on when
     * progress is not resumed, then sets it back to 0.
     */
    private int realPlayProgress = 0; // 离开播放页时记录的实际播放进度

    // 是否已记录观看
    private boolean hasWatch = false;

    // 滑动的距离
    private float scrollY = 0L;
    // 一个item的高度
    private float itemHeight = 0L;

    /**
     * Scroll metrics derived from screen width. itemHeight is width × 211 / 374, so a 1080 px
     * screen gives about 609 px. childViewHeight adds 50 dp and 8 dp to that. The play-guide check
     * compares firstItem × childViewHeight with three RecyclerView heights, and onScrolled pauses
     * once scrollY passes itemHeight.
     */
    private float childViewHeight = 0L;

    /**
     * Set true on each new play and cleared by the first doCountRateAndDuration call, so the
     * play-ratio event 60001 is logged at most once per play, whether completion, scrolling or the
     * next tap comes first.
     */
    private boolean inCountPlay = false;// 是否在统计播放时间
    /**
     * Play start in epoch seconds. It is used to compute the duration field of event 60001, where
     * 0 means no duration.
     */
    private long startTime = 0;// 用于统计播放比例时用
    /**
     * Play start in epoch milliseconds. It sets the 4.5 s watch threshold and the load-time field
     * of event 60031.
     */
    private long initTime;// 用于统计播放热度的时间起始点

    /**
     * Incremented on every reset load. onClickPlayVideo logs event 20002 only while it equals 1
     * and the position is below 10, which covers the first ten rows of the first load.
     */
    private int getDataCount = 0;

    /**
     * Ensures TaskManager task 5 starts at most once per play, the first time progress passes 80 %
     * of the duration.
     */
    private boolean hasWatchOverVideo = false;
    // 是否已经加载了相似视频
    private boolean hasLoadSimilarVideo = false;

    /**
     * Makes onResume skip the first resume, so event 60032 is logged only on later returns.
     */
    private boolean isFirstOnResume = true;

    /**
     * Set by a user-started play. onPrepared starts playback only while it is true, and
     * setPreparePlay or a list refresh clears it, so a player prepared for another reason is reset
     * instead of started.
     */
    private boolean userClickPlay;

    /**
     * True while a user drag is in progress. Event 60005 is logged once per drag, not on every
     * progress tick.
     */
    private boolean inUserSeek = false;

    /**
     * Ratio of whole-second progress to the video duration, computed in the progress listener.
     */
    private float pro;

    /**
     * Adapter position of the last inserted ad row, or -1 after a reset. Ad insertion compares new
     * rows against it, so ads keep about ad_show_limit rows apart.
     */
    private int lastAdPosition = -1;

    /**
     * Set when the user pauses. onPrepared does not start a prepared video while it is true.
     */
    private boolean isPause = false;

    /**
     * Set by reloadData and cleared by addList and refreshNewData. While it is set, dealData skips
     * afterProcess and the empty view, so the pending reload drives the final state.
     */
    private boolean isReloadData = false;

    /**
     * Index of the next distribute item to request. It advances even when no item exists and falls
     * back to a native ad. It restarts at 0 on each reset load.
     */
    private int gameAdNum = 0; // 已插入的游戏广告序号

    private String toDay = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

    /**
     * Rows between feed ads, read from config DICT_FEED_DISPLAY_FREQUENCY in initViews. It
     * defaults to 4 when the value is blank.
     */
    private int ad_show_limit; // 广告展示的频次

    /**
     * Guards the watch-time segment. startCountVideoTime ignores repeated starts from the two
     * state listeners, and stopCountVideoTime reports a segment only once.
     */
    private boolean isStarted = false; // 是否开始计时播放时间

    /**
     * Start of the current watch-time segment in epoch milliseconds.
     */
    private long startPlayTimeForCount = 0L; // 开始监听播放时间统计的时间

    /**
     * Blocks overlapping getData calls. It is cleared by the list callbacks (addList,
     * refreshNewData, reloadData) and by a failed request.
     */
    private boolean inLoading = false; // 是否正在加载中

    /**
     * Item and position captured when the "more" popup opens. The clickPopHandler actions use
     * these instead of the playing item.
     */
    private VideoItem toolsPopSelectItem; // 顶底互动弹框选中的视频
    private int toolsPopSelectItemPosition; // 顶底互动弹框选中的位置

    /**
     * RecyclerView height, measured once on the first global layout. It stays 0 until then, which
     * makes the three-screens guide check pass on any first visible row above 0.
     */
    private int rvHeight; // recyclerview的高度

    /**
     * Fills the row's interact area with the playing-row native ad. If the ad is not ready, the
     * adapter flag is cleared and showAd is called with empty callbacks. If it is ready, the ad is
     * rendered straight into interactLayout once loaded. onAdResult clears the flag, and only a
     * successful direct render sets it true.
     */
    private void addListAd(FrameLayout interactLayout) {
        if (!MultiPriceAdManager2.getInstance().isReady("AD_POSITION_HOME_VIDEO_PLAYING_NATIVE")) {
            if (adapter != null) {
                adapter.setCanShowAd(false);
            }
            MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE", new MultiPriceAdListener() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItem) {

                }

                @Override
                public void onAdResult(boolean success) {
                }
            });
        } else {
            MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE", new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean success) {
                    if (!checkActivityExist()) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.setCanShowAd(false);
                    }
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItem) {
                    // Drops the load result if the activity is gone or the user has switched tabs
                    // meanwhile, so an ad is never drawn into a row of a tab that is no longer
                    // shown.
                    if (!checkActivityExist() || index != AllCategoryFragment.currentIndex) {
                        return;
                    }
                    MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE");
                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE"
                            , interactLayout, mpAdItem, new AdCallback2() {
                                @Override
                                public void onSuccess() {
                                    if (!checkActivityExist()) {
                                        return;
                                    }
                                    if (adapter != null) {
                                        adapter.setCanShowAd(true);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    if (!checkActivityExist()) {
                                        return;
                                    }
                                    if (adapter != null) {
                                        adapter.setCanShowAd(false);
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * 复制视频链接
     */
    private void copyUrlShareVideo() {
        // The share count is logged before the checks, so an attempt with no inviter code or no
        // selected item is counted as well. Copying needs both an inviter code and the popup's
        // selected item.
        doShareCount("copylink");
        if (StringUtils.isBlank(UserPrefs.getInviterCode()) || toolsPopSelectItem == null) {
            ToastUtils.showResText(activity, R.string.copy_to_clipboard_fail);
            return;
        }
        String shareUrl = ShareBean.shareVideoUrl(toolsPopSelectItem);
        StringUtils.copyToClipboard(shareUrl, activity);
        ToastUtils.showResText(activity, R.string.copy_to_clipboard);
    }

    /**
     * Applies a list response. A non-empty list sets hasMoreData and formats the counters, and an
     * empty or null list clears hasMoreData. In both cases VideoListPlayData receives the rows,
     * DataUtils is synced, and ads are inserted. Example with ad_show_limit 4: a reset on tab 0
     * tries positions 0 and 4, while a later page of 14 rows with lastAdPosition 5 inserts at 14,
     * because 14 − 5 > 4.
     */
    private void dealData(VideoListResponse res, boolean reset) {
        boolean reloadData = false;
        if (res != null) {
            if (res.getData() != null && res.getData().size() > 0) {
                hasMoreData = true;
                if (res.getData().isEmpty()) {
                    getData(false);
                    reloadData = true;
                } else {
                    dealLikeAndWatch(res.getData());
                }
            } else {
                hasMoreData = false;
            }
            videoListPlayData.refreshNewData(reset, res.getData());
        } else {
            videoListPlayData.refreshNewData(reset, null);
        }
        // The base post-processing and the empty view are applied only when no reload is pending.
        // Otherwise a "no content" view would flash before the reload scheduled by reloadData
        // arrives.
        if (!reloadData && !isReloadData) {
            afterProcess(adapter);
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(createNoContentView());
            }
        }
        dealDataUtilsCurrentVideoList();
        // On a reset only tab 0 gets an ad at the very top. Every tab then tries one at
        // ad_show_limit, which insertFeedsAd skips when the list is shorter.
        if (reset) {
            if (index == 0) {
                insertFeedsAd(0);
            }
            insertFeedsAd(ad_show_limit);
        } else {
            int dataSize = adapter.getData().size();
            if ((dataSize - lastAdPosition) > ad_show_limit) {
                insertFeedsAd(dataSize);
            }
        }
    }

    /**
     * 同步数据到本地
     */
    private void dealDataUtilsCurrentVideoList() {
        // Rebuilds DataUtils' video list from adapter rows of item type 1 only, so ad rows never
        // reach it. It runs after each load, before opening detail, and on HOMEVIDEOLIST_INITDATA.
        ArrayList<VideoItem> videoItems = new ArrayList<>();
        if (adapter.getData().size() > 0) {
            for (MultiItemEntity multiItemEntity : adapter.getData()) {
                if (multiItemEntity.getItemType() == 1) {
                    videoItems.add((VideoItem) multiItemEntity);
                }
            }
        }
        DataUtils.saveVideoList(videoItems);
    }

    /**
     * Prepares freshly loaded items. The counters are formatted by UserPrefs.formatVideoCounts,
     * and each item is tagged with this category id so that the events logged for it carry the
     * right "sort".
     */
    private void dealLikeAndWatch(ArrayList<VideoItem> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (VideoItem data1 : data) {
            UserPrefs.formatVideoCounts(data1);
            data1.setSortId_pri("" + this.id);
        }
    }

    /**
     * A reset clears the adapter and notifies it before dealData adds the new rows. scrollY
     * restarts at 0 because the measured scroll no longer matches the new layout.
     */
    private void dealOnSuccess(VideoListResponse result, boolean reset) {
        scrollY = 0L;
        if (reset) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        dealData(result, reset);
    }

    /**
     * Sends the unlike request without waiting. The UI and the item were already updated by the
     * caller, and both callbacks are empty, so a failed request leaves the local state as it is.
     */
    private void doCancelLike(final long vid) {
        ApiClient.cancelLike(activity, vid, BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {

            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * Logs event 60001 once per play, with ratio and duration. Example: playProgress 30 and
     * duration 120 give 30 × 100 / 120 = 25, then 25 / 100 = 0.25, which is formatted by
     * formatPercent. A zero duration, or progress past the duration, reports "1.00". The duration
     * field is the current time in seconds minus startTime.
     */
    private void doCountRateAndDuration() {
        VideoItem data = adapter.getVideoItem(lastPlayVideoPosition);
        if (inCountPlay) {
            // 统计播放比例和播放时长
            inCountPlay = false;
            String s;
            float v;
            if (data != null) {
                // The ratio is computed only for a positive duration with progress not beyond it.
                // This avoids dividing by zero and keeps the ratio at or below 1.
                if (data.getDuration() > 0 && playProgress - data.getDuration() <= 0) {
                    float v1 = playProgress * 100 / data.getDuration() / 100.f;
                    v = v1;
                    s = NumberFormatUtils.formatPercent(v1);
                } else {
                    v = 1.f;
                    s = "1.00";
                }
                Logger.debug("统计播放比例： playProgress:" + playProgress + " data.getDuration():" + data.getDuration());
                Logger.debug("统计播放比例：" + data.getId() + "  " + s);

                float finalV = v;
                String finalS = s;
                Analytics.logEventBlock(60001, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    if (startTime == 0L) {
                        bundle.putInt("duration", 0);
                    } else {
                        bundle.putInt("duration", (int) ((System.currentTimeMillis() / 1000) - startTime));
                    }
                    // A ratio of zero or less is sent as the plain string "0" instead of the
                    // formatted text.
                    bundle.putString("rate", finalV > 0 ? finalS : "0");
                    bundle.putString("type", data.isSimilarVideo ? "3" : "1");
                    bundle.putString("origin", data.getOrigin() + "");
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
        }
    }

    /**
     * Sends the like request without waiting. Both callbacks are empty, and the caller has already
     * changed the count and the icon.
     */
    private void doLike(final long vid) {
        ApiClient.like(activity, vid, BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {

            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * Scrolls so that row n ends up at the top. If n is at or above the first visible row,
     * smoothScrollToPosition is enough. If n is visible, the list scrolls by that child's top
     * offset. If n is below the screen, it scrolls until n appears and sets move so that the idle
     * handler aligns it afterwards.
     */
    private void doScroll(int n) {
        mIndex = n;
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Children are indexed from the first visible row, so row n is child n − firstItem.
            // Scrolling by its top offset moves it to the top edge.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * Logs share event 10003 with share id in_60012 for the popup's selected item. The video
     * fields are omitted when no item is selected.
     */
    private void doShareCount(String type) {
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", "in_60012");
            bundle.putString("type", type);
            bundle.putInt("gold", 0);
            if (toolsPopSelectItem != null) {
                bundle.putString("videoid", toolsPopSelectItem.getId() + "");
                bundle.putString("sort", toolsPopSelectItem.getSortId_pri());
            }
        });
    }

    /**
     * Reports the share of the item in data to the server. Both callbacks are empty, and nothing
     * happens when data is null.
     */
    private void doVideoShare() {
        if (data == null) {
            return;
        }
        ApiClient.shareVideo(activity, data.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {

            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * Reports a view of the item in data. It is called only when the id is newly added to
     * WATCH_RECORD.
     */
    private void doWatch() {
        ApiClient.watchVideo(activity, data.getId(), BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {

            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * Attaches the shared player container to the row at position and starts playback. The
     * container is detached from its old FrameLayout parent, speed is reset to One, and the
     * container is added at child index 0 of the row's videoContainer. The preload window is
     * refreshed around the visible range, and then VideoListPlayData plays the item.
     */
    private void doWhenScaleAniEnd(final int position, View itemview) {
        if (isActivityDestroy()) {
            return;
        }
        fastRate = SpeedValue.One;
        LottieAnimationView loadingGif = itemview.findViewById(R.id.loadingGif);
        if (loadingGif != null) {
            loadingGif.setVisibility(View.VISIBLE);
        }
        // Out-of-range positions and non-video rows stop here without playing. This covers a row
        // removed between the tap and this call.
        int dataSize = adapter.getData().size();
        if (position >= 0 && position < dataSize) {
            final VideoItem data = adapter.getVideoItem(position);
            if (data == null) {
                return;
            }
            if (mPlayIcon == null) {
                return;
            }
            mPlayIcon.setVisibility(View.GONE);
            isPause = false;
            // A View can have only one parent, so the container must leave its previous row before
            // addView. Otherwise addView would throw IllegalStateException.
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            ViewParent parent = mPlayerViewContainer.getParent();
            if (parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(mPlayerViewContainer);
            }
            fastRate = SpeedValue.One;
            if (controllerView != null) {
                controllerView.changeSpeed(fastRate);
            }
            // If the holder is not laid out, the container is not attached, but listPlayDoPlay
            // still runs below.
            if (holder != null) {
                FrameLayout layout = holder.getView(R.id.videoContainer);
                if (layout != null) {
                    layout.addView(mPlayerViewContainer, 0);
                }
            }
            // 播放请求新数据
            videoListPlayData.refreshFastRequest(linearLayoutManager.findFirstVisibleItemPosition(),
                    linearLayoutManager.findLastVisibleItemPosition(), position, adapter.getData());
            videoListPlayData.listPlayDoPlay(data);
        }
    }

    /**
     * Stops the cover animation of a row by reloading its static cover at low resolution. Rows
     * that are off-screen or not of item type 1 are skipped.
     */
    private void endSingleItemImgAni(int completPosition) {
        if (linearLayoutManager == null) {
            return;
        }
        View child = linearLayoutManager.findViewByPosition(completPosition);
        HomeVideoBaseItem item = adapter.getItem(completPosition);
        if (child == null || item == null || item.getItemType() != 1) {
            return;
        }
        SimpleDraweeView videoroll_adview = child.findViewById(R.id.videoIv);
        if (videoroll_adview != null && (item instanceof VideoItem)) {
            FrescoImageHelper.loadLowResImage(((VideoItem) item).getCover(), "", videoroll_adview, false);
        }
    }

    /**
     * Builds the share data for the playing item with share id in_20014, the same id that the
     * controller's share buttons log.
     */
    private ShareBean getShareBean(String platform) {
        return getShareVideoBean(platform, "in_20014", data);
    }

    /**
     * Prepares the controller for a new play in the row convertView at position. The controller is
     * reset and listeners for progress, completion, replay, errors, share buttons, pause and play,
     * and player state are registered. The lambdas read the shared fields, so the order of
     * assignments in onClickItemPlay matters.
     */
    private void initAliyunPlayerView(View convertView, final int position) {
        if (controllerView == null) {
            return;
        }
        if (controllerView.getTitlebarBackBtn() != null)
            controllerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        controllerView.reset();
        controllerView.hideFullScreenBtn();
        controllerView.setKeepScreenOn(true);

        // Runs on every progress tick. It updates progress, triggers the 80 % task and the
        // similar-video load, logs user seeks, and counts a watch once 4.5 s have passed since
        // initTime.
        controllerView.setOnVideoSeekbarProgressChangeListener((progress, isUserSelect) -> {
            realPlayProgress = progress;
            // The raw progress is divided by 1000 to get the whole-second value that is compared
            // with the duration and with the 30 thresholds.
            int playPro = (int) ((progress / 1000) + 0.5);
            Logger.debug("progress:" + playPro + "  fromUser:" + isUserSelect);
            if (playPro - playProgress > 0) {
                playProgress = playPro;
            }
            if (data != null) {
                // Two thresholds, each run once per play. Above 0.8 of the duration TaskManager
                // task 5 starts. Above 0.5, or after 30 whole seconds, a similar video is
                // requested, and VideoListPlayData answers through addSimilarData.
                pro = (playPro / data.getDuration());
                if (!hasWatchOverVideo && pro > 0.8F) {
                    hasWatchOverVideo = true;
                    TaskManager.instance.startTask(5, activity, this.data);
                }
                if (!hasLoadSimilarVideo && (pro > 0.5F || playPro > 30)) {
                    hasLoadSimilarVideo = true;
                    videoListPlayData.addRecommendVideoSimilar(this.data);
                }
            }
            if (isUserSelect) {
                if (!inUserSeek) {
                    inUserSeek = true;
                    if (data != null) {
                        Analytics.logEventBlock(60005, bundle -> {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("type", "1");
                        });
                    }
                }
            } else {
                if (inUserSeek) {
                    inUserSeek = false;
                }
            }
            // 播放超过4.5秒记录观看
            if (!hasWatch) {
                // The watch counter grows by one locally and the row's watchTv is updated at once.
                // The server and the two watch-record lists are updated below.
                if (data != null && System.currentTimeMillis() - initTime > 4500L) {
                    hasWatch = true;
                    data.setWatch(data.getWatch() + 1);
                    // Counts above 1000 are shown in thousands with a k suffix. For example, 1500
                    // becomes 1.5, formatted by formatKilo, followed by "k". Smaller counts are
                    // shown as the plain number.
                    if (data.getWatch() > 1000) {
                        float v = data.getWatch() / 1000.0F;
                        data.setWathFloat(NumberFormatUtils.formatKilo(v) + "k");
                    } else {
                        data.setWathFloat(data.getWatch() + "");
                    }
                    // 展示数量
                    if (convertView != null) {
                        TextView watchTv = convertView.findViewById(R.id.watchTv);
                        if (watchTv != null) {
                            watchTv.setText(StringUtils.emptyIfNull(data.getWathFloat()));
                        }
                    }
                    // The WATCH_RECORD entry is a JSON list of video id strings. doWatch is called
                    // only when the id is not in the list yet. A blank entry or an empty list
                    // starts a new list holding this id.
                    String history = l_2.k().v("WATCH_RECORD", "");
                    if (!StringUtils.isBlank(history)) {
                        ArrayList<String> list = JsonUtils.parseList(history, String.class);
                        // 记录历史
                        if (list != null && list.size() > 0) {
                            if (!list.contains(data.getId() + "")) {
                                list.add(data.getId() + "");
                                l_2.k().E("WATCH_RECORD", JsonUtils.toJson(list));
                                Logger.debug("触发观看1");
                                // 触发观看接口
                                doWatch();
                            } else {
                                Logger.debug("已看过2");
                            }
                        } else {
                            ArrayList<String> list1 = new ArrayList<>();
                            list1.add(data.getId() + "");
                            l_2.k().E("WATCH_RECORD",
                                    JsonUtils.toJson(list1));
                            Logger.debug("触发观看2");
                            doWatch();
                        }
                    } else {
                        ArrayList<String> list1 = new ArrayList<>();
                        list1.add(data.getId() + "");
                        l_2.k().E("WATCH_RECORD",
                                JsonUtils.toJson(list1));
                        Logger.debug("触发观看3");
                        doWatch();
                    }
                    // A logged-in user also gets a per-user list under WATCH_RECORD followed by
                    // the user id. That list changes the same way, without a second doWatch call.
                    if (!StringUtils.isBlank(UserPrefs.getUserId())) {
                        String mHistory = l_2.k().v("WATCH_RECORD" + UserPrefs.getUserId(), "");
                        // 记录历史
                        if (!StringUtils.isBlank(mHistory)) {
                            ArrayList<String> list = JsonUtils.parseList(mHistory, String.class);
                            if (list != null && list.size() > 0) {
                                if (!list.contains(data.getId() + "")) {
                                    list.add(data.getId() + "");
                                    l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(),
                                            JsonUtils.toJson(list));
                                }
                            } else {
                                ArrayList<String> list1 = new ArrayList<>();
                                list1.add(data.getId() + "");
                                l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(),
                                        JsonUtils.toJson(list1));
                            }
                        } else {
                            ArrayList<String> list1 = new ArrayList<>();
                            list1.add(data.getId() + "");
                            l_2.k().E("WATCH_RECORD" + UserPrefs.getUserId(),
                                    JsonUtils.toJson(list1));
                        }
                    }
                }
            }
        });

        // On completion the ratio and duration are logged and this row is marked finished, which
        // the scroll handler and the detail hand-off read. The share text is filled when
        // DICT_INVITE_TASK_PROFIT holds a positive number.
        controllerView.setOnMyCompletionListener(() -> {
            if (isActivityDestroy()) {
                return;
            }

            doCountRateAndDuration();
            lastCompletePlayPosition = lastPlayVideoPosition;
            if (controllerView.getShareInfoTv() != null) {
                CommonConfigItem item = UserPrefs.getCommonConfig(activity, "DICT_INVITE_TASK_PROFIT");
                if (item != null) {
                    String share_get = StringUtils.emptyIfNull(item.getValue());
                    // share_get must parse as a double. The text appears only when the value is
                    // above zero.
                    if (!StringUtils.isBlank(share_get) && Double.parseDouble(share_get) > 0) {
                        controllerView.getShareInfoTv().setText(String.format(getResources().getString(R.string.list_interact_shareinfo), share_get));
                    }
                }
            }
        });

        // Replay logs event 20013 and restarts the same row through onClickItemPlay without a
        // delay and with the ad shown.
        controllerView.setOnMyReplayClickListener(() -> {
            if (data == null) {
                return;
            }
            Analytics.logEventBlock(20013, bundle -> {
                bundle.putString("videoid", data.getId() + "");
            });
            onClickItemPlay(lastPlayVideoPosition, false, true);
        });
        controllerView.changeSpeed(fastRate);

        // Error handling is posted to the UI thread. Event 60035 is logged for a video row.
        // ERROR_SERVER_POP_UNKNOWN fetches a new STS token, and the callback replays the row. URL
        // sources may recover through videoListPlayData.errorReset. In every other case the
        // controller is reset and the row's cover is restored.
        controllerView.setOnErrorListener(info -> activity.runOnUiThread(() -> {
            HomeVideoBaseItem item = adapter.getItem(position);
            final VideoItem video = (item != null && item instanceof VideoItem) ? (VideoItem) item : null;
            if (video != null) {
                Analytics.logEventBlock(60035, bundle -> {
                    bundle.putString("videoid", video.getId() + "");
                    bundle.putString("origin", video.getOrigin() + "");
                    bundle.putString("type", data.isSimilarVideo ? "3" : "1");
                    bundle.putString("mode", video.getSourceMode());
                    bundle.putString("sort", data.getSortId_pri());
                });
            }
            if (info.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
                StsTokenManager.getInstance().fetchToken(new FragmentStsTokenCallback(this));
                return;
            }
            if (video != null && video.getSourceType() == VideoSourceType.TYPE_URL) {
                if (videoListPlayData.errorReset(video, position)) {
                    return;
                }
            }
            if (mListPlayer != null) {
                controllerView.reset();
                initItemView();
            }
        }));
        // Each known share button logs event 10003 with share id in_20014 and then opens its
        // platform or shows a toast when the app is missing. doShareCount is true only for the
        // four platform ids and copyLink, so other views never reach doVideoShare.
        controllerView.setOnMyShareClickListener(view -> {
            boolean doShareCount = true;
            switch (view.getId()) {
                case R.id.copyLink:
                    Analytics.logEventBlock(10003, bundle -> {
                        bundle.putString("shareid", "in_20014");
                        bundle.putString("type", "copylink");
                        bundle.putInt("gold", 0);
                        if (data != null) {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("sort", data.getSortId_pri());
                        }
                    });
                    String shareUrl = ShareBean.shareVideoUrl(data);
                    StringUtils.copyToClipboard(shareUrl, activity);
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard);
                    break;
                case R.id.shareToWhatsapp:
                    Analytics.logEventBlock(10003, bundle -> {
                        bundle.putString("shareid", "in_20014");
                        bundle.putString("type", "whatsapp");
                        bundle.putInt("gold", 0);
                        if (data != null) {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("sort", data.getSortId_pri());
                        }
                    });
                    Platform whatsApp = new Platform("whatsapp");
                    if (whatsApp.isClientValid(activity)) {
                        DialogUtils.showShareDialog(activity, whatsApp, getShareBean("whatsapp"));
                    } else {
                        ToastUtils.showResText(activity, R.string.cantfind_whatsapp);
                    }
                    break;
                case R.id.shareToTwitter:
                    Analytics.logEventBlock(10003, bundle -> {
                        bundle.putString("shareid", "in_20014");
                        bundle.putString("type", "twitter");
                        bundle.putInt("gold", 0);
                        if (data != null) {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("sort", data.getSortId_pri());
                        }
                    });
                    Platform twitter = new Platform("twitter");
                    if (twitter.isClientValid(activity)) {
                        DialogUtils.showShareDialog(activity, twitter, getShareBean("twitter"));
                    } else {
                        ToastUtils.showResText(activity, R.string.cantfind_twitter);
                    }
                    break;
                case R.id.shareToFacebook:
                    Analytics.logEventBlock(10003, bundle -> {
                        bundle.putString("shareid", "in_20014");
                        bundle.putString("type", "facebook");
                        bundle.putInt("gold", 0);
                        if (data != null) {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("sort", data.getSortId_pri());
                        }
                    });
                    Platform facebook = new Platform("facebook");
                    if (facebook.isClientValid(activity)) {
                        DialogUtils.showShareDialog(activity, facebook, getShareBean("facebook"));
                    } else {
                        ToastUtils.showResText(activity, R.string.cantfind_facebook);
                    }
                    break;
                case R.id.shareToMessenger:
                    Analytics.logEventBlock(10003, bundle -> {
                        bundle.putString("shareid", "in_20014");
                        bundle.putString("type", "messenger");
                        bundle.putInt("gold", 0);
                        if (data != null) {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("sort", data.getSortId_pri());
                        }
                    });
                    Platform messenger = new Platform("messenger");
                    if (messenger.isClientValid(activity)) {
                        DialogUtils.showShareDialog(activity, messenger, getShareBean("messenger"));
                    } else {
                        ToastUtils.showResText(activity, R.string.cantfind_messenger);
                    }
                    break;
                default:
                    doShareCount = false;
                    break;
            }
            if (doShareCount) {
                doVideoShare();
            }
        });

        // Pause and resume each log their own event and record a click in VideoCountEventManager.
        // isPause is what tells onPrepared not to restart a video the user has paused.
        controllerView.setOnMyPlayControlClickListener(new AliyunVodListPlayerView.OnMyPlayControlClickListener() {
            @Override
            public void onClickPause() {
                if (data == null) {
                    return;
                }
                Logger.debug("视频点击暂停");
                Analytics.logEventBlock(
                        60002, bundle -> {
                            bundle.putString("videoid", data.getId() + "");
                            bundle.putString("type", "1");
                        });
                isPause = true;
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
            }

            @Override
            public void onClickPlay() {
                if (data == null) {
                    return;
                }
                Logger.debug("视频暂停后点击继续观看");
                Analytics.logEventBlock(60003, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putString("type", "1");
                });
                isPause = false;
                VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
            }
        });

        // Only state 3 starts the incentive timer and the watch-time segment, and sets the current
        // video in VideoTimerManager. The other listed states stop both. States not listed leave
        // them unchanged.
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
                    Logger.debug("videoplay stopTaskRun 1");
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                    break;
                case 3:
                    VideoTimerManager.INSTANCE.setCurrentVideo(data);
                    IncentiveTimerManager.instance.startTimer();
                    Logger.debug("videoplay startTaskRun 1");
                    isPause = false;
                    startCountVideoTime();
                    break;
                default:
                    break;
            }
        });

        // A second source for the same start and stop actions. Because startCountVideoTime ignores
        // a start while a segment is open, both listeners firing does not reset the segment.
        controllerView.setOnPlayStateChangeListener(ps -> {
            if (ps == ControlView.PlayState.NotPlaying) {
                IncentiveTimerManager.instance.stopTimer();
                stopCountVideoTime();
                Logger.debug("videoplay stopTaskRun 2");
            } else if (ps == ControlView.PlayState.Playing) {
                VideoTimerManager.INSTANCE.setCurrentVideo(data);
                IncentiveTimerManager.instance.startTimer();
                Logger.debug("videoplay startTaskRun 2");
                startCountVideoTime();
            }
        });
    }

    /**
     * 初始化播放控件监听器
     */
    private void initControllerViewListener() {
        // Registers the prepared and controller-visibility listeners. onPrepared starts playback
        // only for a user-started play on the visible tab, with the app active and the playing row
        // still on screen. Otherwise it resets the controller.
        if (controllerView == null) {
            return;
        }
        controllerView.setOnPreparedListener(() -> {
            if (userClickPlay && App.getInstance().isActive() && MainFragment.currentIndex == 0
                    && AllCategoryFragment.currentIndex == index) {
                // No row is assigned to the player, so there is nothing to show the video in.
                if (lastPlayVideoPosition == -1) {
                    controllerView.reset();
                    return;
                }
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                // The playing row has scrolled out of the visible range while the video was
                // loading, so it is reset instead of started off-screen.
                if (lastPlayVideoPosition - firstItem < 0 || lastPlayVideoPosition - lastItem > 0) {
                    controllerView.reset();
                    return;
                }
                Analytics.logEventBlock(60031, bundle -> {
                    bundle.putString("videoid", data.getId() + "");
                    bundle.putInt("duration", (int) ((System.currentTimeMillis() - initTime) / 1000L));
                    bundle.putString("type", data.isSimilarVideo ? "3" : "1");
                    bundle.putString("origin", data.getOrigin() + "");
                    bundle.putString("mode", data.getSourceMode());
                    bundle.putString("sort", data.getSortId_pri());
                });
                // Switches to aspect-fit scaling when the media has a track of the PLAY
                // definition, the definition requested in initPlayer.
                for (TrackInfo trackInfo : mListPlayer.getMediaInfo().getTrackInfos()) {
                    if (trackInfo.getVodDefinition().equals(VideoDefinition.PLAY.getValue())) {
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        break;
                    }
                }

                // Starts the video only when the fragment is shown on main tab 0 with the app
                // active and the user has not paused. Otherwise the state is marked paused, so the
                // next prepared callback keeps it paused too.
                if (inShow && MainFragment.currentIndex == 0 && App.getInstance().isActive()) {
                    if (!isPause) {
                        mListPlayer.start();
                    }
                } else {
                    isPause = true;
                    if (controllerView != null) {
                        controllerView.pause();
                    }
                }
                // 隐藏加载动画和封面
                View tempView = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
                // The cover, the loading animation and the reward area are hidden only after
                // preparation, so the row does not show an empty surface while the video loads.
                if (tempView != null) {
                    LottieAnimationView loadingGif = tempView.findViewById(R.id.loadingGif);
                    if (loadingGif != null) {
                        loadingGif.setVisibility(View.GONE);
                    }
                    MySimpleDraweeView videoIv = tempView.findViewById(R.id.videoIv);
                    if (videoIv != null) {
                        videoIv.setVisibility(View.GONE);
                    }
                    RelativeLayout rewardRe = tempView.findViewById(R.id.rewardRe);
                    if (rewardRe != null) {
                        rewardRe.setVisibility(View.GONE);
                    }
                }
            } else {
                controllerView.reset();
            }
        });

        // Fades the playing row's title and shadow in or out with the controls. The speed button
        // is shown with the controls. It is hidden with them only when the speed is 1×, so a
        // changed speed stays visible.
        controllerView.setOnMyControllerVisibleChangeListener(isShow -> {
            if (isActivityDestroy()) {
                return;
            }
            View itemview = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
            if (itemview == null) {
                return;
            }
            TextView doFastPlay = itemview.findViewById(R.id.doFastPlay);
            TextView nameTv = itemview.findViewById(R.id.nameTv);
            View shadow = itemview.findViewById(R.id.shadow);
            if (isShow) {
                if (nameTv != null) {
                    alphaShow(nameTv);
                }
                if (shadow != null) {
                    alphaShow(shadow);
                }
                // The speed button is reset to the 1× label and shown when the speed is 1× or when
                // the button was hidden.
                if (fastRate == SpeedValue.One || doFastPlay != null && doFastPlay.getVisibility() == View.GONE) {
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    doFastPlay.setVisibility(View.VISIBLE);
                }
            } else {
                // 影藏标题之前先隐藏返回键--hiddenTitlebar 会隐藏返回键
                org.greenrobot.eventbus.EventBus.getDefault().post("DETAIL_HIDE_BACK");
                if (nameTv != null) {
                    alphaHide(nameTv);
                }
                if (shadow != null) {
                    alphaHide(shadow);
                }
                if (fastRate == SpeedValue.One && doFastPlay != null) {
                    doFastPlay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the last playing row to its idle look, with cover, title, shadow and reward shown
     * and loader and speed button hidden, when that row is visible. lastPlayVideoPosition is then
     * cleared even if the row was off-screen.
     */
    private void initItemView() {
        if (lastPlayVideoPosition <= -1 || linearLayoutManager == null) {
            return;
        }
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (lastPlayVideoPosition > -1 && lastPlayVideoPosition - firstItem >= 0 && lastPlayVideoPosition - lastItem <= 0) {
            View itemview = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
            if (itemview != null) {
                MySimpleDraweeView videoIv = itemview.findViewById(R.id.videoIv);
                if (videoIv != null) {
                    videoIv.setVisibility(View.VISIBLE);
                }
                TextView doFastPlay = itemview.findViewById(R.id.doFastPlay);
                if (doFastPlay != null && doFastPlay.getVisibility() == View.VISIBLE) {
                    doFastPlay.setVisibility(View.GONE);
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                }
                LottieAnimationView loadingGif = itemview.findViewById(R.id.loadingGif);
                if (loadingGif != null && loadingGif.getVisibility() == View.VISIBLE) {
                    loadingGif.setVisibility(View.GONE);
                }
                TextView nameTv = itemview.findViewById(R.id.nameTv);
                if (nameTv != null) {
                    nameTv.setVisibility(View.VISIBLE);
                }
                View shadow = itemview.findViewById(R.id.shadow);
                if (shadow != null) {
                    shadow.setVisibility(View.VISIBLE);
                }
                RelativeLayout rewardRe = itemview.findViewById(R.id.rewardRe);
                if (rewardRe != null) {
                    rewardRe.setVisibility(View.VISIBLE);
                }
            }
        }
        lastPlayVideoPosition = -1;
    }

    /**
     * 初始化 集成播放器SDK
     */
    private void initPlayer() {
        // Builds the player view and the list player. The texture listener hands each new surface
        // to mListPlayer. The player is configured for a 500 ms start buffer, a 5 s timeout, one
        // retry, a preload of three and a 100 MB and 30 s cache. The shared controller is added on
        // top of the texture view. Finally the player is given to VideoListPlayData.
        Logger.debug("initPlayer index:" + index + " AllCategoryFragment.currentIndex:" + AllCategoryFragment.currentIndex);
        mPlayerViewContainer = LayoutInflater.from(activity).inflate(R.layout.layout_player_view, null);
        FrameLayout rootLayout = mPlayerViewContainer.findViewById(R.id.rootLayout);
        mPlayIcon = mPlayerViewContainer.findViewById(R.id.iv_play_icon);

        TextureView videoTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        // A new Surface is created each time the texture becomes available, because a row change
        // attaches the container to another parent, and the player is told to redraw on it.
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Surface surface = new Surface(surfaceTexture);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(surface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // Without the main activity the player is not created. mListPlayer and controllerView stay
        // unset, and callers check for null again.
        if (MainActivity.mainActivity == null) return;
        // 创建列表播放器
        mListPlayer = AliPlayerFactory.createAliListPlayer(activity);
        mListPlayer.enableLog(false);
        PlayerConfig config = mListPlayer.getConfig();
        // 清空屏幕
        config.mClearFrameWhenStop = true;
        //启播之前缓存的时长，该参数只能在播放之前设置，中途设置无效。
        config.mStartBufferDuration = 500;
        //拉流的超时时间，单位毫秒
        config.mNetworkTimeout = 5 * 1000;
        //拉流的重试次数
        config.mNetworkRetryCount = 1;
        //设置配置给播放器
        mListPlayer.setConfig(config);
        // Looping is off, so each video reaches completion and the completion listener can log the
        // ratio and show the share text.
        mListPlayer.setLoop(false);
        mListPlayer.setAutoPlay(true);
        mListPlayer.setPreloadCount(3);
        //设置本地缓存
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        cacheConfig.mEnable = true;
        //缓存目录的位置
        cacheConfig.mDir = PathUtils.getVideoCacheDir();
        //单位mb
        cacheConfig.mMaxSizeMB = 100;
        //单位S
        cacheConfig.mMaxDurationS = 30;
        mListPlayer.setCacheConfig(cacheConfig);
        // 设置清晰度
        mListPlayer.setDefinition(VideoDefinition.PLAY.getValue());

        // The controller comes from VideoPlayerManager and may already sit in another parent. It
        // is detached from that parent before being added at child index 1 of rootLayout with
        // match-parent size, and only when rootLayout does not hold it yet.
        controllerView = VideoPlayerManager.getInstance().obtainListPlayer(activity, true);
        controllerView.hideFullScreenBtn();
        controllerView.setTitleBarCanShow(false);
        controllerView.setmAliyunVodPlayer(mListPlayer);
        controllerView.changeSpeed(fastRate);
        if (rootLayout.indexOfChild(controllerView) < 0) {
            ViewParent parent = controllerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(controllerView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(controllerView, 1, layoutParams);
        }
        // VideoListPlayData drives the actual playback through this player, so it must be set
        // before the first listPlayDoPlay call.
        videoListPlayData.setVideoPlayer(mListPlayer);
    }

    /**
     * 广告信息流
     */
    private void insertFeedsAd(int position) {
        // Positions beyond the list end are skipped. With 5 rows, position 6 returns, while
        // position 5 appends at the end. When DistributeAdManager has no item at gameAdNum, a
        // native ad is tried instead, except at position 0, and gameAdNum still advances.
        if (adapter.getData().size() <= position - 1) {
            return;
        }
        DistributeItem distributeItem = DistributeAdManager.getInstance().getItem(gameAdNum);
        if (distributeItem == null) {
            if (position > 0) {
                insertNativeAd(position);
            }
            gameAdNum++;
            return;
        }
        // The current time is passed as the "t" value to both thumbnail URLs, so the cover and its
        // placeholder share one value.
        String timeStamp = "" + System.currentTimeMillis();
        DistributeAdManager.getInstance().markShown(distributeItem.getId());
        HomeGameAdItem disItem = new HomeGameAdItem();
        String gamePic;
        String gamePicHolder;
        // The gif cover, with the static cover as its placeholder, is used only when the API level
        // is above 22, MemoryCheckKt.hasSpareMemory() returns true and a gif exists. Otherwise the
        // static cover is used alone, with no placeholder.
        if (Build.VERSION.SDK_INT > 22 && MemoryCheckKt.hasSpareMemory() && !StringUtils.isBlank(distributeItem.getCoverGif())) {
            gamePic = StringUtils.buildThumbnailUrl(distributeItem.getCoverGif(), "t", timeStamp);
            gamePicHolder = StringUtils.buildThumbnailUrl(distributeItem.getCover(), "t", timeStamp);
        } else {
            gamePic = StringUtils.buildThumbnailUrl(distributeItem.getCover(), "t", timeStamp);
            gamePicHolder = "";
        }
        disItem.setGamePic(gamePic);
        disItem.setGamePicHolder_pri(gamePicHolder);
        disItem.setGameUrl(distributeItem.getLink());
        disItem.setAppId_pri(distributeItem.getId() + "");
        disItem.setDistributeItem(distributeItem);
        // Inserting a row shifts every later position by one. Any position saved before this call
        // that is at or after position now points one row earlier.
        adapter.addData(position, disItem);
        lastAdPosition = position;
        gameAdNum++;
    }

    /**
     * 插入原生广告
     */
    private void insertNativeAd(int position) {
        // Inserts a native feed ad only when one with content is ready. Otherwise nothing changes,
        // including lastAdPosition, so the next idle scroll tries again at the same spacing.
        MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_HOME_VIDEO_LIST_NATIVE");

        if (adItem != null && adItem.getAdContent() != null) {
            HomeFeedsVideoAdItem feedItem = new HomeFeedsVideoAdItem();
            feedItem.setChannel(adItem.getType());
            feedItem.setAdItem(adItem);
            adapter.getData().add(position, feedItem);
            adapter.notifyItemInserted(position);
            lastAdPosition = position;
        }
    }

    /**
     * 跳转详情页
     */
    private void jumpToDetail(int position, final boolean playCompleted) {
        // Opens the detail page for a video row by posting a PlayHomeVideoMsg. The local list is
        // synced first so that the detail page sees the same rows. Progress is resumed only when
        // the tapped row is the one playing the same video and it has not completed.
        dealDataUtilsCurrentVideoList();
        if (!AllCategoryFragment.hasShowPlayGuide) {
            AllCategoryFragment.hasShowPlayGuide = true;
            SpUtils.put(activity, "VIDEOLIST_SHOW_PLAYGUIDE", true);
        }
        // Rows past the end, rows that are not VideoItem and rows whose type is not 1 do not open
        // detail.
        if (position >= adapter.getItemCount() || !(adapter.getItem(position) instanceof VideoItem)
                || Objects.requireNonNull(adapter.getItem(position)).getItemType() != 1) {
            return;
        }
        data = adapter.getVideoItem(position);
        if (data == null) {
            return;
        }
        PlayHomeVideoMsg msg = new PlayHomeVideoMsg();
        data.setIndex_pri(position);
        msg.setVideo((VideoItem) adapter.getItem(position));
        msg.setFromHome(true);
        if (playCompleted) {
            msg.setRemberProgress(false);
        } else {
            // For example, with row 3 playing video 77, tapping row 3 resumes progress, while
            // tapping row 4 or a different id at row 3 starts from the beginning.
            boolean b1 = lastPlayVideoPosition - position == 0 && ((currentPlayVideoId - data.getId()) == 0);
            msg.setRemberProgress(b1);
        }
        final PlayInitParams playInitParams = new PlayInitParams();
        // A resumed play carries progress, both start times and the watch flag, so the detail page
        // does not count the watch or the ratio again. A fresh play carries only the raw progress.
        if (msg.isRemberProgress()) {
            playInitParams.setPlayProgress(playProgress);
            playInitParams.setStartTime(startTime);
            playInitParams.setInitTime(initTime);
            playInitParams.setHasWatch(hasWatch);
            msg.setPlayInitParams(playInitParams);
        } else {
            playInitParams.setRealPlayProgress(realPlayProgress);
            msg.setPlayInitParams(playInitParams);
            realPlayProgress = 0;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    }

    /**
     * Plain factory. index and id are read from the arguments set by the caller.
     */
    public static FastplayListFragment newInstance() {
        return new FastplayListFragment();
    }

    /**
     * Switches playback to the row at position. The previous visible playing row is restored and
     * its ratio is logged if the player sat in it. Progress, timers and watch state are reset, the
     * controller is rebound to the new row, and the player is attached either at once or after 50
     * ms.
     */
    private void onClickItemPlay(int position, boolean delayPlay, boolean showAd) {
        if (isActivityDestroy()) {
            return;
        }
        HomeVideoBaseItem item = adapter.getItem(position);
        // Item types 2 and 3 are never played.
        if (item == null || item.getItemType() == 2 || item.getItemType() == 3) {
            return;
        }
        if (!AllCategoryFragment.hasShowPlayGuide) {
            AllCategoryFragment.hasShowPlayGuide = true;
            SpUtils.put(activity, "VIDEOLIST_SHOW_PLAYGUIDE", true);
        }
        // Per-play flags are cleared here so the 80 % task and the similar-video load can fire
        // again for the new video.
        hasWatchOverVideo = false;
        hasLoadSimilarVideo = false;
        lastCompletePlayPosition = -1;

        if (controllerView != null) {
            controllerView.pause();
        }
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (lastPlayVideoPosition > -1 && lastPlayVideoPosition - firstItem >= 0 && lastPlayVideoPosition - lastItem <= 0) {
            View itemview = linearLayoutManager.findViewByPosition(lastPlayVideoPosition);
            if (itemview != null) {
                MySimpleDraweeView videoIv = itemview.findViewById(R.id.videoIv);
                if (videoIv != null) {
                    videoIv.setVisibility(View.VISIBLE);
                }
                TextView doFastPlay = itemview.findViewById(R.id.doFastPlay);
                if (doFastPlay != null && doFastPlay.getVisibility() == View.VISIBLE) {
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    doFastPlay.setVisibility(View.GONE);
                }
                LottieAnimationView loadingGif = itemview.findViewById(R.id.loadingGif);
                if (loadingGif != null) {
                    loadingGif.setVisibility(View.GONE);
                }
                RelativeLayout bottomRe = itemview.findViewById(R.id.bottomRe);
                if (bottomRe != null && bottomRe.getVisibility() == View.INVISIBLE) {
                    bottomRe.setVisibility(View.VISIBLE);
                }
                TextView nameTv = itemview.findViewById(R.id.nameTv);
                if (nameTv != null) {
                    nameTv.setVisibility(View.VISIBLE);
                }
                View shadow = itemview.findViewById(R.id.shadow);
                if (shadow != null) {
                    shadow.setVisibility(View.VISIBLE);
                }
                FrameLayout videoContainer = itemview.findViewById(R.id.videoContainer);
                // The ratio is logged only when the old row still holds the player, so a row never
                // attached does not produce a 60001 event.
                if (videoContainer != null && videoContainer.getChildCount() > 0) {
                    doCountRateAndDuration();
                }
                RelativeLayout rewardRe = itemview.findViewById(R.id.rewardRe);
                if (rewardRe != null) {
                    rewardRe.setVisibility(View.VISIBLE);
                }
            }
        }
        // These assignments must come before initAliyunPlayerView and playback, because the
        // progress and completion listeners read them.
        lastPlayVideoPosition = position;
        playProgress = 0;
        realPlayProgress = 0;

        inCountPlay = true;

        startTime = System.currentTimeMillis() / 1000;
        initTime = System.currentTimeMillis();
        hasWatch = false;

        // Detaching clears the player's surface and resets the controller, so the old video cannot
        // draw into the new row's surface.
        removeVideoplayerFromParentView();
        View convertView = linearLayoutManager.findViewByPosition(position);
        if (convertView != null) {
            initAliyunPlayerView(convertView, position);
            // 展示数量
            TextView watchTv = convertView.findViewById(R.id.watchTv);
            if (watchTv != null) {
                watchTv.setText(StringUtils.emptyIfNull(data.getWathFloat()));
            }
            // The playing-row ad is requested only for the tab on screen and only when the caller
            // asks for it. Replay and the STS token retry use their own flags.
            if (showAd) {
                if (index == AllCategoryFragment.currentIndex) {
                    FrameLayout interactFl = convertView.findViewById(R.id.interactFl);
                    if (interactFl != null) {
                        addListAd(interactFl);
                    }
                }
            }
        }
        if (delayPlay) {
            // On the delayed path the title, shadow and reward area are hidden before the player
            // is attached. A destroyed activity stops it.
            handler.postDelayed(() -> {
                if (isActivityDestroy()) {
                    return;
                }
                View tempView = linearLayoutManager.findViewByPosition(position);
                if (tempView != null) {
                    TextView nameTv = tempView.findViewById(R.id.nameTv);
                    if (nameTv.getVisibility() == View.VISIBLE) {
                        nameTv.setVisibility(View.GONE);
                    }
                    View shadow = tempView.findViewById(R.id.shadow);
                    if (shadow.getVisibility() == View.VISIBLE) {
                        shadow.setVisibility(View.GONE);
                    }
                    RelativeLayout rewardRe = tempView.findViewById(R.id.rewardRe);
                    if (rewardRe != null && rewardRe.getVisibility() == View.VISIBLE) {
                        rewardRe.setVisibility(View.GONE);
                    }
                    doWhenScaleAniEnd(position, tempView);
                }
            }, 50L);
        } else {
            View tempView = linearLayoutManager.findViewByPosition(position);
            if (tempView != null) {
                doWhenScaleAniEnd(position, tempView);
            }
        }
        // refreshTips(false) is called on IncentiveTimerManager after each play switch.
        IncentiveTimerManager.instance.refreshTips(false);
    }

    /**
     * Entry point for a user-started play. It creates the player if needed, rejects non-video
     * rows, rebinds listeners, sets the current ids and click flags, logs the click events when
     * countClick is true, and then calls onClickItemPlay.
     */
    private void onClickPlayVideo(int position, boolean showAd, boolean countClick, String type) {
        if (isActivityDestroy()) {
            return;
        }
        if (mListPlayer == null) {
            initPlayer();
        }

        AllCategoryFragment.hasShowPlayGuide = true;
        Object item = adapter.getItem(position);
        if (!(item instanceof VideoItem)) {
            return;
        }
        data = adapter.getVideoItem(position);
        if (data == null) {
            return;
        }
        prepareVideoPlayer();
        AllCategoryFragment.hasShowPlayGuide = true;
        userClickPlay = true;
        isPause = false;
        // The same id is written to both statics, so the list and the detail page agree on what is
        // playing.
        DragDetailFragment.currentPlayVideoId = currentPlayVideoId = data.getId();
        if (countClick) {
            Analytics.logEventBlock(
                    20006, bundle -> {
                        bundle.putString("videoid", String.valueOf(data.getId()));
                        bundle.putString("location", data.isSimilarVideo ? "5" : String.valueOf(touchArea.getTouchArea()));
                        bundle.putString("type", type);
                        bundle.putString("origin", String.valueOf(data.getOrigin()));
                        bundle.putString("mode", data.getSourceMode());
                        bundle.putString("sort", data.getSortId_pri());
                    });
            VideoCountEventManager.INSTANCE.recordClick(data.getId(), (long) data.getDuration(), 1);
        }
        // Only the first reset load counts. For example, with getDataCount 1, tapping row 7 logs
        // event 20002, while tapping row 12 does not.
        if (getDataCount == 1 && position < 10) {
            Logger.debug("统计前十播放 " + position);
            Analytics.logEventBlock(20002,
                    bundle -> {
                        bundle.putString("videoid", String.valueOf(data.getId()));
                    });
        }
        VideoPlayerManager.getInstance().setCurrentListPlayer(controllerView);
        onClickItemPlay(position, false, showAd);
    }

    /**
     * Ensures that both the player and the controller exist, registers the prepared and visibility
     * listeners, and makes this fragment the play-data source. The detail-page prepared and
     * completion listeners are cleared, and VideoPlayerManager is given the current list player
     * and container.
     */
    private void prepareVideoPlayer() {
        if (mListPlayer == null || controllerView == null) {
            Logger.debug("初始化播放器");
            initPlayer();
        }
        initControllerViewListener();
        videoListPlayData.setPlayData(this);
        if (controllerView != null) {
            controllerView.setOnMyPreparedListener(null);
            controllerView.setOnMyCompletionListener(null);
            VideoPlayerManager.getInstance().setCurrentListPlayer(controllerView);
        }
        VideoPlayerManager.getInstance().setCurrentView(mPlayerViewContainer);
    }

    /**
     * Stops, clears and releases the player before dropping it. The shared manager is released
     * only when it still points to this controller, so another tab's player is not torn down.
     */
    private void releaseVideoPlayer() {
        if (mListPlayer != null) {
            Logger.debug("释放 mListPlayer");
            mListPlayer.stop();
            mListPlayer.clear();
            mListPlayer.release();
            mListPlayer = null;
        }
        if (controllerView != null) {
            Logger.debug("释放 controllerView");
            controllerView.setOnErrorListener(null);
            controllerView.setOnPreparedListener(null);
            if (controllerView == VideoPlayerManager.getInstance().getCurrentListPlayer()) {
                VideoPlayerManager.getInstance().releaseListPlayer();
                VideoPlayerManager.getInstance().setPlayData(null);
            }
            if (controllerView != null) {
                controllerView.onDestroy();
                controllerView = null;
            }
        }
    }

    /**
     * Detaches the player container from its row, clears the surface and resets the controller.
     * Share is set to show when a video finishes.
     */
    private void removeVideoplayerFromParentView() {
        if (mPlayerViewContainer == null) {
            return;
        }
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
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
     * Marks the item as not interesting. After success the row is removed and its id is added to
     * the per-user UNINTERESTED_VIDEO_ID list, which is read from l_2.k().v first and from SpUtils
     * when that is blank. Any exception in this step is logged.
     */
    private void requestNotInterested(final VideoItem video, final int position) {
        showProDialog();
        ApiClient.notInterested(activity, video.getId(), new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {
                disProDialog();
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(video.getId()));
                bundle.putString("scene", "3");
                bundle.putString("sort", video.getSortId_pri());
                Analytics.logEventWithBundle(60013, bundle);
                try {
                    // position is the one captured when the popup opened. If rows were inserted or
                    // removed since then, another row would be removed.
                    adapter.remove(position);
                    String notInterestedIds = l_2.k().v("UNINTERESTED_VIDEO_ID" + UserPrefs.getUserId(), "");
                    if (StringUtils.isBlank(notInterestedIds)) {
                        notInterestedIds = (String) SpUtils.get(activity, "UNINTERESTED_VIDEO_ID" + UserPrefs.getUserId(), "");
                    }
                    ArrayList<String> list = null;
                    if (!StringUtils.isBlank(notInterestedIds)) {
                        list = JsonUtils.parseList(notInterestedIds, String.class);
                        if (list != null && list.size() > 0) {
                            if (!list.contains(video.getId() + "")) {
                                list.add(video.getId() + "");
                            }
                        }
                    }
                    // When no stored list could be parsed, a new one is started with just this id.
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(video.getId() + "");
                    }
                    l_2.k().E("UNINTERESTED_VIDEO_ID" + UserPrefs.getUserId(),
                            JsonUtils.toJson(list));
                } catch (Exception e) {
                    Logger.debug(e.getMessage());
                }

                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.showText(getString(R.string.has_uninterested_and_not_show));
            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {
                if (isActivityDestroy()) {
                    return;
                }
                disProDialog();
                ToastUtils.showText(TextUtils.isEmpty(msg) ? getString(R.string.getdata_fail) : msg);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * Reports the item with the chosen type. The type is also added to the request parameters
     * along with empty content and image values, and a toast plus event 60014 follow on success.
     */
    private void requestReportVideo(final VideoItem video, final int reportType) {
        showProDialog();
        ApiClient.reportVideo(activity, video.getId(), new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object responses) {
                disProDialog();
                ToastUtils.showText(getString(R.string.report_info_is_check));
                Bundle bundle = new Bundle();
                bundle.putString("videoid", String.valueOf(video.getId()));
                bundle.putString("type", String.valueOf(reportType));
                bundle.putString("scene", "3");
                bundle.putString("sort", video.getSortId_pri());
                Analytics.logEventWithBundle(60014, bundle);
            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {
                if (isActivityDestroy()) {
                    return;
                }
                disProDialog();
                ToastUtils.showText(TextUtils.isEmpty(msg) ? getString(R.string.getdata_fail) : msg);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                params.put("type", reportType);
                params.put("content", "");
                params.put("image", "");
                return params;
            }
        });
    }

    /**
     * A reset loads 5 items for a quick first screen, and later pages load 10. Both are sent with
     * categoryId through the shared size field.
     */
    private void requestVideoList(final boolean reset) {
        if (reset) {
            size = 5;
        } else {
            size = 10;
        }
        ApiClient.getVideoList(activity, VideoListResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object responses) {
                // The base pre-processing and dialog dismissal run before the data is applied.
                // dataInLoading is cleared only afterwards, so other tabs see loading until the
                // rows are in place.
                preProcess(adapter);
                disProDialog();
                dealOnSuccess((VideoListResponse) responses, reset);
                AllCategoryFragment.dataInLoading = false;
            }

            @Override
            public void onFailure(int statusCode, String msg, Object responses) {
                if (isActivityDestroy()) {
                    return;
                }
                disProDialog();
                inLoading = false;
                AllCategoryFragment.dataInLoading = false;
                afterFailProcess(adapter, msg);
            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                params.f("size", size);
                params.g("categoryId", id);
                return params;
            }
        });
    }

    /**
     * Opens an SMS composer with the share link in the body. Starting the activity throws when no
     * app handles smsto:, and that case shows a toast instead.
     */
    private void shareToSendMessage() {
        doShareCount("sms");
        if (StringUtils.isBlank(UserPrefs.getInviterCode()) || toolsPopSelectItem == null) {
            ToastUtils.showResText(activity, R.string.send_sms_failed);
            return;
        }
        String shareUrl = ShareBean.shareVideoUrl(toolsPopSelectItem);
        try {
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", shareUrl); // 短信的内容
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showText(getString(R.string.no_sms_server));
        }
    }

    /**
     * Shares the popup's selected item, rather than the playing one, with share id 60012.
     * doVideoShare then reports the share for the item in data.
     */
    private void shareVideo(Platform platform) {
        if (toolsPopSelectItem == null) {
            return;
        }
        doShareCount(platform.getName());
        DialogUtils.showShareDialog(activity, platform, getShareVideoBean(platform.getName(),
                "60012", toolsPopSelectItem));
        doVideoShare();
    }

    /**
     * Shows the report choice popup. When fewer than d1.b(360) remain below value, the popup is
     * anchored to the bottom and value is recomputed with popupBuilder's height. Each of the five
     * rows is tagged 0–4, and that tag is the report type sent.
     */
    private void showFeedbackPop(int value, PopupBuilder popupBuilder, VideoItem item) {
        int screenHeight = a1.e();
        int popHeight = screenHeight - value;
        int layoutStyle = Gravity.TOP;
        if (popHeight < d1.b(360)) {
            layoutStyle = Gravity.BOTTOM;
            value = screenHeight - value - popupBuilder.getHeight();
        }
        PopupBuilder builder = PopupBuilder.with(activity)
                .layout(R.layout.layout_pop_report_select)
                .width(a1.g());

        int[] views = new int[]{
                R.id.tv_item_00,
                R.id.tv_item_01,
                R.id.tv_item_02,
                R.id.tv_item_03,
                R.id.tv_item_04
        };

        builder.onBind((contentView, popup) -> {
            contentView.findViewById(R.id.iv_close_pop)
                    .setOnClickListener(v -> {
                        popup.dismiss();
                    });
            View.OnClickListener listener = v -> {
                requestReportVideo(item, (Integer) v.getTag());
                popup.dismiss();
                popupBuilder.dismiss();
            };
            for (int i = 0; i < views.length; i++) {
                int resId = views[i];
                contentView.findViewById(resId).setTag(i);
                contentView.findViewById(resId).setOnClickListener(listener);
            }
        }).showAt(rootView, layoutStyle, 0, value);
    }

    /**
     * Opens a watch-time segment unless one is already open.
     */
    private void startCountVideoTime() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        startPlayTimeForCount = System.currentTimeMillis();
    }

    /**
     * Starts the gif cover of a row of item type 1 when the item has a gif, with the static cover
     * as placeholder. The image view is added once to the adapter's image list, which the scroll
     * and pull handlers check before they stop animations.
     */
    private void startSingleItemImgAni(int completPosition) {
        HomeVideoBaseItem item = adapter.getItem(completPosition);
        if (item == null || item.getItemType() != 1) {
            return;
        }
        View child = linearLayoutManager.findViewByPosition(completPosition);
        if (child != null) {
            SimpleDraweeView videoroll_adview = child.findViewById(R.id.videoIv);
            if (!adapter.getImgs().contains(videoroll_adview)) {
                adapter.getImgs().add(videoroll_adview);
            }
            if ((item instanceof VideoItem)) {
                VideoItem videoItem = (VideoItem) item;
                if (!StringUtils.isBlank(videoItem.getCoverGif())) {
                    FrescoImageHelper.loadLowResImage(videoItem.getCoverGif(), videoItem.getCover(), videoroll_adview, true);
                }
            }
        }
    }

    /**
     * Closes the open segment and reports it in whole seconds. For example, 2500 ms is reported as
     * 2 s. Segments under 1000 ms are dropped, and so are segments with no current item.
     */
    private void stopCountVideoTime() {
        if (!isStarted || data == null) {
            return;
        }
        isStarted = false;
        long endTime = System.currentTimeMillis();
        long dur = endTime - startPlayTimeForCount;
        if ((dur - 1000L) < 0L) {
            return;
        }
        long time = dur / 1000L;
        Logger.debug("统计时长：" + time);
        VideoCountEventManager.INSTANCE.recordWatchTime(data.getId(), time, (long) data.getDuration(), 1);
    }

    /**
     * A page appended by VideoListPlayData. It ends both the loading and the reload state.
     */
    @Override
    public void addList(@l.c.a.d_2 ArrayList<VideoItem> list) {
        isReloadData = false;
        inLoading = false;
        if (null != adapter) {
            adapter.addData(list);
        }
    }

    /**
     * 添加相似视频
     */
    @Override
    public void addSimilarData(@l.c.a.d_2 ArrayList<VideoItem> list) {
        // Inserts the first similar video right below the playing row. The list must hold at least
        // one element, and only the first is used. An exposure upload follows after 500 ms, and
        // the preload window is refreshed with the new layout.
        VideoItem item = playVideoData();
        if (lastPlayVideoPosition < 0 || item == null) {
            return;
        }
        item.hasLoadSimilar = true;
        VideoItem similarVideoItem = list.get(0);
        adapter.addData(lastPlayVideoPosition + 1, similarVideoItem);
        Analytics.logEventBlock(60038, bundle -> {
            bundle.putString("videoid", String.valueOf(similarVideoItem.getId()));
            bundle.putString("origin", String.valueOf(similarVideoItem.getOrigin()));
            bundle.putString("sort", id + "");
        });
        Logger.info("CountEventIds", "addSimilarData->" + list.get(0).getId());
        handler.postDelayed(() -> VideoCountEventManager.INSTANCE.uploadExposures(null), 500L);
        videoListPlayData.refreshFastRequest(linearLayoutManager.findFirstVisibleItemPosition(),
                linearLayoutManager.findLastVisibleItemPosition(), lastPlayVideoPosition, adapter.getData());
    }

    /**
     * Native ad media views are destroyed along with the list data.
     */
    @Override
    protected void doAfterClearData() {
        super.doAfterClearData();
        MultiPriceAdManager.getInstance().destroyMediaViews();
    }

    /**
     * Native ad media views are destroyed along with the fragment.
     */
    @Override
    public void doDestroy() {
        super.doDestroy();
        MultiPriceAdManager.getInstance().destroyMediaViews();
    }

    /**
     * After 350 ms, cached rows for this category are shown at once as a reset. The network is
     * used only when the cache is empty. The delay runs on handler, so onDestroy's
     * removeCallbacksAndMessages cancels it.
     */
    @Override
    public void fetchData() {
        super.fetchData();
        Logger.debug("videolist fetchData " + index);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                if (AllCategoryFragment.getFragmentData(id + "") != null
                        && AllCategoryFragment.getFragmentData(id + "").size() > 0) {
                    Logger.debug("videolist 已有缓存数据，直接展示 " + index);
                    VideoListResponse res = new VideoListResponse();
                    res.setData(AllCategoryFragment.getFragmentData(id + ""));
                    dealOnSuccess(res, true);
                } else {
                    getInitData();
                }
            }
        }, 350L);
    }

    /**
     * Loads a page unless one is already loading. A reset clears the ad spacing and the distribute
     * index and counts the load, while paging first reports exposure of the previous data. The
     * request starts only after the pending exposures have been uploaded.
     */
    @Override
    protected void getData(boolean reset) {
        super.getData(reset);
        if (inLoading) {
            return;
        }
        AllCategoryFragment.dataInLoading = true;
        inLoading = true;
        if (reset) {
            lastAdPosition = -1;
            getDataCount++;
            gameAdNum = 0;
        } else {
            videoListPlayData.exposurePreviousData();
        }
        VideoCountEventManager.INSTANCE.uploadExposures(() -> requestVideoList(reset));
    }

    /**
     * Layout for the list screen.
     */
    @Override
    public int initInflateView() {
        return R.layout.fragment_videolist;
    }

    /**
     * Reads the tab index and category id, the ad frequency, and the view metrics, then wires the
     * data source, the scroll, detach and click listeners, and the adapter. The cover animation
     * starts only on the tab that is on screen.
     */
    @Override
    public void initViews() {
        dealTitleLin();
        size = 5;
        setCountPage(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("index");
            id = arguments.getLong("id");
        }
        // A non-blank value must be an integer string, because Integer.parseInt throws on anything
        // else.
        String ad_frequency = UserPrefs.getCommonConfigValue(activity, "DICT_FEED_DISPLAY_FREQUENCY");
        if (StringUtils.isBlank(ad_frequency)) {
            ad_show_limit = 4;
        } else {
            ad_show_limit = Integer.parseInt(ad_frequency);
        }

        touchArea = rootView.findViewById(R.id.touch_area);
        videoListPlayData = new VideoListPlayData();
        videoListPlayData.registerObserver(getLifecycle(), activity);
        videoListPlayData.setDataListener(this);
        videoListPlayData.setPlayData(this);

        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        itemHeight = (ScreenUtils.getScreenWidth() * 211F * 100F / 374f / 100F);
        childViewHeight = (ScreenUtils.getScreenWidth() * 211F * 100F / 374f / 100F) + ScreenUtils.dp2px(50) + ScreenUtils.dp2px(8);

        // Measures the RecyclerView once and then removes itself. Until this runs, rvHeight is 0.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView == null || isActivityDestroy()) return;
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = recyclerView.getHeight();
                Logger.debug("play recyclerView 高度：" + rvHeight);
            }
        });

        // On idle: align a pending doScroll, maybe show the three-screens guide, insert an ad
        // below the visible range, and refresh the preload window. On drag or fling: stop the
        // cover animation and tell listeners that scrolling started.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isActivityDestroy()) {
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeListScrollMsg(false));

                    if (move) {
                        move = false;
                        int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                    }

                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // 快捷播放引导
                    float v = firstItem * childViewHeight;
                    // The guide shows once the first visible row starts more than three list
                    // heights down. Example: childViewHeight 500 and rvHeight 1800 give 5400, so
                    // first row 11 (5500) triggers it and row 10 (5000) does not.
                    float v2 = rvHeight * 3;
                    float v3 = v - v2;
                    if (!AllCategoryFragment.hasShowPlayGuide && MainFragment.currentIndex == 0 && v3 > 0) {
                        final int completPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        HomeVideoBaseItem item = adapter.getItem(completPosition);
                        // When the target row has item type 2 or 3, the guide waits for a later
                        // idle scroll instead of pointing at that row.
                        if (item != null && (item.getItemType() == 2 || item.getItemType() == 3)) {
                            Logger.debug("adtype 第三屏对上了广告");
                            return;
                        }
                        AllCategoryFragment.hasShowPlayGuide = true;
                        SpUtils.put(activity, "VIDEOLIST_SHOW_PLAYGUIDE", true);
                        Logger.debug("play 已滑动超过3屏");
                        View tempView = recyclerView.getChildAt(completPosition - firstItem);
                        if (null != tempView) {
                            int[] location = new int[2];
                            tempView.getLocationInWindow(location);
                            // Tapping the guide plays the highlighted row as a user click of type
                            // "1" with the ad shown.
                            ScrollPass3ScreenDialog.show(activity, location, () -> {
                                Analytics.logEventBlock(10048, bundle -> {
                                    if (adapter.getItem(completPosition) != null) {
                                        bundle.putString("videoid", Objects.requireNonNull(adapter.getItem(completPosition)).getId() + "");
                                    }
                                });
                                onClickPlayVideo(completPosition, false, true, "1");
                            });
                            Analytics.logEventBlock(10047, bundle -> {
                                if (adapter.getItem(completPosition) != null) {
                                    bundle.putString("videoid", Objects.requireNonNull(adapter.getItem(completPosition)).getId() + "");
                                }
                            });
                        }
                    }
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();

                    // 展示广告
                    if ((lastItem + 1 - lastAdPosition) > ad_show_limit) {
                        // Example: lastItem 9, lastAdPosition 5 and limit 4 give 10 − 5 = 5 > 4,
                        // so an ad is tried at position 10, just below the screen.
                        insertFeedsAd(lastItem + 1);
                    }

                    if (firstItem != lastIndex) {
                        lastIndex = firstItem;
                        videoListPlayData.refreshFastRequest(firstItem, lastItem, -1, adapter.getData());
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeListScrollMsg(true));

                    // 关闭完整展示item的动画
                    if (firstCompletVisiblePosition > 0) {
                        endSingleItemImgAni(firstCompletVisiblePosition);
                        firstCompletVisiblePosition = -1;
                    }
                    if (adapter.getImgs() != null && adapter.getImgs().size() > 0) {
                        adapter.setCanAni(false);
                    }
                }
            }

            @Override
            public void onScrolled(@l.c.a.d_2 RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                ScrollEventReporter.onScrolled(dy, 20028, null);
                // Nothing to do when no row is playing or when the playing row has already
                // completed.
                if (lastPlayVideoPosition <= -1 || (lastPlayVideoPosition - lastCompletePlayPosition) == 0) {
                    return;
                }
                if ((scrollY - itemHeight) > 0) { // 表示拖动后再处理
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int delt = (lastPlayVideoPosition - first);
                    if (delt != 0) {
                        return;
                    }
                    View tempView = recyclerView.getChildAt((delt));
                    if (tempView != null) {
                        IncentiveTimerManager.instance.stopTimer();
                        stopCountVideoTime();
                        if (controllerView != null) {
                            controllerView.pause();
                        }
                        FrameLayout videoContainer = tempView.findViewById(R.id.videoContainer);
                        if (videoContainer != null && videoContainer.getChildCount() > 0) {
                            doCountRateAndDuration();
                            initItemView();
                            lastCompletePlayPosition = -1;
                        }
                    }
                }
            }
        });
        // A detached row loses its player container and gets its idle look back, and any running
        // timers stop. Resetting scrollY here restarts the distance used by onScrolled.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@l.c.a.d_2 View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@l.c.a.d_2 View view) {

                scrollY = 0L;
                FrameLayout videoContainer = view.findViewById(R.id.videoContainer);
                if (videoContainer != null && videoContainer.getChildCount() > 0) {
                    Logger.debug("注意：此处未监听到");
                    videoContainer.removeAllViews();
                    IncentiveTimerManager.instance.stopTimer();
                    stopCountVideoTime();
                }
                MySimpleDraweeView videoIv = view.findViewById(R.id.videoIv);
                if (videoIv != null) {
                    if (videoIv.getVisibility() == View.GONE) {
                        videoIv.setVisibility(View.VISIBLE);
                    }
                }
                TextView doFastPlay = view.findViewById(R.id.doFastPlay);
                if (doFastPlay != null && doFastPlay.getVisibility() == View.VISIBLE) {
                    doFastPlay.setVisibility(View.GONE);
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                }
                // A visible interact area means the ad or share panel was open on this row. It is
                // closed, the adapter's opened state is reset and the play position is cleared.
                FrameLayout interactFl = view.findViewById(R.id.interactFl);
                if (interactFl != null && interactFl.getVisibility() == View.VISIBLE) {
                    interactFl.setVisibility(View.GONE);
                    adapter.resetOpened();
                    lastPlayVideoPosition = -1;
                }

                LottieAnimationView loadingGif = view.findViewById(R.id.loadingGif);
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
        adapter = new VideoListMultipleAdapter();
        adapter.setEmptyView(createLoadingView());
        adapter.setPreLoadNumber(2);
        // Row child clicks, with fast repeat taps ignored. headImg has no break, so after logging
        // event 10086 it falls into bottomRe, and both open the detail page with the player
        // prepared and the play data handed to VideoPlayerManager.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.headImg:
                    Analytics.logEventBlock(10086, bundle -> {
                        bundle.putString("scene", "1");
                    });
                case R.id.bottomRe:
                    Object item = this.adapter.getItem(position);
                    if (item instanceof VideoItem) {
                        data = (VideoItem) this.adapter.getItem(position);
                        if (data == null) {
                            return;
                        }
                        prepareVideoPlayer();
                        if (controllerView != null) {
                            controllerView.setOnPreparedListener(null);
                        }
                        VideoPlayerManager.getInstance().setPlayData(videoListPlayData);
                        // A tap on the row that just finished counts as playCompleted, so detail
                        // starts from the beginning.
                        jumpToDetail(position, (lastCompletePlayPosition - position == 0 ? true : false));

                        Analytics.logEventBlock(
                                20006, bundle -> {
                                    bundle.putString("videoid", String.valueOf(data.getId()));
                                    bundle.putString("location", data.isSimilarVideo ? "5" : String.valueOf(touchArea.getTouchArea()));
                                    bundle.putString("type", "2");
                                    bundle.putString("origin", String.valueOf(data.getOrigin()));
                                    bundle.putString("mode", data.getSourceMode());
                                    bundle.putString("sort", data.getSortId_pri());
                                });
                        IncentiveTimerManager.instance.refreshTips(false);
                    }
                    break;
                // Cycles the speed and its label. When it returns to 1× while the controls are
                // hidden, the button is hidden after 1 s, unless the fragment has been destroyed
                // by then.
                case R.id.doFastPlay: // 倍速播放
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
                        if (controllerView.getControllerView() != null && controllerView.getControllerView().getVisibility() == View.GONE) {
                            handler.postDelayed(() -> {
                                if (isDestroy) {
                                    return;
                                }
                                try {
                                    if (doFastPlay.getVisibility() == View.VISIBLE) {
                                        doFastPlay.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    Logger.debug(e.getMessage());
                                }
                            }, 1000);
                        }
                    }
                    controllerView.changeSpeed(fastRate);
                    Analytics.logEventBlock(60004, bundle -> {
                        bundle.putString("videoid", data.getId() + "");
                        bundle.putString("type", "1");
                    });
                    break;
                // Toggles the like at once in the UI. Example: 1000 likes, not liked, becomes 1001
                // and is shown through formatKilo with "k". Unliking 1001 gives 1000, shown
                // plainly. The server request runs after the item changes, and the item is not
                // rolled back.
                case R.id.hitLin://点赞
                    final ImageView likeIcon = view.findViewById(R.id.likeIcon);
                    final TextView likeNumTv = view.findViewById(R.id.likeNumTv);
                    VideoItem videoItem = this.adapter.getVideoItem(position);
                    if (videoItem == null) {
                        return;
                    }
                    if (videoItem.getLiked() == 1) {
                        likeNumTv.setText((videoItem.getLike() - 1) + "");
                        videoItem.setLike(videoItem.getLike() - 1);
                        videoItem.setLiked(0);

                        if (videoItem.getLike() > 1000) {
                            float v = videoItem.getLike() / 1000.0F;
                            videoItem.setLikeFloat(NumberFormatUtils.formatKilo(v) + "k");
                        } else {
                            videoItem.setLikeFloat("" + videoItem.getLike());
                        }
                        likeIcon.setImageResource(R.mipmap.ic_like_normal);
                        doCancelLike(videoItem.getId());
                        Analytics.logEventBlock(60011, bundle -> {
                            bundle.putString("videoid", videoItem.getId() + "");
                            bundle.putString("scene", "2");
                        });
                    } else {
                        likeNumTv.setText((videoItem.getLike() + 1) + "");
                        videoItem.setLike(videoItem.getLike() + 1);
                        if (videoItem.getLike() > 1000) {
                            float v = videoItem.getLike() / 1000.0F;
                            videoItem.setLikeFloat(NumberFormatUtils.formatKilo(v) + "k");
                        } else {
                            videoItem.setLikeFloat("" + videoItem.getLike());
                        }
                        doLike(videoItem.getId());
                        videoItem.setLiked(1);
                        likeIcon.setImageResource(R.mipmap.ic_like_chosen);
                        // 触发点赞
                        Analytics.logEventBlock(60010, bundle -> {
                            bundle.putString("videoid", videoItem.getId() + "");
                            bundle.putString("type", "2");
                            bundle.putString("scene", "2");
                        });
                    }
                    break;
                // Opens the tools popup for this row and stores the item and position that
                // clickPopHandler acts on.
                case R.id.iv_more_info: // 更多
                    final VideoItem clickVideoItem = this.adapter.getVideoItem(position);
                    if (clickVideoItem == null) {
                        return;
                    }
                    if (videoHomeToolPopWindow == null) {
                        videoHomeToolPopWindow = new VideoHomeToolPopWindow(activity, clickPopHandler);
                        videoHomeToolPopWindow.setResetTouchEvent(false);
                    }
                    toolsPopSelectItem = clickVideoItem;
                    toolsPopSelectItemPosition = position;
                    new com.lxj.xpopup.b.a(activity)
                            .H(Boolean.FALSE)
                            .o(videoHomeToolPopWindow)
                            .show();
                    break;
                default:
                    break;
            }
        });
        adapter.setOnClickPlayListener((position, view, showAd) -> {
            onClickPlayVideo(position, showAd, true, "1");
        });
        addLoadMoreListener(adapter);
        setVerticalRecyclerviewDivider(0);
        recyclerView.setAdapter(adapter);
        // findFirstCompletelyVisibleItemPosition is read right after setAdapter, before any layout
        // pass, so it can return RecyclerView.NO_POSITION (-1), and startSingleItemImgAni then
        // finds no item.
        if (index == AllCategoryFragment.currentIndex) {
            firstCompletVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            startSingleItemImgAni(firstCompletVisiblePosition);
        } else {
            adapter.setCanAni(false);
        }
    }

    /**
     * Required by VideoListView. No action is taken here.
     */
    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    /**
     * Pending delayed loads and UI tasks on both handlers are removed before the base teardown.
     */
    @Override
    public void onDestroy() {
        hotCommentsHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Rows are saved to the category cache before the view goes away, so fetchData can show them
     * again. The player is released after the base teardown.
     */
    @Override
    public void onDestroyView() {
        AllCategoryFragment.saveVideoData(id + "", adapter.getData());
        super.onDestroyView();
        Logger.debug("catetory FastplayListFragment onDestroyView");

        releaseVideoPlayer();
    }

    /**
     * String commands from EventBus. These start or stop cover animations, refresh the list,
     * scroll to the top, redraw rows when the home panel is dragged from the top, or sync the list
     * to DataUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventString) {
        if (StringUtils.isBlank(eventString)) {
            return;
        }
        Logger.debug("收到消息：" + eventString);
        switch (eventString) {
            // On the home tab, the tab on screen starts its animation, while other tabs stop
            // theirs and pause the player.
            case "START_TEMPLETS_ANI":
                if (MainFragment.currentIndex == 0) {
                    if (index == AllCategoryFragment.currentIndex) {
                        startSingleItemImgAni(firstCompletVisiblePosition);
                    } else {
                        endSingleItemImgAni(firstCompletVisiblePosition);
                        adapter.setCanAni(false);
                        if (controllerView != null) {
                            controllerView.pause();
                        }
                    }
                }
                break;
            case "STOP_TEMPLETS_ANI":
                endSingleItemImgAni(firstCompletVisiblePosition);
                adapter.setCanAni(false);
                break;
            // Every tab empties its list and pauses the shared player, but only tab 0 shows
            // loading and fetches again.
            case "REFRESH_HOME_VIDEO_LIST"://刷新视频列表
                adapter.setNewData(new ArrayList<>());
                VideoPlayerManager.getInstance().pauseListPlayer();
                userClickPlay = false;
                if (index == 0) {
                    adapter.setEmptyView(createLoadingView());
                    getInitData();
                }
                break;
            case "HOME_BOTTOM_RESELECT0"://回到顶部
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // From deep in the list, the view first jumps to row 9 so that the smooth scroll
                // to 0 stays short.
                int i = linearLayoutManager.findFirstVisibleItemPosition();
                if (i - 10 > 0) {
                    recyclerView.scrollToPosition(9);
                    doScroll(0);
                } else {
                    doScroll(0);
                }
                break;
            case "HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP":
                if (isDestroy) {
                    return;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "HOMEVIDEOLIST_INITDATA":
                dealDataUtilsCurrentVideoList();
                break;
        }
    }

    /**
     * Stops cover animations when the pull header appears and restarts from row 0 on this tab when
     * it closes. inPull makes each change happen once.
     */
    @Override
    protected void onPullDown(boolean show, float rawY, int action) {
        super.onPullDown(show, rawY, action);
        if (show) {
            if (!inPull) {
                inPull = true;
                if (adapter.getImgs() != null && adapter.getImgs().size() > 0) {
                    adapter.setCanAni(false);
                    endSingleItemImgAni(firstCompletVisiblePosition);
                }
            }
        } else {
            if (inPull) {
                inPull = false;
                if (index == AllCategoryFragment.currentIndex && adapter.getImgs() != null && adapter.getImgs().size() > 0
                        && adapter.getItemCount() > 0) {
                    startSingleItemImgAni(0);
                }
            }
        }
    }

    /**
     * Event 60032 is logged on returns after the first, and only when the detail panel's layout
     * state is known and not HIDDEN.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            if (MainFragment.detailModel.layoutState() != null && (MainFragment.detailModel.layoutState() == null || MainFragment.detailModel.layoutState() != SlidingUpPanelLayout.PanelState.HIDDEN)) {
                Analytics.logEvent(60032);
            }
        }
    }

    /**
     * The base refresh runs first, and then event 20029 is logged.
     */
    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        Analytics.logEvent(20029);
    }

    /**
     * 获取当前播放的视频
     */
    @Override
    public VideoItem playVideoData() {
        // Returns the playing row's item, or null when no row plays, the position is out of range,
        // or the row's item type is not 1.
        if (lastPlayVideoPosition < 0 || lastPlayVideoPosition >= adapter.getData().size()) {
            return null;
        }
        HomeVideoBaseItem item = (HomeVideoBaseItem) adapter.getData().get(lastPlayVideoPosition);
        if (item == null || item.getItemType() != 1) {
            return null;
        }
        return (VideoItem) item;
    }

    /**
     * Replaces all rows with a fresh list, stops the refresh indicator and empties this category's
     * cache, so fetchData does not later restore the stale rows.
     */
    @Override
    public void refreshNewData(@l.c.a.d_2 ArrayList<VideoItem> list) {
        isReloadData = false;
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.finishRefresh();
        }
        inLoading = false;
        adapter.getData().clear();
        adapter.addData(list);
        AllCategoryFragment.saveVideoData(id + "", new ArrayList<>());
    }

    /**
     * Marks a reload pending and resets the list after 5 s. While the flag is set, dealData leaves
     * the empty view alone.
     */
    @Override
    public void reloadData() {
        isReloadData = true;
        inLoading = false;
        handler.postDelayed(() -> { // 五秒重新刷新最新数据
            getData(true);
        }, 5000L);
    }

    /**
     * Clears the user-click flag, so the next prepared callback resets the player instead of
     * starting it.
     */
    @Override
    public void setPreparePlay() {
        userClickPlay = false;
    }

    /**
     * Copies the like state from another screen into the first row with the same video id and
     * redraws only that row. The comment, share, watch and update handlers below follow the same
     * pattern.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeMessage message) {
        if (message == null || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeVideoBaseItem item = adapter.getItem(i);
            if (item == null || item.getItemType() != 1 || (!(item instanceof VideoItem))) {
                continue;
            }
            VideoItem videoItem = (VideoItem) item;
            if ((message.getId() - videoItem.getId()) == 0) {
                videoItem.setLiked(message.getLiked());
                videoItem.setLike(message.getLike());
                videoItem.setLikeFloat(message.getLikeFloat());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentMessage message) {
        if (message == null || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeVideoBaseItem item = adapter.getItem(i);
            if (item == null || item.getItemType() != 1 || (!(item instanceof VideoItem))) {
                continue;
            }
            VideoItem videoItem = (VideoItem) item;
            if ((message.getId() - videoItem.getId()) == 0) {
                videoItem.setComment(message.getComment());
                videoItem.setCommentFloat(message.getCommentFloat());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareMessage message) {
        if (message == null || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeVideoBaseItem item = adapter.getItem(i);
            if (item == null || item.getItemType() != 1 || (!(item instanceof VideoItem))) {
                continue;
            }
            VideoItem videoItem = (VideoItem) item;
            if ((message.getId() - videoItem.getId()) == 0) {
                // Here the share count is raised by one locally and all counters are re-formatted,
                // rather than taking a count from the message.
                videoItem.setShare(videoItem.getShare() + 1);
                UserPrefs.formatVideoCounts(videoItem);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WatchMessage message) {
        if (message == null || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeVideoBaseItem item = adapter.getItem(i);
            if (item == null || item.getItemType() != 1 || (!(item instanceof VideoItem))) {
                continue;
            }
            VideoItem videoItem = (VideoItem) item;
            if ((message.getId() - videoItem.getId()) == 0) {
                videoItem.setWatch(videoItem.getWatch() + 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVideoData data) {
        if (data == null || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeVideoBaseItem item = adapter.getItem(i);
            if (item == null || item.getItemType() != 1 || (!(item instanceof VideoItem))) {
                continue;
            }
            VideoItem videoItem = (VideoItem) item;
            if ((data.getId() - videoItem.getId()) == 0) {
                videoItem.setWatch(data.getWatch());
                videoItem.setLike(data.getLike());
                videoItem.setLiked(data.getLiked());
                UserPrefs.formatVideoCounts(videoItem);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FastPlayVideoMsg msg) {
        if (adapter == null || adapter.getData().isEmpty() || linearLayoutManager == null || index != AllCategoryFragment.currentIndex) {
            return;
        }
        try {
            int position;
            // 跳过广告项
            for (position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                 adapter.getVideoItem(position) == null && position < adapter.getData().size(); position++) {
            }
            if (position < adapter.getData().size()) {
                onClickPlayVideo(position, false, true, msg.getDoCountType());
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoListReportMessage message) {
        if (message.index != index && adapter != null && adapter.getData().isEmpty()) {
            Logger.debug("刷新视频列表数据 1 " + index);
            getInitData();
        }
    }

    /**
     * Receives the tools-popup actions: 2001 not interested, 20002 report with the type in arg1,
     * 2003 copy link, 2004 share to the Platform in obj, 2005 SMS. Nothing runs without a selected
     * item, and returning false leaves the message unconsumed.
     */
    private SafeHandler clickPopHandler = new SafeHandler(msg -> {
        if (toolsPopSelectItem == null) return false;
        switch (msg.what) {
            case 2001:
                requestNotInterested(toolsPopSelectItem, toolsPopSelectItemPosition);
                break;
            case 20002:
                requestReportVideo(toolsPopSelectItem, msg.arg1);
                break;
            case 2003:
                copyUrlShareVideo();
                break;
            case 2004:
                shareVideo((Platform) msg.obj);
                break;
            case 2005:
                shareToSendMessage();
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * Token callback for the playback-error path. The weak reference lets the fragment be
     * collected while a token request is pending. A reply that arrives after collection is
     * ignored.
     */
    private static class FragmentStsTokenCallback implements StsTokenCallback {
        WeakReference<FastplayListFragment> fragmentRef;

        FragmentStsTokenCallback(FastplayListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(StsTokenInfo info) {
            FastplayListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // When the detail panel is HIDDEN, the replay is skipped. Otherwise the last playing
            // row is played again without an ad or click counting.
            if (MainFragment.detailModel.getState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                return;
            }
            fragment.onClickPlayVideo(fragment.lastPlayVideoPosition, false, false, "1");
        }

        @Override
        public void onFail() {
            if (fragmentRef.get() == null || fragmentRef.get().activity == null || fragmentRef.get().activity.isActivityDestroy() || fragmentRef.get().controllerView == null) {
                return;
            }
            fragmentRef.get().controllerView.reset();
        }
    }
}
