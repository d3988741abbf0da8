/*
 * Pairs a button label with an optional, nullable target URL.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class ApplyActionBean(val buttonName:String,val buttonUrl:String?)
