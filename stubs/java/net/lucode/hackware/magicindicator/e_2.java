// Stand-in for MagicIndicator's ViewPagerHelper under its obfuscated name (net.lucode.hackware.magicindicator.e_2).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class e_2 {

    public static void a(MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
