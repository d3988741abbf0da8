/*
 * Paging constants: the request parameter names, and a response page size of 20.
 */
package com.bravolin.app.pack_age.constant;

public interface PageConstant {

    interface PageNoReq{
        String PAGE_NUM = "pageNum";
        String PAGE_SIZE = "pageSize";
    }

    interface PageNoResp{
        int PAGE_SIZE = 20;
    }
}
