/*
 * Turns Weex log messages into AliLogStore entries. The keyword and content from data become
 * dedicated fields, every other data key is copied as a string into the other map, the log type is
 * fixed, and the bundle URL is attached. The topic chooses the log level, and the JS callback is
 * never invoked.
 */
package com.bravolin.app.pack_age.module.hybrid;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志模块
 *
 */
public class SlSLogModule extends BaseMessageModule {
    @Override
    public void doActionWithMessage(String message, JSCallback callback) {
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            JSONObject jsonObject = new JSONObject(message);
            String topic = jsonObject.optString("topic", "");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // A missing data object is replaced by an empty one, so keyword and content default to
            // "".
            if (jsonData == null) {
                jsonData = new JSONObject();
            }
            String keyword = jsonData.optString("keyword", "");
            String content = jsonData.optString("content", "");
            builder.setKeyword(keyword);
            builder.setContent(content);
            builder.setLogType("business-weex");
            builder.setWeexUrl(mWXSDKInstance.getBundleUrl());
            // Removing these keys keeps them out of the other map. For example,
            // {"keyword":"pay","content":"x","orderId":12} yields other = {"orderId":"12"}.
            jsonData.remove("keyword");
            jsonData.remove("content");
            Map<String, String> map = new HashMap<>();
            Iterator<String> itKeys = jsonData.keys();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                String value = jsonData.optString(key, "");
                map.put(key, value);
            }
            builder.setOther(map);

            switch (topic) {
                case "DEBUG":
                    builder.build().d();
                    break;
                case "ERROR":
                    builder.build().e();
                    break;
                case "WARN":
                    builder.build().w();
                    break;
                // "INFO" and any unrecognized or empty topic are logged at info level.
                case "INFO":
                default:
                    builder.build().i();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
