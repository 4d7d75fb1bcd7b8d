/*
 * Shows a full-width centred prompt with a caller-given title and two buttons, offering to go to
 * the login screen in binding mode. The left button only closes the prompt. The right button,
 * relabelled go_bind, starts NewLoginActivity with a Bundle whose boolean isBind is true, then
 * closes. The prompt can also be cancelled by an outside touch or the back key.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;

/**
 * 说明：登录提示
 */

public class LoginPromptDialog extends Dialog {

    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private String title;


    /**
     * The title shown comes from the title parameter, passed through StringUtils.safeString.
     */
    public LoginPromptDialog(@NonNull final Context context, String title, SafeHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.title = this.title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_infologin, null));
        // show() comes before setContentView and the view lookups, because the AlertDialog only
        // creates its content when shown.
        alertDialog.show();

        alertDialog.getWindow().setContentView(R.layout.layout_dialog_infologin);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.dimAmount = 0.4f;
        // Only the screen width is applied, so the prompt spans the display; the dim takes effect
        // through FLAG_DIM_BEHIND below.
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        TextView tv = alertDialog.findViewById(R.id.titleTv);
        tv.setText(StringUtils.safeString(title));

        Button cancel = alertDialog.findViewById(R.id.leftBtn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses; nothing is started and no message is sent.
                closeDialog();
            }
        });

        Button doSure = alertDialog.findViewById(R.id.rightBtn);
        // The right button's text is replaced with go_bind, whatever the layout declares for it.
        doSure.setText(R.string.go_bind);
        doSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBind", true);
                // The login screen reads isBind from this Bundle, and the prompt is dismissed
                // right after the start is requested, in the same tap.
                ActivityUtils.startActivity(context, NewLoginActivity.class, bundle);
                closeDialog();
            }
        });
    }

    /**
     * Dismissal is guarded by a null check, and calling it again after the prompt is gone has no
     * further effect.
     */
    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
