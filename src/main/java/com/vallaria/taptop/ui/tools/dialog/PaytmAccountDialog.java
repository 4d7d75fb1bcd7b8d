/*
 * Shows a centered, dimmed dialog that asks for an account string. On confirmation it hands the
 * trimmed value to the SafeHandler as message 1001 and then closes. Unlike the sibling dialogs it
 * does not extend Dialog. Constructing it shows it at once, and the class offers no method to
 * close it from outside.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.content.Context;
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
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

public class PaytmAccountDialog {
    private Context context;
    private AlertDialog dialog;
    private String title;
    private SafeHandler listener;
    private static int screenWidth;
    private static int screenHeight;

    public PaytmAccountDialog(@NonNull Context context, SafeHandler listener) {
        this.context = context;
        this.listener = listener;
        this.title = title;

        // 创建一个警告对话框的构建器
        dialog = new AlertDialog.Builder(context).create();
        // 从布局文件中获取视图，并设置为对话框的内容视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_paytm, null);
        dialog.setView(view);
        // 显示对话框
        dialog.show();
        // 获取对话框的窗口，并设置为新的布局
        dialog.getWindow().setContentView(R.layout.layout_dialog_change_paytm);

        // 获取当前窗口的显示对象，并获取屏幕的宽度和高度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // 设置对话框窗口的背景为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置对话框窗口的布局参数
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;//灰度深浅
        lp.width = (int) (screenWidth); // 屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置点击空白处消失
        dialog.setCanceledOnTouchOutside(true);
        //设置点击返回键消失
        dialog.setCancelable(true);


        EditText editText = dialog.findViewById(R.id.edi);
        TextView doSure = dialog.findViewById(R.id.doSure);

        // Fast repeat taps are dropped before the text is read.
        doSure.setOnClickListener(view1 -> {
            if (ClickUtils.isFastDoubleClick()) return;
            String paytm = editText.getText().toString().trim();
            // Whitespace-only input trims to empty, so it is cleared from the field and rejected.
            // Focus and keyboard return so the user can type again, and the dialog stays open.
            if (StringUtils.isEmpty(paytm)) {
                editText.setText("");
                ToastUtils.showResText(context, R.string.paytm_account_cannot_be_null);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText, context);
            } else {
                // obj carries the account text; the message is queued before the dialog closes.
                Message msg = new Message();
                msg.obj = paytm;
                msg.what = 1001;
                listener.sendMessageSafely(msg);
                dialog.dismiss();
            }

        });
        // The keyboard is raised 100 ms after show so the window exists first; listener must not
        // be null here either.
        listener.postDelayedSafely(() -> KeyboardUtils.showSoftInput(editText, context), 100);
    }
}
