package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * STAND-IN for MagicIndicator 1.x (net.lucode.hackware.magicindicator, JitPack only, not served).
 * Gives CommonNavigator its tab count, titles and indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
