/*
 * Callback receiving the absolute paths of successfully compressed images.
 */
package com.dalverix.aftersale.util

import java.util.ArrayList

interface OnApplyImageCompressListener {
    fun onCompressResult(data: ArrayList<String>)
}
