// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): opens the viewer
// (GPreviewActivity2 or a subclass) on a list of pictures.
package com.lib.preview.atlaspreview;

import android.app.Activity;
import android.content.Intent;

import com.lib.preview.activity.GPreviewActivity2;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lib.preview.atlaspreview.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    public static final String KEY_DATA = "imagePaths";
    public static final String KEY_INDEX = "position";
    public static final String KEY_TYPE = "type";
    public static final String KEY_FRAGMENT = "className";
    public static final String KEY_FULLSCREEN = "isFullscreen";
    public static final String KEY_SHOW_TOOLBAR = "isShowToolBar";
    public static final String KEY_SCALE = "isScale";
    public static final String KEY_SINGLE_FLING = "isSingleFling";
    public static final String KEY_SINGLE_SHOW_TYPE = "isSingleShowType";
    public static final String KEY_DRAG = "isDrag";
    public static final String KEY_GONE_DELETE = "isGoneDeleteIv";

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();
    private PreviewItemListener listener;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent.setClass(activity, GPreviewActivity2.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity2> cls) {
        intent.setClass(activity, cls);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_INDEX, index);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> cls) {
        intent.putExtra(KEY_FRAGMENT, cls);
        return this;
    }

    public GPreviewBuilder setFullscreen(boolean fullscreen) {
        intent.putExtra(KEY_FULLSCREEN, fullscreen);
        return this;
    }

    public GPreviewBuilder setIsShowToolBar(boolean show) {
        intent.putExtra(KEY_SHOW_TOOLBAR, show);
        return this;
    }

    public GPreviewBuilder setIsScale(boolean scale) {
        intent.putExtra(KEY_SCALE, scale);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setSingleShowType(boolean singleShowType) {
        intent.putExtra(KEY_SINGLE_SHOW_TYPE, singleShowType);
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        intent.putExtra(KEY_DRAG, drag);
        return this;
    }

    public GPreviewBuilder setIsGoneDeleteIv(boolean gone) {
        intent.putExtra(KEY_GONE_DELETE, gone);
        return this;
    }

    public GPreviewBuilder setUpdateItemListener(PreviewItemListener listener) {
        this.listener = listener;
        return this;
    }

    /** The fork's second setter; the viewer keeps one listener, so it does the same. */
    public GPreviewBuilder setUpdateItemListener2(PreviewItemListener listener) {
        return setUpdateItemListener(listener);
    }

    public void start() {
        GPreviewActivity2.mListener = listener;
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
