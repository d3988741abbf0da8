/*
 * Shared string and int constants for buried-point events: event type codes, page type names and
 * flags, login type codes, and storage key names. The event factories stamp EVENT_TYPE values onto
 * each event, and BaseEventAgent checks pages against the PAGE_FLAG values.
 */
package com.dalverix.library.bigdata.buriedpoint.constants;

public interface BPConstants {
    String LINK_VERSION = "1";
    String UNKNOW = "unknow";

    /**
     * 事件类型常量值
     */
    interface EVENT_TYPE {
        String ENTER = "enter";//进入APP事件  统计基础的是无用户(未登录)无业务会话时的进入事件发生。无页面事件发生
        String LOGIN = "login";//登录事件  消息归属是有用户(登录)无业务的会话时的第一个事件发生。无页面事件发生
        String QUIT = "quit";//退出登录事件  消息归属是有用户(登录) 无业务的会话时的最后一个事件发生。无页面事件发生
        String EXIT_LOGIN = "exit";//退出登录事件  登出APP事件   消息归属是无用户(已登出)无业务的会话时的最后一个事件发生。无页面事件发生
        String NOTICE_CHECK = "power"; // 查看消息
        String PLAY = "play"; // 播放视频
        String START_OVER = "startover";//对应开机事件
        /**
         * APP_OPEN and APP_CLOSED are read by the deprecated LaunchEventFactory, which picks one
         * of them from its open flag.
         */
        @Deprecated
        String APP_OPEN = "App_Open";
        @Deprecated
        String APP_CLOSED = "App_Closed"; //App关闭appid, 区别于退出登录事件
        @Deprecated
        String EXPOSURE = "Exposure";
        //对应三种类型的页面会话事件
        String BROWSE = "Browse"; //推广统计
        /**
         * This value differs from BROWSE only in letter case, so any comparison of event types
         * must stay case-sensitive to keep the two apart.
         */
        String BROWSE_S = "browse"; //流量统计
        String CLICK = "Click"; //点击区域事件
        String DUR = "dur";
        /**
         * ExposureEventFactory stamps this value rather than the deprecated EXPOSURE.
         */
        String EXP = "exp";

        String HEART_BEAT = "beat"; // 心跳事件
    }

    /**
     * 页面类型常量值
     */
    interface PAGE_TYPE {
        String NATIVE = "native";
        String WEEX = "weex";
        String H5 = "h5";
    }

    /**
     * 页面类型常量
     */
    interface PAGE_FLAG {
        /**
         * BaseEventAgent.isLaunchActivity accepts only NATIVE_ACTIVITY; any other flag makes it
         * return false.
         */
        int NATIVE_ACTIVITY = 1;
        int NATIVE_FRAGMENT = 2;
        int WEEX = 3;
        int H5 = 4;
    }

    /**
     * 登录类型常量
     */
    interface LOGIN_TYPE {
        int CODE = 1;//验证码登录
        int PWD = 2;//密码登录
        int WECHAT = 3;//微信登录
        int CUT_ACCOUNT = 4;//切换账户登录
        int ADD_ACCOUNT = 5;//添加新账户登录
        int FORGET_PWD = 6;//忘记密码登录
        int UPDATE_PWD = 7;//修改密码登录
    }

    interface MMKV_KEY {
        String FILE_NAME = "buried_point";
        String MMKV_SORTING = "mmkv_sorting";
        String SP_SORTING_DATE = "mmkv_sorting_date";
    }
}
