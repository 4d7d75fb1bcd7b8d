/*
 * Shows, on construction, a full-width centred window with a single account field and an OK
 * button. A value that is blank after trimming is cleared, refocused, given the keyboard and
 * reported by toast. Any other value is posted untrimmed to the caller's handler as message 3002.
 * The window stays open until closeDialog, a user cancel, or the handler side dismisses it through
 * getAlertDialog.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

/**
 * 输入Paytm
 */

public class InputPaytmAccountDialog extends Dialog {


    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private String title;


    /**
     * handler must be non-null: the OK listener and the delayed keyboard post call it without
     * checking.
     */
    public InputPaytmAccountDialog(@NonNull final Context context, SafeHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.title = title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_input_account, null));
        // The window has to be shown first so that setContentView and findViewById find the
        // layout's views.
        alertDialog.show();

        alertDialog.getWindow().setContentView(R.layout.layout_input_account);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.dimAmount = 0.4f;
        // The display width becomes the window width; the height stays as the layout measures it.
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        // Cancelling by outside touch or the back key closes the window without any message to the
        // handler.
        alertDialog.setCancelable(true);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final EditText edUpiAccount = alertDialog.findViewById(R.id.ed_account);
        alertDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            // Only a trimmed copy is tested; the untrimmed string is what gets sent, so
            // surrounding spaces reach the handler.
            String upiAccount = edUpiAccount.getText().toString();
            if (StringUtils.isEmpty(upiAccount.trim())) {
                edUpiAccount.setText("");
                edUpiAccount.requestFocus();
                KeyboardUtils.showKeyboard(edUpiAccount ,context);
                ToastUtils.showText(context.getString(R.string.paytm_account_is_empty));
            } else {
                Message msg = new Message();
                msg.what = 3002;
                msg.obj = upiAccount;
                handler.sendMessage(msg);
            }
        });

        // Raises the keyboard on the only field after 100 ms, once the window has had time to take
        // focus.
        handler.postDelayed(() -> KeyboardUtils.showKeyboard(edUpiAccount ,context),100);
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
