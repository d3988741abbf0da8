/*
 * Callbacks for auto-completion, pause, and the start and stop of touch tracking.
 */
package com.bravolin.app.pack_age.video;

public interface BannerJzvdStdListener {

    void onStateAutoComplete();

    void onStatePause();

    void onStartTrackingTouch();

    void onStopTrackingTouch();
}
