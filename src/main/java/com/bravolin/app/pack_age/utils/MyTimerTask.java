/*
 * Timer task that scrolls AddressView to targetItem. On its first tick it computes the pixel
 * distance once. Each tick then moves totalScrollY 10 pixels toward the target and posts redraw
 * message 1000. Once less than one pixel remains, it cancels its Timer and posts message 2000.
 */
package com.bravolin.app.pack_age.utils;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    MyTimerTask(AddressView loopview, int target1,Timer timer1){
        loopView = loopview;
        targetItem = target1;
        timer = timer1;
        offset = 2.147484E09F;
        realTotalOffset = 0.0F;
    }
    @Override
    public final void run() {
        if (offset == 2.147484E09F) {
            // Example: target 5, selected item 2 and a 40-pixel line give an offset of 120, which
            // takes 12 steps of 10.
            offset = (targetItem - AddressView.getSelectItem(loopView)) * loopView.lineSpacing * loopView.textHeight;
            if (targetItem > AddressView.getSelectItem(loopView)) {
                realTotalOffset = -1000F;
            } else {
                realTotalOffset = 1000F;
            }
        }
        if (Math.abs(offset) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int i = (int) ((realTotalOffset * 10F) / 1000F);
            // The last step is cut to the exact remainder so the scroll doesn't overshoot; a
            // remaining offset of 5 gives a step of -5.
            if (Math.abs(offset) < Math.abs(i)) {
                i = (int) (-offset);
            }
            loopView.totalScrollY -= i;
            offset = offset + (float) i;
            loopView.handler.sendEmptyMessage(1000);
        }
    }

    final AddressView loopView;
    final int targetItem;
    final Timer timer;
    float offset;
    float realTotalOffset;
}
