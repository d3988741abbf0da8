package com.dalverix.library.weex.mvp.p

import com.dalverix.library.weex.entity.WXConfigEntity

/**
 * @description cache缓存处理
 */
interface IWXCachePresenter {


    /**
     * 获取本地缓存配置
     */
    fun getCacheConfig(moduleId: String): WXConfigEntity?

    /**
     * 获取缓存文件
     */
    fun getCacheContent(moduleId: String): String?

    /**
     * 缓存目录是否包含文件
     */
    fun hasCacheFile(moduleId: String): Boolean

    /**
     * 缓存配置和文件
     */
    fun saveFile(configEntity: WXConfigEntity, content: String)

}
