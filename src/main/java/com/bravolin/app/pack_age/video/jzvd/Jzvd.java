package com.bravolin.app.pack_age.video.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the Jzvd player base: cn.jzvd.Jzvd, whose static settings (orientations, backPress,
 * releaseAllVideos) the screens use through this name.
 */
public abstract class Jzvd extends cn.jzvd.Jzvd {

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
