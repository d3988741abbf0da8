// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.loader;

/** Called by the page once it agreed to delete the current picture: the previewer removes it. */
public interface PreviewDelListener {
    void onDelCallBack();
}
