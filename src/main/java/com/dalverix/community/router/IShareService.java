/*
 * Routes the community share request from H5 or the JS bridge straight to ShareUtils, passing the
 * activity, id, page type and info flag through unchanged.
 */
package com.dalverix.community.router;

import android.app.Activity;
import android.content.Context;

import com.dalverix.community.share.ShareUtils;
import com.dalverix.router.provider.IVCommunityShareProvider;

/**
 * H5 / JS 桥调起社区分享面板（/h5/vCommunityShare）
 */
public class IShareService implements IVCommunityShareProvider {

    @Override
    public void showShareDialog(Activity activity, int id, String pageType, boolean showInfo) {
        ShareUtils.showShareDialog(activity, id, pageType, showInfo);
    }

    /**
     * Nothing is set up here, since the provider keeps no state of its own.
     */
    @Override
    public void init(Context context) {
    }
}
