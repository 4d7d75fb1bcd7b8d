/*
 * Builds share payloads for the app invite and for one video, and carries them as a mutable bean.
 * Both factories set the link first and then format the text from getShareUrl(), so the link must
 * be set before the text. The video factory joins shareVideoUrl with the share params. It also
 * starts task 7 on the given activity, which must be a BaseActivity or the cast fails.
 */
package com.vallaria.taptop.model;

import android.app.Activity;
import android.net.Uri;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.task.TaskManager;

public class ShareBean {

    private String imgUrl;

    private String shareUrl;

    private String text;

    private String title;

    private int type;
    
    private boolean forceUseIcon;

    public static ShareBean shareAppBean(String code, String channel) {

        ShareBean shareBean = new ShareBean();
        // The app invite sets no image URL and turns the icon flag on. The video share leaves the
        // flag false and supplies the cover instead.
        shareBean.setForceUseIcon(true);
        shareBean.setShareUrl(UserPrefs.buildLoginUrl(code, channel));
        shareBean.setTitle(App.getInstance().getString(R.string.share_bean_title));
        shareBean.setText(App.getInstance().getString(R.string.share_content_invate, shareBean.getShareUrl()));
        shareBean.setType(1);

        Logger.d("分享应用地址：" + shareBean.getShareUrl());

        return shareBean;

    }

    public static ShareBean shareVideoBean(String code, String channel, VideoItem item, Activity activity) {

        ShareBean shareBean = new ShareBean();
        shareBean.setImgUrl(item.getCover());
        shareBean.setShareUrl(shareVideoUrl(item) + UserPrefs.buildShareParams(code, channel));
        shareBean.setTitle(App.getInstance().getString(R.string.share_bean_title));
        shareBean.setText(App.getInstance().getString(R.string.share_content_video, shareBean.getShareUrl()));
        shareBean.setType(1);

        Logger.d("分享视频地址：" + shareBean.getShareUrl());

        // Task 7 starts each time a video share bean is built, at build time rather than when the
        // share is sent.
        TaskManager.instance.startTask(7, (BaseActivity) activity, null);
        return shareBean;

    }

    public static String shareVideoUrl(VideoItem item) {
        // String.replace swaps every "id" in the path, so a path "/v/id?" with item id 42 becomes
        // "/v/42?". Any other "id" text in the path would change too.
        String url = AppConstants.mobileBaseUrl + AppConstants.shareIdPath.replace("id", String.valueOf(item.getId()));
        // Uri.encode turns "code=X" into one value, so its "=" becomes "%3D". The trailing "&"
        // lets the params from buildShareParams follow directly.
        url += "cb=" + Uri.encode("code=" + UserPrefs.getInviterCode()) + "&";

        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isForceUseIcon() {
        return forceUseIcon;
    }

    public void setForceUseIcon(boolean forceUseIcon) {
        this.forceUseIcon = forceUseIcon;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
