/*
 * Response whose data holds one int, brandProviderLevel, which is 0 if never set; Entity is a
 * non-static inner class.
 */
package com.bravolin.app.pack_age.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class UserLevelResp extends BaseRespEntity {
    public Entity data;

    public class Entity {
        public int brandProviderLevel;
    }
}
