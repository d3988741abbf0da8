/*
 * Shows a bottom menu of text rows built from the "items" list sent by Weex, then reports the
 * chosen row or a cancel to the JS callback. One SDDialogMenu is created on first use and reused
 * by later create calls, each of which installs a new adapter and listener. Nothing is shown
 * unless the context is a FragmentActivity and at least one item remains after filtering; destroy
 * dismisses the menu.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * actionsheet
 */
public class WXActionSheetModule extends WXSDKEngine.DestroyableModule {

    /**
     * Created once and reused, so it stays bound to the activity of the first call; destroy
     * dismisses it but keeps the reference.
     */
    private SDDialogMenu dialog;

    @JSMethod
    public void create(Map<String, Object> data, final JSCallback callback) {
        data.get("title");
        data.get("message");
        Object items = data.get("items");
        Context context = mWXSDKInstance.getContext();
        // If the context is not a FragmentActivity or "items" is not a List, the call returns
        // silently without a callback.
        if (context instanceof FragmentActivity && items != null && items instanceof List) {
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) items;
            List<String> titles = new ArrayList<>();
            if (!titles.isEmpty()) {
                titles.clear();
            }
            for (Map<String, Object> stringObjectMap : itemList) {
                // Each item may carry an Integer "type". Items of type 1 are left out of the
                // rows.
                Integer type = (Integer) stringObjectMap.get("type");
                if (type == null || type != 1) {
                    // The "message" of each kept item becomes a row and is cast, so it must be a
                    // String or null; a non-Integer "type" likewise fails its cast.
                    titles.add((String) stringObjectMap.get("message"));
                }
            }
            if (!titles.isEmpty()) {
                if (this.dialog == null) {
                    this.dialog = new SDDialogMenu((Activity) context);
                }
                SDSimpleTextAdapter sdSimpleTextAdapter = new SDSimpleTextAdapter(titles, (Activity) context);
                this.dialog.setAdapter(sdSimpleTextAdapter);
                this.dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
                    @Override
                    public void onItemClick(View v, int position, SDDialogMenu dialog) {
                        Map<String, Object> dataM = new HashMap<>(2);
                        // The position counts displayed rows, not the original items: with items
                        // [A of type 1, B], row 0 is B and the JS side receives index 0 with B's
                        // message.
                        dataM.put("index", position);
                        dataM.put("message", titles.get(position));
                        Map<String, Object> result = new HashMap<>(2);
                        result.put("result", "success");
                        result.put("data", dataM);
                        // A selection yields {"result": "success", "data": {"index", "message"}}.
                        callback.invoke(result);
                    }

                    @Override
                    public void onCancelClick(View v, SDDialogMenu dialog) {
                        Map<String, Object> result = new HashMap<>(2);
                        result.put("result", "cancel");
                        // A cancel yields "cancel" with a null data entry, so the JS side can tell
                        // it apart from a selection.
                        result.put("data", null);
                        callback.invoke(result);
                    }

                    @Override
                    public void onDismiss(SDDialogMenu menu) {

                    }
                });
                this.dialog.showBottom();
            }
        }
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
