/*
 * Handles analytics messages from the hybrid bridge, where each message is JSON with a "topic" and
 * a "data" object. "event" tracks one or more named events through BuriedPointManager, and "user"
 * passes the data to BuriedPointProviderManager to identify the user. Malformed JSON is printed
 * and otherwise ignored, and the callback is not invoked on any path.
 */
package com.bravolin.app.pack_age.module.hybrid;

import android.text.TextUtils;

import com.bravolin.app.pack_age.router.module.login.manager.BuriedPointProviderManager;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.library.zhugeio.model.BuriedPointFactory;
import com.dalverix.library.zhugeio.model.BuriedPointModel;
import com.taobao.weex.bridge.JSCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: BuriedPointModule
 */
public class BuriedPointModule extends BaseMessageModule {
    private static final String TRACK_KEY = "event";
    private static final String USER_KEY = "user";
    private static final String TIME_KEY = "time";

    public BuriedPointModule() {
    }

    @Override
    public void doActionWithMessage(String msg, JSCallback callback) {
        try {
            JSONObject json = new JSONObject(msg);
            // A missing topic falls back to "event", so {"data":{...}} alone is treated as a
            // tracking message.
            String topic = json.optString("topic", TRACK_KEY);
            JSONObject data = json.optJSONObject("data");
            switch (topic) {
                case TRACK_KEY:
                    if (data != null) {
                        this.track(data);
                    }
                    break;
                case USER_KEY:
                    // Unlike the tracking branch, a missing data object is passed on here as null.
                    this.identify(data);
                    break;
                case TIME_KEY:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void track(JSONObject map) {
        // Each top-level key of data is an event name and its value holds that event's properties,
        // e.g. {"login":{"from":"home"}} tracks "login" built from {"from":"home"}; empty keys are
        // skipped.
        Iterator<String> iterable = map.keys();
        while (iterable.hasNext()) {
            String key = iterable.next();
            if (!TextUtils.isEmpty(key)) {
                JSONObject json = map.optJSONObject(key);
                BuriedPointModel model = (BuriedPointModel) BuriedPointFactory.createTrack().opt(json).build();
                BuriedPointManager.getInstance().track(key, model);
            }
        }
    }

    private void identify(JSONObject map) {
        BuriedPointProviderManager.getInstance().identifyBuriedPoint(map);
    }

}
