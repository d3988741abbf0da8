/*
 * Collects config work items registered by callers and runs their worker classes through
 * WorkManager. initOnAppStartup first enqueues an expedited one-time request for each registered
 * item, then a unique periodic request for each item with a positive interval. The
 * app-backgrounded listener set up in the private constructor also enqueues one-time work, for
 * items flagged to trigger on background. All these paths read the same registered list, so items
 * must be added before the startup call to be included in it. Every request needs a connected
 * network and carries the item key as "config_type".
 */
package com.dalverix.library.framework.workmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalverix.library.framework.utils.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 应用配置管理类，负责集中调度和管理各类配置的更新操作
 * 使用WorkManager确保后台任务在应用进入后台后仍能可靠执行
 * <p>
 */
public class AppConfigFetchManager {

    /**
     * Used only as the log tag.
     */
    private static final String TAG = "AppConfigManager";
    /**
     * Added to every one-time and periodic request, so passing this value to cancelWorkByTag
     * cancels all config work at once.
     */
    private static final String WORK_TAG_APP_CONFIG = "app_config_update";
    /**
     * Prefix for the unique work names; one-time names are prefix plus key, and periodic names
     * insert "periodic_" so the two never collide.
     */
    private static final String WORK_NAME_PREFIX = "app_config_";

    /**
     * The application context from Utils.getApp(); each public entry point checks it for null
     * before touching WorkManager.
     */
    private Context mContext;
    // 单例实例
    private static volatile AppConfigFetchManager sInstance;
    /**
     * The live registry shared by every scheduling path; getAllConfigTypes returns it without
     * copying, so later additions are seen by later background triggers.
     */
    private List<ACGWorkInfo> taskList = new ArrayList<>();

    /**
     * A null item is ignored, but duplicates are kept and map to the same unique work name, where
     * KEEP or REPLACE decides which request survives.
     */
    public void addWork(ACGWorkInfo workInfo) {
        if (workInfo != null) {
            taskList.add(workInfo);
        }
    }

    /**
     * Elements are added as given; only a null list is rejected, not null elements inside it.
     */
    public void addWork(List<ACGWorkInfo> workInfoList) {
        if (workInfoList != null) {
            taskList.addAll(workInfoList);
        }
    }


    /**
     * Only getInstance calls this, so the app-status listener is registered once per process.
     */
    private AppConfigFetchManager() {
        mContext = Utils.getApp();

        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                LogUtils.d(TAG, "应用切换到前台");
            }

