/*
 * Interest tag response: the base response wraps a data object holding the user's birthday and the
 * tag list.
 */
package com.dalverix.login.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

public class InterestResponse extends BaseRespEntity {

    public Entity data;

    public static class Entity{
        public String birthday; //用户生日
        public List<InterestEntity> list;
    }
}
