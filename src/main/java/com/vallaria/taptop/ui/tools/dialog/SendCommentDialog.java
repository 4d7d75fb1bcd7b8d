/*
 * Shows a bottom-anchored comment box with no dimming, pre-filled with the given text, and
 * forwards what the user types to a ToolActionListener. Every text change reports the current text
 * through onSelectOption, or "" when the field is empty, so the caller can keep a live draft.
 * Submitting, by the send button or by an IME send or Enter key-up, goes through submitComment.
 * submitComment rejects blank input and refuses when the network is down; otherwise it passes the
 * trimmed comment to onSelectAnswer and closes the box. The keyboard, focus and caret are set 100
 * ms after construction through the handler.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.ui.tools.ToolActionListener;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.widget.InputFilterFactory;

public class SendCommentDialog extends Dialog {

    private static int screenWidth;
    private static int screenHeight;
    private SafeHandler handler;
    private Context context;
    private AlertDialog alertDialog;
    private EditText editText;
    private String title;
    private int[] resultHolder = new int[1];

    /**
     * handler must be non-null for the delayed keyboard post, while actionListener may be null and
     * is checked at each use. dismissListener is attached as given.
     */
    public SendCommentDialog(@NonNull final Context context, final SafeHandler handler, String title, int adId, DialogInterface.OnDismissListener dismissListener,
                             final ToolActionListener actionListener) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.title = title;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_send_comment_new, null));
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.layout_send_comment_new);
        // The popuStyle window animation and BOTTOM gravity make the box enter as a sheet along
        // the screen's lower edge.
        alertDialog.getWindow().setWindowAnimations(R.style.popuStyle);
        alertDialog.setOnDismissListener(dismissListener);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // A dim amount of 0 leaves the content behind fully visible while the box is open.
        attributes.dimAmount = 0;
        attributes.width = screenWidth;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);

        editText = alertDialog.findViewById(R.id.edi);

        // The filter from InputFilterFactory applies to typing and also to the pre-fill setText
        // further down.
        editText.setFilters(new InputFilter[]{InputFilterFactory.create()});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null KeyEvent passes this guard, and only for IME_ACTION_SEND or the
                // Enter key. For example, actionId SEND with a null event returns false, while any
                // actionId with an Enter key event continues to the switch.
                if (((actionId != EditorInfo.IME_ACTION_SEND) && (event == null || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) || event == null) {
                    return false;
                }
                if (event != null) {
                    // 只在Up事件中提交，避免down和up两次都处理;
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // A key-up that comes too soon after the last one is still reported as
                            // handled, so the IME does not act on it.
                            if (ClickUtils.isFastClick()) {
                                return true;
                            }
                            submitComment(context, actionListener);
                            break;
                        case KeyEvent.ACTION_DOWN:
                            break;
                        default:
                            break;
                    }
                }
                // 返回true表示已处理该动作;
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the pre-fill setText below, because the watcher is
                // added first. The listener therefore sees the initial text once during
                // construction.
                String comment = editText.getText().toString();
                if (!StringUtils.isEmpty(comment)) {
                    if (actionListener != null) {
                        actionListener.onSelectOption(comment);
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onSelectOption("");
                    }
                }
            }
        });
        // The button found under R.id.doSend submits the comment, with the same fast-click
        // throttling as the Enter path.
        QMUIRoundButton btnCancel = alertDialog.findViewById(R.id.doSend);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                submitComment(context, actionListener);
            }
        });

        // The pre-fill happens after both listeners are attached, so the watcher reports it
        // through onSelectOption.
        editText.setText(StringUtils.safeString(title));
        final String safeText = StringUtils.safeString(title);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText, context);
                editText.requestFocus();
                // Math.min keeps the caret inside the text. If the field holds fewer characters
                // than the original title, for example 40 kept out of 50, the caret goes to 40,
                // since an index past the end would throw.
                editText.setSelection(Math.min(editText.length(), safeText.length()));
            }
        }, 100);
    }

    /**
     * The comment is trimmed before testing, so whitespace-only input shows the input_comments
     * toast and leaves the box open. With text present but no network, net_error is shown, the box
     * stays open and the text is kept for a retry. Otherwise the listener gets the answer before
     * the window closes. The returned boolean is true only in the no-network case.
     */
    private boolean submitComment(@NonNull final Context context, ToolActionListener actionListener) {
        String comment = editText.getText().toString().trim();
        if (TextUtils.equals(comment, "")) {
            ToastUtils.showResText(context, R.string.input_comments);
        } else {
            if (!HttpClient.NetworkStatusChecker.isNetworkAvailable(context)) {
                ToastUtils.showResText(context, R.string.net_error);
                return true;
            }
            if (actionListener != null) {
                actionListener.onSelectAnswer(comment);
            }
            closeDialog();
        }
        return false;
    }


    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Posts the comment as obj with what 100001 when send is true and 100002 otherwise, and does
     * nothing if there is no handler.
     */
    private void postMessage(boolean send, String comment) {
        if (handler != null) {
            Message message = new Message();
            message.obj = comment;
            if (send) {
                message.what = 100001;
            } else {
                message.what = 100002;
            }
            handler.sendMessage(message);
        }
    }
}
