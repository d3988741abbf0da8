package com.dalverix.library.tabbar;

public final class R {
    private R() {
    }


    public static final class layout {
        private layout() {
        }

        public static final int lib_tabbar_itemview_layout = 2131493202;

    }

    public static final class color {
        private color() {
        }

        public static final int lib_tabbar_transparent = 2131100234;

        public static final int lib_tabbar_transparent_08 = 2131100235;
        public static final int lib_tabbar_white = 2131100236;
        public static final int lib_tabbar_msg_num = 2131100232;
        public static final int lib_tabbar_red_point = 2131100233;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int lib_tabbar_dp_8 = 2131166680;
        public static final int lib_tabbar_dp_5 = 2131166676;
        public static final int lib_tabbar_dp_1 = 2131166671;
        public static final int lib_tabbar_sp_11 = 2131166681;
        public static final int lib_tabbar_divide_line = 2131166670;
        public static final int lib_tabbar_dp_2 = 2131166673;
        public static final int lib_tabbar_dp_12 = 2131166672;
        public static final int lib_tabbar_sp_12 = 2131166682;
        public static final int lib_tabbar_dp_48 = 2131166675;
        public static final int lib_tabbar_dp_38 = 2131166674;
        public static final int lib_tabbar_dp_6 = 2131166678;
        public static final int lib_tabbar_dp_50 = 2131166677;
        public static final int lib_tabbar_dp_75 = 2131166679;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int lib_tabbar_red_point = 2131231636;

    }

    public static final class attr {
        private attr() {
        }

        public static final int lib_tabbar_btv_border_alpha = 2130969353;

        public static final int lib_tabbar_btv_border_color = 2130969354;
        public static final int lib_tabbar_btv_border_width = 2130969355;
        public static final int lib_tabbar_btv_type = 2130969356;

    }

    public static final class styleable {
        private styleable() {
        }

        public static final int lib_tabbar_badge_tv_android_background = 0;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_alpha = 1;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_color = 2;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_border_width = 3;
        public static final int lib_tabbar_badge_tv_lib_tabbar_btv_type = 4;

        public static final int[] lib_tabbar_badge_tv = new int[]{
                16842964, 2130969353, 2130969354, 2130969355, 2130969356
        };

    }

    public static final class id {
        private id() {
        }

        public static final int item_visible_view = 2131296913;
        public static final int item_iv_default = 2131296904;
        public static final int item_iv_stick = 2131296905;
        public static final int item_tv_msg_num = 2131296910;
        public static final int item_tv_name = 2131296911;
        public static final int item_tv_red_dot = 2131296912;


        public static final int shadow_alpha = 2131297795;
        public static final int shadow_gradual = 2131297796;


    }


}
