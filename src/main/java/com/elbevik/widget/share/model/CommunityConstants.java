/*
 * Groups the community feature's integer codes into nested interfaces by purpose: kinds of post,
 * attached file types, guide page variants, a display delay, action codes and screen or entry
 * route codes. Every member is an implicitly public static final compile-time constant, so callers
 * compile the number into their own code and must be rebuilt after a value here changes.
 */
package com.elbevik.widget.share.model;

/**
 * Numbers repeat across groups (PublishType, FileType and GuideType all start at 1), so a code
 * only has meaning when compared within its own nested interface.
 */
public interface CommunityConstants {


    /**
     * Two post kinds, 1 and 2.
     */
    interface PublishType {
        //发布图文
        int TYPE_PUBLISH_TIEZI = 1;
        //发布视频
        int TYPE_PUBLISH_SHAIDAN = 2;
    }

    /**
     * File type codes run from 1 to 3.
     */
    interface FileType {
        /**
         *文件类型 1文本
         */
        int FILE_TYPE_TXT = 1;
        /**
         * 2图片
         */
        int FILE_TYPE_IMG = 2;
        /**
         * 3视频
         */
        int FILE_TYPE_VIDEO = 3;
    }

    /**
     * Three guide page variants numbered 1 to 3.
     */
    interface GuideType {
        /**
         * V社区引导页 - type 1
         */
        int TYPE_V_COMMUNITY_GUIDE_I = 1;
        /**
         * V社区引导页 - type 2
         */
        int TYPE_V_COMMUNITY_GUIDE_II = 2;
        /**
         * V社区引导页 - type 3
         */
        int TYPE_V_COMMUNITY_GUIDE_III = 3;
    }

    /**
     * Holds a delay in milliseconds (3000 is three seconds), not a code.
     */
    interface Comm {
        /**
         * 发布成功延时X秒后消失 (单位 毫秒)
         */
        int PUBLISH_VIEW_GONE_DELAY_TIME = 3000;
    }

    /**
     * Action codes sit in separate bands: 10600, 20100 and the 30100/30200 pair for the two
     * publishing entries.
     */
    interface Action {
        /**
         * 删除评论
         */
        int DELETE_COMMUNITY_DETAIL = 10600;

        /**
         * 发布成功后，如果没有话题等相关数据，跳转这里 左右切换
         */
        int ERROR_TOPICS_TOGETHER = 20100;

        /**
         * 发布订单帖子
         */
        int PUBLISH_ORDER = 30100;

        /**
         * 从省心拼创建群聊发帖
         */
        int PUBLISH_NOTES = 30200;
    }

    /**
     * Screen codes use thousands (1000 to 1800) while entry-point codes use low hundreds: 100 to
     * 104 for order posts and 200 to 203 for note posts, where the last digit marks the home,
     * category, brand, topic or toolbox source. For brand, category and the personal centres, a
     * tab code is its page code plus one or two, e.g. 1200 to 1201 and 1202.
     */
    interface Route {
        /**
         * V社区
         */
        int ACTIVITY_V_COMMUNITY = 1000;

        /**
         * V社区 - 最热
         */
        int FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST = 1101;

        /**
         * V社区 - 最新
         */
        int FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST = 1102;
        /**
         * V社区 - 关注
         */
        int FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION = 1103;

        /**
         * （品牌首页）一起种草
         */
        int ACTIVITY_BRAND_TOGETHER = 1200;

        /**
         * （品牌首页）一起种草 - 最热
         */
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST = 1201;
        /**
         * （品牌首页）一起种草 - 最新
         */
        int ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST = 1202;

        /**
         * （品类首页）一起种草
         */
        int ACTIVITY_CATEGORY_TOGETHER = 1300;

        /**
         * （品类首页）一起种草 - 最热
         */
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST = 1301;

        /**
         * （品类首页）一起种草 - 最新
         */
        int ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST = 1302;

        /**
         * 品牌首页、品类首页 右上角 点击返回V社区出错处理页面
         */
        int ACTIVITY_DETAIL_ERROR = 1500;


        /**
         * 1600 他人个人中心、1601 他人个人中心 - 帖子
         */
        int ACTIVITY_OTHER_PERSONAL = 1600;
        /**
         * Tab code of the other user's personal centre, page code 1600 plus one.
         */
        int ACTIVITY_OTHER_PERSONAL_FRAGMENT = 1601;


        /**
         * 热门话题一起种草（通过话题关联推荐状态标记）
         */
        int ACTIVITY_TOPICS_TOGETHER = 1402;

        /**
         * 热门话题一起种草 - 最热
         */
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST = 1401;
        /**
         * 热门话题一起种草 - 最新
         */
        int ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST = 1402;

        /**
         * 举报类型
         */
        int ACTIVITY_RECOMMEND_LIST = 1800;

        /**
         * 我的（消息）- 个人中心
         */
        int FRAGMENT_MINE_PERSONAL = 1700;
        /**
         * 我的（消息）- 个人中心 - 帖子
         */
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH = 1702;

        /**
         * 我的（消息）- 个人中心 - 喜欢/收藏
         */
        int FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE = 1701;




        /**
         * 首页my贝壳-省钱背后-订单报爱心
         */
        int ORDER_FROM_HOME = 100;

        /**
         * 品类-首页-一起种草-发订单报爱心
         */
        int ORDER_FROM_CATEGORY_TOGETHER = 101;

        /**
         * 品牌-首页-一起种草-发订单报爱心
         */
        int ORDER_FROM_BRANDS_TOGETHER = 102;
        /**
         * 话题-首页-一起种草-发订单报爱心
         */
        int ORDER_FROM_TOPICS_TOGETHER = 103;
        /**
         * 百宝箱-报爱心-发订单
         */
        int ORDER_FROM_WEEX_ORDER = 104;


        /**
         * 首页my贝壳-分享小窝
         */
        int NOTE_FROM_HOME = 200;
        /**
         * 品类-首页-一起种草-发小窝
         */
        int NOTE_FROM_CATEGORY_TOGETHER = 201;
        /**
         * 品牌-首页-一起种草-发小窝
         */
        int NOTE_FROM_BRANDS_TOGETHER = 202;
        /**
         * 话题-首页-一起种草-发小窝
         */
        int NOTE_FROM_TOPICS_TOGETHER = 203;
    }
}
