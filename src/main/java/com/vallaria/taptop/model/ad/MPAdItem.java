/*
 * Describes one loaded ad: its config entry, ids, channel handler, tier index, type, release tag
 * and, for one type, the campaign object. getAdContent exposes the campaign only when type is 4,
 * so type must be 4 for a stored campaign to come back through it.
 */
package com.vallaria.taptop.model.ad;

import com.mintegral.msdk.out.Campaign;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.utils.ad.AdChannel;

public class MPAdItem {

    // 广告配置信息
    private AdConfigDspItem adConfigDspItem;

    // 广告id
    private String adId;

    // 广告位标识
    private String placementId;

    // 渠道操作类
    private AdChannel channelManager;

    // 层的索引，默认为0
    private int index_pri;

    // 广告类型
    private int type;

    // 广告释放时使用的标记
    private String tagForRelease;

    /**
     * Stored independently of type. getMtgAdItem returns it for any type, unlike getAdContent.
     */
    private Campaign mtgAdItem;

    public AdConfigDspItem getAdConfigDspItem() {
        return adConfigDspItem;
    }

    /**
     * Returns Object, so callers cast according to type. With type 4 but no campaign set, this
     * still returns null.
     */
    public Object getAdContent() {

        // 类型为 4 时返回 mintegral 的广告，其余返回 null
        if (type == 4) {
            return mtgAdItem;
        } else {
            return null;
        }
    }

    public String getAdId() {
        return adId;
    }

    public AdChannel getChannelManager() {
        return channelManager;
    }

    public int getIndex_pri() {
        return index_pri;
    }

    public Campaign getMtgAdItem() {
        return mtgAdItem;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTagForRelease() {
        return tagForRelease;
    }

    public int getType() {
        return type;
    }

    public void setAdConfigDspItem(AdConfigDspItem adConfigDspItem) {
        this.adConfigDspItem = adConfigDspItem;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setChannelManager(AdChannel channelManager) {
        this.channelManager = channelManager;
    }

    public void setIndex_pri(int index_pri) {
        this.index_pri = index_pri;
    }

    public void setMtgAdItem(Campaign mtgAdItem) {
        this.mtgAdItem = mtgAdItem;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTagForRelease(String tagForRelease) {
        this.tagForRelease = tagForRelease;
    }

    public void setType(int type) {
        this.type = type;
    }
}
