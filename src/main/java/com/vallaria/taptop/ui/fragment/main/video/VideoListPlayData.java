package com.vallaria.taptop.ui.fragment.main.video;

import androidx.lifecycle.Lifecycle;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.response.AliyunPlayAuthData;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.model.response.VideoListResponse;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.utils.count.VideoCountEventManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.lzy.okgo.model.HttpParams;

/**
 * Feeds a video list page and its list player: hands each page of the feed to the page
 * (dataListener), resolves play sources through PlayModel ahead of time for the rows around the
 * one playing (refreshFastRequest), plays a row in the list player once its source is known
 * (listPlayDoPlay), retries a failed URL once (errorReset), fetches a similar video to insert after
 * the playing one, and reports which rows were seen.
 */
public class VideoListPlayData {

    private final PlayModel playModel = new PlayModel();
    private BaseActivity activity;
    private VideoListView dataListener;
    private VideoPlayer playData;
    private AliListPlayer videoPlayer;
    /** The rows last handed in, for exposure reports. */
    private final List<VideoItem> window = new ArrayList<>();
    private final Set<Long> requested = new HashSet<>();
    private VideoPlayState current;

    /** Plays the resolved source if it still belongs to the video the page wants to play. */
    private final class PlayListener implements VideoPlayListener {

        public void onPlayUrl(VideoPlayState request, String url) {
            if (request != current || videoPlayer == null) {
                return;
            }
            UrlSource source = new UrlSource();
            source.setUri(url);
            videoPlayer.setDataSource(source);
            prepare();
        }

        public void onPlayAuth(VideoPlayState request, AliyunPlayAuthData data) {
            if (request != current || videoPlayer == null) {
                return;
            }
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(request.getVideoItem().getMediaId());
            vidAuth.setPlayAuth(data.getPlayAuth());
            vidAuth.setQuality("SD", false);
            vidAuth.setRegion("ap-south-1");
            videoPlayer.setDataSource(vidAuth);
            prepare();
        }

        /** The source could not be had: no play is pending any more. */
        public void onFailure(int code, String msg, Object response) {
            if (response == current && playData != null) {
                playData.setPreparePlay();
            }
        }

        public void onVideoUrl(VideoPlayState state, String url) {
            onPlayUrl(state, url);
        }

        public void onAuthReady(VideoPlayState state, AliyunPlayAuthData data) {
            onPlayAuth(state, data);
        }

        public void onError(int state, String fileName, Object msg) {
        }
    }

    /** Resolving ahead of time only fills PlayModel's caches; nothing plays. */
    private static final class PreloadListener implements VideoPlayListener {
        public void onPlayUrl(VideoPlayState request, String url) {
        }

        public void onPlayAuth(VideoPlayState request, AliyunPlayAuthData data) {
        }

        public void onFailure(int code, String msg, Object response) {
        }

        public void onVideoUrl(VideoPlayState state, String url) {
        }

        public void onAuthReady(VideoPlayState state, AliyunPlayAuthData data) {
        }

        public void onError(int state, String fileName, Object msg) {
        }
    }

    private final PlayListener playListener = new PlayListener();
    private final PreloadListener preloadListener = new PreloadListener();

    public void registerObserver(Lifecycle lifecycle, BaseActivity activity) {
        this.activity = activity;
        playModel.registerObserver(lifecycle, activity);
    }

    public void setDataListener(VideoListView dataListener) {
        this.dataListener = dataListener;
    }

    public void setPlayData(VideoPlayer playData) {
        this.playData = playData;
    }

    public void setVideoPlayer(AliListPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    private void prepare() {
        videoPlayer.prepare();
    }

    /**
     * A page of the feed came in (null when the request failed): a refresh replaces the list,
     * otherwise it is appended. An empty refresh asks the page to reload later.
     */
    public void refreshNewData(boolean refresh, List<VideoItem> list) {
        if (dataListener == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            if (refresh && list != null) {
                dataListener.reloadData();
            }
            dataListener.loadMoreComplete(false);
            return;
        }
        if (refresh) {
            requested.clear();
            dataListener.refreshNewData(new ArrayList<>(list));
        } else {
            dataListener.addList(new ArrayList<>(list));
        }
        dataListener.loadMoreComplete(true);
    }

    /**
     * Resolves ahead the sources of the video rows from..to (inclusive) other than the one about
     * to play (current).
     */
    public void refreshFastRequest(int from, int to, int current, List<? extends HomeVideoBaseItem> data) {
        if (data == null) {
            return;
        }
        window.clear();
        for (int i = Math.max(from, 0); i <= to && i < data.size(); i++) {
            HomeVideoBaseItem item = data.get(i);
            if (item instanceof VideoItem && item.getItemType() == 1) {
                window.add((VideoItem) item);
                if (i != current) {
                    preload((VideoItem) item, i);
                }
            }
        }
    }

    /** The rows of a single-video page (the detail panel); preload resolves them ahead. */
    public void refreshFastRequest(List<VideoItem> list, boolean preload) {
        window.clear();
        if (list == null) {
            return;
        }
        window.addAll(list);
        if (preload) {
            for (int i = 0; i < list.size(); i++) {
                preload(list.get(i), i);
            }
        }
    }

    private void preload(VideoItem item, int position) {
        if (requested.add(item.getId())) {
            playModel.playItem(new VideoPlayState(item, position, playData == dataListener ? "1" : "2", preloadListener));
        }
    }

    /** Resolves the video's source and plays it in the list player. */
    public void listPlayDoPlay(VideoItem item) {
        if (item == null) {
            return;
        }
        requested.add(item.getId());
        // Scene "1" when the list plays its own row, "2" when the detail panel plays through it (PlayModel lets only
        // scene "2" ask the server for a play auth).
        current = new VideoPlayState(item, window.indexOf(item), playData == dataListener ? "1" : "2", playListener);
        playModel.playItem(current);
    }

    /**
     * A URL video failed to play: resolves it afresh and plays again, once. True if it is being
     * retried, false when the page must handle the error.
     */
    public boolean errorReset(VideoItem item, int position) {
        if (current == null || current.getVideoItem() != item || current.getRetryCount() > 0) {
            return false;
        }
        current.setRetryCount(current.getRetryCount() + 1);
        current.setPlayState(0);
        playModel.playItem(current, true);
        return true;
    }

    /** Fetches a video of the feed not handed out yet, for the page to insert after this one. Once per video. */
    public void addRecommendVideoSimilar(VideoItem item) {
        if (item == null || item.hasLoadSimilar || activity == null) {
            return;
        }
        item.hasLoadSimilar = true;
        ApiClient.getVideoList(activity, VideoListResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                VideoListResponse res = (VideoListResponse) obj;
                if (dataListener == null || res == null || res.getData() == null || res.getData().isEmpty()) {
                    return;
                }
                ArrayList<VideoItem> similar = new ArrayList<>();
                for (VideoItem video : res.getData()) {
                    if (video.getId() != item.getId()) {
                        video.isSimilarVideo = true;
                        similar.add(video);
                    }
                }
                if (!similar.isEmpty()) {
                    dataListener.addSimilarData(similar);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                params.f("size", 1);
                params.g("videoId", item.getId());
                return params;
            }
        });
    }

    /** Records as seen the video rows handed in last that were not counted yet. */
    public void exposurePreviousData() {
        for (VideoItem item : window) {
            if (!item.hasExposure) {
                item.hasExposure = true;
                VideoCountEventManager.INSTANCE.recordExposure(item.getId());
            }
        }
    }
}
