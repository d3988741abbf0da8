/*
 * Holds ARouter path strings for community pages. COMMUNITY lists the community screens
 * themselves, and OTHER_ENTER lists entry points for publishing, goods and topic selection, and
 * the attention list. Every path starts with the /community/ segment.
 */
package com.dalverix.router.community;

public interface CommunityRouterConstants {

    /**
     * Matches the first segment of each path below, which ARouter uses as a path's default group.
     */
    String GROUP = "community";

    interface COMMUNITY {
        String COMMUNITY_TOPIC = "/community/topic";//新的发现主页
        String COMMUNITY_POST_DETAIL = "/community/topicDetail";//发现详情
        String COMMUNITY_MINE = "/community/mine";//我的社区
        String COMMUNITY_ATTENTION_LIST ="/community/mineAttention";
        String COMMUNITY_FANS_LIST = "/community/mineFans";
        String COMMUNITY_OTHER = "/community/otherMine";//他人社区
        String COMMUNITY_SHOW = "/community/show";//秀
        String COMMUNITY_BIG_CATEGORY="/community/bigCategory";//社区品牌界面
        String COMMUNITY_BRAND="/community/brand";//社区品牌旗舰店
    }

    interface OTHER_ENTER {
        String SELECTED_ORDER = "/community/publishSelectGoods";//选择商品
        String PUBLISH_POP = "/community/publish";
        String PUBLISH_CENTER = "/community/publishCenter";
        String PUBLISH_TOPIC_LIST = "/community/topicList";//选择话题页
        String SHOW_MORE_LIST = "/community/attentionListMore";//关注更多页
    }


}
