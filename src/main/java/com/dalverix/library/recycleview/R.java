package com.dalverix.library.recycleview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int module_recyclev_contentViewId = 2130969816;
        public static final int module_recyclev_indicatorColor = 2130969817;
        public static final int module_recyclev_indicatorName = 2130969818;
        public static final int module_recyclev_leftViewId = 2130969819;
        public static final int module_recyclev_maxHeight = 2130969820;
        public static final int module_recyclev_maxWidth = 2130969821;
        public static final int module_recyclev_minHeight = 2130969822;
        public static final int module_recyclev_minWidth = 2130969823;
        public static final int module_recyclev_rightViewId = 2130969824;
    }

    public static final class color {
        private color() {
        }

        public static final int module_recyclev_colorAccent = 2131101137;
        public static final int module_recyclev_colorPrimary = 2131101138;
        public static final int module_recyclev_colorPrimaryDark = 2131101139;
        public static final int module_recyclev_loadColor = 2131101140;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int module_recyclev_dp_10 = 2131168251;
        public static final int module_recyclev_dp_22 = 2131168252;
        public static final int module_recyclev_dp_36 = 2131168253;
        public static final int module_recyclev_dp_4 = 2131168254;
        public static final int module_recyclev_dp_40 = 2131168255;
        public static final int module_recyclev_dp_45 = 2131168256;
        public static final int module_recyclev_dp_72 = 2131168257;
        public static final int module_recyclev_sp_14 = 2131168258;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int module_recyclev_ic_pulltorefresh_arrow = 2131231780;
        public static final int module_recyclev_ic_tip = 2131231781;
        public static final int module_recyclev_sample_footer_loading = 2131231782;
        public static final int module_recyclev_sample_footer_loading_progress = 2131231783;
    }

    public static final class string {
        private string() {
        }

        public static final int module_recyclev_app_name = 2131886924;
        public static final int module_recyclev_list_footer_end = 2131886925;
        public static final int module_recyclev_list_footer_loading = 2131886926;
        public static final int module_recyclev_list_footer_network_error = 2131886927;
        public static final int module_recyclev_listview_header_hint_normal = 2131886928;
        public static final int module_recyclev_listview_header_hint_release = 2131886929;
        public static final int module_recyclev_listview_header_last_time = 2131886930;
        public static final int module_recyclev_listview_loading = 2131886931;
        public static final int module_recyclev_load_end = 2131886932;
        public static final int module_recyclev_load_failed = 2131886933;
        public static final int module_recyclev_loading = 2131886934;
        public static final int module_recyclev_nomore_loading = 2131886935;
        public static final int module_recyclev_refresh_done = 2131886936;
        public static final int module_recyclev_refreshing = 2131886937;
        public static final int module_recyclev_text_day_ago = 2131886938;
        public static final int module_recyclev_text_hour_ago = 2131886939;
        public static final int module_recyclev_text_just = 2131886940;
        public static final int module_recyclev_text_minute_ago = 2131886941;
        public static final int module_recyclev_text_month_ago = 2131886942;
        public static final int module_recyclev_text_seconds_ago = 2131886943;
        public static final int module_recyclev_text_year_ago = 2131886944;
    }

    public static final class id {
        private id() {
        }

        public static final int end_viewstub = 2131296730;
        public static final int indicator_view = 2131296924;
        public static final int last_refresh_time = 2131297165;
        public static final int listview_header_arrow = 2131297255;
        public static final int listview_header_content = 2131297256;
        public static final int listview_header_progressbar = 2131297257;
        public static final int listview_header_text = 2131297258;
        public static final int load_more_load_end_view = 2131297360;
        public static final int load_more_load_fail_view = 2131297361;
        public static final int load_more_loading_view = 2131297362;
        public static final int loading_end_text = 2131297364;
        public static final int loading_progress = 2131297365;
        public static final int loading_progressbar = 2131297366;
        public static final int loading_text = 2131297367;
        public static final int loading_view = 2131297368;
        public static final int loading_viewstub = 2131297369;
        public static final int module_recyclev_BaseQuickAdapter_databinding_support = 2131297428;
        public static final int module_recyclev_BaseQuickAdapter_dragging_support = 2131297429;
        public static final int module_recyclev_BaseQuickAdapter_swiping_support = 2131297430;
        public static final int module_recyclev_BaseQuickAdapter_viewholder_support = 2131297431;
        public static final int network_error_text = 2131297514;
        public static final int network_error_viewstub = 2131297515;
        public static final int refresh_status_textview = 2131297683;
        public static final int tv_prompt = 2131298335;
    }

    public static final class layout {
        private layout() {
        }

        public static final int module_recyclev_brvah_quick_view_load_more = 2131493269;
        public static final int module_recyclev_def_load_more_failed = 2131493270;
        public static final int module_recyclev_def_loading = 2131493271;
        public static final int module_recyclev_layout_horizontal_recyclerview_footer = 2131493272;
        public static final int module_recyclev_layout_horizontal_recyclerview_footer_end = 2131493273;
        public static final int module_recyclev_layout_horizontal_recyclerview_footer_loading = 2131493274;
        public static final int module_recyclev_layout_horizontal_recyclerview_footer_network_error = 2131493275;
        public static final int module_recyclev_layout_horizontal_recyclerview_refresh_header = 2131493276;
        public static final int module_recyclev_layout_indicator_view = 2131493277;
        public static final int module_recyclev_layout_recyclerview_footer = 2131493278;
        public static final int module_recyclev_layout_recyclerview_footer_end = 2131493279;
        public static final int module_recyclev_layout_recyclerview_footer_loading = 2131493280;
        public static final int module_recyclev_layout_recyclerview_footer_network_error = 2131493281;
        public static final int module_recyclev_layout_recyclerview_refresh_header = 2131493282;
    }

    public static final class style {
        private style() {
        }

        public static final int module_recyclev_AVLoadingIndicatorView = 2131953021;
        public static final int module_recyclev_AVLoadingIndicatorView_Large = 2131953022;
        public static final int module_recyclev_AVLoadingIndicatorView_Small = 2131953023;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] module_recyclev_AVLoadingIndicatorView = {
                2130969817, 2130969818, 2130969820, 2130969821, 2130969822, 2130969823
        };
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_indicatorColor = 0;
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_indicatorName = 1;
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_maxHeight = 2;
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_maxWidth = 3;
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_minHeight = 4;
        public static final int module_recyclev_AVLoadingIndicatorView_module_recyclev_minWidth = 5;
        public static final int[] module_recyclev_SwipeMenuLayout = {
                2130969816, 2130969819, 2130969824
        };
        public static final int module_recyclev_SwipeMenuLayout_module_recyclev_contentViewId = 0;
        public static final int module_recyclev_SwipeMenuLayout_module_recyclev_leftViewId = 1;
        public static final int module_recyclev_SwipeMenuLayout_module_recyclev_rightViewId = 2;
    }
}
