package com.bravolin.app.pack_age.views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a horizontal ProgressBar while a web page loads: onProgressStart shows it and creeps it up to
 * the maximum (90 until told otherwise); setDelayValue runs it on to 100 with that many ms a step, and
 * at 100 the listener hears timerProgress(100); setProgressMax caps where it stops; onProgressFinish hides
 * and resets it.
 */
public class SlowlyProgressBar {

    private static final int START_DELAY = 30;

    private final ProgressBar mProgressBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SDTimerListener mListener;
    private int mProgress;
    private int mMax = 90;
    private int mDelay = START_DELAY;
    private boolean mRunning;

    public interface SDTimerListener {
        void timerProgress(int value);
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mProgress < mMax) {
                mProgress++;
                if (mProgressBar != null) {
                    mProgressBar.setProgress(mProgress);
                }
            }
            if (mProgress >= 100) {
                mRunning = false;
                if (mListener != null) {
                    mListener.timerProgress(mProgress);
                }
                return;
            }
            mHandler.postDelayed(this, mProgress < mMax ? mDelay : 50);
        }
    };

    public SlowlyProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
        }
    }

    public void setmListener(SDTimerListener listener) {
        mListener = listener;
    }

    public void onProgressStart() {
        mHandler.removeCallbacks(mStep);
        mProgress = 0;
        mMax = 90;
        mDelay = START_DELAY;
        mRunning = true;
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mHandler.post(mStep);
    }

    /** The page is loaded: run on to 100, one step every `delay` ms. */
    public void setDelayValue(int delay) {
        mDelay = Math.max(1, delay);
        mMax = 100;
        if (!mRunning) {
            mRunning = true;
            mHandler.post(mStep);
        }
    }

    /** Stop at this value. */
    public void setProgressMax(int max) {
        mMax = Math.max(0, Math.min(100, max));
    }

    public void onProgressFinish() {
        mRunning = false;
        mHandler.removeCallbacks(mStep);
        mProgress = 0;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
        }
    }
}
