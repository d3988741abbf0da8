/*
 * Enumerates secondary click events for the material library, each constant carrying an id, a name
 * and a type; every entry passes "Click" as its type. Constants built with three arguments have a
 * fixed event name. Those built with two leave name null, and the nested DynamicName prefixes
 * describe how the page names for such id-only events are formed by appending an item id. toString
 * is overridden to print all three fields.
 */
package com.dalverix.buriedpoint.material.event.second;

public enum SecondEvent {
    ///////二级事件 优先顺序素材馆
    //点击事件
    MATERIAL_LIBRARY_SEARCH("ABM_120", "MaterialLibrary_Search", "Click"),   //点击搜索框
    MATERIAL_LIBRARY_SEARCH_DETERMINE("ABM_121", "MaterialLibrary_Search_Determine", "Click"),  //点击搜索
    MATERIAL_LIBRARY_SEARCH_TABALL("ABM_122", "MaterialLibrary_Search_Taball", "Click"), //点击综合
    MATERIAL_LIBRARY_SEARCH_TABGOODS("ABM_123", "MaterialLibrary_Search_Tabgoods", "Click"), //点击商品
    MATERIAL_LIBRARY_SEARCH_TABBRAND("ABM_124", "MaterialLibrary_Search_Tabbrand", "Click"),  //点击品牌
    MATERIAL_LIBRARY_SEARCH_TABUSER("ABM_125", "MaterialLibrary_Search_Tabuser", "Click"),    //点击用户
    MATERIAL_LIBRARY_SEARCH_VIDEO("ABM_126", "MaterialLibrary_Search_Video", "Click"),   //点击开启视频按钮
    MATERIAL_LIBRARY_HEADPORTRAIT("ABM_127", "MaterialLibrary_Headportrait", "Click"),   //点击ABM动态中心：头像
    MATERIAL_LIBRARY_PERSONAL_RELEASE("ABM_128", "MaterialLibrary_Personal_Release", "Click"),  //点击个人分享
    MATERIAL_LIBRARY_PERSONAL_COLLECTION("ABM_129", "MaterialLibrary_Personal_Collection", "Click"),//点击个人收藏
    POPUP_BUY("ABM_133", "Popup_buy", "Click"),// 点击购买
    SCREEN_DELETE("ABM_135", "Screen_Delete", "Click"),// 点击删除
    MATERIAL_LIBRARY_MATERIAL_SHARE("ABM_136", "MaterialLibrary_Material_Share", "Click"),//点击详情页分享
    MATERIAL_LIBRARY_MATERIAL_COLLECTION("ABM_137", "MaterialLibrary_Material_Collection", "Click"),//点击详情页收藏
    MATERIAL_LIBRARY_MATERIAL_RELEASE("ABM_138", "MaterialLibrary_Material_Release", "Click"),//点击详情页发布
    Material_Library_Release_Material("ABM_139", "MaterialLibrary_Release_Material", "Click"),//发布-选择图片视频
    MATERIAL_LIBRARY_RELEASE_THEME("ABM_140", "MaterialLibrary_Release_Theme", "Click"),//发布-选择话题
    MATERIAL_LIBRARY_MATERIAL_SHARE_WECHAT("ABM_141", "MaterialLibrary_Material_Share_WeChat", "Click"),//详情页-分享-微信好友
    MATERIAL_LIBRARY_MATERIAL_SHARE_MOMENTS("ABM_142", "MaterialLibrary_Material_Share_Moments", "Click"),//详情页-分享-朋友圈
    MATERIAL_LIBRARY_MATERIAL_SHARE_PRESERVATION("ABM_143", "MaterialLibrary_Material_Share_Preservation", "Click"),//详情页-分享-保存至相册
    MATERIAL_LIBRARY_MATERIAL_COLLECTION_DELETE("ABM_144", "MaterialLibrary_Material_Collection_Delete", "Click"),//详情页-取消收藏素材
    MATERIAL_LIBRARY_SEARCH_HOT("ABM_145", "MaterialLibrary_Search_Hot", "Click"),//点击热门搜索
    MaterialLibrary_Release_Course("ABM_146", "MaterialLibrary_Release_Course", "Click"),//点击发布教程
    MATERIAL_LIBRARY_PERSONAL_RELEASE_PUBLISHED("ABM_149", "MaterialLibrary_Personal_Release_Published", "Click"),//个人分享-已发布
    MATERIAL_LIBRARY_PERSONAL_RELEASE_FAILED("ABM_150", "MaterialLibrary_Personal_Release_Failed", "Click"),//个人分享-失败
    MATERIAL_LIBRARY_PERSONAL_RELEASE_DRAFTS("ABM_151", "MaterialLibrary_Personal_Release_Drafts", "Click"),//个人分享-草稿
    MATERIAL_LIBRARY_PERSONAL_RELEASE_VIDEO("ABM_152", "MaterialLibrary_Personal_Release_Video", "Click"),//个人分享-视频
    MATERIAL_LIBRARY_PERSONAL_COLLECTION_ALL("ABM_153", "MaterialLibrary_Personal_Collection_All", "Click"),//素材馆-个人中心-收藏-tab“全部”
    MATERIAL_LIBRARY_PERSONAL_COLLECTION_FAVORITE("ABM_154", "MaterialLibrary_Personal_Collection_Favorite", "Click"),//素材馆-个人中心-收藏-tab点赞
    MATERIAL_LIBRARY_PERSONAL_COLLECTION_VIDEO("ABM_155", "MaterialLibrary_Personal_Collection_Video", "Click"),//素材馆-个人中心-收藏-tab视频
    MATERIAL_LIBRARY_TIMELIST_RECOMMEND("ABM_158", "MaterialLibrary_TimeList_Recommend", "Click"),//时间轴-推荐
    MATERIAL_LIBRARY_TIMELIST_NEWEST("ABM_159", "MaterialLibrary_TimeList_Newest", "Click"),//时间轴-最新
    MATERIAL_LIBRARY_TIMELIST_HOTTEST("ABM_160", "MaterialLibrary_TimeList_Hottest", "Click"),//时间轴-最热
    MATERIAL_LIBRARY_TIMELIST_VIDEO("ABM_161", "MaterialLibrary_TimeList_Video", "Click"),//时间轴-视频
    MATERIAL_LIBRARY_GOODSLIST_LABEL_RECOMMEND("ABM_162", "MaterialLibrary_GoodsList_Label_Recommend", "Click"),//商品分类-推荐
    MATERIAL_LIBRARY_GOODSLIST_LABEL_PUBLICPRAISE("ABM_163", "MaterialLibrary_GoodsList_Label_PublicPraise", "Click"),//商品分类-口碑
    MATERIAL_LIBRARY_GOODSLIST_LABEL_VIDEO("ABM_164", "MaterialLibrary_GoodsList_Label_Video", "Click"),//商品分类-视频
    MATERIAL_LIBRARY_GOODSLIST_LABEL_ALL("ABM_165", "MaterialLibrary_GoodsList_Label_All", "Click"),//商品分类-全部
    /**
     * These id-only constants use the two-argument constructor, so name stays null and toString
     * prints name='null'. By name, each lines up with one DynamicName prefix, for example
     * MATERIAL_LIBRARY_BANNER_ID with MATERIAL_LIBRARY_BANNER_ and MATERIAL_LIBRARY_TAG_ID with
     * MATERIAL_LIBRARY_TAG_.
     */
    MATERIAL_LIBRARY_BANNER_ID("ABM_15", "Click"),
    MATERIAL_LIBRARY_RECOMMENDED_LIST_ID("ABM_16", "Click"),
    MATERIAL_LIBRARY_LABEL_LIST_ID("ABM_17", "Click"),
    MATERIAL_LIBRARY_BRAND_LIST_ID("ABM_19", "Click"),
    MATERIAL_LIBRARY_GOODS_LIST_ID("ABM_22", "Click"),
    MATERIAL_LIBRARY_THEME_ID("ABM_131", "Click"),  //点击主题
    MaterialLibrary_UsersList_ID("ABM_147", "Click"),//点击美圈达人卡片
    MATERIAL_LIBRARY_TAG_ID("ABM_157", "Click");//点击标签的商品tab
    /**
     * This public field is separate from Enum.name(): MATERIAL_LIBRARY_SEARCH.name is
     * "MaterialLibrary_Search", but MATERIAL_LIBRARY_SEARCH.name() is "MATERIAL_LIBRARY_SEARCH",
     * and valueOf matches only the latter. Both id and name are public and not final, and each
     * constant is a single shared instance, so an assignment changes the value for every user of
     * that constant.
     */
    public String id;
    public String name;
    /**
     * Private with no accessor in the shown code; only toString reads it here.
     */
    private String type;

