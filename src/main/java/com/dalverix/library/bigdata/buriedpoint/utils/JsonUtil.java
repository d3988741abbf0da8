/*
 * Holds three shared Gson instances, built once in the static initializer and handed out by
 * getters, plus helpers for validating and converting JSON. Plain serialization and
 * deserialization go through a default Gson. The buried-point Gson registers
 * DataTypeAdapter.FACTORY and turns off HTML escaping. The business Gson turns JSON objects into
 * key-sorted TreeMaps. isJSON checks text with fastjson instead of Gson.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import com.dalverix.library.bigdata.buriedpoint.adapter.DataTypeAdapter;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description 序列化工具类
 */
public final class JsonUtil {
    private static Gson sGson;
    private static Gson sBpGson;
    private static Gson sBuinessGson;

    static {
        sGson = new Gson();
        sBpGson = buildBpGson();
        sBuinessGson = buildBuinessGson();
    }

    private static Gson buildBpGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        // 设置类型适配器工厂
        builder.registerTypeAdapterFactory(DataTypeAdapter.FACTORY);
        return builder.create();
    }

    public static Gson getBpGson() {
        return sBpGson;
    }

    private static Gson buildBuinessGson() {
        // Registered only for the exact type TreeMap<String, Object>, so this deserializer is used
        // only when that type token is requested.
        return new GsonBuilder().registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {
        }.getType(), new JsonDeserializer<TreeMap<String, Object>>() {
            @Override
            public TreeMap<String, Object> deserialize(JsonElement json,
                                                       Type typeOfT,
                                                       JsonDeserializationContext context)
                    throws JsonParseException {
                TreeMap<String, Object> treeMap = new TreeMap<>();
                // getAsJsonObject throws IllegalStateException when the input is not a JSON
                // object, for example an array.
                JsonObject jsonObject = json.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    // Values are kept as JsonElement, not turned into strings or numbers, and
                    // TreeMap orders the keys naturally, so {"b":1,"a":2} iterates as a then b.
                    treeMap.put(entry.getKey(), entry.getValue());
                }
                return treeMap;
            }
        }).create();
    }

    public static Gson getBuinessGson() {
        return sBuinessGson;
    }

    /**
     * 判断是否是Json字符串
     *
     * @param content 实体数据
     * @return true - Json字符串
     */
    public static boolean isJSON(String content) {
        if (EmptyUtil.isEmpty(content)) {
            return false;
        }
        boolean isJso;
        try {
            // True means fastjson could parse the text; any exception during parsing gives false,
            // and null or empty input returns false before parsing starts.
            JSON.parse(content);
            isJso = true;
        } catch (Exception e) {
            isJso = false;
        }
        return isJso;
    }

    /**
     * 对象转为json字符串
     */
    public static String objToJson(Object obj) {
        // Uses the default Gson, so HTML-sensitive characters are escaped here, unlike output from
        // getBpGson.
        return sGson.toJson(obj);
    }

    /**
     * json字符串字符串转为对象
     */
    public static <T> T jsonToObj(String jsonStr, Class<T> e) {
        return sGson.fromJson(jsonStr, e);
    }
}
