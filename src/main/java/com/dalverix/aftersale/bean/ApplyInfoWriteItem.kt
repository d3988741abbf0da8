/*
 * Pairs an integer type with a CharSequence title, allowing styled text.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class  ApplyInfoWriteItem(val type: Int,val title: CharSequence)
