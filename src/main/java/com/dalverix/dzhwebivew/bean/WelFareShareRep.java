/*
 * Response bean for the welfare-mall share call. The data field nests a shareInfo object holding
 * title, description, image, poster and flag, alongside a numeric userIdCode. Every level
 * implements Serializable, so the whole object can be serialized as one unit.
 */
package com.dalverix.dzhwebivew.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

public class WelFareShareRep extends BaseRespEntity implements Serializable {


    /**
     * data : {"shareInfo":{...},"userIdCode":1000002}
     * success : true
     * exDefinition : null
     */

    public DataBean data;
    /**
     * success and timestamp are declared here in addition to whatever BaseRespEntity already
     * holds.
     */
    public boolean success;
    public long timestamp;

    /**
     * Nested classes are static, so they can be created without an enclosing instance.
     */
    public static class DataBean implements Serializable {
        /**
         * shareInfo : {"id":2,"shareTitle":"推广方案一","shareDesc":"方案一描述","shareImage":"...","sharePoster":"...","shareFlag":1}
         * userIdCode : 1000002
         */

        public ShareInfoBean shareInfo;
        /**
         * Numeric user code; the sample reply shows 1000002.
         */
        public int userIdCode;

        public static class ShareInfoBean implements Serializable {
            /**
             * id : 2
             * shareTitle : 推广方案一
             * shareDesc : 方案一描述
             * shareFlag : 1
             */

            public int id;
            public String shareTitle;
            public String shareDesc;
            public String shareImage;
            public String sharePoster;
            public int shareFlag;
        }
    }
}
