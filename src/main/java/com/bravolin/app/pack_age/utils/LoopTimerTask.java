/*
 * Timer task that plays out a fling on AddressView. Each tick moves totalScrollY by a step taken
 * from a velocity that decays by 20 toward zero, then posts message 1000 so the view redraws. Once
 * the speed is 20 or less, it cancels its Timer and posts message 2000.
 */
package com.bravolin.app.pack_age.utils;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    LoopTimerTask(AddressView loopview, float velocityY1,Timer taskTimer){
        loopView = loopview;
        initialVelocity = velocityY1;
        timer = taskTimer;
        velocity = 2.147484E09F;
    }
    @Override
    public final void run() {
        // The sentinel value marks the first tick, when the starting speed is set and clamped to
        // plus or minus 2000; for example, 3500 becomes 2000 and -2500 becomes -2000.
        if (velocity == 2.147484E09F) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity divided by 100, truncated: a velocity of 2000 moves 20 pixels,
        // while 90 moves 0.
        int i = (int) ((velocity * 10F) / 1000F);
        loopView.totalScrollY -= i;
        // Without looping, reaching either end pins totalScrollY to that bound and sets the speed
        // to 40. After this tick's decay only 20 is left, so the next tick stops.
        if (!loopView.isLoop) {
            if (loopView.totalScrollY <= (int) (-loopView.positon * (loopView.lineSpacing * loopView.textHeight))) {
                velocity = 40F;
                loopView.totalScrollY = (int) (-loopView.positon * (loopView.lineSpacing * loopView.textHeight));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight));
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }

    final AddressView loopView;
    final float initialVelocity;
    final Timer timer;
    float velocity;
}
