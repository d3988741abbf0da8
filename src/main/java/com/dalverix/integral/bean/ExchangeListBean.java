/*
 * Carries the body that getExchangeList emits. The outer layer has code, msg, success, shortCode
 * and exDefinition. A DataDTO holds the remind flag, time values, the goods list and a pages
 * count. Each goods entry holds a GoodsPriceDTO and a CouponInfoDTO. The nesting and fields match
 * ExchangeGridBean except for pages, which only this DataDTO declares. The two are still unrelated
 * types, so neither can be assigned or cast to the other. Each class only stores values, and
 * nothing is validated, copied or computed.
 */
package com.dalverix.integral.bean;

import java.util.List;

public class ExchangeListBean {

    /**
     * Boxed Integer: two Integer objects both holding 200 may compare false under ==, since only
     * -128 to 127 are cached; use equals.
     */
    private Integer code;
    /**
     * Object-typed, so check its runtime type before any cast.
     */
    private Object msg;
    private DataDTO data;
    /**
     * Object-typed as well and never read by this class.
     */
    private Object exDefinition;
    private Boolean success;
    private Integer shortCode;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Object getExDefinition() {
        return exDefinition;
    }

    public void setExDefinition(Object exDefinition) {
        this.exDefinition = exDefinition;
    }

    /**
     * Returns the stored Boolean, null if unset; unboxing null in a condition throws
     * NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getShortCode() {
        return shortCode;
    }

    public void setShortCode(Integer shortCode) {
        this.shortCode = shortCode;
    }

    /**
     * Reached through getData(). It holds the fields of ExchangeGridBean.DataDTO plus pages.
     */
    public static class DataDTO {

        /**
         * Backs both getRemind/setRemind and isIsRemind/setIsRemind, so the two pairs always see
         * the same value.
         */
        private Boolean isRemind;
        private Integer id;
        private Integer exchangeType;
        private String targetLevels;
        private String beginTime;
        private String endTime;
        private String currentTime;
        /**
         * Numeric timestamps kept apart from the String times; updating one form never changes the
         * other.
         */
        private Long beginTimestamp;
        private Long currentTimestamp;
        /**
         * Subtracting, e.g. endTimestamp 9000 minus beginTimestamp 4000 giving 5000, unboxes both
         * Longs and throws NullPointerException if either is unset.
         */
        private Long endTimestamp;
        /**
         * May be null or empty; guard before iterating.
         */
        private List<PointExchangeGoodsDTO> pointExchangeGoods;
        /**
         * The only field beyond ExchangeGridBean.DataDTO; boxed, so a check like current <
         * getPages() throws NullPointerException when it was never set.
         */
        private Integer pages;

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        /**
         * Same value as isIsRemind, since both read isRemind.
         */
        public Boolean getRemind() {
            return isRemind;
        }

        /**
         * Overwrites the field that setIsRemind also writes; the later call wins.
         */
        public void setRemind(Boolean remind) {
            isRemind = remind;
        }

        public Long getBeginTimestamp() {
            return beginTimestamp;
        }

        public void setBeginTimestamp(Long beginTimestamp) {
            this.beginTimestamp = beginTimestamp;
        }

        public Long getCurrentTimestamp() {
            return currentTimestamp;
        }

        public void setCurrentTimestamp(Long currentTimestamp) {
            this.currentTimestamp = currentTimestamp;
        }

        public Long getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(Long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }



        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(Integer exchangeType) {
            this.exchangeType = exchangeType;
        }

        /**
         * Alternate getter for isRemind, returning exactly what getRemind returns.
         */
        public Boolean isIsRemind() {
            return isRemind;
        }

        public void setIsRemind(Boolean isRemind) {
            this.isRemind = isRemind;
        }

        public String getTargetLevels() {
            return targetLevels;
        }

        public void setTargetLevels(String targetLevels) {
            this.targetLevels = targetLevels;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }


        /**
         * Hands back the stored list, not a copy; edits through it alter this bean.
         */
        public List<PointExchangeGoodsDTO> getPointExchangeGoods() {
            return pointExchangeGoods;
        }

        /**
         * Stores the given reference, so the caller's later edits to that list appear here.
         */
        public void setPointExchangeGoods(List<PointExchangeGoodsDTO> pointExchangeGoods) {
            this.pointExchangeGoods = pointExchangeGoods;
        }

        /**
         * One goods entry; its price and coupon holders may each be null until set.
         */
        public static class PointExchangeGoodsDTO {

            private Integer id;
            private Integer exchangeGoodsType;
            private Integer payType;
            /**
             * Boxed Boolean behind isIsExchange; Boolean.TRUE.equals(...) treats null as false
             * without unboxing.
             */
            private Boolean isExchange;
            private Integer bizId;
            private String bizName;
            private GoodsPriceDTO goodsPrice;
            private CouponInfoDTO couponInfo;
            private String pointExchangeLevel;
            /**
             * Independent of CouponInfoDTO's stock; nothing here keeps the two counts in step.
             */
            private Integer stock;
            private String displayImageUrl;
            /**
             * Sorting by this with natural order calls compareTo, which throws
             * NullPointerException on a null sort.
             */
            private Integer sort;
            private Integer goodsExchangedNumber;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getExchangeGoodsType() {
                return exchangeGoodsType;
            }

