package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.model.AdEntity;

/**
 * A view an ad channel hands the ad entity it loaded for it.
 */
public interface AdChannelContext {
    void onGetAdEntity(AdEntity entity);
}
