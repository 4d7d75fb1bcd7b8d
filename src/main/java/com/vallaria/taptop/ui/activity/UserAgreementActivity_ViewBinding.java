/*
 * Extends the web view binding: the base constructor binds every web view field first, then this
 * adds goLogin, checkbox and bottomLin and routes goLogin clicks to OnClick. unbind reverses the
 * order, clearing these fields and the listener before the base binding clears its own.
 */
package com.vallaria.taptop.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallaria.taptop.R;

public class UserAgreementActivity_ViewBinding extends WebviewActivity_ViewBinding {
  /**
   * Kept apart from the base binding's private reference, so each level checks and clears its own.
   */
  private UserAgreementActivity activity3;

  private View goLoginButton;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity activity, View source) {
    super(activity, source);

    this.activity3 = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.goLogin, "field 'goLogin' and method 'OnClick'");
    activity.goLogin = Utils.castView(view, R.id.goLogin, "field 'goLogin'", Button.class);
    // Held only so unbind can detach the click listener.
    goLoginButton = view;
    // Clicks go through ButterKnife's debouncing listener before reaching OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.OnClick(p0);
      }
    });
    activity.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    activity.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity activity = this.activity3;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity3 = null;

    activity.goLogin = null;
    activity.checkbox = null;
    activity.bottomLin = null;

    goLoginButton.setOnClickListener(null);
    goLoginButton = null;

    super.unbind();
  }
}
