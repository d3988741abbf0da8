/*
 * Weex component that hosts an AppCompatTextView and fills it from the "html" property. The
 * framework builds the view through initComponentHostView, and setHtml then writes into that view.
 * The string is wrapped as-is in a SpannableString, and no spans are added.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalverix.library.framework.utils.LogUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 简单自定义富文本显示
 */
public class WeexTextView extends WXComponent<AppCompatTextView> {

    private Context mContext = null;


    public WeexTextView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mContext = instance.getContext();
    }

    public WeexTextView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }


    @Override
    protected AppCompatTextView initComponentHostView(Context context) {
        AppCompatTextView textView = new AppCompatTextView(context);
        return textView;
    }

    @WXComponentProp(name = "html")
    public void setHtml(String html) {
        // Null or empty input returns without touching the view, so the previous text stays. A
        // call that arrives before the host view exists is dropped rather than queued.
        if (!TextUtils.isEmpty(html)) {
            if (getHostView() == null) {
                return;
            }
            LogUtils.e("html---", html);
            SpannableString spannableString = new SpannableString(html);
            getHostView().setText(spannableString);
        }
    }
}
