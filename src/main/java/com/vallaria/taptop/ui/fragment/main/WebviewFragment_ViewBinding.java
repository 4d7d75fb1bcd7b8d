// Generated code from Butter Knife. Do not modify!
package com.vallaria.taptop.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the inflated fragment layout's views into the fragment's fields and routes six clickable
 * views to the fragment's single OnClick handler. unbind undoes both: it nulls every field and
 * detaches every listener, then hands over to the base binding.
 */
public class WebviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment's fields. unbind sets it to null, and that is how a
   * second unbind call is detected.
   */
  private WebviewFragment target;

  /**
   * Each view given a listener is also stored on the binding. The fragment's copy of the field is
   * nulled early in unbind, so unbind detaches the listener through this reference instead.
   */
  private View view7f0902c1;

  private View view7f090669;

  private View view7f09066b;

  private View view7f09066a;

  private View view7f09066c;

  private View view7f09014f;

  @UiThread
  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    // The base binding binds its own views first. Its unbind runs last, after this class has
    // released everything it bound.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field description, when the
    // id is missing from source or the view has a different type. A layout without any of these
    // ids therefore fails while binding, not later with a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleWrapperLin = Utils.findRequiredViewAsType(source, R.id.titleWrapperLin, "field 'titleWrapperLin'", LinearLayout.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // given the click listener. The description names both uses, so an error message points at the
    // field and at OnClick.
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    view7f0902c1 = view;
    // Butter Knife's debouncing listener shares one enabled flag across all its instances, so a
    // second tap arriving before the main thread re-enables it is dropped. All six listeners call
    // the same OnClick with the clicked view, and the fragment must tell the buttons apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.shareBottomRe = Utils.findRequiredViewAsType(source, R.id.shareBottomRe, "field 'shareBottomRe'", RelativeLayout.class);
    target.shareCoinsTv = Utils.findRequiredViewAsType(source, R.id.shareCoinsTv, "field 'shareCoinsTv'", TextView.class);
    // The four share buttons and the copy-link view below follow the same pattern as leftIcon:
    // typed field, stored reference and debounced OnClick.
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "field 'shareToWhatsapp' and method 'OnClick'");
    target.shareToWhatsapp = Utils.castView(view, R.id.shareToWhatsapp, "field 'shareToWhatsapp'", LinearLayout.class);
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "field 'shareToMessenger' and method 'OnClick'");
    target.shareToMessenger = Utils.castView(view, R.id.shareToMessenger, "field 'shareToMessenger'", LinearLayout.class);
    view7f09066b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "field 'shareToFacebook' and method 'OnClick'");
    target.shareToFacebook = Utils.castView(view, R.id.shareToFacebook, "field 'shareToFacebook'", LinearLayout.class);
    view7f09066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "field 'shareToTwitter' and method 'OnClick'");
    target.shareToTwitter = Utils.castView(view, R.id.shareToTwitter, "field 'shareToTwitter'", LinearLayout.class);
    view7f09066c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "field 'copyLink' and method 'OnClick'");
    target.copyLink = Utils.castView(view, R.id.copyLink, "field 'copyLink'", LinearLayout.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type carrying this id passes. The same holds
    // for holderView.
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
    target.activeFramelayout1 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout1, "field 'activeFramelayout1'", FrameLayout.class);
    target.activeFramelayout2 = Utils.findRequiredViewAsType(source, R.id.activeFramelayout2, "field 'activeFramelayout2'", FrameLayout.class);
    target.adFramelayout = Utils.findRequiredViewAsType(source, R.id.adFramelayout, "field 'adFramelayout'", FrameLayout.class);
    target.holderView = Utils.findRequiredView(source, R.id.holderView, "field 'holderView'");
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    // Calling unbind twice throws. Because target is cleared immediately after this check, any
    // later call trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references into the view tree. After this the
    // fragment must not use any of them until a new binding is created.
    target.container = null;
    target.loading = null;
    target.titleTv = null;
    target.titleWrapperLin = null;
    target.leftIcon = null;
    target.shareBottomRe = null;
    target.shareCoinsTv = null;
    target.shareToWhatsapp = null;
    target.shareToMessenger = null;
    target.shareToFacebook = null;
    target.shareToTwitter = null;
    target.copyLink = null;
    target.v_status_bar = null;
    target.activeFramelayout1 = null;
    target.activeFramelayout2 = null;
    target.adFramelayout = null;
    target.holderView = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the fragment. The binding's own reference is then cleared as well.
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f090669.setOnClickListener(null);
    view7f090669 = null;
    view7f09066b.setOnClickListener(null);
    view7f09066b = null;
    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
    view7f09066c.setOnClickListener(null);
    view7f09066c = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;

    // The base class releases its bindings last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}
