/*
 * Static helpers that fill a fresh layout_toast view, obtained from j1.z or j1.x, with text;
 * several also pass gravity and offsets to j1.p. Empty or null-checked text makes each text helper
 * return before doing anything. showTextAt passes its own gravity and offset first and then
 * repeats the bottom values showBottomText uses. showBoxAniOrText picks between BoxAniDialog and
 * the bottom-text path.
 */
package com.vallaria.taptop.util.toast;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.j1;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.dialog.BoxAniDialog;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;

/**
 * Toast Util
 */
public class ToastUtils {

  private static Toast toast;
  private static CustomToast bottomToast;
  private static CustomToast centerToast;

  /**
   * Offset the distance from the bottom
   */
  private static int offsetBottom = ScreenUtils.dp2px(50);
  private static int offsetCenter = ScreenUtils.dp2px(63);

  public static void showResText(Context context, int resId) {
    // Negative ids return early; any other id is looked up through the context's resources, so the
    // context must not be null here.
    if (resId < 0) {
      return;
    }
    TextView textView;
    View view = j1.z(R.layout.layout_toast);
    textView = view.findViewById(R.id.textView);
    String content = context.getResources().getString(resId);
    textView.setText(StringUtils.safeText(content));
  }

  public static void showBottomText(Context context, String text) {
    if (StringUtils.isEmpty(text)) {
      return;
    }
    j1.p(Gravity.BOTTOM, 0, offsetBottom);
    TextView textView;
    View view = j1.z(R.layout.layout_toast);
    textView = view.findViewById(R.id.textView);
    textView.setText(StringUtils.safeText(text));
  }

  public static void showText(String text) {
    if (StringUtils.isEmpty(text)) {
      return;
    }
    // showBottomText never reads its context argument, so passing null reaches no call.
    showBottomText(null, text);
  }

  /**
   * Shows text at the bottom, like showBottomText.
   */
  public static void toast(Context context, String text) {
    showBottomText(context, text);
  }

  public static void showTextAt(String text, int gravity, int yOffset) {
    if (StringUtils.isEmpty(text)) {
      return;
    }

    // The caller's gravity and y offset go to j1.p, with x fixed at 0.
    j1.p(gravity, 0, yOffset);

    TextView textView;
    View view = j1.z(R.layout.layout_toast);
    textView = view.findViewById(R.id.textView);
    textView.setText(StringUtils.safeText(text));

    // Repeats the j1.p call showBottomText makes, with bottom gravity and the 50 dp offset, after
    // the custom values were passed at the start.
    j1.p(Gravity.BOTTOM, 0, offsetBottom);
  }

  public static void showBottomTextAlt(Context context, String text) {
    if (StringUtils.isEmpty(text)) {
      return;
    }
    j1.p(Gravity.BOTTOM, 0, offsetBottom);
    TextView textView;
    // Same steps as showBottomText, except the view comes from j1.x rather than j1.z.
    View view = j1.x(R.layout.layout_toast);
    textView = view.findViewById(R.id.textView);
    textView.setText(StringUtils.safeText(text));
  }

  /**
   * A null context returns without showing anything. The dialog path needs API 21 or newer and
   * hasSpareMemory() true. Otherwise an empty originText shows nothing, because showBottomText drops
   * it.
   */
  public static void showBoxAniOrText(Context context, String originText, int value) {
    if (context == null) {
      return;
    }

    // The && short-circuits, so on a device older than API 21 hasSpareMemory is never called and
    // the bottom-text path runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && MemoryCheckKt.hasSpareMemory()) {
      BoxAniDialog.show(context, originText, value);
    } else {
      ToastUtils.showBottomText(context, originText);
    }
  }
}
