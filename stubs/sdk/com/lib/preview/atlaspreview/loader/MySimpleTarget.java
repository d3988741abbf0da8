// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): an image load's outcome.
package com.lib.preview.atlaspreview.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady(Drawable resource, String path);

    void onLoadFailed();
}
