/*
 * A process-wide singleton that queues tab image URLs and hands them to Glide for preloading
 * whenever the creating thread's message queue goes idle. init must supply a Context first; until
 * then each idle pass returns without touching the queue, so tasks pile up and wait. A task with
 * an empty URL or a non-positive height is dropped, and a task equal to one already queued is not
 * added again.
 */
package com.dalverix.cms.component.tab.widget.tab.loader;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.UserManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.concurrent.ConcurrentLinkedDeque;

public class PreLoaderTabImgManager {

    private static volatile PreLoaderTabImgManager sPreLoaderTabImgManager = null;

    private Context mContext;

    private ConcurrentLinkedDeque<PreLoadTaskInfo> tasks = new ConcurrentLinkedDeque<>();

    public static PreLoaderTabImgManager getInstance() {
        if (sPreLoaderTabImgManager == null) {
            // Double-checked locking: the volatile field makes the second thread see a fully built
            // instance, and the inner check stops two threads from both creating one.
            synchronized (UserManager.class) {
                if (sPreLoaderTabImgManager == null) {
                    sPreLoaderTabImgManager = new PreLoaderTabImgManager();
                }
            }
        }
        return sPreLoaderTabImgManager;
    }
    
    private PreLoaderTabImgManager() {
        Looper.getMainLooper();
        // myQueue belongs to the calling thread, so the first getInstance call decides which
        // thread's idle time drives preloading. That thread must have a Looper.
        MessageQueue queue = Looper.myQueue();
        // Preload queued images whenever the message queue is idle
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                startPreLoader();
                // Returning true keeps the handler registered, so later idle passes also drain
                // tasks added after the first pass.
                return true;
            }
        };
        queue.addIdleHandler(idleHandler);
    }

    public void init(Context context) {
        mContext = context;
    }

    private void startPreLoader() {
        if (mContext == null) {
            return;
        }

        // Drains every queued task in one idle pass. The null check covers another thread emptying
        // the deque between the size test and the poll.
        while (tasks.size() > 0) {
            PreLoadTaskInfo preLoadTaskInfo = tasks.pollFirst();
            if (preLoadTaskInfo == null) {
                return;
            }

            // Only the URL reaches Glide; the stored width and height are not passed, so the
            // preload uses Glide's default target size.
            Glide.with(mContext).load(preLoadTaskInfo.getImgUrl())
                    .preload();
        }

    }

    public void addPreLoadTask(@NonNull String imgUrl, int imgWidth, int imgHeight) {
        if (TextUtils.isEmpty(imgUrl) || imgHeight <= 0) {
            return;
        }

        PreLoadTaskInfo taskInfo = new PreLoadTaskInfo(imgUrl, imgWidth, imgHeight);
        if (tasks.contains(taskInfo)) {
            return;
        }
        tasks.add(taskInfo);
    }


}
