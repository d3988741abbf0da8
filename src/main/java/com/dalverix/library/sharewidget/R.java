package com.dalverix.library.sharewidget;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int lib_sharewidget_dialog_enter = 0x7f01003d;
        public static final int lib_sharewidget_dialog_exit = 0x7f01003e;

        private anim() {
        }
    }

    public static final class color {
        public static final int lib_sharewidget_color_101011 = 0x7f060212;
        public static final int lib_sharewidget_color_111111 = 0x7f060213;
        public static final int lib_sharewidget_color_333333 = 0x7f060214;
        public static final int lib_sharewidget_color_33black = 0x7f060215;
        public static final int lib_sharewidget_color_4Dwhite = 0x7f060216;
        public static final int lib_sharewidget_color_59black = 0x7f060217;
        public static final int lib_sharewidget_color_666666 = 0x7f060218;
        public static final int lib_sharewidget_color_808080 = 0x7f060219;
        public static final int lib_sharewidget_color_999999 = 0x7f06021a;
        public static final int lib_sharewidget_color_BC8D52 = 0x7f06021b;
        public static final int lib_sharewidget_color_BD8D52 = 0x7f06021c;
        public static final int lib_sharewidget_color_CCblack = 0x7f06021d;
        public static final int lib_sharewidget_color_E6white = 0x7f06021e;
        public static final int lib_sharewidget_color_EBEBEB = 0x7f06021f;
        public static final int lib_sharewidget_color_black = 0x7f060220;
        public static final int lib_sharewidget_color_d2d2d2 = 0x7f060221;
        public static final int lib_sharewidget_color_transparent = 0x7f060222;
        public static final int lib_sharewidget_color_white = 0x7f060223;

        private color() {
        }
    }

    public static final class dimen {
        public static final int lib_sharewidget_dp_0_5 = 0x7f070572;
        public static final int lib_sharewidget_dp_101 = 0x7f070573;
        public static final int lib_sharewidget_dp_12 = 0x7f070574;
        public static final int lib_sharewidget_dp_13 = 0x7f070575;
        public static final int lib_sharewidget_dp_15 = 0x7f070576;
        public static final int lib_sharewidget_dp_16 = 0x7f070577;
        public static final int lib_sharewidget_dp_177 = 0x7f070578;
        public static final int lib_sharewidget_dp_2 = 0x7f070579;
        public static final int lib_sharewidget_dp_22 = 0x7f07057a;
        public static final int lib_sharewidget_dp_24 = 0x7f07057b;
        public static final int lib_sharewidget_dp_27 = 0x7f07057c;
        public static final int lib_sharewidget_dp_28 = 0x7f07057d;
        public static final int lib_sharewidget_dp_37 = 0x7f07057e;
        public static final int lib_sharewidget_dp_4 = 0x7f07057f;
        public static final int lib_sharewidget_dp_44 = 0x7f070580;
        public static final int lib_sharewidget_dp_5 = 0x7f070581;
        public static final int lib_sharewidget_dp_78 = 0x7f070582;
        public static final int lib_sharewidget_dp_8 = 0x7f070583;
        public static final int lib_sharewidget_sp_12 = 0x7f070584;
        public static final int lib_sharewidget_sp_13 = 0x7f070585;
        public static final int lib_sharewidget_sp_14 = 0x7f070586;
        public static final int lib_sharewidget_sp_8 = 0x7f070587;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int lib_sharewidget_shape_white_rectangle_corner = 0x7f08038d;
        public static final int lib_sharewidget_small_auto = 0x7f08038e;
        public static final int lib_sharewidget_small_limit = 0x7f08038f;
        public static final int lib_sharewidget_small_routine = 0x7f080390;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_auto = 0x7f0902bb;
        public static final int iv_icon = 0x7f0902ff;
        public static final int iv_limit = 0x7f090307;
        public static final int iv_program = 0x7f09032c;
        public static final int tv_name = 0x7f0907f7;

        private id() {
        }
    }

    public static final class layout {
        public static final int lib_sharewidget_bottom_layout_item = 0x7f0c0141;

        private layout() {
        }
    }

    public static final class string {
        public static final int lib_sharewidget_cancel = 0x7f120291;
        public static final int lib_sharewidget_copy_url = 0x7f120292;
        public static final int lib_sharewidget_goods_poster = 0x7f120293;
        public static final int lib_sharewidget_goods_poster_tips = 0x7f120294;
        public static final int lib_sharewidget_immediately_open = 0x7f120295;
        public static final int lib_sharewidget_manual_share = 0x7f120296;
        public static final int lib_sharewidget_open_auto_share = 0x7f120297;
        public static final int lib_sharewidget_open_auto_share_content = 0x7f120298;
        public static final int lib_sharewidget_promote_poster_time = 0x7f120299;
        public static final int lib_sharewidget_ranking_poster_create_time = 0x7f12029a;
        public static final int lib_sharewidget_ranking_poster_rank_no = 0x7f12029b;
        public static final int lib_sharewidget_save_image = 0x7f12029c;
        public static final int lib_sharewidget_share_wechat_moment = 0x7f12029d;
        public static final int lib_sharewidget_share_wechat_session = 0x7f12029e;

        private string() {
        }
    }

    public static final class style {
        public static final int lib_sharewidget_dialogAnimation = 0x7f130562;
        public static final int lib_sharewidget_dialogStyle = 0x7f130563;

        private style() {
        }
    }
}
