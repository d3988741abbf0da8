/*
 * Groups click-tracking event descriptors for the material library and the home tab bar as nested
 * interfaces. Each leaf holds an ID and a NAME, and every leaf outside TAB_BAR also holds a TYPE
 * of "Click". Interface fields are implicitly public static final, and these string literals are
 * compile-time constants. Java therefore inlines them into the classes that refer to them, and
 * those classes must be recompiled when a value changes. No ABM_ number used here appears again
 * among SecondEvent's ids.
 */
package com.dalverix.buriedpoint.material.event.constants;

public interface ClickEvent {
    interface TAB {
        interface TIME_LIST {
            String ID = "ABM_18";
            String NAME = "MaterialLibrary_TimeList";
            String TYPE = "Click";
        }
    }

    /**
     * Shares its simple name with CHANNEL.COMMODITY_MATERIALS below, so references must qualify it
     * as ClickEvent.COMMODITY_MATERIALS versus ClickEvent.CHANNEL.COMMODITY_MATERIALS. Inside
     * CHANNEL, the unqualified name resolves to the inner one.
     */
    interface COMMODITY_MATERIALS {
        interface TOP_SORT {
            String ID = "ABM_21";
            String NAME = "MaterialLibrary_CommodityMaterials_TopSort";
            String TYPE = "Click";
        }

        interface LEFT_SORT {
            String ID = "ABM_20";
            String NAME = "MaterialLibrary_CommodityMaterials_LeftSort";
            String TYPE = "Click";
        }
    }

    interface BANNER {
    }

    /**
     * The NAME of FileManagement_Download, _Collection, _Investment and _Brand equals the ID of
     * the PageEvent entry with the same suffix, so click and page share one string.
     */
    interface CHANNEL_SON {
        interface FileManagement_DYNAMIC {
            String ID = "ABM_173";
            /**
             * NAME ends with an underscore, the same prefix form as the SecondEvent.DynamicName
             * entries that are completed by appending an id value. It is identical to
             * PageEvent.FileManagement_Dynamic.ID.
             */
            String NAME = "MaterialLibrary_FileManagement_";
            String TYPE = "Click";
        }

        interface FileManagement_Download {
            String ID = "ABM_27";
            String NAME = "MaterialLibrary_FileManagement_Download";
            String TYPE = "Click";
        }

        interface FileManagement_Collection {
            String ID = "ABM_28";
            String NAME = "MaterialLibrary_FileManagement_Collection";
            String TYPE = "Click";
        }

        interface FILE_MANAGEMENT_INVESTMENT {
            String ID = "ABM_25";
            String NAME = "MaterialLibrary_FileManagement_Investment";
            String TYPE = "Click";
        }

        interface FILE_MANAGEMENT_BRAND {
            String ID = "ABM_26";
            String NAME = "MaterialLibrary_FileManagement_Brand";
            String TYPE = "Click";
        }

        interface ATTRACT_INVESTMENT_FILE {
            String ID = "ABM_24";
            String NAME = "MaterialLibrary_AttractInvestment_File";
            String TYPE = "Click";
        }
    }

    /**
     * The NAMEs of GROUP_CONSULTING, FILE_MANAGEMENT, NEW_PRODUCTS, WEDNESDAY, GIFT_BAG and NOVICE
     * equal the ID of the matching PageEvent entry. For example, CHANNEL.NOVICE.NAME and
     * PageEvent.Novice.ID are both "MaterialLibrary_Novice".
     */
    interface CHANNEL {
        interface GROUP_CONSULTING {
            String ID = "ABM_14";
            String NAME = "MaterialLibrary_GroupConsulting";
            String TYPE = "Click";
        }

        interface FILE_MANAGEMENT {
            String ID = "ABM_13";
            String NAME = "MaterialLibrary_FileManagement";
            String TYPE = "Click";
        }

        interface NEW_PRODUCTS {
            String ID = "ABM_12";
            String NAME = "MaterialLibrary_NewProducts";
            String TYPE = "Click";
        }

        interface WEDNESDAY {
            String ID = "ABM_11";
            String NAME = "MaterialLibrary_Wednesday";
            String TYPE = "Click";
        }

        interface GIFT_BAG {
            String ID = "ABM_10";
            String NAME = "MaterialLibrary_GiftBag";
            String TYPE = "Click";
        }

        interface ATTRACT_INVESTMENT {
            String ID = "ABM_9";
            String NAME = "MaterialLibrary_AttractInvestment";
            String TYPE = "Click";
        }

        interface COMMODITY_MATERIALS {
            String ID = "ABM_8";
            String NAME = "MaterialLibrary_CommodityMaterials";
            String TYPE = "Click";
        }

        interface BRAND_MUSEUM {
            String ID = "ABM_7";
            String NAME = "MaterialLibrary_BrandMuseum";
            String TYPE = "Click";
        }

        interface NOVICE {
            String ID = "ABM_6";
            String NAME = "MaterialLibrary_Novice";
            String TYPE = "Click";
        }
    }

    /**
     * Leaves here declare only ID and NAME, so code that reads TYPE from a TAB_BAR entry does not
     * compile.
     */
    interface TAB_BAR {
        interface Personal {
            String ID = "ABM_5";
            String NAME = "Tab_Personal";
        }

        /**
         * Unlike its siblings, ID is a plain word rather than an ABM_ number, and NAME is a
         * Chinese label rather than a Tab_ name.
         */
        interface Study_New {
            String ID = "study";
            String NAME = "学习中心";
        }

        interface Study {
            String ID = "ABM_4";
            String NAME = "Tab_Study";
        }

        interface MATERIAL {  //Tab_MaterialLibrary   ABM_1
            String ID = "ABM_1";
            String NAME = "Tab_MaterialLibrary";
        }

        interface Dynamic {
            String ID = "ABM_3";
            String NAME = "Tab_Dynamic";
        }

        interface Workbench {
            String ID = "ABM_2";
            String NAME = "Tab_Workbench";
        }
    }
}
