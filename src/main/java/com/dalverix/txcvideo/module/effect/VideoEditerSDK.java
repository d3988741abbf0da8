/*
 * Process-wide holder of one TXVideoEditer plus the loaded video's path, info and cut range. The
 * preview, cut, generate and process classes all reach it through getInstance. initSDK or
 * setVideoPath creates the editor lazily, and releaseSDK drops it and resets the rest of the
 * state.
 */
package com.dalverix.txcvideo.module.effect;

import com.dalverix.txcvideo.UGCKit;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

/**
 * 持有 TXVideoEditer 及当前视频的裁剪区间
 */
public class VideoEditerSDK {
    private static VideoEditerSDK sInstance;
    private TXVideoEditer mTXVideoEditer;
    private String mVideoPath;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private long mCutterStartTime;
    private long mCutterEndTime;

    public static synchronized VideoEditerSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoEditerSDK();
        }
        return sInstance;
    }

    public void initSDK() {
        if (mTXVideoEditer == null) {
            mTXVideoEditer = new TXVideoEditer(UGCKit.getAppContext());
        }
    }

    public TXVideoEditer getEditer() {
        return mTXVideoEditer;
    }

    public void setVideoPath(String videoPath) {
        initSDK();
        mVideoPath = videoPath;
        // The info is read from the file separately; UGCKitVideoCut treats a null result as an
        // unreadable video.
        mTXVideoEditer.setVideoPath(videoPath);
        mTXVideoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(videoPath);
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mTXVideoInfo;
    }

    /**
     * The range is kept even when no editor exists yet, and it is forwarded to the editor only if
     * one is present.
     */
    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setCutFromTime(startTime, endTime);
        }
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    /**
     * After release, getEditer returns null until the next initSDK or setVideoPath, and the other
     * kits then skip their editor calls.
     */
    public void releaseSDK() {
        if (mTXVideoEditer != null) {
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
        mVideoPath = null;
        mTXVideoInfo = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
    }
}
