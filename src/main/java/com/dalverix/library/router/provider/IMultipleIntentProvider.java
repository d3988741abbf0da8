/*
 * Contract for routing a URL string from a given Context; the overloads add a RouterCallBack, then
 * enter and exit animation values.
 */
package com.dalverix.library.router.provider;

import android.content.Context;

import com.dalverix.library.router.bridge.RouterCallBack;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMultipleIntentProvider extends IProvider {

    /**
     * Route path strings for the parent, abm and vtn provider variants.
     */
    String APP_ROUTER_PARENT = "/component/router/parent";

    String APP_ROUTER_ABM = "/component/router/abm";

    String APP_ROUTER_VTN = "/component/router/vtn";

    void executeIntent(Context context,String url);

    void executeIntent(Context context,String url, RouterCallBack callBack);

    void executeIntent(Context context,String url, int enterAnim, int exitAnim, RouterCallBack callBack);

}
