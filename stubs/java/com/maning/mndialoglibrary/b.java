// Stand-in for MNProgressHUD's MProgressBarDialog (obfuscated name b) on an android Dialog: a horizontal progress bar
// with a message line; j = showProgress, c = dismiss. Its builder c_2 sets the colours and sizes (n = style, d = window
// background, c = box background, g = box corner radius, o = text colour, k = bar background, i = bar colour,
// e = bar corner radius, f = bar height, j = box stroke width, h = text size; sizes in dp/sp, a = build).
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b {

    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView text;

    private b(c_2 s) {
        Context context = s.context;
        float density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable boxBg = new GradientDrawable();
        boxBg.setColor(s.boxColor);
        boxBg.setCornerRadius(s.boxRadius * density);
        if (s.strokeWidth > 0) boxBg.setStroke((int) (s.strokeWidth * density), s.barColor);
        box.setBackground(boxBg);

        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        GradientDrawable track = new GradientDrawable();
        track.setColor(s.barBackgroundColor);
        track.setCornerRadius(s.barRadius * density);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(s.barColor);
        fill.setCornerRadius(s.barRadius * density);
        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{
                track, new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layers);
        box.addView(bar, new LinearLayout.LayoutParams((int) (200 * density), (int) (s.barHeight * density)));

        text = new TextView(context);
        text.setTextColor(s.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.textSize);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        box.addView(text, lp);

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.getDecorView().setBackgroundColor(s.windowColor);
        }
    }

    /** showProgress(progress, message, animate): shows the dialog if it is not showing. */
    public void j(int progress, String message, boolean animate) {
        if (animate && android.os.Build.VERSION.SDK_INT >= 24) bar.setProgress(progress, true);
        else bar.setProgress(progress);
        text.setText(message);
        if (!dialog.isShowing()) dialog.show();
    }

    /** dismiss(). */
    public void c() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** The dialog's builder. */
    public static class c_2 {
        final Context context;
        int windowColor = Color.TRANSPARENT, boxColor = 0xCC000000, textColor = Color.WHITE;
        int barBackgroundColor = Color.GRAY, barColor = Color.WHITE, textSize = 14;
        float boxRadius = 6, barRadius = 2, barHeight = 4, strokeWidth;

        public c_2(Context context) {
            this.context = context;
        }

        /** setStyle: the horizontal bar is the one style drawn. */
        public c_2 n(int style) { return this; }

        /** setBackgroundWindowColor. */
        public c_2 d(int color) { windowColor = color; return this; }

        /** setBackgroundViewColor. */
        public c_2 c(int color) { boxColor = color; return this; }

        /** setBackgroundViewCornerRadius (dp). */
        public c_2 g(float radius) { boxRadius = radius; return this; }

        /** setTextColor. */
        public c_2 o(int color) { textColor = color; return this; }

        /** setProgressbarBackgroundColor. */
        public c_2 k(int color) { barBackgroundColor = color; return this; }

        /** setProgressColor. */
        public c_2 i(int color) { barColor = color; return this; }

        /** setProgressCornerRadius (dp). */
        public c_2 e(int radius) { barRadius = radius; return this; }

        /** setProgressbarHeight (dp). */
        public c_2 f(int height) { barHeight = height; return this; }

        /** setBackgroundViewStrokeWidth (dp). */
        public c_2 j(int width) { strokeWidth = width; return this; }

        /** setTextSize (sp). */
        public c_2 h(int size) { textSize = size; return this; }

        /** build(). */
        public b a() {
            return new b(this);
        }
    }
}
