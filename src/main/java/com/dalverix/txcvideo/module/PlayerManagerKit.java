/*
 * Drives preview on the shared VideoEditerSDK editor and tracks a small play state. start moves it
 * to PLAY, pause moves it only from PLAY to PAUSE, and stop moves it to STOP from any state. Calls
 * leave the editor alone when none exists.
 */
package com.dalverix.txcvideo.module;

import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

/**
 * 视频预览播放
 */
public class PlayerManagerKit {
    public static final int STATE_NONE = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;

    private static PlayerManagerKit sInstance;
    private int mCurrentState = STATE_NONE;

    public static synchronized PlayerManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerManagerKit();
        }
        return sInstance;
    }

    /**
     * The state becomes PLAY only when an editor exists, so a call made before the SDK is set up
     * leaves the state unchanged.
     */
    public void startPlay(long startTime, long endTime) {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.startPlayFromTime(startTime, endTime);
            mCurrentState = STATE_PLAY;
        }
    }

    public void pausePlay() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (mCurrentState == STATE_PLAY && editer != null) {
            editer.pausePlay();
            mCurrentState = STATE_PAUSE;
        }
    }

    /**
     * The editor is told to stop only when playing or paused, but the state becomes STOP
     * regardless, even with no editor.
     */
    public void stopPlay() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if ((mCurrentState == STATE_PLAY || mCurrentState == STATE_PAUSE) && editer != null) {
            editer.stopPlay();
        }
        mCurrentState = STATE_STOP;
    }

    public void removePreviewListener() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.setTXVideoPreviewListener(null);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }
}
