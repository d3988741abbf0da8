package com.bravolin.app.pack_age.listener;

/**
 * Told when the user picks a WeChat share channel.
 */
public interface OnWeichatShareClickListener {
    void onWeichatShare();
}
