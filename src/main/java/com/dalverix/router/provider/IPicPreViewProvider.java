/*
 * Declares a routed service that previews a list of picture strings from a given page index, with
 * an image-size map, and calls back through OnPreViewListener.
 */
package com.dalverix.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

public interface IPicPreViewProvider extends IProvider {
    String ROUTER_SERVICE = "/app/picPreView";

    void showPicView(Context context, List<String> pic, int pageIndex, Map<String,String> imgSizeMap, OnPreViewListener listener);

    interface OnPreViewListener{
        void onPreView();
    }
}
