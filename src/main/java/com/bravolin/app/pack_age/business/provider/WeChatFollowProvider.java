/*
 * Launches the WeChat app by its package name, or shows a toast when the package manager has no
 * launch intent for it.
 */
package com.bravolin.app.pack_age.business.provider;

import android.content.Intent;

import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.library.toast.ToastUtils;

/**
 * 描述:打开微信
 */

public class WeChatFollowProvider extends ICommonPageProvider {

    @Override
    public void doJump(String jumpInfo) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if(intent == null){
            ToastUtils.show("未识别到微信！请检查是否安装微信");
            return;
        }
        // The new-task flag lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
