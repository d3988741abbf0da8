/*
 * Opens a preview of a list of images in CommunityGPreviewActivity. Each overload returns early on
 * an empty list. Otherwise it configures a GPreviewBuilder with the images and start index, then
 * calls start() to launch it. The overloads differ in their defaults, in delete-icon visibility
 * and in which listener setter receives the callback.
 */
package com.dalverix.community.publish.utils;

import android.app.Activity;

import com.dalverix.community.publish.ui.activity.CommunityGPreviewActivity;
import com.dalverix.community.publish.ui.fragment.AbmPhotoFragment;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;

import java.util.List;

/**
 * 图片预览放大
 */
public final class ImagePreviewUtil {

    /**
     * Convenience form: no toolbar (so fullscreen), single show type on, AbmPhotoFragment pages,
     * dot indicator and no listener.
     */
    public static <T extends IThumbViewInfo> void atlasLook(Activity activity, List<T> imageList, int currentIndex) {
        atlasLook(activity, imageList, currentIndex, false, true, true, GPreviewBuilder.IndicatorType.Dot ,null);
    }

    public static <T extends IThumbViewInfo> void atlasLook(Activity activity, List<T> imageList, int currentIndex, boolean isShowToolBar, boolean singleShowType, boolean isScale, GPreviewBuilder.IndicatorType indicatorType, PreviewItemListener listener) {
        // An empty or absent list launches nothing and reports nothing to the caller.
        if(EmptyUtil.isEmpty(imageList)){
            return;
        }
        // Fullscreen is the inverse of the toolbar flag. Zoom and single fling are switched on
        // whatever isScale is.
        GPreviewBuilder builder = GPreviewBuilder.from(activity)
                .to(CommunityGPreviewActivity.class)
                .setFullscreen(!isShowToolBar)
                .setData(imageList)
                .setIsShowToolBar(isShowToolBar)
                .setIsScale(true)
                .setSingleFling(true)
                .setSingleShowType(singleShowType)
                .setType(indicatorType)
                .setCurrentIndex(currentIndex);
        // isScale only decides whether AbmPhotoFragment is set as the page fragment; when false,
        // no user fragment is set.
        if(isScale){
            builder.setUserFragment(AbmPhotoFragment.class);
        }
        builder.setDrag(true);
        if(listener != null){
            // This overload registers the listener through setUpdateItemListener2, unlike the one
            // taking isGoneDeleteIv.
            builder.setUpdateItemListener2(listener);
        }
        builder.start();
    }


    /**
     * Same flow as the eight-argument version, plus isGoneDeleteIv passed to the builder for the
     * delete icon.
     */
    public static <T extends IThumbViewInfo> void atlasLook(Activity activity, List<T> imageList, int currentIndex, boolean isShowToolBar, boolean singleShowType, boolean isScale, boolean isGoneDeleteIv , GPreviewBuilder.IndicatorType indicatorType, PreviewItemListener listener) {
        if(EmptyUtil.isEmpty(imageList)){
            return;
        }
        GPreviewBuilder builder = GPreviewBuilder.from(activity)
                .to(CommunityGPreviewActivity.class)
                .setFullscreen(!isShowToolBar)
                .setData(imageList)
                .setIsShowToolBar(isShowToolBar)
                .setIsScale(true)
                .setSingleFling(true)
                .setSingleShowType(singleShowType)
                .setType(indicatorType)
                .setIsGoneDeleteIv(isGoneDeleteIv)
                .setCurrentIndex(currentIndex);
        if(isScale){
            builder.setUserFragment(AbmPhotoFragment.class);
        }
        builder.setDrag(true);
        if(listener != null){
            // Here the listener goes through setUpdateItemListener instead of
            // setUpdateItemListener2.
            builder.setUpdateItemListener(listener);
        }
        builder.start();
    }
}
