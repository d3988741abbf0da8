/*
 * Declares a routed service at V_COMMUNITY_SHARE that opens a share dialog from an activity for an
 * id and page type.
 */
package com.dalverix.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVCommunityShareProvider extends IProvider {
    String V_COMMUNITY_SHARE = "/h5/vCommunityShare";

    /**
     * 显示分享弹窗
     */
    void showShareDialog(Activity activity,int id,String pageType,boolean showInfo);

}
