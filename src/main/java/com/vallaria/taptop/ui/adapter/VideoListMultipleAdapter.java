/*
 * Binds a home feed that has three row types: type 1 is a video card, type 2 a native ad and type
 * 3 a game ad. convert picks the binder from the view type. Video rows log exposure and image-load
 * events while the main tab is at index 0 and the panel is hidden or has no state. They also load
 * the cover and avatar and collect every image view in imgs, so that setCanAni can stop their
 * animations. MyViewHolder reports play clicks through OnClickPlayListener with a flag for whether
 * expanding is allowed, and it toggles the row's expand view through keepOne.
 */
package com.vallaria.taptop.ui.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.expand.ExpandHelper;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.HomeFeedsVideoAdItem;
import com.vallaria.taptop.model.HomeGameAdItem;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.DistributeItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.count.VideoCountEventManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoListMultipleAdapter extends BaseMultiItemQuickAdapter<HomeVideoBaseItem, VideoListMultipleAdapter.MyViewHolder> {

    /**
     * width is the screen width in pixels. height is the cover height, 211/375 of width.
     */
    private int width, height;
    private int dp58 = ScreenUtils.dp2px(58), dp10 = ScreenUtils.dp2px(10);
    private boolean canShowAd = false, canAni = false;
    /**
     * Holds every cover and avatar view bound so far, so that setCanAni can reach their
     * animations. setNewData empties it.
     */
    private ArrayList<SimpleDraweeView> imgs = new ArrayList<>();
    private RelativeLayout.LayoutParams llp;

    /**
     * Tracks which row's expand view is open. The holder binds to it and the click handler toggles
     * it.
     */
    ExpandHelper.SingleExpandManager<MyViewHolder> keepOne = new ExpandHelper.SingleExpandManager<>();

    private OnClickPlayListener onClickPlayListener;
    /**
     * 136/375 of the screen width. On a 1080 px screen, 100*136*1080/375/100 gives 391.68, which
     * truncates to 391. videoAdHeight is 8.5/16 of the width, so 1080 gives 573.
     */
    int bannerAdHeight = (int) (100 * 136f * ScreenUtils.getScreenWidth() / 375 / 100);
    int videoAdHeight = (int) (8.5f * ScreenUtils.getScreenWidth() / 16);
    private int gameAdHeight;
    private boolean isAppUiNormalMode = true;

    public VideoListMultipleAdapter() {
        super(new ArrayList<>());
        // These type ids must match the getItemType value of each data item. Otherwise the wrong
        // layout and cast are used.
        addItemType(1, R.layout.listitem_home2);
        addItemType(2, R.layout.layout_native_recycleview_home);
        addItemType(3, R.layout.listitem_home_gamead);
        width = ScreenUtils.getScreenWidth();
        // The 100 and /100 cancel out. For a 1080 px width, height is 211*1080/375 = 607.68, which
        // truncates to 607, and gameAdHeight is 224*1080/375 = 645.12, which truncates to 645.
        height = (int) (100 * 211f * width / 375 / 100);
        gameAdHeight = (int) (100 * 224f * width / 375 / 100);
        // The UI mode is read once, at construction, and the coinLin visibility in showNormalVideo
        // depends on it.
        isAppUiNormalMode = DataUtils.isAppUiNormalMode(mContext);
    }

    @Override
    protected void convert(MyViewHolder holder, HomeVideoBaseItem item) {
        // A null item returns at once, so its views keep whatever they last showed.
        if (item == null)
            return;
        if (holder.getItemViewType() == 1) {
            // In this holder, setGone takes a visible flag: true shows the view and false sets it
            // to GONE.
            holder.setGone(R.id.videoRe, true).setGone(R.id.bottomRe, true);
            holder.setGone(R.id.guideImg, false);
            // The cast relies on every type 1 item being a VideoItem.
            showNormalVideo(holder, (VideoItem) item);
        } else if (holder.getItemViewType() == 2) {
            showAdItem(holder, (HomeFeedsVideoAdItem) item);
        } else if (holder.getItemViewType() == 3) {
            showGameAdItem(holder, (HomeGameAdItem) item);
        }
    }

    private void showAdItem(MyViewHolder holder, HomeFeedsVideoAdItem item) {
        // Event 10100 is logged on every bind of an ad row, including rebinds caused by scrolling.
        Analytics.logEventBlock(10100, (bundle) -> {
            bundle.putString("code", "AD_POSITION_CONTENT_NATIVE");
        });
        MPAdItem adItem = item. getAdItem();
        // The ad is drawn into this holder by MultiPriceAdManager2. Both callbacks are empty, so
        // success and failure are not acted on here.
        MultiPriceAdManager2.getInstance().directShowAd(mContext, "AD_POSITION_HOME_VIDEO_LIST_NATIVE",
                null, adItem, holder,
                new AdCallback2() {
                    @Override
                    public void onFailed() {}
                    @Override
                    public void onSuccess() {}
                });
    }

    private void showGameAdItem(MyViewHolder holder, HomeGameAdItem item) {
        // Sizes the game image to the full width by gameAdHeight before it loads, so that the load
        // size and the view size match.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, gameAdHeight);
        holder.getView(R.id.videoImg).setLayoutParams(layoutParams);
        FrescoImageHelper.loadThumbImage(StringUtils.formatImageUrl(item.getGamePic()),
                StringUtils.formatImageUrl(item.getGamePicHolder_pri()), width, gameAdHeight, holder.getView(R.id.videoImg));
        holder.getView(R.id.videoImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when the item has no distribute target.
                DistributeItem distributeItem = item.getDistributeItem();
                if (distributeItem != null) {
                    ActivityUtils.handleDistribute(mContext, distributeItem);
                }
            }
        });
    }

    private void showNormalVideo(MyViewHolder holder, VideoItem item) {
        // The state check passes when the panel state is null or HIDDEN. Exposure is logged and
        // recorded on every bind that meets it. hasExposure is set but not read here.
        if (MainFragment.currentIndex == 0 &&
            (MainFragment.detailModel.layoutState() == null || MainFragment.detailModel.layoutState() != null && MainFragment.detailModel.layoutState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
            Analytics.logEventBlock(20001, (bundle) -> {
                bundle.putString("videoid", item.getId() + "");
                bundle.putString("type", item.isSimilarVideo ? "4" : "1");
                bundle.putString("sort", item.getSortId_pri());
            });
            VideoCountEventManager.INSTANCE.recordExposure(item.getId());
            item.hasExposure = true;
        }
        // Writes the size into the existing layout params of videoRe. llp is only a shared field
        // that is reused for each bind.
        llp = ((RelativeLayout.LayoutParams) holder.getView(R.id.videoRe).getLayoutParams());
        llp.width = width;
        llp.height = height;
        holder.getView(R.id.videoRe).setLayoutParams(llp);
        // An empty cover shows a grey colour in place of an image.
        if (StringUtils.isEmpty(item.getCover())) {
            FrescoImageHelper.loadResImageWithAutoPlay(R.color.bg_e5e5e5, holder.getView(R.id.videoImg), false);
        } else {
            FrescoImageHelper.loadImageWithSizeAndListener(StringUtils.formatImageUrl(item.getCover()),
                    holder.getView(R.id.videoImg), width, height, canAni, new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String s, Object o) {

                        }

                        @Override
                        public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            // The same tab and panel check is evaluated again when the image
                            // finishes loading, so a load that finishes after the panel opens logs
                            // no 20003.
                            if (MainFragment.currentIndex == 0 &&
                                (MainFragment.detailModel.layoutState() == null || MainFragment.detailModel.layoutState() != null && MainFragment.detailModel.layoutState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                                Analytics.logEventBlock(20003, (bundle) -> {
                                    bundle.putString("videoid", item.getId() + "");
                                    bundle.putString("type", item.isSimilarVideo ? "4" : "1");
                                    bundle.putString("origin", item.getOrigin() + "");
                                    bundle.putString("sort", item.getSortId_pri());
                                });
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String s, @Nullable ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String s, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String s) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String s, Throwable throwable) {

                        }
                    });
            GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) holder.getView(R.id.videoImg)).getHierarchy();
            // Mode 2 fits the whole image inside the frame. Every other mode fills the frame and
            // crops the overflow.
            if (item.getMode() == 2) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            } else {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
        // The contains check keeps a recycled view from being added twice, so the list grows only
        // with the number of distinct views.
        if (!imgs.contains((SimpleDraweeView) holder.getView(R.id.videoImg)))
            imgs.add((SimpleDraweeView) holder.getView(R.id.videoImg));
        holder.setText(R.id.nameTv, StringUtils.emptyIfNull(item.getTitle()));
        if (item.getMember() != null) {
            holder.setText(R.id.userNameTv, StringUtils.emptyIfNull(item.getMember().getName()));
            // The avatar is requested at 26dp, and an empty portrait loads with an empty URL.
            FrescoImageHelper.loadThumbImageWithAutoPlay(StringUtils.isEmpty(item.getMember().getPortrait()) ? "" : StringUtils.resizeImageUrl(item.getMember().getPortrait(), ScreenUtils.dp2px(26)), "", ScreenUtils.dp2px(26), ScreenUtils.dp2px(26), holder.getView(R.id.headImg), canAni);
            if (!imgs.contains((SimpleDraweeView) holder.getView(R.id.headImg)))
                imgs.add((SimpleDraweeView) holder.getView(R.id.headImg));
        } else {
            holder.setText(R.id.userNameTv, ""); //没有设置用户，显示默认头像
            FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, holder.getView(R.id.headImg));
        }
        // emptyIfNull turns missing counts into empty text, so a recycled row does not keep
        // another video's numbers.
        holder.setText(R.id.hitNumTv, StringUtils.emptyIfNull(item.getCommentFloat()));
        holder.setText(R.id.watchTv, StringUtils.emptyIfNull(item.getWathFloat()));
        holder.setText(R.id.likeNumTv, StringUtils.emptyIfNull(item.getLikeFloat()));
        if (item.getLiked() == 1) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_like_chosen);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_like_normal);
        }
        // The cover, title and shadow are reset to full opacity and made visible on every bind, so
        // a recycled row starts from a shown state.
        holder.getView(R.id.videoImg).setAlpha(1f);
        holder.setGone(R.id.videoImg, true);
        // These ids send their clicks to the adapter's child click listener. doPlay and videoImg
        // are handled by MyViewHolder.onClick instead.
        holder.addOnClickListener(R.id.doFastPlay).addOnClickListener(R.id.iv_more_info);
        holder.setGone(R.id.doFastPlay, false);
        holder.setText(R.id.doFastPlay, R.string.dkplayer_fastplay_1);
        holder.addOnClickListener(R.id.bottomRe);
        holder.addOnClickListener(R.id.hitLin);
        holder.addOnClickListener(R.id.headImg);
        holder.getView(R.id.nameTv).setAlpha(1f);
        holder.setGone(R.id.nameTv, true);
        holder.getView(R.id.shadow).setAlpha(1f);
        holder.setGone(R.id.shadow, true);
        // A positive duration shows the reward block, with the duration truncated to an int as its
        // text and formatted as the video time. coinLin shows only in normal UI mode. A zero
        // duration hides rewardRe and leaves videoTimeTv as it was.
        if(item.getDuration() > 0) {
            holder.setGone(R.id.rewardRe, true);
            holder.setText(R.id.rewardTv, (int) item.getDuration() + "");
            holder.setText(R.id.videoTimeTv, ClickUtils.formatDuration((int) item.getDuration()));
            if (isAppUiNormalMode)
                holder.setGone(R.id.coinLin, true);
            else
                holder.setGone(R.id.coinLin, false);
        } else {
            holder.setGone(R.id.rewardRe, false);
        }

        // Binds with the adapter position so that the open or closed state of the expand view
        // follows the row and not the recycled holder.
        keepOne.bind(holder, holder.getAdapterPosition());
    }

    public VideoItem getVideoItem(int position) {
        // Returns null for an out-of-range position or for a row that is not a type 1 VideoItem.
        if (position >= 0 && position < getData().size()) {
            HomeVideoBaseItem item = getItem(position);
            if (item instanceof VideoItem && item.getItemType() == 1) {
                return (VideoItem) item;
            }
        }
        return null;
    }

    public ArrayList<SimpleDraweeView> getImgs() {
        return imgs;
    }

    public boolean isCanShowAd() {
        return canShowAd;
    }

    public void setCanShowAd(boolean canShowAd) {
        this.canShowAd = canShowAd;
    }

    public boolean isCanAni() {
        return canAni;
    }

    /**
     * Turning animation off stops every running animation among the collected views. Turning it on
     * only stores the flag, which affects images loaded after that.
     */
    public void setCanAni(boolean canAni) {
        this.canAni = canAni;
        if (!canAni) {
            if (imgs != null && imgs.size() > 0) {
                for (SimpleDraweeView draweeView : imgs) {
                    if (draweeView != null && draweeView.getController() != null) {
                        Animatable animatable = draweeView.getController().getAnimatable();
                        if (animatable != null) {
                            if (canAni) {
                                if (animatable != null) {
                                    if (!animatable.isRunning())
                                        animatable.start();
                                }
                            } else {
                                if (animatable != null) {
                                    if (animatable.isRunning())
                                        animatable.stop();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public int getOpened() {
        return keepOne.getOpenedPosition();
    }

    public void resetOpened() {
        // -1 marks that no row is open.
        keepOne.setOpenedPosition(-1);
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.onClickPlayListener = onClickPlayListener;
    }

    @Override
    public void setNewData(@Nullable List<HomeVideoBaseItem> data) {
        // The old views are dropped before the new data is bound, so imgs only tracks views from
        // the current list.
        imgs.clear();
        super.setNewData(data);
    }

    public ExpandHelper.SingleExpandManager<MyViewHolder> getKeepOne() {
        return keepOne;
    }

    public interface OnClickPlayListener {
        void onPlayClick(int position, View view, boolean canExpand);
    }

    /**
     * Handles taps on the play button and the cover, and exposes interactFl as the view that
     * keepOne expands.
     */
    public class MyViewHolder extends BaseViewHolder implements View.OnClickListener, ExpandHelper.Expandable {

        private int position;
        private boolean flag;

        public MyViewHolder(View view) {
            super(view);
            // The null checks cover layouts that lack these ids. showGameAdItem replaces the
            // videoImg listener on game ad rows.
            View select1 = getView(R.id.doPlay);
            if (select1 != null) {
                select1.setOnClickListener(this);
            }
            View select2 = getView(R.id.videoImg);
            if (select2 != null) {
                select2.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // If the next row is an ad, expanding is refused. For example, a tap at position 3
            // when row 4 has type 2 reports canExpand as false and does not toggle. The listener
            // is always told, and the expand view toggles only when canShowAd is also true.
            position = getAdapterPosition();
            flag = true;
            // no expanding when the next item is an ad
            if (position + 1 < getItemCount()) {
                HomeVideoBaseItem item = getItem(position + 1);
                if (item != null && item.getItemType() == 2) {
                    flag = false;
                }
            }
            if (onClickPlayListener != null)
                onClickPlayListener.onPlayClick(getAdapterPosition(), v, flag);
            if (canShowAd && flag)
                keepOne.toggle(this, true);
        }

        @Override
        public View getExpandView() {
            // The interactFl view is what opens and closes when the row is toggled.
            return getView(R.id.interactFl);
        }
    }
}
