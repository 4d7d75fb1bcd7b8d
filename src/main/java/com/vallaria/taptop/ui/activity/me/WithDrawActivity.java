/*
 * Hosts WithdrawFragment in rootLayout and handles the same two WeChat EventBus strings as the
 * settings screen. It also turns a granted camera permission into an EventBus event. onCreate adds
 * the fragment only on a fresh start and passes it the intent extras. WITHDRAW_GET_WECHATCODE
 * shows a progress dialog and calls loginDriByWeixin after 500 ms, and SUBMMIT_WECHAT_CODE
 * dismisses it. The permission result for request 2002 posts CAMERA_OK_WITHDRAW when granted.
 */
package com.vallaria.taptop.ui.activity.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.ThirdLoginBaseActivity;
import com.vallaria.taptop.ui.fragment.me.WithdrawFragment;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KeepAnnotation
public class WithDrawActivity extends ThirdLoginBaseActivity {

    private WithdrawFragment fragment;
    /**
     * Differs from MeNormalActivity's 2001, so each screen's camera result maps to its own event
     * name.
     */
    public static int CAMERA_PERMISSIONS_REQUEST_WITHDRAW = 2002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state already holds the fragment, so adding it again would create a
        // duplicate.
        if (savedInstanceState == null) {
            fragment = WithdrawFragment.newInstance();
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
        // Null or empty messages are ignored.
        if (StringUtils.isEmpty(mes)) return;
        if (mes.equals("WITHDRAW_GET_WECHATCODE")) {
            showProDialogCancel(R.string.wechat_verify);
            // loginDriByWeixin runs 500 ms after the dialog is requested, on the main thread
            // through the inherited handler.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // The length check skips empty results, as from a cancelled request, before grantResult[0]
        // is read.
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_WITHDRAW && grantResult.length > 0) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post("CAMERA_OK_WITHDRAW");
            } else {
                // After a denial the toast shows only while a rationale is still allowed, so a
                // "don't ask again" denial is silent.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    ToastUtils.showResText(activity, R.string.permission_refuse_hint);
                }
            }
        }
        // The super call runs for every request code, not only 2002.
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }
}
