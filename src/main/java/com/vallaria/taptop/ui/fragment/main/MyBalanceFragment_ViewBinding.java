// Generated code from Butter Knife. Do not modify!
package com.vallaria.taptop.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.robinhood.ticker.TickerView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;
import com.vallaria.taptop.widget.ITBannerView;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the MyBalanceFragment layout into the fragment's fields and sends taps on four views to
 * OnClick(View). unbind clears those fields and listeners, then lets the base binding clear its
 * own.
 */
public class MyBalanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyBalanceFragment target;

  /**
   * Views that get listeners are held so unbind can remove them: this field is leftIcon, and the
   * next three hold doWithDraw, rightTv and btn_exchange.
   */
  private View view7f0902c1;

  private View view7f0906e3;

  private View view7f0906e0;

  private View view7f0906e5;

  /**
   * Main thread only. It throws if any id is absent from source or if its view is not the expected
   * class.
   */
  @UiThread
  public MyBalanceFragment_ViewBinding(final MyBalanceFragment target, View source) {
    // The base binding sets its fields first, so its missing views fail before any here are
    // assigned.
    super(target, source);

    this.target = target;

    View view;
    target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'OnClick'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // doWithDraw is kept as a plain View and is never cast, so any widget under that id passes.
    view = Utils.findRequiredView(source, R.id.doWithDraw, "field 'doWithDraw' and method 'OnClick'");
    target.doWithDraw = view;
    view7f0906e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'OnClick'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view7f0906e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // cashTv and coinTv must be TickerView instances, or the typed lookup throws.
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cashTv, "field 'cashTv'", TickerView.class);
    // The layout id btn_exchange differs from the field name btnExchange, so a rename must keep
    // both in step.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'OnClick'");
    target.btnExchange = view;
    view7f0906e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TickerView.class);
    target.exchangeTv = Utils.findRequiredViewAsType(source, R.id.exchangeTv, "field 'exchangeTv'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ITBannerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.titleDev = Utils.findRequiredView(source, R.id.titleDev, "field 'titleDev'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBalanceFragment target = this.target;
    // A second unbind stops here rather than failing on the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be collected while the fragment object remains.
    target.interactFl = null;
    target.leftIcon = null;
    target.doWithDraw = null;
    target.rightTv = null;
    target.cashTv = null;
    target.btnExchange = null;
    target.coinTv = null;
    target.exchangeTv = null;
    target.bannerView = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.titleDev = null;
    target.titleTv = null;

    // Each listener captures target and must be removed so these views no longer call into the
    // fragment.
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f0906e3.setOnClickListener(null);
    view7f0906e3 = null;
    view7f0906e0.setOnClickListener(null);
    view7f0906e0 = null;
    view7f0906e5.setOnClickListener(null);
    view7f0906e5 = null;

    // Base fields are released last, after this class's own, mirroring the constructor.
    super.unbind();
  }
}
