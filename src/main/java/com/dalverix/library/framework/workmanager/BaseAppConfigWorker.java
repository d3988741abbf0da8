package com.dalverix.library.framework.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalverix.library.framework.utils.LogUtils;

/**
 * A WorkManager worker that fetches one kind of config; the kind comes in the input data
 * ("config_type"). A failed fetch is retried with WorkManager's back-off.
 */
public abstract class BaseAppConfigWorker extends Worker {
    public static final String KEY_CONFIG_TYPE = "config_type";

    public BaseAppConfigWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Fetches and stores the config; true when done. */
    protected abstract boolean fetchConfig(String configType) throws Exception;

    @NonNull
    @Override
    public Result doWork() {
        String type = getInputData().getString(KEY_CONFIG_TYPE);
        try {
            return fetchConfig(type) ? Result.success() : Result.retry();
        } catch (Exception e) {
            LogUtils.e("AppConfigWorker", "fetch " + type + " failed: " + e.getMessage());
            return Result.retry();
        }
    }
}
