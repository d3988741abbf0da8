package com.dalverix.library.framework.workmanager;

/**
 * One kind of config the app fetches in the background: its key, what it is, how often (seconds,
 * 0 = once), whether leaving the app triggers it, and the worker that fetches it.
 */
public class ACGWorkInfo {
    private final String key;
    private final String description;
    private final int intervalSeconds;
    private final boolean needTriggerOnBackground;
    private final Class<? extends BaseAppConfigWorker> workerClass;

    public ACGWorkInfo(String key, String description, int intervalSeconds, boolean needTriggerOnBackground,
                       Class<? extends BaseAppConfigWorker> workerClass) {
        this.key = key;
        this.description = description;
        this.intervalSeconds = intervalSeconds;
        this.needTriggerOnBackground = needTriggerOnBackground;
        this.workerClass = workerClass;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public boolean isNeedTriggerOnBackground() {
        return needTriggerOnBackground;
    }

    public Class<? extends BaseAppConfigWorker> getWorkerClass() {
        return workerClass;
    }
}
