package com.dalverix.library.oss

import com.dalverix.library.cloud.bean.STSConfig
import com.dalverix.library.cloud.bean.STSModel
import com.dalverix.library.cloud.manager.CloudTransManager

/**
 * The private bucket's access for reading its images (signed GETs): host, bucket and the STS key
 * pair. Fetched from the STS service on first use and again once expired.
 */
class OSSPrivateConfigManager private constructor() {

    @Volatile
    private var config: STSConfig? = null

    val host: String?
        get() = current()?.bucketDomain

    val bucket: String?
        get() = current()?.bucket

    val accessKeyId: String?
        get() = current()?.accessKeyId

    val accessKeySecret: String?
        get() = current()?.accessKeySecret

    @Synchronized
    private fun current(): STSConfig? {
        val held = config
        // expiration is in seconds; a config without one is kept
        if (held != null && (held.expiration <= 0 || held.expiration * 1000 > System.currentTimeMillis())) {
            return held
        }
        config = try {
            STSModel().getStsConfig(CloudTransManager.OSS_APP_ID_PRIVATE).blockingFirst()?.data
        } catch (e: Exception) {
            null
        }
        return config
    }

    companion object {
        @JvmStatic
        val instance: OSSPrivateConfigManager by lazy { OSSPrivateConfigManager() }
    }
}
