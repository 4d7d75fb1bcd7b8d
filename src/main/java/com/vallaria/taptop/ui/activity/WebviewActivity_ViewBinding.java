/*
 * Binds WebviewActivity's views inside a root view. It assigns thirteen fields, and six views
 * (five share-row layouts plus leftIcon) get a debouncing click listener that forwards to the
 * activity's single OnClick method. Each clickable view is also stored here so unbind can detach
 * its listener. Construction must run before the activity touches these fields; unbind clears the
 * fields, then the listeners, then calls the base unbind, and a second unbind throws.
 */
package com.vallaria.taptop.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity_ViewBinding;

public class WebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; it also marks whether unbinding already happened.
   */
  private WebviewActivity activity;

  /**
   * Each of the view fields below keeps a clickable view so its listener can be removed in unbind;
   * they are not exposed to the activity.
   */
  private View facebookButton;

  private View twitterButton;

  private View whatsappButton;

  private View messengerButton;

  private View copyLinkButton;

  private View leftIconView;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity activity, View source) {
    // The base binding binds its views before any of these fields.
    super(activity, source);

    this.activity = activity;

    View view;
    // Every lookup is required, so a missing id or a view of another type throws here and stops
    // binding partway, leaving later fields unset.
    activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    activity.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    activity.shareBottomRe = Utils.findRequiredViewAsType(source, R.id.shareBottomRe, "field 'shareBottomRe'", RelativeLayout.class);
    activity.shareCoinsTv = Utils.findRequiredViewAsType(source, R.id.shareCoinsTv, "field 'shareCoinsTv'", TextView.class);
    // The view is found once as a plain View, cast to the field's type, and the same instance gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "field 'shareToFacebook' and method 'OnClick'");
    activity.shareToFacebook = Utils.castView(view, R.id.shareToFacebook, "field 'shareToFacebook'", LinearLayout.class);
    facebookButton = view;
    // All share views call the same OnClick, which receives the clicked view so it can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "field 'shareToTwitter' and method 'OnClick'");
    activity.shareToTwitter = Utils.castView(view, R.id.shareToTwitter, "field 'shareToTwitter'", LinearLayout.class);
    twitterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "field 'shareToWhatsapp' and method 'OnClick'");
    activity.shareToWhatsapp = Utils.castView(view, R.id.shareToWhatsapp, "field 'shareToWhatsapp'", LinearLayout.class);
    whatsappButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "field 'shareToMessenger' and method 'OnClick'");
    activity.shareToMessenger = Utils.castView(view, R.id.shareToMessenger, "field 'shareToMessenger'", LinearLayout.class);
    messengerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "field 'copyLink' and method 'OnClick'");
    activity.copyLink = Utils.castView(view, R.id.copyLink, "field 'copyLink'", LinearLayout.class);
    copyLinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    activity.adFramelayout = Utils.findRequiredViewAsType(source, R.id.adFramelayout, "field 'adFramelayout'", FrameLayout.class);
    // holderView is kept as a plain View, so no type check applies.
    activity.holderView = Utils.findRequiredView(source, R.id.holderView, "field 'holderView'");
    activity.activeFramelayout1 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout1, "field 'activeFramelayout1'", FrameLayout.class);
    activity.activeFramelayout2 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout2, "field 'activeFramelayout2'", FrameLayout.class);
    // leftIcon has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.leftIcon, "method 'OnClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // The activity's view fields are nulled so it no longer holds the views; the stored clickable
    // references are then used to detach listeners.
    activity.mSwipeRefreshLayout = null;
    activity.container = null;
    activity.shareBottomRe = null;
    activity.shareCoinsTv = null;
    activity.shareToFacebook = null;
    activity.shareToTwitter = null;
    activity.shareToWhatsapp = null;
    activity.shareToMessenger = null;
    activity.copyLink = null;
    activity.adFramelayout = null;
    activity.holderView = null;
    activity.activeFramelayout1 = null;
    activity.activeFramelayout2 = null;

    facebookButton.setOnClickListener(null);
    facebookButton = null;
    twitterButton.setOnClickListener(null);
    twitterButton = null;
    whatsappButton.setOnClickListener(null);
    whatsappButton = null;
    messengerButton.setOnClickListener(null);
    messengerButton = null;
    copyLinkButton.setOnClickListener(null);
    copyLinkButton = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // The base binding releases its own views last.
    super.unbind();
  }
}
