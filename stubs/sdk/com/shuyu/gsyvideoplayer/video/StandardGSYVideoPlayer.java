// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): the standard player with a thumb view.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected View mThumbImageView;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Zero, so init inflates nothing and setHideStartButton finds no start view; the real
        // player returns its standard layout.
        return 0;
    }

    /** Hides the layout's start button (the view with id "start"). */
    public void setHideStartButton(boolean hide) {
        int id = getResources().getIdentifier("start", "id", getContext().getPackageName());
        View start = id == 0 ? null : findViewById(id);
        if (start != null) {
            start.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
    }
}
