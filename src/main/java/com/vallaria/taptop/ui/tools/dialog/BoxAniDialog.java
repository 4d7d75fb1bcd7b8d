/*
 * Full-screen popup that shows a result toast with a Lottie animation and closes itself two
 * seconds after it appears. show() builds it through XPopup with an entry animation chosen by
 * flag. onCreate binds the toast views, sets them up for the flag and then plays the coin sound.
 * onShow schedules the dismissal. Flags 1 to 5 pick the layout variant, and res is the text used
 * by the variants that show text.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.SoundEffectPlayer;
import com.vallaria.taptop.util.StringUtils;

public class BoxAniDialog extends FullScreenPopupView {

  /**
   * Selects the entry animation in show() and the layout variant in onCreate. Values outside 1 to
   * 5 leave the layout as inflated but still play the sound.
   */
  private int flag;
  /**
   * Toast text; null is shown as empty text.
   */
  private String res;
  /**
   * Passed to the Lottie helper, which loads the animation JSON from this context's assets.
   */
  private Context context;
  private TextView textView;
  private ImageView icon;
  private TextView textView2;

  public BoxAniDialog(@NonNull Context context, String res, int flag) {
    super(context);
    this.context = context;
    this.res = res;
    this.flag = flag;
  }

  /**
   * Returns the shown popup, so a caller can dismiss it before the timer does. Flags 4 and 5 scale
   * in from the centre, matching the centred toast that onCreate sets for them; every other flag
   * scrolls up from the bottom.
   */
  public static BoxAniDialog show(Context context, String res, int flag) {
    final BoxAniDialog dialog = new BoxAniDialog(context, res, flag);
    new XPopup.Builder(context)
        .E(Boolean.FALSE)
        .F(Boolean.FALSE)
        .H(Boolean.FALSE)
        .setPopupCallback(new XPopupCallback() {
          @Override
          public void onDismiss() {

          }

          @Override
          public void onShow() {

          }

          @Override
          public void a() {

          }

          @Override
          public void c() {

          }

          @Override
          public boolean b() {
            return false;
          }
        })
        .popupAnimation(flag == 4 || flag == 5 ? PopupAnimation.ScaleAlphaFromCenter
            : PopupAnimation.ScrollAlphaFromBottom)
        .asCustom(dialog)
        .show();
    return dialog;


  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.layout_toast_receivedcoins;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    textView = findViewById(R.id.textView);
    icon = findViewById(R.id.icon);
    textView2 = findViewById(R.id.textView2);
    // Cases 1 and 5 show textView with the icon and the right-answer animation. Case 2 shows
    // textView2 without the icon and plays the wrong-answer animation. Cases 3 and 4 hide the
    // doubleCoin block, leave the text views as inflated and play the right-answer animation.
    switch (flag) {
      case 1:
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.GONE);
        textView.setText(StringUtils.nullToEmpty(res));
        icon.setVisibility(View.VISIBLE);
        FrescoImageHelper.playLottieAnimation(context,
            findViewById(R.id.resultAniView),
            "answer_right.json",
            "images_right/",
            1.0f);
        break;
      case 2:
        textView.setVisibility(View.GONE);
        textView2.setVisibility(View.VISIBLE);
        textView2.setText(StringUtils.nullToEmpty(res));
        icon.setVisibility(View.GONE);
        FrescoImageHelper.playLottieAnimation(context,
            findViewById(R.id.resultAniView),
            "answer_wrong.json",
            "images_wrong/",
            1.0f);
        break;
      case 3:
        findViewById(R.id.doubleCoin).setVisibility(View.GONE);
        FrescoImageHelper.playLottieAnimation(context,
            findViewById(R.id.resultAniView),
            "answer_right.json",
            "images_right/",
            1.0f);
        break;
      case 4:

        // The cast relies on layout_toast sitting inside a FrameLayout. Centring it and clearing
        // its bottom margin moves the toast from its inflated position to the middle of the
        // screen.
        LinearLayout layout_toast = findViewById(R.id.layout_toast);
        FrameLayout.LayoutParams paramsF =
            (FrameLayout.LayoutParams) layout_toast.getLayoutParams();
        paramsF.gravity = Gravity.CENTER;
        paramsF.bottomMargin = 0;
        layout_toast.setLayoutParams(paramsF);
        RelativeLayout diamond = findViewById(R.id.doubleCoin);
        diamond.setVisibility(View.GONE);

        FrescoImageHelper.playLottieAnimation(context,
            findViewById(R.id.resultAniView),
            "answer_right.json",
            "images_right/",
            1.0f);

        break;
      case 5:

        LinearLayout layout_toast2 = findViewById(R.id.layout_toast);
        FrameLayout.LayoutParams paramsF2 =
            (FrameLayout.LayoutParams) layout_toast2.getLayoutParams();
        paramsF2.gravity = Gravity.CENTER;
        paramsF2.bottomMargin = 0;
        layout_toast2.setLayoutParams(paramsF2);
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.GONE);
        textView.setText(StringUtils.nullToEmpty(res));
        icon.setVisibility(View.VISIBLE);
        FrescoImageHelper.playLottieAnimation(context,
            findViewById(R.id.resultAniView),
            "answer_right.json",
            "images_right/",
            1.0f);
        break;
    }
    // Runs on every create, whatever the flag.
    SoundEffectPlayer.getInstance().playCoin();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
  }

  @Override
  protected void onShow() {
    super.onShow();
    // The dismiss runs from this view's message queue 2000 ms after the popup is shown, so the
    // toast stays up for two seconds unless it is closed earlier.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        dismiss();
      }
    }, 2000);
  }

}
