// Stand-in for the Aliyun player UI kit's AliyunVodListPlayerView: the player view the app drives. A FrameLayout with
// a control layer (ControlView: a click on it pauses or plays, reported through OnMyPlayControlClickListener), a title
// bar back button, and an end panel (replay, next-video text, share text and the share buttons named shareToWhatsApp,
// shareToMessenger, shareToTwitter, shareToFacebook in the app's ids) that shows when a video ends and
// setShowShareWhenFinish is on, or on showShareLin(). A tap on the view itself toggles the controls
// (OnMyControllerVisibleChangeListener), or in drag mode reports the single tap. Playback is the AliListPlayer set on
// it (setmAliyunVodPlayer): sources, start / pause / reset and speed go to that player, and its prepare, state,
// position (OnVideoSeekbarProgressChangeListener, in ms), completion, loading and error events come back to the
// app's listeners, on the main looper.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.more.SpeedValue;

/**
 * Builds its parts in code and holds no surface or texture view, so no picture is shown, unlike
 * the UI kit's player view, which renders the video; only the player's events and the panel's
 * clicks reach the app.
 */
public class AliyunVodListPlayerView extends FrameLayout {
    public interface OnMyPreparedListener {
        void onPrepared();
    }

    public interface OnMyCompletionListener {
        void onCompletion();
    }

    public interface OnMyReplayClickListener {
        void onClickReplay();
    }

    public interface OnMyNextClickListener {
        void onClickNext();
    }

    public interface OnMyShareClickListener {
        void onClickShare(View view);
    }

    public interface OnMyPlayControlClickListener {
        void onClickPause();

        void onClickPlay();
    }

    public interface OnMyControllerVisibleChangeListener {
        void onControllerVisibleChange(boolean show);
    }

    public interface OnPlayStateChangeListener {
        void onPlayStateChanged(ControlView.PlayState newState);
    }

    public interface OnVideoSeekbarProgressChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private final ControlView controlView;
    private final View titlebarBackBtn;
    private final LinearLayout endLin;
    private final TextView nextInfoTv;
    private final TextView shareInfoTv;
    private AliListPlayer player;
    private SpeedValue speed = SpeedValue.One;
    private ControlView.PlayState playState = ControlView.PlayState.NotPlaying;
    private boolean showShareWhenFinish;
    private boolean dragMode;
    private boolean collapsed;

    private IPlayer.OnPreparedListener onPrepared;
    private OnMyPreparedListener onMyPrepared;
    private IPlayer.OnErrorListener onError;
    private IPlayer.OnLoadingStatusListener onLoading;
    private IPlayer.OnStateChangedListener onStateChanged;
    private OnMyCompletionListener onCompletion;
    private OnMyReplayClickListener onReplay;
    private OnMyNextClickListener onNext;
    private OnMyShareClickListener onShare;
    private OnMyPlayControlClickListener onPlayControl;
    private OnMyControllerVisibleChangeListener onControllerVisible;
    private OnPlayStateChangeListener onPlayState;
    private OnVideoSeekbarProgressChangeListener onProgress;
    private OnTimeExpiredErrorListener onTimeExpired;
    private OnSingleTapListener onSingleTap;

    public AliyunVodListPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controlView = new ControlView(context);
        controlView.setOnClickListener(v -> togglePlay());
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titlebarBackBtn = new View(context);
        addView(titlebarBackBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        endLin = new LinearLayout(context);
        endLin.setOrientation(LinearLayout.VERTICAL);
        endLin.setVisibility(GONE);
        addView(endLin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View replay = new View(context);
        replay.setOnClickListener(v -> {
            if (onReplay != null) onReplay.onClickReplay();
        });
        endLin.addView(replay);
        nextInfoTv = new TextView(context);
        nextInfoTv.setOnClickListener(v -> {
            if (onNext != null) onNext.onClickNext();
        });
        endLin.addView(nextInfoTv);
        shareInfoTv = new TextView(context);
        endLin.addView(shareInfoTv);
        for (String name : new String[]{"shareToWhatsApp", "shareToMessenger", "shareToTwitter", "shareToFacebook"}) {
            int id = getResources().getIdentifier(name, "id", context.getPackageName());
            if (id == 0) continue;
            View share = new View(context);
            share.setId(id);
            share.setOnClickListener(v -> {
                if (onShare != null) onShare.onClickShare(v);
            });
            endLin.addView(share);
        }
        setOnClickListener(v -> tap());
    }

    public void setmAliyunVodPlayer(AliListPlayer player) {
        this.player = player;
        player.setSpeed(speed.getRate());
        player.setOnPreparedListener(() -> {
            if (onPrepared != null) onPrepared.onPrepared();
            if (onMyPrepared != null) onMyPrepared.onPrepared();
        });
        player.setOnStateChangedListener(state -> {
            if (state == IPlayer.started) endLin.setVisibility(GONE);
            if (onStateChanged != null) onStateChanged.onStateChanged(state);
            ControlView.PlayState now = state == IPlayer.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying;
            if (now != playState) {
                playState = now;
                if (onPlayState != null) onPlayState.onPlayStateChanged(now);
            }
        });
        player.setOnInfoListener(info -> {
            if (info.getCode() == InfoBean.InfoCode.CurrentPosition && onProgress != null) {
                onProgress.onProgressChanged((int) info.getExtraValue(), false);
            }
        });
        player.setOnCompletionListener(() -> {
            if (showShareWhenFinish) showShareLin();
            if (onCompletion != null) onCompletion.onCompletion();
        });
        player.setOnErrorListener(info -> {
            if (onError != null) onError.onError(info);
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (onLoading != null) onLoading.onLoadingBegin();
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                if (onLoading != null) onLoading.onLoadingProgress(percent, netSpeed);
            }

            @Override
            public void onLoadingEnd() {
                if (onLoading != null) onLoading.onLoadingEnd();
            }
        });
    }

