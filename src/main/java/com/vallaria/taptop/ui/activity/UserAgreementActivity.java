/*
 * Shows the user agreement in the web view screen; leaving through the login button requires the
 * checkbox to be ticked, otherwise a prompt toast appears.
 */
package com.vallaria.taptop.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

public class UserAgreementActivity extends WebviewActivity {
    //用户协议
    @BindView(R.id.goLogin)
    Button goLogin;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.bottomLin)
    LinearLayout bottomLin;

    @OnClick(R.id.goLogin)
    @Override
    void OnClick(View view) {
        // Fast repeat clicks return before the base handler runs.
        if (ClickUtils.isFastClick()) return;
        super.OnClick(view);
        // The base handler runs first for every clicked id; only goLogin is checked here.
        if (view.getId() == R.id.goLogin) {
            if (checkbox.isChecked()) {
                activity.finish();
            } else {
                ToastUtils.showResText(activity, R.string.please_read_and_check);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText(R.string.useragreement_title);
        // The back icon closes the screen directly.
        leftIcon.setOnClickListener((view) -> finish());
        // Type 1 hides the bottom bar, leaving the agreement readable without the checkbox and
        // button.
        if (type == 1) {
            bottomLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_useragreement;
    }

}
