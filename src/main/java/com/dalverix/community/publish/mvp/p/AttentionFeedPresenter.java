/*
 * Passes recommend-list requests and attention/cancelAttention requests for a user id from
 * AttentionFeedModel to loadNetData, and routes each callback's result to AttentionFeedView. Each
 * callback checks getView() for null before touching the view. The two per-user actions call
 * showLoading first and hideLoading only in their failure callbacks, so on success the view's own
 * handlers are left to clear the indicator.
 */
package com.dalverix.community.publish.mvp.p;

import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.mvp.m.AttentionFeedModel;
import com.dalverix.community.publish.mvp.v.AttentionFeedView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class AttentionFeedPresenter extends BasePresenter<AttentionFeedView> {
    private AttentionFeedModel model = new AttentionFeedModel();

    public AttentionFeedPresenter(AttentionFeedView iView) {
        super(iView);
    }

    /**
     * Loads one page of recommendations; cp, ps and isCache go to the model unchanged, and no
     * loading indicator is shown or hidden on either outcome, so a failure only produces a toast.
     */
    public void getRecommendList(int cp, int ps, boolean isCache) {
        loadNetData(model.getRecommendList(cp, ps, isCache), new INetCallBack<RecommendListModule>() {
            @Override
            public void onSuccess(RecommendListModule bean) {
                if (getView() != null) {
                    getView().setRecommendList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, RecommendListModule bean) {
                if (getView() != null) {
                    getView().showToast(errorNo);
                }
            }
        });
    }

    public void cancelAttention(long uid) {
        getView().showLoading();
        // Success hands the bean straight to the view's cancelAttention without hiding loading
        // here; failure hides loading and shows the error but does not call cancelAttention on the
        // view.
        loadNetData(model.cancelAttention(uid), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean bean) {
                if (getView() != null) {
                    getView().cancelAttention(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionInfoBean bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorNo);
                }
            }
        });
    }

    public void attention(long uid) {
        getView().showLoading();
        loadNetData(model.attention(uid), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean bean) {
                if (getView() != null) {
                    getView().attention(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionInfoBean bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorNo);
                    // After the toast the view still receives attention(bean), carrying the
                    // failure callback's bean, so that handler runs on both outcomes and must not
                    // assume the request succeeded.
                    getView().attention(bean);
                }
            }
        });
    }
}
