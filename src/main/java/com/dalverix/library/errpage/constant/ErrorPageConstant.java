/*
 * Bundles, for each error-page case, its type code, ABM-variant head title, subhead text and
 * whether a refresh button shows. The codes "1" to "6" are the same strings as in
 * ErrorTypeConstant. Titles come from HeadTitleConstant.ABM and subheads from
 * SubheadTitleConstant.ABM values or "", so they are resolved strings, not resource ids.
 */
package com.dalverix.library.errpage.constant;

/**
 * @ClassName ErrorPageConstant
 * @Description 错误页面枚举
 */
public enum ErrorPageConstant {
    /** 无网络状态 */
    NO_NETWORK("1", HeadTitleConstant.ABM.NO_NETWORK,
            SubheadTitleConstant.ABM.NO_NETWORK, true),
    /** 服务异常 */
    SERVICE_EXCEPTIONS("2", HeadTitleConstant.ABM.SERVICE_EXCEPTIONS, "", true),
    /** 网络连接超时 */
    NETWORK_TIMEOUT("3", HeadTitleConstant.ABM.NETWORK_TIMEOUT,
            SubheadTitleConstant.ABM.NETWORK_TIMEOUT, true),
    /** 触发限流 */
    SERVICE_CURRENT_LIMITING("4", HeadTitleConstant.ABM.SERVICE_CURRENT_LIMITING, "", true),
    /** SSL证书失效 */
    SSL_ERROR("5", HeadTitleConstant.ABM.SSL_ERROR, SubheadTitleConstant.ABM.SSL_ERROR, true),

    /** 白屏类型 */
    WHITE_SCREEN("6", HeadTitleConstant.ABM.WHITE_SCREEN, "", true);

    /** 错误类型 */
    public String errorType;
    /** 标题内容 */
    public String headTitleContent;
    /** 副标题内容 */
    public String subheadTitleContent;
    /** 是否有刷新按钮 */
    public boolean refreshButtonStatus;

    /**
     * The fields are public and not final, so an assignment to one changes that constant for every
     * user in the process.
     */
    ErrorPageConstant(String errorType, String headTitleContent, String subheadTitleContent, boolean refreshButtonStatus) {
        this.errorType = errorType;
        this.headTitleContent = headTitleContent;
        this.subheadTitleContent = subheadTitleContent;
        this.refreshButtonStatus = refreshButtonStatus;
    }

}
