/*
 * Shows a task list popup between a top spacer and a bottom strip whose heights the caller
 * supplies. The list has a header showing points and balance, and there is an optional native ad
 * at the bottom. Each onShow clears the dismissed flag, fetches task groups from the server and
 * starts the ad request. TaskListBuilder turns the response into TaskEntry rows and layout helpers
 * for the VirtualLayoutManager. The header is added once, and a withdraw row may be marked and
 * scrolled to. Tapping a row logs analytics, passes the task to TaskManager and closes the popup.
 * isDismissed and tagForRelease link the async ad callbacks to onDismiss.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.a1;
import com.blankj.utilcode.util.d1;
import com.lxj.xpopup.core.BasePopupView;
import com.robinhood.ticker.TickerView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.FontUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.NewTaskGroupListResponse;
import com.vallaria.taptop.model.response.ProfitAccountInfo;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.StateEventReporter;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop;
import com.vallaria.taptop.ui.tools.task.TaskAdapter;
import com.vallaria.taptop.ui.tools.task.TaskListBuilder;
import com.vallaria.taptop.ui.tools.task.TaskEntry;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class NewTasklistPopDialog extends BasePopupView {
    private BaseActivity activity;
    /**
     * Set in onDismiss and cleared in onShow. Every ad callback checks it first, so a late result
     * cannot change views of a closed popup.
     */
    private boolean isDismissed = false;

    /**
     * Used only in onCreate: topMargin becomes the top spacer height, and bottomMargin is added to
     * the bottom strip height.
     */
    private int topMargin;
    private int bottomMargin;

    /**
     * Random tag for the most recently loaded ad item. It stays null until an ad loads, and in
     * that case onDismiss skips the position reset.
     */
    private String tagForRelease;

    private TaskAdapter adapter;
    private RelativeLayout floatView;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;

    public NewTasklistPopDialog(@NonNull BaseActivity activity,int topMargin,int bottomMargin) {
        super(activity);
        this.activity = activity;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    /**
     * A null or empty list clears the adapter and skips the guide. Otherwise the data is set
     * first, because findWithdrawIndex reads adapter.getData().
     */
    private void chanShowIndex(ArrayList<TaskEntry> taskEntries){
        if(taskEntries==null || taskEntries.size()==0){
            adapter.setNewData(null);
            return;
        }

        adapter.setNewData(taskEntries);

        if(UserPrefs.shouldShowWithdrawGuide(activity)){
            int withdrawIndex = TaskListBuilder.INSTANCE.findWithdrawIndex(adapter.getData());
            if(withdrawIndex >= 0){
                TaskEntry entry = adapter.getItem(withdrawIndex);
                if(entry != null){
                    // Tags the withdraw row for guide styling and records in prefs that the guide
                    // was shown.
                    entry.setExtra("GUIDE_BACKGROUND_TAG");
                    SpUtils.put(activity,"HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE",true);
                    // The scroll waits 500 ms and runs only if the popup is still shown. The
                    // header count is added because the index is into the data, not the adapter:
                    // data index 3 with one header scrolls to position 4.
                    postDelayed(()->{
                        if (isShown()){
                            recyclerView.smoothScrollToPosition(withdrawIndex + adapter.getHeaderLayoutCount());
                        }
                    },500);
                }
            }
        }
    }

    private void getTaskListData(){
        // prepareParams passes the params through unchanged. onFailure does nothing, so a failed
        // request leaves the list as it was.
        ApiClient.getNewTaskGroupList(activity, new HttpClient.ParamsCallback<NewTaskGroupListResponse>() {
            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(NewTaskGroupListResponse baseResponse) {
                // A missing response or missing data also leaves the current list untouched.
                if(baseResponse==null || baseResponse.getData()==null){
                    return;
                }

                ArrayList<TaskEntry> data = TaskListBuilder.INSTANCE.loadGroups(activity,baseResponse.getData(),1);

                // Helpers are set before refreshDataUI, which puts the header's helper at the
                // front, and before chanShowIndex supplies the data.
                layoutManager.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));

                refreshDataUI(data);

                chanShowIndex(data);
            }

            @Override
            public void onFailure(int errorCode, String msg, NewTaskGroupListResponse baseResponse) {

            }
        });
    }

    private void performClickItem(TaskEntry taskEntry){
        // Fast repeated taps are dropped before any null checks or logging.
        if(ClickUtils.isFastClick()){
            return;
        }

        if(taskEntry == null){
            return;
        }

        TasksItem tasksItem = taskEntry.getItem();
        if(tasksItem == null){
            return;
        }

        Analytics.logEventBlock(30027, bundle -> {
            bundle.putString("type",""+tasksItem.getId());
            bundle.putString("number",""+tasksItem.getCount());
            // "2" when finishStatus is 1 and "1" for any other status.
            bundle.putString("time",tasksItem.getFinishStatus() == 1 ? "2":"1");
            bundle.putString("scene","1");
            bundle.putString("code",String.valueOf(tasksItem.getType()));
            bundle.putString("group",String.valueOf(tasksItem.getGroup()));
        });

        TaskManager.INSTANCE.onTaskClick(activity, tasksItem,"2");

        // Closes after handing off the task, so the task action runs without the popup in front.
        dismiss();
    }

    /**
     * Null or empty data clears the adapter and adds no header. The header is inflated only while
     * the adapter has none, so repeated fetches reuse the first one.
     */
    private void refreshDataUI(ArrayList<TaskEntry> data){
        if(data==null || data.size()==0){
            adapter.setNewData(null);
            return;
        }

        if(adapter.getHeaderLayoutCount() ==0){
            View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_taskpop_exchange, null);

            TickerView tickerPointView = headerView.findViewById(R.id.ticker_point);
            TickerView tickerView = headerView.findViewById(R.id.ticker);

            tickerPointView.setTypeface(FontUtils.getTypeface());
            tickerView.setTypeface(FontUtils.getTypeface());

            ProfitAccountInfo profitAccountInfo = UserPrefs.profitAccountInfo;
            // If there is no account info, the tickers keep their layout text. Empty profit or
            // balance strings show "0" and "0.0" instead of being formatted.
            if (profitAccountInfo != null) {
                if (StringUtils.isEmpty(profitAccountInfo.getProfit())) {
                    tickerPointView.setText("0");
                } else {
                    tickerPointView.setText(StringUtils.formatNumber(UserPrefs.profitAccountInfo.getProfit()));
                }

                if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                    tickerView.setText("0.0");
                } else {
                    tickerView.setText(NumberFormatUtils.format(UserPrefs.profitAccountInfo.getBalance()));
                }
            }

            LinearLayout exchangeLinearLayout = headerView.findViewById(R.id.exchange_linear);
            // Opens the coin exchange popup with scene "4" and closes this popup.
            exchangeLinearLayout.setOnClickListener(v -> {
                ExchangeCoinPop.Companion.show(activity,"4");
                dismiss();
            });

            // The header row gets its own SingleLayoutHelper at index 0, ahead of the task
            // helpers, and the list is reapplied so the layout manager sees it.
            TaskListBuilder.INSTANCE.getLayoutHelpers(1).add(0,new SingleLayoutHelper());
            layoutManager.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));

            adapter.setHeaderView(headerView);
        }else{
            // If a header already exists, its helper is prepended again before the list is
            // reapplied, so the header still has a helper at the front.
            if(adapter.getHeaderLayoutCount()>0){
                TaskListBuilder.INSTANCE.getLayoutHelpers(1).add(0,new SingleLayoutHelper());
                layoutManager.setLayoutHelpers(TaskListBuilder.INSTANCE.getLayoutHelpers(1));
            }
        }
    }

    private void showBottomAd(){
        // The ad is requested only when this config value equals "1". Any other value, including
        // null, leaves the container as laid out.
        String lowQualityStatus = UserPrefs.getCommonConfigValue(activity, "DICT_LOW_QUAILITY_AD_DISPLAY_STATUS","value");
        if (!"1".equals(lowQualityStatus)) {
            return;
        }

        FrameLayout adContainer = findViewById(R.id.fl_ad_container);
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", new MultiPriceAdListener() {
            @Override
            public void onAdResult(boolean isAdPreFetch) {
                if (isDismissed) {
                    return;
                }
                // onAdResult hides the container, unless the popup has already closed.
                adContainer.setVisibility(GONE);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemConcurrentHashMap) {
                if (isDismissed) {
                    return;
                }
                // Removes any previous ad view before the new one is rendered.
                adContainer.removeAllViews();

                MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity,"AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE");

                // A fresh tag is created on every load and attached to the item, so onDismiss
                // resets the position for this item. The tag is stored even when the item is null.
                tagForRelease = UUID.randomUUID().toString();
                if(adItem != null){
                    adItem.setTagForRelease(tagForRelease);
                }

                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE", adContainer, adItem, new AdCallback2() {
                    @Override
                    public void onFailed() {
                        if (isDismissed) {
                            return;
                        }

                        // A failed render hides the container so no empty space is left.
                        adContainer.setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        LinearLayout dismissBtn =  findViewById(R.id.doDismiss);
        dismissBtn.setOnClickListener(view -> {
            dismiss();
        });

        ViewGroup.LayoutParams bottomLayoutParams = dismissBtn.getLayoutParams();
        // The bottom strip covers bottomMargin plus 76 dp. For example, bottomMargin 100 px on a
        // 3x density screen gives 100 + 228 = 328 px.
        bottomLayoutParams.height = bottomMargin + ScreenUtils.dp2px(76);
        Logger.d("底部高度："+bottomMargin);
        dismissBtn.setLayoutParams(bottomLayoutParams);

        View topView = findViewById(R.id.topView);
        topView.setOnClickListener(view -> {
            dismiss();
        });
        ViewGroup.LayoutParams topLayoutParams = topView.getLayoutParams();
        // The top spacer is exactly topMargin tall, and tapping it closes the popup just like the
        // bottom strip.
        topLayoutParams.height = topMargin;
        topView.setLayoutParams(topLayoutParams);

        ConstraintLayout.LayoutParams paramsInner = (ConstraintLayout.LayoutParams) findViewById(R.id.fl_card_list).getLayoutParams();
        // Reads the two strip heights just assigned, so those must be set before this line. The
        // card list's maximum height subtracts both strips from a1.e().
        paramsInner.matchConstraintMaxHeight = a1.e() - bottomLayoutParams.height - topLayoutParams.height - d1.b(50.0F);
        paramsInner.matchConstraintMinHeight = d1.b(200.0F);


        floatView = findViewById(R.id.floatView);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter(layoutManager);
        // A tap on btn_go and a tap on the whole row both go through performClickItem and its
        // fast-click guard.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.btn_go){
                performClickItem((TaskEntry) adapter.getItem(position));
            }
        });

        adapter.setOnItemClickListener((adapter,view,position) -> {
            performClickItem((TaskEntry) adapter.getItem(position));
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes every vertical scroll delta to StateEventReporter with event 30031 and
                // scene "1".
                StateEventReporter.INSTANCE.reportToggle(dy, 30031, "1");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Set before the reset, so ad callbacks that arrive after closing return early.
        isDismissed = true;

        if (!StringUtils.isEmpty(tagForRelease)) {
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Cleared so this showing's callbacks take effect. Task data and the ad are requested
        // again on every show.
        isDismissed = false;

        getTaskListData();
        showBottomAd();
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklistpop;
    }
}
