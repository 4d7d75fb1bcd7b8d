/*
 * Binds MainFragment's four annotated view fields and its leftIcon click to views found in the
 * source view, and undoes both on unbind. The required lookups fail at bind time if a view is
 * missing or has the wrong type.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  private View leftIconView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.llTabs = Utils.findRequiredView(source, R.id.ll_tabs, "field 'llTabs'");
    View view;
    view = Utils.findRequiredView(source, R.id.leftIcon, "method 'OnClick'");
    leftIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.dragView = null;
    target.mViewPager = null;
    target.llTabs = null;

    // Removing the listener stops the view from calling into the fragment after unbinding.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    super.unbind();
  }
}
