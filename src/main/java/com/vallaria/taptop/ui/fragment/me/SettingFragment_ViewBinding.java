/*
 * Binds views from an inflated layout to the fields of a SettingFragment and routes clicks on its
 * rows to the fragment's OnClick or OnUserLoginClick handlers. The constructor first lets
 * BaseFragment_ViewBinding bind its own views, then looks up each id in source, assigns the
 * fragment fields and attaches debounced click listeners. Each clickable view is also kept in a
 * private field here, so that unbind can remove its listener later. unbind must be called at most
 * once: it nulls the fragment fields, removes the listeners and then hands over to the superclass.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment from construction until unbind, and is null afterwards; unbind uses
   * that null to detect a second call.
   */
  private SettingFragment target;

  /**
   * This and the other view fields below exist only so that unbind can remove the click listener
   * that the constructor attached to each view.
   */
  private View viewLeftIcon;

  private View viewDoClearCache;

  private View viewDoCheckNewVersion;

  private View viewDoLogOut;

  private View viewToLogin;

  private View viewUserNameRe;

  private View viewUserIntroduceRe;

  private View viewUserSexRe;

  private View viewHeadRe;

  private View viewPhoneRe;

  private View viewTermsOfService;

  private View viewAlipayRe;

  private View viewWechatRe;

  private View viewWithdrawRe;

  private View viewChangeLanguageRe;

  /**
   * Must run on the UI thread, and source must already contain every id looked up here.
   * ButterKnife's findRequiredView and castView throw IllegalStateException, citing the
   * description string, when an id is missing or the view has the wrong type.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    // Runs first so the base class's bindings are in place before this class binds anything.
    super(target, source);

    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    View view;
    // Clickable views use a two-step lookup: the plain View is found once, cast for the fragment
    // field, and the same instance is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    viewLeftIcon = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap on a row does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The final constructor parameter target is captured here, not this.target. Calls stop
        // reaching the fragment only because unbind removes this listener.
        target.OnClick(v);
      }
    });
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cacheSizeTv, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doClearCache, "field 'doClearCache' and method 'OnClick'");
    target.doClearCache = Utils.castView(view, R.id.doClearCache, "field 'doClearCache'", ViewGroup.class);
    viewDoClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doCheckNewVersion, "field 'doCheckNewVersion' and method 'OnClick'");
    target.doCheckNewVersion = Utils.castView(view, R.id.doCheckNewVersion, "field 'doCheckNewVersion'", ViewGroup.class);
    viewDoCheckNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Both the logged-out and the logged-in top sections are bound unconditionally. Choosing which
    // one is shown is left to the fragment.
    target.unLoginTopLin = Utils.findRequiredViewAsType(source, R.id.unLoginTopLin, "field 'unLoginTopLin'", LinearLayout.class);
    target.loginTopLin = Utils.findRequiredViewAsType(source, R.id.loginTopLin, "field 'loginTopLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.doLogOut, "field 'doLogOut' and method 'OnClick'");
    target.doLogOut = Utils.castView(view, R.id.doLogOut, "field 'doLogOut'", TextView.class);
    viewDoLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", ViewGroup.class);
    // From this row on, clicks go to OnUserLoginClick instead of OnClick. Both handlers receive
    // the clicked view, so each must tell its rows apart by v.getId().
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'toLogin' and method 'OnUserLoginClick'");
    target.toLogin = Utils.castView(view, R.id.toLogin, "field 'toLogin'", TextView.class);
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", SimpleDraweeView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    // The profile rows for name, introduction, sex, head image and phone all share
    // OnUserLoginClick with the login button.
    view = Utils.findRequiredView(source, R.id.userNameRe, "field 'userNameRe' and method 'OnUserLoginClick'");
    target.userNameRe = Utils.castView(view, R.id.userNameRe, "field 'userNameRe'", ViewGroup.class);
    viewUserNameRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userIntroduceRe, "field 'userIntroduceRe' and method 'OnUserLoginClick'");
    target.userIntroduceRe = Utils.castView(view, R.id.userIntroduceRe, "field 'userIntroduceRe'", ViewGroup.class);
    viewUserIntroduceRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduceTv, "field 'introduceTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userSexRe, "field 'userSexRe' and method 'OnUserLoginClick'");
    target.userSexRe = Utils.castView(view, R.id.userSexRe, "field 'userSexRe'", ViewGroup.class);
    viewUserSexRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headRe, "field 'headRe' and method 'OnUserLoginClick'");
    target.headRe = Utils.castView(view, R.id.headRe, "field 'headRe'", ViewGroup.class);
    viewHeadRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneRe, "field 'phoneRe' and method 'OnUserLoginClick'");
    target.phoneRe = Utils.castView(view, R.id.phoneRe, "field 'phoneRe'", ViewGroup.class);
    viewPhoneRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    // The payment rows for alipay and wechat are routed to OnUserLoginClick as well, not to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.alipayRe, "field 'alipayRe' and method 'OnUserLoginClick'");
    target.alipayRe = Utils.castView(view, R.id.alipayRe, "field 'alipayRe'", ViewGroup.class);
    viewAlipayRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    target.alipayTv = Utils.findRequiredViewAsType(source, R.id.alipayTv, "field 'alipayTv'", TextView.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechatTv, "field 'wechatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechatRe, "field 'wechatRe' and method 'OnUserLoginClick'");
    target.wechatRe = Utils.castView(view, R.id.wechatRe, "field 'wechatRe'", ViewGroup.class);
    viewWechatRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
    target.payTMTv = Utils.findRequiredViewAsType(source, R.id.payTMTv, "field 'payTMTv'", TextView.class);
    // The layout id pb_upload_img differs from the field name pbUploadImg. Renaming either one
    // means changing this lookup.
    target.pbUploadImg = Utils.findRequiredViewAsType(source, R.id.pb_upload_img, "field 'pbUploadImg'", QMUIProgressBar.class);
    view = Utils.findRequiredView(source, R.id.termsOfService, "field 'termsOfService' and method 'OnClick'");
    target.termsOfService = Utils.castView(view, R.id.termsOfService, "field 'termsOfService'", LinearLayout.class);
    viewTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.tv_change_language, "field 'tvChangeLanguage'", TextView.class);
    target.withdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'withdrawTitle'", TextView.class);
    // changeLanguageRe gets no fragment field, only a listener. The description therefore names
    // just the method, and viewChangeLanguageRe is its only reference.
    view = Utils.findRequiredView(source, R.id.changeLanguageRe, "method 'OnClick'");
    viewChangeLanguageRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // withdrawRe is likewise listener-only. Its text is reached through the separately bound
    // withdrawTitle (tv_withdraw_title), not through this view.
    view = Utils.findRequiredView(source, R.id.withdrawRe, "method 'OnUserLoginClick'");
    viewWithdrawRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnUserLoginClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: fragment fields first, then listeners, then the base class. A second
   * call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other work means that even if a later step throws, a retry fails
    // fast on the null check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy. Any fragment
    // code that touches these fields after unbind will see null.
    target.titleTv = null;
    target.rightTv = null;
    target.leftIcon = null;
    target.cacheSizeTv = null;
    target.doClearCache = null;
    target.versionTv = null;
    target.doCheckNewVersion = null;
    target.unLoginTopLin = null;
    target.loginTopLin = null;
    target.doLogOut = null;
    target.refreshHeader = null;
    target.toLogin = null;
    target.headImg = null;
    target.userNameTv = null;
    target.userNameRe = null;
    target.userIntroduceRe = null;
    target.introduceTv = null;
    target.sexTv = null;
    target.userSexRe = null;
    target.headRe = null;
    target.phoneRe = null;
    target.phoneTv = null;
    target.alipayRe = null;
    target.alipayTv = null;
    target.wechatTv = null;
    target.wechatRe = null;
    target.payTMTv = null;
    target.pbUploadImg = null;
    target.termsOfService = null;
    target.tvChangeLanguage = null;
    target.withdrawTitle = null;

    // Each anonymous listener holds the fragment, so detaching it breaks the link from the views
    // back to the fragment. The field is then nulled so this binding no longer refers to the view
    // either.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewDoClearCache.setOnClickListener(null);
    viewDoClearCache = null;
    viewDoCheckNewVersion.setOnClickListener(null);
    viewDoCheckNewVersion = null;
    viewDoLogOut.setOnClickListener(null);
    viewDoLogOut = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewUserNameRe.setOnClickListener(null);
    viewUserNameRe = null;
    viewUserIntroduceRe.setOnClickListener(null);
    viewUserIntroduceRe = null;
    viewUserSexRe.setOnClickListener(null);
    viewUserSexRe = null;
    viewHeadRe.setOnClickListener(null);
    viewHeadRe = null;
    viewPhoneRe.setOnClickListener(null);
    viewPhoneRe = null;
    viewAlipayRe.setOnClickListener(null);
    viewAlipayRe = null;
    viewWechatRe.setOnClickListener(null);
    viewWechatRe = null;
    viewTermsOfService.setOnClickListener(null);
    viewTermsOfService = null;
    viewChangeLanguageRe.setOnClickListener(null);
    viewChangeLanguageRe = null;
    viewWithdrawRe.setOnClickListener(null);
    viewWithdrawRe = null;

    // Called last so the base class's views stay bound until this class has finished clearing its
    // own.
    super.unbind();
  }
}
