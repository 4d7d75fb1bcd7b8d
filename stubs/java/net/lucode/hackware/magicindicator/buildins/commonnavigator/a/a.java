// Stand-in for MagicIndicator's CommonNavigatorAdapter under its obfuscated name
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a): a() tab count, b() indicator, c() title view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class a extends CommonNavigatorAdapter {

    public abstract int a();

    public abstract c_2 b(Context context);

    public abstract d_2 c(Context context, int index);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return b(context);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return c(context, index);
    }
}
