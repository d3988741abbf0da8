/*
 * Starts a WeChat binding flow whenever the router jumps here and reports only failures. It shows
 * a warning toast when no response entity came back, or a dialog with the server's message on the
 * current top activity.
 */
package com.bravolin.app.pack_age.router.provider;

import android.app.Activity;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.wxapi.BindWechatHelper;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.blankj.utilcode.util.ActivityUtils;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

public class WeChatBindProvider extends ICommonPageProvider {
    public static final String ROUTER_PATH_WE_CHAT_BIND = "/wechat/binding";

    @Override
    public void doJump(String targetUrl) {
        // The target URL is ignored; binding runs with the inherited mContext.
        BindWechatHelper.bindWechat(mContext, new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity baseRespEntity) {
            }

            @Override
            public void onFailed(String msg, BaseRespEntity t) {
                // A null entity leaves only the plain failure text to show.
                if (t == null) {
                    VTNToast.showWarnToast(msg, false);
                    return;
                }
                Activity topActivity = ActivityUtils.getTopActivity();
                // The dialog is skipped when the top activity is null or not alive, so that
                // failure goes unreported.
                if (!ActivityUtils.isActivityAlive(topActivity)) {
                    return;
                }
                // An empty server message shows neither a dialog nor a toast.
                if (!TextUtils.isEmpty(t.getMsg())) {
                    new VTNDialog.Builder(topActivity)
                            .setTitle(R.string.we_chat_bind_failed)
                            .setContent(t.getMsg())
                            .setPositiveButton(R.string.i_know, null)
                            .show();
                }
            }
        });
    }
}
