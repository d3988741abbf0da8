/*
 * Supplies the share widget's WeChat settings: the app id from the same data-center source the
 * native listener uses, the mini-program environment type from server config, and the same fixed
 * mini-program username.
 */
package com.bravolin.app.pack_age.app.impl;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.sharewidget.bridge.WechatBridge;

public class OnShareWidgetWechatImpl implements WechatBridge {

    @Override
    public String getWxAppId() {
        return DataCenterManager.getInstance().getWeiXinAppId();
    }

    @Override
    public int getMiniProgramType() {
        return ServerUtil.getInstance().getShareMiniEvnType();
    }

    @Override
    public String getMiniProgramUsername() {
        return "YOUR_MINI_PROGRAM_USERNAME";
    }
}
