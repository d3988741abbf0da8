package com.dalverix.integral.bean

/**
 * 标识
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class KOPO
