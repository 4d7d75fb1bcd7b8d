/*
 * Binds TransActivity's rootLin field to the LinearLayout with that id under the given root view,
 * and on unbind clears it before letting the base binding release its own views.
 */
package com.vallaria.taptop.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.base.BaseActivity_ViewBinding;

public class TransActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransActivity activity;

  @UiThread
  public TransActivity_ViewBinding(TransActivity activity) {
    // The one-argument form searches the whole window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TransActivity_ViewBinding(TransActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.rootLin = Utils.findRequiredViewAsType(source, R.id.rootLin, "field 'rootLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransActivity activity = this.activity;
    // Unbinding twice throws instead of passing silently.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rootLin = null;

    super.unbind();
  }
}
