/*
 * Hosts SettingFragment in rootLayout and reacts to two EventBus strings for a WeChat step.
 * WITHDRAW_GET_WECHATCODE shows a progress dialog and calls loginDriByWeixin 500 ms later.
 * SUBMMIT_WECHAT_CODE dismisses the dialog. The fragment is created and given the intent extras
 * only on a fresh start.
 */
package com.vallaria.taptop.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.ThirdLoginBaseActivity;
import com.vallaria.taptop.ui.fragment.me.SettingFragment;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KeepAnnotation
public class SettingActivity extends ThirdLoginBaseActivity {

    private SettingFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, and this field stays null.
        if (savedInstanceState == null) {
            fragment = SettingFragment.newInstance();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(getContextViewId(), fragment, fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }
    @Override
    protected int getContextViewId() {
        return R.id.rootLayout;
    }
    @Override
    protected void initViews() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String mes) {
        // Null or empty messages are dropped before the equals checks.
        if (StringUtils.isEmpty(mes)) return;
        if (mes.equals("WITHDRAW_GET_WECHATCODE")) {
            showProDialogCancel(R.string.wechat_verify);
            // The call is posted on the inherited handler, so it runs on the main thread after the
            // dialog has been requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginDriByWeixin();
                }
            }, 500L);
        } else if (mes.equals("SUBMMIT_WECHAT_CODE")) {
            disProDialog();
        }
    }

}
