/*
 * Turns a JSON message into an event/page record with free-form business and other payloads.
 * jsonMessage first calls LibBuriedPointManager.checkAccountIsSafe and rejects empty or non-JSON
 * text. It then hands either the data object or the whole root to the Gson instance from
 * JsonUtil.getBpGson.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.weex.base;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.utils.JsonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础结构
 */
public class BaseWeexBean {
    private EventBean event;
    private PageBean page;
    /**
     * Typed as Object, so the shape of these two values depends on how that Gson instance maps
     * untyped JSON.
     */
    private Object business;
    private Object other;

    public EventBean getEvent() {
        return event;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public Object getBusiness() {
        return business;
    }

    public void setBusiness(Object business) {
        this.business = business;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }

    /**
     * 解析数据
     */
    public static BaseWeexBean jsonMessage(String message) throws JSONException {

        LibBuriedPointManager.checkAccountIsSafe();

        if (EmptyUtil.isEmpty(message) || !JsonUtil.isJSON(message)) {
            return null;
        }

        BaseWeexBean baseWeexBean = null;
        // Can throw JSONException, which the method declares and does not catch.
        JSONObject rootJson = new JSONObject(message);
        // A present data key wins. {"data":{"page":...}} parses the inner object, while
        // {"data":"x"} or {"data":null} returns null because optJSONObject yields null for a
        // non-object. A message with no data key is parsed whole.
        if (rootJson.has("data")) {
            JSONObject dataJson = rootJson.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }
            baseWeexBean = JsonUtil.getBpGson().fromJson(dataJson.toString(), BaseWeexBean.class);
        } else {
            baseWeexBean = JsonUtil.getBpGson().fromJson(rootJson.toString(), BaseWeexBean.class);
        }
        return baseWeexBean;
    }
}
