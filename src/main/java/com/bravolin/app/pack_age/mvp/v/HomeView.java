/*
 * View contract receiving a tab menu of VTNTabBean entries or an argument-free failure signal,
 * plus a cart count delivered as a String.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.tabbar.bean.TabMenuBean;

public interface HomeView extends IView {
    void getMenuSuccess(TabMenuBean<VTNTabBean> tabBean);

    void getMenuFailed();

    void getCartNum(String cartNum);
}
