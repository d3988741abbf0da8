/*
 * Models the home_index reply as one DataBean of thirteen block fields, each a small bean with its
 * own rows, reached through getData(). Blocks that look alike share a type: recombanner and
 * messbanner both use RecombannerData, and recommend, todaymajor, gift, newproduct and starproduct
 * all use GoodsData, which pairs a title with a list of HomeDataBean rows. There is no logic:
 * setters store references and getters return them unchanged, so any absent block stays null and
 * any absent int stays 0.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * home_index: the blocks of the legacy home page, each with its title and rows.
 */
public class Home_IndexBean extends BaseEntity implements Serializable {
    /**
     * Null until setData runs; callers must check it before reaching any block.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any block may be null on its own; a screen that draws the blocks in turn must check each one
     * rather than only the whole DataBean.
     */
    public static class DataBean implements Serializable {
        private NavigatorData navigator;
        private BannerData banner;
        private RecombannerData recombanner;
        /**
         * Reuses RecombannerData, so both banner strips carry the same row type and a change to
         * that type reaches both.
         */
        private RecombannerData messbanner;
        private MessageData message;
        /**
         * These five fields share GoodsData; one change to GoodsData or to its HomeDataBean rows
         * reaches all five blocks.
         */
        private GoodsData recommend;
        private GoodsData todaymajor;
        private GoodsData gift;
        private GoodsData newproduct;
        private GoodsData starproduct;
        /**
         * onebrand and brandtrace wrap their rows in list types that add a title to the DataBean
         * lists of OnebrandData and BrandtraceData.
         */
        private OnebrandListData onebrand;
        private BrandtraceListData brandtrace;
        private BuyBrandData buybrand;

        public NavigatorData getNavigator() {
            return navigator;
        }

        public void setNavigator(NavigatorData navigator) {
            this.navigator = navigator;
        }

        public BannerData getBanner() {
            return banner;
        }

        public void setBanner(BannerData banner) {
            this.banner = banner;
        }

        public RecombannerData getRecombanner() {
            return recombanner;
        }

        public void setRecombanner(RecombannerData recombanner) {
            this.recombanner = recombanner;
        }

        public RecombannerData getMessbanner() {
            return messbanner;
        }

        public void setMessbanner(RecombannerData messbanner) {
            this.messbanner = messbanner;
        }

        public MessageData getMessage() {
            return message;
        }

        public void setMessage(MessageData message) {
            this.message = message;
        }

        public GoodsData getRecommend() {
            return recommend;
        }

        public void setRecommend(GoodsData recommend) {
            this.recommend = recommend;
        }

        public GoodsData getTodaymajor() {
            return todaymajor;
        }

        public void setTodaymajor(GoodsData todaymajor) {
            this.todaymajor = todaymajor;
        }

        public GoodsData getGift() {
            return gift;
        }

        public void setGift(GoodsData gift) {
            this.gift = gift;
        }

        public GoodsData getNewproduct() {
            return newproduct;
        }

        public void setNewproduct(GoodsData newproduct) {
            this.newproduct = newproduct;
        }

        public GoodsData getStarproduct() {
            return starproduct;
        }

        public void setStarproduct(GoodsData starproduct) {
            this.starproduct = starproduct;
        }

        public OnebrandListData getOnebrand() {
            return onebrand;
        }

        public void setOnebrand(OnebrandListData onebrand) {
            this.onebrand = onebrand;
        }

        public BrandtraceListData getBrandtrace() {
            return brandtrace;
        }

        public void setBrandtrace(BrandtraceListData brandtrace) {
            this.brandtrace = brandtrace;
        }

        public BuyBrandData getBuybrand() {
            return buybrand;
        }

        public void setBuybrand(BuyBrandData buybrand) {
            this.buybrand = buybrand;
        }

        /**
         * Top bar values as ints that default to 0, so an absent level_id, coupon, noreadcount or
         * time looks the same as a real 0; couponUrl is the only String and keyword the only list.
         */
        public static class NavigatorData implements Serializable {
            private int level_id;
            private int coupon;
            private String couponUrl;
            private int noreadcount;
            /**
             * An int, so it holds whole units only and stops at Integer.MAX_VALUE; its unit is not
             * set in this class.
             */
            private int time;
            /**
             * Each keyword row is a HomeTitleDataBean that carries only a name.
             */
            private List<HomeTitleDataBean> keyword;

