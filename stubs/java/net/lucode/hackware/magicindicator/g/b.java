// Stand-in for MagicIndicator's UIUtil under its obfuscated name (net.lucode.hackware.magicindicator.g.b): a(context, dp) → px.
package net.lucode.hackware.magicindicator.g;

import android.content.Context;

public class b {

    public static int a(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
