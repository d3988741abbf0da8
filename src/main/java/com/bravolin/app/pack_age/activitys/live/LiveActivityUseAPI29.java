/*
 * Adds nothing to LiveActivity; only gives the live page a second class.
 */
package com.bravolin.app.pack_age.activitys.live;

public class LiveActivityUseAPI29 extends LiveActivity {}
