/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, JitPack only, not served): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Only keeps the axes, the data and the scale flag, and draws nothing, unlike MPAndroidChart.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public LineData getLineData() {
        return mData;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }
}
