/*
 * Shows, on construction, a full-width centred form with a name field and an account field, and
 * reports both to the caller's handler. The OK button checks the fields in order, name first. The
 * first field that is blank after trimming is cleared, focused, given the keyboard and explained
 * by a toast, so only one problem is reported per tap. When both fields have text, a two-element
 * String array is posted as message 3001. The window closes only through closeDialog or by user
 * cancel; getAlertDialog hands the window to callers.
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
 * 输入现金账号
 */

public class InputCashAccountDialog extends Dialog {


    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private String title;


    /**
     * handler must be non-null: the OK listener and the delayed keyboard post both use it without
     * a check.
     */
    public InputCashAccountDialog(@NonNull final Context context, SafeHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.title = title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_cash_account, null));
        // The window is shown before setContentView and the lookups, because the AlertDialog
        // creates its views only once shown.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_cash_account);

        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.dimAmount = 0.4f;
        // Only the width is applied from the display, so the window spans the full screen while
        // its height follows the layout.
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        // Cancelling by outside touch or the back key is allowed, and no dismiss listener is
        // attached here, so such a cancel sends no message.
        alertDialog.setCancelable(true);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final EditText edName = alertDialog.findViewById(R.id.et_user_name);
        final EditText edUpiAccount = alertDialog.findViewById(R.id.ed_account);
        alertDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            // The array holds the raw text and only trimmed copies are tested, so an entry like "
            // x " reaches the handler with its spaces. Index 0 is the name and index 1 the
            // account.
            String[] array = {edName.getText().toString(), edUpiAccount.getText().toString()};
            if (StringUtils.isEmpty(array[0].trim())) {
                ToastUtils.showText(context.getString(R.string.name_is_empty));
                edName.setText("");
                edName.requestFocus();
                KeyboardUtils.showKeyboard(edName ,context);
            } else if (StringUtils.isEmpty(array[1].trim())){
                // This branch is reached only after the name passed, so an empty name always takes
                // priority over an empty account in the messages shown.
                edUpiAccount.setText("");
                edUpiAccount.requestFocus();
                KeyboardUtils.showKeyboard(edUpiAccount ,context);
                ToastUtils.showText(context.getString(R.string.upi_account_is_empty));
            } else {
                Message msg = new Message();
                msg.what = 3001;
                msg.obj = array;
                handler.sendMessage(msg);
            }
        });

        // The keyboard opens on the name field first, matching the order the fields are validated
        // in.
        handler.postDelayed(() -> KeyboardUtils.showKeyboard(edName ,context),100);
    }

    /**
     * Safe to call more than once, since dismissing an already dismissed AlertDialog has no
     * further effect.
     */
    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
