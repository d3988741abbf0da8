package com.bravolin.app.pack_age.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown shown in a TextView as HH:mm:ss, ticking every `interval` seconds for `time` seconds. The
 * listener hears the start, each tick and the end (the text then shows 00:00:00).
 */
public class SDTimerDown {

    private CountDownTimer mTimer;

    public interface SDTimerDownListener {
        void onTickFinish();

        void onTick();

        void onStart();
    }

    public void startCount(final TextView textView, int interval, long time, final SDTimerDownListener listener) {
        stopCount();
        if (listener != null) {
            listener.onStart();
        }
        show(textView, time * 1000L);
        mTimer = new CountDownTimer(time * 1000L, Math.max(1, interval) * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(textView, millisUntilFinished);
                if (listener != null) {
                    listener.onTick();
                }
            }

            @Override
            public void onFinish() {
                show(textView, 0);
                if (listener != null) {
                    listener.onTickFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopCount() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private static void show(TextView textView, long millis) {
        if (textView == null) {
            return;
        }
        long seconds = Math.max(0, (millis + 999) / 1000);
        textView.setText(String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
