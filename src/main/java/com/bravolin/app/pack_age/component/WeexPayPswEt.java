/*
 * Hosts a PayPsdInputView numeric password box in Weex. It opens the soft keyboard when created
 * and reports completed input as a getValue event. JS can clear the entry with resetPassWord and
 * reopen the keyboard with showKeyBorad; both do nothing until the host view exists.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.text.InputType;

import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.PayPsdInputView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WeexPayPswEt extends WXComponent<PayPsdInputView> {
    /**
     * Instance context saved in the constructor, so that showKeyBorad can request the keyboard
     * outside initComponentHostView.
     */
    private Context mContext = null;

    public WeexPayPswEt(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mContext = instance.getContext();
    }

    public WeexPayPswEt(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    @Override
    protected PayPsdInputView initComponentHostView(Context context) {
        PayPsdInputView payPsdInputView = new PayPsdInputView(context);
        payPsdInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The keyboard request is passed a 500 ms delay through SDViewUtil.showInputMethod.
        SDViewUtil.showInputMethod(payPsdInputView, context, 500L);
        payPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {
            }

            @Override
            public void inputFinished(String yzmString) {
                Map<String, Object> params = new HashMap<>();
                params.put("value", yzmString);
                fireEvent("getValue", params);
            }
        });
        return payPsdInputView;
    }

    @JSMethod(uiThread = true)
    public void resetPassWord() {
        if (getHostView() != null) {
            getHostView().cleanPsd();
        }
    }

    @JSMethod(uiThread = true)
    public void showKeyBorad() {
        if (getHostView() != null && mContext != null) {
            SDViewUtil.showInputMethod(getHostView(), mContext, 500L);
        }
    }
}
