/*
 * Shows a full-width comment input sheet at the bottom of the screen, built from an inner
 * AlertDialog and labelled for a new review or a reply according to type. Text leaves only through
 * the InteractionEventListener. Every edit is reported with onInteractionSelected. A non-empty
 * trimmed comment, submitted by the Enter key or the commit button, is reported with
 * onInteractionShown after a network check. The SafeHandler raises the keyboard shortly after
 * construction and must not be null. dismissDialog closes the inner dialog; this code never shows
 * the outer Dialog that the class extends.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.tools.InteractionEventListener;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.toast.ToastUtils;

public class AddReviewDialog extends Dialog {
    private int[] reusableArray = new int[1];
    private Context context;
    /**
     * The window the user actually sees; every view is looked up on it, and dismissDialog closes
     * it.
     */
    private AlertDialog dialog;
    private EditText editText;
    private String initialText;
    private SafeHandler listener;
    /**
     * Static, so each new dialog overwrites the value shared by all instances of this class.
     */
    private static int screenWidth;
    private static int screenHeight;

    public AddReviewDialog(@NonNull Context context, SafeHandler listener, String editTextContent, int type, String userName, DialogInterface.OnDismissListener onDismissListener, InteractionEventListener interactionEventListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.initialText = editTextContent;

        // 创建一个警告对话框的构建器
        dialog = new AlertDialog.Builder(context).create();
        // 从布局文件中获取视图，并设置为对话框的内容视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_detailaddreviewedi, null);
        // The window content is replaced with a fresh inflation of the same layout right after
        // show(), so the findViewById lookups below resolve against that copy, not against view.
        dialog.setView(view);
        // 显示对话框
        dialog.show();
        // 获取对话框的窗口，并设置为新的布局
        dialog.getWindow().setContentView(R.layout.layout_dialog_detailaddreviewedi);

        dialog.getWindow().setWindowAnimations(R.style.popuStyle);

        // 将传入的 onDismissListener 设置为对话框关闭时的监听器
        dialog.setOnDismissListener(onDismissListener);

        // 获取当前窗口的显示对象，并获取屏幕的宽度和高度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // 设置对话框窗口的背景为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置对话框窗口的布局参数
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Zero dim leaves whatever is behind the sheet fully visible; the sheet spans the full
        // display width and is anchored to the bottom.
        lp.dimAmount = 0f;//灰度深浅
        lp.width = (int) (screenWidth); // 屏幕宽度

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置点击空白处消失
        dialog.setCanceledOnTouchOutside(true);
        //设置点击返回键消失
        dialog.setCancelable(true);

        editText = dialog.findViewById(R.id.addReviewEdi);

        // 设置编辑框的回车键监听器
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action or key code 66 gets past this check; anything else
                // returns false and falls back to the editor's default handling.
                if (i != EditorInfo.IME_ACTION_SEND && (keyEvent == null || keyEvent.getKeyCode() != 66)) {// 点击的不是回车键，返回false
                    return false;
                }
                // A send action that arrives with no KeyEvent is also left unhandled, so a
                // keyboard that reports only the action does not submit through this listener.
                if (keyEvent == null) {
                    return false;
                }
                // Events other than action 1 (key-up) are consumed without acting, so one key
                // press submits once, on release.
                if (keyEvent.getAction() != 1) {
                    return true;
                }
                // The text is trimmed, so a comment of only spaces counts as empty and is rejected
                // with a toast.
                String comment = editText.getText().toString().trim();
                if (TextUtils.equals(comment, "")) {// 点击回车键，content为空
                    ToastUtils.showResText(context, R.string.input_comments);
                } else {// 点击回车键，content不为空
                    if (!HttpClient.instance.isNetworkAvailable(context)) {
                        ToastUtils.showResText(context, R.string.net_error);
                        // Returning true keeps the typed text, so the user can retry once the
                        // network is back.
                        return true;
                    }
                    if (interactionEventListener != null) {
                        interactionEventListener.onInteractionShown(comment);
                    }
                    // Clearing the text fires afterTextChanged first, so the listener receives
                    // onInteractionSelected("") before the dialog closes.
                    editText.setText("");
                    dismissDialog();
                }
                return true;
            }
        });

        // 设置编辑框内容变化监听器
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 不做处理
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 不做处理
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The untrimmed text is reported. This includes the initial text set at the end of
                // the constructor, because this watcher is attached before that setText.
                String comment = editText.getText().toString(); // 获取编辑框内容
                if (interactionEventListener != null) {
                    interactionEventListener.onInteractionSelected(comment);
                }
            }
        });

        TextView doCommitAddReview = dialog.findViewById(R.id.doCommitAddReview);

        TextView replyInfoTv = dialog.findViewById(R.id.replyInfoTv);

        TextView replyUserName = dialog.findViewById(R.id.replyUserName);

        LinearLayout replyUserLin = dialog.findViewById(R.id.replyUserLin);

        // Type 1 hides the reply row. Types 2 and 3 get identical labels plus the replied-to user
        // name. Type 4 shows the reply row with a different label and leaves the name view as laid
        // out. Any other value keeps the layout's defaults.
        if (type == 1) {
            replyUserLin.setVisibility(View.GONE);
            doCommitAddReview.setText(context.getResources().getString(R.string.add_review));
        } else if (type == 2) {
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
            replyUserName.setText(StringUtils.toDisplayText(userName));
        } else if (type == 3) {
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
            replyUserName.setText(StringUtils.toDisplayText(userName));
        } else if (type == 4) {
            replyUserLin.setVisibility(View.VISIBLE);
            replyInfoTv.setText(context.getResources().getString(R.string.reply_info));
            doCommitAddReview.setText(context.getResources().getString(R.string.comments));
        }

        TextView doCancelAddReview = dialog.findViewById(R.id.doCancelAddReview);
        doCancelAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        doCommitAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path applies the same empty and network checks as the Enter path, plus a
                // double-click guard. It reports the comment but neither clears the text nor
                // closes the dialog.
                String content = editText.getText().toString().trim();
                if (TextUtils.equals(content, "")) {
                    ToastUtils.showResText(context, R.string.input_comments);
                } else {
                    if (ClickUtils.isFastDoubleClick()) return;
                    if (!HttpClient.instance.isNetworkAvailable(context)) {
                        ToastUtils.showResText(context, R.string.net_error);
                        return;
                    }
                    if (interactionEventListener != null) {
                        interactionEventListener.onInteractionShown(content);
                    }

                }

            }
        });

        // Runs after both listeners are attached, so the initial text is also reported through
        // onInteractionSelected.
        editText.setText(StringUtils.toDisplayText(editTextContent));
        if (!StringUtils.isEmpty(editTextContent)) {
            // Pre-filled text is selected so the first keystroke replaces it.
            Selection.selectAll(editText.getText());
        }

        // Delayed 100 ms so the keyboard request comes after the dialog window is up; listener is
        // dereferenced here, so it must be non-null.
        listener.postDelayedSafely(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(editText, context);
                editText.requestFocus();
            }
        }, 100);
    }

    /**
     * 发送结果消息
     */
    private void sendResult(boolean showAmount, String result) {
        // Posts the result string with what 100001 when showAmount is true and 100002 otherwise;
        // nothing is sent when listener is null.
        if (listener != null) {
            // 创建一个消息对象
            Message message = new Message();
            // 设置消息的内容对象为结果字符串
            message.obj = result;
            if (showAmount) {
                message.what = 100001;
            } else {
                message.what = 100002;
            }
            // 发送消息
            listener.sendMessageSafely(message);
        }
    }


    /**
     * Closes the inner AlertDialog, which triggers the dismiss listener passed to the constructor.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
