// Generated code from Butter Knife. Do not modify!
package com.vallaria.taptop.ui.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;
import com.vallaria.taptop.widget.HeightExpandableGridView;
import com.vallaria.taptop.widget.ITBannerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds 39 views of the withdraw layout into the fragment's fields and attaches debounced click
 * listeners to 16 views, all of which call the fragment's single OnClick. unbind nulls those
 * fields, detaches those listeners, and then lets the base binding release its own.
 */
public class WithdrawFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind. A null value here makes any later unbind call throw.
   */
  private WithdrawFragment target;

  /**
   * One stored reference per clickable view, so unbind can detach listeners even after the
   * fragment's fields are nulled. The reference is also needed for clickable views that have no
   * fragment field at all.
   */
  private View view7f090734;

  private View view7f090729;

  private View view7f0906e0;

  private View view7f0906e3;

  private View view7f0902c1;

  private View view7f09073b;

  private View view7f090669;

  private View view7f09066b;

  private View view7f09066a;

  private View view7f09066c;

  private View view7f09014f;

  private View view7f09072b;

  private View view7f09072d;

  private View view7f09072e;

  private View view7f09072c;

  private View view7f09072f;

  @UiThread
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    // The base binding runs before any of this class's lookups, and its unbind is called only
    // after this class's cleanup.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException quoting the field
    // description. The fragment therefore never receives a null or wrongly typed view from this
    // constructor.
    target.typeGv = Utils.findRequiredViewAsType(source, R.id.typeGv, "field 'typeGv'", HeightExpandableGridView.class);
    target.acGv = Utils.findRequiredViewAsType(source, R.id.acGv, "field 'acGv'", HeightExpandableGridView.class);
    target.dayGv = Utils.findRequiredViewAsType(source, R.id.dayGv, "field 'dayGv'", HeightExpandableGridView.class);
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'accountIcon'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.typeInfoTv = Utils.findRequiredViewAsType(source, R.id.typeInfoTv, "field 'typeInfoTv'", TextView.class);
    target.drawTypeTv = Utils.findRequiredViewAsType(source, R.id.drawTypeTv, "field 'drawTypeTv'", TextView.class);
    target.drawAccountTv = Utils.findRequiredViewAsType(source, R.id.drawAccountTv, "field 'drawAccountTv'", TextView.class);
    target.drawAmountTv = Utils.findRequiredViewAsType(source, R.id.drawAmountTv, "field 'drawAmountTv'", TextView.class);
    // The view is looked up once, untyped, then cast into goBind and given the listener. The
    // message names both the field and OnClick, so a failure reports both uses.
    view = Utils.findRequiredView(source, R.id.goBind, "field 'goBind' and method 'OnClick'");
    target.goBind = Utils.castView(view, R.id.goBind, "field 'goBind'", TextView.class);
    view7f090734 = view;
    // The debouncing listener's enabled flag is shared by every instance. A tap on any of these 16
    // views is ignored while another debounced tap is still waiting for the main thread to
    // re-enable clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick receives the clicked view, and that is the only way it can tell which of the 16
        // views was tapped.
        target.OnClick(p0);
      }
    });
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rateTv, "field 'rateTv'", TextView.class);
    // The custom banner and grid widgets are cast to their own classes. A layout that declares
    // these ids with other view types fails here.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ITBannerView.class);
    target.flipperLin = Utils.findRequiredViewAsType(source, R.id.flipperLin, "field 'flipperLin'", LinearLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.cashOutLin, "field 'cashOutLin' and method 'OnClick'");
    target.cashOutLin = Utils.castView(view, R.id.cashOutLin, "field 'cashOutLin'", LinearLayout.class);
    view7f090729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bankFeeLin = Utils.findRequiredViewAsType(source, R.id.bankFeeLin, "field 'bankFeeLin'", LinearLayout.class);
    target.cashOutTv = Utils.findRequiredViewAsType(source, R.id.cashOutTv, "field 'cashOutTv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cashTv, "field 'cashTv'", TextView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'OnClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view7f0906e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doWithDraw, "field 'doWithDraw' and method 'OnClick'");
    target.doWithDraw = Utils.castView(view, R.id.doWithDraw, "field 'doWithDraw'", TextView.class);
    view7f0906e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These four are bound as plain View with no cast, so their type in the layout can change
    // without touching this code.
    target.titleDev = Utils.findRequiredView(source, R.id.titleDev, "field 'titleDev'");
    // The field name and the layout id differ. The quoted description uses the field name, so
    // error messages refer to the fragment's field rather than the id.
    target.cashContent = Utils.findRequiredView(source, R.id.fl_cash_content, "field 'cashContent'");
    target.llQuestion = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
    target.flSuccess = Utils.findRequiredView(source, R.id.fl_success, "field 'flSuccess'");
    target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
    target.resultBottomFl = Utils.findRequiredViewAsType(source, R.id.resultBottomFl, "field 'resultBottomFl'", FrameLayout.class);
    target.resultRe = Utils.findRequiredViewAsType(source, R.id.resultRe, "field 'resultRe'", RelativeLayout.class);
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.receiveTv, "field 'receiveTv'", TextView.class);
    target.resultBankFeeTv = Utils.findRequiredViewAsType(source, R.id.resultBankFeeTv, "field 'resultBankFeeTv'", TextView.class);
    target.ediLin = Utils.findRequiredViewAsType(source, R.id.ediLin, "field 'ediLin'", LinearLayout.class);
    // The edit fields are bound by type only, with no listener. Text is read from them directly by
    // the fragment.
    target.ediBank = Utils.findRequiredViewAsType(source, R.id.ediBank, "field 'ediBank'", EditText.class);
    target.ifscCodeRe = Utils.findRequiredViewAsType(source, R.id.ifscCodeRe, "field 'ifscCodeRe'", RelativeLayout.class);
    target.ediPaytm = Utils.findRequiredViewAsType(source, R.id.ediPaytm, "field 'ediPaytm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ifscTv, "field 'ifscTv' and method 'OnClick'");
    target.ifscTv = Utils.castView(view, R.id.ifscTv, "field 'ifscTv'", TextView.class);
    view7f09073b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edi2 = Utils.findRequiredViewAsType(source, R.id.edi2, "field 'edi2'", EditText.class);
    target.edi3 = Utils.findRequiredViewAsType(source, R.id.edi3, "field 'edi3'", EditText.class);
    // Bound only for its click handler: the fragment has no field for this view. The stored
    // reference is therefore the only handle unbind has to detach the listener.
    view = Utils.findRequiredView(source, R.id.shareToWhatsapp, "method 'OnClick'");
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToMessenger, "method 'OnClick'");
    view7f09066b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToFacebook, "method 'OnClick'");
    view7f09066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToTwitter, "method 'OnClick'");
    view7f09066c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "method 'OnClick'");
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These five views, like the share views above, are click-only: each gets a stored reference
    // and a debounced OnClick but no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_pay_paytm, "method 'OnClick'");
    view7f09072b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_card, "method 'OnClick'");
    view7f09072d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_charge, "method 'OnClick'");
    view7f09072e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_upi, "method 'OnClick'");
    view7f09072c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discount_card, "method 'OnClick'");
    view7f09072f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    // A second unbind throws. Clearing target right away guarantees the check trips on every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 39 fragment fields are nulled, including the ones that also carry listeners. Listeners
    // are removed afterwards through the binding's own references.
    target.typeGv = null;
    target.acGv = null;
    target.dayGv = null;
    target.accountIcon = null;
    target.typeTv = null;
    target.typeInfoTv = null;
    target.drawTypeTv = null;
    target.drawAccountTv = null;
    target.drawAmountTv = null;
    target.goBind = null;
    target.rateTv = null;
    target.bannerView = null;
    target.flipperLin = null;
    target.viewFlipper = null;
    target.cashOutLin = null;
    target.bankFeeLin = null;
    target.cashOutTv = null;
    target.cashTv = null;
    target.coinTv = null;
    target.rightTv = null;
    target.titleTv = null;
    target.doWithDraw = null;
    target.leftIcon = null;
    target.titleDev = null;
    target.cashContent = null;
    target.llQuestion = null;
    target.flSuccess = null;
    target.interactFl = null;
    target.resultBottomFl = null;
    target.resultRe = null;
    target.receiveTv = null;
    target.resultBankFeeTv = null;
    target.ediLin = null;
    target.ediBank = null;
    target.ifscCodeRe = null;
    target.ediPaytm = null;
    target.ifscTv = null;
    target.edi2 = null;
    target.edi3 = null;

    // Detaching each listener breaks the view's reference to the listener and, through its
    // captured target, to the fragment. Nulling the stored reference then frees the view from the
    // binding.
    view7f090734.setOnClickListener(null);
    view7f090734 = null;
    view7f090729.setOnClickListener(null);
    view7f090729 = null;
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
    view7f0906e3.setOnClickListener(null);
    view7f0906e3 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f09073b.setOnClickListener(null);
    view7f09073b = null;
    // The share and click-only views are detached here too. For these views, this stored reference
    // is the only link the binding has.
    view7f090669.setOnClickListener(null);
    view7f090669 = null;
    view7f09066b.setOnClickListener(null);
    view7f09066b = null;
    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
    view7f09066c.setOnClickListener(null);
    view7f09066c = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f09072b.setOnClickListener(null);
    view7f09072b = null;
    view7f09072d.setOnClickListener(null);
    view7f09072d = null;
    view7f09072e.setOnClickListener(null);
    view7f09072e = null;
    view7f09072c.setOnClickListener(null);
    view7f09072c = null;
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;

    // The base binding releases its own views last, in reverse of the constructor's order.
    super.unbind();
  }
}
