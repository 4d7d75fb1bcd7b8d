/*
 * Binds the views of AllCategoryFragment's layout into the fragment's fields with ButterKnife
 * helpers, on top of the base fragment's bindings. The constructor looks up each required view in
 * source and casts it to the field's type. It wires checkinRe, logo and ivTenTask to the
 * fragment's OnClick through debounced listeners, and keeps those three views so unbind can detach
 * them. unbind nulls every bound field, clears the listeners and then lets the base class release
 * its own bindings; it can run only once per instance.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllCategoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; a null value means the bindings were already released, so a second unbind
   * throws.
   */
  private AllCategoryFragment target;

  /**
   * Kept so unbind can remove the click listener; the same view is also stored in
   * fragment.checkinRe.
   */
  private View checkinReView;

  private View logoView;

  private View ivTenTaskView;

  @UiThread
  public AllCategoryFragment_ViewBinding(final AllCategoryFragment fragment, View source) {
    // Java runs the base binding constructor first, so base-class bindings exist before this class
    // binds its own.
    super(fragment, source);

    this.target = fragment;

    fragment.dev = Utils.findRequiredView(source, R.id.dev, "field 'dev'");
    fragment.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    fragment.doSign = Utils.findRequiredViewAsType(source, R.id.doSign, "field 'doSign'", TextView.class);
    View view;
    // Looked up as a plain View first so one reference can be both cast into the field and given
    // the listener; the quoted description is what ButterKnife reports if the id is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.checkinRe, "field 'checkinRe' and method 'OnClick'");
    fragment.checkinRe = Utils.castView(view, R.id.checkinRe, "field 'checkinRe'", RelativeLayout.class);
    this.checkinReView = view;
    // The debouncing listener drops a click that follows too closely on a handled one; all three
    // clickable views route to the same fragment.OnClick and pass along the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.OnClick(clickedView);
      }
    });
    fragment.signFlag = Utils.findRequiredViewAsType(source, R.id.signFlag, "field 'signFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'OnClick'");
    fragment.logo = Utils.castView(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    this.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.OnClick(clickedView);
      }
    });
    fragment.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    fragment.indicatorShadowRight = Utils.findRequiredView(source, R.id.indicatorShadowRight, "field 'indicatorShadowRight'");
    fragment.indicatorShadow = Utils.findRequiredView(source, R.id.indicatorShadow, "field 'indicatorShadow'");
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    fragment.topContentLin = Utils.findRequiredViewAsType(source, R.id.topContentLin, "field 'topContentLin'", LinearLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.rlSingleLin = Utils.findRequiredViewAsType(source, R.id.rl_single_lin, "field 'rlSingleLin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ten_task, "field 'ivTenTask' and method 'OnClick'");
    fragment.ivTenTask = Utils.castView(view, R.id.iv_ten_task, "field 'ivTenTask'", SimpleDraweeView.class);
    this.ivTenTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AllCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above instead of touching an
    // already released fragment.
    this.target = null;

    target.dev = null;
    target.appbar = null;
    target.doSign = null;
    target.checkinRe = null;
    target.signFlag = null;
    target.logo = null;
    target.magicIndicator = null;
    target.indicatorShadowRight = null;
    target.indicatorShadow = null;
    target.mViewPager = null;
    target.topContentLin = null;
    target.toolbar = null;
    target.rlSingleLin = null;
    target.ivTenTask = null;

    this.checkinReView.setOnClickListener(null);
    this.checkinReView = null;
    this.logoView.setOnClickListener(null);
    this.logoView = null;
    this.ivTenTaskView.setOnClickListener(null);
    this.ivTenTaskView = null;

    // Base bindings are released last, after this class's fields and listeners.
    super.unbind();
  }
}
