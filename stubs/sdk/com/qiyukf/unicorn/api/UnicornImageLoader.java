// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): the image loader
// the app hands to Unicorn.init.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
