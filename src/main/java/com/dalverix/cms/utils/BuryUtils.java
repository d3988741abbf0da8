/*
 * Records home-page content interactions as analytics events: each bury method fills a fresh
 * string map with its own keys and sends it through BuriedPointAgent.onEvent on the DC_HOME page.
 * CMSDataDispatchManager's shared bury map is merged in last, so any key it also holds replaces
 * the method's value. A static table turns link-type codes into display labels.
 */
package com.dalverix.cms.utils;

import android.text.TextUtils;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.cms.component.CMSDataDispatchManager;

import java.util.HashMap;
import java.util.Map;

public class BuryUtils {

    /**
     * Keys are the link-type codes "0" to "9" plus "100"; the map is public and mutable, so any
     * caller can add or change entries.
     */
    public static Map<String, String> linkTypeMap = new HashMap<String, String>() {{
        put("0", "无跳转");

        put("1", "商品");
        put("2", "专题管理");
        put("3", "文章管理");
        put("4", "外链");
        put("5", "自定义多端");
        put("6", "锚点");
        put("7", "商品意向客户");
        put("8", "商品素材");
        put("9", "分享");
        put("100", "优惠券");
    }};

    /**
     * 商城首页图片组件
     */
    public static void buryImageComponent(String id, String type, String set, String sort, String name, String groupName, String groupIndex,String recommendName) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("set_type", set);
        // The event's name attribute takes recommendName.
        map.put("name", recommendName);
        map.put("sort", sort);
        map.put("group_name", groupName);
        // groupIndex is sent under the group_id key.
        map.put("group_id", groupIndex);
        // Merged after the method's own keys, so shared entries such as a "sort" key would
        // overwrite the values above.
        map.putAll(CMSDataDispatchManager.getInstance().getBuryMap());
        BuriedPointAgent.onEvent(EventEnum.DC_160, PageEnum.DC_HOME, map);
    }

    /**
     * 商城首页一级tab用户点击
     */
    public static void buryTabComponent(String tabType, String type, String sort, String groupName, String groupIndex,String tabName) {
        Map<String, String> map = new HashMap<>();
        // The type argument is sent as set_type and tabType as tab_type.
        map.put("set_type", type);
        map.put("tab_type", tabType);
        map.put("sort", sort);
        map.put("group_name", groupName);
        map.put("img_url", groupIndex);
        map.put("label_name", tabName);
        map.putAll(CMSDataDispatchManager.getInstance().getBuryMap());
        BuriedPointAgent.onEvent(EventEnum.DC_161, PageEnum.DC_HOME, map);
    }

    /**
     * 商城首页一级tab点击
     */
    public static void buryTabAll(String tabType, String type, String groupName) {
        Map<String, String> map = new HashMap<>();
        map.put("set_type", type);
        map.put("tab_type", tabType);
        map.put("group_name", groupName);
        map.putAll(CMSDataDispatchManager.getInstance().getBuryMap());
        // Sends the same shared attributes as the other methods, but under event CMS_000009 with
        // only three keys of its own.
        BuriedPointAgent.onEvent(EventEnum.CMS_000009, PageEnum.DC_HOME, map);
    }

    /**
     * 商城首页二级tab用户点击
     */
    public static void buryTabLevel2Component(String tabType, String type, String sort, String groupName, String groupIndex,String tabName) {
        Map<String, String> map = new HashMap<>();
        map.put("set_type", type);
        map.put("tab_type", tabType);
        map.put("sort", sort);
        map.put("group_name", groupName);
        map.put("img_url", groupIndex);
        map.put("label_name", tabName);
        map.putAll(CMSDataDispatchManager.getInstance().getBuryMap());
        // Keys match buryTabComponent exactly; only the event, CMS_000010, tells the two tab
        // levels apart.
        BuriedPointAgent.onEvent(EventEnum.CMS_000010, PageEnum.DC_HOME, map);
    }

    /**
     * 任务中心任务用户点击
     */
    public static void buryTaskComponent(String activityId, String componentType, String taskCategory, String taskStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("activity_id", activityId);
        // Category goes under name and component type under group_name.
        map.put("name", taskCategory);
        map.put("group_name", componentType);
        map.put("status", taskStatus);
        map.putAll(CMSDataDispatchManager.getInstance().getBuryMap());
        BuriedPointAgent.onEvent(EventEnum.CMS_000013, PageEnum.DC_HOME, map);
    }

    /**
     * Returns "" for null or empty codes and null for codes missing from linkTypeMap; for example,
     * "10" yields null.
     */
    public static String getLinkTypeName(String code){
        if(TextUtils.isEmpty(code)){
            return "";
        }
        return linkTypeMap.get(code);
    }
}
