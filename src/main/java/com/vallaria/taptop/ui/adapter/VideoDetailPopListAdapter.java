package com.vallaria.taptop.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;

import java.util.Locale;

/**
 * The video list of the detail page's list pop. The playing video is marked, and the video queued
 * to play next shows the countdown left before it starts.
 */
public class VideoDetailPopListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    /** Id of the video playing now (0 when none). */
    private long playVideo;
    /** Id of the video queued to play next (-1 or 0 when none). */
    private long nextPlayVideoId = -1L;
    /** Fraction of the countdown left for the queued video. */
    private float nextPlayLeft = 1f;

    public VideoDetailPopListAdapter() {
        super(R.layout.listitem_video_pop);
    }

    public long getPlayVideo() {
        return playVideo;
    }

    public void setPlayVideo(long playVideo) {
        this.playVideo = playVideo;
    }

    public long getNextPlayVideoId() {
        return nextPlayVideoId;
    }

    public void setNextPlayVideoId(long nextPlayVideoId) {
        this.nextPlayVideoId = nextPlayVideoId;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoItem item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.videoTitle, item.getTitle());
        holder.setText(R.id.videoWatch, item.getWathFloat() != null ? item.getWathFloat() : String.valueOf(item.getWatch()));
        int seconds = (int) item.getDuration();
        holder.setText(R.id.videoDuration, String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        FrescoImageHelper.loadImage(item.getCover(), (SimpleDraweeView) holder.getView(R.id.videoCover));
        boolean playing = item.getId() == playVideo;
        holder.setTextColor(R.id.videoTitle, mContext.getResources().getColor(playing ? R.color.txt_e84f52 : R.color.txt_333333));
        ProgressBar progress = holder.getView(R.id.nextPlayProgress);
        if (item.getId() == nextPlayVideoId && nextPlayVideoId > 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress((int) (nextPlayLeft * 100));
        } else {
            progress.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.iv_dislike);
    }

    /** Redraws all rows (after the playing or queued video changed). */
    public void countNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    /** Redraws one data row, counted without the headers. */
    public void countNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /** Redraws the queued video's row with the fraction of its countdown left. */
    public void countNotifyItemChanged(int position, float left) {
        nextPlayLeft = left;
        countNotifyItemChanged(position);
    }
}
