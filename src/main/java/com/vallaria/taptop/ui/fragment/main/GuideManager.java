/*
 * Shows a one-time welcome popup on the home page and records in shared preferences that it was
 * shown. isShown reads the flag, which defaults to false, and show writes true before displaying.
 * show does not check the flag itself, so callers test isShown first.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.util.SpUtils;

/**
 * The welcome guide of the home page ("watch videos and get money"), shown once per install.
 */
public class GuideManager {

    private static final String KEY = "HOME_GUIDE_FIRST_SHOW";
    private static final GuideManager INSTANCE = new GuideManager();

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public boolean isShown() {
        return (boolean) SpUtils.get(App.getInstance(), KEY, false);
    }

    /**
     * Returns without showing or recording anything when the activity is missing or finishing.
     */
    public void show(BaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SpUtils.put(activity, KEY, true);
        new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new GuidePop(activity))
                .show();
    }

    /**
     * Only a Context constructor exists, so this popup cannot be inflated from XML.
     */
    @SuppressLint("ViewConstructor")
    private static final class GuidePop extends BasePopupView {
        GuidePop(Context context) {
            super(context);
        }

        @Override
        protected int getPopupLayoutId() {
            return R.layout.pop_home_guide;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Tapping tv_guide_ok dismisses the popup.
            findViewById(R.id.tv_guide_ok).setOnClickListener(v -> dismiss());
        }
    }
}
