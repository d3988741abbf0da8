/*
 * Forwards "trace" messages from Weex pages to AliLogStore. The topic picks the level, and data's
 * keyword and content become dedicated fields. Every other data key goes into an extra string map,
 * and the log is tagged "business-weex" with the page's bundle URL.
 */
package com.dalverix.library.weex.module.hybrid;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * trace
 * sls日志收集
 */
public class SlSLogModule extends BaseMessageModule {

    public static final String HYBRID_TYPE = "trace";

    @Override
    public void doActionWithMessage(String path, JSCallback jsCallback) {
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            JSONObject jsonObject = new JSONObject(path);
            String topic = jsonObject.optString("topic", "");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            String keyword = data.optString("keyword", "");
            String content = data.optString("content", "");

            builder.setKeyword(keyword);
            builder.setContent(content);
            builder.setLogType("business-weex");
            // mWXSDKInstance is set by the base class's three-argument doActionWithMessage, which
            // this relies on having run first.
            builder.setWeexUrl(mWXSDKInstance.getBundleUrl());

            // Removing keyword and content first keeps them out of the extra map; nested values
            // are stored in their string form.
            data.remove("keyword");
            data.remove("content");
            Map<String, String> map = new HashMap<>();
            Iterator iterator = data.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key, data.optString(key, ""));
            }
            builder.setOther(map);
            // An unknown or missing topic, which defaults to an empty string, logs at info level.
            switch (topic) {
                case "DEBUG":
                    builder.build().d();
                    break;
                case "WARN":
                    builder.build().w();
                    break;
                case "ERROR":
                    builder.build().e();
                    break;
                case "INFO":
                default:
                    builder.build().i();
                    break;
            }

        } catch (JSONException e) {
            // Only JSON errors are caught; malformed JSON prints the trace and logs nothing.
            e.printStackTrace();
        }
    }
}
