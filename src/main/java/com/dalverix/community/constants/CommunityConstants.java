/*
 * Groups the community module's int codes into nested interfaces: screen and tab route codes with
 * publish result codes, guide, publish and file types, event actions, and one delay value.
 * Interface fields are implicitly public, static and final, so each is a compile-time constant
 * that can serve as a switch case label.
 */
package com.dalverix.community.constants;

public interface CommunityConstants {

    /**
     * Screen ids run from 1000 to 1800, apart from the small result codes 100 to 104 for orders
     * and 200 to 203 for notes.
     */
    interface Route {
        int ACTIVITY_V_COMMUNITY = 1000;
        int ACTIVITY_DETAIL_ERROR = 1500;
        int FRAGMENT_V_COMMUNITY = 1100;
        int ORDER_FROM_HOME = 100;//臻社区首页点击发布返回的结果码
        int ORDER_FROM_CATEGORY_TOGETHER = 101;//品类聚集页点击发布返回的结果码
        int ORDER_FROM_BRANDS_TOGETHER = 102;//品牌聚集页点击发布返回的结果码
        int ORDER_FROM_TOPICS_TOGETHER = 103;//话题聚集页点击发布返回的结果码
        int ORDER_FROM_WEEX_ORDER = 104;//WEEX订单页返回的结果码
        int FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST = 1101;
        int FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST = 1102;
        int FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION = 1103;

        //动态版本
        int NOTE_FROM_HOME = 200;//臻社区首页点击发布返回的结果码
        /**
         * Each note code is its order counterpart plus 100, so home gives 100 for orders and 200
         * for notes; 104 has no note match.
         */
        int NOTE_FROM_CATEGORY_TOGETHER = 201;//品类聚集页点击发布返回的结果码
        int NOTE_FROM_BRANDS_TOGETHER = 202;//品牌聚集页点击发布返回的结果码
        int NOTE_FROM_TOPICS_TOGETHER = 203;//话题聚集页点击发布返回的结果码

        /**
         * Most screen groups fill one block of a hundred: a base such as 1200, then its tabs at
         * 1201 and 1202.
         */
        int ACTIVITY_BRAND_TOGETHER = 1200;
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST = 1201;
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST = 1202;

        int ACTIVITY_CATEGORY_TOGETHER = 1300;
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST = 1301;
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST = 1302;

        int ACTIVITY_TOPICS_TOGETHER = 1402;
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST = 1401;
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST = 1402;

        int ACTIVITY_OTHER_PERSONAL = 1600;
        int ACTIVITY_OTHER_PERSONAL_FRAGMENT = 1601;

        int FRAGMENT_MINE_PERSONAL = 1700;
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH = 1702;
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE = 1701;

        int ACTIVITY_RECOMMEND_LIST = 1800;
    }

    /**
     * 引导图类型
     */
    interface GuideType {
        int TYPE_V_COMMUNITY_GUIDE_I = 1;
        int TYPE_V_COMMUNITY_GUIDE_II = 2;
        int TYPE_V_COMMUNITY_GUIDE_III = 3;
    }

    /**
     * 发布类型
     */
    interface PublishType {
        int TYPE_PUBLISH_TIEZI = 1;//发布帖子
        int TYPE_PUBLISH_SHAIDAN = 2;//发布晒单
    }

    /**
     * 文件类型
     */
    interface FileType {
        int FILE_TYPE_TXT = 1;//文本类型
        int FILE_TYPE_IMG = 2;//图片
        int FILE_TYPE_VIDEO = 3;//视频
    }

    /**
     * 事件
     */
    interface Action {
        /**
         * Action codes start at 10600, far above the highest Route code of 1800.
         */
        int ERROR_TOPICS_TOGETHER = 20100;
        int PUBLISH_ORDER = 30100;//发布晒图
        int PUBLISH_NOTES = 30200;//发布动态
        int DELETE_COMMUNITY_DETAIL = 10600;//删除社区详情
    }

    interface Comm {
        int PUBLISH_VIEW_GONE_DELAY_TIME = 3000;
    }

}
