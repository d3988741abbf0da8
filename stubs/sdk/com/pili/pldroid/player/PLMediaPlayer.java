// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served). Plays through the platform
// android.media.MediaPlayer and hands its events to the PLDroid listener shapes: prepared (with the time it
// took), info, error (PLDroid's negative codes: -3 I/O, -2 open failed, -4 seek failed), completion,
// buffering and video size. A source the platform player can't open is reported as -2 when prepared.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    public static final int ERROR_CODE_IO_ERROR = -3;
    public static final int ERROR_CODE_OPEN_FAILED = -2;
    public static final int ERROR_CODE_SEEK_FAILED = -4;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final AVOptions mOptions;
    private long mPrepareStart;
    private boolean mOpenFailed;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public PLMediaPlayer(Context context, AVOptions options) {
        // Of the options, only the start position is read in this stub; prepare timeout, decoder
        // choice, live streaming and log level sit in the map with no effect, and the context is
        // ignored, unlike PLDroid, which applies them.
        mOptions = options == null ? new AVOptions() : options;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int start = mOptions.getInteger(AVOptions.KEY_START_POSITION, 0);
                if (start > 0) {
                    mp.seekTo(start);
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - mPrepareStart));
                }
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // This stub maps every platform error to I/O (-3) when extra is MEDIA_ERROR_IO and
                // to open failed (-2) otherwise, so the seek-failed code is never raised here,
                // unlike PLDroid, which reports a failed seek with it.
                int code = extra == MediaPlayer.MEDIA_ERROR_IO ? ERROR_CODE_IO_ERROR : ERROR_CODE_OPEN_FAILED;
                return mOnErrorListener != null && mOnErrorListener.onError(code);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        try {
            mPlayer.setDataSource(path);
            mOpenFailed = false;
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            // the platform player can't open this source: the error listener hears it at prepare
            mOpenFailed = true;
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void prepareAsync() {
        mPrepareStart = SystemClock.elapsedRealtime();
        if (mOpenFailed) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(ERROR_CODE_OPEN_FAILED);
                    }
                }
            });
            return;
        }
        try {
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            mOpenFailed = true;
            prepareAsync();
        }
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        try {
            mPlayer.stop();
        } catch (IllegalStateException e) {
            // stop before prepare: nothing plays yet
        }
    }

    public void release() {
        mPlayer.release();
    }

    public void seekTo(long position) {
        mPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void setWakeMode(Context context, int mode) {
        mPlayer.setWakeMode(context, mode);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
