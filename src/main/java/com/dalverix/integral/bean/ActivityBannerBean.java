/*
 * Holds the banners of the reply in four nested levels: data holds a giftBanner list, each entry
 * wraps one banner, each banner has a link, a title and an image, and the image holds the picture
 * address. The picture of the first banner is therefore data.giftBanner[0].banner.image.fileUrl,
 * and its target is data.giftBanner[0].banner.fullUrl.
 */
package com.dalverix.integral.bean;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of the SVIP banner call: the banners of one ad position (the points-centre lucky draw).
 */
public class ActivityBannerBean extends BaseRespEntity {
    /**
     * The reply body; the banner list sits one level below it.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<GiftBannerDTO> giftBanner;

        /**
         * Returns the list field itself, so changes the caller makes to it change this object's
         * list.
         */
        public List<GiftBannerDTO> getGiftBanner() {
            return giftBanner;
        }

        public void setGiftBanner(List<GiftBannerDTO> giftBanner) {
            this.giftBanner = giftBanner;
        }

        /**
         * One list entry, which wraps a single banner object instead of holding the banner fields
         * directly.
         */
        public static class GiftBannerDTO {
            private BannerDTO banner;

            public BannerDTO getBanner() {
                return banner;
            }

            public void setBanner(BannerDTO banner) {
                this.banner = banner;
            }

            public static class BannerDTO {
                /**
                 * The address the banner leads to when tapped, with urlTitle as its title.
                 */
                private String fullUrl;
                private String urlTitle;
                /**
                 * The banner picture is nested one more level, in ImageDTO.fileUrl, not kept as a
                 * string here.
                 */
                private ImageDTO image;

                public String getFullUrl() {
                    return fullUrl;
                }

                public void setFullUrl(String fullUrl) {
                    this.fullUrl = fullUrl;
                }

                public String getUrlTitle() {
                    return urlTitle;
                }

                public void setUrlTitle(String urlTitle) {
                    this.urlTitle = urlTitle;
                }

                public ImageDTO getImage() {
                    return image;
                }

                public void setImage(ImageDTO image) {
                    this.image = image;
                }

                /**
                 * Holds only the image file address; any other image data in the reply has no
                 * field here.
                 */
                public static class ImageDTO {
                    private String fileUrl;

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public void setFileUrl(String fileUrl) {
                        this.fileUrl = fileUrl;
                    }
                }
            }
        }
    }
}
