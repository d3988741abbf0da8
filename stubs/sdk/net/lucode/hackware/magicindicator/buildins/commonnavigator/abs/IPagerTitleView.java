package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * STAND-IN for MagicIndicator 1.x (net.lucode.hackware.magicindicator, JitPack only, not served).
 * One tab title.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
