/*
 * Handler that turns AddressView's timer messages into view actions: 1000 redraws, 2000 calls
 * onScrollStopped, and 3000 calls onAdjustFinished.
 */
package com.bravolin.app.pack_age.utils;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    MessageHandler(AddressView loopView1){
        view = loopView1;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            view.invalidate();
        }
        if (msg.what == 2000) {
            AddressView.onScrollStopped(view);
        } else if (msg.what == 3000) {
            view.onAdjustFinished();
        }
        // Default Handler processing still runs after the view action.
        super.handleMessage(msg);
    }

    final AddressView view;
}
