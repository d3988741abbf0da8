/*
 * Presenter that fetches live-stream data through LiveModel and passes the results to a LiveView.
 * Each public method hands a model request to the inherited loadNetData with an anonymous
 * callback. Each callback checks getView() for null before calling back into the view.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.entity.LiveBean;
import com.bravolin.app.pack_age.entity.LiveViewCountEntity;
import com.bravolin.app.pack_age.mvp.m.LiveModel;
import com.bravolin.app.pack_age.mvp.v.LiveView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class LivePresenter extends BasePresenter<LiveView> {
    /**
     * Created once in the constructor and shared by both requests.
     */
    private LiveModel model;

    public LivePresenter(LiveView view) {
        super(view);
        model = new LiveModel();
    }

    /**
     * 获取直播浏览次数
     */
    public void getLiveViewCount(String liveId) {
        loadNetData(model.getLiveViewCount(liveId), new INetCallBack<LiveViewCountEntity>() {
            @Override
            public void onSuccess(LiveViewCountEntity restEntity) {
                if (getView() != null) {
                    getView().onLiveCount(restEntity);
                }
            }

            // Failures are ignored here, so the view hears nothing when the count request fails.
            @Override
            public void onFailed(String s, LiveViewCountEntity restEntity) {
            }
        });
    }

    /**
     * Unlike the count request, this reports both outcomes to the same view method, passing true
     * on success and false on failure.
     */
    public void getLiveOrReplay(String liveId) {
        loadNetData(model.getLiveOrReplay(liveId), new INetCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean liveBean) {
                if (getView() != null) {
                    getView().onLiveOrReplay(true,liveBean);
                }
            }

            @Override
            public void onFailed(String s, LiveBean liveBean) {
                if (getView() != null) {
                    getView().onLiveOrReplay(false,liveBean);
                }
            }
        });
    }

}
