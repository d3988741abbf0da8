package com.dalverix.library.errpage;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int lib_errpage_head_title_content = 2130969349;
        public static final int lib_errpage_image_placeholder = 2130969350;
        public static final int lib_errpage_show_refresh_button = 2130969351;
        public static final int lib_errpage_subhead_title_content = 2130969352;

        private attr() {
        }
    }

    public static final class color {
        public static final int lib_errpage_111111 = 2131100147;
        public static final int lib_errpage_333333 = 2131100148;
        public static final int lib_errpage_666666 = 2131100149;
        public static final int lib_errpage_999999 = 2131100150;
        public static final int lib_errpage_F2F4F6 = 2131100151;
        public static final int lib_errpage_black = 2131100152;
        public static final int lib_errpage_gray = 2131100153;
        public static final int lib_errpage_white = 2131100154;

        private color() {
        }
    }

    public static final class dimen {
        public static final int lib_errpage_dp_0_5 = 2131166400;
        public static final int lib_errpage_dp_1 = 2131166401;
        public static final int lib_errpage_dp_100 = 2131166402;
        public static final int lib_errpage_dp_110 = 2131166403;
        public static final int lib_errpage_dp_112 = 2131166404;
        public static final int lib_errpage_dp_12 = 2131166405;
        public static final int lib_errpage_dp_180 = 2131166406;
        public static final int lib_errpage_dp_2 = 2131166407;
        public static final int lib_errpage_dp_24 = 2131166408;
        public static final int lib_errpage_dp_32 = 2131166409;
        public static final int lib_errpage_dp_4 = 2131166410;
        public static final int lib_errpage_dp_40 = 2131166411;
        public static final int lib_errpage_dp_44 = 2131166412;
        public static final int lib_errpage_dp_5 = 2131166413;
        public static final int lib_errpage_dp_54 = 2131166414;
        public static final int lib_errpage_dp_6 = 2131166415;
        public static final int lib_errpage_dp_64 = 2131166416;
        public static final int lib_errpage_dp_8 = 2131166417;
        public static final int lib_errpage_sp_10 = 2131166418;
        public static final int lib_errpage_sp_12 = 2131166419;
        public static final int lib_errpage_sp_13 = 2131166420;
        public static final int lib_errpage_sp_14 = 2131166421;
        public static final int lib_errpage_sp_16 = 2131166422;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int lib_errpage_abm_loading_error = 2131231533;
        public static final int lib_errpage_abm_no_network = 2131231534;
        public static final int lib_errpage_abm_number_toomuch = 2131231535;
        public static final int lib_errpage_abm_system_error = 2131231536;
        public static final int lib_errpage_back = 2131231537;
        public static final int lib_errpage_refresh_abm_bg = 2131231539;
        public static final int lib_errpage_refresh_gray_vtn_bg = 2131231540;
        public static final int lib_errpage_refresh_vtn_bg = 2131231541;
        public static final int lib_errpage_vtn_limit_gate_icon = 2131231542;
        public static final int lib_errpage_vtn_network_icon = 2131231543;
        public static final int lib_errpage_vtn_white_icon = 2131231544;

        private drawable() {
        }
    }

    public static final class id {
        public static final int container_abm_err_page = 2131296600;
        public static final int container_vtn_err_page = 2131296604;
        public static final int ivBack = 2131296917;
        public static final int iv_cms = 2131296946;
        public static final int iv_error = 2131296962;
        public static final int iv_gateway_error = 2131296973;
        public static final int rlTitle = 2131297671;
        public static final int tvErrorTitle = 2131298040;
        public static final int tvRefresh = 2131298041;
        public static final int tv_errorCode = 2131298144;
        public static final int tv_headTitle = 2131298210;
        public static final int tv_subheadTitle = 2131298383;
        public static final int vs_abm_container = 2131298550;
        public static final int vs_vtn_container = 2131298551;

        private id() {
        }
    }

    public static final class layout {
        public static final int lib_errpage_abm_layout = 2131493155;
        public static final int lib_errpage_container_layout = 2131493156;
        public static final int lib_errpage_vtn_layout = 2131493157;

        private layout() {
        }
    }

    public static final class string {
        public static final int lib_errpage_app_name = 2131821130;
        public static final int lib_errpage_gateway_title = 2131821131;
        public static final int lib_errpage_loading_fail = 2131821132;
        public static final int lib_errpage_network_desc = 2131821133;
        public static final int lib_errpage_network_error = 2131821134;
        public static final int lib_errpage_network_title = 2131821135;
        public static final int lib_errpage_no_internet = 2131821136;
        public static final int lib_errpage_page_load_failed = 2131821137;
        public static final int lib_errpage_please_check_network = 2131821138;
        public static final int lib_errpage_please_check_network_vtn = 2131821139;
        public static final int lib_errpage_refresh = 2131821140;
        public static final int lib_errpage_refresh_after = 2131821141;
        public static final int lib_errpage_refresh_try = 2131821142;
        public static final int lib_errpage_server_busy = 2131821143;
        public static final int lib_errpage_system_error = 2131821144;
        public static final int lib_errpage_system_error_2 = 2131821145;
        public static final int lib_errpage_system_title = 2131821146;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] lib_errpage_ErrorPageView = {2130969349, 2130969350, 2130969351, 2130969352};
        public static final int lib_errpage_ErrorPageView_lib_errpage_head_title_content = 0;
        public static final int lib_errpage_ErrorPageView_lib_errpage_image_placeholder = 1;
        public static final int lib_errpage_ErrorPageView_lib_errpage_show_refresh_button = 2;
        public static final int lib_errpage_ErrorPageView_lib_errpage_subhead_title_content = 3;

        private styleable() {
        }
    }
}