    public void setAuthInfo(VidAuth vidAuth) {
        if (player == null) return;
        player.setDataSource(vidAuth);
        player.start();
    }

    public void setLocalSource1(String url) {
        if (player == null) return;
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.start();
    }

    private void togglePlay() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            if (onPlayControl != null) onPlayControl.onClickPause();
        } else {
            player.start();
            if (onPlayControl != null) onPlayControl.onClickPlay();
        }
    }

    private void tap() {
        if (dragMode) {
            if (onSingleTap != null) onSingleTap.onSingleTap();
            return;
        }
        boolean show = controlView.getVisibility() != VISIBLE;
        controlView.setVisibility(show ? VISIBLE : GONE);
        if (onControllerVisible != null) onControllerVisible.onControllerVisibleChange(show);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    /** The page went to the background: playback pauses. */
    public void onStop() {
        pause();
    }

    public void reset() {
        endLin.setVisibility(GONE);
        if (player != null) player.stop();
    }

    public void onDestroy() {
        reset();
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnStateChangedListener(null);
            player.setOnInfoListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnLoadingStatusListener(null);
            player = null;
        }
    }

    public void changeSpeed(SpeedValue speed) {
        this.speed = speed;
        if (player != null) player.setSpeed(speed.getRate());
    }

    public ControlView getControllerView() {
        return controlView;
    }

    public View getTitlebarBackBtn() {
        return titlebarBackBtn;
    }

    public TextView getNextInfoTv() {
        return nextInfoTv;
    }

    public TextView getShareInfoTv() {
        return shareInfoTv;
    }

    public void setNextInfo(String text) {
        nextInfoTv.setText(text);
    }

    public void showShareLin() {
        endLin.setVisibility(VISIBLE);
    }

    public void setShowShareWhenFinish(boolean show) {
        this.showShareWhenFinish = show;
    }

    public void setTitleBarCanShow(boolean canShow) {
        titlebarBackBtn.setVisibility(canShow ? VISIBLE : GONE);
    }

    public void hideFullScreenBtn() {
        // This stand-in has no full-screen button: the video stays in the list.
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnMyPreparedListener(OnMyPreparedListener listener) {
        onMyPrepared = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        onLoading = listener;
    }

    public void setOnPlayerStateChangedListener(IPlayer.OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    public void setOnMyCompletionListener(OnMyCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnMyReplayClickListener(OnMyReplayClickListener listener) {
        onReplay = listener;
    }

    public void setOnMyNextClickListener(OnMyNextClickListener listener) {
        onNext = listener;
    }

    public void setOnMyShareClickListener(OnMyShareClickListener listener) {
        onShare = listener;
    }

    public void setOnMyPlayControlClickListener(OnMyPlayControlClickListener listener) {
        onPlayControl = listener;
    }

    public void setOnMyControllerVisibleChangeListener(OnMyControllerVisibleChangeListener listener) {
        onControllerVisible = listener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        onPlayState = listener;
    }

    public void setOnVideoSeekbarProgressChangeListener(OnVideoSeekbarProgressChangeListener listener) {
        onProgress = listener;
    }

    public void setOnMyTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpired = listener;
    }

    public void setOnSingleTapWhenDragmodeTrueListener(OnSingleTapListener listener) {
        onSingleTap = listener;
    }
}
