/*
 * Video view built on StandardGSYVideoPlayer for feed items, using its own feed layout. It plays
 * one entry from a list of switchable sources and keeps a display mode that is applied through the
 * global GSYVideoType show type. That state is copied into the full-screen instance on entry and
 * copied back on exit, after which the source is set up again. Pausing shows the cover image and
 * start icon, and resuming hides them and forces show type 4.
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
public class FeedVideo extends StandardGSYVideoPlayer {

    /**
     * Set by the list-based setUp and reused when leaving full screen. It stays as this empty list
     * until a list setUp has run.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    // display mode, mapped to a GSYVideoType show type in resolveTypeUI
    private int mType = 0;
    private int mTransformSize = 0;
    /**
     * Index of the source to play. Only the full-screen copy logic assigns it, so it stays at 0
     * unless a full-screen instance carries another value back.
     */
    private int mSourcePosition = 0;
    private String mTypeText = "标准";

    public FeedVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FeedVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_gsy_feed_video;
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
        // Once the player has played, the stored rotation is applied to the new texture surface.
        resolveRotateUI();
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        this.mUrlList = url;
        // Plays url.get(mSourcePosition). Passing an empty list throws IndexOutOfBoundsException
        // before any playback setup.
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        this.mUrlList = url;
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast holds because the full-screen instance is built from this same class. It gets
        // forced looping and a copy of the source list, index, mode and label.
        FeedVideo gsyVideFeedVideo = (FeedVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideFeedVideo.mLooping = true;
        gsyVideFeedVideo.mSourcePosition = mSourcePosition;
        gsyVideFeedVideo.mType = mType;
        gsyVideFeedVideo.mTransformSize = mTransformSize;
        gsyVideFeedVideo.mUrlList = mUrlList;
        gsyVideFeedVideo.mTypeText = mTypeText;
        gsyVideFeedVideo.resolveTypeUI();
        return gsyVideFeedVideo;
    }

    /**
     * 退出全屏，主要用于返回键
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Takes over state from the full-screen instance being closed and calls setUp again with
        // the list and the cache settings kept by the superclass. This needs mUrlList to have been
        // filled by a list setUp.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            FeedVideo gsyVideFeedVideo = (FeedVideo) gsyVideoPlayer;
            mSourcePosition = gsyVideFeedVideo.mSourcePosition;
            mType = gsyVideFeedVideo.mType;
            mTransformSize = gsyVideFeedVideo.mTransformSize;
            mTypeText = gsyVideFeedVideo.mTypeText;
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
        // Has no effect until the first playback, so constructing or resizing the view never
        // changes the shared show type.
        if (!mHadPlay) {
            return;
        }
        // Example: mType 3 sets show type 4 and mType 4 sets -4. Values outside 0..4 set nothing,
        // though the texture still relayouts.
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
    public void onVideoPause() {
        super.onVideoPause();
        // The cover and start icon are looked up by id in the feed layout and shown on top of the
        // paused frame.
        findViewById(R.id.iv_cover).setVisibility(VISIBLE);
        findViewById(R.id.iv_start).setVisibility(VISIBLE);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        // Forces show type 4 on every resume, overriding the stored mode, and then hides the cover
        // and start icon again.
        GSYVideoType.setShowType(4);
        findViewById(R.id.iv_cover).setVisibility(GONE);
        findViewById(R.id.iv_start).setVisibility(GONE);
    }

    private void initView() {

    }

}
