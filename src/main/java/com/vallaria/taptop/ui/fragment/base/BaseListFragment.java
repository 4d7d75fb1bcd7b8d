/*
 * Gives fragments the same paging helpers as BaseListActivity: the page counter, the deferred
 * clear, hasMoreData and footer handling, and the gesture lock around requests. It differs in a
 * few ways. afterProcess first calls disProDialog. An extra afterFailProcess overload shows a
 * message. The fragment's layout comes from initInflateView, and its status views are inflated
 * without an explicit size. mSwipeRefreshLayout and isDestroy come from BaseFragment and are used
 * as they stand.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.widget.RecycleViewDivider;

public abstract class BaseListFragment extends BaseFragment {

    protected static final int PAGE_NUM_START = 1;
    protected boolean canListener = false;
    protected boolean ifClearArray = false;//是否清空列表
    protected TextView emptyLinInfoTv;
    protected ImageView emptyLinInfoIv;
    protected int page = PAGE_NUM_START;//page = 1
    protected int size = 10;
    protected boolean mLoadMoreEndGone = true;
    private ImageView network_product_tip;
    protected LinearLayoutManager layoutManager;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    private int headerOffset = ScreenUtils.dp2px(150);

    protected View footerView;

    protected boolean hasMoreData = true;//   true 判断数据是否可以加载更多，到底标识

    /**
     * Empty hook for subclasses to fetch the page held in page. isRefresh is true from getInitData
     * and false from load-more.
     */
    protected void getData(boolean isRefresh) {

    }

    protected void onClickReset() {

    }

    protected void onClickFeedback() {

    }

    protected void doAfterClearData() {

    }

    protected void afterProcess(BaseQuickAdapter adapter) {
        afterProcess(adapter, false);
    }

    /**
     * Returns early when the host is destroyed. The old footer is removed before a new one is set,
     * so only one bottom line is shown. The refresh layout is re-enabled because preGetData
     * disabled it for load-more.
     */
    protected void afterProcess(BaseQuickAdapter adapter, boolean addfoot) {
        if (isDestroy)
            return;
        disProDialog();
        if (hasMoreData) {
            adapter.loadMoreComplete();//加载成功页面回到初始状态
            adapter.setEnableLoadMore(true);//更新后开启上拉刷新
        } else {
            adapter.loadMoreEnd();//设置数据全部加载，隐藏上拉刷新控件
            adapter.setEnableLoadMore(false);//数据全部加载完毕，关闭上拉刷新
            if (footerView != null) {
                adapter.removeFooterView(footerView);
            }
            if (addfoot)
                adapter.setFooterView(getFooterView());
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    protected void afterFailProcess(BaseQuickAdapter adapter) {
        finishRefresh();
        // On page 1 the list shows the network error view. On a later page the increment from the
        // load-more listener is undone, so a retry requests the same page.
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNetErrorView());
        } else {
            adapter.loadMoreFail();
            page--;
        }
    }

    /**
     * emptyLinInfoTv is filled only after createNoContentView has assigned it to the new view, so
     * this order must stay. On a later page the message is shown as a toast instead, and page is
     * rolled back.
     */
    protected void afterFailProcess(BaseQuickAdapter adapter, String msg) {
        finishRefresh();
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNoContentView());
            emptyLinInfoTv.setText(StringUtils.nullToEmpty(msg));
        } else {
            adapter.loadMoreFail();
            page--;
            ToastUtils.showBottomText(activity, msg);
        }
    }

    protected View getFooterView() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.layout_rv_bottomline, null);
        return footerView;
    }

    protected void preProcess(BaseQuickAdapter adapter) {
        // finishRefresh returns true only when the host is destroyed, and then the rest is
        // skipped.
        if (finishRefresh())
            return;
        if (network_product_tip != null) {
            network_product_tip.setVisibility(View.GONE);
        }
        // Clearing waits for the response so that old rows remain during a refresh. Resetting the
        // flag makes later pages append.
        if (ifClearArray) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            doAfterClearData();//清空列表数据后执行操作
            ifClearArray = false;
        }
    }

    /**
     * A refresh disables load-more and a load-more disables pull-to-refresh, so the two never run
     * together; afterProcess re-enables both as appropriate.
     */
    protected void preGetData(boolean isRefresh, BaseQuickAdapter adapter) {
        if (isRefresh) {
            adapter.setEnableLoadMore(false);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }


    protected void addLoadMoreListener(BaseQuickAdapter adapter) {
        //上拉加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before fetching; afterFailProcess decrements it if the request
                // fails.
                page++;
                getData(false);
            }
        }, recyclerView);

    }

    /**
     * The parameter shadows the bound field, so the listener attaches to whichever list the caller
     * passes in.
     */
    protected void addLoadMoreListener(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        //上拉加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, recyclerView);

    }

    @Override
    public int initInflateView() {
        // Default layout; subclasses may override it to supply their own.
        return R.layout.fragment_list_normal;
    }

    @Override
    protected void getInitData() {
        // Sets the clear flag instead of clearing at once, and restarts from page 1.
        ifClearArray = true;
        page = 1;
        getData(true);
    }

    public int getScollYDistance() {
        // Assumes all rows are as tall as the first visible one: position 2, height 300 and top
        // -40 give 640. layoutManager must be set by the subclass.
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
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 获取总页数
     */
    protected int getTotalPage(int total) {
        // Ceiling division by 10: 41 gives 4+1 = 5, and 40 gives 4.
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
     * Each call reassigns emptyLinInfoTv and emptyLinInfoIv to the new view's children. Fast
     * repeat taps on reset are ignored, and the reset button is made visible only when
     * includeReset is true.
     */
    protected View createNoContentView(int offsetDp, boolean includeReset, boolean isLight) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_nocontent, null);
        emptyLinInfoTv = (TextView) view.findViewById(R.id.emptyLinInfoTv);
        emptyLinInfoIv = (ImageView) view.findViewById(R.id.infoImg);
        if (isLight) {
            emptyLinInfoTv.setTextColor(getResources().getColor(R.color.white));
        }
        ImageView resetView = view.findViewById(R.id.doReset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onClickReset();
            }
        });
        if (includeReset) {
            resetView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    protected View createNetErrorView() {
        // Unlike the activity version, no layout params are set on the inflated view.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_neterror, null);
        return view;
    }

    protected View createLoadingView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading, null);
        return view;
    }

    protected View createLoadingDialogView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading_dialog, null);
        return view;
    }

    /**
     * @param dp2px 分割线宽度
     */
    protected void setRecyclerviewDivider(int dp2px) {
        // Each call adds one more decoration using the pixel size of the given dp.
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
