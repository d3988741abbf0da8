/*
 * Holds one AttributeBean for an upload and, once jsonAttribute has run, its serialized JSON form.
 * jsonAttribute turns business fields that arrive as JSON strings into sorted maps, so they
 * serialize as nested objects rather than quoted strings. It then stores the JSON in attribute,
 * which BaseAliLogStore.commonLog writes into the log. setAttribute only stores the bean and
 * leaves attribute unset.
 */
package com.dalverix.library.bigdata.upload.builder.base;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * 发射链路基类
 */
public class BaseBuilder {
    /**
     * HTML escaping is off, so characters such as < > = & in attribute values stay literal instead
     * of becoming unicode escapes.
     */
    private static Gson sGson = new GsonBuilder().disableHtmlEscaping().create();
    public AttributeBean mBean;
    /**
     * JSON of mBean, set only by jsonAttribute; it stays null when only setAttribute was called.
     */
    public String attribute;

    /**
     * 传入属性
     */
    public BaseBuilder setAttribute(AttributeBean bean) {
        mBean = bean;
        return this;
    }

    public BaseBuilder jsonAttribute(AttributeBean bean) {
        // A null bean leaves both mBean and attribute as they were.
        if(bean==null){
            return this;
        }
        mBean = bean;
        // A parse failure is printed and skipped, and serialization below still runs with
        // whichever fields were already converted.
        try {
            if (bean.getBusiness() != null &&bean.getBusiness() instanceof String&& JsonUtil.isJSON(bean.getBusiness().toString())) {
                // A TreeMap orders keys alphabetically, e.g. the string {"b":"x","a":"y"} becomes
                // a map that serializes with "a" first.
                TreeMap<String, Object> json = JsonUtil.getBuinessGson().fromJson(bean.getBusiness().toString(), new TypeToken<TreeMap<String, Object>>() {}.getType());
                bean.setBusiness(json);
            }
            PageBean pageBean = bean.getPage();
            if (pageBean!=null&&pageBean.getPage_business() != null && pageBean.getPage_business() instanceof String && JsonUtil.isJSON(pageBean.getPage_business().toString())) {
                TreeMap<String, Object> json = JsonUtil.getBuinessGson().fromJson(pageBean.getPage_business().toString(), new TypeToken<TreeMap<String, Object>>() {}.getType());
                pageBean.setPage_business(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        attribute = sGson.toJson(mBean);
        // Debug logging requires the bean to carry an event with a non-null event_type and a page;
        // only "browse" and "Click" events are printed.
        if(LibBuriedPointManager.isDebug()) {
            EventBean event = mBean.getEvent();
            PageBean page = mBean.getPage();
            if (event.getEvent_type().equals("browse")||"Click".equals(event.getEvent_type())){
                String str="发射链路：curr_page = " + page.getPage_id() + ">>>event_type = " + event.getEvent_type() + ">>>span_e_id = " + event.getSpan_e_id() + ">>>unique_id = " + event.getUnique_id() + ">>>user_id = " + LibBuriedPointManager.getUserId();
                BuriedPointLogger.e_big_link(str);
            }
        }
        return this;
    }

    public AttributeBean getAttribute() {
        return mBean;
    }

}
