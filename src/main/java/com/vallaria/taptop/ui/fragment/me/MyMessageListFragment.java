/*
 * Shows the user's message center as a paged vertical list with a back button and long-press
 * deletion. initViews styles the title bar, builds the adapter and starts the first load. getData
 * fetches a page, appends it, and after each non-empty page asks the server to mark all messages
 * read. A long press opens a confirm dialog, and a confirmed delete calls the server, then removes
 * the row once a reply arrives. Across these asynchronous steps rows are tracked by item rather
 * than position, so loads or removals in between do not shift the target.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.MyMessageResponse;
import com.vallaria.taptop.ui.adapter.MyMessageListAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment;
import com.vallaria.taptop.ui.tools.DialogUtils;

import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

/**
 * Describe：消息中心
 */
public class MyMessageListFragment extends BaseListFragment {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    private LinearLayoutManager lm;
    private MyMessageListAdapter adapter;

    public static MyMessageListFragment newInstance() {
        return new MyMessageListFragment();
    }

    /**
     * 一键已读
     */
    private void readAllMessage() {
        // Sends no parameters beyond the defaults. Both callbacks only check that the activity is
        // alive and do nothing with the result, so the list is not updated afterwards.
        ApiClient.markAllMessagesRead(
                activity,
                BaseResponse.class, new HttpClient.SignedParamsCallback() {
                    @Override
                    public HashMap<String, Object> addParams(HashMap params) {
                        return params;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (!isActivityDestroy()) {
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Object response) {
                        if (!isActivityDestroy()) {
                        }
                    }
                });
    }

    private void showDeleteDialog(int position) {
        // A new dialog is built each time and handed to the helper to show.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // The item is kept rather than its position, since rows may be added or removed before the
        // user confirms.
        final Object item = adapter.getItem(position);
        String[] titles = new String[]{getString(R.string.confirm), getString(R.string.delete)};
        DialogUtils.showConfirmDialog(activity, titles, getString(R.string.delete_message_hint), new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 8002: the dialog's confirm result
                if (msg.what == 8002) {
                    int index = adapter.getData().indexOf(item);
                    // If the item is no longer in the list, indexOf gives -1 and nothing is
                    // deleted.
                    if (index >= 0) {
                        doDeleteMessage(index);
                    }
                }
                // Returns false, so the message is not reported as handled.
                return false;
            }
        }), alertDialog);
    }

    private void doDeleteMessage(int position) {
        // Shows the progress dialog that the callbacks below dismiss.
        showProDialogCancel();
        // Captured so the row can be found again when the reply comes back, even if its position
        // has changed.
        final Object item = adapter.getItem(position);
        ApiClient.deleteMessage(
                activity,
                adapter.getItem(position).getId(),
                BaseResponse.class, new HttpClient.SignedParamsCallback() {
                    @Override
                    public HashMap<String, Object> addParams(HashMap params) {
                        return params;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Skips all UI work if the activity was destroyed before the reply
                        // arrived.
                        if (!isActivityDestroy()) {
                            disProDialog();
                            // The row is removed only on a non-null reply, using the current
                            // position of the deleted item.
                            if (response != null) {
                                int index = adapter.getData().indexOf(item);
                                if (index >= 0) {
                                    adapter.remove(index);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Object response) {
                        if (!isActivityDestroy()) {
                            disProDialog();
                            // On failure the row stays in the list and the server's message is
                            // shown at the bottom of the screen.
                            ToastUtils.showBottomText(activity, msg);
                        }
                    }
                });
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_mymessage;
    }

    @OnClick({R.id.leftIcon})
    void OnClick(View view) {
        // Ignores a tap that follows another one too quickly.
        if (ClickUtils.isFastClick())
            return;
        if (view.getId() == R.id.leftIcon) {
            activity.finish();
        }
    }

    @Override
    protected void getData(boolean showActDialog) {
        super.getData(showActDialog);
        ApiClient.getMessageList(
                activity,
                MyMessageResponse.class, new HttpClient.ParamsCallback() {
                    @Override
                    public HttpParams prepareParams(HttpParams params) {
                        params.f("page", page);
                        params.f("size", size);
                        return params;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        preProcess(adapter);
                        MyMessageResponse entity = (MyMessageResponse) response;
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            // Fewer rows than size means the last page: with size 10, a page of 4
                            // ends paging and a page of 10 allows another request.
                            if (entity.getData().size() < size) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                            adapter.addData(entity.getData());
                            // Runs after every non-empty page, so each page load sends another
                            // mark-all-read request.
                            readAllMessage();
                            //如果当前数据为空，则显示无数据时设定的list
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(createNoContentView());
                            }
                        } else {
                            // A null or empty reply ends paging.
                            hasMoreData = false;
                        }
                        afterProcess(adapter, false);
                        // Shows the no-content view whenever the list is still empty after this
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
        dealTitleLin(R.drawable.bg_titlebg_messagecenter);
        titleTv.setTextColor(getResources().getColor(R.color.black));
        titleTv.setText(R.string.message_center);
        // The later white color is the one that stays on the title.
        titleTv.setTextColor(getResources().getColor(R.color.white));
        leftIcon.setImageResource(R.mipmap.ic_back_big);
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        // The page size must be set before getInitData, since prepareParams reads it.
        size = 10;
        lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        setRecyclerviewDivider(0, R.color.bg_d4d2d2);
        recyclerView.setLayoutManager(lm);
        // Adds 8 dp of top padding, converted to pixels, above the first row.
        recyclerView.setPadding(0, ScreenUtils.dp2px(8), 0, 0);
        adapter = new MyMessageListAdapter();
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position at press time is passed on, and the dialog turns it into an
                // item right away.
                showDeleteDialog(position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        addLoadMoreListener(adapter);
        setVerticalRecyclerviewDivider(0);
        recyclerView.setAdapter(adapter);
        // Starts the first page load only after the adapter exists, since the reply handler uses
        // it.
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
