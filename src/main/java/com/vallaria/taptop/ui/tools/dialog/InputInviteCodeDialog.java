/*
 * Asks for an invite code in a full-width centred window, but only when the stored inviter id is
 * zero or less; otherwise the constructor returns before anything is built. The confirm button
 * ignores rapid repeat taps through ClickUtils.isFastClick. A non-blank trimmed code is posted to
 * the handler as message 1001, while a blank one is cleared and reported by toast. closeDialog
 * checks alertDialog for null, which also covers the early-return case where no window was
 * created.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

public class InputInviteCodeDialog extends Dialog {

    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private String title;


    /**
     * The title argument, when non-empty, pre-fills the code field. The optional onDismiss
     * listener runs for both closeDialog and user cancels.
     */
    public InputInviteCodeDialog(@NonNull final Context context, String title, SafeHandler handler, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        // When an inviter is already recorded (id above 0), context, handler and alertDialog all
        // stay null. closeDialog is then a no-op.
        if (UserPrefs.getInviterId() > 0) {
            return;
        }
        this.context = context;
        this.handler = handler;
        this.title = this.title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_inputinvitecode, null));
        // show() must precede setContentView and findViewById, since the window's views exist only
        // after the dialog is shown.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_dialog_inputinvitecode);
        // The listener is attached only when given, and it fires on every dismissal, including
        // cancel by outside touch or the back key allowed below.
        if (onDismiss != null) {
            alertDialog.setOnDismissListener(onDismiss);
        }
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // The dim amount only becomes visible once FLAG_DIM_BEHIND is added after the attributes
        // are written back.
        attributes.dimAmount = 0.4f;
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        final EditText editText = alertDialog.findViewById(R.id.edi);
        // The caret goes to the end of the pre-filled code, e.g. position 6 for a six-character
        // code.
        if (!StringUtils.isEmpty(title)) {
            editText.setText(title);
            editText.setSelection(title.length());
        }

        TextView doSure = alertDialog.findViewById(R.id.doSure);
        doSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one is dropped, so one code is not
                // posted twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String text = editText.getText().toString().trim();
                // Whitespace-only input counts as empty after trimming, and the field is cleared
                // so the spaces vanish.
                if (StringUtils.isEmpty(text)) {
                    editText.setText("");
                    ToastUtils.showResText(context, R.string.invitecode_cannot_be_null);
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(editText, context);
                } else {
                    Message msg = new Message();
                    msg.obj = text;
                    msg.what = 1001;
                    // The window stays open after posting; dismissing it is up to the handler side
                    // through closeDialog.
                    handler.sendMessage(msg);
                }
            }
        });

        // The 100 ms delay lets the new window gain focus before the keyboard is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText, context);
            }
        }, 100);
    }

    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
