/*
 * Cancels whatever the shared editor is processing, and does nothing when no editor has been
 * created. The singleton is made lazily under the class lock.
 */
package com.dalverix.txcvideo.module;

import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

/**
 * 视频预处理（缩略图等）
 */
public class ProcessKit {
    private static ProcessKit sInstance;

    public static synchronized ProcessKit getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessKit();
        }
        return sInstance;
    }

    public void stopProcess() {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.cancel();
        }
    }
}
