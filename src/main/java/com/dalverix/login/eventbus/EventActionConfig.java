package com.dalverix.login.eventbus;

/**
 * 事件常量类
 */
public interface EventActionConfig {
    //区号选择
    int AREA_CODE_EVENT = 1;
    //账号添加成功事件
    int ACCOUNT_ADD_EVENT = 2;
}
