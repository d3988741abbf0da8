/*
 * Models a list of banner entries. Unlike the other modules, data is a List of entries rather than
 * a single object. Each entry holds an image id and URL, a link URL with its title, and an int
 * skip type. Fields are plain stored values, so an unset list reads null and an unset skipType
 * reads 0.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;
import java.util.List;

public class CommunityHomeBannerModule extends CommunitySubBaseBean implements Serializable {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String imageId;
        private String url;
        /**
         * A primitive int with no constants or checks here, so any value is accepted, including 0
         * when unset.
         */
        private int skipType;
        private String urlTitle;
        private String imageUrl;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSkipType() {
            return skipType;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public String getUrlTitle() {
            return urlTitle;
        }

        public void setUrlTitle(String urlTitle) {
            this.urlTitle = urlTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
