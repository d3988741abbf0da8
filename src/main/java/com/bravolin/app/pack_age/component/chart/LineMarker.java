/*
 * Popup marker for the broken-line chart. refreshContent looks up the highlighted point's key and
 * value in the list shared through setData, appends the name and unit suffixes, and records the
 * point's index and a vertical offset. getOffset then uses that index and offset to place the
 * popup. Text appears only if setData has been called before a point is highlighted.
 */
package com.bravolin.app.pack_age.component.chart;

import android.content.Context;
import android.widget.TextView;

import com.bravolin.app.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class LineMarker extends MarkerView {


    float height = 0f;
    float index = -1f;
    String name = "";
    String unit = "";
    private List<WeexBrokenLine.Entity> mData;


    TextView tvTitle;
    TextView tvContent;

    public LineMarker(Context context) {
        super(context, R.layout.layout_marker);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public MPPointF getOffset() {
        try {
            if (index == 0) {
                return new MPPointF(-(getWidth() / 2)//左右居中
                        , -height);
            } else if (index == mData.size() - 1) {
                String s = mData.get((int) index).getValue() + unit;
                if (s.length() > 8) {
                    return new MPPointF(-(getWidth() / 2)//左右居中
                            -(50+(s.length()-8)*10)
                            , -height);
                } else {
                    return new MPPointF(-(getWidth() / 2)//左右居中
                            -50
                            , -height);
                }
            } else {
                return new MPPointF(-(getWidth() / 2)//左右居中
                        , -height);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new MPPointF(-(getWidth() / 2)//左右居中
                    , -height);

        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(List<WeexBrokenLine.Entity> data) {
        mData = data;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        index = e.getX();
        if (mData == null || mData.size() <= 0) {
            return;
        }
        if (index >= mData.size()) {
            return;
        }
        WeexBrokenLine.Entity entity = mData.get((int) index);
        tvTitle.setText(entity.getKey() + name);
        tvContent.setText(entity.getValue() + unit);

        height = highlight.getDrawY() - 80f;//80为marker高度
        super.refreshContent(e, highlight);
    }

}
