/*
 * Binds the required RecyclerView of BaseListFragment after the parent fragment binding runs, and
 * clears it on unbind.
 */
package com.vallaria.taptop.ui.fragment.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.vallaria.taptop.R;

public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseListFragment targetFragment;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    super(target, source);

    this.targetFragment = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = targetFragment;
    // Throws on a second unbind, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetFragment = null;

    target.recyclerView = null;

    super.unbind();
  }
}
