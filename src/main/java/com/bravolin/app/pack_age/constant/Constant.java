/*
 * Holds app-wide static values and two two-value enums; apart from the final int, every field is a
 * plain mutable static with no synchronization.
 */
package com.bravolin.app.pack_age.constant;

import java.util.ArrayList;
import java.util.List;

public class Constant {


    // 网络状态 网络 没网络
    public enum NetWork {
        NETWORK_NONE, NETWORK
    }

    public static boolean is_continue = false;

    public static int origin = 0;
    public static String url = "";

    public static int level;

    /**
     * Raw ArrayList shared through a public static field, so any code can add to it.
     */
    public static List<String> imagelist = new ArrayList();

    // TITLE 类型
    public enum TitleType {
        TITLE_NONE, TITLE
    }

    public static String code = "ABM";

    public static String OutTradeNo = "";
    public static boolean isPay = false;

    public static String DateDay = "";

    public static final int refreshAllFragmentData = 291;
}
