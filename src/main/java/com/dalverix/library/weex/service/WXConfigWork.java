/*
 * A WorkManager Worker whose doWork returns success straight away without reading input data or
 * touching any state.
 */
package com.dalverix.library.weex.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WXConfigWork extends Worker {
    public WXConfigWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
