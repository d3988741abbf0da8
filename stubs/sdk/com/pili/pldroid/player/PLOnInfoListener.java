// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's Info callback.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
