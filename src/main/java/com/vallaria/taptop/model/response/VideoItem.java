/*
 * Models one playable video in the home feed, carrying server counters, display strings, author
 * info and the data the player needs. Source resolution runs through getSourceType: an explicitly
 * set type wins, otherwise origin and mediaId choose between URL, STS and a not-show type.
 * getSourceMode and getUUID branch on that result, and getVidStsSource builds an STS source from
 * mediaId plus credentials pulled from the StsTokenManager singleton on every call.
 * setVideoSourceType replaces the derived type and resets mSourceMode together, and transient
 * fields hold client-side state that is not serialized.
 */
package com.vallaria.taptop.model.response;

import android.text.TextUtils;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.VideoSourceType;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenInfo;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenManager;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoItem extends HomeVideoBaseItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
     * changes; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1703807141024940872L;
    private AudioInfo audio;
    private long comment;
    /**
     * The *Float strings are stored apart from the numeric counters and never derived from them
     * here, so updating like leaves likeFloat unchanged.
     */
    private String commentFloat;
    private int data_type;
    private float duration;
    private String famaliarAllProfit;
    private long interaction;
    /**
     * Not transient, so the whole VideoInteractionResponse with its interaction list is written
     * along with this item.
     */
    private VideoInteractionResponse interactionData_pri;
    private String interactionFloat;
    private ArrayList<FindTopicInteractionItem> interactions;
    private boolean isShowingAllProfit;
    private long join;
    private String joinFloat;
    private long like;
    private String likeFloat;
    private int liked;
    private String mediaId;
    private MemberInfo member;
    private int mode;
    private int origin;
    private int quality;
    private long share;
    private String shareFloat;
    private long watch;
    private String wathFloat;
    private String source;
    private String cover;
    private String coverGif;
    private String playSource;
    private String sortId_pri;
    private int index_pri;
    /**
     * Transient override for getSourceType; after deserialization it is null again, so the type
     * falls back to being derived from origin and mediaId.
     */
    private transient VideoSourceType videoSourceType = null;
    /**
     * Not transient, so UrlSource must be serializable for an item holding a non-null one to be
     * written; its hashCode also feeds getUUID.
     */
    private UrlSource urlSource;
    private long watchtime_pri;
    private int resolutionY;
    private int resolutionX;


    /**
     * Transient, so it is 0 after deserialization and getSourceMode then derives the mode instead
     * of using a stored value.
     */
    public transient int mSourceMode = 0;    //1:urlsource    2:playSource    3:sts  0表示不变

    /**
     * These flags are transient too, so a deserialized item reads them all as false.
     */
    public transient boolean hasLoadSimilar = false;
    public transient boolean hasExposure = false;
    public transient boolean isSimilarVideo = false;  //是否是请求列表数据进来的还是相似视频

    public VideoItem() {
        super();
    }

    /**
     * The same value is stored as both cover and coverGif, and title goes into the inherited
     * field; with origin left at 0 and no mediaId, getSourceType returns TYPE_ERROR_NOT_SHOW until
     * a type, origin or mediaId is set.
     */
    public VideoItem(String title, String coverGif, String source) {
        this.title = title;
        this.cover = this.coverGif = coverGif;
        this.source = source;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public long getComment() {
        return comment;
    }

    public String getCommentFloat() {
        return commentFloat;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public int getData_type() {
        return data_type;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public float getDuration() {
        return duration;
    }

    public String getFamaliarAllProfit() {
        return famaliarAllProfit;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getInteraction() {
        return interaction;
    }

    public VideoInteractionResponse getInteractionData_pri() {
        return interactionData_pri;
    }

    public String getInteractionFloat() {
        return interactionFloat;
    }

    public ArrayList<FindTopicInteractionItem> getInteractions() {
        return interactions;
    }

    public long getJoin() {
        return join;
    }

    public String getJoinFloat() {
        return joinFloat;
    }

    public long getLike() {
        return like;
    }

    public String getLikeFloat() {
        return likeFloat;
    }

    public int getLiked() {
        return liked;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MemberInfo getMember() {
        return member;
    }

    public int getMode() {
        return mode;
    }

    public int getOrigin() {
        return origin;
    }

    public String getPlaySource() {
        return playSource;
    }

    public int getQuality() {
        return quality;
    }

    public long getShare() {
        return share;
    }

    public String getShareFloat() {
        return shareFloat;
    }

    @Override
    public double getSize() {
        return size;
    }

    public String getSortId_pri() {
        return sortId_pri;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns mSourceMode as text when it is positive; otherwise "3" for an STS type, else "1" if
     * playSource is empty and "2" if not. Example: mSourceMode 0, origin 105 and playSource "x"
     * resolves to TYPE_URL and a non-empty playSource, giving "2"; mediaId set with origin 0 gives
     * "3" whatever playSource holds.
     */
    public String getSourceMode() {
        return mSourceMode > 0 ? String.valueOf(mSourceMode) :
                (getSourceType() == VideoSourceType.TYPE_STS ? "3" : (TextUtils.isEmpty(playSource) ? "1" : "2"));
    }

    @Override
    public VideoSourceType getSourceType() {
        // An explicit type stored by setVideoSourceType takes priority over the derivation below.
        if (videoSourceType != null){
            return videoSourceType;
        }
        else{
            // origin 105 is checked first, so such an item resolves to URL playback even if it
            // also has a mediaId.
            if (origin == 105){
                return VideoSourceType.TYPE_URL;
            }
            else if (!TextUtils.isEmpty(mediaId)){
                return VideoSourceType.TYPE_STS;
            }
            else {
                return VideoSourceType.TYPE_ERROR_NOT_SHOW;
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @return Video的唯一标识
     */
    @Override
    public String getUUID() {
        // URL items append the UrlSource hash after an ampersand, so the key changes with the
        // source under the same id; a null urlSource leaves only the trailing ampersand. Example:
        // id 42 gives "42&" plus the hash for URL playback and "42" for any other type.
        if (this.getSourceType() == VideoSourceType.TYPE_URL) {
            return "" + id + "&" + (urlSource != null ? urlSource.hashCode() : "");
        }
        return "" + id;
    }

    @Override
    public UrlSource getUrlSource() {
        return urlSource;
    }

    @Override
    public VidSts getVidStsSource() {
        // The token is fetched on every call, so each returned VidSts reflects the token held at
        // that moment rather than one cached in this item.
        StsTokenInfo tokenInfo = StsTokenManager.getInstance().getTokenInfo();
        VidSts vidSts = new VidSts();
        // With no token, the VidSts still gets vid and title but no key, secret, security token or
        // region.
        if (tokenInfo != null) {
            vidSts.setAccessKeyId(tokenInfo.getAccessKeyId());
            vidSts.setAccessKeySecret(tokenInfo.getAccessKeySecret());
            vidSts.setSecurityToken(tokenInfo.getSecurityToken());
            // The region is a fixed string, not taken from the token info.
            vidSts.setRegion("ap-south-1");
        }
        // Set even when mediaId is null; getSourceType returns TYPE_STS only for a non-empty
        // mediaId with origin other than 105, so checking that first guarantees a vid.
        vidSts.setVid(mediaId);
        vidSts.setTitle(getTitle());
        return vidSts;
    }

    public long getWatch() {
        return watch;
    }

    public long getWatchtime_pri() {
        return watchtime_pri;
    }

    public String getWathFloat() {
        return wathFloat;
    }

    public boolean isShowingAllProfit() {
        return isShowingAllProfit;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setCommentFloat(String commentFloat) {
        this.commentFloat = commentFloat;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFamaliarAllProfit(String famaliarAllProfit) {
        this.famaliarAllProfit = famaliarAllProfit;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setInteraction(long interaction) {
        this.interaction = interaction;
    }

    public void setInteractionData_pri(VideoInteractionResponse interactionData_pri) {
        this.interactionData_pri = interactionData_pri;
    }

    public void setInteractionFloat(String interactionFloat) {
        this.interactionFloat = interactionFloat;
    }

    public void setInteractions(ArrayList<FindTopicInteractionItem> interactions) {
        this.interactions = interactions;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setJoinFloat(String joinFloat) {
        this.joinFloat = joinFloat;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLikeFloat(String likeFloat) {
        this.likeFloat = likeFloat;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public void setShareFloat(String shareFloat) {
        this.shareFloat = shareFloat;
    }

    public void setShowingAllProfit(boolean showingAllProfit) {
        isShowingAllProfit = showingAllProfit;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setSortId_pri(String sortId_pri) {
        this.sortId_pri = sortId_pri;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlSource(UrlSource urlSource) {
        this.urlSource = urlSource;
    }

    /**
     * Resets mSourceMode to 0 so getSourceMode re-derives its value from the new type instead of
     * returning a leftover override; passing null restores the origin and mediaId derivation.
     */
    public void setVideoSourceType(VideoSourceType type) {
        this.videoSourceType = type;
        this.mSourceMode = 0;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }

    public void setWatchtime_pri(long watchtime_pri) {
        this.watchtime_pri = watchtime_pri;
    }

    public void setWathFloat(String wathFloat) {
        this.wathFloat = wathFloat;
    }

    public int getIndex_pri() {
        return index_pri;
    }

    public void setIndex_pri(int index_pri) {
        this.index_pri = index_pri;
    }

    /**
     * Always TYPE_VIDEO, regardless of data_type, mode or source type.
     */
    @Override
    public int getItemType() {
        return VideoItemType.TYPE_VIDEO;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

}
