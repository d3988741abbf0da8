/*
 * Holds the process-wide common parameters attached to tracking logs. These are lazily built
 * device, network and time beans, a site id chosen from the app package, and string link fields
 * (trace, span, previous page and span event ids) that callers read and overwrite through setters.
 * Device fields that never change are filled once, while language, channel and tenant are read
 * again on every getDeviceInfo call. getUniqueId hashes user, site, device id and a nanosecond
 * clock into an event id, and for browse or Click events it also stores that id as the span event
 * id.
 */
package com.dalverix.library.bigdata.buriedpoint.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.bigdata.buriedpoint.utils.CpuUtil;
import com.dalverix.library.bigdata.buriedpoint.utils.DeviceUtil;
import com.dalverix.library.bigdata.buriedpoint.utils.MD5Util;
import com.dalverix.library.bigdata.buriedpoint.utils.MemoryUtil;
import com.dalverix.library.bigdata.upload.AliLogHelper;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;
import java.util.Objects;

public class CommParamManager {
    private TimeBean mTimeBean;
    private DeviceBean mDeviceBean;
    private NetworkBean mNetworkBean;
    /**
     * Set once in the constructor. If the shared context is still null at that moment, every
     * context-dependent device field is skipped for the life of the singleton.
     */
    private Context mContext;

    //traceId，spanId，preSpanId
    private String mPreSpanId = "";
    /**
     * All link fields start as empty strings and are plain unsynchronized fields on the singleton.
     * clearLinkId is the only method that empties all of them at once.
     */
    private String mSpanId = "";
    private String mTraceId = "";

    //linkid
    private String mPrePageTempId = "";
    private String mPrePageId = "";

    //browse、Click事件的eventId
    private String mSpanEId = "";

    private CommParamManager() {
        mContext = LibBuriedPointContext.getInstance().getContext();
    }

    public static CommParamManager getInstance() {
        return Inner.instance;
    }

    /**
     * Holder class: the JVM creates the instance on the first getInstance call, and class
     * initialization ensures it is built only once, even with concurrent callers.
     */
    private static class Inner {
        private static final CommParamManager instance = new CommParamManager();
    }

    /**
     * Field initializers run before the constructor body, so the site id and OS version are fixed
     * when the singleton is built.
     */
    private String mSiteId = getSiteIdByAppIndex();
    private String mOsVersion = "Android " + AliLogHelper.getDeviceVersion();

    /**
     * Maps the running app's package name to a site id. Two package names give "dc", two give
     * "abm", one gives "tj", and any other package keeps "demo".
     */
    public static String getSiteIdByAppIndex() {
        String siteId = "demo";
        switch (AppUtils.getAppPackageName()) {
            case "com.elbevik.intl.sea":
            case "com.bravolin.app":
                siteId = "dc";
                break;
            case "com.bravolin.intl.sea":
            case "com.dt.abm":
                siteId = "abm";
                break;
            case "com.tengju.app":
                siteId = "tj";
                break;
        }
        return siteId;
    }

    public NetworkBean getNetworkInfo() {
        if (mNetworkBean == null) {
            mNetworkBean = new NetworkBean();
        }
        return mNetworkBean;
    }

    public DeviceBean getDeviceInfo() {
        // Unchanging device fields are filled only on the first call; later calls reuse this bean
        // and refresh only the fields further down.
        if (mDeviceBean == null) {
            mDeviceBean = new DeviceBean();
            mDeviceBean.setOs("Android");
            mDeviceBean.setPlatform_type("app");
            mDeviceBean.setSite_id(mSiteId);

            if (mContext != null) {
                mDeviceBean.setApp_version(AliLogHelper.getVersionName(mContext));
                mDeviceBean.setMemory(MemoryUtil.getTotalMemory(mContext));
                mDeviceBean.setAndroid_id(DeviceUtil.getAndroidID(mContext));
            }

            mDeviceBean.setOs_version(mOsVersion);
            mDeviceBean.setDevice_name(AliLogHelper.getDeviceName());
            mDeviceBean.setDevice_model(AliLogHelper.getDeviceType());
            mDeviceBean.setDevice_manufactory(Build.MANUFACTURER);
            // Index 0 is stored as the screen width and index 1 as the screen height.
            int[] screenWH = AliLogHelper.screenWH();
            mDeviceBean.setScreen_width(screenWH[0]);
            mDeviceBean.setScreen_height(screenWH[1]);
            mDeviceBean.setCpu(CpuUtil.getAbi());
        }

        // Languages are read again on every call. Any language code containing "zh" becomes "cn",
        // and any other code, for example "fr", becomes "en".
        if (mContext != null) {
            //系统语言
            String sysLanguage = Locale.getDefault().getLanguage();
            mDeviceBean.setDevice_lang(sysLanguage.contains("zh") ? "cn" : "en");

            //应用语言
            Resources resources = mContext.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = configuration.locale;
            // Without an app locale, the app language keeps whatever value it had before, which
            // may still be unset.
            if (locale != null) {
                mDeviceBean.setApp_lang(locale.getLanguage().contains("zh") ? "cn" : "en");
            }
        }

        // Channel and tenant are refreshed only when the data center has site info; otherwise the
        // earlier values stay.
        AppSiteInfo appSiteInfo = DataCenterManager.getInstance().getAppSiteInfo();
        if (appSiteInfo != null) {
            mDeviceBean.setChannel(appSiteInfo.channel);  //渠道
            mDeviceBean.setTenant(TenantAndChannelUtils.getTenantStr());  //租户
        }
        return mDeviceBean;
    }

