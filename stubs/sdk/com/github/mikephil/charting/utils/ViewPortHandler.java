/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, JitPack only, not served): only the members the app calls. */
package com.github.mikephil.charting.utils;

/** The chart's drawing area. */
public class ViewPortHandler {
}
