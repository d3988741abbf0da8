/*
 * Holds process-wide static state for event tracking. init must run first: it stores the debug
 * flag and the context, creates the local event database, starts the log uploader with the given
 * intercept, and registers the foreground/background listener. The session id is built lazily on
 * first read by hashing the time, user id, site id and device id. createSessionId also records the
 * user id that getUserId returns, so getUserId stays empty until a session id has been made.
 */
package com.dalverix.library.bigdata.buriedpoint;

import android.app.Application;

import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.db.GreenDaoManager;
import com.dalverix.library.bigdata.buriedpoint.helper.AppFrontBackHelper;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.DeviceUtil;
import com.dalverix.library.bigdata.buriedpoint.utils.MD5Util;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.interfaces.IBuriedPointIntercept;
import com.dalverix.library.framework.utils.EmptyUtil;

public class LibBuriedPointManager {
    /**
     * 数据上报执行数量
     */
    private static final int REPORT_COUNT = 1;

    /**
     * Starts at REPORT_COUNT (1), and nothing in this class changes it, so getReportCount returns
     * 1.
     */
    private static int sReportCount = REPORT_COUNT;
    private static String sSessionId = "";
    private static String sUserId = "";
    private static boolean sDebug;

    public static void init(Application application, boolean debug, IBuriedPointIntercept intercept) {
        sDebug = debug;
        LibBuriedPointContext.getInstance().setContext(application);
        // the local queue of events that wait for a batch upload (EventTable)
        GreenDaoManager.getInstance().createDB(application, "buried-point-db", debug);
        AliLogManager.init(application, intercept);
        regAppFrontBackHelper(application);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * 获取数据上报数量
     *
     * @return 上报数量
     */
    public static int getReportCount() {
        return sReportCount;
    }

    public static void checkAccountIsSafe() {
    }

    public static String getSessionId() {
        // If tracking is unavailable or creation throws, the id stays empty and an empty string is
        // returned; the next call tries again.
        if (EmptyUtil.isEmpty(sSessionId)) createSessionId();
        return sSessionId;
    }

    public static String getUserId() {
        return sUserId;
    }

    /**
     * 生成sessionId
     */
    public static void createSessionId() {
        try {
            if (!CommParamManager.logIsCanUse()) return;
            // "0" is used as the user id when the intercept reports no user.
            String userId = "0";
            BpUserBean user = AliLogManager.sInstance.getIntercept().getUser();
            if (user != null) {
                userId = user.getUser_id();
            }
            sUserId = userId;
            StringBuilder s = new StringBuilder();
            s.append(System.currentTimeMillis())
                    .append(userId)
                    .append(CommParamManager.getSiteIdByAppIndex())
                    .append(DeviceUtil.getDeviceIdSp())
                    .append("Android");
            // Because the current time is part of the hashed input, a later call normally produces
            // a new id that replaces the old one.
            sSessionId = MD5Util.getMD5ofStr(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册App前后台状态监听回调
     */
    private static void regAppFrontBackHelper(Application context) {
        new AppFrontBackHelper().register(context);
    }
}
