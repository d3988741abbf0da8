/*
 * Plays banner video on top of JzvdStd with a mute toggle that is stored across sessions, keeps
 * most stock controls hidden unless status mode is on, and passes pause, completion and seek-drag
 * events to an optional listener. The mute flag is read from shared preferences in init, applied
 * to the music stream when preparing, flipped by either volume button and saved each time, while
 * currentVolume keeps the last audible level so unmuting can restore it. setShowControlsVisibility
 * sets isShowStatus, which setAllControlsVisiblity, changeUiToNormal and onClickUiToggle check
 * before showing the bottom container. Taps on the video surface can also reach an optional
 * ClickUi callback.
 */
package com.bravolin.app.pack_age.video;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dc.cache.SPFactory;
import com.elbevik.widget.dialog.VTNDialog;

public class BannerJzvdStd extends JzvdStd {
    /**
     * 记住本地视频是否为静音，默认为true，静音
     */
    public static final String BANNER_JZVDSTD_ISMUTE = "banner_jzvdstd_ismute";
    private ImageView ivFullVolume;
    private ImageView ivVolume;
    /**
     * When false, the top and bottom containers are kept hidden whatever the base player asks for;
     * set through setShowControlsVisibility.
     */
    private boolean isShowStatus = false;
    private boolean isMute = true;
    /**
     * 记录当前是否是第一次播放
     */
    private boolean isFirstPlay = true;
    /**
     * 记录当前的Volume
     */
    private int currentVolume = 0;
    /**
     * Shown and hidden together with the poster image in setAllControlsVisiblity.
     */
    private View frame_poster;
    private BannerJzvdStdListener bannerJzvdStdListener;
    private ClickUi clickUi;

    public BannerJzvdStd(Context context) {
        super(context);
    }

    public BannerJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMute() {
        return isMute;
    }

