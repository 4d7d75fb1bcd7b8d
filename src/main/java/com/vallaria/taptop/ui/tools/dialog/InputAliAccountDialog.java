/*
 * Builds and shows a full-width, centred prompt for an account string as soon as it is
 * constructed. It uses the same layout as InputInviteCodeDialog, with the label text replaced. All
 * display goes through the wrapped AlertDialog: getAlertDialog exposes it and closeDialog
 * dismisses it, while the Dialog superclass instance is not shown here. A non-blank trimmed entry
 * is posted to the supplied handler as message 1001 with the text as obj. A blank entry is cleared
 * and refocused instead, and the keyboard is raised 100 ms after construction through the same
 * handler.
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
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

public class InputAliAccountDialog extends Dialog {

    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private String title;


    /**
     * All setup happens in the constructor, so the caller gets a dialog that is already visible.
     * handler must be non-null, because both the click listener and the delayed keyboard post call
     * it without a check. A non-empty title argument pre-fills the input field.
     */
    public InputAliAccountDialog(@NonNull final Context context, String title, SafeHandler handler, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.title = this.title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_inputinvitecode, null));
        // show() has to come before setContentView and the findViewById calls, since an
        // AlertDialog builds its window content only when shown. setContentView then swaps the
        // default frame for the bare layout, so the transparent background and full width below
        // apply to it.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_dialog_inputinvitecode);
        if (onDismiss != null) {
            alertDialog.setOnDismissListener(onDismiss);
        }
        // Only the width in pixels is applied, making the window span the screen. Both sizes are
        // stored in static fields shared by every instance of this class.
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // The 0.4 dim amount is set here but takes effect only with FLAG_DIM_BEHIND, which is
        // added after the attributes are written back.
        attributes.dimAmount = 0.4f;
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // A touch outside or the back key cancels, which dismisses and so also fires the optional
        // dismiss listener set above.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        TextView tv = alertDialog.findViewById(R.id.tv);
        tv.setText(R.string.please_input_aliaccount);

        final EditText editText0 = alertDialog.findViewById(R.id.edi);
        // The caret is placed at the end of any pre-filled text, e.g. index 3 for "abc", so typing
        // continues after it.
        if (!StringUtils.isEmpty(title)) {
            editText0.setText(title);
            editText0.setSelection(title.length());
        }

        TextView doSure = alertDialog.findViewById(R.id.doSure);
        doSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, and the field is then
                // cleared so the stray spaces do not remain.
                String account1 = editText0.getText().toString().trim();
                if (StringUtils.isEmpty(account1)) {
                    editText0.setText("");
                    ToastUtils.showResText(context, R.string.aliaccount_cannot_be_null);
                    editText0.requestFocus();
                    KeyboardUtils.showKeyboard(editText0, context);
                } else {
                    Message msg = new Message();
                    msg.obj = account1;
                    msg.what = 1001;
                    // Sending does not dismiss the window; closing is left to whoever handles
                    // message 1001, by calling closeDialog.
                    handler.sendMessage(msg);
                }
            }
        });

        // The 100 ms delay lets the freshly shown window take focus before the keyboard is
        // requested on the EditText.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText0, context);
            }
        }, 100);
    }

    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
