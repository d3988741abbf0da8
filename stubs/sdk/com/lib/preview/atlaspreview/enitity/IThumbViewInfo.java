// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One picture of the previewer: its address, its size and where its thumbnail was on screen.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    void setBounds(Rect bounds);

    int getWidth();

    int getHeight();
}