    /**
     * One TimeBean is reused, so each call writes the current time into the same object that
     * earlier callers already hold.
     */
    public TimeBean getTimeBean() {
        if (mTimeBean == null) {
            mTimeBean = new TimeBean();
        }
        mTimeBean.setEvent_time(System.currentTimeMillis());
        return mTimeBean;
    }

    public String getPreSpanId() {
        return mPreSpanId;
    }

    public void setPreSpanId(String preSpanId) {
        mPreSpanId = preSpanId;
    }

    public String getSpanId() {
        return mSpanId;
    }

    public void setSpanId(String spanId) {
        mSpanId = spanId;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getPrePageTempId() {
        return mPrePageTempId;
    }

    public void setPrePageTempId(String prePageTempId) {
        mPrePageTempId = prePageTempId;
    }

    public String getPrePageId() {
        return mPrePageId;
    }

    public void setPrePageId(String prePageId) {
        mPrePageId = prePageId;
    }

    public String getSpanEId() {
        return mSpanEId;
    }

    public void setSpanEId(String spanEId) {
        mSpanEId = spanEId;
    }

    /**
     * Stores the second argument as the span id and leaves the trace id, pre-span id, temp page id
     * and span event id unchanged.
     */
    public void setLinkId(String prePageId, String preSpanId) {
        mPrePageId = prePageId;
        mSpanId = preSpanId;
    }

    /**
     * Same as the two-argument form, but also replaces the trace id.
     */
    public void setLinkId(String prePageId, String preSpanId, String traceId) {
        mPrePageId = prePageId;
        mSpanId = preSpanId;
        mTraceId = traceId;
    }

    /**
     * Resets all six link fields to empty strings.
     */
    public void clearLinkId() {
        mPrePageId = "";
        mPrePageTempId = "";
        mSpanId = "";
        mPreSpanId = "";
        mTraceId = "";
        mSpanEId = "";
    }

    //eventId
    public String getUniqueId() {
        // Reads AliLogManager.sInstance and its intercept without checking them, so both must
        // exist; logIsCanUse tests exactly that. When EmptyUtil treats the user bean as empty, the
        // user part of the id is "".
        BpUserBean userBean = AliLogManager.sInstance.getIntercept().getUser();
        String userId = EmptyUtil.isEmpty(userBean) ? "" : userBean.getUser_id();
        return getUniqueId("", userId);
    }

    /**
     * Objects.toString turns a null eventType into "null" before the switch, so null is accepted
     * and never stores the id.
     */
    public String getUniqueId(String eventType, String userId) {
        LibBuriedPointContext dc = LibBuriedPointContext.getInstance();
        Context context = dc.getContext();

        StringBuilder sb = new StringBuilder();
        // The nanosecond clock makes calls with the same user, site and device hash different
        // inputs, for example "u1dc" + deviceId + "1200" and then + "1350".
        sb.append(userId)
                .append(mSiteId)
                .append(DeviceUtil.getDeviceIdSp())
                .append(String.valueOf(System.nanoTime()));

        String uniqueId = MD5Util.getMD5ofStr(sb.toString());

        // Only the exact strings "browse" and "Click" save the id as the span event id. The
        // no-argument overload passes "", so it never does.
        switch (Objects.toString(eventType)) {
            case "browse":
            case "Click":
                // getInstance returns this same singleton, so the id lands in this object's
                // mSpanEId.
                CommParamManager.getInstance().setSpanEId(uniqueId);
                break;
        }
        return uniqueId;
    }

    /**
     * True only when AliLogManager.sInstance and its intercept both exist, which is the
     * precondition for the no-argument getUniqueId.
     */
    public static boolean logIsCanUse() {
        if (AliLogManager.sInstance == null || AliLogManager.sInstance.getIntercept() == null) {
            return false;
        }
        return true;
    }
}
