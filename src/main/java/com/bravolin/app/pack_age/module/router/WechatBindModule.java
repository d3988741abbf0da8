package com.bravolin.app.pack_age.module.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.bravolin.app.wxapi.BindWechatHelper;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

import java.util.HashMap;
import java.util.Map;

public class WechatBindModule extends BaseRouterModule {

    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback) {
        // With no context the request ends here, and the script's callback is never invoked.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        // Binds WeChat through BindWechatHelper and answers the script with a map whose
        // data.success gives the outcome; ok is true on both success and failure. On failure the
        // user sees either a dialog for code 50011 or a warning toast with the error message, not
        // both.
        bindWeChat(jsCallback);
    }

    /**
     * 绑定微信
     *
     * @param callback 回调
     */
    private void bindWeChat(final JSCallback callback) {
        BindWechatHelper.bindWechat(mWXSDKInstance.getContext(), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity baseRespEntity) {
                if (callback != null) {
                    Map<String, Object> options = new HashMap<>();
                    Map<String, Object> data = new HashMap<>();
                    data.put("success", true);
                    options.put("data", data);
                    options.put("ok", true);
                    callback.invoke(options);
                }
            }

            @Override
            public void onFailed(String errorMsg, BaseRespEntity baseRespEntity) {
                // The code is compared as a string, so it matches whether getCode returns a number
                // or text. A value of 50011 selects the dialog saying this WeChat is already bound
                // to another phone.
                boolean boundToAnotherPhone = baseRespEntity != null && TextUtils.equals("50011", String.valueOf(baseRespEntity.getCode()));
                if (boundToAnotherPhone) {
                    if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
                        new VTNDialog.Builder(mWXSDKInstance.getContext())
                                .setTitle("微信绑定失败")
                                .setContent("此微信已绑定其他手机")
                                .setPositiveButton("我知道了", null)
                                .show();
                    }
                }

                if (callback != null) {
                    Map<String, Object> options = new HashMap<>();
                    Map<String, Object> data = new HashMap<>();
                    data.put("success", false);
                    options.put("data", data);
                    options.put("ok", true);
                    callback.invoke(options);
                }
                // The toast is skipped for 50011 even when the dialog could not be shown for lack
                // of a context, so in that case the user sees nothing.
                if (!boundToAnotherPhone) {
                    VTNToast.showWarnToast(errorMsg, false);
                }
            }
        });

    }
}
