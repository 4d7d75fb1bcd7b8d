/*
 * Binds the short video feed's pages, with a layout per item type. convert hands type 2 ad items
 * to MultiPriceAdManager2, turns VideoItems whose data_type is 1 to 4 into guide pages, and fills
 * all other VideoItems as video pages. Taps on the head image, more button, fast-play text and
 * like area go through the library's child click listeners, while a tap on videoRe goes to the
 * OnClickPlayListener. Which of its two methods is called depends on whether the cover is still
 * visible.
 */
package com.vallaria.taptop.widget.littlevideo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.HomeFeedsVideoAdItem;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.ArrayList;

/**
 * The full-screen pages of the short video feed: videos (type 1) show their cover until the
 * player is put into videoRe, with title, author, likes and a menu; feed ads (type 2) are drawn by
 * the ad manager. A tap on a page's cover asks to play it.
 */
public class LittleVideoListAdapter extends BaseMultiItemQuickAdapter<HomeVideoBaseItem, BaseViewHolder> {

    /**
     * Set by the screen that owns the player; without it, taps on videoRe are ignored.
     */
    public interface OnClickPlayListener {
        /** A page's cover was tapped; inPlay tells whether its video is already in the player. */
        void onItemPlay(int position, boolean inPlay);

        /** The playing page was tapped. */
        void onPlayClick();
    }

    /**
     * GUIDE_KEYS and GUIDE_TEXTS are both read at index data_type - 1, so the two arrays must keep
     * the same length and order.
     */
    private static final String[] GUIDE_KEYS = {"HOME_VIDEOLIST_SHOW_GUIDE_WATCH", "HOME_VIDEOLIST_SHOW_GUIDE_WITHDRAW",
            "HOME_VIDEOLIST_SHOW_GUIDE_LOGIN", "HOME_VIDEOLIST_SHOW_GUIDE_INVITE"};
    private static final int[] GUIDE_TEXTS = {R.string.watch_videos_and_get_money, R.string.withdraw_title,
            R.string.log_in_with_intube, R.string.ask_friends};
    private OnClickPlayListener onClickPlayListener;

    public LittleVideoListAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.listitem_little_video);
        addItemType(2, R.layout.layout_native_recycleview_home);
    }

    /**
     * A guide page the feed inserts (VideoItem data_type 1 watch, 2 withdraw, 3 login, 4 invite):
     * its text over a plain page, shown once; being shown stores its flag so it is not inserted
     * again.
     */
    private void bindGuide(BaseViewHolder holder, int type) {
        // Written each time this guide page is bound.
        SpUtils.put(mContext, GUIDE_KEYS[type - 1], true);
        // Hides every part of a video page, leaving only the shadow and the name text that carries
        // the guide message.
        holder.setGone(R.id.blurImg, false).setGone(R.id.loadingGif, false).setGone(R.id.interactFl, false)
                .setGone(R.id.doFastPlay, false).setGone(R.id.rewardRe, false).setGone(R.id.headImg, false)
                .setGone(R.id.hitLin, false).setGone(R.id.iv_more_info, false).setGone(R.id.shadow, true)
                .setGone(R.id.nameTv, true);
        holder.setText(R.id.nameTv, GUIDE_TEXTS[type - 1]);
        // Only withdraw (2) and login (3) guides open a screen; taps on the other guide pages do
        // nothing. Setting the listener also replaces any play listener a recycled holder had.
        holder.getView(R.id.videoRe).setOnClickListener(v -> {
            if (type == 2) {
                ActivityUtils.startActivity(mContext, WithDrawActivity.class);
            } else if (type == 3) {
                ActivityUtils.startActivity(mContext, NewLoginActivity.class);
            }
        });
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.onClickPlayListener = onClickPlayListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeVideoBaseItem item) {
        if (item == null) {
            return;
        }
        // Needs both the ad view type and the ad item class; a type 2 holder with any other item
        // falls through to the checks below.
        if (holder.getItemViewType() == 2 && item instanceof HomeFeedsVideoAdItem) {
            MultiPriceAdManager2.getInstance().directShowAd(mContext, "AD_POSITION_HOME_VIDEO_LIST_NATIVE",
                    null, ((HomeFeedsVideoAdItem) item).getAdItem(), holder, null);
            return;
        }
        if (!(item instanceof VideoItem)) {
            return;
        }
        VideoItem video = (VideoItem) item;
        // data_type 0, or any value above 4, is bound as an ordinary video.
        if (video.getData_type() > 0 && video.getData_type() <= GUIDE_KEYS.length) {
            bindGuide(holder, video.getData_type());
            return;
        }
        // Re-shows views a guide page may have hidden on this recycled holder.
        holder.setGone(R.id.headImg, true).setGone(R.id.hitLin, true).setGone(R.id.iv_more_info, true);
        SimpleDraweeView cover = holder.getView(R.id.blurImg);
        FrescoImageHelper.loadImage(video.getCover(), cover);
        // Shown on each bind; the click handler below reads its visibility to tell whether the
        // video is in the player yet.
        holder.setGone(R.id.blurImg, true);
        holder.setGone(R.id.loadingGif, false);
        holder.setGone(R.id.interactFl, false);
        holder.setGone(R.id.doFastPlay, false);
        holder.setText(R.id.doFastPlay, R.string.dkplayer_fastplay_1);
        holder.setText(R.id.nameTv, video.getTitle() != null ? video.getTitle() : "");
        holder.setGone(R.id.nameTv, true);
        holder.setGone(R.id.shadow, true);
        if (video.getMember() != null && video.getMember().getPortrait() != null) {
            FrescoImageHelper.loadImage(video.getMember().getPortrait(), (SimpleDraweeView) holder.getView(R.id.headImg));
        } else {
            FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, (SimpleDraweeView) holder.getView(R.id.headImg));
        }
        holder.setImageResource(R.id.hitFlag, video.getLiked() == 1 ? R.mipmap.tab_play_love_red : R.mipmap.tab_play_love_grey);
        // The likeFloat text is preferred; without it the raw like count is shown.
        holder.setText(R.id.hitNumTv, video.getLikeFloat() != null ? video.getLikeFloat() : String.valueOf(video.getLike()));
        // The reward badge only appears for a positive duration, and the int cast drops any
        // fraction from the seconds shown.
        holder.setGone(R.id.rewardRe, video.getDuration() > 0);
        holder.setText(R.id.rewardTv, (int) video.getDuration() + "s");
        holder.addOnClickListener(R.id.headImg).addOnClickListener(R.id.iv_more_info)
                .addOnClickListener(R.id.doFastPlay).addOnClickListener(R.id.hitLin);
        holder.getView(R.id.videoRe).setOnClickListener(v -> {
            // Headers are subtracted to get the data index; a holder no longer bound has adapter
            // position -1, so the result is negative and the tap is ignored.
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (onClickPlayListener == null || position < 0) {
                return;
            }
            // The cover hides once the player shows this page.
            if (holder.getView(R.id.blurImg).getVisibility() == android.view.View.VISIBLE) {
                // false: this page's video is not in the player yet.
                onClickPlayListener.onItemPlay(position, false);
            } else {
                onClickPlayListener.onPlayClick();
            }
        });
    }
}
