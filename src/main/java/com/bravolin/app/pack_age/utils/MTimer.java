/*
 * Timer task that settles a partial line offset on AddressView after scrolling. On its first tick
 * it works out once the total distance to move. Each tick then shifts totalScrollY by a tenth of
 * what remains and posts redraw message 1000. When nothing remains, it cancels its Timer and posts
 * message 3000.
 */
package com.bravolin.app.pack_age.utils;

import java.util.Timer;
import java.util.TimerTask;

final class MTimer extends TimerTask {
    MTimer(AddressView loopview, int offset1,Timer timer1){
        loopView = loopview;
        offset = offset1;
        timer = timer1;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }
    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first tick. An offset beyond half a line (lineSpacing times
        // textHeight) is carried on to the next line, and a smaller one is reversed. For a
        // 50-pixel line, an offset of 30 gives 50-30=20, and an offset of 10 gives -10.
        if (realTotalOffset == Integer.MAX_VALUE) {
            if (offset < 0) {
                if (-offset > (loopView.lineSpacing * loopView.textHeight) / 2.0F) {
                    realTotalOffset = (int) ((-loopView.lineSpacing * loopView.textHeight) - (float) offset);
                } else {
                    realTotalOffset = -offset;
                }
            } else if (offset > (loopView.lineSpacing * loopView.textHeight) / 2.0F) {
                realTotalOffset = (int) ((loopView.lineSpacing * loopView.textHeight) - (float) offset);
            } else {
                realTotalOffset = -offset;
            }
        }
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        // Truncation turns remainders under 10 into a step of 0, which would never finish, so the
        // step is forced to plus or minus 1.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

    final AddressView loopView;
    final int offset;
    final Timer timer;
    int realTotalOffset;
    int realOffset;
}
