/*
 * Integer constants for the community screens are grouped into nested interfaces, read as
 * CommunityConstants.Route.X and the like, with no state or logic. Route ids sit in blocks of a
 * thousand, order and note sources in the 100 and 200 ranges, and the other groups hold small
 * codes, a delay and action codes.
 */
package com.dalverix.common.constants;

/**
 * <p>description：community 常量定义</p>
 */
public interface CommunityConstants {
    /**
     * Screen ids use blocks of a hundred, and a screen's tab ids follow just above its own id: the
     * 1100 screen has tabs 1101 to 1103.
     */
    interface Route {
        int ACTIVITY_V_COMMUNITY = 1000;
        int FRAGMENT_V_COMMUNITY = 1100;
        int FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST = 1101;
        int FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST = 1102;
        int FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION = 1103;
        int ACTIVITY_BRAND_TOGETHER = 1200;
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST = 1201;
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST = 1202;
        int ACTIVITY_CATEGORY_TOGETHER = 1300;
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST = 1301;
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST = 1302;
        int ACTIVITY_TOPICS_TOGETHER = 1402;
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST = 1401;
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST = 1402;
        int ACTIVITY_DETAIL_ERROR = 1500;
        int ACTIVITY_OTHER_PERSONAL = 1600;
        int ACTIVITY_OTHER_PERSONAL_FRAGMENT = 1601;
        int FRAGMENT_MINE_PERSONAL = 1700;
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE = 1701;
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH = 1702;
        int ACTIVITY_RECOMMEND_LIST = 1800;


        /**
         * The 100 to 104 range lies below every screen id above it, so these source codes and the
         * screen ids never share a value.
         */
        int ORDER_FROM_HOME = 100;
        int ORDER_FROM_CATEGORY_TOGETHER = 101;
        int ORDER_FROM_BRANDS_TOGETHER = 102;
        int ORDER_FROM_TOPICS_TOGETHER = 103;
        int ORDER_FROM_WEEX_ORDER = 104;


        int NOTE_FROM_HOME = 200;
        int NOTE_FROM_CATEGORY_TOGETHER = 201;
        int NOTE_FROM_BRANDS_TOGETHER = 202;
        int NOTE_FROM_TOPICS_TOGETHER = 203;

    }

    interface GuideType {
        int TYPE_V_COMMUNITY_GUIDE_I = 1;
        int TYPE_V_COMMUNITY_GUIDE_II = 2;
        int TYPE_V_COMMUNITY_GUIDE_III = 3;
    }

    interface PublishType {
        int TYPE_PUBLISH_TIEZI = 1;
        int TYPE_PUBLISH_SHAIDAN = 2;
    }

    interface FileType {
        int FILE_TYPE_TXT = 1;
        int FILE_TYPE_IMG = 2;
        int FILE_TYPE_VIDEO = 3;
    }

    interface Comm {
        int PUBLISH_VIEW_GONE_DELAY_TIME = 3000;
    }


    /**
     * Each action code sits in its own ten-thousand block, far above the route and source ranges.
     */
    interface Action {
        int DELETE_COMMUNITY_DETAIL = 10600;
        int ERROR_TOPICS_TOGETHER = 20100;
        int PUBLISH_ORDER = 30100;
        int PUBLISH_NOTES = 30200;
    }

}
