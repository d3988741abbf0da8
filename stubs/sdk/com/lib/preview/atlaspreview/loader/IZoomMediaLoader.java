// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): how pictures are loaded.
package com.lib.preview.atlaspreview.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(Fragment fragment);

    void clearMemory(Context context);
}
