/*
 * Keeps a single static CommonVideo shared by all callers. The constructors or addVideoPlayer
 * create it lazily, and addVideoPlayer moves it into a container. The static resume and pause
 * calls reach it only while it exists. onRelease drops the reference and releases all GSY videos,
 * so the next call builds a new player.
 */
package com.dalverix.community.gsy.video;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class CommonVideoHelper {

    private Context mContext;

    /**
     * Static, so it outlives any helper instance and keeps the Context it was built with.
     */
    private static CommonVideo videoPlayer;

    public static CommonVideo getVideoPlayer() {
        return videoPlayer;
    }

    public static void setVideoPlayer(CommonVideo videoPlayer) {
        CommonVideoHelper.videoPlayer = videoPlayer;
    }

    public CommonVideoHelper(Context context) {
        this(context, videoPlayer);
    }

    public CommonVideoHelper(Context context, CommonVideo commonVideo) {
        mContext = context;
        // Only the first caller's context is used; later constructors reuse the existing player.
        if (videoPlayer == null) {
            videoPlayer = new CommonVideo(mContext);
        }
    }

    /**
     * 添加到布局
     */
    public static void addVideoPlayer(Context context, ViewGroup parent) {
        // Clearing the target first also detaches the player if it was already inside it, so
        // getParent then returns null.
        parent.removeAllViews();
        if (videoPlayer == null) {
            videoPlayer = new CommonVideo(context);
        }
        ViewGroup commonVideoParent = (ViewGroup) videoPlayer.getParent();
        if (commonVideoParent != null) {
            // Clears every view of the old container, not only the player, so it can be added
            // again without a parent.
            commonVideoParent.removeAllViews();
        }
        parent.addView(videoPlayer);
    }

    /**
     * 恢复播放
     */
    public static void onVideoResume() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * 暂停播放
     */
    public static void onVideoPause() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * 全部停止
     */
    public static void onRelease() {
        // Dropping the reference makes the next addVideoPlayer or constructor build a new player;
        // all videos are released even when none was held.
        if (videoPlayer != null) {
            videoPlayer = null;
        }
        GSYVideoManager.releaseAllVideos();
    }

}
