/*
 * Key names for extras passed between pages: previous page, current page and user id.
 */
package com.dalverix.router.constants;

public interface ExtraConstant {
    /**
     * 上一个页面
     */
    String OLD_PAGE = "oldPage";
    /**
     * 当前页面
     */
    String CURR_PAGE = "currPage";
    /**
     * 用户id
     */
    String USER_ID = "userId";
}
