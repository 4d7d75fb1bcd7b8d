/*
 * Shows the member's coin and cash balances in two swipeable tabs with an indicator, along with a
 * rules popup, coin exchange, a withdraw entry, an auto-playing banner and a native ad slot.
 * initViews builds the tab titles and navigator and paints balances from the account cached in
 * UserPrefs. It then requests fresh member data, and the success callback rewrites that cache and
 * the ticker views. An EventBus String subscriber refetches after login or repaints from the cache
 * on a balance-refresh event. The native ad is requested after the first layout and released in
 * doDestroy by the tag recorded when it loaded.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.robinhood.ticker.TickerView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.CategorySubItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.MemberHomeData;
import com.vallaria.taptop.model.response.MemberHomeResponse;
import com.vallaria.taptop.model.response.MemberStatisticsInfo;
import com.vallaria.taptop.model.response.ProfitAccountInfo;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;
import com.vallaria.taptop.ui.adapter.MyBalancePagerAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.pop.CoinsRulePop;
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop;
import com.vallaria.taptop.ui.tools.pop.GuideKYCInfoPop;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.widget.ITBannerView;
import com.vallaria.taptop.widget.MySimplePagerTitleView;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@KeepAnnotation
public class MyBalanceFragment extends BaseFragment {

    @BindView(R.id.interactFl)
    FrameLayout interactFl;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.doWithDraw)
    View doWithDraw;
    @BindView(R.id.rightTv)
    TextView rightTv;

    /**
     * TickerView animates from old to new text, so every update below passes a full display
     * string.
     */
    @BindView(R.id.cashTv)
    TickerView cashTv;
    @BindView(R.id.btn_exchange)
    View btnExchange;
    @BindView(R.id.coinTv)
    TickerView coinTv;
    @BindView(R.id.exchangeTv)
    TextView exchangeTv;

    @BindView(R.id.bannerView)
    ITBannerView bannerView;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    QMUIViewPager mViewPager;

    @BindView(R.id.titleDev)
    View titleDev;

    @BindView(R.id.titleTv)
    TextView titleTv;

    private CommonNavigator commonNavigator;

    private a navigatorAdapter;

    private MyBalancePagerAdapter mPagerAdapter;

    /**
     * Static, so the last selected tab index is shared by every instance and readable from other
     * classes; it is set in onPageSelected.
     */
    public static int currentIndex;

    /**
     * Tab titles in tab order, coins at index 0 and cash at index 1; both the pager adapter and
     * the navigator adapter read this list.
     */
    private ArrayList<CategorySubItem> titles = new ArrayList<>();

    /**
     * Gains one entry each time the navigator adapter creates a title view.
     */
    private ArrayList<MySimplePagerTitleView> tabTvs = new ArrayList<>();

    /**
     * Last settled page, synced with currentIndex when scrolling goes idle.
     */
    private int oldIndex;

    /**
     * Reset on each page selection and set once a drag or settle starts.
     */
    private boolean hasNotifyStop;

    private int bannerRequestAdTimes = 0;

    /**
     * Checked by the layout callback so it skips the ad request once one has begun.
     */
    private boolean hasShowBottomNativeAd = false;

    /**
     * Random tag stamped on the loaded ad item and later passed to resetPosition on destroy, so
     * the manager can release that ad.
     */
    private String tagForRelease = "";

    public static MyBalanceFragment newInstance() {
        MyBalanceFragment fragment = new MyBalanceFragment();
        return fragment;
    }

    @OnClick({R.id.btn_exchange, R.id.doWithDraw, R.id.leftIcon,R.id.rightTv})
    void OnClick(View v) {
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.leftIcon:
                activity.finish();
                break;
            case R.id.btn_exchange:
                ExchangeCoinPop.Companion.show(activity,"1");
                break;
            case R.id.doWithDraw:
                // Members whose login type is not typeTwo are sent to login, with NewMeFragment's
                // dealLogin set to 1 first; event 30025 is still logged on this path.
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    NewMeFragment.Companion.setDealLogin(1);
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                } else {
                    // When withdrawal is KYC-locked, showIfLocked gets a callback that opens
                    // withdraw. If it returns false, the lock state is refreshed and withdraw
                    // opens directly. If it returns true, the method returns early, so event 30025
                    // is not logged.
                    boolean needShow = GuideKYCInfoPop.Companion.isKycWithDrawLock();
                    if (needShow) {
                        boolean resut = GuideKYCInfoPop.Companion.showIfLocked(activity, () -> {
                            ActivityUtils.startActivity(activity, WithDrawActivity.class);
                            GuideKYCInfoPop.Companion.refreshLockState();
                        });
                        if (!resut) {
                            GuideKYCInfoPop.Companion.refreshLockState();
                            ActivityUtils.startActivity(activity, WithDrawActivity.class);
                        } else {
                            return;
                        }
                    } else {
                        // The unlocked path refreshes the lock state before opening withdraw,
                        // whereas the popup callback opens withdraw first.
                        GuideKYCInfoPop.Companion.refreshLockState();
                        ActivityUtils.startActivity(activity, WithDrawActivity.class);
                    }
                }
                Analytics.logEvent(30025);
                break;
            case R.id.rightTv:
                CoinsRulePop.Companion.show(activity);
                Analytics.logEvent(30024);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getInitData() {
        getMemberInfo();
    }

    /**
     * 启动网络请求
     */
    private void getMemberInfo() {
        // With login type 0 nothing is requested, and the views keep what initViews painted from
        // the cache.
        if (UserPrefs.getLoginType() == 0) {
            return;
        }

        ApiClient.requestMemberHome(activity, MemberHomeResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onFailure(int code, String message, Object tag) {
                // The isDestroy check keeps a late callback from touching the views of a destroyed
                // fragment.
                if (isDestroy) {
                    return;
                }
                finishRefresh();
                ToastUtils.showBottomText(activity, message);
            }

            @Override
            public void onSuccess(Object tag) {
                if (isDestroy) {
                    return;
                }

                finishRefresh();

                MemberHomeResponse response = (MemberHomeResponse) tag;
                if (response != null && response.getData() != null) {
                    MemberHomeData memberHomeData = response.getData();
                    if (memberHomeData.getAccount() != null) {
                        // Cached globally so initViews and the REFRESH_USER_BALANCE handler can
                        // repaint without a request.
                        UserPrefs.profitAccountInfo = memberHomeData.getAccount();
                        // Same empty-to-zero defaults as initViews and onMessageEvent: coins fall
                        // back to "0" and cash to "0.0".
                        if (StringUtils.isEmpty(memberHomeData.getAccount().getProfit())) {
                            coinTv.setText("0");
                        } else {
                            coinTv.setText(StringUtils.toSafeString(memberHomeData.getAccount().getProfit()));
                        }
                        if (StringUtils.isEmpty(memberHomeData.getAccount().getBalance())) {
                            cashTv.setText("0.0");
                        } else {
                            cashTv.setText(NumberFormatUtils.formatBalance(memberHomeData.getAccount().getBalance()));
                        }
                    }

                    // Member and binds are saved whenever the data object exists, even if the
                    // account was null.
                    UserPrefs.saveMemberInfo(memberHomeData.getMember());
                    UserPrefs.setBinds(memberHomeData.getBinds());

                    MemberStatisticsInfo memberStatisticsInfo = memberHomeData.getStatistics();
                    if (memberStatisticsInfo != null) {
                        UserPrefs.setTotalInviterProfit(memberStatisticsInfo.getTotalInviterProfit());
                    }

                }
            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                // No extra parameters are added to the request.
                return params;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Autoplay is restarted here as well as in onStart, pairing with stopAutoPlay in onPause.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void initViews() {
        dealTitleLin();

        //不能下拉
        disableRefresh();
        QMUIStatusBarHelper.setStatusBarLightMode(activity);

        commonNavigator = new CommonNavigator(activity);
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);

        mViewPager.setSwipeable(true);

        // Two fixed tabs, coins at index 0 and cash at index 1, both with id -1; the list must be
        // filled before the adapters below read it.
        CategorySubItem item = new CategorySubItem();
        item.setName(getResources().getString(R.string.coins_u));
        item.setId(-1L);
        titles.add(item);

        item = new CategorySubItem();
        item.setName(getResources().getString(R.string.cash));
        item.setId(-1L);
        titles.add(item);

        // The navigator adapter must exist before setAdapter, which would otherwise receive null.
        initNavigatorAdapter();

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.e_2.a(magicIndicator, mViewPager);
        initSubViews();


        //修改文案
        CommonConfigItem config2 = UserPrefs.getCommonConfig(activity, "DICT_PROFIT_EXCHANGE_RATE");
        // Coins per one unit of cash, defaulting to 10000 when the config is missing or empty. The
        // label shows what 10000 coins convert to: a value of "20000" gives 10000 / 20000 = 0.5,
        // and the default gives 1.
        double collectCash2 = 10000;
        if (config2 != null && !StringUtils.isEmpty(config2.getValue())) {
            collectCash2 = Double.parseDouble(config2.getValue());
        }
        String showCollectCash2 = getString(R.string.exchange_10000_coins_to_rs);
        showCollectCash2 += NumberFormatUtils.formatAmount(10000.0 / collectCash2);
        showCollectCash2 += getString(R.string.rs_text);
        exchangeTv.setText(showCollectCash2);

        // The account cached by an earlier response is painted right away, so balances appear
        // before the network reply.
        ProfitAccountInfo profitAccountInfo = UserPrefs.profitAccountInfo;
        if(profitAccountInfo!=null){
            if (StringUtils.isEmpty(profitAccountInfo.getProfit())) {
                coinTv.setText("0");
            } else {
                coinTv.setText(StringUtils.toSafeString(UserPrefs.profitAccountInfo.getProfit()));
            }
            if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                cashTv.setText("0.0");
            } else {
                cashTv.setText(NumberFormatUtils.formatBalance(UserPrefs.profitAccountInfo.getBalance()));
            }
        }

        Bundle bundle = getArguments();
        // An argument type of 2 opens on the cash tab (index 1); any other value, or no arguments,
        // stays on coins.
        if (bundle != null && bundle.getInt("type") == 2) {
            mViewPager.setCurrentItem(1);
        }

        getInitData();

        bannerView.setDataType(activity,1);

        // Waits for the pager's first layout pass and removes itself at once, so it runs a single
        // time; the ad request is then deferred by 100 ms.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 释放监听器
                        mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (!hasShowBottomNativeAd) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initBannerAd();
                                }

                            }, 100L);
                        }

                    }
                }
        );
    }

    private void initBannerAd() {
        // The flag is set before the request so later layout callbacks do not start a second one.
        hasShowBottomNativeAd = true;
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE", new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            // The boolean result is ignored; display happens in onAdsLoaded.
            @Override
            public void onAdResult(boolean result) {

            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> mpAdItems) {
                // Ads that finish loading after the fragment left the screen are dropped without
                // being shown.
                if (!inShow) {
                    Logger.d("adtype MyBalanceFragment 页面已关闭，不再展示广告");
                    return;
                }

                MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE");

                // A new UUID for each load lets doDestroy release the ad tagged here.
                tagForRelease = UUID.randomUUID().toString();
                if (mpAdItem != null) {
                    mpAdItem.setTagForRelease(tagForRelease);
                }

                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE", interactFl, mpAdItem, new AdCallback2() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onClose() {
                        // The container is hidden only while checkActivityExist reports the
                        // activity alive.
                        if (!checkActivityExist())
                            return;
                        interactFl.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void initSubViews() {
        mPagerAdapter = new MyBalancePagerAdapter(getChildFragmentManager(), titles);

        // The adapter is attached only when there is at least one title; initViews always adds
        // two.
        if (titles != null && titles.size() > 0) {
            mViewPager.setAdapter(mPagerAdapter);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection records the index in the static currentIndex and posts
                // START_TEMPLETS_ANI on the default EventBus for any subscriber.
                hasNotifyStop = false;
                currentIndex = position;
                org.greenrobot.eventbus.EventBus.getDefault().post("START_TEMPLETS_ANI");

                Logger.d("onPageSelected");

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle means the pager has settled, so oldIndex catches up with currentIndex; any
                // other state marks that scrolling began since the last selection.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Logger.d("滑动停止");
                    if (oldIndex != currentIndex) {
                        oldIndex = currentIndex;
                    }
                } else {
                    if (!hasNotifyStop) {
                        hasNotifyStop = true;
                    }
                }
            }
        });
    }

    private void initNavigatorAdapter() {
        navigatorAdapter = new a() {

            @Override
            public int a() {
                // Tab count follows titles, so 2 here.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2 b(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(net.lucode.hackware.magicindicator.g.b.a(context, 2.0));
                // Half the screen width minus 32 dp, sized for two tabs; on a 1080 px wide screen
                // at 3x density this is 540 - 96 = 444 px.
                indicator.setLineWidth(ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(32));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.g.b.a(context, 1.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.bg_FF5252));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2 c(Context context, int index) {
                MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_333333));
                // The index is bounds-checked, so an index past the list yields an untitled tab
                // instead of an exception.
                if (index < titles.size()) {
                    simplePagerTitleView.setText(StringUtils.toSafeString(titles.get(index).getName()));
                }
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, which fires onPageSelected when the
                        // page changes.
                        mViewPager.setCurrentItem(index);
                    }
                });

                tabTvs.add(simplePagerTitleView);
                return simplePagerTitleView;
            }
        };
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_mybalance;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (StringUtils.isEmpty(event)) {
            return;
        }

        // After login the member data is fetched again. A balance refresh only repaints from the
        // cached account without a request, and only when that cache and both ticker views exist.
        if (event.equals("LOGIN_SUCCESS")) {
            getInitData();
        } else if (event.equals("REFRESH_USER_BALANCE")) {
            if (UserPrefs.profitAccountInfo!=null&&cashTv != null && coinTv != null) {
                if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getProfit())) {
                    coinTv.setText("0");
                } else {
                    coinTv.setText(StringUtils.toSafeString(UserPrefs.profitAccountInfo.getProfit()));
                }
                if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                    cashTv.setText("0.0");
                } else {
                    cashTv.setText(NumberFormatUtils.formatBalance(UserPrefs.profitAccountInfo.getBalance()));
                }
            }
        }
    }

    @Override
    public void doDestroy() {
        // Only the first destroy clears the ad container and releases the ad by tagForRelease; the
        // base class is always called.
        if (!isDestroy) {
            Logger.d("adtype MyBalanceFragment onDestroy");
            interactFl.removeAllViews();
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
        }

        super.doDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Autoplay starts in onStart and onResume, and stops in onPause.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }
}
