/*
 * View contract for CMS configuration loading: success delivers the wrapper bean, failure delivers
 * a message, and a separate call dismisses the native component.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.dalverix.cms.component.bean.CMSWrapperBean;
import com.dalverix.library.framework.base.IView;

public interface HomeFragmentViewI extends IView {
    void getCMSConfigSuccess(CMSWrapperBean wrapperBean);

    void getCMSConfigFailed(String msg);

    void dismissNativeCMSComponent();
}
