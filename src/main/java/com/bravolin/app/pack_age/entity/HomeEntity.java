/*
 * Holds the six lists of the legacy home page as plain serializable beans nested under DataBean,
 * reached through getData(). Each section is a list of its own small bean type with get and set
 * pairs and no logic, so nothing is validated, copied or defaulted: a missing section stays null
 * and a missing int stays 0. Callers go from data to one list to the fields of each row, and the
 * only shared state is the references the setters store.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The legacy home page's answer: carousel, welfare, brands, combos, subjects and recommendations.
 */
public class HomeEntity extends BaseEntity implements Serializable {
    /**
     * Null until setData runs; getData() creates nothing on demand, so every caller reaching a
     * section must check this first.
     */
    private DataBean data;

    /**
     * Returns the stored object itself, so changes made through it show up in this entity too.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared here or in the nested types, so Java serialization computes
     * one from the class shape; adding or renaming a member changes it, and copies written before
     * the change no longer read back.
     */
    public static class DataBean implements Serializable {
        /**
         * Each list is independent of the others: any one may be null or empty while the rest are
         * filled.
         */
        private List<CarouselBean> carousel;
        private List<WelfareBean> welfare;
        private List<BrandBean> brand;
        /**
         * Rows are PackageGoodsBean; the accessors keep the underscore of the field, as
         * getPackage_goods and setPackage_goods.
         */
        private List<PackageGoodsBean> package_goods;
        private List<SpecialBean> special;
        private List<RecommendBean> recommend;

        /**
         * Returns the list reference stored by setCarousel, not a copy; every list getter in this
         * class behaves the same way, so edits through it change the bean.
         */
        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public List<WelfareBean> getWelfare() {
            return welfare;
        }

        public void setWelfare(List<WelfareBean> welfare) {
            this.welfare = welfare;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        public List<PackageGoodsBean> getPackage_goods() {
            return package_goods;
        }

        public void setPackage_goods(List<PackageGoodsBean> package_goods) {
            this.package_goods = package_goods;
        }

        public List<SpecialBean> getSpecial() {
            return special;
        }

        public void setSpecial(List<SpecialBean> special) {
            this.special = special;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public static class CarouselBean implements Serializable {
            /**
             * A plain int with no constants defined here, so its meanings live with whatever reads
             * it; it is 0 when never set.
             */
            private int type;
            private String url;
            /**
             * Kept as a String, not a number, so it is compared and passed on as text.
             */
            private String image_id;
            private String name;
            private String link;
            private String intro;
            /**
             * Stored apart from url, and nothing here derives one from the other, so either may be
             * null on its own.
             */
            private String image_thumb_url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage_id() {
                return image_id;
            }

            public void setImage_id(String image_id) {
                this.image_id = image_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getImage_thumb_url() {
                return image_thumb_url;
            }

            public void setImage_thumb_url(String image_thumb_url) {
                this.image_thumb_url = image_thumb_url;
            }
        }

        /**
         * A timed welfare block. start_at, end_at and system_time are all Strings, so any
         * countdown or comparison must parse them first; the class checks neither their format nor
         * that the start comes before the end.
         */
        public static class WelfareBean implements Serializable {
            private String title;
            private String start_at;
            private String end_at;
            /**
             * Stored in the same String form as start_at and end_at; nothing in this class
             * compares the three.
             */
            private String system_time;
            /**
             * Despite the name, the list holds whole GoodsBean rows, each with its own id, name,
             * addresses and prices, not bare ids.
             */
            private List<GoodsBean> goods_ids;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart_at() {
                return start_at;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public String getEnd_at() {
                return end_at;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }

            public String getSystem_time() {
                return system_time;
            }

            public void setSystem_time(String system_time) {
                this.system_time = system_time;
            }

            public List<GoodsBean> getGoods_ids() {
                return goods_ids;
            }

            public void setGoods_ids(List<GoodsBean> goods_ids) {
                this.goods_ids = goods_ids;
            }

            /**
             * A welfare item. id is an int that defaults to 0 when absent, so 0 cannot tell a
             * missing id from a real one.
             */
            public static class GoodsBean implements Serializable {
                private int id;
                private String name;
                private String cover_url;
                private String jump_url;
                /**
                 * price and market_price are Strings; arithmetic or comparison between them needs
                 * parsing, which fails on null or non-numeric text.
                 */
                private String price;
                private String market_price;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public void setCover_url(String cover_url) {
                    this.cover_url = cover_url;
                }

                public String getJump_url() {
                    return jump_url;
                }

                public void setJump_url(String jump_url) {
                    this.jump_url = jump_url;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }
            }
        }

        /**
         * A brand card with two images, logo_url and image, and two addresses, url and share_url;
         * all are independent Strings that may each be null.
         */
        public static class BrandBean implements Serializable {
            private String name;
            private String logo_url;
            private String image;
            private String note;
            private String url;
            private String share_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }
        }

        /**
         * A combo card; true_url and share_url are separate Strings, so the two links can differ
         * and neither falls back to the other when absent.
         */
        public static class PackageGoodsBean implements Serializable {
            private String title;
            private String sub_title;
            private String image;
            private String true_url;
            private String share_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTrue_url() {
                return true_url;
            }

            public void setTrue_url(String true_url) {
                this.true_url = true_url;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }
        }

        /**
         * A subject card; english_name is a second, separate String and is not derived from name,
         * so either can be missing alone.
         */
        public static class SpecialBean implements Serializable {
            private String name;
            private String english_name;
            private String image;
            private String intro;
            private String url;
            private String share_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public void setEnglish_name(String english_name) {
                this.english_name = english_name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }
        }

        /**
         * A recommended item; goods_id is an int, 0 when absent, stored beside a picture and an
         * address that are set separately.
         */
        public static class RecommendBean implements Serializable {
            private int goods_id;
            private String image;
            private String url;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
