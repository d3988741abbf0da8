/*
 * Groups an after-sale ticket's status text, sub-benefit, progress stages and action buttons.
 */
package com.dalverix.aftersale.bean

data class NavigateBean(
    val statusDesc: String?,//状态提示
    val subContent: String?,//子权益
    val navigateList: List<StageFlagBean>?,//售后单进展信息
    val buttonList: List<ApplyActionBean>?//售后单操作按钮列表
)
