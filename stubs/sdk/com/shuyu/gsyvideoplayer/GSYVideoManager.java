// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager): the single shared player
// manager. There is no native player core here: it keeps the play state, position and mute flag.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * No video is decoded here: playback is just a flag and a position in IPlayerManager, where
 * GSYVideoPlayer drives a native player core.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final IPlayerManager player = new IPlayerManager();
    private GSYVideoView listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setListener(GSYVideoView view) {
        listener = view;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onCompletion();
            INSTANCE.listener = null;
        }
        INSTANCE.player.release();
    }
}
