package com.dalverix.sdk.wechat.sharekit;

import android.graphics.Bitmap;

/**
 * The download of a share image: started, then done (failed when there is no bitmap).
 */
public interface OnShareDownloadListener {
    void onStart();

    void onExecute(Bitmap bitmap, boolean isFailed);
}
