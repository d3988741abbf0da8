// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): an image load's answer.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
