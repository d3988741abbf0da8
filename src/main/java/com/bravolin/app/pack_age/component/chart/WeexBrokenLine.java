/*
 * Weex line-chart component built on MPAndroidChart. The "value" property takes a JSON array of
 * key/value string pairs, which Gson turns into Entity objects; these are shared with the
 * LineMarker and rebuilt by initLine into one smoothed data set. The "xName", "yName" and "yValue"
 * properties only store suffixes or a maximum and then redraw, because the axis formatters and the
 * marker read those fields at draw time. The marker is created in the constructor so that
 * initComponentHostView can attach it to the chart.
 */
package com.bravolin.app.pack_age.component.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 * 目前没有tap监听
 * 1.默认线条颜色 #CF1126
 * 2.value [{“key”：“1”，“value”：“20”}]
 */
@Component(lazyload = false)
public class WeexBrokenLine extends WXComponent<LineChart> {

    private WXSDKInstance mWXSDKInstance;
    private String mLineColor = "#CF1126";  //颜色
    private LineDataSet mLineDataSet;
    private List<Entity> mData;
    private LineMarker mLineMarker;
    private String mXName = "";
    private String mUnit = "";
    /**
     * Set only through the yValue property. From 10000 upward the y axis switches to units of 万
     * with two decimals.
     */
    private float maxValue = 0f;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.


    public WeexBrokenLine(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mWXSDKInstance = instance;
        mLineMarker = new LineMarker(instance.getContext());
    }

    public WeexBrokenLine(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }


    @Override
    protected LineChart initComponentHostView(Context context) {
        final LineChart lineChart = new LineChart(mWXSDKInstance.getContext());
        lineChart.setNoDataText("暂无数据");

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);//禁用标签颜色
        legend.setTextColor(Color.WHITE);//标签文字颜色

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.animateX(1500);
        lineChart.setMarker(mLineMarker);
        lineChart.setScaleEnabled(false);//双指缩放（x,y轴都不缩放）
        // Remembers the x of the last selected point. A tap that selects nothing then
        // re-highlights that point on data set 0, so a marker stays visible once one has been
        // shown.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


            float mIndex = -1f;

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                mIndex = e.getX();
            }

            @Override
            public void onNothingSelected() {
                if (mIndex != -1f) {
                    lineChart.highlightValue(mIndex, 0);
                }
            }
        });

        mData = new ArrayList<>();

        return lineChart;
    }

    @WXComponentProp(name = "value")
    public void value(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        Type type = new TypeToken<List<Entity>>() {
        }.getType();
        // The previous list is replaced, not merged. The marker gets this same list reference, so
        // both index the same entries.
        mData = new Gson().fromJson(value, type);
        mLineMarker.setData(mData);
        initLine();

    }

    @WXComponentProp(name = "yName")
    public void unit(String unit) {
        mUnit = unit;
        mLineMarker.setUnit(mUnit);
        // Only the suffix changes here; invalidate makes the y formatter and the marker pick it up
        // on the next draw.
        getHostView().invalidate();
    }

    @WXComponentProp(name = "xName")
    public void xName(String xName) {
        mXName = xName;
        mLineMarker.setName(mXName);
        getHostView().invalidate();//更新标注
    }

    private void initLine() {
        // An empty array leaves the existing chart as it was.
        if (mData.size() <= 0) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        //此处不需要考虑x轴文字，故直接传入索引
        for (int i = 0; i < mData.size(); i++) {
            // X is the entry's position, so the x formatter and the marker map x back to mData by
            // index. Each value string must parse as a float, or Float.valueOf throws.
            entries.add(new Entry(i, Float.valueOf(mData.get(i).getValue())));
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "lable");
        lineDataSet.setHighlightLineWidth(1f);  //高亮线条粗细
        lineDataSet.setLineWidth(2f);  //线条粗细
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//贝塞尔曲线
        lineDataSet.setHighLightColor(Color.parseColor("#B2B2B2"));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawCircles(false);//不显示点
        lineDataSet.setDrawCircleHole(false);//不显示点的中间的洞
        lineDataSet.setColor(Color.parseColor(mLineColor));
        final LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);//是否显示顶部数值


        YAxis rightAxis = getHostView().getAxisRight();
        rightAxis.setEnabled(false);


        YAxis yAxis = getHostView().getAxisLeft();
        // Adds 50 percent of the axis range as space above the highest value.
        yAxis.setSpaceTop(50);

        yAxis.setGranularity(1f);//设置最小间距
        yAxis.setGranularityEnabled(true);
        yAxis.setAxisLineColor(Color.parseColor("#B2B2B2"));
        yAxis.setAxisLineWidth(1);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);//不画网格线

        // Read at each draw. With maxValue 25000, a tick at 15000 shows as 1.50万 plus the unit;
        // with maxValue below 10000, a tick at 37.8 is truncated to 37 plus the unit.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (maxValue >= 10000) {
                    return decimalFormat.format(value / 10000) + "万" + mUnit;
                } else {
                    int v = (int) value;
                    return v + mUnit;
                }

            }
        });

        XAxis xAxis = getHostView().getXAxis();
        xAxis.setAxisLineWidth(1);

        xAxis.setAxisLineColor(Color.parseColor("#B2B2B2"));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Any x at or past the list size gets an empty label; otherwise the label is the
                // key of entry (int) x plus the xName suffix.
                if (value < mData.size()) {
                    return mData.get((int) value).getKey() + mXName;
                }
                return "";
            }
        });
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);//1个单位
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴标数
        if (mData.size() <= 12) {
            if (mData.get(0).getKey().length() > 4) {//如果字符长，则每隔一个显示一个（按屏宽除一半）
                xAxis.setLabelCount(mData.size() / 2, false);
            } else {
                xAxis.setLabelCount(mData.size(), false);
            }
        } else {
            xAxis.setLabelCount(6, false);
        }

        getHostView().setData(lineData);
        // Highlights x = 1 in data set 0, so the marker shows on the second point as soon as data
        // loads.
        getHostView().highlightValue(1, 0);
    }


    @WXComponentProp(name = "yValue")
    public void maxY(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // An unparseable string is caught and logged, and the previous maximum is kept.
        try {
            float max = Float.valueOf(str);//更新最大值
            maxValue = max;
            getHostView().invalidate();//更新原始y轴
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "lineColor")
    public void lineColor(String lineColor) {
        // Stored once it parses, before the update, so a later initLine also uses it; an existing
        // line is recoloured in place.
        try {
            Color.parseColor(lineColor);
            mLineColor = lineColor;
            LineData lineData = getHostView().getLineData();
            if (lineData != null) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSets().get(0);
                lineDataSet.setColor(Color.parseColor(mLineColor));
                lineDataSet.setCircleColor(Color.parseColor(mLineColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "xDot")
    public void xDot(List<String> dot) {

    }

    @WXComponentProp(name = "xDotVals")
    public void xValues(List<String> values) {

    }

    /**
     * Gson fills key and value by field name. Value stays a string: it is parsed to a float only
     * in initLine and is shown as written in the marker.
     */
    class Entity {
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
