/*
 * Placeholder page built on BaseFragment: it inflates fragment_test, pads the title bar for the
 * status bar, clears the title and hides the left icon. A pull-to-refresh calls getInitData, which
 * stops the refresh animation one second later.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;

public class TestFragment extends BaseFragment {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.close)
    Button close;

    public static TestFragment newInstance() {
        TestFragment fragment = new TestFragment();
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_test;
    }

    @Override
    public void initViews() {
        // Needs rootView to hold R.id.titleWrapperLin; initViews runs from onViewCreated, after
        // inflation, so rootView is set.
        dealTitleLin();
        titleTv.setText("");
        leftIcon.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils.isFastClick filters out rapid repeat taps.
                if (ClickUtils.isFastClick()) return;
            }
        });

    }

    @Override
    protected void getInitData() {

        // Posted on the base handler, whose queue onDestroy clears, so the delayed finishRefresh
        // is dropped if the fragment is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }
}