            public void setExchangeGoodsType(Integer exchangeGoodsType) {
                this.exchangeGoodsType = exchangeGoodsType;
            }

            public Integer getPayType() {
                return payType;
            }

            public void setPayType(Integer payType) {
                this.payType = payType;
            }

            public Boolean isIsExchange() {
                return isExchange;
            }

            public void setIsExchange(Boolean isExchange) {
                this.isExchange = isExchange;
            }

            public Integer getBizId() {
                return bizId;
            }

            public void setBizId(Integer bizId) {
                this.bizId = bizId;
            }

            public String getBizName() {
                return bizName;
            }

            public void setBizName(String bizName) {
                this.bizName = bizName;
            }

            /**
             * Returns the live price holder; changes made through it affect this entry.
             */
            public GoodsPriceDTO getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(GoodsPriceDTO goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            /**
             * Returns the live coupon holder, or null if none was set.
             */
            public CouponInfoDTO getCouponInfo() {
                return couponInfo;
            }

            public void setCouponInfo(CouponInfoDTO couponInfo) {
                this.couponInfo = couponInfo;
            }

            public String getPointExchangeLevel() {
                return pointExchangeLevel;
            }

            public void setPointExchangeLevel(String pointExchangeLevel) {
                this.pointExchangeLevel = pointExchangeLevel;
            }

            public Integer getStock() {
                return stock;
            }

            public void setStock(Integer stock) {
                this.stock = stock;
            }

            public String getDisplayImageUrl() {
                return displayImageUrl;
            }

            public void setDisplayImageUrl(String displayImageUrl) {
                this.displayImageUrl = displayImageUrl;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getGoodsExchangedNumber() {
                return goodsExchangedNumber;
            }

            public void setGoodsExchangedNumber(Integer goodsExchangedNumber) {
                this.goodsExchangedNumber = goodsExchangedNumber;
            }

            /**
             * Price values for one item, held as Doubles with a String point value and a tax
             * title; no field is derived from another.
             */
            public static class GoodsPriceDTO {

                /**
                 * Binary doubles, so 0.1 + 0.2 yields 0.30000000000000004; round sums before
                 * display or comparison.
                 */
                private Double marketPrice;
                private Double pointValue;
                private Double promotionTaxFee;
                private String taxFeeTitle;
                private Double amountPromotionPrice;
                private Double goodsPromotionPrice;
                /**
                 * Held apart from pointValue; setting either leaves the other untouched.
                 */
                private String pointValueString;

                public String getPointValueString() {
                    return pointValueString;
                }

                public void setPointValueString(String pointValueString) {
                    this.pointValueString = pointValueString;
                }

                public Double getAmountPromotionPrice() {
                    return amountPromotionPrice;
                }

                public void setAmountPromotionPrice(Double amountPromotionPrice) {
                    this.amountPromotionPrice = amountPromotionPrice;
                }

                public Double getGoodsPromotionPrice() {
                    return goodsPromotionPrice;
                }

                public void setGoodsPromotionPrice(Double goodsPromotionPrice) {
                    this.goodsPromotionPrice = goodsPromotionPrice;
                }

                public Double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(Double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public Double getPointValue() {
                    return pointValue;
                }

                public void setPointValue(Double pointValue) {
                    this.pointValue = pointValue;
                }

                public Double getPromotionTaxFee() {
                    return promotionTaxFee;
                }

                public void setPromotionTaxFee(Double promotionTaxFee) {
                    this.promotionTaxFee = promotionTaxFee;
                }

                public String getTaxFeeTitle() {
                    return taxFeeTitle;
                }

                public void setTaxFeeTitle(String taxFeeTitle) {
                    this.taxFeeTitle = taxFeeTitle;
                }
            }

            /**
             * Coupon data for one goods item, with its own stock count distinct from the item's
             * stock.
             */
            public static class CouponInfoDTO {

                private Integer type;
                private String title;
                /**
                 * discount and reduction are separate Doubles; nothing here selects one by type or
                 * computes one from the other.
                 */
                private Double discount;
                private Double reduction;
                private Double pointValue;
                private Double cashValue;
                private String pointValueString;
                /**
                 * Changing this count does not affect PointExchangeGoodsDTO's stock, nor the
                 * reverse.
                 */
                private Integer stock;

                public String getPointValueString() {
                    return pointValueString;
                }

                public void setPointValueString(String pointValueString) {
                    this.pointValueString = pointValueString;
                }

                public Integer getStock() {
                    return stock;
                }

                public void setStock(Integer stock) {
                    this.stock = stock;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Integer getType() {
                    return type;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public Double getDiscount() {
                    return discount;
                }

                public void setDiscount(Double discount) {
                    this.discount = discount;
                }

                public Double getReduction() {
                    return reduction;
                }

                public void setReduction(Double reduction) {
                    this.reduction = reduction;
                }

                public Double getPointValue() {
                    return pointValue;
                }

                public void setPointValue(Double pointValue) {
                    this.pointValue = pointValue;
                }

                /**
                 * Boxed Double: arithmetic on an unset cashValue throws NullPointerException when
                 * it unboxes.
                 */
                public Double getCashValue() {
                    return cashValue;
                }

                public void setCashValue(Double cashValue) {
                    this.cashValue = cashValue;
                }
            }
        }

    }
}
