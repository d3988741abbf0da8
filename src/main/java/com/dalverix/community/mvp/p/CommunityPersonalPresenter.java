/*
 * Backs a user profile screen. It loads the profile, follows or unfollows the profile's user,
 * fetches recommended users, and follows or unfollows users in that recommendation list. Profile
 * and follow requests go through a CommunityPersonalModel made in the constructor, while the
 * recommend list uses an AttentionFeedModel created on each call. The profile, follow and unfollow
 * methods show loading first. The recommend-row methods do not, and they return the caller's
 * position with the result. Every callback checks getView() for null before using it.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.mvp.m.CommunityPersonalModel;
import com.dalverix.community.mvp.v.CommunityPersonalView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.mvp.m.AttentionFeedModel;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CommunityPersonalPresenter extends BasePresenter<CommunityPersonalView> {

    private CommunityPersonalModel model;

    public CommunityPersonalPresenter(CommunityPersonalView viewImpl) {
        super(viewImpl);
        model = new CommunityPersonalModel();
    }

    /**
     * Unlike most presenters here, success hides loading itself before handing over the module.
     * Failure hides loading without a toast.
     */
    public void getPersonalInfo(String userId){
        getView().showLoading();
        loadNetData(model.getCommunityPersonalInfo(userId), new INetCallBack<CommunityPersonalModule>() {
            @Override
            public void onSuccess(CommunityPersonalModule result) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().setCommunityPersonalInfo(result);
                }
            }

            @Override
            public void onFailed(String code, CommunityPersonalModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    public void cancelAttention(long userId){
        getView().showLoading();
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
        getView().showLoading();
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
                    // The error payload goes to attention as well, so the view's follow handler
                    // runs whichever way the request ends.
                    getView().attention(error);
                }
            }
        });
    }

    /**
     * Always asks for the first page of 10 with the boolean argument false. A new
     * AttentionFeedModel is built on each call and shadows the field. userInitiated is not sent;
     * it only travels back to recommendListArrived.
     */
    public void requestRecommendList(String userId, boolean userInitiated) {
        AttentionFeedModel model = new AttentionFeedModel();
        loadNetData(model.getRecommendList(1, 10, userId, false), new INetCallBack<RecommendListModule>() {
            @Override
            public void onSuccess(RecommendListModule result) {
                // A null result is dropped, as is any result arriving when the view is gone.
                // Failures are ignored.
                if (result != null && getView() != null) {
                    getView().recommendListArrived(result, userInitiated);
                }
            }

            @Override
            public void onFailed(String code, RecommendListModule error) {

            }

        });
    }

    /**
     * Follows from the recommend list. There is no loading indicator. Success returns position
     * with the result to recommendAttention, and failure only toasts the code.
     */
    public void recommendAttention(long userId, int position) {
        loadNetData(model.attention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().recommendAttention(result, position);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * Mirror of recommendAttention for unfollowing. position is captured and returned on success,
     * and failure only toasts the code.
     */
    public void cancelRecommendAttention(long userId, int position) {
        loadNetData(model.cancelAttention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().cancelRecommendAttention(result, position);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().showToast(code);
                }
            }
        });
    }
}
