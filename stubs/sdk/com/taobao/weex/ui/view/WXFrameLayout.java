/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.ui.component.WXDiv;

public class WXFrameLayout extends FrameLayout {
    private WXDiv component;

    public WXFrameLayout(Context context) {
        super(context);
    }

    public void holdComponent(WXDiv component) {
        this.component = component;
    }

    public WXDiv getComponent() {
        return component;
    }
}
