package com.dalverix.library.health;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int lib_health_action = 2131231590;

        public static final int lib_health_bg = 2131231591;

        public static final int lib_health_icon = 2131231592;

        public static final int lib_health_notification_bg = 2131231593;
    }

    public static final class id {

        private id() {
        }

        public static final int icon = 2131296884;

        public static final int action = 2131296314;

        public static final int content = 2131296614;

        public static final int title = 2131298021;
    }

    public static final class layout {

        private layout() {
        }

        public static final int lib_health_top_snack_bar = 2131493283;
    }
}
