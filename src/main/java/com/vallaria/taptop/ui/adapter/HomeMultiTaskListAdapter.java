package com.vallaria.taptop.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.TaskMultiItem;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.TasksGroup;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The grouped task list of the task page (pageType 1) and of the task list pop (pageType 2).
 * Row types as TaskListManager builds them: 0 and 3 group headers (3 opens or folds its group),
 * 1, 2, 4, 7, 8 tasks, 5 the bottom native ad. Countdown tasks show their time left on the button
 * while the page timer runs.
 */
public class HomeMultiTaskListAdapter extends BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder> {

    private static final String BOTTOM_AD_CODE = "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE";
    private final int pageType;
    /** Milliseconds the page timer has run since the list came in. */
    private long runTime;
    /** The ad position this list shows, released by its page when destroyed. */
    private String tagForRelease;

    public HomeMultiTaskListAdapter(int pageType) {
        super(new ArrayList<>());
        this.pageType = pageType;
        addItemType(0, R.layout.listitem_task_group);
        addItemType(3, R.layout.listitem_task_group);
        addItemType(1, R.layout.listitem_task_row);
        addItemType(2, R.layout.listitem_task_row);
        addItemType(4, R.layout.listitem_task_row);
        addItemType(7, R.layout.listitem_task_row);
        addItemType(8, R.layout.listitem_task_row);
        addItemType(5, R.layout.listitem_task_ad);
    }

    public String getTagForRelease() {
        return tagForRelease;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskMultiItem item) {
        if (item == null) {
            return;
        }
        switch (holder.getItemViewType()) {
            case 0:
            case 3:
                bindGroup(holder, item);
                break;
            case 5:
                bindAd(holder);
                break;
            default:
                bindTask(holder, item.getTask());
                break;
        }
    }

    private void bindGroup(BaseViewHolder holder, TaskMultiItem item) {
        TasksGroup group = item.getGroup();
        if (group == null) {
            return;
        }
        holder.setText(R.id.groupName, group.getName());
        holder.setText(R.id.groupSummary, group.getSummary());
        holder.setGone(R.id.groupSummary, group.getSummary() != null && !group.getSummary().isEmpty());
        holder.setText(R.id.groupProfit, group.getDisplayProfit() != null ? group.getDisplayProfit() : "");
        FrescoImageHelper.loadImage(group.getIcon(), (SimpleDraweeView) holder.getView(R.id.groupIcon));
        // A folding header shows its state; a card header leads to the group's own list.
        String arrow = item.hasSubItem() ? (item.isExpanded() ? "\u25B2" : "\u25BC") : (holder.getItemViewType() == 3 ? "\u203A" : "");
        holder.setText(R.id.groupArrow, arrow);
    }

    private void bindTask(BaseViewHolder holder, TasksItem task) {
        if (task == null) {
            return;
        }
        holder.setText(R.id.taskName, task.getName());
        holder.setText(R.id.taskSummary, task.getSummary());
        String profit = task.getDisplayProfit() != null ? task.getDisplayProfit() : task.getProfit();
        holder.setText(R.id.taskProfit, profit != null ? "+" + profit : "");
        FrescoImageHelper.loadImage(task.getIcon(), (SimpleDraweeView) holder.getView(R.id.taskIcon));
        ProgressBar progress = holder.getView(R.id.taskProgress);
        if (task.getCondition() > 0 && task.getProgressBar() > 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setMax(task.getCondition());
            progress.setProgress(Math.min(task.getCount(), task.getCondition()));
        } else {
            progress.setVisibility(View.GONE);
        }
        bindButton(holder, task);
        holder.addOnClickListener(R.id.doDraw);
    }

    private void bindButton(BaseViewHolder holder, TasksItem task) {
        if (task.isTimerCountDown(runTime) && task.getFinishStatus() == 1) {
            long left = task.getCoolDownTime() - task.getLastIntervalTime() - runTime / 1000;
            holder.setText(R.id.doDraw, String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            holder.getView(R.id.doDraw).setEnabled(false);
        } else {
            String tips = task.getCurrentTips() != null ? task.getCurrentTips() : task.getTips();
            holder.setText(R.id.doDraw, tips != null ? tips : "");
            holder.getView(R.id.doDraw).setEnabled(true);
        }
    }

    private void bindAd(BaseViewHolder holder) {
        FrameLayout container = holder.getView(R.id.adContainer);
        // The pop's short list (pageType 2) carries no ad.
        MPAdItem adItem = pageType == 2 ? null : MultiPriceAdManager2.getInstance().getAdItem(mContext, BOTTOM_AD_CODE);
        if (adItem == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        tagForRelease = BOTTOM_AD_CODE;
        MultiPriceAdManager2.getInstance().directShowAd(mContext, BOTTOM_AD_CODE, container, adItem, holder, null);
    }

    /**
     * Called on each tick of the page timer with its run time. Rebinds the rows of countdown tasks;
     * false once none is counting down, so the timer can stop.
     */
    public boolean notifyAllTimerChange(long runTime) {
        this.runTime = runTime;
        boolean counting = false;
        List<TaskMultiItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TasksItem task = data.get(i).getTask();
            if (task != null && task.getFinishStatus() == 1 && task.getCoolDownTime() > 0) {
                // One more rebind when a countdown has just ended, so its button comes back.
                counting |= task.isTimerCountDown(runTime);
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
        return counting;
    }

    /** A new list is coming: countdowns start again from its data. */
    public void notifyProgressReset() {
        runTime = 0;
    }

    /**
     * Rebinds the row of a task that changed elsewhere (same id). True if the list shows it.
     */
    public boolean notifyTasksItemChange(TasksItem changed) {
        if (changed == null) {
            return false;
        }
        List<TaskMultiItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TasksItem task = data.get(i).getTask();
            if (task != null && task.getId() == changed.getId()) {
                if (task != changed) {
                    task.setFinishStatus(changed.getFinishStatus());
                    task.setCount(changed.getCount());
                    task.setCoolDownTime(changed.getCoolDownTime());
                    task.setLastIntervalTime(changed.getLastIntervalTime());
                    task.setCurrentTips(changed.getCurrentTips());
                }
                runTime = 0;
                notifyItemChanged(i + getHeaderLayoutCount());
                return true;
            }
        }
        return false;
    }
}
