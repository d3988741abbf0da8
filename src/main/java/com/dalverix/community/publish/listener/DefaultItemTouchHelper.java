/*
 * Wraps ItemTouchHelper with a DefaultItemTouchHelpCallback built from the given context and
 * listener, and passes drag and swipe toggles on to that callback.
 */
package com.dalverix.community.publish.listener;

import android.content.Context;

public class DefaultItemTouchHelper extends YolandaItemTouchHelper {

    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(Context context, DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(context, onItemTouchCallbackListener));
        // The cast cannot fail, because getCallback returns the callback just passed to super.
        itemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallback();
    }

    public DefaultItemTouchHelpCallback getItemTouchHelpCallback() {
        return itemTouchHelpCallback;
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
