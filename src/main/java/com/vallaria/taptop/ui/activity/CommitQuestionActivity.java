/*
 * Hosts a single question-submission fragment: on a fresh start onCreate creates it, hands it the
 * launching intent's extras as arguments, and adds it into the container whose id getContextViewId
 * returns.
 */
package com.vallaria.taptop.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.fragment.CommitQuestionFragment;

public class CommitQuestionActivity extends BaseActivity {

    private CommitQuestionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment itself, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragment = CommitQuestionFragment.newInstance();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }

            // The fragment's simple class name serves as its tag.
            getSupportFragmentManager().beginTransaction()
                    .add(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the dark status bar style holds each time the screen comes
        // back to the front.
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    /**
     * 设置视图ID
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContextViewId() {
        return R.id.rootLayout;
    }

}
