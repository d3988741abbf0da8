/*
 * Loads the host configuration table and merges it into HostConfigManager. getHostConfig hands the
 * model's Observable to loadNetData from BasePresenter. On success the body goes to syncHostMap;
 * on failure the error message is reported through HostLogGather and printed to Logcat.
 */
package com.dalverix.library.hostconfig.mvp.presenter;

import android.util.Log;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.dalverix.library.hostconfig.constants.HostConstants;
import com.dalverix.library.hostconfig.log.HostLogGather;
import com.dalverix.library.hostconfig.mvp.model.HostConfigModel;
import com.dalverix.library.hostconfig.mvp.view.HostConfigView;

public class HostConfigPresenter extends BasePresenter<HostConfigView> {

    private HostConfigModel model;

    public HostConfigPresenter(HostConfigView view) {
        super(view);
        model = new HostConfigModel();
    }

    /**
     * 获取hostconfig配置表
     */
    public void getHostConfig() {
        loadNetData(model.getHostConfig(), new INetCallBack<HostConfigBean>() {
            @Override
            public void onSuccess(HostConfigBean data) {
                Log.d(HostConstants.TAG, "onSuccess...");
                // A null body is reported as an empty response and is still passed on to
                // syncHostMap.
                if(data==null){
                    HostLogGather.onlineHostReturnNull();
                }
                HostConfigManager.getInstance().syncHostMap(data);
            }
            @Override
            public void onFailed(String errMessage, HostConfigBean data) {
                HostLogGather.onlineHostLoadErr(errMessage);
                Log.d(HostConstants.TAG,"onFailed："+errMessage);
            }
        });
    }

}
