/*
 * Response body for the region lookup: the base response fields plus a nested data object with
 * country, province, city, two region codes and a from-China flag.
 */
package com.dalverix.library.accelerate.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * 区域信息
 */
public class RegionInfo extends BaseRespEntity {

    public RegionInfoData data;

    public static class RegionInfoData {
        public String country;
        public String province;
        public String city;
        public String phoneRegionCode;
        public int regionCode;
        public boolean fromChina;
    }
}
