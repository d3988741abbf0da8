/*
 * Base response whose data field holds user information as a UserInfoBean.
 */
package com.dalverix.login.entity;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.base.entity.BaseRespEntity;

public class BindMobileResponse extends BaseRespEntity {
    public UserInfoBean data;
}
