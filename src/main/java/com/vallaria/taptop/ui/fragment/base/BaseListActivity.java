/*
 * Adds paged list loading, pull-to-refresh and status views to a RecyclerView activity. Subclasses
 * override getData to fetch the page held in page, and drive one shared set of fields (page,
 * ifClearArray, hasMoreData, footerView) through the helpers below. Before a request, preGetData
 * locks the gesture that is not in use. On success the subclass calls preProcess, then adds items,
 * then afterProcess. On failure it calls afterFailProcess. The load-more listener bumps page and
 * calls getData(false), and getInitData restarts from page 1 with a pending clear.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.widget.RecycleViewDivider;

public abstract class BaseListActivity extends BaseActivity {

    protected static final int PAGE_NUM_START = 1;

    protected boolean canListener = false;

    protected boolean ifClearArray = false;//是否清空列表

    protected TextView emptyLinInfoTv;

    protected ImageView emptyLinInfoIv;

    /**
     * Page number of the next or current request. Load-more increments it before fetching, and a
     * failed load-more decrements it again.
     */
    protected int page = PAGE_NUM_START;//page = 1

    protected int size = 10;

    protected boolean mLoadMoreEndGone = true;

    private ImageView network_product_tip;

    protected LinearLayoutManager layoutManager;

    @Nullable
    @BindView(R.id.mSwipeRefreshLayout)
    protected SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    /**
     * Computed once when the field is initialised. The empty, error and loading views subtract
     * this from the screen height so they fill the area below a header.
     */
    private int headerOffset = ScreenUtils.dp2px(150);

    protected View footerView;

    /**
     * Subclasses set this from the response before calling afterProcess, which reads it to choose
     * between re-arming load-more and showing the end state.
     */
    protected boolean hasMoreData = true;//   true 判断数据是否可以加载更多，到底标识

    /**
     * Empty hook for subclasses. isRefresh is true when called from getInitData and false when
     * called from the load-more listener.
     */
    protected void getData(boolean isRefresh) {

    }

    protected void onClickReset() {

    }

    protected void doAfterClearData() {

    }

    protected void afterProcess(BaseQuickAdapter adapter) {
        afterProcess(adapter, false);
    }

    /**
     * When the activity is already destroyed this returns before touching the adapter. The stored
     * footer is removed before a new one is added, so repeated last-page results never stack two
     * bottom lines. Re-enabling the refresh layout undoes the lock set by preGetData for
     * load-more.
     */
    protected void afterProcess(BaseQuickAdapter adapter, boolean addfoot) {
        if (isDestroy)
            return;
        if (hasMoreData) {
            adapter.loadMoreComplete();//加载成功页面回到初始状态
            adapter.setEnableLoadMore(true);//更新后开启上拉刷新
        } else {
            adapter.loadMoreEnd();//设置数据全部加载，隐藏上拉刷新控件
            adapter.setEnableLoadMore(false);//数据全部加载完毕，关闭上拉刷新

            if (footerView != null)
                adapter.removeFooterView(footerView);
            if (addfoot)
                adapter.setFooterView(getFooterView());
        }
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true);
    }

    protected void afterFailProcess(BaseQuickAdapter adapter) {
        finishRefresh();
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true);
        // A first-page failure replaces the list's empty view with the error view. A later page
        // failure undoes the listener's increment, so the retry asks for the same page: page 3
        // fails, page returns to 2, and the next load-more requests 3 again.
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNetErrorView());
        } else {
            adapter.loadMoreFail();
            page--;
        }
    }

    protected View getFooterView() {
        // Inflated with no parent and kept in footerView so that the next afterProcess can remove
        // exactly this view.
        footerView = LayoutInflater.from(activity).inflate(R.layout.layout_rv_bottomline, null);
        return footerView;
    }

    protected void preProcess(BaseQuickAdapter adapter) {
        // finishRefresh returns true only when the activity is destroyed, and in that case nothing
        // else is touched.
        if (finishRefresh())
            return;
        if (network_product_tip != null) {
            network_product_tip.setVisibility(View.GONE);
        }
        // Clearing waits until a response arrives, so old rows stay visible while a refresh is in
        // flight. The flag is reset so that later pages append rather than wipe the list.
        if (ifClearArray) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            doAfterClearData();//清空列表数据后执行操作
            ifClearArray = false;
        }
    }

    /**
     * Keeps the two loading gestures from overlapping: a refresh turns off load-more, and a
     * load-more turns off pull-to-refresh. afterProcess turns the refresh layout back on, and it
     * re-arms load-more only while hasMoreData is true.
     */
    protected void preGetData(boolean isRefresh, BaseQuickAdapter adapter) {
        if (isRefresh) {
            adapter.setEnableLoadMore(false);
        } else {
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void addLoadMoreListener(BaseQuickAdapter adapter) {
        //上拉加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, recyclerView);

    }

    /**
     * Stops the refresh animation if the layout is bound. It returns true when the host is
     * destroyed, which tells callers to stop processing the response.
     */
    protected boolean finishRefresh() {
        if (isDestroy) return true;

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        return false;
    }

    protected void getInitData() {
        // Only marks the list for clearing; preProcess does the clearing once data returns.
        ifClearArray = true;
        page = 1;
        getData(true);
    }

    /**
     * Estimates the scroll offset by assuming every row has the first visible row's height:
     * position 4, height 120 and top -30 give 4*120+30 = 510. layoutManager must have been
     * assigned by the subclass.
     */
    public int getScollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public void setIfClearArry(boolean ifClearArray) {
        this.ifClearArray = ifClearArray;

    }

    /**
     * 重置页数
     */
    public void resetPageNum() {
        this.page = PAGE_NUM_START;
    }

    protected boolean isSlideToBottom() {
        if (recyclerView == null) return false;
        // Also true when the content is shorter than the view, because the extent then covers the
        // whole range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 获取总页数
     */
    protected int getTotalPage(int total) {
        // Ceiling division by a fixed page length of 10: 25 gives 2+1 = 3, 30 gives 3, and 0 gives
        // 0.
        if (total % 10 == 0) {
            return total / 10;
        } else {
            return (total / 10) + 1;
        }
    }

    protected View createNoContentView() {
        return createNoContentView(0);
    }

    protected View createNoContentView(boolean showreset) {
        return createNoContentView(0, showreset, false);
    }

    protected View createNoContentView(int offsetDp) {
        return createNoContentView(offsetDp, false, false);

    }

    /**
     * Every call replaces emptyLinInfoTv and emptyLinInfoIv with this new view's children, so a
     * setText after the call targets the newest empty view. Height is the screen height minus
     * 150dp minus offsetDp.
     */
    protected View createNoContentView(int offsetDp, boolean includeReset, boolean isLight) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_nocontent, null);
        emptyLinInfoTv = (TextView) view.findViewById(R.id.emptyLinInfoTv);
        emptyLinInfoIv = (ImageView) view.findViewById(R.id.infoImg);
        if (isLight) {
            emptyLinInfoTv.setTextColor(getResources().getColor(R.color.white));
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.screenWidth(), ScreenUtils.screenHeight() - headerOffset - ScreenUtils.dp2px(offsetDp)));
        ImageView resetView = view.findViewById(R.id.doReset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick reports as too quick are dropped, so
                // onClickReset is not fired twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onClickReset();
            }
        });
        // The reset button is made visible only here, when includeReset is set.
        if (includeReset) {
            resetView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    protected View createNetErrorView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_neterror, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.screenWidth(), ScreenUtils.screenHeight() - headerOffset));
        return view;
    }

    protected View createLoadingView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.screenWidth(), ScreenUtils.screenHeight() - headerOffset));
        return view;
    }

    protected View createLoadingDialogView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.screenWidth(), ScreenUtils.screenHeight() - headerOffset));
        return view;
    }

    @Override
    public void initViews() {

    }

    protected void onClickFeedback() {

    }

    /**
     * Converts the dp width to pixels and draws in bg_eeeeee. Each call adds another decoration
     * rather than replacing one.
     */
    protected void setRecyclerviewDivider(int dp2px) {
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity, 1,
                        ScreenUtils.dp2px(dp2px),
                        getResources().getColor(R.color.bg_eeeeee)));
    }

    protected void setRecyclerviewDivider(float dp2px) {
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity, 1,
                        ScreenUtils.dp2px(dp2px),
                        getResources().getColor(R.color.bg_eeeeee)));
    }

    /**
     * i is a color resource id passed to getColor. This passes 0 as the second divider argument,
     * where setRecyclerviewDivider passes 1.
     */
    protected void setVerticalRecyclerviewDivider(float dp2px, int i) {
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity, 0,
                        ScreenUtils.dp2px(dp2px),
                        getResources().getColor(i)));
    }

    protected void setVerticalRecyclerviewDivider(float dp2px) {
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity, 0,
                        ScreenUtils.dp2px(dp2px),
                        getResources().getColor(R.color.bg_eeeeee)));
    }

    protected void setRecyclerviewDivider(float dp2px, int i) {
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity, 1,
                        ScreenUtils.dp2px(dp2px),
                        getResources().getColor(i)));
    }
}
