/*
 * Defines the result codes returned to H5 callers of native methods, each made of a code string
 * and a message, and turns them into JSON text. toString emits only code and message. toJson adds
 * the entries of a string map to the same object.
 */
package com.dalverix.library.x5webview.constant;

import com.dalverix.library.framework.utils.EmptyUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * h5调用原生通用返回码
 */
public enum CallHandleConstant {
    CODE_10000("10000", "method not found"),
    CODE_10001("10001", "H5参数缺失"),
    CODE_10002("10002", "权限未允许"),
    CODE_10003("10003", "无效路由"),
    CODE_10004("10004", "类型不支持"),
    CODE_10005("10005", "客户端执行异常"),
    CODE_10006("10006", "data not found"),
    CODE_10007("10007", "根据标签未检索到容器"),
    CODE_10008("10008", "支付失败"),
    CODE_10009("10009", "超时"),
    CODE_10010("10010", "微信未安装");

    public String code;
    public String message;

    CallHandleConstant(String code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        // JSONObject.put declares JSONException. A failure is printed, and the partly filled
        // object is still returned.
        try {
            object.put("code", code);
            object.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Map entries are put after code and message, so a key named code or message replaces them.
     * Null keys and null values are skipped. For example, CODE_10006 with {id: 7} gives code
     * 10006, message "data not found" and id 7.
     */
    public String toJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("message", message);
            if (EmptyUtil.isNotEmpty(map)) {
                for (String key : map.keySet()) {
                    if (key == null || map.get(key) == null) {
                        continue;
                    }
                    object.put(key, map.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
