// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's BufferingUpdate callback.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
