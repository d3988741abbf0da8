// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's Error callback.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
