/*
 * Orders dialog chain entries by their type value; a non-Type argument throws ClassCastException.
 */
package com.bravolin.app.pack_age.utils

class TypeComparator<T> : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        return compareValues((o as APPHomeDialogChainManager.Type).type, (o1 as APPHomeDialogChainManager.Type).type)
    }
}
