/*
 * Handles the play click from a task guide popup. It triggers the same action as a tap on the
 * doDraw view inside the given view, then logs analytics event 30036 with the task id and the
 * days-since-start value read through the owning TasklistPopDialog's activity.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.view.View;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.tools.UserPrefs;

class GuidePlayListener implements TaskPopGuideDialog.OnClickPlayListener {
    final TasksItem item;
    final View view;
    final TasklistPopDialog dialog;
    GuidePlayListener(TasklistPopDialog dialog, View view, TasksItem item) {
        this.dialog = dialog;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClickPlay() {
        view.findViewById(R.id.doDraw).performClick();
        Analytics.logEventBlock(30036, bundle -> {
            bundle.putString("taskid", item.getId() + "");
            bundle.putString("type", UserPrefs.getDaysSinceStart(dialog.activity) + "");
        });
    }
}
