/*
 * Callbacks for when a WXSDKInstance is attached and later detached.
 */
package com.bravolin.app.pack_age.listener;

import com.taobao.weex.WXSDKInstance;

public interface OnAttachWXListener {
    void onAttach(WXSDKInstance wxsdkInstance);

    void onDeAttach(WXSDKInstance wxsdkInstance);
}
