/*
 * Sends a like or unlike request for one card through DoLikeModel and reports the outcome to a
 * DoLikeView, showing loading first and, on failure, hiding it and toasting the error text.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.mvp.m.DoLikeModel;
import com.dalverix.community.mvp.v.DoLikeView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

/**
 * <pre>
 *
 * desc   : 点赞取消点赞Presenter
 * </pre>
 */
public class DoLikePresenter extends BasePresenter<DoLikeView> {
    private static final String TAG = "CommunityPresenter >> ";

    /**
     * String codes for the two states; doCardLike forwards its isLike argument to the model
     * unchanged and does not check it against these.
     */
    public final static String TYPE_LIKE = "1";
    public final static String TYPE_UNLIKE = "2";

    private DoLikeModel commonModel = new DoLikeModel();

    public DoLikePresenter(DoLikeView view) {
        super(view);
    }

    /**
     * 点赞、取消点赞
     */
    public void doCardLike(String feedCardId, String isLike) {
        getView().showLoading();
        loadNetData(commonModel.doCardLike(feedCardId, isLike), new INetCallBack<CommunitySubBaseBean>() {

            @Override
            public void onSuccess(CommunitySubBaseBean communitySubBaseBean) {
                if (getView() != null) {
                    // The response body is not passed on; the view only learns that the call
                    // succeeded.
                    getView().setDoLikeResult();
                }
            }

            @Override
            public void onFailed(String err, CommunitySubBaseBean communitySubBaseBean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(err);
                }
            }
        });
    }
}
