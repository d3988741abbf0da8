// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** Loads the pictures of the previewer. */
public interface IZoomMediaLoader {
    void displayImage(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void displayGifImage(@NonNull Fragment fragment, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void onStop(@NonNull Fragment fragment);

    void clearMemory(@NonNull Context c);
}
