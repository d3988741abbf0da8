/*
 * Extends ItemTouchHelper only to keep the callback it was built with and return it through
 * getCallback.
 */
package com.dalverix.community.publish.listener;

import androidx.recyclerview.widget.ItemTouchHelper;

public class YolandaItemTouchHelper extends ItemTouchHelper {

    private Callback mCallback;

    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
        this.mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
