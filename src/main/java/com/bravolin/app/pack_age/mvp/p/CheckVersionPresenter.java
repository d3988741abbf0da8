/*
 * Runs the version check for a CheckVersionView by passing the model's Observable to loadNetData.
 * On success it forwards the response's data object to the view, and on failure it shows the
 * message as a toast.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.mvp.m.AppVersionModel;
import com.bravolin.app.pack_age.mvp.v.CheckVersionView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CheckVersionPresenter extends BasePresenter<CheckVersionView> {
    private AppVersionModel appVersionModel = new AppVersionModel();

    public CheckVersionPresenter(CheckVersionView view) {
        super(view);
    }

    public void checkVersion() {
        loadNetData(appVersionModel.checkVersion(), new INetCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean version) {
                // Each callback checks getView() first, so a result arriving when the view is null
                // is dropped without effect.
                if (getView() != null) {
                    getView().checkVersion(version.getData());
                }
            }

            @Override
            public void onFailed(String msg, VersionBean data) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }
}
