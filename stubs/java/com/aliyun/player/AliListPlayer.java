// Stand-in for the Aliyun list player (AliListPlayer). It decodes nothing: it plays its source as a player would
// report it, on the main looper. start() prepares the source first when needed (onLoadingBegin/End, state prepared,
// onPrepared), then goes to state started, reports the first frame (onRenderingStart) and moves the position on by one
// second of video each second (onInfo CurrentPosition, scaled by the speed) until the simulated length,
// AliListPlayer.simulatedDurationMs (15 s unless a test sets it), is reached: state completion and onCompletion, or a
// new round when looping. With auto play on, a prepared source starts by itself. A missing source, or an STS / auth
// source without its token, fails with onError and state error. Media info lists one track in the definition asked for.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.util.Collections;

/**
 * A concrete class here, where the SDK's AliListPlayer is an interface whose instances come from
 * AliPlayerFactory; it has no addUrl or moveTo, so it plays one source at a time instead of a list
 * of sources keyed by uid.
 */
public class AliListPlayer implements IPlayer {
    public static long simulatedDurationMs = 15000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private boolean loop;
    private boolean autoPlay;
    private int preloadCount;
    private String definition = "FD";
    private Surface surface;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private float speed = 1f;
    private Object source;
    private MediaInfo mediaInfo;
    private int state = idle;
    private long position;
    private boolean startWhenPrepared;
    private boolean preparing;
    private boolean firstFrameShown;

    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnStateChangedListener onStateChanged;
    private OnInfoListener onInfo;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnLoadingStatusListener onLoading;

    /**
     * Ignored, where the SDK turns its native logging on or off.
     */
    public void enableLog(boolean enable) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * Stored only: nothing is cached to disk, as the SDK's cache config would do.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Stored only: no neighbouring source is preloaded, unlike the SDK's list player.
     */
    public void setPreloadCount(int count) {
        this.preloadCount = count;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * The surface is only kept: nothing is drawn on it, where the SDK renders the video into it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Does nothing, where the SDK redraws the current frame.
     */
    public void redraw() {
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getState() {
        return state;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * Fixed at simulatedDurationMs once prepared, where the SDK reports the media's own length.
     */
    public long getDuration() {
        return mediaInfo == null ? 0 : simulatedDurationMs;
    }

    public boolean isPlaying() {
        return state == started;
    }

    public void setDataSource(UrlSource source) {
        setSource(source);
    }

    public void setDataSource(VidAuth source) {
        setSource(source);
    }

    public void setDataSource(VidSts source) {
        setSource(source);
    }

    private void setSource(Object source) {
        stop();
        this.source = source;
        setState(initalized);
    }

    public void prepare() {
        handler.removeCallbacks(tick);
        position = 0;
        firstFrameShown = false;
        mediaInfo = null;
        setState(initalized);
        preparing = true;
        Object src = source;
        handler.post(() -> {
            if (src != source || !preparing) return;
            preparing = false;
            ErrorInfo problem = check(src);
            if (problem != null) {
                setState(error);
                if (onError != null) onError.onError(problem);
                return;
            }
            if (onLoading != null) {
                onLoading.onLoadingBegin();
                onLoading.onLoadingProgress(100, 0f);
                onLoading.onLoadingEnd();
            }
            TrackInfo track = new TrackInfo(src instanceof VidAuth && ((VidAuth) src).getQuality() != null
                    ? ((VidAuth) src).getQuality() : definition);
            mediaInfo = new MediaInfo(Collections.singletonList(track));
            setState(prepared);
            if (onPrepared != null) onPrepared.onPrepared();
            if ((autoPlay || startWhenPrepared) && state == prepared) begin();
        });
    }

    private static ErrorInfo check(Object source) {
        if (source == null || source instanceof UrlSource && ((UrlSource) source).getUri() == null) {
            return new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no source to play");
        }
        if (source instanceof VidSts && ((VidSts) source).getSecurityToken() == null
                || source instanceof VidAuth && ((VidAuth) source).getPlayAuth() == null) {
            return new ErrorInfo(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "no play token for the video");
        }
        return null;
    }

    public void start() {
        if (state == prepared || state == paused) {
            begin();
        } else if (state != started) {
            startWhenPrepared = true;
            if (!preparing) prepare();
        }
    }

    private void begin() {
        startWhenPrepared = false;
        setState(started);
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onRenderingStart != null) onRenderingStart.onRenderingStart();
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    private void tick() {
        if (state != started) return;
        position = Math.min(simulatedDurationMs, position + (long) (1000L * speed));
        if (onInfo != null) onInfo.onInfo(new InfoBean(InfoBean.InfoCode.CurrentPosition, position));
        if (position < simulatedDurationMs) {
            handler.postDelayed(tick, 1000L);
        } else if (loop) {
            position = 0;
            if (onInfo != null) onInfo.onInfo(new InfoBean(InfoBean.InfoCode.LoopingStart, 0));
            handler.postDelayed(tick, 1000L);
        } else {
            setState(completion);
            if (onCompletion != null) onCompletion.onCompletion();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == started || state == prepared) {
            handler.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        startWhenPrepared = false;
        preparing = false;
        handler.removeCallbacks(tick);
        position = 0;
        if (state != idle && state != stopped) setState(stopped);
    }

    public void clear() {
        stop();
        source = null;
        mediaInfo = null;
    }

    public void release() {
        clear();
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onRenderingStart = null;
        onStateChanged = null;
        onInfo = null;
        onCompletion = null;
        onError = null;
        onLoading = null;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStart = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoading = listener;
    }
}
