/*
 * Keeps process-wide stop-server state in one lazily created instance: environment flag, server
 * type, callback, the current stopped flag and the page URL to show while stopped. Call init
 * before updateStopServerH5Url or backupH5Url, because choosing the fallback URL reads isDebug and
 * serverType. The stop-server activity reads stopServerUrl and callBack, and it turns isStopStatus
 * on and off.
 */
package com.dalverix.stopserver

import android.text.TextUtils
import com.dalverix.stopserver.callback.StopServerCallBack

/**
 * 停服功能
 * 对外属性方法--管理类
 */
class LibStopServerManager private constructor() {

    var isDebug: Boolean = false
        private set//是否测试环境

    var isStopStatus: Boolean = false
        private set//是否停服状态

    var serverType: Int = 0
        private set//服务器地址类型

    /**
     * Unlike the other fields, this can be set from outside. It stays null until a URL is supplied
     * or a fallback is chosen, and the activity builds nothing while it is empty.
     */
    var stopServerUrl: String? = null//停服页面h5地址

    var callBack: StopServerCallBack? = null//停服回调
        private set

    fun init(isDebug: Boolean, serverType: Int, callBack: StopServerCallBack?) {
        this.isDebug = isDebug
        this.serverType = serverType
        this.callBack = callBack
    }

    fun updateStopStatus(isStopStatus: Boolean) {
        this.isStopStatus = isStopStatus
    }

    /**
     * A non-empty value is stored as given; an empty one is replaced by the fallback for the
     * current environment.
     */
    fun updateStopServerH5Url(h5Url: String) {
        if (!TextUtils.isEmpty(h5Url)) {
            stopServerUrl = h5Url
        } else {
            backupH5Url()
        }
    }

    /**
     * Outside debug, serverType is ignored and the prod page is always used. In debug, serverType
     * 2 picks the pre page. A type outside 0..3 leaves stopServerUrl unchanged.
     */
    fun backupH5Url() {
        if (!isDebug) {
            stopServerUrl = BACK_UP_URL_PROD
        } else {
            //测试环境
            when (serverType) {
                0 -> stopServerUrl = BACK_UP_URL_TEST
                1 -> stopServerUrl = BACK_UP_URL_DEV
                2 -> stopServerUrl = BACK_UP_URL_PRE
                3 -> stopServerUrl = BACK_UP_URL_PROD
            }
        }
    }

    companion object {
        //停服后--备用页面h5链接
        const val BACK_UP_URL_TEST = "https://static-test.service.example/vtn-h5/serverStatus/"//test环境地址
        const val BACK_UP_URL_DEV = "https://static-dev.service.example/vtn-h5/serverStatus/"//dev环境地址
        const val BACK_UP_URL_PRE = "https://static-pre.service.example/vtn-h5/serverStatus/"//pre环境地址
        const val BACK_UP_URL_PROD = "https://static.service.example/vtn-h5/serverStatus/"//prod环境地址

        @Volatile
        private var sInstance: LibStopServerManager? = null

        @JvmStatic
        val instance: LibStopServerManager?
            get() {
                // Double-checked locking with the volatile field creates the instance only once
                // across threads. After this block sInstance is set, so callers' non-null
                // assertions hold.
                if (sInstance == null) {
                    synchronized(LibStopServerManager::class.java) {
                        if (sInstance == null) {
                            sInstance = LibStopServerManager()
                        }
                    }
                }
                return sInstance
            }
    }

}
