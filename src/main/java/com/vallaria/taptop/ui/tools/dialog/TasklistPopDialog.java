/*
 * Shows a full-screen popup that lists tasks between a top spacer and a bottom dismiss area, both
 * sized from the constructor's margins. onCreate builds the list and shows cached tasks at once,
 * refreshing them from the network 350 ms later, or fetches at once when there are none. Every
 * list passes through chanShowIndex, which adds a one-time balance header and may move one
 * withdraw-eligible task to the second row and point a guide at it. Tapping a row logs the click,
 * hands the task to TaskManager and closes the popup. When a config flag is "1", a native ad loads
 * into ad_container, and onDismiss stops late callbacks and releases the tagged ad position.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.lxj.xpopup.core.BasePopupView;
import com.robinhood.ticker.TickerView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.TaskMultiItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.TaskGroupListResponse;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.adapter.HomeMultiTaskListAdapter;
import com.vallaria.taptop.ui.tools.StateEventReporter;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop;
import com.vallaria.taptop.ui.tools.task.TaskListManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.FlipperNotificationView;
import com.vallaria.taptop.widget.RecycleViewDivider;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class TasklistPopDialog extends BasePopupView {
    private RelativeLayout floatView;
    private RecyclerView recyclerView;//列表控件
    private LinearLayoutManager lm;
    /**
     * Set only in onDismiss; the delayed guide and the ad callbacks check it so they do nothing
     * once the popup is gone.
     */
    private boolean isDismissed = false;
    /**
     * A random UUID stored on the loaded ad item; onDismiss passes it to resetPosition when it is
     * non-empty.
     */
    private String tagForRelease;//广告位索引标记
    private HomeMultiTaskListAdapter adapter;
    BaseActivity activity;
    /**
     * Pixel heights for the top spacer and for the extra space below the list, applied in
     * onCreate.
     */
    private int topMargin;
    private int bottomMargin;

    public TasklistPopDialog(@NonNull BaseActivity activity, int topMargin, int bottomMargin) {
        super(activity);
        this.activity = activity;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }


    /**
     * Can run twice per opening, first with the cached list and then with the network result. The
     * header is therefore added only while none exists, so it is never duplicated. Null or empty
     * data clears the list.
     */
    private void chanShowIndex(ArrayList<TaskMultiItem> listDatas) {
        if (listDatas == null || listDatas.size() == 0) {
            adapter.setNewData(null);
            return;
        } else { // 检查列表数据的第一个元素是否为类型 2
            // The header is added only when the first row is not type 2.
            if (listDatas.get(0).getType() != 2 && adapter.getHeaderLayoutCount() == 0) {
                // 从布局资源 layout_taskpop_exchange 中创建一个新的视图
                View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_taskpop_exchange, null);
                // 从视图中找到两个 TickerView 控件，用于显示收益和余额信息
                TickerView incomeTv = headerView.findViewById(R.id.tvIncome);
                TickerView balanceTv = headerView.findViewById(R.id.balanceTv);

                // 如果用户的收益信息存在
                if (UserPrefs.profitAccountInfo != null) {
                    if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getProfit())) {
                        incomeTv.setText("0");
                    } else {
                        // 设置用户的收益文本
                        incomeTv.setText(StringUtils.toDisplayText(UserPrefs.profitAccountInfo.getProfit()));
                    }

                    if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                        balanceTv.setText("0.0");
                    } else {
                        // 设置用户的余额文本
                        balanceTv.setText(NumberFormatUtils.formatNumber(UserPrefs.profitAccountInfo.getBalance()));
                    }
                }

                LinearLayout doCoinExchangeRl = headerView.findViewById(R.id.doCoinExchangeRl);
                doCoinExchangeRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExchangeCoinPop.Companion.show(activity, "4");
                        // Opens the exchange popup, then closes this one.
                        dismiss();
                    }
                });

                FlipperNotificationView flipperNotificationView = headerView.findViewById(R.id.flip_view);
                flipperNotificationView.setShowType(1);
                flipperNotificationView.setDataType(1, false);
                // 为列表控件添加 headerView
                adapter.setHeaderView(headerView);
            }

            ArrayList<TaskMultiItem> result = new ArrayList<>();
            // 检查用户是否需要显示提现指引对话框
            boolean needShowWithdrawGuide = UserPrefs.shouldShowWithdrawGuide(activity);
            TaskMultiItem withdrawItem = null;

            if (needShowWithdrawGuide) {
                // 记录用户已经显示过提现指引
                SpUtils.put(activity, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", true);
                // 遍历任务列表，查找第一个未完成且带有提现配置的任务
                for (TaskMultiItem seedling : listDatas) {
                    // Only the first unfinished task with a withdraw config is pulled out. Every
                    // other item, including later eligible ones, keeps its order in result.
                    if (withdrawItem == null &&
                            seedling.getTask() != null &&
                            seedling.getTask().getFinishStatus() == 0 &&
                            seedling.getTask().getWithdrawConfig() != null) {
                        withdrawItem = seedling;
                    } else {
                        result.add(seedling);
                    }
                }


                if (withdrawItem == null) {
                    //正常显示列表
                    adapter.setNewData(result);
                    return;
                }

                // Places the pulled task second. Example: [A, B, W, C] yields result [A, B, C],
                // then [A, W, B, C]. [A, W] yields [A], then [A, W] by appending. If W was the
                // only item, it ends up alone at index 0.
                if (result.size() > 1) {
                    result.add(1, withdrawItem);
                } else {
                    result.add(withdrawItem);
                }


                adapter.setNewData(result);
                // 带有提现配置的任务
                final TasksItem finalTaskItem = withdrawItem.getTask();

                // 使用 Handler 延迟显示提现指引对话框
                Handler handler = new Handler();
                // Waits 500 ms so the rows are laid out before they are measured.
                handler.postDelayed(() -> {
                    if (isDismissed) return;
                    // getChildAt counts attached rows, so offsetting by the header count targets
                    // the second data row while the list is at its top.
                    View childAt = recyclerView.getChildAt(1 + adapter.getHeaderLayoutCount());
                    if (childAt != null) {
                        int[] pos = new int[2];
                        childAt.getLocationInWindow(pos);
                        // A row whose top sits at or above the window's top edge gets no guide.
                        if (pos[1] <= 0) return;
                        TaskPopGuideDialog.show(activity, pos, childAt.getMeasuredHeight(),//
                                new GuidePlayListener(this, childAt, finalTaskItem));
                        // Event 30035 is logged only when the guide is actually shown, carrying
                        // the task id and the days-since-start value.
                        Analytics.logEventBlock(30035, bundle -> {
                            bundle.putString("taskid", "" + finalTaskItem.getId());
                            bundle.putString("type", "" + UserPrefs.getDaysSinceStart(activity));
                        });
                    }
                }, 500);
            } else {
                //正常显示列表
                adapter.setNewData(listDatas);
            }
        }
    }

    private void getTaskListData() {
        // Failures are ignored, so whatever list is already shown stays. A success rebuilds the
        // rows and reruns chanShowIndex.
        ApiClient.getTaskGroupList(activity, new HttpClient.ParamsCallback<TaskGroupListResponse>() {
            @Override
            public void onSuccess(TaskGroupListResponse data) {
                if (data != null && data.getData() != null) {
                    chanShowIndex(TaskListManager.instance.buildFromResult(activity, data.getData(), 1));
                }
            }

            @Override
            public void onFailure(int code, String msg, TaskGroupListResponse taskGroupListResponse) {

            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });
    }

    private void performClickItem(int pos, boolean fromBtn) {
        // Fast repeat taps are dropped before anything is logged.
        if (ClickUtils.isFastDoubleClick()) return;

        TaskMultiItem item = adapter.getItem(pos);
        if (item == null) return;

        TasksItem task = item.getTask();
        if (task == null) return;
        Analytics.logEventBlock(30027, bundle -> {
            bundle.putString("type", "" + task.getId());
            bundle.putString("number", "" + task.getCount());
            // "time" is "2" for a task whose finish status is 1 and "1" otherwise.
            bundle.putString("time", (task.getFinishStatus() == 1) ? "2" : "1");
            bundle.putString("scene", "1");
            bundle.putString("code", String.valueOf(task.getType()));
            bundle.putString("group", String.valueOf(task.getGroup()));
        });

        // The popup closes right after the task is handed off.
        TaskManager.instance.onTaskClick(activity, task, "2");
        dismiss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    ///初始化数据
    @Override
    protected void onCreate() {
        super.onCreate();


        LinearLayout doDismiss = findViewById(R.id.doDismiss);
        doDismiss.setOnClickListener(view -> dismiss());


        ViewGroup.LayoutParams dismissLp = doDismiss.getLayoutParams();
        // Example: a bottomMargin of 120 plus a dp2px(76) result of 228 makes the dismiss area 348
        // px tall.
        dismissLp.height = bottomMargin + ScreenUtils.dp2px(76);
        Logger.d("底部高度：" + bottomMargin);
        doDismiss.setLayoutParams(dismissLp);

        // 找到 ID 为 topView 的 View
        View topView = findViewById(R.id.topView);
        // Taps on the spacer above the card close the popup, just like taps on the bottom area.
        topView.setOnClickListener(view -> dismiss());

        // 获取 topView 的布局参数
        ViewGroup.LayoutParams topLayoutParams = topView.getLayoutParams();

        // 设置 topView 的高度为 topMargin 的尺寸
        topLayoutParams.height = topMargin;

        // 应用新的布局参数到 topView 上
        topView.setLayoutParams(topLayoutParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.fl_card_list).getLayoutParams();
        // Reads both spacer heights assigned just above, so those must be set first; the next line
        // sets a lower bound on the height.
        layoutParams.matchConstraintMaxHeight = a1.e() - dismissLp.height - topLayoutParams.height - d1.b(50f);
        layoutParams.matchConstraintMinHeight = d1.b(200f);

        floatView = findViewById(R.id.floatView);
        recyclerView = findViewById(R.id.recyclerView);

        // 创建 LinearLayoutManager 实例，传入活动实例作为上下文
        lm = new LinearLayoutManager(activity);

        // 设置布局方向为垂直
        lm.setOrientation(RecyclerView.VERTICAL);

        // 创建 RecycleViewDivider 实例，传入活动实例作为上下文，并指定分割线的方向为垂直
        // 分割线的颜色为 R.color.bg_f8f8f8
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayout.VERTICAL, 0,
                getResources().getColor(R.color.bg_f8f8f8)));

        // 设置 RecyclerView 的布局管理器为之前创建的 LinearLayoutManager 实例
        recyclerView.setLayoutManager(lm);

        // A row click opens its task; a child click does the same only when it comes from the
        // doDraw view.
        adapter = new HomeMultiTaskListAdapter(2);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.doDraw) {
                performClickItem(position, true);
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            performClickItem(position, false);
        });


        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every vertical scroll delta, up or down, is passed along with event 30031.
                StateEventReporter.INSTANCE.reportToggle(dy, 30031, "1");
            }
        });

        // With cached tasks the list appears immediately and refreshes after 350 ms; otherwise it
        // stays empty until the network reply arrives.
        if (TaskListManager.instance.hasNoTasks()) {
            getTaskListData();
        } else {
            TaskListManager.instance.sortHomeTasks(activity, 1);
            chanShowIndex(TaskListManager.instance.buildTaskList(1));
            postDelayed(TasklistPopDialog.this::getTaskListData, 350);
        }


        // The ad is requested only when this common config value equals "1"; any other value
        // leaves the container as laid out.
        if ("1".equals(UserPrefs.getCommonConfigValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS", "value"))) {
            FrameLayout adContainer = findViewById(R.id.ad_container);
            MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean b) {
                    // Hides the container on every result, whatever b is.
                    if (isDismissed) return;
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> concurrentHashMap) {
                    if (isDismissed) return;
                    adContainer.removeAllViews();
                    MPAdItem holder = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE");
                    // A fresh tag is created on every load and kept even when holder is null, so
                    // onDismiss still resets the position with it.
                    tagForRelease = UUID.randomUUID().toString();
                    if (holder != null) {
                        holder.setTagForRelease(tagForRelease);
                    }

                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(
                            activity,
                            "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE",
                            adContainer,
                            holder, new AdCallback2() {
                                @Override
                                public void onClose() {
                                    // Closing the ad hides its container unless the popup is
                                    // already dismissed.
                                    if (isDismissed) return;
                                    adContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                }
            });
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Marked after super.onDismiss. The ad position is released only if onAdsLoaded has run
        // and stored a tag.
        isDismissed = true;
        if (!StringUtils.isEmpty(tagForRelease)) {
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklistpop;
    }
}
