/*
 * Pages through account-flow records of one type into a vertical list. initViews reads the type
 * from the arguments, fixes the page size at 10, sets up the adapter with a footer and a load-more
 * hook, then starts the first load. getData sends page, size and type, appends each returned page,
 * and decides from the page's length whether more pages remain. The paging counters and the list
 * state come from the base list fragment.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.response.AccountFlowResponse;
import com.vallaria.taptop.ui.adapter.MyBalanceSubListAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment;

import com.lzy.okgo.model.HttpParams;

/**
 * Describe：余额明细列表
 */
public class MyBalanceSubListFragment extends BaseListFragment {

    private LinearLayoutManager lm;
    private MyBalanceSubListAdapter adapter;
    /**
     * Record type sent with each request and passed to the adapter; it is 0 when no argument was
     * given.
     */
    private int type;

    public static MyBalanceSubListFragment newInstance(Bundle bundle) {
        MyBalanceSubListFragment fragment = new MyBalanceSubListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_mymessage;
    }

    @Override
    protected void getData(boolean showActDialog) {
        super.getData(showActDialog);
        ApiClient.getAccountFlow(
                activity,
                AccountFlowResponse.class, new HttpClient.ParamsCallback() {
                    @Override
                    public HttpParams prepareParams(HttpParams params) {
                        params.f("page", page);
                        params.f("size", size);
                        params.f("type", type);
                        return params;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        preProcess(adapter);
                        AccountFlowResponse entity = (AccountFlowResponse) response;
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            // A page shorter than size is taken as the last: with size 10, a page
                            // of 7 rows ends paging, while a page of exactly 10 allows another
                            // request.
                            if (entity.getData().size() < size) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                            adapter.addData(entity.getData());
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(createNoContentView());
                            }
                        } else {
                            // A null or empty reply also ends paging.
                            hasMoreData = false;
                        }
                        afterProcess(adapter, false);
                        // Shows the no-content view when the list still holds no rows after this
                        // reply.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(createNoContentView());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Object response) {
                        disProDialog();
                        afterFailProcess(adapter, msg);
                    }
                });
    }

    @Override
    public void initViews() {
        // Set before the first request, since prepareParams reads size.
        size = 10;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 if the key is missing.
            type = bundle.getInt("type");
        }
        lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        setRecyclerviewDivider(0, R.color.bg_f1f1f1);
        recyclerView.setLayoutManager(lm);

        adapter = new MyBalanceSubListAdapter();
        adapter.setType(type);
        // Inflated without a parent, so its root layout params are not resolved against the list.
        adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.layout_footer_mybalance_sublist, null));
        addLoadMoreListener(adapter);
        setVerticalRecyclerviewDivider(0);
        recyclerView.setAdapter(adapter);

        // Runs last because the reply handler uses the adapter built above.
        getInitData();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
