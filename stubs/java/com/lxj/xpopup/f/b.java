// Stand-in for the XPopup library's keyboard helper under its obfuscated name (com.lxj.xpopup.f.b): e(View) hides
// the soft keyboard.
package com.lxj.xpopup.f;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class b {

    public static void e(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
