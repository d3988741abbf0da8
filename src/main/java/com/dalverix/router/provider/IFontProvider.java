/*
 * Declares a routed service that applies typefaces to text views, offering each style for one view
 * or for many; ROUTER_SERVICE is its route path.
 */
package com.dalverix.router.provider;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFontProvider extends IProvider {
    String ROUTER_SERVICE = "/app/textTypeface";

    /**
     * 设置大英体
     */
    void setLightText(TextView... views);

    /**
     * 设置大英体
     */
    void setLightText(TextView view);

    /**
     * 设置普通正常显示字体
     */
     void setRegularText(TextView view);

    /**
     * 设置普通正常显示字体
     */
     void setRegularText(TextView... views);
}
