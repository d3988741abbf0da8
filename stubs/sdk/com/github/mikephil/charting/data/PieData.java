/* Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, JitPack only, not served): only the members the app calls. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
