// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): the caller confirms a deletion.
package com.lib.preview.atlaspreview.loader;

public interface PreviewDelListener {
    void onDelCallBack();
}
