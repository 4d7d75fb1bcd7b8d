/*
 * Binds the feedback fragment's title text and back icon from the inflated view and sends
 * back-icon clicks to its OnClick handler. unbind undoes the same work and may run only once for
 * each binding.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class FeedbackAndHelpFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedbackAndHelpFragment target;

  private View leftIconView;

  @UiThread
  public FeedbackAndHelpFragment_ViewBinding(final FeedbackAndHelpFragment target, View source) {
    // The base binding runs first, so inherited views are bound before this subclass's fields.
    super(target, source);

    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // ButterKnife's debouncing listener wraps the click, on top of the fragment's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAndHelpFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftIcon = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    super.unbind();
  }
}
