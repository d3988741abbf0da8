package net.lucode.hackware.magicindicator;

/**
 * STAND-IN for MagicIndicator 1.x (net.lucode.hackware.magicindicator, JitPack only, not served).
 * What a MagicIndicator shows: told of the pager's moves.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}
