/*
 * Drives an attention feed screen. Each public method starts one request through a TopicCardModel
 * that the constructor creates, passes it to the inherited loadNetData with an anonymous
 * INetCallBack, and forwards the outcome to the attached AttentionFeedView. The methods keep no
 * state besides the model, so they can be called in any order. Callbacks check getView() for null
 * before touching the view. Failed delete, like and follow requests end the loading indicator and
 * toast the failure code, while failed list loads are ignored.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.m.TopicCardModel;
import com.dalverix.community.mvp.v.AttentionFeedView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class AttentionFeedPresenter extends CommunityBasePresenter<AttentionFeedView> {
    public static final int CARD_TYPE_ATTENTION = 2;
    /**
     * Created once per presenter and shared by every request method below.
     */
    private TopicCardModel model;

    public AttentionFeedPresenter(AttentionFeedView viewImpl) {
        super(viewImpl);
        this.model = new TopicCardModel();
    }

    /**
     * All six query values pass to the model unchanged. On success the whole module goes to
     * setNewestTopicCardList. A failure leaves the view as it was, with no toast and no
     * hideLoading.
     */
    public void getTopicCardListInfo(int pn, int ps, int type, String orderBy, String topicId, String topicType){
        loadNetData(model.getTopicCardList(pn, ps, type, orderBy, topicId, topicType), new INetCallBack<TopicCardListModule>() {
            @Override
            public void onSuccess(TopicCardListModule result) {
                if (getView() != null){
                    getView().setNewestTopicCardList(result);
                }
            }

            @Override
            public void onFailed(String code, TopicCardListModule error) {
            }
        });
    }

    /**
     * This method does not call showLoading itself, yet on failure it still calls hideLoading
     * before toasting the code. Success hands the raw result to setDeleteCardResult.
     */
    public void deleteCardById(int cardId){
        loadNetData(model.deleteCardById(cardId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                if (getView() != null){
                    getView().setDeleteCardResult(result);
                }
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null){
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * Both ids go to the model unchanged. On failure the view gets hideLoading and a toast of the
     * code.
     */
    public void doCardLike(String userId, String cardId){
        loadNetData(model.doCardLike(userId, cardId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                getView();
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null){
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }


    /**
     * selectWaresStore is passed straight to the model. A failure is dropped, so the view only
     * hears about a recommend list that loaded.
     */
    public void getRecommendList(int pn, int ps, boolean selectWaresStore){
        loadNetData(model.getRecommendList(pn, ps, selectWaresStore), new INetCallBack<RecommendListModule>() {
            @Override
            public void onSuccess(RecommendListModule result) {
                if (getView() != null){
                    getView().setRecommendList(result);
                }
            }

            @Override
            public void onFailed(String code, RecommendListModule error) {
            }
        });
    }

    /**
     * Unfollows by numeric userId. Success hands the AttentionInfoBean to cancelAttention. Failure
     * ends loading and toasts the code without calling cancelAttention.
     */
    public void cancelAttention(long userId){
        loadNetData(model.cancelAttention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().cancelAttention(result);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    public void attention(long userId){
        loadNetData(model.attention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().attention(result);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                    // The failure payload is also passed to attention, so the view's follow
                    // handler runs on both outcomes and must cope with whatever error object
                    // onFailed receives.
                    getView().attention(error);
                }
            }
        });
    }

}
