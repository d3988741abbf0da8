// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): what the viewer reports back
// (the pictures left when it closes, a delete request, a save).
package com.lib.preview.atlaspreview.loader;

import android.app.Activity;

import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

import java.util.List;

public interface PreviewItemListener {
    void onBackCallBack(List<IThumbViewInfo> thumbViewInfoList);

    void onDelCallBack(Activity activity, List<IThumbViewInfo> thumbViewInfoList, PreviewDelListener listener);

    void onSaveAction();
}
