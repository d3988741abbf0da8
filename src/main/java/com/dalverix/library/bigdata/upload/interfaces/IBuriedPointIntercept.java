package com.dalverix.library.bigdata.upload.interfaces;

import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;

/**
 * Supplies the SLS key pair and the current user.
 */
public interface IBuriedPointIntercept {
    /**
     * 上传SLS key
     */
    String getUseSLS_AK();

    /**
     * 上传SLS sk
     */
    String getUseSLS_SK();

    /**
     * 获取user
     */
    BpUserBean getUser();
}
