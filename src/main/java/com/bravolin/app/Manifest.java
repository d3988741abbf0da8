/*
 * Groups permission name strings as constants in the nested class permission, so code can refer to
 * each by field instead of repeating the text.
 */
package com.bravolin.app;

public final class Manifest {
    public static final class permission {
        public static final String app = "getui.permission.GetuiService.com.abm.app";

        public static final String MIPUSH_RECEIVE = "com.bravolin.app.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.bravolin.app.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.bravolin.app.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.bravolin.app.permission.PUSH_WRITE_PROVIDER";
    }
}
