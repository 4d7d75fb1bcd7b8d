// Generated code from Butter Knife. Do not modify!
package com.vallaria.taptop.ui.fragment.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseListFragment_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the DragSubFragment layout's views into the fragment's fields and sends taps on twelve
 * views to its OnClick(View). It extends the list-fragment binding, which handles the fields the
 * list base class declares, and unbind undoes both the fields and the listeners.
 */
public class DragSubFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Holds the fragment between construction and unbind; null afterwards marks the binding as
   * spent.
   */
  private DragSubFragment target;

  /**
   * Twelve listener-bearing views are kept in these fields so that unbind can remove each
   * listener; this one is doShare.
   */
  private View view7f0901a6;

  private View view7f0901bf;

  private View view7f090194;

  private View view7f090190;

  private View view7f0905ff;

  private View view7f090192;

  private View view7f09018c;

  private View view7f090216;

  private View view7f09018f;

  private View view7f0902ca;

  private View view7f0900ca;

  private View view7f0902af;

  /**
   * Runs on the main thread against an inflated source view that must contain every id looked up
   * below; any missing id or wrong widget class throws.
   */
  @UiThread
  public DragSubFragment_ViewBinding(final DragSubFragment target, View source) {
    // The list base binding runs first, so its own views are in place before these lookups.
    super(target, source);

    this.target = target;

    View view;
    target.interactFl = Utils.findRequiredViewAsType(source, R.id.interactFl, "field 'interactFl'", FrameLayout.class);
    // doubleClick is stored untyped and gets no listener here, so only its presence in the layout
    // is checked.
    target.doubleClick = Utils.findRequiredView(source, R.id.doubleClick, "field 'doubleClick'");
    // The description names both the field and the method, so an error for a missing doShare
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.doShare, "field 'doShare' and method 'OnClick'");
    target.doShare = Utils.castView(view, R.id.doShare, "field 'doShare'", LinearLayout.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
    // edi is cast to TextView and given a click listener; the only EditText bound here is
    // addReviewEdi below.
    view = Utils.findRequiredView(source, R.id.edi, "field 'edi' and method 'OnClick'");
    target.edi = Utils.castView(view, R.id.edi, "field 'edi'", TextView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doCreate, "field 'doCreate' and method 'OnClick'");
    target.doCreate = Utils.castView(view, R.id.doCreate, "field 'doCreate'", LinearLayout.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImg'", SimpleDraweeView.class);
    // countDownProgressView keeps the base View type, so its concrete class is not checked here.
    target.countDownProgressView = Utils.findRequiredView(source, R.id.countDownProgressView, "field 'countDownProgressView'");
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    target.adRe = Utils.findRequiredViewAsType(source, R.id.adRe, "field 'adRe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.doCloseBannerAd, "field 'doCloseBannerAd' and method 'OnClick'");
    target.doCloseBannerAd = Utils.castView(view, R.id.doCloseBannerAd, "field 'doCloseBannerAd'", ImageView.class);
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // voteReviewLin, doCommitAddReview, doCancelAddReview, grayBg and doClose all share OnClick
    // with the rest, so the fragment's handler must branch on the id of the clicked view.
    view = Utils.findRequiredView(source, R.id.voteReviewLin, "field 'voteReviewLin' and method 'OnClick'");
    target.voteReviewLin = Utils.castView(view, R.id.voteReviewLin, "field 'voteReviewLin'", LinearLayout.class);
    view7f0905ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doCommitAddReview, "field 'doCommitAddReview' and method 'OnClick'");
    target.doCommitAddReview = Utils.castView(view, R.id.doCommitAddReview, "field 'doCommitAddReview'", TextView.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // addReviewEdi is bound without a listener, and a wrong widget class under this id fails the
    // cast.
    target.addReviewEdi = Utils.findRequiredViewAsType(source, R.id.addReviewEdi, "field 'addReviewEdi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doCancelAddReview, "field 'doCancelAddReview' and method 'OnClick'");
    target.doCancelAddReview = Utils.castView(view, R.id.doCancelAddReview, "field 'doCancelAddReview'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.addRe = Utils.findRequiredViewAsType(source, R.id.addRe, "field 'addRe'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coinTv1 = Utils.findRequiredViewAsType(source, R.id.coinTv1, "field 'coinTv1'", TextView.class);
    target.coinTv2 = Utils.findRequiredViewAsType(source, R.id.coinTv2, "field 'coinTv2'", TextView.class);
    target.coinLin = Utils.findRequiredViewAsType(source, R.id.coinLin, "field 'coinLin'", LinearLayout.class);
    // grayBg is stored as a plain View yet still gets a listener, which is kept in view7f090216
    // for removal.
    view = Utils.findRequiredView(source, R.id.grayBg, "field 'grayBg' and method 'OnClick'");
    target.grayBg = view;
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doClose, "field 'doClose' and method 'OnClick'");
    target.doClose = Utils.castView(view, R.id.doClose, "field 'doClose'", TextView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rlShowContent reads id rl_show_content and shareIcon below reads iv_share_icon. Because
    // field and id names differ, a rename on either side needs the matching change here.
    target.rlShowContent = Utils.findRequiredView(source, R.id.rl_show_content, "field 'rlShowContent'");
    target.reviewsFl = Utils.findRequiredViewAsType(source, R.id.reviewsFl, "field 'reviewsFl'", RelativeLayout.class);
    target.countDownLin = Utils.findRequiredViewAsType(source, R.id.countDownLin, "field 'countDownLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.likeLin, "field 'likeLin' and method 'OnClick'");
    target.likeLin = Utils.castView(view, R.id.likeLin, "field 'likeLin'", RelativeLayout.class);
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.shareNumTv = Utils.findRequiredViewAsType(source, R.id.shareNumTv, "field 'shareNumTv'", TextView.class);
    // heartAniView must be a LottieAnimationView in this layout as well; the cast is checked
    // separately for each binding.
    target.heartAniView = Utils.findRequiredViewAsType(source, R.id.heartAniView, "field 'heartAniView'", LottieAnimationView.class);
    target.detailLikeFlag = Utils.findRequiredViewAsType(source, R.id.detailLikeFlag, "field 'detailLikeFlag'", ImageView.class);
    target.dragSubLikeNumTv = Utils.findRequiredViewAsType(source, R.id.dragSubLikeNumTv, "field 'dragSubLikeNumTv'", TextView.class);
    target.addNotiRe = Utils.findRequiredViewAsType(source, R.id.addNotiRe, "field 'addNotiRe'", RelativeLayout.class);
    target.coinInfoTv1 = Utils.findRequiredViewAsType(source, R.id.coinInfoTv1, "field 'coinInfoTv1'", TextView.class);
    target.coinInfoTv2 = Utils.findRequiredViewAsType(source, R.id.coinInfoTv2, "field 'coinInfoTv2'", TextView.class);
    // banner_dislike gets a listener like doCloseBannerAd above, and both route to the same
    // OnClick.
    view = Utils.findRequiredView(source, R.id.banner_dislike, "field 'banner_dislike' and method 'OnClick'");
    target.banner_dislike = Utils.castView(view, R.id.banner_dislike, "field 'banner_dislike'", ImageView.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'shareIcon'", ImageView.class);
    target.addNotiTv = Utils.findRequiredViewAsType(source, R.id.addNotiTv, "field 'addNotiTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.infoHeadImg = Utils.findRequiredViewAsType(source, R.id.infoHeadImg, "field 'infoHeadImg'", SimpleDraweeView.class);
    // iv_video_list has no fragment field and is bound only for its click, so view7f0902af is its
    // only reference for removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_video_list, "method 'OnClick'");
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Call it once. Later calls throw, and afterwards every field set in the constructor reads null.
   */
  @Override
  public void unbind() {
    DragSubFragment target = this.target;
    // Guards against a double unbind, which would otherwise fail on the null listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binding spent before clearing anything means a throw later in this method still
    // leaves it unusable.
    this.target = null;

    // Dropping these references lets the destroyed view tree be collected while the fragment
    // instance survives.
    target.interactFl = null;
    target.doubleClick = null;
    target.doShare = null;
    target.bottomLin = null;
    target.edi = null;
    target.doCreate = null;
    target.bgImg = null;
    target.countDownProgressView = null;
    target.mBannerContainer = null;
    target.adRe = null;
    target.doCloseBannerAd = null;
    target.voteReviewLin = null;
    target.doCommitAddReview = null;
    target.addReviewEdi = null;
    target.doCancelAddReview = null;
    target.addRe = null;
    target.recyclerView = null;
    target.coinTv1 = null;
    target.coinTv2 = null;
    target.coinLin = null;
    target.grayBg = null;
    target.doClose = null;
    target.rlShowContent = null;
    target.reviewsFl = null;
    target.countDownLin = null;
    target.likeLin = null;
    target.shareNumTv = null;
    target.heartAniView = null;
    target.detailLikeFlag = null;
    target.dragSubLikeNumTv = null;
    target.addNotiRe = null;
    target.coinInfoTv1 = null;
    target.coinInfoTv2 = null;
    target.banner_dislike = null;
    target.shareIcon = null;
    target.addNotiTv = null;
    target.titleTv = null;
    target.infoHeadImg = null;

    // Each listener holds target. Removing it keeps a longer-lived view from reaching back into a
    // fragment whose bound fields are now null.
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
    view7f0905ff.setOnClickListener(null);
    view7f0905ff = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;

    // Base-class fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
