/*
 * Binds TestFragment's title, left icon and close button from the inflated view and clears them on
 * unbind, chaining to BaseFragment_ViewBinding for the refresh layout.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class TestFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TestFragment fragment3;

  @UiThread
  public TestFragment_ViewBinding(TestFragment fragment3, View source) {
    // The base binding runs first and binds the optional refresh layout.
    super(fragment3, source);
    this.fragment3 = fragment3;
    // Required lookups throw when the id is missing or the view has another type.
    fragment3.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    fragment3.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    fragment3.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
  }

  @Override
  public void unbind() {
    TestFragment fragment3 = this.fragment3;
    // A second unbind throws; this fragment's fields are cleared before super clears the base
    // ones.
    if (fragment3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment3 = null;
    fragment3.titleTv = null;
    fragment3.leftIcon = null;
    fragment3.close = null;
    super.unbind();
  }
}
