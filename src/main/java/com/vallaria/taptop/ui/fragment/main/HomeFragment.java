/*
 * Declares the operations the page side exposes: getting and setting the login-out tip data,
 * checking in, posting IFSC data, opening a web page, hiding an ad by position, sharing, showing
 * or playing several kinds of ad, and closing the page or its share view.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.js.LoginOutTipsData;
import com.vallaria.taptop.model.js.PlayAdParams;

/**
 * What the JS bridge asks of the page hosting a web view (WebviewActivity, WebviewFragment).
 */
public interface HomeFragment {

    LoginOutTipsData getLoginOutTipsData();

    void setLoginOutTipsData(LoginOutTipsData loginOutTipsData);

    void checkin();

    void postIFSC(String data);

    void openWebview(String title, String page, String eventParams);

    void hideAd(int position);

    void performShare(String shareType, ShareBean shareBean);

    /**
     * The overload that takes an error message id and a copy flag instead of a ShareBean.
     */
    void performShare(String shareType, int errMsgId, boolean isCopy);

    void showInterstitialNativeAd(String adCode, String playAdType, String playAdDisplayMode);

    void playVideoGetMore(String code, boolean fromJs, String playAdType, String playAdDisplayMode);

    void playNativeAd(String code);

    void showAdV2(String playAdType, String playAdDisplayMode, String adCode, PlayAdParams adParams);

    void closeMe();

    void showShare();

    void closeShare();
}
