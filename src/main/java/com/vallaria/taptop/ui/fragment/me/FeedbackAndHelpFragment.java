/*
 * Shows the feedback-and-help screen: it inflates a fixed layout, sets the title and a light
 * status bar, and closes the host activity when the back icon is tapped. On the initial load it
 * fetches nothing and only waits one second before ending the refresh state.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;

public class FeedbackAndHelpFragment extends BaseFragment {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;

    public static FeedbackAndHelpFragment newInstance() {
        return new FeedbackAndHelpFragment();
    }

    @OnClick({R.id.leftIcon})
    void OnClick(View view) {
        // Drops taps that come too soon after a previous one, so a double tap cannot finish the
        // activity twice.
        if (ClickUtils.isFastClick())
            return;
        if (view.getId() == R.id.leftIcon) {
            activity.finish();
        }
    }

    @Override
    protected void getInitData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_test;
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText(R.string.feedback_and_help);
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}
