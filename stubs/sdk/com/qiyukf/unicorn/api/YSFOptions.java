// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): SDK options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public static YSFOptions DEFAULT = new YSFOptions();

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public static class StatusBarNotificationConfig {
        public Class<? extends android.app.Activity> notificationEntrance;
    }
}