            @Override
            public void onBackground(Activity activity) {
                LogUtils.d(TAG, "应用切换到后台，触发配置更新");

                // With delay 0, only items whose interval is zero or negative pass the condition
                // in the four-argument scheduleConfigUpdate; items with a positive interval get no
                // one-time request here.
                updateBackgroundConfigs(0);
            }
        });
    }

    /**
     * 获取应用配置管理器的单例实例
     *
     * @return 返回AppConfigFetchManager的单例实例
     */
    public static AppConfigFetchManager getInstance() {
        // Double-checked locking; sInstance is volatile so other threads never see a partly built
        // instance.
        if (sInstance == null) {
            synchronized (AppConfigFetchManager.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigFetchManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 初始化并启动应用级别的配置更新任务
     * 此方法应在应用启动时调用，用于触发所有预定义配置的首次更新
     */
    public void initOnAppStartup() {
        // 启动时更新所有配置
        updateAllConfigsExpedited();

        // Runs after the one-time requests; because periodic and one-time names differ, neither
        // replaces the other.
        startPeriodicConfigUpdates();
    }

    /**
     * 更新指定类型的配置
     *
     * @param workInfo 配置类型，指定要更新的具体配置
     * @param delay    延迟执行时间，单位为秒
     */
    public void updateConfig(ACGWorkInfo workInfo, long delay) {
        if (mContext == null || workInfo == null) {
            LogUtils.e(TAG, "更新配置失败：Context或ConfigType为空");
            return;
        }

        Class<? extends BaseAppConfigWorker> workerClass = getWorkerClass(workInfo);

        // Goes through the three-argument overload, so the request is never expedited and is
        // skipped when delay is 0 and the item has a positive interval.
        scheduleConfigUpdate(workInfo, workerClass, delay);
    }

    /**
     * 立即更新所有配置
     * 应用启动时调用一次性更新所有必要的配置信息
     */
    private void updateAllConfigsExpedited() {
        List<ACGWorkInfo> allConfigTypes = getAllConfigTypes();
        for (ACGWorkInfo type : allConfigTypes) {
            Class<? extends BaseAppConfigWorker> cls = getWorkerClass(type);
            // Items whose getWorkerClass returns null are skipped instead of being enqueued.
            if (cls != null) {
                scheduleConfigUpdate(type, cls, 0, true);
            }
        }
    }

    /**
     * 更新支持后台触发的配置
     */
    private void updateBackgroundConfigs(long delaySeconds) {
        // 获取需要在后台更新的配置类型
        for (ACGWorkInfo type : getAllConfigTypes()) {
            if (type.isNeedTriggerOnBackground()) {
                LogUtils.i(TAG, "触发后台配置更新: " + type.getDescription());
                // Passes the caller's delay through; the background listener always passes 0.
                updateConfig(type, delaySeconds);
            }
        }
    }

    /**
     * 调度配置更新任务
     * <p>
     * 此方法用于创建并提交一个配置更新任务到WorkManager，
     * 可以是立即执行或延迟执行，适用于后台配置更新场景。
     *
     * @param workInfo    配置类型
     * @param workerClass 工作器类
     * @param delay       延迟时间（秒）
     */
    private void scheduleConfigUpdate(ACGWorkInfo workInfo, Class<? extends BaseAppConfigWorker> workerClass, long delay) {
        // 使用统一方法，默认不设置为加急
        scheduleConfigUpdate(workInfo, workerClass, delay, false);
    }

    /**
     * 调度周期性的配置更新任务
     * 使用PeriodicWorkRequest确保任务按照指定的间隔定期执行，即使应用进程被杀死
     *
     * @param workInfo    配置类型
     * @param workerClass 工作器类，负责实际的更新操作
     */
    private void schedulePeriodicConfigUpdate(ACGWorkInfo workInfo, Class<? extends BaseAppConfigWorker> workerClass) {
        try {
            int intervalSeconds = workInfo.getIntervalSeconds();
            // Items without a positive interval get no periodic schedule and are handled only by
            // one-time requests.
            if (intervalSeconds <= 0) {
                LogUtils.w(TAG, "周期间隔无效，跳过周期性任务: " + workInfo.getDescription());
                return;
            }

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            Data workData = new Data.Builder()
                    .putString("config_type", workInfo.getKey())
                    .build();

            // WorkManager最小周期间隔为15分钟
            long minutesInterval = Math.max(intervalSeconds / 60, 15);

            // The interval is intervalSeconds / 60, floored and raised to at least 15 minutes: 600
            // s gives 10, raised to 15; 3659 s gives 60.
            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                    workerClass,
                    minutesInterval,
                    TimeUnit.MINUTES
            )
                    .setConstraints(constraints)
                    .setInputData(workData)
                    .addTag(WORK_TAG_APP_CONFIG)
                    .build();

            String workName = WORK_NAME_PREFIX + "periodic_" + workInfo.getKey();
            // REPLACE means calling startPeriodicConfigUpdates again swaps in a fresh schedule
            // with the current interval.
            WorkManager.getInstance(mContext).enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    workRequest);

            LogUtils.i(TAG, "已调度周期性配置更新任务: " + workInfo.getDescription() +
                    " (间隔: " + minutesInterval + "分钟, 原设定: " + intervalSeconds + "秒)");
        } catch (Exception e) {
            LogUtils.e(TAG, "调度周期性配置更新任务失败: " + workInfo.getDescription() +
                    ", 错误: " + e.getMessage());
            // The exception is logged and not rethrown, so one failing item does not stop the loop
            // in startPeriodicConfigUpdates.
            e.printStackTrace();
        }
    }

    /**
     * 调度配置更新任务
     * 此方法用于创建并提交一个配置更新任务到WorkManager，
     * 可以是立即执行或是延迟执行，适用于后台配置更新场景。
     *
     * @param workInfo    配置类型，指定要更新的配置类别
     * @param workerClass 工作器类，负责实际的配置更新工作
     * @param delay       延迟时间（秒），指定任务执行前的延迟时间，0表示立即执行
     * @param isExpedited 是否设置为加急任务，加急任务会尽快执行，一般用于应用启动时立即更新配置
     */
    private void scheduleConfigUpdate(ACGWorkInfo workInfo, Class<? extends BaseAppConfigWorker> workerClass,
                                      long delay, boolean isExpedited) {
        // A one-time request is built only when the item has no positive interval, a delay is
        // given, or expedited is requested; otherwise nothing is enqueued.
        try {
            // 仅在没有周期间隔，或明确要求加急/延迟执行时，调度一次性任务
            if (workInfo.getIntervalSeconds() <= 0 || delay != 0 || isExpedited) {
                // 创建WorkManager的约束条件
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                // 创建工作数据
                Data workData = new Data.Builder()
                        .putString("config_type", workInfo.getKey())
                        .build();

                // 创建一次性工作请求
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(workerClass)
                        .setConstraints(constraints)
                        .setInputData(workData)
                        .addTag(WORK_TAG_APP_CONFIG);

                // A positive delay takes precedence over expedited, so a delayed request is never
                // expedited.
                if (delay > 0) {
                    requestBuilder.setInitialDelay(delay, TimeUnit.SECONDS);
                    LogUtils.d(TAG, "配置为延期执行，延迟: " + delay + "秒");
                } else if (isExpedited && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Expedited is requested only on API 31 and above; when quota runs out the
                    // work runs as a normal request.
                    requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
                } else {
                    LogUtils.d(TAG, "配置为立即执行");
                }

                OneTimeWorkRequest workRequest = requestBuilder.build();

                String workName = WORK_NAME_PREFIX + workInfo.getKey();
                // KEEP leaves an already pending or running request with this name in place, so
                // repeated background triggers do not pile up copies.
                WorkManager.getInstance(mContext).enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "调度配置更新任务失败: " + workInfo.getDescription() +
                    ", 错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据标签取消WorkManager中的任务
     * 用于在应用生命周期中管理后台任务的取消
     *
     * @param tag 任务的标签，用于标识和查找任务
     */
    public void cancelWorkByTag(String tag) {
        if (mContext != null) {
            WorkManager.getInstance(mContext).cancelAllWorkByTag(tag);
        }
    }

    /**
     * 启动应用级别的周期性配置更新任务
     * 此方法应在应用启动时调用，用于调度所有配置了周期间隔的更新任务
     */
    public void startPeriodicConfigUpdates() {
        if (mContext == null) {
            LogUtils.e(TAG, "Context未初始化，无法启动周期性配置更新");
            return;
        }

        LogUtils.i(TAG, "启动周期性配置更新");

        List<ACGWorkInfo> configTypes = getAllConfigTypes();

        for (ACGWorkInfo type : configTypes) {
            int interval = type.getIntervalSeconds();
            // Only positive intervals are scheduled; the clamping to minutes happens in
            // schedulePeriodicConfigUpdate.
            if (interval > 0) {
                Class<? extends BaseAppConfigWorker> workerClass = getWorkerClass(type);
                if (workerClass != null) {
                    schedulePeriodicConfigUpdate(type, workerClass);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    private List<ACGWorkInfo> getAllConfigTypes() {
        return taskList;
    }

    private Class<? extends BaseAppConfigWorker> getWorkerClass(ACGWorkInfo workInfo) {
        if (workInfo != null) {
            return workInfo.getWorkerClass();
        } else {
            return null;
        }
    }

}
