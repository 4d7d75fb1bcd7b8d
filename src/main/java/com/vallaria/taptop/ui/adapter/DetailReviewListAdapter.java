/*
 * Binds review items for a detail page. Each bind logs an analytics event, then sets the content
 * text, background and avatar from the item's type and member. Type 1 content is rendered as HTML
 * and gets a clickable avatar; type 2 gets a highlighted background and a visible circle cover.
 * rootId and showMoreReviews are only stored and returned here, and convert never reads them.
 */
package com.vallaria.taptop.ui.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.DetailReviewItem;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;

/**
 * 详情评论列表
 */
public class DetailReviewListAdapter extends BaseQuickAdapter<DetailReviewItem, BaseViewHolder> {
    /**
     * Avatar thumbnail size in pixels, converted from 32dp once in the constructor and reused for
     * every load.
     */
    private int dp32;
    private boolean showMoreReviews;//是否显示查看更多评论
    private long rootId;

    public DetailReviewListAdapter() {
        super(R.layout.listitem_detail_review);
        dp32 = ScreenUtils.dpToPx(32);
    }

    public long getRootId() {
        return rootId;
    }

    public boolean isShowMoreReviews() {
        return showMoreReviews;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setShowMoreReviews(boolean showMoreReviews) {
        this.showMoreReviews = showMoreReviews;
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailReviewItem item) {
        if (item == null)
            return;
        // Logs event 60007 on every bind, so scrolling a row back into view logs it again. The
        // opposite member id is only added when the item has a member.
        Analytics.logEventBlock(60007, bundle -> {
            bundle.putString("videoid", String.valueOf(item.getVideoId()));
            if (item.getMember() != null)
                bundle.putString("oppositeid", String.valueOf(item.getMember().getId()));
            bundle.putString("commentid", String.valueOf(item.getId()));
        });
        // Type 1 content is parsed with Html.fromHtml, and the avatar click logs event 10086 with
        // scene "2". Other types clear the listener and clickability, because holders are recycled
        // and a type-1 listener would otherwise stay on the reused view.
        if (item.getType_pri() == 1) {
            holder.setText(R.id.contentTv, Html.fromHtml(item.getContent()));
            holder.getView(R.id.headImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.logEventBlock(10086, bundle -> {
                        bundle.putString("scene", "2");
                    });
                }
            });
        } else {
            holder.setText(R.id.contentTv, StringUtils.safeString(item.getContent()));
            holder.getView(R.id.headImg).setOnClickListener(null);
            holder.getView(R.id.headImg).setClickable(false);
        }
        // Only type 2 gets the highlighted background and a visible circleCover; every other type
        // gets the default background with the cover gone.
        if (item.getType_pri() == 2) {
            holder.setBackgroundRes(R.id.rootContent, R.drawable.bg_corner_2104a3ff_8);
            holder.setGone(R.id.circleCover, true);
        } else {
            holder.setBackgroundRes(R.id.rootContent, R.drawable.bg_corner_0affffff_8);
            holder.setGone(R.id.circleCover, false);
        }
        // Clicks on rootContent are reported through the adapter's item-child click listener
        // instead of being handled here.
        holder.addOnClickListener(R.id.rootContent);
        // The default head image is used both when there is no member and when the member's
        // portrait is empty.
        if (item.getMember() != null) {
            if (!StringUtils.isEmpty(item.getMember().getPortrait())) {
                FrescoImageHelper.loadThumbImage(item.getMember().getPortrait(), "", dp32, dp32, (SimpleDraweeView) holder.getView(R.id.headImg));
            } else
                FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, (SimpleDraweeView) holder.getView(R.id.headImg));
        } else {
            FrescoImageHelper.loadResImage(R.mipmap.ic_head_default, (SimpleDraweeView) holder.getView(R.id.headImg));
        }

    }
}
