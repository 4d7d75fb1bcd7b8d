// Stand-in for utilcode's PhoneUtils under its obfuscated name r0.
package com.blankj.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class r0 {

    /** getSimOperator(): the SIM's MCC+MNC, "" without a SIM. */
    public static String l() {
        TelephonyManager tm = (TelephonyManager) n1.app().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
