/*
 * Hosts the home screen: a non-swipeable pager whose pages come from the static pageList, a bottom
 * row of tabs, and a sliding panel that holds a draggable video detail fragment. Tab clicks and
 * string events go through setCurrentPage, which moves the pager. onPageSelected then runs
 * showBottom, which logs time on the page being left, pauses or resumes list playback, and hides
 * or restores the panel. Push messages and new-intent events fetch a video detail. The result is
 * posted as a PlayHomeVideoMsg, which this fragment receives to fill and expand the panel.
 */
package com.vallaria.taptop.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.lzf.easyfloat.EasyFloat;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.DownloadProgressItem;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.OpenDetailWhenMainactivityOnNewIntent;
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg;
import com.vallaria.taptop.model.response.VideoDetailResponse;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.adapter.MainPagerAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.fragment.detail.DetailModel;
import com.vallaria.taptop.ui.fragment.detail.DragDetailFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.ui.tools.pop.PicAndBtnPop;
import com.vallaria.taptop.ui.tools.task.TaskListBuilder;
import com.vallaria.taptop.ui.tools.task.TaskListManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KeepAnnotation
public class MainFragment extends BaseFragment {
    /**
     * Page values identify each kind of page and match the tab order bo1 to bo5. The INDEX_ fields
     * below hold each value's pager position, or -1 when that page is not in pageList.
     */
    public final static int PAGE_VALUE_VIDEO = 0;
    public final static int PAGE_VALUE_NEWS_CENTER = 1;
    public final static int PAGE_VALUE_TASK = 2;
    public final static int PAGE_VALUE_GAME_CENTER = 3;
    public final static int PAGE_VALUE_USER_CENTER = 4;
    public static Integer INDEX_VIDEO = 0;
    public static Integer INDEX_NEWS_CENTER = -1;
    public static Integer INDEX_TASK = 1;
    public static Integer INDEX_GAME_CENTER = -1;
    public static Integer INDEX_USER_CENTER = 2;
    /**
     * Sorted, duplicate-free list of enabled page values; a value's position in this list is its
     * pager position. It starts as [0, 2, 4], which gives video 0, task 1 and user center 2,
     * matching the INDEX_ defaults.
     */
    public static final ArrayList<Integer> pageList = new ArrayList<>();

    /**
     * Adds or removes a page value, then recomputes every INDEX_ field. Example: adding 3 to [0,
     * 2, 4] gives [0, 2, 3, 4], so INDEX_GAME_CENTER becomes 2 and INDEX_USER_CENTER becomes 3.
     */
    public static void changePageMode(Integer pageValue, boolean add) {
        if (add) {
            if (!pageList.contains(pageValue)) {
                pageList.add(pageValue);
                Collections.sort(pageList);
            }
        } else {
            // pageValue is an Integer, so this calls remove(Object) and drops the value itself; a
            // primitive int here would remove by position instead.
            pageList.remove(pageValue);
        }
        refreshPageIndex();

    }

    /**
     * Checks all five page values; indexOf yields -1 for a value missing from pageList, which is
     * how absent pages are marked.
     */
    public static void refreshPageIndex() {
        for (int i = PAGE_VALUE_VIDEO; i <= PAGE_VALUE_USER_CENTER; i++) {
            switch (i) {
                case PAGE_VALUE_GAME_CENTER:
                    INDEX_GAME_CENTER = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_NEWS_CENTER:
                    INDEX_NEWS_CENTER = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_TASK:
                    INDEX_TASK = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_VIDEO:
                    INDEX_VIDEO = pageList.indexOf(i);
                    break;
                case PAGE_VALUE_USER_CENTER:
                    INDEX_USER_CENTER = pageList.indexOf(i);
                    break;
            }
        }
    }

