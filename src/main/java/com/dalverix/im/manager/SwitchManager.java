package com.dalverix.im.manager;

import com.blankj.utilcode.util.SPUtils;

/**
 * Which customer service the app uses: the app config's udesk_im switch. On, the chat is the web
 * customer-service page; off, the app's own IM. Kept across starts.
 */
public final class SwitchManager {

    private static final String SP_NAME = "im_switch";
    private static final String KEY_SWITCH_TO_WF = "switch_to_wf";

    private static volatile SwitchManager sInstance;

    private SwitchManager() {
    }

    public static SwitchManager getInstance() {
        if (sInstance == null) {
            synchronized (SwitchManager.class) {
                if (sInstance == null) {
                    sInstance = new SwitchManager();
                }
            }
        }
        return sInstance;
    }

    public void setSwitchToWf(boolean switchToWf) {
        SPUtils.getInstance(SP_NAME).put(KEY_SWITCH_TO_WF, switchToWf);
    }

    public boolean isSwitchToWf() {
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_SWITCH_TO_WF, false);
    }
}
