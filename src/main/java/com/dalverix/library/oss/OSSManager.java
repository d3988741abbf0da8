package com.dalverix.library.oss;

import com.dalverix.library.cloud.bean.STSConfig;
import com.dalverix.library.cloud.bean.STSModel;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.cloud.utils.CloudUtils;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.blankj.utilcode.util.Utils;

/**
 * The public bucket OSSCycleManager uploads to (the app's IM pictures and videos): its STS access is fetched
 * from the STS service on first use and again once expired (blocking: call it off the main thread), and the
 * OSS client is built over it. Without an answer the values are empty and no upload starts.
 */
public final class OSSManager {
    public static final OSSManager instance = new OSSManager();

    private STSConfig mConfig;
    private OSS mOssClient;

    private OSSManager() {
    }

    /** The key prefix of the uploads: the bucket's folder and "/". */
    public String getAppPrefix() {
        STSConfig config = current();
        return config == null || config.folder == null ? "" : config.folder + "/";
    }

    public String getBucketName() {
        STSConfig config = current();
        return config == null ? null : config.bucket;
    }

    /** The address the uploaded keys are read from (ends with "/"). */
    public String getBucketDomain() {
        STSConfig config = current();
        return config == null ? null : config.bucketDomain;
    }

    public synchronized OSS getOssClient() {
        current();
        return mOssClient;
    }

    private synchronized STSConfig current() {
        STSConfig held = mConfig;
        // expiration is in seconds; a config without one is kept
        if (held != null && (held.expiration <= 0 || held.expiration * 1000 > System.currentTimeMillis())) {
            return held;
        }
        String appId = CloudUtils.isTJApp() ? CloudTransManager.OSS_TJ_APP_ID : CloudTransManager.OSS_APP_ID_PUBLIC;
        try {
            held = new STSModel().getStsConfig(appId).blockingFirst().data;
        } catch (Exception e) {
            held = null;
        }
        mConfig = held;
        mOssClient = null;
        if (held != null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            mOssClient = new OSSClient(Utils.getApp(), held.endPoint,
                    new OSSStsTokenCredentialProvider(held.accessKeyId, held.accessKeySecret, held.stsToken), conf);
        }
        return held;
    }
}
