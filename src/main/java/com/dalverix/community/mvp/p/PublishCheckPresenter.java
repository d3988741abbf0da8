/*
 * Runs the two checks made before a note is published, a general note check and an order check,
 * through one PublishCheckModel, and routes each outcome to a PublishView. Both methods show
 * loading first; success calls the matching view method, and failure hides loading and passes the
 * error text to publishCheckError, so the view has a single failure entry point for both checks.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.community.mvp.m.PublishCheckModel;
import com.dalverix.community.mvp.v.PublishView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

/**
 * <pre>
 *
 * desc   : 爱定制发布前校验Presenter
 * </pre>
 */
public class PublishCheckPresenter extends BasePresenter<PublishView> {
    private static final String TAG = "CommunityPresenter >> ";

    private PublishCheckModel checkPublishModel = new PublishCheckModel();

    public PublishCheckPresenter(PublishView view) {
        super(view);
    }

    /**
     * 发布笔记前询问信息
     */
    public void publishCheckNote() {
        getView().showLoading();
        loadNetData(checkPublishModel.publishCheckNote(), new INetCallBack<PublishCheckNoteModule>() {

            @Override
            public void onSuccess(PublishCheckNoteModule module) {
                if (getView() != null) {
                    // The whole module reaches the view; this class does not call hideLoading on
                    // the success path.
                    getView().publishCheckNote(module);
                }
            }

            @Override
            public void onFailed(String err, PublishCheckNoteModule module) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().publishCheckError(err);
                }
            }
        });
    }

    /**
     * 发布笔记前校验订单
     */
    public void publishCheckOrder(String orderNo, String productId) {
        getView().showLoading();
        loadNetData(checkPublishModel.publishCheckOrder(orderNo, productId), new INetCallBack<CommunitySubBaseBean>() {

            @Override
            public void onSuccess(CommunitySubBaseBean module) {
                if (getView() != null) {
                    // Only success is signalled; neither the returned bean nor the orderNo and
                    // productId that were sent are given to the view.
                    getView().publishCheckOrder();
                }
            }

            @Override
            public void onFailed(String err, CommunitySubBaseBean module) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().publishCheckError(err);
                }
            }
        });
    }
}
