/*
 * Gives the app's page fragments a shared lifecycle: a subclass supplies a layout id, view setup
 * and a data-loading hook, and gets a loading dialog, optional pull-to-refresh, title-bar padding,
 * update checks and config loading. onAttach stores the host activity. onCreateView inflates and
 * binds the views, and onViewCreated then builds the dialog and refresh listener before calling
 * initViews, so subclass setup can use both. Dialog show and close requests travel through the
 * handler as messages. The isDestroy flag, set when the view is torn down, is checked by async
 * callbacks so they stop touching views that unbind has cleared.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.maning.mndialoglibrary.b;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.g_2;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.d.c_2;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StatusBarTintManager;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.CommonConfigResponse;
import com.vallaria.taptop.model.response.VersionData;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.update.UpdateManager;
import com.vallaria.taptop.ui.tools.update.VersionCheckCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement getInitData, initInflateView and initViews; the other protected hooks
 * are empty and optional.
 */
public abstract class BaseFragment extends BasePageFragment {

    /**
     * Bound optionally, so it stays null when the layout has no view with this id; finishRefresh
     * and initPullRefresh check for null, while disableRefresh and enableRefresh expect the view
     * to exist.
     */
    @Nullable
    @BindView(R.id.mSwipeRefreshLayout)
    protected SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Handles the show and close requests that showProDialog, showProDialogCancel and disProDialog
     * post; it returns true for every message, unknown codes included.
     */
    public SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    if (dialog != null) {
                        // Skips the show when the dialog is already visible or the host activity
                        // is finishing, checks the conditions again after checkActivityExist, and
                        // ignores any exception from show() so a late message does not crash.
                        if (!dialog.isShowing() && !activity.isFinishing()) {
                            if (!checkActivityExist()) return true;
                            if (!activity.isFinishing() && !dialog.isShowing()) {
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                }
                            }

                        }
                    }
                    break;
                case CLOSE_DIALOG:
                    // Dismisses only a visible dialog whose owner activity is still alive;
                    // exceptions from dismiss() are ignored.
                    if (dialog != null && dialog.isShowing() && checkActivityExist()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }

                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Screen height and width, captured in onCreateView after ScreenUtils measures the screen.
     */
    protected int initHeight;
    protected int initWidth;
    /**
     * Host activity, cast in onAttach and null until then, so methods that use it need an attached
     * fragment.
     */
    public BaseActivity activity;
    /**
     * Single taps are consumed by returning true; double tap and long press keep the default
     * behaviour.
     */
    protected GestureDetector mGestureDetector = new GestureDetector(activity,
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

            });
    /**
     * True between onResume and onPause; showPro drops progress updates while it is false.
     */
    public boolean inShow = false;
    protected ImageView infoImg;
    protected TextView infoTv;
    /**
     * Set by checkUpdate from the server's force flag; when true, showPro at 100 skips the
     * completion branch and keeps showing progress.
     */
    protected boolean ifForceUpdate = false;
    protected String[] permissions = {Manifest.permission.CAMERA,};
    protected List<String> mPermissionList = new ArrayList<>();
    /**
     * Set in onDestroyView or by doDestroy and reset in onCreateView; async callbacks check it
     * before touching views.
     */
    protected boolean isDestroy = false;
    protected View rootView;
    protected boolean countPage = true;
    protected boolean canListener = false;
    protected boolean refreshAfterLogin = false;
    /**
     * Download progress dialog, built lazily by showPro on first use and reused afterwards.
     */
    protected b mProgressBarDialog;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    // 显示dialog的handler
    public static final int SHOW_DIALOG = 0;

    // 关闭dialog的handler
    public static final int CLOSE_DIALOG = 1;

    // 进度对话框
    private QMUITipDialog dialog;

    /**
     * Text view inside the loading dialog layout; the null checks in showProDialogCancel cover a
     * layout without R.id.infoTv.
     */
    private TextView dialogTv;

    /**
     * Creates the loading dialog from a custom layout and sets the activity as its owner, which
     * checkActivityExist reads; it runs in onViewCreated, so every dialog method needs the view to
     * exist.
     */
    private void initDialog() {
        QMUITipDialog.CustomBuilder builder = new QMUITipDialog.CustomBuilder(activity);
        builder.setContent(R.layout.layout_app_loading_dialog);
        dialog = builder.create();
        dialogTv = dialog.findViewById(R.id.infoTv);
        dialog.setOwnerActivity(activity);
        // Cancel fires only when the dialog is cancelable, that is when it was opened through
        // showProDialogCancel, since showProDialog turns cancelling off.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onProdialogCancel();
            }
        });

    }

    /**
     * Subclass hook called when the user cancels the loading dialog; empty by default.
     */
    public void onProdialogCancel() {

    }

    /**
     * Shows the dialog non-cancelable with whatever text it last had and, unlike
     * showProDialogCancel, does not call onStartShowprogress.
     */
    public void showProDialog() {
        dialog.setCancelable(false);
        handler.sendEmptyMessage(SHOW_DIALOG);
    }

    public void showProDialogCancel() {
        showProDialogCancel(R.string.loading);
    }

    /**
     * Resolves the string resource through the activity (the no-argument overload passes
     * R.string.loading), queues the show message, then calls the onStartShowprogress hook.
     */
    public void showProDialogCancel(int message) {
        dialog.setCancelable(true);
        if (dialogTv != null) {
            dialogTv.setText(activity.getResources().getString(message));
        }

        handler.sendEmptyMessage(SHOW_DIALOG);
        onStartShowprogress();
    }

    public void showProDialogCancel(String message) {
        dialog.setCancelable(true);
        // An empty message keeps the text the dialog last showed.
        if (!StringUtils.isEmpty(message)) {
            if (dialogTv != null) {
                dialogTv.setText(message);
            }
        }
        handler.sendEmptyMessage(SHOW_DIALOG);
        onStartShowprogress();
    }

    protected void onStartShowprogress() {

    }

    /**
     * Checks the dialog's owner activity rather than the activity field and returns false when it
     * is unset, finishing or destroyed; dialog must already exist.
     */
    public boolean checkActivityExist() {
        Activity activity = dialog.getOwnerActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * 关闭进度对话框
     */
    public void disProDialog() {
        // Queued like the show request, so a close sent right after a show is handled after it, in
        // order.
        handler.sendEmptyMessage(CLOSE_DIALOG);
    }

    /**
     * Loads the page data; it also runs on every pull-to-refresh, and TestFragment for example
     * ends it with finishRefresh to stop the refresh animation.
     */
    protected abstract void getInitData();

    /**
     * Called after getInitData on each pull-to-refresh.
     */
    protected void onSwipeToRefresh() {
    }

    /**
     * Layout resource id that onCreateView inflates.
     */
    public abstract int initInflateView();

    /**
     * Called at the end of onViewCreated, after the views are bound and the dialog and refresh
     * listener exist.
     */
    public abstract void initViews();

    /**
     * Receives the drag flag, percent and offset forwarded from the refresh listener's j callback.
     */
    protected void onPullDown(boolean b, float percent, int offset) {

    }

    /**
     * 下拉刷新完成
     */
    protected boolean finishRefresh() {
        // Returns true without touching the layout once the view is destroyed, because unbind has
        // set mSwipeRefreshLayout to null; otherwise it stops a running refresh, if the layout
        // exists, and returns false.
        if (isDestroy) {
            return true;
        }
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.finishRefresh();
        }
        return false;
    }

    protected void disableRefresh() {
        mSwipeRefreshLayout.setEnableRefresh(false);
    }

    protected void enableRefresh() {
        mSwipeRefreshLayout.setEnableRefresh(true);
    }

    /**
     * Does nothing for layouts without the refresh view; otherwise it turns off overscroll bounce
     * and drag and registers a listener whose only non-empty callbacks are j, which forwards to
     * onPullDown, and f, which reloads through getInitData and then onSwipeToRefresh.
     */
    private void initPullRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnableOverScrollBounce(false);
            mSwipeRefreshLayout.setEnableOverScrollDrag(false);
            mSwipeRefreshLayout.setOnMultiPurposeListener(new c_2() {
                @Override
                public void a(g_2 header, int headerHeight, int extendHeight) {

                }

                @Override
                public void j(g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                    onPullDown(isDragging, percent, offset);
                }

                @Override
                public void d(com.scwang.smartrefresh.layout.b.f_2 footer, int headerHeight, int extendHeight) {

                }

                @Override
                public void h(g_2 header, boolean isDragging) {

                }

                @Override
                public void f(@NonNull j_2 refreshLayout) {
                    getInitData();
                    onSwipeToRefresh();
                }

                @Override
                public void c(@NonNull j_2 refreshLayout) {

                }

                @Override
                public void i(g_2 refreshHeader, int height, int maxDragHeight) {

                }

                @Override
                public void e(com.scwang.smartrefresh.layout.b.f_2 footer, boolean isDragging) {

                }

                @Override
                public void onStateChanged(@NonNull j_2 refreshLayout, @NonNull com.scwang.smartrefresh.layout.c.b oldState, @NonNull
                        com.scwang.smartrefresh.layout.c.b newState) {

                }

                @Override
                public void b(com.scwang.smartrefresh.layout.b.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight,
                              int maxDragHeight) {

                }

                @Override
                public void g(com.scwang.smartrefresh.layout.b.f_2 footer, int footerHeight, int maxDragHeight) {

                }
            });
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // The cast requires every host activity to extend BaseActivity; any other activity throws
        // ClassCastException here.
        activity = (BaseActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Measures the screen with the host activity and caches the width and height for
        // subclasses.
        ScreenUtils.measureScreen(getActivity(), getActivity().getWindowManager(), false);
        initWidth = ScreenUtils.getScreenWidth();
        initHeight = ScreenUtils.getScreenHeight();
        // Inflated without a parent, so the inflater does not apply the layout params of the root
        // element.
        rootView = inflater.inflate(initInflateView(), null);
        // Binds the @BindView fields, mSwipeRefreshLayout included, before onViewCreated runs
        // initPullRefresh and initViews.
        unbinder = ButterKnife.bind(this, rootView);
        // Reset because the view can be created again after onDestroyView has set the flag.
        isDestroy = false;

        return rootView;
    }

    /**
     * Lets callers mark the fragment as gone early, which finishRefresh, isActivityDestroy,
     * alphaHide and the config callback all respect.
     */
    public void doDestroy() {
        isDestroy = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dialog first, then the refresh listener, then subclass setup, so initViews may already
        // show the dialog or rely on refresh.
        initDialog();
        initPullRefresh();
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only subclasses annotated with KeepAnnotation register with the default EventBus;
        // onDestroy unregisters under the same check, so registration stays paired.
        if (getClass().isAnnotationPresent(KeepAnnotation.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            Logger.d("BindEventBus is binded");
        }

    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(KeepAnnotation.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Drops queued show and close messages so a pending SHOW_DIALOG cannot open the dialog
        // after destruction; a dialog that is already visible is then dismissed directly.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Set before unbinding so callbacks that arrive afterwards see the destroyed state instead
        // of using the null fields that unbind leaves.
        isDestroy = true;
        super.onDestroyView();
        // Clears the bound views; they stay null until onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * setCompoundDrawables draws only with bounds, so the bounds are set to the drawable's minimum
     * size; this method also makes the text view visible, which setRightIcon does not.
     */
    public void setLeftIcon(TextView tv, int res) {
        tv.setVisibility(View.VISIBLE);
        Drawable drawable = activity.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightIcon(TextView tv, int res) {
        Drawable drawable = activity.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    public void alphaHide(View target) {
        ScreenUtils.alphaHide(target, isDestroy);
    }

    public void alphaShow(View target) {
        // Views that are already VISIBLE are left alone.
        if (target.getVisibility() != View.VISIBLE) {
            ScreenUtils.alphaShow(target);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void dealTitleLin(int bgRes) {
        // Only on API 19 or later; requires rootView to contain a view with R.id.titleWrapperLin.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            LinearLayout titleWrapperLin = rootView.findViewById(R.id.titleWrapperLin);
            // 标题栏顶部留出状态栏高度
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            int left = titleWrapperLin.getPaddingLeft();
            int top = titleWrapperLin.getPaddingTop();
            int right = titleWrapperLin.getPaddingRight();
            int bottom = titleWrapperLin.getPaddingBottom();
            // Config.statusBarHeight caches the status bar height across pages. A value below 1
            // means it has not been measured yet.
            if (Config.statusBarHeight < 1) {
                Config.statusBarHeight = tintManager.getConfig().getStatusBarHeight();
            }
            // Adds the status bar height to the existing top padding, so a top padding of 10 and a
            // height of 24 gives 34; each call adds the height again, so call it once per view.
            titleWrapperLin.setPadding(left, top + Config.statusBarHeight,
                    right, bottom);
            // Non-positive values, such as the -1 passed by the no-argument overload, keep the
            // current background.
            if (bgRes > 0) {
                titleWrapperLin.setBackgroundResource(bgRes);
            }

        }
    }

    protected void dealTitleLin() {
        dealTitleLin(-1);
    }

    /**
     * True when the view is destroyed or the host activity is finishing; false when it is not
     * destroyed and activity is still null.
     */
    public boolean isActivityDestroy() {
        if (!isDestroy) {
            if (activity != null) {
                if (activity.isFinishing()) {
                    return true;
                }
            }

        } else {
            return true;
        }
        return false;
    }

    protected boolean isProgressShowing() {
        return dialog != null && dialog.isShowing() && !isActivityDestroy();
    }

    public void setCountPage(boolean countPage) {
        this.countPage = countPage;
    }

    /**
     * Appends key unencoded to a fixed deep-link prefix and starts it; returns false when
     * startActivity throws, for example when no installed app handles the URI.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Requests the shared config; on success with a live page and a non-empty list, it stores the
     * list in UserPrefs, copies into AppConstants whichever of the three URL entries are present
     * (missing keys keep the old values), then calls onGetCommonConfig. Failures and empty results
     * are ignored and skip the hook.
     */
    protected void getCommonConfig() {
        ApiClient.requestCommonConfig(activity, CommonConfigResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                // Adds no extra request parameters.
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (!isDestroy) {
                    CommonConfigResponse commonConfigResponse = (CommonConfigResponse) object;
                    if (commonConfigResponse != null && commonConfigResponse.getData() != null && commonConfigResponse.getData().size() > 0) {
                        UserPrefs.setCommonConfig(commonConfigResponse.getData());
                        CommonConfigItem configItem = UserPrefs.getCommonConfig(activity, "DICT_WEBSITE_BASE");
                        if (configItem != null) {
                            AppConstants.baseUrl = configItem.getValue();
                        }
                        configItem = UserPrefs.getCommonConfig(activity, "DICT_WEB_PRIVACY");
                        if (configItem != null) {
                            AppConstants.privacyUrl = configItem.getValue();
                        }
                        configItem = UserPrefs.getCommonConfig(activity, "DICT_WEBSITE_SHARE");
                        if (configItem != null) {
                            AppConstants.mobileBaseUrl = configItem.getValue();
                        }
                        onGetCommonConfig();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
            }
        });
    }

    /**
     * Hook run after a successful config load has updated AppConstants.
     */
    protected void onGetCommonConfig() {

    }

    /**
     * Opens the system usage-access settings screen through the fragment's own startActivity, so
     * the fragment must be attached.
     */
    public void openSystemSetting() {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        startActivity(intent);
    }

    protected ShareBean getShareAppBean(String desc, String webPath) {
        return ShareBean.shareAppBean(desc, webPath);
    }

    /**
     * A null item falls back to an app share built from the same two strings.
     */
    protected ShareBean getShareVideoBean(String webPath, String title, VideoItem item) {
        if (item == null) {
            return ShareBean.shareAppBean(webPath, title);
        }
        return ShareBean.shareVideoBean(webPath, title, item, activity);
    }

    /**
     * Ignores progress above 100. At 100, with an existing dialog and no forced update, it calls
     * c() and stops; otherwise it shows updates only while the fragment is resumed.
     */
    protected void showPro(int progress) {
        if (progress > 100) {
            return;
        }
        if (progress == 100 && mProgressBarDialog != null && !ifForceUpdate) {
            mProgressBarDialog.c();
            return;
        }
        if (!inShow) {
            return;
        }
        if (mProgressBarDialog == null) {
            // Built once with colours from resources and reused on later calls.
            mProgressBarDialog = new b.c_2(activity).n(1)
                    .d(activity.getResources().getColor(R.color.transparent))
                    .c(activity.getResources().getColor(R.color.bg_aa121722))
                    .o(activity.getResources().getColor(R.color.white))
                    .g(10f)
                    .k(activity.getResources().getColor(R.color.txt_aeaeae))
                    .i(activity.getResources().getColor(R.color.white))
                    .f(4)
                    .e(4)
                    .j(0)
                    .h(10)
                    .a();
        }
        // The label is the download_caching string, a full-width colon and the percent, so
        // progress 45 ends in "：45%".
        mProgressBarDialog.j(progress, getString(R.string.download_caching) + "：" + progress + "%", true);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.inShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        this.inShow = false;
    }

    /**
     * Checks the version through UpdateManager; both outcomes close the loading dialog and stop
     * the refresh, so callers may start either before calling.
     */
    protected void checkUpdate() {
        UpdateManager.getInstance().checkVersion(activity, new VersionCheckCallback() {
            @Override
            public void onResult(boolean needUpdate, VersionData versionData) {
                disProDialog();
                finishRefresh();
                if (versionData != null && needUpdate) {
                    // Only a force value of exactly 1 counts as forced, and this flag changes how
                    // showPro treats 100 percent.
                    ifForceUpdate = versionData.getForce() == 1 ? true : false;
                    UpdateManager.getInstance().showUpdateDialog(activity, versionData);
                }
            }

            @Override
            public void onError(int code, String msg, Object extra) {
                disProDialog();
                finishRefresh();
                // The error path leaves ifForceUpdate unchanged and shows the message as returned.
                ToastUtils.showBottomText(activity, msg);
            }
        });
    }

}
