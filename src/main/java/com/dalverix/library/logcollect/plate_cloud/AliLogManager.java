/*
 * Creates and holds a single LogProducerClient, built once by init(isDebug, level). The
 * constructor builds a LogProducerConfig from the fixed endpoint and project. It picks the debug
 * or normal logstore from isDebug, takes credentials from the INetLevel, and enables on-disk
 * persistence under a logCollect directory. The static send methods wrap a builder in an
 * AliLogStore and call its d, i or e method. Country, province and city are static fields set
 * independently of init.
 */
package com.dalverix.library.logcollect.plate_cloud;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dalverix.library.logcollect.plate_cloud.interfaces.INetLevel;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;

/**
 * 应用启动过程中初始化此类，请尽量所有运行过程中产生的日志均走此流程，而不要自己单独实现。
 * 如需使用AliLog，必须确保AliLogManager初始化完成
 */

public class AliLogManager {

    /**
     * Selects the debug logstore when the client is built, and is exposed through isDebug().
     */
    private boolean mIsDebug;
    private Gson mGson;
    private LogProducerClient mClient;
    private INetLevel mINetLevel;

    /**
     * Shared by every caller and kept outside the instance, so they can be set before init and
     * stay null until set.
     */
    private static String country;
    private static String province;
    private static String city;

    private AliLogManager(boolean isDebug, INetLevel level) {
        mIsDebug = isDebug;
        mINetLevel = level;
        mGson = new Gson();
        // If client creation throws, mClient stays null while the instance still exists, so a
        // later getClient() throws NullPointerException rather than init failing.
        try {
            mClient = this.getClient(mINetLevel);
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Volatile for the double-checked locking in init; package-private so classes in this package
     * can reach it.
     */
    static volatile AliLogManager sInstance;

    /**
     * @param isDebug  debugs环境true，其他环境false
     * @param level INetLevel
     */
    public static void init(boolean isDebug, INetLevel level) {
        if (sInstance == null) {
            synchronized (AliLogManager.class) {
                if (sInstance == null) {
                    sInstance = new AliLogManager(isDebug, level);
                }
            }
        }
    }

    /**
     * These send methods do not check that init has run.
     */
    public static void sendLog(AliLogStore.Builder builder){
        AliLogStore aliLogStore = new AliLogStore(builder);
        aliLogStore.d();
    }

    public static void sendLogI(AliLogStore.Builder builder){
        AliLogStore aliLogStore = new AliLogStore(builder);
        aliLogStore.i();
    }


    public static void sendLogE(AliLogStore.Builder builder){
        AliLogStore aliLogStore = new AliLogStore(builder);
        aliLogStore.e();
    }

    boolean isDebug() {
        return mIsDebug;
    }

    Gson getGson() {
        return mGson;
    }


    INetLevel getINetLevel() {
        // Both accessors throw NullPointerException with the message below when their field is
        // null.
        Objects.requireNonNull(mINetLevel, "Please initialize first");
        return mINetLevel;
    }

    LogProducerClient getClient() {
        Objects.requireNonNull(mClient, "Please initialize first");
        return mClient;
    }


    private LogProducerClient getClient(INetLevel level) throws LogProducerException {
        // level must be non-null, since its credential getters are called here; the cache path is
        // resolved, and its directory created, while the config is built.
        LogProducerConfig mLogProducerConfig = new LogProducerConfig(Utils.getApp(), AliLogConstant.EndPoint
                , AliLogConstant.PROJECT, mIsDebug ? AliLogConstant.LogStore_Debug : AliLogConstant.LogStore, level.getUseSLS_AK(), level.getUseSLS_SK());
        // 每个 log group 大小不能超过此阀值，超过此阀值的log group会被丢弃
        mLogProducerConfig.setPacketLogBytes(1024 * 1024);
        // 每个 log group 最多允许的日志条数
        mLogProducerConfig.setPacketLogCount(1024);
        // 每个 log group 超时时间
        mLogProducerConfig.setPacketTimeout(10000);
        // 整个 client 最多允许的缓存的日志大小
        mLogProducerConfig.setMaxBufferLimit(64 * 1024 * 1024);
        // 并发线程数量
        mLogProducerConfig.setSendThreadCount(1);
        // 是否开启日志持久化缓存
        mLogProducerConfig.setPersistent(1);
        // 持久化缓存文件路径
        mLogProducerConfig.setPersistentFilePath(getLogCachePath() + "/log.dat");
        // 是否每次写入缓存都调用 fsync
        mLogProducerConfig.setPersistentForceFlush(0);
        // 最大日志持久化缓存文件个数，超过此阀值日志将会丢弃
        mLogProducerConfig.setPersistentMaxFileCount(10);
        // 单个持久化缓存文件大小，如果单个写入日志大于此阀值，会被丢弃
        mLogProducerConfig.setPersistentMaxFileSize(1024 * 1024);
        // 持久化缓存最多允许的日志条数
        mLogProducerConfig.setPersistentMaxLogCount(64 * 1024);

        // The callback only writes the result code, request id, error text and byte counts to
        // logcat; nothing here retries or reacts.
        return new LogProducerClient(mLogProducerConfig, new LogProducerCallback() {
            @Override
            public void onCall(final int resultCode, final String reqId, final String errorMessage, final int logBytes, final int compressedBytes) {
                Log.d("LogProducerCallback", String.format("%s %s %s %s %s", LogProducerResult.fromInt(resultCode), reqId, errorMessage, logBytes, compressedBytes));
            }
        });
    }

    /**
     * 获取日志缓存路径
     * Android10以上系统在外部存储可写时使用 getExternalFilesDir()，否则使用应用内部目录
     */
    private String getLogCachePath() {
        File root;
        // The check is strictly greater than Q, so API 29 uses internal storage; from API 30,
        // external files are used when storage is mounted writable.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            root = isExternalStorageWritable() ? Utils.getApp().getExternalFilesDir(null) : Utils.getApp().getFilesDir();
        } else {
            root = Utils.getApp().getFilesDir();
        }

        // The logCollect subdirectory is created if missing, and the caller places log.dat inside
        // it.
        File logDirectory = new File(root, "logCollect");
        FileUtils.createOrExistsDir(logDirectory);

        return logDirectory.getAbsolutePath();
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Writable means the state is exactly MEDIA_MOUNTED; read-only mounts return false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The location getters return null until the matching setter has been called.
     */
    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        AliLogManager.country = country;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        AliLogManager.province = province;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        AliLogManager.city = city;
    }
}
