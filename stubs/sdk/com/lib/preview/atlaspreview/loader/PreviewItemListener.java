// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.loader;

import android.app.Activity;

import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

import java.util.List;

/** What the previewer tells the page that opened it. */
public interface PreviewItemListener {
    /** The previewer closes; the pictures left. */
    void onBackCallBack(List<IThumbViewInfo> list);

    /** The delete button was pressed; the page confirms by calling listener.onDelCallBack(). */
    void onDelCallBack(Activity activity, List<IThumbViewInfo> list, PreviewDelListener listener);

    /** A picture is being saved. */
    void onSaveAction();
}
