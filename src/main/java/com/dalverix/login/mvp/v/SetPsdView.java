package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;

/**
 * View callback that receives the user data once a password has been set.
 */
public interface SetPsdView extends IView{
    void setPsdSuccess(UserInfoBean data);
}