            public int getLevel_id() {
                return level_id;
            }

            public void setLevel_id(int level_id) {
                this.level_id = level_id;
            }

            public int getCoupon() {
                return coupon;
            }

            public void setCoupon(int coupon) {
                this.coupon = coupon;
            }

            public String getCouponUrl() {
                return couponUrl;
            }

            public void setCouponUrl(String couponUrl) {
                this.couponUrl = couponUrl;
            }

            public int getNoreadcount() {
                return noreadcount;
            }

            public void setNoreadcount(int noreadcount) {
                this.noreadcount = noreadcount;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public List<HomeTitleDataBean> getKeyword() {
                return keyword;
            }

            public void setKeyword(List<HomeTitleDataBean> keyword) {
                this.keyword = keyword;
            }
        }

        public static class HomeTitleDataBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Wraps the rows in a data list, so callers reach them through banner.getData(), and
         * either level may be null.
         */
        public static class BannerData implements Serializable {
            private List<BannerItemData> data;

            public List<BannerItemData> getData() {
                return data;
            }

            public void setData(List<BannerItemData> data) {
                this.data = data;
            }

            /**
             * Four share fields travel with each slide; they are independent Strings and none
             * falls back to the slide's own url or image_url.
             */
            public static class BannerItemData implements Serializable {
                private String url;
                private String image_url;
                private String sharetitle;
                private String sharelink;
                private String shareimg;
                private String sharedesc;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getSharetitle() {
                    return sharetitle;
                }

                public void setSharetitle(String sharetitle) {
                    this.sharetitle = sharetitle;
                }

                public String getSharelink() {
                    return sharelink;
                }

                public void setSharelink(String sharelink) {
                    this.sharelink = sharelink;
                }

                public String getShareimg() {
                    return shareimg;
                }

                public void setShareimg(String shareimg) {
                    this.shareimg = shareimg;
                }

                public String getSharedesc() {
                    return sharedesc;
                }

                public void setSharedesc(String sharedesc) {
                    this.sharedesc = sharedesc;
                }
            }
        }

        /**
         * Only a row list, with no title, unlike the goods blocks below.
         */
        public static class RecombannerData implements Serializable {
            private List<RecombannerBean> data;

            public List<RecombannerBean> getData() {
                return data;
            }

            public void setData(List<RecombannerBean> data) {
                this.data = data;
            }
        }

        /**
         * id belongs to the whole block, not to a row; each MessageItemBean carries only a title.
         */
        public static class MessageData implements Serializable {
            private int id;
            private List<MessageItemBean> data;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<MessageItemBean> getData() {
                return data;
            }

            public void setData(List<MessageItemBean> data) {
                this.data = data;
            }

            public static class MessageItemBean implements Serializable {
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * A title with its rows; the title and the list are set separately, so one may be present
         * without the other.
         */
        public static class GoodsData implements Serializable {
            private String title;
            private List<HomeDataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<HomeDataBean> getData() {
                return data;
            }

            public void setData(List<HomeDataBean> data) {
                this.data = data;
            }
        }

        public static class OnebrandListData implements Serializable {
            private String title;
            private List<OnebrandData.DataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<OnebrandData.DataBean> getData() {
                return data;
            }

            public void setData(List<OnebrandData.DataBean> data) {
                this.data = data;
            }
        }

        /**
         * Same shape as OnebrandListData, a title over a row list, but with BrandtraceData rows.
         */
        public static class BrandtraceListData implements Serializable {
            private String title;
            private List<BrandtraceData.DataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<BrandtraceData.DataBean> getData() {
                return data;
            }

            public void setData(List<BrandtraceData.DataBean> data) {
                this.data = data;
            }
        }

        /**
         * Unlike GoodsData it carries a lead item of its own, image_url, url, name and goods_id,
         * beside the row list; goods_id is 0 when absent.
         */
        public static class BuyBrandData implements Serializable {
            private String title;
            private String image_url;
            private String url;
            private String name;
            private int goods_id;
            private List<HomeDataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            /**
             * Returns the stored list, so edits made through it change this block.
             */
            public List<HomeDataBean> getData() {
                return data;
            }

            public void setData(List<HomeDataBean> data) {
                this.data = data;
            }
        }
    }
}
