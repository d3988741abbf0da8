/*
 * Response body for a page request. data holds the containers, page id, timestamp and two integer
 * flags, and the helper methods on Entity turn those into a style string and two booleans.
 */
package com.bravolin.app.pack_age.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMSResp extends BaseRespEntity {

    public Entity data;

    public class Entity{

        @SerializedName("containers")
        public List<ContainerInfo> containers;

        @SerializedName("pageId")
        public String pageId;

        @SerializedName("timestamp")
        public long timestamp;

        @SerializedName("updateVersion")
        public int updateVersion;

        @SerializedName("newerVersion")
        public String newerVersion;

        @SerializedName("isDegrade")
        public int isDegrade;

        /**
         * Returns the styleContent of the first container, or an empty string when containers is
         * null or empty. Later containers are ignored, and if the first container's styleContent
         * is null, null is returned.
         */
        public String getStyleContent(){
            String styleContent = "";

            if(containers == null || containers.isEmpty()){
                return styleContent;
            }

            styleContent = containers.get(0).styleContent;

            return styleContent;
        }

        /**
         * Only updateVersion 1 gives true; 0, 2 or any other value gives false.
         */
        public boolean isNeedUpdate(){
            return updateVersion == 1;
        }

        /**
         * Only isDegrade 1 gives true, and any other value, including the default 0, gives false.
         */
        public boolean isDismissNativeComponent(){
            return isDegrade == 1;
        }
    }

    public static class ContainerInfo {

        @SerializedName("containerId")
        public String containerId;

        @SerializedName("styleContent")
        public String styleContent;
    }


}
