/*
 * Models a reason option with an id and a name, and exposes the name as its SelectDataEntity
 * title.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

import com.elbevik.widget.dialog.entity.SelectDataEntity

@KOPO
data class ReasonBean(
    val id: Int,//页面参数
    val name: String//页面参数
) : SelectDataEntity() {
    override fun getTitle(): String {
        return name
    }
}
