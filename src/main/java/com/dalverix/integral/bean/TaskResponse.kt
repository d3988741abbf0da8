/*
 * Holds the point-center task list from getAppPointTaskList; only id, name and num are non-null,
 * so the other fields need null checks.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * 积分中心任务
 */
class TaskResponse : BaseRespEntity() {

    var data: List<Entity>? = null
        private set

    /**
     * num is kept as a String, unlike the Float num of bubble entities.
     */
    @KOPO
    data class Entity(
        val buttonInitMsg: String?,
        val id: String,
        /**
         * 描述
         */
        val msg: String?,
        /**
         * 积分任务名字
         */
        val name: String,
        val num: String,
        val status: String?,
        /**
         * 任务图片
         */
        val taskImg: String?,
        /**
         * 类型
         */
        val type: String?,
        val typeRule: String?
    )
}
