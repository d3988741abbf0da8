/*
 * Callback through which AddressView reports the index of the selected item.
 */
package com.bravolin.app.pack_age.utils;

public interface LoopListener {
    void onItemSelect(int index);
}
