/*
 * Builds a flipper of images, one per task in TaskListManager's banner group, and rebuilds it on
 * each setDataType call. Each image shows the task's background, or its icon when there is no
 * background. Tapping an image passes the task and the page's dataType to TaskManager.
 */
package com.vallaria.taptop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.TasksGroup;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.task.TaskListManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;

import java.util.List;

/**
 * The image banner of the balance (dataType 1) and withdraw (dataType 2) pages: one picture per
 * task of the task list's banner group, flipping on its own; a tap starts that task. Hidden while
 * there is no banner task.
 */
public class ITBannerView extends ViewFlipper {

    public ITBannerView(Context context) {
        this(context, null);
    }

    public ITBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each image stays on screen for 4000 ms before the next one fades in.
        setFlipInterval(4000);
        setInAnimation(context, R.anim.dkplayer_anim_alpha_in);
        setOutAnimation(context, R.anim.dkplayer_anim_alpha_out);
    }

    public void setDataType(BaseActivity activity, int dataType) {
        // Old images are cleared first, so repeated calls replace the banner instead of adding to
        // it.
        stopFlipping();
        removeAllViews();
        TasksGroup group = TaskListManager.INSTANCE.getBannerGroup();
        List<TasksItem> tasks = group != null ? group.getTasks() : null;
        if (tasks == null || tasks.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        for (TasksItem task : tasks) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A background that is null or empty falls back to the icon, for example a task with
            // background "" shows its icon.
            String url = task.getBackground() != null && !task.getBackground().isEmpty() ? task.getBackground() : task.getIcon();
            FrescoImageHelper.loadImage(url, image);
            // dataType is sent as text, so 2 arrives as "2".
            image.setOnClickListener(v -> TaskManager.INSTANCE.onTaskClick(activity, task, String.valueOf(dataType)));
            addView(image);
        }
        setVisibility(View.VISIBLE);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // One image stays still; flipping starts only at two or more.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopAutoPlay() {
        stopFlipping();
    }
}
