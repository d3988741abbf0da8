/*
 * Media backend whose start queues the player start on the media handler instead of running it on
 * the caller's thread.
 */
package com.bravolin.app.pack_age.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class FixJZMediaSystem extends JZMediaSystem {

    public FixJZMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // The task runs later, so the player may be null by then; the check skips the
                // start in that case.
                if (mediaPlayer != null) mediaPlayer.start();
            }
        });
    }
}
