/*
 * Hosts one fragment, chosen by the "index" intent extra, and passes on the camera permission
 * result. On a fresh start, onCreate maps ME_MESSAGECENTER to the message list and ME_MYBALANCE to
 * the balance fragment. It gives that fragment all intent extras and adds it into rootLayout; any
 * other index leaves the screen empty. doDestroy forwards to the fragment it created. A granted
 * CAMERA_PERMISSIONS_REQUEST posts CAMERA_OK on EventBus.
 */
package com.vallaria.taptop.ui.activity.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.fragment.main.MyBalanceFragment;
import com.vallaria.taptop.ui.fragment.me.MyMessageListFragment;
import com.vallaria.taptop.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MeNormalActivity extends BaseActivity {
    public static final int ME_MESSAGECENTER = 4;
    // 余额
    public static final int ME_MYBALANCE = 8;
    public static final int CAMERA_PERMISSIONS_REQUEST = 2001;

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


    /**
     * Set only on a fresh start; after recreation it stays null, so doDestroy then forwards
     * nothing.
     */
    BaseFragment fragment = null;
    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (fragment != null) {
            fragment.doDestroy();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a saved state the fragment manager restores the fragment itself, and adding it here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                // getInt returns 0 when the extra is missing, which matches neither constant, so
                // no fragment is added.
                int index = mBundle.getInt("index");
                if (index == ME_MESSAGECENTER) {
                    fragment = MyMessageListFragment.newInstance();
                }  else if (index == ME_MYBALANCE) {
                    fragment = MyBalanceFragment.newInstance();
                }
                if (fragment != null) {
                    if (getIntent().getExtras() != null) {
                        fragment.setArguments(getIntent().getExtras());
                    }
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(getContextViewId(), fragment, fragment.getClass().getSimpleName()).commit();
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String []permissions,int []grantResult){
        // An empty grantResult, as from a cancelled request, is skipped before grantResult[0] is
        // read.
        if (requestCode==MeNormalActivity.CAMERA_PERMISSIONS_REQUEST&&grantResult.length>0){
            if (grantResult[0]==PackageManager.PERMISSION_GRANTED){
                EventBus.getDefault().post("CAMERA_OK");
            }else {
                // The toast appears only while the system would still show a rationale; after a
                // denial with "don't ask again" this returns false and nothing is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[0])){
                    ToastUtils.showResText(activity, R.string.permission_refuse_hint);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }
}
