/*
 * Drives the community home screen by fetching topic and category lists, a banner, personal info
 * and an unread message count through one CommunityModel and passing each result to a
 * CommunityView. Every public method asks the shared model for a request, hands it with an
 * anonymous INetCallBack to loadNetData from the base presenter, and lets the callback update the
 * view. Each callback tests getView() for null before using it, so a result that comes back with
 * no view attached is dropped, while the opening showLoading calls make no such check.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.mvp.m.CommunityModel;
import com.dalverix.community.mvp.v.CommunityView;
import com.dalverix.community.publish.model.UnreadMsgBean;
import com.dalverix.library.framework.base.callback.INetCallBack;

/**
 * <pre>
 *
 * desc   : 爱定制首页Presenter
 * </pre>
 */
public class CommunityPresenter extends CommunityBasePresenter<CommunityView> {
    private static final String TAG = "CommunityPresenter >> ";

    /**
     * Single model instance shared by all four requests; each method asks it for the request it
     * loads.
     */
    private CommunityModel commonModel = new CommunityModel();

    public CommunityPresenter(CommunityView view) {
        super(view);
    }

    /**
     * 获取爱定制首页话题、品类列表
     */
    public void getCommunityHomeTopicAndCategoryList() {
        // Loading is shown before the request; on success the module goes to the view with no
        // hideLoading call here, while failure both hides loading and calls finishRefresh.
        getView().showLoading();
        loadNetData(commonModel.getCommunityHomeTopicAndCategoryList(), new INetCallBack<CommunityHomeTopicModule>() {

            @Override
            public void onSuccess(CommunityHomeTopicModule communityHomeTopicModule) {
                if (getView() != null) {
                    getView().setCommunityHomeTopicAndCategoryList(communityHomeTopicModule);
                }
            }

            @Override
            public void onFailed(String err, CommunityHomeTopicModule module) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().finishRefresh();
                }
            }
        });
    }

    /**
     * 获取爱定制首页Banner广告位
     */
    public void getCommunityHomeBanner(String imgWidth, String imgHeight) {
        // Width and height strings go straight to the model; failure only hides loading, with no
        // finishRefresh call, unlike the topic and category request.
        getView().showLoading();
        loadNetData(commonModel.getCommunityHomeBanner(imgWidth, imgHeight), new INetCallBack<CommunityHomeBannerModule>() {

            @Override
            public void onSuccess(CommunityHomeBannerModule communityHomeBannerModule) {
                if (getView() != null) {
                    getView().setCommunityHomeBanner(communityHomeBannerModule);
                }
            }

            @Override
            public void onFailed(String err, CommunityHomeBannerModule module) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 获取爱定制首页个人信息
     */
    public void getPersonalInfo(String customerId) {
        getView().showLoading();
        loadNetData(commonModel.getCommunityPersonalInfo(customerId), new INetCallBack<CommunityPersonalModule>() {

            @Override
            public void onSuccess(CommunityPersonalModule communityPersonalModule) {
                if (getView() != null) {
                    // Unlike the other success paths in this class, this one hides loading itself
                    // before handing over the personal info.
                    getView().hideLoading();
                    getView().setCommunityPersonalInfo(communityPersonalModule);
                }
            }

            @Override
            public void onFailed(String err, CommunityPersonalModule module) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 获取未读消息
     */
    public void getUnreadMsg() {
        // No loading indicator is shown for the unread count, and onFailed is empty, so a failed
        // fetch makes no view call at all.
        loadNetData(commonModel.getUnreadMsg(), new INetCallBack<UnreadMsgBean>() {

            @Override
            public void onSuccess(UnreadMsgBean bean) {
                if (getView() != null) {
                    getView().setUnreadMsgBean(bean);
                }
            }

            @Override
            public void onFailed(String err, UnreadMsgBean bean) {
            }
        });
    }
}
