/*
 * Base response whose data payload is user information extended with four extra strings.
 */
package com.dalverix.login.entity;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.base.entity.BaseRespEntity;

public class WechatBindResponse extends BaseRespEntity {
    public Entity data;

    /**
     * Subclassing keeps every UserInfoBean field alongside these four.
     */
    public static class Entity extends UserInfoBean {
        public String unionId;
        public String stepCode;
        public String stepCodeToken;
        public String nickname;
    }
}
