/*
 * Adds one helper that takes a map whose values may be any object and passes it unchanged to
 * BaseModel's getRequestBody.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.library.network.base.BaseModel;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 社区接口模型的基类：请求体为 JSON
 */
public class BaseCommunityModel extends BaseModel {

    /**
     * 值可以是列表等对象，原样序列化为 JSON
     */
    public RequestBody getRequestObjBody(Map<String, Object> map) {
        return getRequestBody(map);
    }
}
