// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's Prepared callback.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
