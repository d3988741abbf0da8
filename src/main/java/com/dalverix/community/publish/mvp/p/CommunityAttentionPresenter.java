/*
 * Fetches paged attention lists, for the current user or for a member by idCode, and runs
 * attention and cancelAttention for a user id, sending each model request through loadNetData with
 * a callback that reports to CommunityAttentionView. Both list loads deliver to setAttentionList
 * and report failures through getFansError, while the per-user actions report failures as a toast.
 * showLoading is called before every request except attention, and hideLoading only in failure
 * callbacks, so the view's success handlers are left to clear the indicator.
 */
package com.dalverix.community.publish.mvp.p;

import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.AttentionsListBean;
import com.dalverix.community.publish.mvp.m.CommunityAttentionModel;
import com.dalverix.community.publish.mvp.v.CommunityAttentionView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CommunityAttentionPresenter  extends BasePresenter<CommunityAttentionView> {
    private CommunityAttentionModel model = new CommunityAttentionModel();

    public CommunityAttentionPresenter(CommunityAttentionView iView) {
        super(iView);
    }

    /**
     * cp and ps go to the model unchanged; a failure hides loading and passes the error text to
     * getFansError rather than showToast.
     */
    public void getAttentionList(int cp,int ps) {
        getView().showLoading();
        loadNetData(model.getAttentionList(cp,ps), new INetCallBack<AttentionsListBean>() {
            @Override
            public void onSuccess(AttentionsListBean bean) {
                if(getView() != null){
                    getView().setAttentionList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionsListBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().getFansError(errorNo);
                }
            }
        });
    }

    /**
     * Same as getAttentionList but for the member with this idCode. Results land in the same
     * setAttentionList, so the view cannot tell that member's page from its own by the callback alone.
     */
    public void getMemberAttentionList(int cp,int ps,String idCode) {
        getView().showLoading();
        loadNetData(model.getMemberAttentionList(cp,ps,idCode), new INetCallBack<AttentionsListBean>() {
            @Override
            public void onSuccess(AttentionsListBean bean) {
                if(getView() != null){
                    getView().setAttentionList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionsListBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().getFansError(errorNo);
                }
            }
        });
    }

    /**
     * Success passes the bean straight to the view's cancelAttention without hiding loading here;
     * failure hides loading and shows the error only.
     */
    public void cancelAttention(long uid) {
        getView().showLoading();
        loadNetData(model.cancelAttention(uid), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean bean) {
                if(getView() != null){
                    getView().cancelAttention(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, AttentionInfoBean bean) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().showToast(errorNo);
                }
            }
        });
    }
    /**
     * Unlike cancelAttention, no loading indicator is shown and the failure path calls no
     * hideLoading; after the toast the view still receives attention(bean) with the failure
     * callback's bean, so that handler runs on both outcomes.
     */
    public void attention(long uid) {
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
                    getView().showToast(errorNo);
                    getView().attention(bean);
                }
            }
        });
    }

}