    public void setBannerJzvdStdListener(BannerJzvdStdListener bannerJzvdStdListener) {
        this.bannerJzvdStdListener = bannerJzvdStdListener;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        // Every setUp from outside is routed to FixJZMediaSystem as the media engine.
        setUp(jzDataSource, screen, FixJZMediaSystem.class);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        registerWifiListener(context);
        //获取本地SP保存当前是否静音
        isMute = SPFactory.createOtherSP().getBoolValue(BANNER_JZVDSTD_ISMUTE, true);
        //静音按钮监听事件
        View.OnClickListener onClickListener = v -> {
            // Muting changes the device-wide STREAM_MUSIC level, not just this player. The level
            // is saved unless it is 0 while muted, so a muted 0 never replaces the remembered
            // level: at volume 7 unmuted, a click stores 7 and sets 0, and the next click sees 0
            // while muted, keeps 7 and restores it.
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (!(volume == 0 && isMute)) {
                currentVolume = volume;
            }
            isMute = !isMute;
            if (isMute) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else if (currentVolume == 0) {
                // No earlier level is known, so raise the stream by one step instead of keeping it at 0.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
            // Both volume icons are updated together so the normal and full-screen buttons always
            // show the same state.
            ivVolume.setImageResource(isMute ? R.drawable.icon_banner_video_mute : R.drawable.icon_banner_video_volume);
            ivFullVolume.setImageResource(!isMute ? R.drawable.icon_banner_video_volume : R.drawable.icon_banner_video_mute);
            SPFactory.createOtherSP().saveBoolValue(BANNER_JZVDSTD_ISMUTE, isMute);
        };
        frame_poster = findViewById(R.id.frame_poster);
        ivFullVolume = findViewById(R.id.iv_video_volume_full);
        ivVolume = findViewById(R.id.iv_video_volume);
        ivFullVolume.setOnClickListener(onClickListener);
        ivVolume.setOnClickListener(onClickListener);
        // Stock controls start hidden; setAllControlsVisiblity and setShowControlsVisibility
        // decide later what is shown.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Applies the stored mute choice before playback begins, using the same rule as the click
        // listener for remembering the level; the flag is saved even when there is no
        // AudioManager.
        if (mAudioManager != null) {
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (!(volume == 0 && isMute)) {
                currentVolume = volume;
            }
            if (isMute) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
            ivVolume.setImageResource(isMute ? R.drawable.icon_banner_video_mute : R.drawable.icon_banner_video_volume);
            ivFullVolume.setImageResource(!isMute ? R.drawable.icon_banner_video_volume : R.drawable.icon_banner_video_mute);
        }
        SPFactory.createOtherSP().saveBoolValue(BANNER_JZVDSTD_ISMUTE, isMute);
    }


    @Override
    public void reset() {
        try {
            super.reset();
            // If jzDataSource is null, the NullPointerException is caught here along with any
            // failure from super.reset.
            JZUtils.clearSavedProgress(getContext(), jzDataSource.getCurrentUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Log.i(TAG, "changeUiToNormal");
        bottomContainer.setVisibility(isShowStatus ? bottomContainer.getVisibility() : View.INVISIBLE);
        // Outside status mode the start button is hidden in the normal state.
        startButton.setVisibility(isShowStatus ? bottomContainer.getVisibility() : View.INVISIBLE);
        topContainer.setVisibility(View.GONE);
    }

    @Override
    public void startVideo() {
        // 如果当前视频第一次播放且在非wifi环境下，则取消静音
        if (isFirstPlay && this.getContext() != null && !JZUtils.isWifiConnected(this.getContext())) {
            // isFirstPlay is cleared only on this branch, so after a first start on Wi-Fi a later
            // start on mobile data can still unmute.
            isMute = false;
            isFirstPlay = false;
        }
        super.startVideo();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (bannerJzvdStdListener != null) {
            bannerJzvdStdListener.onStatePause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (bannerJzvdStdListener != null) {
            bannerJzvdStdListener.onStateAutoComplete();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // The auto-hide timer is stopped while the user drags the seek bar and restarted in
        // onStopTrackingTouch, so controls stay up during the drag.
        cancelDismissControlViewTimer();
        if (bannerJzvdStdListener != null) {
            bannerJzvdStdListener.onStartTrackingTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        startDismissControlViewTimer();
        if (bannerJzvdStdListener != null) {
            bannerJzvdStdListener.onStopTrackingTouch();
        }
    }

    /**
     * 复写改造底部进度条和状态是否需要显示
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        Log.i(TAG, "setAllControlsVisibility");
        // The poster is forced hidden while playing so it cannot cover the video, whatever the
        // caller passed.
        if (state == STATE_PLAYING) {
            posterImg = View.INVISIBLE;
        }

        if (isShowStatus) {
            super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
            // In status mode the full-screen volume button follows the bottom progress bar's
            // visibility.
            ivFullVolume.setVisibility(bottomProgressBar.getVisibility());
            frame_poster.setVisibility(posterImg);
        } else {
            topContainer.setVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
            startButton.setVisibility(startBtn);
            loadingProgressBar.setVisibility(loadingPro);
            posterImageView.setVisibility(posterImg);
            frame_poster.setVisibility(posterImg);
            bottomProgressBar.setVisibility(bottomPro);
            mRetryLayout.setVisibility(retryLayout);
            // Outside status mode the full-screen volume button is always shown while playing and
            // otherwise follows the progress bar.
            if (state == STATE_PLAYING) {
                ivFullVolume.setVisibility(View.VISIBLE);
            } else {
                ivFullVolume.setVisibility(bottomProgressBar.getVisibility());
            }
        }
    }

    public void setShowControlsVisibility(boolean isShowStatus) {
        this.isShowStatus = isShowStatus;
        if (isShowStatus) {
            bottomProgressBar.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            // In plain mode the progress bar shows only while playing, and the volume button
            // copies it.
            if (state == STATE_PLAYING) {
                bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                bottomProgressBar.setVisibility(View.INVISIBLE);
            }
            ivFullVolume.setVisibility(bottomProgressBar.getVisibility());
            bottomContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        // Returns 0 outside the playing, paused and preparing-to-play states, or if the media call
        // throws.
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
        // Returns 0 when the media call throws, for example when mediaInterface is null.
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
    public void dissmissControlView() {
        // Controls stay visible in the normal, error and auto-complete states; in other states
        // hiding is posted to the view's message queue.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                // The progress bar is kept when screen is 2 and hidden otherwise.
                if (screen != 2) {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner_video;
    }

    @Override
    public void showWifiDialog() {
        Context context = getContext();
        // A finished page gets no dialog, and playback does not start.
        if (CommonUtil.pageIsFinished(context)) return;//页面已经finish 就不该show dialog 了
        new VTNDialog.Builder(context)
                .setTitle("提示")
                .setContent(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the shared static flag records that the user accepted mobile
                        // data; a paused video resumes through the start button, any other state
                        // starts from the beginning.
                        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                        if (state == Jzvd.STATE_PAUSE) {
                            startButton.performClick();
                        } else {
                            startVideo();
                        }
                    }
                }).setNegativeButton(R.string.tips_not_wifi_cancel, null).show();
    }

    @Override
    public void onClickUiToggle() {
        // When the helper reports true, a blank tap acts like the start button instead of toggling
        // the controls.
        if (isPlaying()) {
            clickStart();
        } else {
            super.onClickUiToggle();
            Log.i(TAG, "click blank");
            bottomContainer.setVisibility(isShowStatus ? bottomContainer.getVisibility() : View.GONE);
            topContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStartImage() {
        // The start button shows pause while playing, is hidden on error, and shows play
        // otherwise; the replay label appears only after auto-complete.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.icon_banner_video_pause);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.icon_banner_video_play);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.icon_banner_video_play);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Surface taps are dropped when the helper reports true; otherwise they reach the ClickUi
        // callback first, then the base handler.
        if (isPlaying() && v.getId() == R.id.surface_container) {
            return;
        }
        if (v.getId() == R.id.surface_container && clickUi != null) {
            clickUi.onClickUiToggle();
        }
        super.onClick(v);
    }

    /**
     * mediaInterface存在且当前未在播放时返回true
     */
    private boolean isPlaying() {
        try {
            return mediaInterface != null && !mediaInterface.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置点击事件
     */
    public void setClickUi(BannerJzvdStd.ClickUi clickUi) {
        this.clickUi = clickUi;
    }

    /**
     * Lets a host react to taps on the video surface before the player handles them.
     */
    public interface ClickUi {
        void onClickUiToggle();
    }
}