    static {
        pageList.add(PAGE_VALUE_VIDEO);
        pageList.add(PAGE_VALUE_TASK);
        pageList.add(PAGE_VALUE_USER_CENTER);
    }

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.dragView)
    FrameLayout dragView;
    @BindView(R.id.mViewPager)
    QMUIViewPager mViewPager;
    @BindView(R.id.ll_tabs)
    View llTabs;

    private MainPagerAdapter mPagerAdapter;
    /**
     * Pager position of the page last applied by showBottom; countPageTime and onResume compare it
     * against the INDEX_ fields.
     */
    public static int currentIndex;
    /**
     * Position recorded at the last idle scroll state, used to tell a settled page change from a
     * repeated idle.
     */
    private int oldIndex;
    /**
     * Set when the list player was playing as the user left the video page, so that showBottom
     * restarts it on return.
     */
    private boolean rePlay;
    private boolean showDetail;
    private PushMsg pushMsg;
    /**
     * Limits STOP_TEMPLETS_ANI to one post per page selection; onPageSelected clears it.
     */
    private boolean hasNotifyStop;
    public static DetailModel detailModel;
    private DragDetailFragment dragDetailFragment;
    /**
     * Marks when timing on the current page began; onStart shifts it forward by the stopped
     * interval so time in the background is not counted.
     */
    private long startTime = System.currentTimeMillis();
    private long stopTime = System.currentTimeMillis();
    /**
     * Panel state captured when leaving the video page and restored, then cleared, on return; null
     * means nothing is saved.
     */
    private SlidingUpPanelLayout.PanelState saveState = null;
    /**
     * Counts selections of the task page, which drives the every-third interstitial.
     */
    private int selectTaskPageCount = 0;


    private ArrayList<View> tabViews = new ArrayList<>();

    public MainFragment() {
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Logs the seconds spent on the page being left, chosen by currentIndex before showBottom
     * updates it. Any page other than video and task falls into the last event. Example: 90500 ms
     * elapsed logs 90 after integer division. The start is then reset so the next page is timed
     * from now.
     */
    private void countPageTime() {
        long time = System.currentTimeMillis() - startTime;
        if (currentIndex == INDEX_VIDEO) {
            Analytics.logEventBlock(20026, bundle -> {
                bundle.putLong("duration", time / 1000);
            });
        } else if (currentIndex == INDEX_TASK) {
            Analytics.logEventBlock(30011, bundle -> {
                bundle.putLong("duration", time / 1000);
            });
        } else {
            Analytics.logEventBlock(40021, bundle -> {
                bundle.putLong("duration", time / 1000);
            });
        }
        startTime = System.currentTimeMillis();
    }

    @OnClick({R.id.leftIcon})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.leftIcon:
                activity.finish();
                break;
        }

    }

    /**
     * Passes doDestroy to each page fragment the adapter returns, then ends the shared detail
     * model.
     */
    @Override
    public void doDestroy() {
        super.doDestroy();
        if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                if (((BaseFragment) mPagerAdapter.getItem(i)) != null) {
                    ((BaseFragment) mPagerAdapter.getItem(i)).doDestroy();
                }
            }
        }
        if (detailModel != null) {
            detailModel.onLifeDestory();
        }
    }


    @Override
    protected void getInitData() {
        // Ends the refresh state after one second; nothing is loaded here.
        handler.postDelayed(() -> finishRefresh(), 1000);

    }

    @Override
    public void initViews() {
        // detailModel is static, so the instance is shared through the class; it is recreated each
        // time the views are built.
        detailModel = new DetailModel();
        detailModel.registerObserver(getLifecycle(), activity);
        detailModel.bindUpdate(mLayout, llTabs, null);
        dealTitleLin();
        setCountPage(false);
        // Keeps every enabled page alive off screen, so switching tabs does not recreate the page
        // fragments.
        mViewPager.setOffscreenPageLimit(pageList.size());
        initSubViews();
        initTabViews();

        checkUpdate();
        handler.postDelayed(() -> QMUIStatusBarHelper.setStatusBarLightMode(activity), 1000);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pushMsg = (PushMsg) bundle.getSerializable("data");
            // A push of type "21" opens the task page. Any other push, or none, opens the video
            // page through showBottom, so the tabs, timers and panel are set up. The push is
            // reported either way.
            if (pushMsg != null && !StringUtils.isEmpty(pushMsg.getType()) && TextUtils.equals(pushMsg.getType(), "21")) {
                setCurrentPage(INDEX_TASK, false);
            } else {
                showBottom(INDEX_VIDEO);
            }
            activity.pushReport(pushMsg);
        } else {
            showBottom(INDEX_VIDEO);
        }
        // a shop link on a cold start (ActivityUtils.jumpToScheme) posted it before this fragment was there
        if (EventBus.getDefault().removeStickyEvent("HOME_SELECT_MAKEMONEY")) mViewPager.setCurrentItem(INDEX_TASK, false);
        // The detail fragment goes into the panel's drag view; commitAllowingStateLoss lets the
        // add go ahead even after state has been saved.
        dragDetailFragment = DragDetailFragment.newInstance(detailModel);
        getChildFragmentManager().beginTransaction().add(R.id.dragView, dragDetailFragment).commitAllowingStateLoss();
        // After half a second, shows the DialogUtils dialog, but only when DataUtils says it is
        // due.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DataUtils.shouldShowDialog(activity)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    DialogUtils.showDialog(activity, alertDialog, false);
                }
            }
        }, 500);

    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_main;
    }

    /**
     * Returns true when the back press is consumed: first by the detail model, then, if a game or
     * news center page is enabled, by posting HOME_PRESS_BACK. With no detail model, or neither
     * page enabled, the caller handles it.
     */
    public boolean onBackPressed() {
        if (detailModel != null) {
            if (detailModel.doBackPressed()) {
                return true;
            } else if (INDEX_GAME_CENTER >= 0 || INDEX_NEWS_CENTER >= 0) {
                EventBus.getDefault().post("HOME_PRESS_BACK");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Logs the time on the page still shown when the fragment ends.
        countPageTime();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the pager's child views before the view tree goes away, and drops the timer view
        // registered under this class name.
        mViewPager.removeAllViews();
        IncentiveTimerManager.instance.unregisterView(MainFragment.class.getName());
        super.onDestroyView();
    }

    /**
     * Sticky subscription: the latest posted string is also delivered on registration, which can
     * happen before the views are bound. Each command selects a page, moves the panel, or sets the
     * panel's scroll target.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String string) {
        if (!StringUtils.isEmpty(string)) {
            switch (string) {
                case "HOME_SHOW_USERCENTER":
                    setCurrentPage(INDEX_USER_CENTER, false);
                    break;
                case "HOME_SHOW_VIDEO_LIST":
                    setCurrentPage(INDEX_VIDEO, false);
                    break;
                case "HOME_SHOW_TASK_LIST":
                    setCurrentPage(INDEX_TASK, false);
                    break;
                case "SHOW_HOME":
                    // Moves the pager directly; onPageSelected then runs showBottom.
                    if (mViewPager.getCurrentItem() != INDEX_VIDEO) {
                        mViewPager.setCurrentItem(INDEX_VIDEO, false);
                    }
                    break;
                case "HOME_SELECT_MAKEMONEY":
                    if (mViewPager == null) break; // handed over on register, before the views: initViews takes it
                    // Clearing the sticky copy stops it from being replayed at the next
                    // registration.
                    EventBus.getDefault().removeStickyEvent(string);
                    if (mViewPager.getCurrentItem() != INDEX_TASK) {
                        mViewPager.setCurrentItem(INDEX_TASK, false);
                    }
                    break;
                case "COLLAPSE_HOME_DRAGVIDEO":
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                case "DO_EXPAND_VIDEODETAIL":
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    break;
                case "SLIDINGUPPANELLAYOUT_SETSCROLLABLEVIEW":
                    // Gives the panel the review list, so drags inside that list scroll it instead
                    // of moving the panel.
                    if (dragDetailFragment != null && dragDetailFragment.getInteractFragment() != null) {
                        RecyclerView recyclerView = dragDetailFragment.getInteractFragment().getReviewRecyclerview();
                        if (recyclerView != null) {
                            mLayout.setScrollableView(recyclerView);
                        }
                    }

                    // Once the detail fragment is wired, a pending push with showDetail set loads
                    // its video.
                    if (showDetail && pushMsg != null) {
                        getVideoDetail();
                    }

                    break;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears Fresco's in-memory image caches whenever the fragment pauses.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The task page uses dark status bar icons and the other pages light ones; the page events
        // are logged again on every resume.
        if (currentIndex == INDEX_TASK) {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
            Analytics.logEvent(30032);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        }
        if (currentIndex == INDEX_VIDEO) {
            Analytics.logEvent(20027);
        } else if (currentIndex == INDEX_USER_CENTER) {
            Analytics.logEvent(40039);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Example: started at 1000, stopped at 5000 and restarted at 8000 gives startTime 4000, so
        // only the 4000 ms of visible time is kept. On the first start both fields hold the
        // creation time, so startTime becomes now.
        startTime = startTime + System.currentTimeMillis() - stopTime;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * Applies everything tied to showing a pager position: selects its tab, times the page left
     * and sets the status bar. It then either restores the video panel and playback, or hides the
     * panel, pauses playback and stops the incentive timer.
     */
    private void showBottom(int index) {
        setCurrentPage(index, false);
        // The comparison runs before currentIndex changes, so the time is logged for the old page;
        // showing the same page again logs nothing.
        if (currentIndex != index) {
            countPageTime();
        }

        currentIndex = index;
        if (index == INDEX_TASK) {
            TaskManager.instance.tryShowGuide(activity, 3);
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        }
        if (currentIndex == INDEX_VIDEO) {

            if (saveState != null) {
                // A panel saved mid-drag is restored as COLLAPSED, so it comes back in a resting
                // state.
                if (saveState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    saveState = SlidingUpPanelLayout.PanelState.COLLAPSED;
                }
                mLayout.setPanelState(saveState);
                saveState = null;
            }
            if (rePlay) {
                rePlay = false;
                VideoPlayerManager.getInstance().startListPlayer();
            }
            // Shows the floating windows but keeps the share tip hidden on the video page.
            EasyFloat.show(activity);
            EasyFloat.hide(activity, ((MainActivity) activity).shareDragTip);
        } else {
            // Away from the video page, the share tip appears only when tasks are loaded and no
            // new-user withdraw guide is showing; a pending tip is shown and its flag cleared.
            if (TaskManager.instance.getTaskList() != null && !TaskManager.instance.getTaskList().isEmpty()) {
                if (((MainActivity) activity).prepareShowShareTip) {
                    ((MainActivity) activity).prepareShowShareTip = false;
                    ((MainActivity) activity).showShareDragTip();
                } else if (!((MainActivity) activity).newUserWithdrawGuideInShow) {
                    if (((MainActivity) activity).hasShowShareDragTip) {
                        EasyFloat.show(activity, ((MainActivity) activity).shareDragTip);
                    } else {
                        ((MainActivity) activity).showShareDragTip();
                    }
                }
            }


            // Only the first switch away saves the state, so moving between non-video pages keeps
            // the video page's panel state rather than HIDDEN.
            if (saveState == null) {
                saveState = mLayout.getPanelState();
            }
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            if (VideoPlayerManager.getInstance().isListPlaying()) {
                rePlay = true;
            }
            VideoPlayerManager.getInstance().pauseListPlayer();

            EasyFloat.hide(activity);
            IncentiveTimerManager.instance.stopTimer();// 全部停掉
        }

        // The task and user center pages also drop the image memory caches.
        if (index == INDEX_TASK || index == INDEX_USER_CENTER) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }

    /**
     * 初始化主界面底部tabs
     */
    private void initTabViews() {
        // Tab i (bo1 to bo5) stands for page value i. Tabs for pages not in pageList are hidden.
        tabViews.add(rootView.findViewById(R.id.bo1));
        tabViews.add(rootView.findViewById(R.id.bo2));
        tabViews.add(rootView.findViewById(R.id.bo3));
        tabViews.add(rootView.findViewById(R.id.bo4));
        tabViews.add(rootView.findViewById(R.id.bo5));
        for (int i = 0; i < tabViews.size(); i++) {
            final int tabIndex = i;
            // A click converts the tab's page value to a pager position; an absent value gives -1,
            // which setCurrentPage clamps to 0.
            tabViews.get(i).setOnClickListener(v -> setCurrentPage(pageList.indexOf(tabIndex), true));
            tabViews.get(i).setVisibility(pageList.contains(i) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换界面
     */
    private void setCurrentPage(int index, boolean needReSelect) {
        // Clamps the position into the enabled pages: -1, a missing page, becomes 0, and anything
        // past the end becomes the last page. Example with three pages: 5 becomes 2.
        if (index < 0) {
            index = 0;
        }

        if (index >= pageList.size()) {
            index = pageList.size() - 1;
        }
        // Tab selection goes by page value, not position: with pages [0, 2, 4], position 1 selects
        // tab bo3.
        int realIndex = pageList.get(index);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(realIndex == i);
        }
        // A tab click on the page already shown posts HOME_BOTTOM_RESELECT plus the position, so
        // that page can react.
        if (needReSelect && mViewPager != null && mViewPager.getCurrentItem() == index) {
            EventBus.getDefault().post("HOME_BOTTOM_RESELECT" + index);
        }
        // Only an actual change moves the pager, which fires onPageSelected; no smooth scroll is
        // used.
        if (index >= 0 && mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private void initSubViews() {
        mPagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Swiping is off, so pages change only through setCurrentItem calls in code.
        mViewPager.setSwipeable(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-arms the single stop notice for the new page before showBottom runs.
                hasNotifyStop = false;
                showBottom(position);
                EventBus.getDefault().post("START_TEMPLETS_ANI");
                if (position == INDEX_VIDEO) {
                    Analytics.logEvent(20027);
                } else if (position == INDEX_TASK) {
                    Analytics.logEvent(30032);
                    selectTaskPageCount++;
                    //任务页面，展示插屏广告
                    if (selectTaskPageCount % 3 == 0) {
                        if (MultiPriceAdManager2.getInstance().isReady("AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE")) {
                            MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE");
                            if (adItem != null) {
                                adItem.setTagForRelease(UUID.randomUUID().toString());
                            }
                            InterstitialAdDialog.show(activity, "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE", adItem, null);
                        } else {
                            MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE", new MultiPriceAdListener() {
                                @Override
                                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap) {

                                }

                                @Override
                                public Context getContext() {
                                    return activity;
                                }

                                @Override
                                public void onAdResult(boolean isAdAvailable) {

                                }


                            });
                        }
                    }
                } else if (position == INDEX_USER_CENTER) {
                    Analytics.logEvent(40039);
                    // Clears the newer flag on the first visit to the user center.
                    if (UserPrefs.getNewer() == 1) {
                        UserPrefs.setNewer(0);
                    }


                    if (UserPrefs.getLoginType() != AppConstants.typeTwo && "0".equals(com.blankj.utilcode.util.l_2.k().v("HAS_SHOWN_ME_1RSDIALOG", "0"))) {
                        // The withdraw guide popup needs a pending login withdraw or a found login
                        // task, as well as a non-empty configured popup value, which gets a time
                        // parameter appended.
                        if (TaskListManager.instance.isLoginWithdrawPending() || TaskListBuilder.INSTANCE.isLoginTaskFound()) {
                            com.blankj.utilcode.util.l_2.k().E("HAS_SHOWN_ME_1RSDIALOG", "1");
                            String config = UserPrefs.getCommonConfigValue(activity, "DICT_NEW_MEMBER_WITHDRAW_GUIDE", "popup");
                            Logger.d("DICT_NEW_MEMBER_WITHDRAW_GUIDE popup:" + config);
                            if (!StringUtils.isEmpty(config)) {
                                PicAndBtnPop.Companion.show(activity, StringUtils.appendParam(config, "t", System.currentTimeMillis() + ""));
                            }
                        }
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state. Settling on a new page updates oldIndex, while
                // settling on the same page restarts the animations. Any other state posts
                // STOP_TEMPLETS_ANI once per selection.
                if (state == 0) {
                    if (oldIndex != currentIndex) {
                        oldIndex = currentIndex;
                    } else {
                        EventBus.getDefault().post("START_TEMPLETS_ANI");
                    }
                } else {
                    if (!hasNotifyStop) {
                        hasNotifyStop = true;
                        EventBus.getDefault().post("STOP_TEMPLETS_ANI");
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressItem item) {//接收下载进度
        if (item != null) {
            Logger.d("progress step： " + item.getProgress());
            // Progress values up to 100 are shown; values of 101 and above are ignored after the
            // cast to int.
            if ((int) item.getProgress() < 101) {
                showPro((int) item.getProgress());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayHomeVideoMsg msg) {
        // Fills the drag detail fragment and expands the panel; getVideoDetail reaches this point
        // by posting this message.
        if (msg != null && msg.getVideo() != null) {
            dragDetailFragment.setData(msg);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenDetailWhenMainactivityOnNewIntent openDetail) {
        if (openDetail != null && openDetail.getPushMsg() != null) {
            // A push from a new intent replaces the stored one and loads its video straight away.
            pushMsg = openDetail.getPushMsg();
            getVideoDetail();

        }
    }

    /**
     * Parses the push source id as a long video id and fetches its detail; an empty id skips the
     * request.
     */
    private void getVideoDetail() {
        if (!StringUtils.isEmpty(pushMsg.getSourceId())) {
            long vId = Long.parseLong(pushMsg.getSourceId());
            ApiClient.getVideoDetail(activity, vId, VideoDetailResponse.class, new HttpClient.ParamsCallback() {
                @Override
                public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                    return params;
                }

                @Override
                public void onSuccess(Object obj) {
                    // The response can arrive after the activity is gone, in which case it is
                    // dropped.
                    if (isActivityDestroy()) {
                        return;
                    }
                    VideoDetailResponse resp = (VideoDetailResponse) obj;
                    if (resp != null && resp.getData() != null) {
                        PlayHomeVideoMsg msg = new PlayHomeVideoMsg();
                        // The video is posted with index 0 and the from-home flag set, and this
                        // fragment's PlayHomeVideoMsg handler then opens it.
                        resp.getData().setIndex_pri(0);
                        msg.setVideo(resp.getData());
                        msg.setFromHome(true);
                        EventBus.getDefault().post(msg);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, Object obj) {
                    // A failure shows the server's message as a bottom toast.
                    ToastUtils.showBottomText(activity, message);
                }
            });
        }

    }
}
