// Stand-in for MagicIndicator's IPagerIndicator under its obfuscated name (net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public interface c_2 extends IPagerIndicator {
}
