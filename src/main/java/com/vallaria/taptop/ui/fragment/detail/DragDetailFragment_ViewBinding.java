// Generated code from Butter Knife. Do not modify!
package com.vallaria.taptop.ui.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;
import com.vallaria.taptop.ui.tools.ListenerProgressBar;
import com.vallaria.taptop.widget.NestCoordinatorLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the views of a DragDetailFragment layout into the fragment's fields and sends taps on
 * eight of them to the fragment's single OnClick(View) handler. unbind reverses both so the
 * fragment stops holding the destroyed view tree, and the base binding handles the fields
 * BaseFragment declares.
 */
public class DragDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment. It is non-null from construction until unbind, which sets it back to null
   * and uses that to reject a second call.
   */
  private DragDetailFragment target;

  /**
   * Each viewXXXX field keeps one view that was given a click listener, so unbind can detach that
   * listener even when the fragment has no field for the view; this one holds coverView.
   */
  private View view7f090158;

  private View view7f09019a;

  private View view7f090197;

  private View view7f09009d;

  private View view7f090280;

  private View view7f0903c7;

  private View view7f090226;

  private View view7f09012c;

  /**
   * Must run on the main thread, after the layout holding every id below has been inflated into
   * source.
   */
  @UiThread
  public DragDetailFragment_ViewBinding(final DragDetailFragment target, View source) {
    // Lets the base binding find its own views first, so a missing base view fails before any of
    // this class's fields are set.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: if the id is absent from source, or the view is not of the given class,
    // Butter Knife throws an IllegalStateException whose message includes the quoted field
    // description instead of leaving the field null.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    // The coverView field is a plain View, so no cast step is needed; the same found view is both
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.coverView, "field 'coverView' and method 'OnClick'");
    target.coverView = view;
    view7f090158 = view;
    // The debouncing listener filters rapid repeat taps. Every bound click goes to the same
    // OnClick, so the fragment has to tell the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.flipperLin = Utils.findRequiredViewAsType(source, R.id.flipperLin, "field 'flipperLin'", LinearLayout.class);
    target.detailVideoContainer = Utils.findRequiredViewAsType(source, R.id.detailVideoContainer, "field 'detailVideoContainer'", FrameLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottomProgressBar, "field 'bottomProgressBar'", ListenerProgressBar.class);
    // videoLin is typed View on the fragment, so only its presence is checked here, not its class.
    target.videoLin = Utils.findRequiredView(source, R.id.videoLin, "field 'videoLin'");
    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doFastPlay, "field 'doFastPlay' and method 'OnClick'");
    // Found once as a View for the listener, then cast for the typed field; castView throws if the
    // layout holds another widget class under doFastPlay.
    target.doFastPlay = Utils.castView(view, R.id.doFastPlay, "field 'doFastPlay'", TextView.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.videoInteractSheet = Utils.findRequiredViewAsType(source, R.id.videoInteractSheet, "field 'videoInteractSheet'", ConstraintLayout.class);
    target.interactNLy = Utils.findRequiredViewAsType(source, R.id.interactNLy, "field 'interactNLy'", NestCoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.doDown, "field 'doDown' and method 'OnClick'");
    target.doDown = Utils.castView(view, R.id.doDown, "field 'doDown'", ImageView.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.guideCover = Utils.findRequiredView(source, R.id.guideCover, "field 'guideCover'");
    target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FrameLayout.class);
    // The field name dev does not match its layout id textView2, so renaming either side needs
    // this lookup updated too.
    target.dev = Utils.findRequiredView(source, R.id.textView2, "field 'dev'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.authorHeadImg, "field 'authorHeadImg' and method 'OnClick'");
    target.authorHeadImg = Utils.castView(view, R.id.authorHeadImg, "field 'authorHeadImg'", SimpleDraweeView.class);
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'nameTv' and method 'OnClick'");
    target.nameTv = Utils.castView(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    view7f090280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.sv_user_avatar = Utils.findRequiredViewAsType(source, R.id.sv_user_avatar, "field 'sv_user_avatar'", SimpleDraweeView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.heartAniView = Utils.findRequiredViewAsType(source, R.id.heartAniView, "field 'heartAniView'", LottieAnimationView.class);
    // waitPlayProgress likewise reads id v_wait_play_pro, and the ad fields below read ids of the
    // form iv_listitem_ and tv_listitem_, so field and id names differ.
    target.waitPlayProgress = Utils.findRequiredViewAsType(source, R.id.v_wait_play_pro, "field 'waitPlayProgress'", QMUIProgressBar.class);
    target.detailAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.detailAdFrameLayout, "field 'detailAdFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.subFrame, "field 'subFrame' and method 'OnClick'");
    target.subFrame = Utils.castView(view, R.id.subFrame, "field 'subFrame'", FrameLayout.class);
    view7f0903c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.largePicAdRe = Utils.findRequiredViewAsType(source, R.id.largePicAdRe, "field 'largePicAdRe'", RelativeLayout.class);
    target.mLargeImage = Utils.findRequiredViewAsType(source, R.id.iv_listitem_image, "field 'mLargeImage'", SimpleDraweeView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_listitem_icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mDislike = Utils.findRequiredViewAsType(source, R.id.iv_listitem_dislike, "field 'mDislike'", ImageView.class);
    target.mCreativeButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_creative, "field 'mCreativeButton'", Button.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_remove, "field 'mRemoveButton'", Button.class);
    target.mStopButton = Utils.findRequiredViewAsType(source, R.id.btn_listitem_stop, "field 'mStopButton'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_desc, "field 'mDescription'", TextView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.tv_listitem_ad_source, "field 'mSource'", TextView.class);
    // iv_close_small has no field on the fragment and is bound only for OnClick, so view7f090226
    // is the sole reference used to clear its listener later.
    view = Utils.findRequiredView(source, R.id.iv_close_small, "method 'OnClick'");
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // closeLayout is handled the same way: it gets a click listener but no field.
    view = Utils.findRequiredView(source, R.id.closeLayout, "method 'OnClick'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Call at most once. Afterwards the fragment's bound fields are null and must not be used until
   * a new binding is made.
   */
  @Override
  public void unbind() {
    DragDetailFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, the binding is already marked
    // spent.
    this.target = null;

    // Nulling every field drops the fragment's references to views from a layout that may already
    // be destroyed, so those views can be collected while the fragment itself lives on.
    target.container = null;
    target.loading = null;
    target.coverView = null;
    target.viewFlipper = null;
    target.flipperLin = null;
    target.detailVideoContainer = null;
    target.bottomProgressBar = null;
    target.videoLin = null;
    target.videoTitleTv = null;
    target.titleTv = null;
    target.doFastPlay = null;
    target.videoInteractSheet = null;
    target.interactNLy = null;
    target.doDown = null;
    target.guideCover = null;
    target.fl_question = null;
    target.dev = null;
    target.img = null;
    target.authorHeadImg = null;
    target.nameTv = null;
    target.desTv = null;
    target.sv_user_avatar = null;
    target.tv_user_name = null;
    target.heartAniView = null;
    target.waitPlayProgress = null;
    target.detailAdFrameLayout = null;
    target.subFrame = null;
    target.largePicAdRe = null;
    target.mLargeImage = null;
    target.mIcon = null;
    target.mDislike = null;
    target.mCreativeButton = null;
    target.mRemoveButton = null;
    target.mStopButton = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mSource = null;

    // The anonymous listeners capture target. Detaching them stops a view that outlives this call
    // from still invoking the fragment's OnClick.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;

    // The base fields are cleared last, the reverse of the constructor, where the base was bound
    // first.
    super.unbind();
  }
}
