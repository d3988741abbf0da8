/*
 * View callbacks for mobile binding: the user bean on success, or an error message with a flag.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;

public interface BindMobileView extends IView {
    void bindSuccess(UserInfoBean userBean);

    /**
     * @param isMigratingData 是否老版本的手机号
     */
    void bindErr(String msg, boolean isMigratingData);
}
