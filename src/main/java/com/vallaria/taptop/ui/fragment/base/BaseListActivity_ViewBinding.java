/*
 * Binds BaseListActivity's views after the parent binding has bound its own, and clears them again
 * on unbind.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity_ViewBinding;

public class BaseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseListActivity targetActivity;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    super(target, source);

    this.targetActivity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is optional and may stay null, which is why the activity null-checks
    // mSwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = targetActivity;
    // A second unbind throws, because targetActivity was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
