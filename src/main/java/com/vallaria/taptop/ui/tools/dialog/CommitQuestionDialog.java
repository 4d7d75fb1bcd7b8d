/*
 * Shows a bottom sheet with three choices, each of which sends a distinct empty message (8001,
 * 8002 or 8003) to the SafeHandler and then closes the sheet. The close icon and the back key
 * dismiss it without sending anything, while touches outside the sheet are ignored. Everything
 * visible lives in an inner AlertDialog whose window is restyled after show().
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.SafeHandler;

public class CommitQuestionDialog extends Dialog {
    private Context context;
    private AlertDialog dialog;
    private SafeHandler listener;
    private static int screenWidth;
    private static int screenHeight;

    public CommitQuestionDialog(@NonNull Context context, SafeHandler listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // 创建一个警告对话框的构建器
        dialog = new AlertDialog.Builder(context).create();
        // 从布局文件中获取视图，并设置为对话框的内容视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_commitquestion, null);
        dialog.setView(view);
        // 显示对话框
        dialog.show();
        // 获取对话框的窗口，并设置为新的布局
        dialog.getWindow().setContentView(R.layout.layout_dialog_commitquestion);

        dialog.getWindow().setWindowAnimations(R.style.popuStyle);

        // 获取当前窗口的显示对象，并获取屏幕的宽度和高度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // 设置对话框窗口的背景为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置对话框窗口的布局参数
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Takes effect together with the FLAG_DIM_BEHIND added below, partly darkening the screen
        // behind the sheet.
        lp.dimAmount = 0.4f;//灰度深浅
        lp.width = (int) (screenWidth); // 屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置点击空白处不消失
        dialog.setCanceledOnTouchOutside(false);
        //设置点击返回键消失
        dialog.setCancelable(true);

        // A single listener is shared by the three options. The choice is queued on the handler
        // before the sheet closes. A click from any other id would only dismiss.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.createVote) {
                    listener.sendEmptyMessageSafely(8001);
                } else if (v.getId() == R.id.createQuestion) {
                    listener.sendEmptyMessageSafely(8002);
                } else if (v.getId() == R.id.commitVideo) {
                    listener.sendEmptyMessageSafely(8003);
                }
                dialog.dismiss();
            }
        };

        dialog.findViewById(R.id.createVote).setOnClickListener(click);
        dialog.findViewById(R.id.createQuestion).setOnClickListener(click);
        dialog.findViewById(R.id.commitVideo).setOnClickListener(click);
        ImageView doDismiss = dialog.findViewById(R.id.doDismiss);

        // Closes the sheet without posting a message, so the handler sees no choice.
        doDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
