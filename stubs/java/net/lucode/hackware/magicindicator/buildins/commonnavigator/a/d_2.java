// Stand-in for MagicIndicator's IPagerTitleView under its obfuscated name (net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface d_2 extends IPagerTitleView {
}
