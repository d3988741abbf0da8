/*
 * Plays video on top of JzvdStd, always using FixJZMediaSystem as the media engine, with a custom
 * layout and an extra progress-state button that calls clickStart. The stock Wi-Fi dialog is
 * replaced by a toast shown only while the stored "newProcess" flag is true. Position and duration
 * reads fall back to 0 when the media call throws.
 */
package com.bravolin.app.pack_age.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dc.cache.SPFactory;
import com.elbevik.widget.toast.VTNToast;

public class VTNJzvdStd extends JzvdStd {

    private ImageView ivProgressState;

    public VTNJzvdStd(Context context) {
        super(context);
    }

    public VTNJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        setUp(jzDataSource, screen, FixJZMediaSystem.class);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ivProgressState = findViewById(R.id.iv_progress_start);
        ivProgressState.setOnClickListener(view -> {
            clickStart();
        });
    }

    // 弹窗提示不是Wifi环境下
    @Override
    public void showWifiDialog() {
        try {
            // The toast appears only off Wi-Fi and while "newProcess" is set; clearing the flag
            // afterward means it shows once until something sets the flag again.
            if (NetWorkUtil.getAPNType(getContext()) != NetWorkUtil.NetType.WIFI
                    && SPFactory.createOtherSP().getBoolValue("newProcess")) {
                VTNToast.showToast("当前为非Wi-Fi环境，请注意流量消耗");
                SPFactory.createOtherSP().saveBoolValue("newProcess", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCurrentPositionWhenPlaying() {
        // Returns 0 outside the playing, paused and preparing-to-play states, or if the media call
        // throws.
        long position = 0;
        if (state == STATE_PLAYING ||
                state == STATE_PAUSE ||
                state == STATE_PREPARING_PLAYING) {
            try {
                position = mediaInterface.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = mediaInterface.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Runs after the base update; the extra button shows icon_video_play while playing and
        // icon_video_pause in every other state.
        if (state == STATE_PLAYING) {
            ivProgressState.setImageResource(R.drawable.icon_video_play);
        } else {
            ivProgressState.setImageResource(R.drawable.icon_video_pause);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video;
    }
}
