/*
 * Runs logcat for this process on one daemon thread and posts the parsed lines in batches to the
 * main thread, where the listener held at that moment receives them. start and stop are
 * synchronized: start does nothing while a thread exists, and stop ends the thread and drops it so
 * a later start launches a new one.
 */
package com.dalverix.library.monitor.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads this process's device log (logcat, brief form) on a thread of its own while started and hands the
 * lines to the one registered listener on the main thread, in batches of what was read together.
 */
public class LogInfoManager {

    public interface OnLogCatchListener {
        void onLogCatch(List<LogLine> logLines);
    }

    private static final LogInfoManager INSTANCE = new LogInfoManager();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Read when each posted batch runs, not when it was posted, so a listener removed in between
     * receives nothing.
     */
    private volatile OnLogCatchListener mListener;
    private LogCatchThread mThread;

    private LogInfoManager() {
    }

    public static LogInfoManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(OnLogCatchListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public synchronized void start() {
        if (mThread != null) {
            return;
        }
        mThread = new LogCatchThread();
        mThread.start();
    }

    public synchronized void stop() {
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }

    /**
     * Empty batches are skipped. The caller starts a fresh list after each call, so a posted batch
     * is never changed afterwards.
     */
    private void deliver(List<LogLine> lines) {
        if (lines.isEmpty()) {
            return;
        }
        final List<LogLine> batch = Collections.unmodifiableList(lines);
        mMain.post(() -> {
            OnLogCatchListener listener = mListener;
            if (listener != null) {
                listener.onLogCatch(batch);
            }
        });
    }

    private final class LogCatchThread extends Thread {
        private volatile boolean mRunning = true;
        private java.lang.Process mLogcat;

        LogCatchThread() {
            super("monitor-logcat");
            setDaemon(true);
        }

        /**
         * Destroying the logcat process ends its output, so a readLine that is waiting returns;
         * the flag alone is checked only before each read.
         */
        void quit() {
            mRunning = false;
            if (mLogcat != null) {
                mLogcat.destroy();
            }
            interrupt();
        }

        @Override
        public void run() {
            String pid = String.valueOf(Process.myPid());
            try {
                mLogcat = new ProcessBuilder("logcat", "-v", "brief", "--pid=" + pid).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(mLogcat.getInputStream()));
                List<LogLine> batch = new ArrayList<>();
                String raw;
                while (mRunning && (raw = reader.readLine()) != null) {
                    LogLine line = LogLine.parse(raw);
                    if (line != null) {
                        batch.add(line);
                    }
                    // A batch closes when no further input is buffered, so lines printed together
                    // are posted together instead of once per line.
                    if (!reader.ready()) {
                        deliver(batch);
                        batch = new ArrayList<>();
                    }
                }
                // Posts lines still held when the loop ends.
                deliver(batch);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (mLogcat != null) {
                    mLogcat.destroy();
                }
            }
        }
    }
}
