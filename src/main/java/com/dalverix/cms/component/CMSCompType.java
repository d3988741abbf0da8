package com.dalverix.cms.component;

/**
 * 组件类型
 */
public interface CMSCompType {
    /**
     * empty
     */
    String CMS_TYPE_EMPTY = "access-empty";
    /**
     * 图片类型
     */
    String CMS_TYPE_IMAGE = "access-picture-v2";
    /**
     * tab
     */
    String CMS_TYPE_TAB = "access-nav-tab";
    /**
     * 营销倒计时
     */
    String CMS_TYPE_MARKETING_COUNTDOWN = "access-marketing-countdown";
    /**
     * 营销任务
     */
    String CMS_TYPE_MARKETING_TASK = "access-marketing-task";
}