    /**
     * Used by the entries that have an explicit event name, assigning all three fields.
     */
    SecondEvent(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves name at its default null, so reading name on these constants yields null unless a
     * value is assigned later.
     */
    SecondEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SecondEvent{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Every prefix ends with an underscore and is completed by appending an id value.
     * MATERIAL_LIBRARY_TAG_ keeps a lowercase "tag", so appending 57 gives
     * "MaterialLibrary_tag_57", the same text PageEvent.BrandMaterial_Page.ID would produce.
     * Likewise, MATERIAL_LIBRARY_GOODSLIST_ equals PageEvent.CommodityMaterial_Page.ID.
     */
    public interface DynamicName {
        String MATERIAL_LIBRARY_BANNER_ = "MaterialLibrary_Banner_"; //定义页面名称。$id=id值   例如   MaterialLibrary_Banner_9890
        String MATERIAL_LIBRARY_RECOMMENDEDLIST_ = "MaterialLibrary_RecommendedList_";//定义页面名称。$id=id值   例如   MaterialLibrary_RecommendedList_9890
        String MATERIAL_LIBRARY_LABELLIST_ = "MaterialLibrary_LabelList_";//定义页面名称。$id=id值   例如   MaterialLibrary_LabelList_9890
        String MATERIAL_LIBRARY_BRANDLIST_ = "MaterialLibrary_BrandList_";//定义页面名称。$id=id值   例如   MaterialLibrary_BrandList_9890
        String MATERIAL_LIBRARY_GOODSLIST_ = "MaterialLibrary_GoodsList_";//定义页面名称。$id=id值   例如   MaterialLibrary_GoodsList_9890
        String MATERIAL_LIBRARY_TAG_ = "MaterialLibrary_tag_";//定义页面名称。$id=id值   例如   MaterialLibrary_tag_9890
        String MATERIAL_LIBRARY_THEME_ = "MaterialLibrary_Theme_";//定义页面名称。$id=id值   例如   MaterialLibrary_Theme_9890
        String MATERIAL_LIBRARY_USERSLIST_ = "MaterialLibrary_UsersList_";//定义页面名称。$id=id值   例如   MaterialLibrary_UsersList_9890
    }
}
