/*
 * Response bean for the page-version share lookup. The goods tag id sits in data.goodsTagId, and
 * exDefinition is kept as a raw Object.
 */
package com.dalverix.dzhwebivew.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

public class WelFareTagRep extends BaseRespEntity implements Serializable {


    /**
     * data : {"goodsTagId":0}
     * success : true
     * exDefinition : null
     */

    public DataBean data;
    public boolean success;
    public Object exDefinition;
    public long timestamp;

    public static class DataBean implements Serializable{
        /**
         * goodsTagId : 0
         */

        public int goodsTagId;
    }
}
