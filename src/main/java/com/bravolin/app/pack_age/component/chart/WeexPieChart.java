/*
 * Weex pie-chart component. initComponentHostView builds a PieChart with touch, entry labels,
 * legend and description text turned off. The "value" property rebuilds the chart from a list of
 * PieBean rate and colour strings. The rebuild happens in setData, which runs inside the Runnable
 * passed to SDHandlerUtil.runOnUiThread and turns each nonzero rate into a slice with its own
 * colour.
 */
package com.bravolin.app.pack_age.component.chart;

import android.content.Context;
import android.graphics.Color;

import com.bravolin.app.pack_age.entity.PieBean;
import com.bravolin.app.pack_age.utils.FormatterUtils;
import com.bravolin.app.pack_age.utils.SDHandlerUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

public class WeexPieChart extends WXComponent<PieChart> {

    private WXSDKInstance mWXSDKInstance = null;

    public WeexPieChart(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mWXSDKInstance = instance;

    }

    public WeexPieChart(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }


    @Override
    protected PieChart initComponentHostView(Context context) {
        // 初始化
        PieChart pieChart = new PieChart(context);
        Description description = pieChart.getDescription();
        description.setText("");
        pieChart.setNoDataText("");
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        return pieChart;
    }



    @WXComponentProp(name = "value")
    public void value(List<PieBean> beans) {
        // Calls made before the host view exists are dropped, as are null or empty lists, so the
        // chart keeps whatever it showed.
        if(getHostView()==null){
            return;
        }

        if (beans != null && beans.size() > 0) {
            SDHandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setData(beans);

                }
            });

        }
    }

    private void setData(List<PieBean> beanList) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            // Rates of exactly "0%" are skipped together with their colour, which keeps entries
            // and colours index-aligned: "30%", "0%", "70%" give slices 30 and 70 in the first and
            // third colours. Only that exact string is skipped; "0.0%" still adds a zero slice.
            if (!beanList.get(i).getRate().equals("0%")) {
                // The % sign is stripped before parsing, so "12.5%" becomes 12.5. A rate that is
                // not numeric makes parseFloat throw.
                PieEntry pieEntry = new PieEntry(Float.parseFloat(beanList.get(i).getRate().replace("%", "")));
                entries.add(pieEntry);
                colors.add(Color.parseColor(beanList.get(i).getColor()));
            }
        }
        //扇区属性
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setIconsOffset(new MPPointF(0, 40));
        // With zero shift, a highlighted slice is not pulled outward.
        pieDataSet.setSelectionShift(0f);
        //设置颜色
        pieDataSet.setColors(colors);
        //向饼状图添加数据
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new FormatterUtils());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);


        getHostView().setData(pieData);
        // Clears any earlier highlight before the redraw.
        getHostView().highlightValues(null);
        getHostView().invalidate();
    }


}
