package com.bravolin.app.pack_age.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard material video player; its save action goes to the listener set here.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmListener(OnClickSaveVideoListener listener) {
        this.mListener = listener;
    }
}
