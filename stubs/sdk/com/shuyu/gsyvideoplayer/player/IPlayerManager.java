// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.IPlayerManager): the player core's state.
package com.shuyu.gsyvideoplayer.player;

/**
 * Keeps state only, where the real IPlayerManager is an interface.
 */
public class IPlayerManager {
    private boolean needMute;
    private boolean playing;
    private long position;

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long position) {
        this.position = Math.max(0, position);
    }

    public long getCurrentPosition() {
        return position;
    }

    public void release() {
        playing = false;
        position = 0;
    }
}
