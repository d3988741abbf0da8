/*
 * Describes one after-sale option a user can apply for, keyed by ticketId and type, with display
 * title and subtitle.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
class ApplyForItem(
                   /**
                    * 是否可申请，1.可申请 2.未填写物流不可申请
                    */
                   val canApply: Int,
                   val subtitle: String,
                   val ticketId: String,
                   val title: String,
                   val type: Int)
