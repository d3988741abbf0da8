/*
 * Runs a host config load for a view. It subscribes to the model's Observable through the base
 * presenter's loadNetData and passes the bean to HostConfigManager.syncHostMap, or passes null on
 * failure. Both callbacks then call the view's getHostConfigFinish, so the view is told the load
 * ended whether it worked or not.
 */
package com.dalverix.hostconfig.mvp.presenter;

import android.util.Log;

import com.dalverix.hostconfig.HostConfigManager;
import com.dalverix.hostconfig.bean.HostConfigBean;
import com.dalverix.hostconfig.log.HostLogGather;
import com.dalverix.hostconfig.mvp.model.HostConfigModel;
import com.dalverix.hostconfig.mvp.view.HostConfigView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class HostConfigPresenter extends BasePresenter<HostConfigView> {

    private HostConfigModel model;

    public HostConfigPresenter(HostConfigView view) {
        super(view);
        this.model = new HostConfigModel();
    }

    /**
     * 获取 host 配置文件
     */
    public void getHostConfig() {
        loadNetData(model.getHostConfig(), new INetCallBack<HostConfigBean>() {
            @Override
            public void onSuccess(HostConfigBean hostConfigBean) {
                Log.d("HOST_CONFIG", "onSuccess...");
                // A null bean is only logged as a gather event; it is still handed to syncHostMap,
                // just as the failure path does.
                if (hostConfigBean == null) {
                    HostLogGather.onlineHostReturnNull();
                }
                HostConfigManager.getInstance().syncHostMap(hostConfigBean);
                getView().getHostConfigFinish();
            }

            @Override
            public void onFailed(String msg, HostConfigBean hostConfigBean) {
                // The failure message is recorded, and syncHostMap(null) runs so the manager
                // handles the "no server config" case.
                HostLogGather.onlineHostLoadErr(msg);
                Log.d("HOST_CONFIG", "onFailed：" + msg);
                HostConfigManager.getInstance().syncHostMap(null);
                getView().getHostConfigFinish();
            }
        });
    }
}
