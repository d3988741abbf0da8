package com.dalverix.library.sharewidget;

public final class R {
    private R() {}
    //@formatter:off
    public static final class anim {
        private anim() {}
        public static final int lib_sharewidget_dialog_enter = 0x7f01003d;
        public static final int lib_sharewidget_dialog_exit = 0x7f01003e;
    }
    public static final class color {
        private color() {}
        public static final int lib_sharewidget_color_101011 = 0x7f060236;
        public static final int lib_sharewidget_color_111111 = 0x7f060237;
        public static final int lib_sharewidget_color_333333 = 0x7f060238;
        public static final int lib_sharewidget_color_33black = 0x7f060239;
        public static final int lib_sharewidget_color_4Dwhite = 0x7f06023a;
        public static final int lib_sharewidget_color_59black = 0x7f06023b;
        public static final int lib_sharewidget_color_666666 = 0x7f06023c;
        public static final int lib_sharewidget_color_808080 = 0x7f06023d;
        public static final int lib_sharewidget_color_999999 = 0x7f06023e;
        public static final int lib_sharewidget_color_BC8D52 = 0x7f06023f;
        public static final int lib_sharewidget_color_BD8D52 = 0x7f060240;
        public static final int lib_sharewidget_color_CCblack = 0x7f060241;
        public static final int lib_sharewidget_color_E6white = 0x7f060242;
        public static final int lib_sharewidget_color_EBEBEB = 0x7f060243;
        public static final int lib_sharewidget_color_black = 0x7f060244;
        public static final int lib_sharewidget_color_d2d2d2 = 0x7f060245;
        public static final int lib_sharewidget_color_transparent = 0x7f060246;
        public static final int lib_sharewidget_color_white = 0x7f060247;
    }
    public static final class dimen {
        private dimen() {}
        public static final int lib_sharewidget_dp_0_5 = 0x7f0705b8;
        public static final int lib_sharewidget_dp_101 = 0x7f0705b9;
        public static final int lib_sharewidget_dp_12 = 0x7f0705ba;
        public static final int lib_sharewidget_dp_13 = 0x7f0705bb;
        public static final int lib_sharewidget_dp_15 = 0x7f0705bc;
        public static final int lib_sharewidget_dp_16 = 0x7f0705bd;
        public static final int lib_sharewidget_dp_177 = 0x7f0705be;
        public static final int lib_sharewidget_dp_2 = 0x7f0705bf;
        public static final int lib_sharewidget_dp_22 = 0x7f0705c0;
        public static final int lib_sharewidget_dp_24 = 0x7f0705c1;
        public static final int lib_sharewidget_dp_27 = 0x7f0705c2;
        public static final int lib_sharewidget_dp_28 = 0x7f0705c3;
        public static final int lib_sharewidget_dp_37 = 0x7f0705c4;
        public static final int lib_sharewidget_dp_4 = 0x7f0705c5;
        public static final int lib_sharewidget_dp_44 = 0x7f0705c6;
        public static final int lib_sharewidget_dp_5 = 0x7f0705c7;
        public static final int lib_sharewidget_dp_78 = 0x7f0705c8;
        public static final int lib_sharewidget_dp_8 = 0x7f0705c9;
        public static final int lib_sharewidget_sp_12 = 0x7f0705ca;
        public static final int lib_sharewidget_sp_13 = 0x7f0705cb;
        public static final int lib_sharewidget_sp_14 = 0x7f0705cc;
        public static final int lib_sharewidget_sp_8 = 0x7f0705cd;
    }
    public static final class drawable {
        private drawable() {}
        public static final int lib_sharewidget_shape_white_rectangle_corner = 0x7f080390;
        public static final int lib_sharewidget_small_auto = 0x7f080391;
        public static final int lib_sharewidget_small_limit = 0x7f080392;
        public static final int lib_sharewidget_small_routine = 0x7f080393;
    }
    public static final class id_2 {
        private id_2() {}
        public static final int iv_auto = 0x7f0902a0;
        public static final int iv_icon = 0x7f0902e2;
        public static final int iv_limit = 0x7f0902f0;
        public static final int iv_program = 0x7f090315;
        public static final int tv_name = 0x7f0907e6;
    }
    public static final class layout {
        private layout() {}
        public static final int lib_sharewidget_bottom_layout_item = 0x7f0c0151;
    }
    public static final class string {
        private string() {}
        public static final int lib_sharewidget_cancel = 0x7f11029c;
        public static final int lib_sharewidget_copy_url = 0x7f11029d;
        public static final int lib_sharewidget_goods_poster = 0x7f11029e;
        public static final int lib_sharewidget_goods_poster_tips = 0x7f11029f;
        public static final int lib_sharewidget_immediately_open = 0x7f1102a0;
        public static final int lib_sharewidget_manual_share = 0x7f1102a1;
        public static final int lib_sharewidget_open_auto_share = 0x7f1102a2;
        public static final int lib_sharewidget_open_auto_share_content = 0x7f1102a3;
        public static final int lib_sharewidget_promote_poster_time = 0x7f1102a4;
        public static final int lib_sharewidget_ranking_poster_create_time = 0x7f1102a5;
        public static final int lib_sharewidget_ranking_poster_rank_no = 0x7f1102a6;
        public static final int lib_sharewidget_save_image = 0x7f1102a7;
        public static final int lib_sharewidget_share_wechat_moment = 0x7f1102a8;
        public static final int lib_sharewidget_share_wechat_session = 0x7f1102a9;
    }
    public static final class style {
        private style() {}
        public static final int lib_sharewidget_dialogAnimation = 0x7f120369;
        public static final int lib_sharewidget_dialogStyle = 0x7f12036a;
    }
    //@formatter:on
}
