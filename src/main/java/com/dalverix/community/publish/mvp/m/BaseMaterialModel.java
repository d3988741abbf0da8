package com.dalverix.community.publish.mvp.m;

import com.dalverix.library.network.base.BaseModel;

/**
 * 发布相关接口模型的基类：请求体为 JSON
 */
public class BaseMaterialModel extends BaseModel {
}
