/*
 * Feeds a category aggregate screen from one CategoryTogetherModel. getTopicsTogetherInfo loads
 * the category content and getCommunityHomeBanner loads the banner. Each shows loading first, then
 * passes a successful result to the matching CategoryTogetherView setter. The two requests share
 * nothing but the model and may run in either order.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.mvp.m.CategoryTogetherModel;
import com.dalverix.community.mvp.v.CategoryTogetherView;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CategoryTogetherPresenter extends CommunityBasePresenter<CategoryTogetherView> {

    private static final String TAG = "CommunityPresenter >> ";
    private CategoryTogetherModel categoryTogetherModel;

    public CategoryTogetherPresenter(CategoryTogetherView viewImpl){
        super(viewImpl);
        categoryTogetherModel = new CategoryTogetherModel();
    }

    /**
     * On failure this calls finishRefresh as well as hideLoading and the toast, whereas a failed
     * banner request does not call finishRefresh.
     */
    public void getTopicsTogetherInfo(String categoryId){
        getView().showLoading();
        loadNetData(categoryTogetherModel.getTopicsTogetherInfo(categoryId), new INetCallBack<CategoryTogetherModule>() {
            @Override
            public void onSuccess(CategoryTogetherModule result) {
                if (getView() != null) {
                    getView().setCategoryTogetherResult(result);
                }
            }

            @Override
            public void onFailed(String code, CategoryTogetherModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().finishRefresh();
                }
            }
        });
    }

    /**
     * communityCode and appName go to the model's getBanner unchanged. A failure hides loading and
     * toasts the code.
     */
    public void getCommunityHomeBanner(String communityCode, String appName){
        getView().showLoading();
        loadNetData(categoryTogetherModel.getBanner(communityCode, appName), new INetCallBack<CommunityHomeBannerModule>() {
            @Override
            public void onSuccess(CommunityHomeBannerModule result) {
                if (getView() != null) {
                    getView().setCommunityHomeBanner(result);
                }
            }

            @Override
            public void onFailed(String code, CommunityHomeBannerModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

}
