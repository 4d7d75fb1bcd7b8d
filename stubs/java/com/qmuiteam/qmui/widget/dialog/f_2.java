// Stand-in for QMUI's tip dialog under its obfuscated name (com.qmuiteam.qmui.widget.dialog.f_2) and its custom
// builder f_2.b: a served QMUITipDialog whose content is the given layout inside a QMUITipDialogView.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class f_2 extends QMUITipDialog {

    public f_2(Context context) {
        super(context);
    }

    public static class b {
        private final Context context;
        private int layout;

        public b(Context context) {
            this.context = context;
        }

        /** The layout shown inside the dialog. */
        public b b(int layout) {
            this.layout = layout;
            return this;
        }

        /** Builds the dialog. */
        public f_2 a() {
            f_2 dialog = new f_2(context);
            QMUITipDialogView view = new QMUITipDialogView(context);
            if (layout != 0) {
                LayoutInflater.from(context).inflate(layout, view, true);
            }
            dialog.setContentView(view);
            return dialog;
        }
    }
}
