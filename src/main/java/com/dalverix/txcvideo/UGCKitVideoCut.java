/*
 * Wraps a VideoCutLayout in a FrameLayout. setVideoPath loads the file into the shared
 * VideoEditerSDK, sets the cut range from 0 to the shorter of the video length and
 * DEFAULT_MAX_DURATION, and starts preview through PlayerManagerKit. The config and the source tag
 * are only stored, for callers to read back.
 */
package com.dalverix.txcvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalverix.txcvideo.module.PlayerManagerKit;
import com.dalverix.txcvideo.module.cut.VideoCutLayout;
import com.dalverix.txcvideo.module.editer.UGCKitEditConfig;
import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;

/**
 * 视频裁剪控件：加载视频，默认裁剪区间为整段（最长 maxDuration），并开始预览
 */
public class UGCKitVideoCut extends FrameLayout {
    /**
     * In milliseconds, the same unit as the cut range; 300000 ms is five minutes.
     */
    private static final long DEFAULT_MAX_DURATION = 300000;
    private final VideoCutLayout mVideoCutLayout;
    private UGCKitEditConfig mConfig = new UGCKitEditConfig();
    private String mFrom;

    public UGCKitVideoCut(Context context) {
        this(context, null);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoCutLayout = new VideoCutLayout(context);
        addView(mVideoCutLayout);
    }

    /**
     * A null config is ignored, so getConfig never returns null.
     */
    public void setConfig(UGCKitEditConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public void setVideoPath(String videoPath, String from) {
        mFrom = from;
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        TXVideoEditConstants.TXVideoInfo info = VideoEditerSDK.getInstance().getTXVideoInfo();
        // When the video info cannot be read, the range becomes 0 to 0 and no preview starts.
        // VideoGenerateKit later treats that empty range as 0 to the duration its caller passes.
        if (info == null) {
            mVideoCutLayout.setCutRange(0, 0);
            return;
        }
        // Example: a 120000 ms video gives a range of 0 to 120000, and a 400000 ms video is capped
        // to 0 to 300000.
        long end = Math.min(info.duration, DEFAULT_MAX_DURATION);
        // setCutRange also stores the range in VideoEditerSDK and on the editor, where
        // VideoGenerateKit reads it back.
        mVideoCutLayout.setCutRange(0, end);
        PlayerManagerKit.getInstance().startPlay(0, end);
    }

    public VideoCutLayout getVideoCutLayout() {
        return mVideoCutLayout;
    }

    public String getFrom() {
        return mFrom;
    }

    public UGCKitEditConfig getConfig() {
        return mConfig;
    }
}
