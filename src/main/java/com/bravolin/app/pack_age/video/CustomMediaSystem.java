package com.bravolin.app.pack_age.video;

import cn.jzvd.Jzvd;

/**
 * The media engine of the banner videos: the platform MediaPlayer engine with FixJZMediaSystem's guarded
 * start (nothing starts once the player is released).
 */
public class CustomMediaSystem extends FixJZMediaSystem {

    public CustomMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }
}
