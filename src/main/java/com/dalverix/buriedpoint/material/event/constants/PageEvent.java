/*
 * Defines page-view tracking descriptors as nested interfaces, each with an ID and a display NAME.
 * The HomeTab entries and ABM_Screen also carry a TYPE of "weex" or "native". Some IDs and NAMEs
 * end with an underscore and act as prefixes for a per-item suffix, in the form
 * SecondEvent.DynamicName describes; the rest are complete page identifiers. Like all interface
 * constants, they are public static final and are inlined into the code that uses them.
 */
package com.dalverix.buriedpoint.material.event.constants;

public interface PageEvent {
    interface Publish_Page {
        String ID = "MaterialLibrary_Release";
        String NAME = "素材馆_发布页";
    }

    /**
     * ID equals SecondEvent.DynamicName.MATERIAL_LIBRARY_GOODSLIST_, while GoodsList below uses
     * the same text without the trailing underscore. The two therefore yield different strings:
     * this prefix plus an id of 12 gives "MaterialLibrary_GoodsList_12", whereas GoodsList.ID
     * stands alone as "MaterialLibrary_GoodsList".
     */
    interface CommodityMaterial_Page {
        String ID = "MaterialLibrary_GoodsList_";
        String NAME = "素材馆_商品页_";
    }

    /**
     * ID equals SecondEvent.DynamicName.MATERIAL_LIBRARY_TAG_, including its lowercase "tag", so
     * an exact string match will not equal a capitalized "Tag".
     */
    interface BrandMaterial_Page {
        String ID = "MaterialLibrary_tag_";
        String NAME = "素材馆标签页_";
    }

    interface Collect_Page {
        String ID = "MaterialLibrary_Favorite_";
        String NAME = "素材馆收藏夹页_";
    }

    interface Gambit_Page {
        String ID = "MaterialLibrary_Conversation_";
        String NAME = "素材馆话题页_";
    }

    interface Material_Personal {
        String ID = "MaterialLibrary_Personal";
        String NAME = "素材馆个人中心页";
    }

    interface Material_Search {
        String ID = "MaterialLibrary_Search_Search";
        String NAME = "素材馆搜索页";
    }

    interface Rule {
        String ID = "MaterialLibrary_Rule";
        String NAME = "素材馆_新手必发发圈圈规范";
    }

    interface GoodsList {
        String ID = "MaterialLibrary_GoodsList";
        String NAME = "素材馆_品牌商品页";
    }

    interface BrandList {
        String ID = "MaterialLibrary_BrandList";
        String NAME = "素材馆_品牌馆页";
    }

    /**
     * Same string as ClickEvent.CHANNEL_SON.FileManagement_DYNAMIC.NAME, so the dynamic
     * file-management click and page share one prefix; the NAME here also ends with an underscore.
     */
    interface FileManagement_Dynamic {
        String ID = "MaterialLibrary_FileManagement_";
        String NAME = "素材馆_文件管理页_";
    }

    interface FileManagement_Brand {
        String ID = "MaterialLibrary_FileManagement_Brand";
        String NAME = "素材馆_文件管理页_品牌手册";
    }

    interface FileManagement_Investment {
        String ID = "MaterialLibrary_FileManagement_Investment";
        String NAME = "素材馆_文件管理页_招商文件";
    }

    interface FileManagement_Collection {
        String ID = "MaterialLibrary_FileManagement_Collection";
        String NAME = "素材馆_文件管理页_我的收藏";
    }

    interface FileManagement_Download {
        String ID = "MaterialLibrary_FileManagement_Download";
        String NAME = "素材馆_文件管理页_我的下载";
    }

    interface FileManagement {
        String ID = "MaterialLibrary_FileManagement";
        String NAME = "素材馆_综合物料【文件管理】";
    }

    interface Investment_File {
        String ID = "MaterialLibrary_Investment_File";
        String NAME = "素材馆_招商工具文件页";
    }

    interface GroupConsulting {
        String ID = "MaterialLibrary_GroupConsulting";
        String NAME = "素材馆_集团咨询";
    }

    interface NewProducts {
        String ID = "MaterialLibrary_NewProducts";
        String NAME = "素材馆_新品首发";
    }

    interface Wednesday {
        String ID = "MaterialLibrary_Wednesday";
        String NAME = "素材馆_福利星期三";
    }

    interface GiftBag {
        String ID = "MaterialLibrary_GiftBag";
        String NAME = "素材馆_礼包销售";
    }

    interface Investment {
        String ID = "MaterialLibrary_Investment";
        String NAME = "素材馆_招商工具";
    }

    interface Novice {
        String ID = "MaterialLibrary_Novice";
        String NAME = "素材馆_新手必发";
    }

    /**
     * TYPE separates "weex" entries from "native" ones, and among these tabs only Material is
     * "native". IDs here use ABM_ plus a word, while the matching ClickEvent.TAB_BAR entries use
     * ABM_ plus a number.
     */
    interface HomeTab {
        interface Personal {
            String ID = "ABM_Personal";
            String NAME = "ABM个人中心";
            String TYPE = "weex";
        }

        interface Study {
            String ID = "ABM_Study";
            String NAME = "ABM学习中心";
            String TYPE = "weex";
        }

        interface Material {
            String ID = "ABM_MaterialLibrary";
            String NAME = "ABM素材馆";
            String TYPE = "native";
        }

        interface Dynamic {
            String ID = "ABM_Dynamic";
            String NAME = "ABM动态中心";
            String TYPE = "weex";
        }

        interface Workbench {
            String ID = "ABM_Workbench";
            String NAME = "ABM工作台页面(首页)";
            String TYPE = "weex";
        }
    }

    /**
     * Declared at the top level rather than inside HomeTab, yet it carries the same three fields
     * as the HomeTab entries.
     */
    interface ABM_Screen {
        String ID = "ABM_Screen";
        String NAME = "ABM开屏页";
        String TYPE = "native";
    }
}
