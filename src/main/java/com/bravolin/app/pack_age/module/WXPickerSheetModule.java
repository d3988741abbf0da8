/*
 * Shows a bottom picker over the string list in "items", with "index" preselected, and reports the
 * picked position to the JS callback as "success" with that position as data. Each pick creates a
 * new dialog, and only the latest one is kept for destroy to dismiss.
 */
package com.bravolin.app.pack_age.module;

import com.bravolin.app.pack_age.views.SDBottomPickerDialog;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 列表选择框
 */
public class WXPickerSheetModule extends WXSDKEngine.DestroyableModule {

    private SDBottomPickerDialog sdBottomPickerDialog;

    @JSMethod
    public void pick(Map<String, Object> data, final JSCallback callback) {
        Object index = data.get("index");
        Object selects = data.get("items");
        List<String> stringSelects = new ArrayList<>();
        // "items" must be a non-null list of strings; it is copied element by element into a new
        // list.
        List<String> src = (List<String>) selects;
        for (String select : src) {
            stringSelects.add(select);
        }
        int selIndex = 0;
        if (index != null) {
            // The index is parsed from its text, so 2 and "2" both give 2, while text such as 2.5
            // throws; a missing index selects 0.
            selIndex = Integer.parseInt(String.valueOf(index));
        }
        // The instance context must be a WXActivity for this cast.
        WXActivity activity = (WXActivity) mWXSDKInstance.getContext();
        sdBottomPickerDialog = new SDBottomPickerDialog(activity, new SDBottomPickerDialog.SDPickerListener() {
            @Override
            public void picker(int selPosition) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", "success");
                result.put("data", selPosition);
                callback.invoke(result);
            }
        }, stringSelects, selIndex);
        sdBottomPickerDialog.showBottom();
    }

    @Override
    public void destroy() {
        if (sdBottomPickerDialog != null) {
            sdBottomPickerDialog.dismiss();
        }
    }
}
