package com.dalverix.library.tabbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int lib_tabbar_btv_border_alpha = 0x7f0403f5;
        public static final int lib_tabbar_btv_border_color = 0x7f0403f6;
        public static final int lib_tabbar_btv_border_width = 0x7f0403f7;
        public static final int lib_tabbar_btv_type = 0x7f0403f8;

        private attr() {
        }
    }

    public static final class color {
        public static final int lib_tabbar_msg_num = 0x7f060224;
        public static final int lib_tabbar_red_point = 0x7f060225;
        public static final int lib_tabbar_transparent = 0x7f060226;
        public static final int lib_tabbar_transparent_08 = 0x7f060227;
        public static final int lib_tabbar_white = 0x7f060228;

        private color() {
        }
    }

    public static final class dimen {
        public static final int lib_tabbar_divide_line = 0x7f070588;
        public static final int lib_tabbar_dp_1 = 0x7f070589;
        public static final int lib_tabbar_dp_12 = 0x7f07058a;
        public static final int lib_tabbar_dp_2 = 0x7f07058b;
        public static final int lib_tabbar_dp_38 = 0x7f07058c;
        public static final int lib_tabbar_dp_48 = 0x7f07058d;
        public static final int lib_tabbar_dp_5 = 0x7f07058e;
        public static final int lib_tabbar_dp_50 = 0x7f07058f;
        public static final int lib_tabbar_dp_6 = 0x7f070590;
        public static final int lib_tabbar_dp_75 = 0x7f070591;
        public static final int lib_tabbar_dp_8 = 0x7f070592;
        public static final int lib_tabbar_sp_11 = 0x7f070593;
        public static final int lib_tabbar_sp_12 = 0x7f070594;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int lib_tabbar_red_point = 0x7f080391;

        private drawable() {
        }
    }

    public static final class id {
        public static final int item_iv_default = 0x7f0902a3;
        public static final int item_iv_stick = 0x7f0902a4;
        public static final int item_tv_msg_num = 0x7f0902a9;
        public static final int item_tv_name = 0x7f0902aa;
        public static final int item_tv_red_dot = 0x7f0902ab;
        public static final int item_visible_view = 0x7f0902ac;
        public static final int shadow_alpha = 0x7f09062f;
        public static final int shadow_gradual = 0x7f090630;

        private id() {
        }
    }

    public static final class layout {
        public static final int lib_tabbar_itemview_layout = 0x7f0c0142;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] lib_tabbar_badge_tv = {0x10100d4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8};
        public static final int lib_tabbar_badge_tv_android_background = 0x00000000;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_alpha = 0x00000001;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_color = 0x00000002;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_width = 0x00000003;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_type = 0x00000004;

        private styleable() {
        }
    }
}
