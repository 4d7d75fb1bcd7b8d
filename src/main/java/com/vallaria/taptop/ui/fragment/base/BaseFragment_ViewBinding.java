/*
 * Binds BaseFragment's optional refresh layout and clears it on unbind; subclass bindings call
 * this constructor first and super.unbind last.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.taptop.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment fragment;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment fragment, View source) {
    this.fragment = fragment;
    // The optional lookup leaves the field null when the layout has no such view, which is why
    // BaseFragment checks it before use.
    fragment.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment fragment = this.fragment;
    // Unbinding twice throws, because the first call has already cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mSwipeRefreshLayout = null;
  }
}
