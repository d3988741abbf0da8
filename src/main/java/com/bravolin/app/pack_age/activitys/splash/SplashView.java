/*
 * View callbacks for the splash screen: the next-screen jump, resource ad request success or
 * failure, and a received patch URL.
 */
package com.bravolin.app.pack_age.activitys.splash;

import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.dalverix.library.framework.base.IView;

public interface SplashView extends IView {


    void executeOtherJUmp(boolean isGuide);

    void requestResADInfoFailed();

    void requestResADInfoSuccess(ResourcesContentBean bean);

    void obtainPatchUrl(String patchUrl);

}
