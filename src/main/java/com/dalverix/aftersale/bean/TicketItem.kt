/*
 * Ticket entry of a type code and title, with optional content and a list of file strings.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class TicketItem(
        val type: Int,
        val title: String,
        val content: String?,
        val files: MutableList<String>?
)
