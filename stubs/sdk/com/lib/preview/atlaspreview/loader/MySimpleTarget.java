// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.loader;

import android.graphics.drawable.Drawable;

/** What an image loader reports back to a preview page. */
public interface MySimpleTarget {
    void onResourceReady(Drawable resource, String path);

    void onLoadFailed();
}
