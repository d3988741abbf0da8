/*
 * Fetches paged fans lists, for the current user or for a member by idCode, and runs attention and
 * cancelAttention for a user id, forwarding each model request to loadNetData and each outcome to
 * CommunityFansView. Every method calls showLoading first, and only the failure callbacks call
 * hideLoading, so the view's setFansList, cancelAttention and attention handlers must clear the
 * indicator on success. List failures go to getFansError, action failures to showToast.
 */
package com.dalverix.community.publish.mvp.p;

import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.community.publish.mvp.m.CommunityFansModel;
import com.dalverix.community.publish.mvp.v.CommunityFansView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CommunityFansPresenter extends BasePresenter<CommunityFansView> {
    private CommunityFansModel model = new CommunityFansModel();

    public CommunityFansPresenter(CommunityFansView iView) {
        super(iView);
    }

    /**
     * cp and ps are forwarded to the model unchanged, and the response bean is handed to
     * setFansList as it arrives.
     */
    public void getFansList(int cp,int ps) {
        getView().showLoading();
        loadNetData(model.getFansList(cp,ps), new INetCallBack<FansListBean>() {
            @Override
            public void onSuccess(FansListBean bean) {
                if(getView() != null){
                    getView().setFansList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, FansListBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().getFansError(errorNo);
                }
            }
        });
    }

    /**
     * Variant of getFansList for the member with this idCode. Both variants deliver to setFansList,
     * so paging state for that member's list must be kept by the caller.
     */
    public void getMemberFansList(int cp,int ps,String idCode) {
        getView().showLoading();
        loadNetData(model.getMemberFansList(cp,ps,idCode), new INetCallBack<FansListBean>() {
            @Override
            public void onSuccess(FansListBean bean) {
                if(getView() != null){
                    getView().setFansList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, FansListBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().getFansError(errorNo);
                }
            }
        });
    }

    public void cancelAttention(long uid) {
        getView().showLoading();
        loadNetData(model.cancelAttention(uid), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean bean) {
                if(getView() != null){
                    getView().cancelAttention(bean);
                }
            }

            // Failure hides loading and shows the error; unlike attention below, the view's
            // cancelAttention is not called on failure.
            @Override
            public void onFailed(String errorNo, AttentionInfoBean bean) {
                if(getView() != null){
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
                if(getView() != null){
                    getView().attention(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionInfoBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    // After hiding loading and showing the error, the view still gets
                    // attention(bean) with the failure bean, so that handler runs on both outcomes
                    // and must not treat the call as a success.
                    getView().showToast(errorNo);
                    getView().attention(bean);
                }
            }
        });
    }

}
