/*
 * Countdown timer that keeps two text views only through weak references, so a running timer does
 * not stop them from being collected. onTick and onFinish do nothing here; the class is abstract
 * and is used through subclasses.
 */
package com.bravolin.app.pack_age.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class SDCountDownTimer extends CountDownTimer {

	public WeakReference<TextView> hourReference;
	public WeakReference<TextView> welfare_titleReference;

	public SDCountDownTimer(TextView  welfare_title,TextView hour, long millisInFuture,
							long countDownInterval) {
		super(millisInFuture, countDownInterval);
		// get on either reference returns null once its view has been collected, so readers must
		// check before use.
		hourReference = new WeakReference<TextView>(hour);
		welfare_titleReference = new WeakReference<TextView>(welfare_title);
	}


	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
	}

}
