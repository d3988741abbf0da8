package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * STAND-IN for MagicIndicator 1.x (net.lucode.hackware.magicindicator, JitPack only, not served).
 * The mark under the selected tab.
 */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
