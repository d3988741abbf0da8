// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's VideoSizeChanged callback.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
