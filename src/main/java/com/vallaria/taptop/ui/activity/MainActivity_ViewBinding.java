/*
 * Binds MainActivity's rootLayout field to the FrameLayout with that id inside the given root
 * view, and clears it again on unbind before the base binding clears its own part.
 */
package com.vallaria.taptop.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // A missing view, or one of another type, makes this lookup throw, so construction fails
    // rather than leaving the field null.
    activity.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity activity = this.activity;
    // A second unbind finds the reference already cleared and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rootLayout = null;

    super.unbind();
  }
}
