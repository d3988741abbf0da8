/*
 * Wraps a WheelView picker for Weex. The value prop supplies the list of strings, default picks
 * the starting item, and each selection fires pickValue with the chosen position. Styling props
 * set the divider, background, text size and colours, and isCyclic toggles wrap-around, which
 * starts on. Value and default can arrive in either order: each stores its part in mData or
 * defaultValue and applies the selection once both are present.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeexPicker extends WXComponent<WheelView> {
    private List<String> mData = new ArrayList<>();
    /**
     * -1 means no default yet; defaultValue rejects negative input, so JS cannot set -1.
     */
    private int defaultValue = -1;

    public WeexPicker(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WeexPicker(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    @Override
    protected WheelView initComponentHostView(Context context) {
        WheelView wheelView = new WheelView(context);
        wheelView.setOnItemSelectedListener(position -> {
            Map<String, Object> params = new HashMap<>();
            // The event sends only the index; JS maps it back to its own list.
            params.put("position", position);
            fireEvent("pickValue", params);
        });
        // Five visible rows, double line spacing and wrap-around are the defaults before any prop
        // applies.
        wheelView.setItemsVisibleCount(5);
        wheelView.setLineSpacingMultiplier(2f);
        wheelView.setCyclic(true);
        wheelView.setGravity(Gravity.CENTER);
        return wheelView;
    }

    @WXComponentProp(name = "value")
    public void value(List<String> value) {
        // mData is stored before the checks, so even a null or empty list replaces the previous
        // one.
        mData = value;
        if (getHostView() == null) {
            return;
        }
        if (value == null || value.size() <= 0) {
            return;
        }
        getHostView().setAdapter(new ArrayWheelAdapter(mData));
        // A default of 2 that arrived before the list is applied here once the list arrives.
        if (defaultValue != -1) {
            getHostView().setCurrentItem(defaultValue);
        }
    }

    @WXComponentProp(name = "default")
    public void defaultValue(int value) {
        if (getHostView() == null) {
            return;
        }
        // Negative indices are ignored and the previous default is kept.
        if (value < 0) {
            return;
        }
        this.defaultValue = value;
        // Without a list the index is only stored, and value applies it when the list arrives.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        getHostView().setCurrentItem(value);
    }

    @WXComponentProp(name = "selectBackground")
    public void selectBackground(String value) {
        getHostView().setDividerColor(WXResourceUtils.getColor(value));
    }

    @WXComponentProp(name = "background")
    public void background(String value) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setBackgroundColor(WXResourceUtils.getColor(value));
    }

    @WXComponentProp(name = "textSize")
    public void textSize(String value) {
        try {
            float textSize = Float.parseFloat(value);
            getHostView().setTextSize(textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "textColor")
    public void textColor(String value) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setTextColorOut(WXResourceUtils.getColor(value));
    }

    @WXComponentProp(name = "selectTextColor")
    public void selectTextColor(String value) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setTextColorCenter(WXResourceUtils.getColor(value));
    }

    @WXComponentProp(name = "isCyclic")
    public void isCyclic(String value) {
        if (getHostView() == null) {
            return;
        }
        boolean isCyclic = false;
        // Only the string "1" enables wrap-around; any other value, including "true", turns it
        // off.
        if (TextUtils.equals(value, "1")) {
            isCyclic = true;
        }
        getHostView().setCyclic(isCyclic);
    }

    /**
     * Serves the list to the wheel by reference; getItem passes the index straight to the list, so
     * an index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    static public class ArrayWheelAdapter implements WheelAdapter<String> {
        List<String> data;

        public ArrayWheelAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int index) {
            return data.get(index);
        }

        @Override
        public int indexOf(String o) {
            return data.indexOf(o);
        }
    }
}
