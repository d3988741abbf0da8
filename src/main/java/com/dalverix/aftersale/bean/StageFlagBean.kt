package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

/**
 * One progress step; a list of these forms NavigateBean.navigateList.
 */
@KOPO
data class StageFlagBean(
    val processName: String,//售后单进展
    val processStatus: Int,//进展节点状态 1已完成 0未完成
)
