/*
 * Builds the home screen's tabbed video list. ApiClient.getHomeList fills titles, and that one
 * list backs both a MagicIndicator tab strip and a FragmentStatePagerAdapter of
 * FastplayListFragment pages bound to the same ViewPager. When the response is null, has no
 * categories, or there is no network, showDefaultVideolist hides the tab strip and shows a single
 * recommend page with id -1. A daily check-in button compares today's yyyy-MM-dd date with a
 * per-user SPUtils entry, calls checkIn, and may open a CheckinDialog whose ad actions lead to
 * reward ads. EventBus string messages drive reloads, the login follow-up and the
 * START_TEMPLETS_ANI and STOP_TEMPLETS_ANI signals, and the static fragmentsData map holds video
 * lists per key for the pages.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.j1;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.CategorySubItem;
import com.vallaria.taptop.model.HomeVideoBaseItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.im.SingleDayResponse;
import com.vallaria.taptop.model.msg.HomeListScrollMsg;
import com.vallaria.taptop.model.response.CheckinResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.HomeResponse;
import com.vallaria.taptop.model.response.LanguageData;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.LanguageUtilsKt;
import com.vallaria.taptop.ui.tools.PlayTranslateAnimator;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.CheckinDialog;
import com.vallaria.taptop.ui.tools.pop.LanguageSetPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.ShowResultCallback;
import com.vallaria.taptop.widget.MySimplePagerTitleView;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KeepAnnotation
public class AllCategoryFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance. It maps a caller-chosen key to the VideoItem list
     * stored by saveVideoData and returned by getFragmentData. It is cleared on each successful
     * reload, on REFRESH_HOME_VIDEO_LIST and in onDestroyView, so pages refetch after those.
     */
    public static ConcurrentHashMap<String, ArrayList<VideoItem>> fragmentsData = new ConcurrentHashMap<>();
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.checkinRe)
    RelativeLayout checkinRe;
    @BindView(R.id.doSign)
    TextView doSign;
    @BindView(R.id.signFlag)
    ImageView signFlag;
    @BindView(R.id.dev)
    View dev;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mViewPager)
    QMUIViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.indicatorShadow)
    View indicatorShadow;
    @BindView(R.id.indicatorShadowRight)
    View indicatorShadowRight;
    @BindView(R.id.rl_single_lin)
    RelativeLayout rlSingleLin;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.topContentLin)
    LinearLayout topContentLin;
    @BindView(R.id.iv_ten_task)
    SimpleDraweeView ivTenTask;
    /**
     * Set to 1 when a check-in tap sends a logged-out user to NewLoginActivity. LOGIN_SUCCESS
     * reads it to choose a check-in that shows the dialog. It is reset to 0 after that handling
     * and in every onResume.
     */
    private int dealLogin = 0;
    private CommonNavigator commonNavigator;
    private FragmentStatePagerAdapter mPagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Read only by dealSelect. A tab is searched for only when this map holds an entry for the
     * argument id.
     */
    private HashMap<String, String> idMaps = new HashMap<>();
    /**
     * Static index of the selected page, written in onPageSelected. It picks the category id sent
     * with analytics and is compared with oldIndex when scrolling stops.
     */
    public static int currentIndex = 0;
    /**
     * Last page index seen when the pager went idle, used to tell a real page change from a drag
     * that settled back on the same page.
     */
    private int oldIndex = 0;
    public static boolean dataInLoading = false;
    /**
     * Loaded in initViews from the VIDEOLIST_SHOW_PLAYGUIDE preference, default false.
     */
    public static boolean hasShowPlayGuide = false;
    /**
     * Keeps STOP_TEMPLETS_ANI to one post per gesture. It is set when that event is posted and
     * cleared on page selection and on idle.
     */
    private boolean hasNotifyStop = false;
    /**
     * Kept so initSubViews can remove the previous listener before adding a new one, because
     * initAllViews runs again on every reload.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Single source for both adapters. Each getCount reads its size, so it must be refilled before
     * initAllViews rebuilds them.
     */
    private ArrayList<CategorySubItem> titles = new ArrayList<>();

    /**
     * Collects every title view that getTitleView creates. The list is cleared before a reload
     * because the navigator adapter adds the views again.
     */
    private ArrayList<MySimplePagerTitleView> tabTvs = new ArrayList<>();

    public static AllCategoryFragment newInstance() {
        return new AllCategoryFragment();
    }

    /**
     * Dispatches the three ButterKnife click targets: the check-in area, the language logo and the
     * floating task image.
     */
    @OnClick({R.id.checkinRe, R.id.logo, R.id.iv_ten_task})
    void OnClick(View views) {
        switch (views.getId()) {
            case R.id.checkinRe:
                Analytics.logEvent(10036);
                // A login type other than typeTwo is treated as not logged in. The tap opens login
                // and marks dealLogin so LOGIN_SUCCESS can finish the check-in.
                if(UserPrefs.getLoginType() != AppConstants.typeTwo){
                    dealLogin = 1;
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                } else {
                    String lastDate = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                    // The stored value is the last check-in date, under the key userId +
                    // HOME_CHECKIN_DAILY. If today's date differs, for example 2-digit days that
                    // do not match, a check-in with the dialog is sent.
                    String modelDay = SPUtils.getInstance().getString(UserPrefs.getUserId() +  "HOME_CHECKIN_DAILY", "");
                    if (!lastDate.equals(modelDay)) {
                        checkIn(lastDate, true);
                    } else {
                        // Already checked in today, so the tap opens the URL from the
                        // DICT_SIGN_IN_TASK_URL_EXPERIMENT config instead. Nothing happens when
                        // that value is missing or empty.
                        CommonConfigItem commonConfigItem = UserPrefs.getCommonConfig(activity, "DICT_SIGN_IN_TASK_URL_EXPERIMENT");
                        String url = "";
                        if (commonConfigItem != null && !StringUtils.isEmpty(commonConfigItem.getValue())) {
                            url = commonConfigItem.getValue();
                        }
                        // ActivityUtils.handleScheme gets the first try. Only when it returns
                        // false is the URL opened in WebviewActivity under the url extra.
                        if (!StringUtils.isEmpty(url) && !ActivityUtils.handleScheme(activity, url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            ActivityUtils.startActivityWithExtras(activity, WebviewActivity.class, bundle);
                        }
                    }
                }
                break;
            case R.id.logo:
                // isFastClick stops repeated taps from opening the language popup more than once.
                if (!ClickUtils.isFastClick()) {
                    LanguageSetPop.Companion.show(activity, views);
                }
                break;
            case R.id.iv_ten_task:
                // The href field of the DICT_INDEX_PAGE_ACTIVATE_FLOATING_WINDOW config. Unlike
                // the check-in URL, the web page is opened with showTitleLin set to true.
                String url = UserPrefs.getCommonConfigValue(activity, "DICT_INDEX_PAGE_ACTIVATE_FLOATING_WINDOW","href");
                if (! TextUtils.isEmpty(url)){
                    if(!ActivityUtils.handleScheme(activity,url)){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("showTitleLin",true);
                        ActivityUtils.startActivityWithExtras(activity, WebviewActivity.class, bundle);
                    }
                }

                break;
        }
    }


    /**
     * The no-argument form passes request = true, so callers such as initViews and
     * REFRESH_HOME_VIDEO_LIST send a request even while one is running.
     */
    @Override
    protected void getInitData() {
        getInitData(true);
    }


    /**
     * 视频列表
     *
     * @param request true to request even while a load is already running
     */
    protected void getInitData(boolean request) {
        // Only the event-driven retries pass false. With a load in flight they return here, so a
        // burst of START_TEMPLETS_ANI events produces one request.
        if (inLoading && !request) {
            return;
        }
        inLoading = true;
        ApiClient.getHomeList(activity, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isActivityDestroy()) {
                    return;
                }
                HomeResponse data = (HomeResponse) result;
                if (data != null) {
                    // A non-empty category list switches to the tabbed layout. A null response or
                    // an empty list falls to showDefaultVideolist.
                    if (data.getData() != null && data.getData().size() > 0) {
                        // The header is 76 dp plus Config.statusBarHeight, the same value used as
                        // the toolbar top margin and the dev view height. For example, a
                        // statusBarHeight of 0 gives 76 dp.
                        topContentLin.getLayoutParams().height = ScreenUtils.dp(76) + Config.statusBarHeight;
                        // The tab row is 32 dp tall in the tabbed layout, against 44 dp in the
                        // single-list layout.
                        rlSingleLin.getLayoutParams().height = ScreenUtils.dp(32);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
                        layoutParams.topMargin = Config.statusBarHeight;
                        layoutParams.height = d1.b(44f);
                        toolbar.setLayoutParams(layoutParams);
                        magicIndicator.setVisibility(View.VISIBLE);
                        indicatorShadow.setVisibility(View.VISIBLE);
                        indicatorShadowRight.setVisibility(View.VISIBLE);
                        // The three lists are cleared before the new categories are added. tabTvs
                        // is refilled by getTitleView, and fragmentsData is cleared so pages do
                        // not reuse lists from the previous categories.
                        if (tabTvs != null) {
                            tabTvs.clear();
                        }
                        if (titles != null) {
                            titles.clear();
                        } else {
                            titles = new ArrayList<>();
                        }
                        if (fragmentsData != null) {
                            fragmentsData.clear();
                        }
                        titles.addAll(data.getData());
                        // initAllViews rebuilds both adapters from the fresh titles.
                        // onPageSelected(0) then moves the indicator to the first tab.
                        initAllViews();
                        magicIndicator.onPageSelected(0);
                        // Once this is true, the START_TEMPLETS_ANI and REFRESH_MAIN_WHEN_NET_OK
                        // handlers stop calling getInitData(false).
                        hasShowContent = true;
                    } else {
                        showDefaultVideolist();
                    }

                } else {
                    showDefaultVideolist();
                }
                inLoading = false;

            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                // A failed request leaves hasShowContent unchanged and does not switch to the
                // single list. If nothing has been shown yet, later START_TEMPLETS_ANI or
                // REFRESH_MAIN_WHEN_NET_OK events retry the load.
                disProDialog();
                ToastUtils.showBottomText(activity, msg);
                inLoading = false;
            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });

    }

    @Override
    public void initViews() {
        // The dev view is a spacer as tall as Config.statusBarHeight, and the toolbar's top margin
        // uses the same value, so both start below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dev.getLayoutParams();
        params.height = Config.statusBarHeight;
        dev.setLayoutParams(params);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = Config.statusBarHeight;
        toolbar.setLayoutParams(layoutParams);
        setCountPage(false);
        commonNavigator = new CommonNavigator(activity);
        mViewPager.setSwipeable(true);
        // Keeps one page on each side of the current one alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
        hasShowPlayGuide = (boolean) SpUtils.get(activity, "VIDEOLIST_SHOW_PLAYGUIDE", false);
        // The guide is shown only while GuideManager reports it has not been shown.
        if(!GuideManager.getInstance().isShown()){
            GuideManager.getInstance().show(activity);
        }
        if(DataUtils.hasNetwork(activity)){
            // The first load is posted 50 ms later on the fragment's handler instead of running
            // inside initViews. Without a network the single default list is built at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getInitData();
                }
            }, 50);
        } else {
            showDefaultVideolist();
        }
        // With check-in disabled the whole area is hidden. Otherwise the label and icon show the
        // state from the stored date.
        if (DataUtils.isCheckinEnabled(activity)) {
            /**
             * 签到
             */
            checkinRe.setVisibility(View.VISIBLE);
            if(UserPrefs.getLoginType() == AppConstants.typeTwo) {
                String lastDate = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String modelDay = SPUtils.getInstance().getString( UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", "");
                if (!lastDate.equals(modelDay)) {
                    /**
                     * 自动签到
                     */
                    CommonConfigItem gotoSt = UserPrefs.getCommonConfig(activity, "DICT_CHECKIN_AUTOMATIC_STATUS");
                    // Automatic check-in runs only when DICT_CHECKIN_AUTOMATIC_STATUS has the
                    // value 1, and it also opens the dialog.
                    if (gotoSt != null) {
                        String level = gotoSt.getValue();
                        if (!StringUtils.isEmpty(level) && level.equals("1")) {
                            checkIn(lastDate, true);
                        }
                    }
                } else {
                    doSign.setText(R.string.checked_in);
                    signFlag.setImageResource(R.mipmap.yiqiandao);
                }
            } else {
                doSign.setText(R.string.check_in);
                signFlag.setImageResource(R.mipmap.jinbi_title);
            }
        } else {
            checkinRe.setVisibility(View.GONE);
        }
        refreshLanguageLogoShow();
        // The floating task image appears only when its config entry exists. Its picture comes
        // from the entry's image field, and its link from href.
        if(UserPrefs.getCommonConfig(activity, "DICT_INDEX_PAGE_ACTIVATE_FLOATING_WINDOW") == null) {
            ivTenTask.setVisibility(View.GONE);
        } else {
            ivTenTask.setVisibility(View.VISIBLE);
            FrescoImageHelper.loadImageWithListener(UserPrefs.getCommonConfigValue(activity, "DICT_INDEX_PAGE_ACTIVATE_FLOATING_WINDOW", "image"), ivTenTask, true, new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // Fresco may report no image info, and the view keeps its size then.
                    if (null == imageInfo) {
                        return;
                    }
                    // Scales the image's pixel size by a1.g() divided by 1080. For example, if
                    // that value is 540, a 200 x 100 image is shown at 100 x 50.
                    float ratio = a1.g() / 1080f;
                    ivTenTask.getLayoutParams().width = (int) (imageInfo.getWidth() * ratio);
                    ivTenTask.getLayoutParams().height = (int) (imageInfo.getHeight() * ratio);
                    ivTenTask.requestLayout();
                    // The entrance animation starts only after the final size is set and layout is
                    // requested.
                    PlayTranslateAnimator.Companion.startEntrance(ivTenTask);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }
            });
        }
    }

    private void refreshLanguageLogoShow() {
        // This can run from an EventBus message, so it returns when the logo view is not bound.
        if (logo == null) {
            return;
        }
        LanguageData cachedLanguage = LanguageUtilsKt.loadSavedLanguage();
        if (cachedLanguage != null) {
            FrescoImageHelper.loadImage(cachedLanguage.getIcon(), logo);
        } else {
            // With no saved language an empty URL is loaded into the logo.
            FrescoImageHelper.loadImage("", logo);
        }
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_allcategory;
    }


    private void initSubViews() {
        // A local handler shared by the pager listener below. removeCallbacksAndMessages(null) on
        // it clears only the swipe re-enable posts, not work posted on the fragment's own handler.
        SafeHandler handler = new SafeHandler();
        // Each page is a fresh FastplayListFragment with the category id, its position and its
        // name as arguments, read from titles at the moment the pager asks.
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {


            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = FastplayListFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putLong("id", titles.get(position).getId());
                bundle.putInt("index", position);
                bundle.putString("name", titles.get(position).getName());
                fragment.setArguments(bundle);
                return fragment;
            }

        };
        mViewPager.setAdapter(mPagerAdapter);

        // Removing the old listener stops a rebuild from stacking listeners that would post every
        // event twice.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change resets the stop flag, records the index, restarts the templates
                // animation and pauses the list player before the new page takes over.
                hasNotifyStop = false;
                currentIndex = position;
                EventBus.getDefault().post("START_TEMPLETS_ANI");
                Logger.debug("onPageSelected");
                VideoPlayerManager.getInstance().pauseListPlayer();
                Analytics.logEventBlock(20030, bundle -> bundle.putString("sort", "" + titles.get(currentIndex).getId()));
                // Swiping stays off for 350 ms after a selection. The delayed re-enable checks
                // isActivityDestroy first, because it may fire after the screen is gone.
                mViewPager.setSwipeable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroy()) {
                            return;
                        }
                        mViewPager.setSwipeable(true);
                    }
                }, 350);

            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // When scrolling stops, a changed index is only recorded, because onPageSelected
                // already posted START_TEMPLETS_ANI. For example, a swipe from 0 to 1 sets
                // currentIndex to 1 while oldIndex is 0, so oldIndex becomes 1. A drag that
                // returns to page 1 fires no selection, so the equal indexes post START here to
                // restart the animation stopped during the drag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Logger.debug("滑动停止");
                    hasNotifyStop = false;
                    if (oldIndex != currentIndex) {
                        oldIndex = currentIndex;
                    } else {
                        EventBus.getDefault().post("START_TEMPLETS_ANI");
                    }
                } else {
                    // Runs for dragging and settling states. It drops pending callbacks on this
                    // local handler only, which means the swipe re-enable. STOP_TEMPLETS_ANI goes
                    // out once per gesture; hasNotifyStop is reset in onPageSelected and on idle.
                    handler.removeCallbacksAndMessages(null);
                    if (!hasNotifyStop) {
                        hasNotifyStop = true;
                        EventBus.getDefault().post("STOP_TEMPLETS_ANI");
                    }
                }

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);


    }

    private void initAllViews() {
        // The order matters: the navigator adapter must exist before it is set, the indicator is
        // bound to the pager, and the pager adapter and listener come last.
        initNavigatorAdapter();
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        initSubViews();
    }

    private void initNavigatorAdapter() {
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The tab underline is 3 dp tall with square ends, as wide as its title, and is
                // drawn in the bg_FF5252 colour also used for the selected title.
                LinePagerIndicator navigatorPagerIndicator = new LinePagerIndicator(context);
                navigatorPagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                navigatorPagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                navigatorPagerIndicator.setRoundRadius(UIUtil.dip2px(context, 0));
                navigatorPagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                navigatorPagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                navigatorPagerIndicator.setColors(getResources().getColor(R.color.bg_FF5252));
                return navigatorPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MySimplePagerTitleView navigatorPagerTitle = new MySimplePagerTitleView(context);
                navigatorPagerTitle.setNormalColor(getResources().getColor(R.color.txt_7E807F));
                navigatorPagerTitle.setSelectedColor(getResources().getColor(R.color.bg_FF5252));
                // Guards against an index past the current titles, in which case the title stays
                // without text.
                if (index < titles.size()) {
                    navigatorPagerTitle.setText(StringUtils.localize(titles.get(index).getName()));
                }
                if (index == 0) {
                    navigatorPagerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    navigatorPagerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    navigatorPagerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    navigatorPagerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                navigatorPagerTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting by click goes through setCurrentItem, so the pager listener
                        // handles it the same as a swipe.
                        mViewPager.setCurrentItem(index);
                    }
                });
                // Every created title view is appended, and this list is cleared at the start of
                // each successful reload.
                tabTvs.add(navigatorPagerTitle);
                return navigatorPagerTitle;
            }


            @Override
            public int getCount() {
                // A null titles list counts as zero tabs.
                return titles == null ? 0 : titles.size();
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Clearing the static map here keeps a later instance from reading lists cached for this
        // view's pages.
        fragmentsData.clear();
        mViewPager.removeAllViews();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            switch (msg) {
                case "HOME_BOTTOM_RESELECT0":
                    // A reselect of the first bottom tab expands the app bar.
                    appbar.setExpanded(true);
                    break;
                case "REFRESH_HOME_LANGUAGE_ICON":
                    refreshLanguageLogoShow();
                    break;
                case "REFRESH_HOME_TITLE":
                    break;
                case "REFRESH_HOME_VIDEO_LIST":
                    // A manual refresh drops cached page data and forces a new request. Without a
                    // network it falls back to the single default list.
                    if (DataUtils.hasNetwork(activity)) {
                        fragmentsData.clear();
                        getInitData();
                    } else {
                        showDefaultVideolist();
                    }
                    break;
                case "LOGIN_SUCCESS":
                    /**
                     * 签到
                     */
                    if(UserPrefs.getLoginType() == AppConstants.typeTwo){
                        // Returns from the whole handler when check-in is disabled, so the label
                        // is left unchanged.
                        if(!DataUtils.isCheckinEnabled(activity)) {
                            return;
                        }
                        String modelDay = SPUtils.getInstance().getString(UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", "");
                        String lastDate = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        // This login came from a check-in tap. If today is not yet stored, the
                        // label is reset and a check-in with the dialog runs after 200 ms.
                        if (dealLogin == 1) {
                            dealLogin = 0;
                            if (!lastDate.equals(modelDay)) {
                                doSign.setText(R.string.check_in);
                                signFlag.setImageResource(R.mipmap.jinbi_title);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkIn(lastDate, true);
                                    }
                                }, 200);
                            }
                        } else {
                            // For any other login, a user with no stored check-in date gets a
                            // check-in without the dialog. A stored date from an earlier day does
                            // not trigger one here.
                            if(StringUtils.isEmpty(modelDay)) {
                                doSign.setText(R.string.check_in);
                                signFlag.setImageResource(R.mipmap.jinbi_title);
                                checkIn(lastDate, false);
                            }
                        }
                    }
                    break;
                case "REFRESH_MAIN_WHEN_NET_OK":
                    // Retries the load only while no categories are held and nothing has been
                    // shown yet. getInitData(false) skips it if a load is running.
                    if ((titles == null || titles.size() == 0) && !hasShowContent) {
                        getInitData(false);
                    }
                    break;
                case "START_TEMPLETS_ANI":
                    // onPageSelected in this fragment also posts this event, so before any content
                    // appears page changes retry the load through the inLoading guard.
                    if (!hasShowContent) {
                        getInitData(false);
                    }
                    break;
            }
        }
    }

    private void showDefaultVideolist() {
        if (isActivityDestroy()) {
            return;
        }
        // Marking content as shown stops the event-driven retries, even though this is the
        // fallback list.
        hasShowContent = true;
        Logger.debug("showDefaultVideolist");
        rlSingleLin.getLayoutParams().height = ScreenUtils.dp(44);
        topContentLin.getLayoutParams().height = ScreenUtils.dp(44) + Config.statusBarHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar collapses to zero height and margin. The header shrinks to 44 dp plus
        // statusBarHeight.
        layoutParams.topMargin = 0;
        layoutParams.height = 0;
        toolbar.setLayoutParams(layoutParams);
        magicIndicator.setVisibility(View.GONE);
        indicatorShadow.setVisibility(View.GONE);
        indicatorShadowRight.setVisibility(View.GONE);
        // The pager is rebuilt only when titles does not hold exactly one entry. For example,
        // after a load with 5 tabs it becomes the single recommend tab, while a second call with
        // one tab already present changes only the header layout.
        if (titles.size() != 1) {
            showSingleVideoList();
            initAllViews();
        }
    }


    private void showSingleVideoList() {
        // Replaces all titles with one recommend entry whose id is -1. Its page receives that id
        // through the pager adapter's arguments.
        titles.clear();
        CategorySubItem lishSubVideolistItem = new CategorySubItem();
        lishSubVideolistItem.setName(getString(R.string.recommend));
        lishSubVideolistItem.setId(-1);
        titles.add(lishSubVideolistItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CategorySubItem model) {
     }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeListScrollMsg msg) {
        if (ivTenTask != null) {
            if (msg.isScroll()) {
                PlayTranslateAnimator.Companion.hide(ivTenTask);
            } else {
                PlayTranslateAnimator.Companion.show(ivTenTask);
            }
        }
    }

    /**
     * Selects the first tab whose id equals the id argument. Equality is tested with a
     * subtraction, so id 7 against item id 7 gives 0 and selects that tab.
     */
    private void dealSelect(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            long id = bundle.getLong("id");

            String value = idMaps.get("" + id);
            if(value != null){
                int idx = 0;
                for(CategorySubItem item : titles){
                    if(item.getId() - id == 0){
                        mViewPager.setCurrentItem(idx);
                        return;
                    }
                    idx ++;
                }
            }
        }
    }

    /**
     * True once tabs or the single default list are on screen. It stops the retries from the
     * START_TEMPLETS_ANI and REFRESH_MAIN_WHEN_NET_OK events.
     */
    private boolean hasShowContent = false;

    /**
     * True while getHomeList is in flight, cleared by both the success and the failure path.
     */
    private boolean inLoading = false;

    /**
     * Sends the check-in request with a progress dialog showing. lastDate is the yyyy-MM-dd date
     * that is stored on success. showDialog decides whether CheckinDialog opens afterwards.
     */
    private void checkIn(final String lastDate, boolean showDialog) {
        showProDialog();
        ApiClient.checkin(activity, new HttpClient.SignedParamsCallback<CheckinResponse>() {
            @Override
            public void onSuccess(CheckinResponse data) {
                if (isActivityDestroy()) {
                    return;
                }
                // 已签到
                disProDialog();
                doSign.setText(R.string.checked_in);
                signFlag.setImageResource(R.mipmap.yiqiandao);
                // Storing today's date under the per-user key is what makes the other checks treat
                // the user as already checked in until the date changes.
                SPUtils.getInstance().put( UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", lastDate);
                if (data != null && data.getData() != null) {
                    if (data.getData().getWithdrawConfig() != null) {
                        // A withdraw config in the response is passed to TaskManager before the
                        // analytics event is logged.
                        TaskManager.instance.withdrawWithConfig(activity, data.getData().getWithdrawConfig());
                    }
                    Analytics.logEventBlock(10033, bundle -> {
                        bundle.putString("type", data.getData().getSerial() + "");
                        bundle.putInt("gold", data.getData().getProfit());
                        bundle.putString("money", "" + data.getData().getAmount());
                    });
                }

                // The dialog opens with the response data, or null when there is none. Its ad
                // action runs showRewardAd, and the day list is fetched afterwards to fill it.
                if (showDialog) {
                    CheckinDialog checkinDialog = CheckinDialog.show(activity,
                            new CheckinDialog.OnClickGoListener() {
                                @Override
                                public void onGoWithAd(String adPos) {
                                    showRewardAd(adPos);
                                }

                                @Override
                                public void onGo() {
                                }
                            }, data == null || data.getData() == null ? null : data.getData());
                    getCheckinList(checkinDialog);
                }
            }

            @Override
            public void onFailure(int code, String msg, CheckinResponse data) {
                disProDialog();
                if (isActivityDestroy()) {
                    return;
                }
                // This failure code is handled like a success: the state changes to checked in,
                // the date is stored, and the dialog opens with no check-in data. Other codes only
                // show the server message.
                if (code == 200500) {
                    doSign.setText(R.string.checked_in);
                    signFlag.setImageResource(R.mipmap.yiqiandao);
                    SPUtils.getInstance().put( UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", lastDate);
                    if (showDialog) {
                        CheckinDialog checkinDialog = CheckinDialog.show(activity,
                                new CheckinDialog.OnClickGoListener() {
                                    @Override
                                    public void onGoWithAd(String adPos) {
                                        showRewardAd(adPos);
                                    }

                                    @Override
                                    public void onGo() {
                                    }
                                }, null);
                        getCheckinList(checkinDialog);
                    }
                } else {
                    ToastUtils.showBottomText(activity, msg);
                }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * One-shot flag set by showRewardAd. Whichever of onAdResult or onAdsLoaded sees it first
     * clears it, so only that callback acts.
     */
    boolean canShowRewardAd = false;

    private void showRewardAd(String adPos) {
        // The flag is set before the progress dialog and the callback, so that the listener
        // callbacks from performShowRewardAd can see it.
        canShowRewardAd = true;
        showProDialogCancel();
        MultiPriceAdManager2.getInstance().setShowCallback(new ShowResultCallback() {
            @Override
            public void onResult(int result) {
                // A result of 1 for the check-in extra-profit position asks the activity to double
                // the check-in coins. Other results and positions do nothing.
                if (result == 1) {
                    if (adPos.equals("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO")) {
                        activity.periodDoubleCoin("checkin");
                    }
                }
            }
        });
        performShowRewardAd(adPos);
    }

    private void performShowRewardAd(final String position) {
        MultiPriceAdManager2.getInstance().showAd(activity, position, new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdResult(boolean success) {
                // After 200 ms, if onAdsLoaded has not claimed the flag, the progress dialog is
                // dismissed 200 ms later and the try_again_later string resource is used.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroy()) {
                            return;
                        }
                        if (canShowRewardAd) {
                            canShowRewardAd = false;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    disProDialog();
                                }
                            }, 200);
                            j1.F(R.string.try_again_later);
                        }
                    }
                }, 200);

            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> map) {
                if (isActivityDestroy()) {
                    return;
                }
                // Claiming the flag here stops onAdResult from reporting a failure. After two 200
                // ms delays the cached MPAdItem for the position is shown directly, and that
                // show's own callbacks do nothing.
                if (canShowRewardAd) {
                    canShowRewardAd = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityDestroy()) {
                                return;
                            }
                            disProDialog();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, position);
                                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, position, null, mpAdItem, new AdCallback2() {
                                        @Override
                                        public void onFailed() {
                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                            }, 200);

                        }
                    }, 200);
                }

            }
        });
    }

    /**
     * Fills the dialog with the day list only if it is still showing and the response has at least
     * one day. Failures are ignored.
     */
    private void getCheckinList(final CheckinDialog checkinDialog) {
        ApiClient.getCheckinList(activity, new HttpClient.ParamsCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (isActivityDestroy()) {
                            return;
                        }
                        if (null != checkinDialog && checkinDialog.isShow()) {
                            SingleDayResponse response = (SingleDayResponse) result;
                            if (null != response && null != response.getData() && response.getData().size() > 0) {
                                checkinDialog.showData(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Object result) {

                    }

                    @Override
                    public HttpParams prepareParams(HttpParams params) {
                        return params;
                    }
                }
        );
    }

    /**
     * Keeps only items whose getItemType() is 1 and casts them to VideoItem. For example, items of
     * types 1, 2 and 1 store a list of 2. Null or empty input stores an empty list, so the key is
     * still present.
     */
    public static void saveVideoData(String key, List<HomeVideoBaseItem> data) {
        if (fragmentsData == null) {
            fragmentsData = new ConcurrentHashMap<>();
        }
        ArrayList<VideoItem> targets = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (HomeVideoBaseItem item : data) {
                if (item.getItemType() == 1) {
                    targets.add((VideoItem) item);
                }
            }
            fragmentsData.put(key, targets);
        } else {
            fragmentsData.put(key, new ArrayList<>());
        }
    }

    /**
     * ConcurrentHashMap.get returns null for a key that was never saved or was cleared, so callers
     * can get null as well as an empty list.
     */
    public static ArrayList<VideoItem> getFragmentData(String key) {
        if (fragmentsData != null) {
            return fragmentsData.get(key);
        }
        return new ArrayList<VideoItem>();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any return to this screen resets dealLogin, and the label and icon are redrawn from the
        // stored check-in date for the current user.
        dealLogin = 0;
        if(UserPrefs.getLoginType() == AppConstants.typeTwo) {
            String lastDate = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            String modelDay = SPUtils.getInstance().getString( UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", "");
            if (!lastDate.equals(modelDay)) {
                doSign.setText(R.string.check_in);
                signFlag.setImageResource(R.mipmap.jinbi_title);
            } else {
                doSign.setText(R.string.checked_in);
                signFlag.setImageResource(R.mipmap.yiqiandao);
            }
        } else {
            doSign.setText(R.string.check_in);
            signFlag.setImageResource(R.mipmap.jinbi_title);
        }
    }
}
