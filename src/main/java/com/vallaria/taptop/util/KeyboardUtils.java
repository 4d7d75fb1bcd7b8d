/*
 * Shows or hides the soft keyboard for one EditText through the InputMethodManager. Both methods
 * return without doing anything when the field or the context is null.
 */
package com.vallaria.taptop.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an input field. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // The field is made focusable and given focus first, because the input method only opens
        // for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(EditText editText, Context context) {
        showSoftInput(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, so this only works while the field is attached to a
            // window. Flags 0 also hide a keyboard that the user opened explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
