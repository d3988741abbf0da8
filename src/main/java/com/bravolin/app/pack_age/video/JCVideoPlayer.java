package com.bravolin.app.pack_age.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The material screens' video player: the Jzvd standard player with a "保存" (save) action in its top bar
 * that hands the playing URL to the OnClickSaveVideoListener. releaseAllVideos and backPress act on the
 * one Jzvd player that plays.
 */
public class JCVideoPlayer extends JzvdStd {

    protected OnClickSaveVideoListener mListener;

    public interface OnClickSaveVideoListener {
        void setSave(String videoUrl);
    }

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (topContainer == null) {
            return;
        }
        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(0xFFFFFFFF);
        save.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        save.setPadding(padding, 0, padding, 0);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && jzDataSource != null && jzDataSource.getCurrentUrl() != null) {
                    mListener.setSave(jzDataSource.getCurrentUrl().toString());
                }
            }
        });
        topContainer.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }

    public static boolean backPress() {
        return Jzvd.backPress();
    }

    /**
     * Opens a full-screen player of the given class for the URL and returns it (null when none started).
     */
    public static JCVideoPlayer startFullscreen(Context context, Class<? extends JCVideoPlayer> cls, String url, String title) {
        Jzvd.startFullscreenDirectly(context, cls, url, title);
        return Jzvd.CURRENT_JZVD instanceof JCVideoPlayer ? (JCVideoPlayer) Jzvd.CURRENT_JZVD : null;
    }
}
