// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins.UIUtil): dp to px.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return net.lucode.hackware.magicindicator.g.b.a(context, dpValue);
    }
}
