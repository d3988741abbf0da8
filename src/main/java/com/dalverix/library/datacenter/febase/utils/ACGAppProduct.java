package com.dalverix.library.datacenter.febase.utils;

import com.blankj.utilcode.util.AppUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;

/**
 * Which app product this build is, from its package name: the domestic apps (VTN, ABM, TJ) and the
 * overseas ones (".intl.sea": Eimele and its business app). Gives the names each back end knows the
 * product by.
 */
public final class ACGAppProduct {
    public static final String PKG_VTN = "com.bravolin.app";
    public static final String PKG_ABM = "com.dt.abm";
    public static final String PKG_TJ = "com.tengju.app";
    public static final String PKG_EIMELE = "com.elbevik.intl.sea";
    public static final String PKG_EIMELE_BIZ = "com.bravolin.intl.sea";

    private final String packageName;

    private ACGAppProduct(String packageName) {
        this.packageName = packageName == null ? "" : packageName;
    }

    public static ACGAppProduct current() {
        return new ACGAppProduct(AppUtils.getAppPackageName());
    }

    public boolean isVtn() {
        return PKG_VTN.equals(packageName);
    }

    public boolean isAbm() {
        return PKG_ABM.equals(packageName);
    }

    public boolean isTj() {
        return PKG_TJ.equals(packageName);
    }

    public boolean isOverseas() {
        return packageName.contains(".intl.sea");
    }

    public boolean isEimele() {
        return PKG_EIMELE.equals(packageName);
    }

    /** The app type the older back ends use in their paths: vtn, abm, tj or sea. */
    public String getLegacyAppType() {
        if (isAbm()) {
            return "abm";
        }
        if (isTj()) {
            return "tj";
        }
        if (isOverseas()) {
            return "sea";
        }
        return "vtn";
    }

    /** The "from" value of the older back ends: the app type in capitals. */
    public String getLegacyFrom() {
        return getLegacyAppType().toUpperCase(java.util.Locale.ROOT);
    }

    public String getTenantCode() {
        return TenantAndChannelUtils.getTenantStr();
    }

    /** The product id the push service registers devices under. */
    public String getPushPlatformId() {
        return getLegacyAppType() + "_android";
    }

    /** The channel (site) chosen by the user. */
    public String getChannel() {
        AppSiteInfo info = DataCenterManager.getInstance().getAppSiteInfo();
        return info == null || info.channel == null ? "" : info.channel;
    }

    /** The tag of this app's home menu on the menu server. */
    public String getMenuAppTag() {
        return isOverseas() ? getLegacyAppType() + "_" + getChannel().toLowerCase(java.util.Locale.ROOT) : getLegacyAppType();
    }
}
