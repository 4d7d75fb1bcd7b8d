/*
 * Connects LoginFragment's annotated view fields and its OnClick method to an inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id, failing when a required view is
 * missing, and gives each clickable view a listener that forwards to target.OnClick. It also keeps
 * each of those views in a private field. unbind clears the fragment's view fields, then removes
 * the listeners, then calls the parent's unbind; a second call throws because the stored target is
 * already null.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment; unbind sets it to null, which marks the bindings as cleared.
   */
  private LoginFragment fragment2;

  /**
   * Clickable views are kept here because unbind has already nulled the fragment's own fields when
   * it removes their listeners.
   */
  private View doCancelView;

  private View getCodeView;

  private View doLoginView;


  private View loginByWxView;

  private View loginByQQView;

  private View loginBySinaView;

  private View dealLinView;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    // The parent constructor runs first and binds the fields declared in BaseFragment.
    super(target, source);

    this.fragment2 = target;

    View view;
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The lookup message names both the field and the method, so an error about a missing view
    // shows both uses of this id.
    view = Utils.findRequiredView(source, R.id.doCancel, "field 'doCancel' and method 'OnClick'");
    target.doCancel = Utils.castView(view, R.id.doCancel, "field 'doCancel'", ImageView.class);
    doCancelView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has moved on, and only
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.phoneEdi = Utils.findRequiredViewAsType(source, R.id.phoneEdi, "field 'phoneEdi'", EditText.class);
    target.codeEdi = Utils.findRequiredViewAsType(source, R.id.codeEdi, "field 'codeEdi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'OnClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doLogin, "field 'doLogin' and method 'OnClick'");
    target.doLogin = Utils.castView(view, R.id.doLogin, "field 'doLogin'", Button.class);
    doLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByWx, "field 'loginByWx' and method 'OnClick'");
    target.loginByWx = Utils.castView(view, R.id.loginByWx, "field 'loginByWx'", LinearLayout.class);
    loginByWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByQQ, "field 'loginByQQ' and method 'OnClick'");
    target.loginByQQ = Utils.castView(view, R.id.loginByQQ, "field 'loginByQQ'", LinearLayout.class);
    loginByQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The Sina layout gets the same forwarding listener as the other login buttons.
    view = Utils.findRequiredView(source, R.id.loginBySina, "field 'loginBySina' and method 'OnClick'");
    target.loginBySina = Utils.castView(view, R.id.loginBySina, "field 'loginBySina'", LinearLayout.class);
    loginBySinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.dealTv1 = Utils.findRequiredViewAsType(source, R.id.dealTv1, "field 'dealTv1'", TextView.class);
    target.dealTv2 = Utils.findRequiredViewAsType(source, R.id.dealTv2, "field 'dealTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dealLin, "field 'dealLin' and method 'OnClick'");
    target.dealLin = Utils.castView(view, R.id.dealLin, "field 'dealLin'", LinearLayout.class);
    dealLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.fragment2;
    // Calling unbind twice fails here instead of setting fields to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment2 = null;

    target.leftIcon = null;
    target.titleTv = null;
    target.doCancel = null;
    target.phoneEdi = null;
    target.codeEdi = null;
    target.getCode = null;
    target.doLogin = null;
    target.loginByWx = null;
    target.loginByQQ = null;
    target.loginBySina = null;
    target.dealTv1 = null;
    target.dealTv2 = null;
    target.dealLin = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    doCancelView.setOnClickListener(null);
    doCancelView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    doLoginView.setOnClickListener(null);
    doLoginView = null;
    loginByWxView.setOnClickListener(null);
    loginByWxView = null;
    loginByQQView.setOnClickListener(null);
    loginByQQView = null;
    loginBySinaView.setOnClickListener(null);
    loginBySinaView = null;
    dealLinView.setOnClickListener(null);
    dealLinView = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
