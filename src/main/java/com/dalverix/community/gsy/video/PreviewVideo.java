/*
 * Video view built on StandardGSYVideoPlayer for previews, using its own preview layout. At
 * construction it resets the global GSYVideoType show type to 0, which affects every player that
 * reads it. Like the detail and feed variants, it plays one entry from a source list by index,
 * keeps a display mode, and copies that state to the full-screen instance and back again around
 * full screen. Unlike them, it does not override resume or pause, so the show type set for it
 * stays in effect during playback.
 */
package com.dalverix.community.gsy.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.dalverix.community.R;
import com.dalverix.community.gsy.model.SwitchVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据自己定义的UI重载播放控件
 */
public class PreviewVideo extends StandardGSYVideoPlayer {

    /**
     * Sources kept from the list-based setUp; it starts empty.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    // display mode, mapped to a GSYVideoType show type in resolveTypeUI
    private int mType = 0;
    private int mTransformSize = 0;
    /**
     * Index of the entry to play. It stays 0 unless the full-screen copy logic brings back a
     * different value.
     */
    private int mSourcePosition = 0;
    private String mTypeText = "标准";

    public PreviewVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PreviewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_gsy_preview_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
        // The show type is global, so creating a preview view changes it for other players as
        // well.
        GSYVideoType.setShowType(0);
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Re-applies the stored rotation each time a surface becomes available, but only once
        // playback has happened.
        resolveRotateUI();
    }

    /**
     * Returns the result of the single-URL setUp for the selected entry. An empty list throws
     * IndexOutOfBoundsException.
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        this.mUrlList = url;
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        this.mUrlList = url;
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Casts the full-screen instance the library creates to this class, forces looping on it,
        // and copies the source and mode fields before applying the mode.
        PreviewVideo gsyVideoPreviewVideo = (PreviewVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideoPreviewVideo.mLooping = true;
        gsyVideoPreviewVideo.mSourcePosition = mSourcePosition;
        gsyVideoPreviewVideo.mType = mType;
        gsyVideoPreviewVideo.mTransformSize = mTransformSize;
        gsyVideoPreviewVideo.mUrlList = mUrlList;
        gsyVideoPreviewVideo.mTypeText = mTypeText;
        gsyVideoPreviewVideo.resolveTypeUI();
        return gsyVideoPreviewVideo;
    }

    /**
     * 退出全屏，主要用于返回键
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Restores the mode and source index from the closed full-screen instance, then rebuilds
        // the source from mUrlList with the cache flag, cache path and title kept by the
        // superclass.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            PreviewVideo gsyVideoPreviewVideo = (PreviewVideo) gsyVideoPlayer;
            mSourcePosition = gsyVideoPreviewVideo.mSourcePosition;
            mType = gsyVideoPreviewVideo.mType;
            mTransformSize = gsyVideoPreviewVideo.mTransformSize;
            mTypeText = gsyVideoPreviewVideo.mTypeText;
            setUp(mUrlList, mCache, mCachePath, mTitle);
            resolveTypeUI();
        }
    }

    private void resolveRotateUI() {
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    private void resolveTypeUI() {
        // Returns before the first playback, so the shared show type is left as initView set it.
        if (!mHadPlay) {
            return;
        }
        // Maps mode 0, 1, 2, 3, 4 to show type 0, 1, 2, 4, -4. Unmatched modes leave the show type
        // unchanged and only relayout the texture.
        if (mType == 1) {
            GSYVideoType.setShowType(1);
        } else if (mType == 2) {
            GSYVideoType.setShowType(2);
        } else if (mType == 3) {
            GSYVideoType.setShowType(4);
        } else if (mType == 4) {
            GSYVideoType.setShowType(-4);
        } else if (mType == 0) {
            GSYVideoType.setShowType(0);
        }
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }


}
