/*
 * Defines a callback for a tap on a child view inside one adapter item.
 */
package com.dalverix.aftersale.adapter

import android.view.View

interface OnItemChildClickListener<T> {
    fun onClick(view: View, position: Int, t: T)
}
