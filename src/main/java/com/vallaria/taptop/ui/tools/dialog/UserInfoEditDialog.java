/*
 * Shows a bottom-anchored text-edit popup for one user field. The window is an inner AlertDialog
 * built and shown by the constructor. The constructor sets the title, a length limit of num
 * characters and the prefilled text, and opens the keyboard shortly after. Confirming trims the
 * input and rejects blank text with a toast. Otherwise it sends a Message with what 8001 and the
 * text as obj to the caller's SafeHandler. Confirming does not close the popup: the caller must
 * call dismissDialog.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

public class UserInfoEditDialog extends Dialog {


    private AlertDialog alertDialog;
    private EditText inputEdit;
    private Context context;
    private SafeHandler callback;
    private String content;

    /**
     * These fields are static, so they are shared by all instances and overwritten on each
     * construction; the width makes the popup span the screen.
     */
    private static int screenWidth;
    private static int screenHeight;



    @SuppressLint("SetTextI18n")
    public UserInfoEditDialog(@NonNull Context context, SafeHandler callback, String title, String content, int num) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.content = content;
        alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_userinfoedi, null);
        alertDialog.setView(view);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_dialog_userinfoedi);
        alertDialog.getWindow().setWindowAnimations(R.style.popuStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.4f;
        layoutParams.width = screenWidth;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        TextView titleTv = alertDialog.findViewById(R.id.titleTv);
        titleTv.setText(StringUtils.nullToEmpty(title));
        TextView limitNumtv = alertDialog.findViewById(R.id.limitNumTv);
        limitNumtv.setText(num + context.getResources().getString(R.string.limit_lg));
        inputEdit = alertDialog.findViewById(R.id.edi);
        inputEdit.setFilters(new InputFilter[]{StringUtils.lengthFilter(num)});
        inputEdit.setText(StringUtils.nullToEmpty(content));
        if (!StringUtils.isEmpty(content)) {
            // Selecting the whole prefilled text lets the first keystroke replace it. With empty
            // content nothing is selected or focused here.
            Selection.selectAll(inputEdit.getText());
            inputEdit.requestFocus();
        }
        TextView doCancelTv = alertDialog.findViewById(R.id.doCancel);
        doCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        TextView doSureTv = alertDialog.findViewById(R.id.doSure);
        doSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so one confirm does not send duplicate 8001
                // messages.
                if (ClickUtils.isFastClick()) return;
                String info = inputEdit.getText().toString().trim();
                // After trim, input like "   " counts as empty: the field is cleared, refocused
                // and a toast is shown, and nothing is sent.
                if (StringUtils.isEmpty(info)) {
                    inputEdit.setText("");
                    inputEdit.requestFocus();
                    ToastUtils.showResText(context, R.string.setting_cannot_be_null);
                    return;
                }
                // The popup stays open after sending; the handler's owner decides when to call
                // dismissDialog.
                Message message = new Message();
                message.obj = info;
                message.what = 8001;
                callback.sendMessage(message);
            }
        });
        // The 100 ms delay, posted through the caller's handler, gives the just-shown window time
        // before the keyboard is requested for inputEdit.
        callback.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputEdit, context);
            }
        }, 100);
    }

    //对话框消失
    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
