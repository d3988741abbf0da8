// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview;

import android.app.Activity;
import android.content.Intent;

import com.lib.preview.activity.GPreviewActivity2;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lib.preview.atlaspreview.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture previewer (GPreviewActivity2 or a subclass) on a list of pictures.
 */
public final class GPreviewBuilder {
    public static final String KEY_IMAGE_PATHS = "imagePaths";
    public static final String KEY_POSITION = "position";
    public static final String KEY_TYPE = "type";
    public static final String KEY_FULLSCREEN = "isFullscreen";
    public static final String KEY_SHOW_TOOLBAR = "isShowToolBar";
    public static final String KEY_SCALE = "isScale";
    public static final String KEY_SINGLE_FLING = "isSingleFling";
    public static final String KEY_SINGLE_SHOW_TYPE = "isSingleShowType";
    /**
     * The stub previewer never reads the scale, single-fling, single-show or drag extras, so these
     * setters change nothing here, unlike ZoomPreviewPicture, where setDrag enables drag-to-close
     * and setSingleFling closes on a tap of the black area.
     */
    public static final String KEY_DRAG = "isDrag";
    public static final String KEY_GONE_DELETE = "isGoneDeleteIv";
    public static final String KEY_CLASS_NAME = "className";

    /** The page indicator: dots, or "n/total". */
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity mActivity;
    private final Intent mIntent = new Intent();
    private Class<? extends GPreviewActivity2> mTarget = GPreviewActivity2.class;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity2> cls) {
        mTarget = cls;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        mIntent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(KEY_POSITION, index);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setFullscreen(boolean fullscreen) {
        mIntent.putExtra(KEY_FULLSCREEN, fullscreen);
        return this;
    }

    public GPreviewBuilder setIsShowToolBar(boolean show) {
        mIntent.putExtra(KEY_SHOW_TOOLBAR, show);
        return this;
    }

    public GPreviewBuilder setIsScale(boolean scale) {
        mIntent.putExtra(KEY_SCALE, scale);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setSingleShowType(boolean singleShowType) {
        mIntent.putExtra(KEY_SINGLE_SHOW_TYPE, singleShowType);
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        mIntent.putExtra(KEY_DRAG, drag);
        return this;
    }

    public GPreviewBuilder setIsGoneDeleteIv(boolean gone) {
        mIntent.putExtra(KEY_GONE_DELETE, gone);
        return this;
    }

    /** The page class of each picture. */
    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> cls) {
        mIntent.putExtra(KEY_CLASS_NAME, cls.getName());
        return this;
    }

    /** The listener told of back, delete and save. */
    public GPreviewBuilder setUpdateItemListener(PreviewItemListener listener) {
        GPreviewActivity2.mListener = listener;
        return this;
    }

    /** Same as setUpdateItemListener (the second entry the older pages call). */
    public GPreviewBuilder setUpdateItemListener2(PreviewItemListener listener) {
        return setUpdateItemListener(listener);
    }

    public void start() {
        mIntent.setClass(mActivity, mTarget);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(0, 0);
    }
}
