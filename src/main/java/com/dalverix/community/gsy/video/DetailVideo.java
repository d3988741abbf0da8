/*
 * Video view built on StandardGSYVideoPlayer with its own detail layout. It keeps a list of
 * switchable sources, a source index and a display mode, and plays the entry at the index. When it
 * goes full screen, it copies that state into the full-screen instance the library creates. When
 * it leaves full screen, it copies the state back and calls setUp again with the stored list.
 * Display modes are applied through the static GSYVideoType show type, which every player shares,
 * and a resume always forces show type 4 whatever the stored mode.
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
public class DetailVideo extends StandardGSYVideoPlayer {

    /**
     * Sources set by the list-based setUp. It starts empty, and the list setUp reads the entry at
     * mSourcePosition.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    // display mode, mapped to a GSYVideoType show type in resolveTypeUI
    private int mType = 0;
    private int mTransformSize = 0;
    /**
     * Index into mUrlList. Nothing here changes it apart from copying it to and from the
     * full-screen instance, so a fresh instance plays entry 0.
     */
    private int mSourcePosition = 0;
    private String mTypeText = "标准";

    public DetailVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DetailVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_gsy_detail_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Rotation is applied again whenever a new surface appears, which happens when the view
        // moves between normal and full-screen.
        resolveRotateUI();
    }

    /**
     * Keeps the list and plays the entry at mSourcePosition. An empty list, or an index past its
     * end, makes get throw IndexOutOfBoundsException.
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
        // The library creates the full-screen player from this class, which is why the cast holds.
        // Looping is forced on and the source and mode state is copied across before the mode is
        // applied.
        DetailVideo gsyVideDetailVideo = (DetailVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideDetailVideo.mLooping = true;
        gsyVideDetailVideo.mSourcePosition = mSourcePosition;
        gsyVideDetailVideo.mType = mType;
        gsyVideDetailVideo.mTransformSize = mTransformSize;
        gsyVideDetailVideo.mUrlList = mUrlList;
        gsyVideDetailVideo.mTypeText = mTypeText;
        gsyVideDetailVideo.resolveTypeUI();
        return gsyVideDetailVideo;
    }

    /**
     * 退出全屏，主要用于返回键
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The player returned from full screen carries any mode or source changes made there.
        // These are copied back, and setUp is run again with the cached list, cache flag, cache
        // path and title.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            DetailVideo gsyVideDetailVideo = (DetailVideo) gsyVideoPlayer;
            mSourcePosition = gsyVideDetailVideo.mSourcePosition;
            mType = gsyVideDetailVideo.mType;
            mTransformSize = gsyVideDetailVideo.mTransformSize;
            mTypeText = gsyVideDetailVideo.mTypeText;
            setUp(mUrlList, mCache, mCachePath, mTitle);
            resolveTypeUI();
        }
    }

    private void resolveRotateUI() {
        // Skipped until playback has started at least once, so that the texture view set up by the
        // library exists.
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    private void resolveTypeUI() {
        if (!mHadPlay) {
            return;
        }
        // Mode to show type: 0→0, 1→1, 2→2, 3→4, 4→-4. Any other mode leaves the current global
        // show type in place but still relayouts the texture.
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

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        // Runs after the superclass resume and replaces whatever show type resolveTypeUI set.
        GSYVideoType.setShowType(4);
    }

    private void initView() {

    }

}
