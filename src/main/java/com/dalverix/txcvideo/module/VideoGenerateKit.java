/*
 * Generates the cut video from the shared VideoEditerSDK editor into a new mp4 in the cache. It
 * then grabs a cover frame with CoverUtil before reporting completion to the listener. mGenerating
 * allows one run at a time, and while a run is on, TelephonyUtil stops it when a call comes. The
 * output and cover paths stay readable after the run, and the output path is null after a failure.
 */
package com.dalverix.txcvideo.module;

import com.dalverix.txcvideo.UGCKit;
import com.dalverix.txcvideo.basic.OnUpdateUIListener;
import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.dalverix.txcvideo.utils.CoverUtil;
import com.dalverix.txcvideo.utils.TelephonyUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

/**
 * 视频生成（裁剪后输出 mp4 并生成封面）
 */
public class VideoGenerateKit {
    private static VideoGenerateKit sInstance;
    private OnUpdateUIListener mOnUpdateUIListener;
    /**
     * Milliseconds; caps the length of the generated clip and defaults to 300000.
     */
    private long mVideoMaxCutDuration = 300000;
    private String mVideoOutputPath;
    private String mCoverPath;
    /**
     * Set at start and cleared on completion or stop; a startGenerate call while it is true
     * returns at once.
     */
    private boolean mGenerating;

    public static synchronized VideoGenerateKit getInstance() {
        if (sInstance == null) {
            sInstance = new VideoGenerateKit();
        }
        return sInstance;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }

    public void setVideoMaxCutDuration(long maxCutDuration) {
        mVideoMaxCutDuration = maxCutDuration;
    }

    /**
     * 按裁剪区间生成视频；未设置区间时从 0 开始，最长 mVideoMaxCutDuration 毫秒
     *
     * @param mode     来源（camera / album）
     * @param duration 源视频时长（毫秒）
     */
    public void startGenerate(String mode, long duration) {
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer == null || mGenerating) {
            return;
        }
        long start = VideoEditerSDK.getInstance().getCutterStartTime();
        long end = VideoEditerSDK.getInstance().getCutterEndTime();
        // An empty or reversed range, such as the 0 to 0 set when video info was missing, means
        // the whole video: 0 to duration.
        if (end <= start) {
            start = 0;
            end = duration;
        }
        // Example: start 10000 and end 400000 with the default cap give end 310000.
        if (end - start > mVideoMaxCutDuration) {
            end = start + mVideoMaxCutDuration;
        }
        mGenerating = true;
        // Cleared so that a reader never sees the previous run's cover during this run.
        mCoverPath = null;
        mVideoOutputPath = newOutputPath();
        // The clamped range is applied here because the range stored on the editor may be the
        // unclamped one.
        editer.setCutFromTime(start, end);
        editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                if (mOnUpdateUIListener != null) {
                    mOnUpdateUIListener.onUIProgress(progress);
                }
            }

            @Override
            public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult result) {
                // Cleared before the cover step, so a stopGenerate call after this point neither
                // cancels nor reports a cancel.
                mGenerating = false;
                if (result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
                    // A failed run reports its own code and message, skips the cover and nulls the
                    // output path.
                    mVideoOutputPath = null;
                    notifyComplete(result.retCode, result.descMsg);
                    return;
                }
                CoverUtil.getInstance().setInputPath(mVideoOutputPath);
                // Takes the frame at 0 ms. onCoverPath arrives on the main thread, possibly with
                // null, and completion is reported with the generate result either way.
                CoverUtil.getInstance().createThumbFile(0, new CoverUtil.ICoverListener() {
                    @Override
                    public void onCoverPath(String coverPath) {
                        mCoverPath = coverPath;
                        notifyComplete(result.retCode, result.descMsg);
                    }
                });
            }
        });
        // Registered just before generating, and removed in notifyComplete or stopGenerate.
        TelephonyUtil.getInstance().initPhoneListener();
        editer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mVideoOutputPath);
    }

    private void notifyComplete(int retCode, String descMsg) {
        TelephonyUtil.getInstance().uninitPhoneListener();
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUIComplete(retCode, descMsg);
        }
    }

    public void stopGenerate() {
        if (mGenerating) {
            mGenerating = false;
            TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
            if (editer != null) {
                editer.cancel();
            }
            TelephonyUtil.getInstance().uninitPhoneListener();
            if (mOnUpdateUIListener != null) {
                mOnUpdateUIListener.onUICancel();
            }
        }
    }

    public String getVideoOutputPath() {
        return mVideoOutputPath;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    private static String newOutputPath() {
        File dir = new File(UGCKit.getAppContext().getCacheDir(), "ugc_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the current time in milliseconds.
        return new File(dir, "ugc_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
