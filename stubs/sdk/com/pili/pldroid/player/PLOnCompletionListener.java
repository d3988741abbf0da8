// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's Completion callback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
