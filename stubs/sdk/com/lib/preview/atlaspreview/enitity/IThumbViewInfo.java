// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): one picture to show.
package com.lib.preview.atlaspreview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    void setBounds(Rect bounds);

    int getWidth();

    int getHeight();
}
