/*
 * Loads the aggregated brand page for one brandId through a BrandTogetherModel owned by this
 * presenter, and reports to BrandTogetherView. Success hands over the module. Failure hides
 * loading, toasts the code and calls finishRefresh.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.BrandTogetherModule;
import com.dalverix.community.mvp.m.BrandTogetherModel;
import com.dalverix.community.mvp.v.BrandTogetherView;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class BrandTogetherPresenter extends CommunityBasePresenter<BrandTogetherView> {

    private final BrandTogetherModel brandTogetherModel = new BrandTogetherModel();

    public BrandTogetherPresenter(BrandTogetherView viewImpl){
        super(viewImpl);
    }

    public void getBrandTogetherInfo(String brandId){
        // Called synchronously, before the request is issued, so the indicator appears at once.
        // Only the callbacks re-check getView() for null.
        getView().showLoading();
        loadNetData(brandTogetherModel.getBrandTogetherInfo(brandId), new INetCallBack<BrandTogetherModule>() {
            @Override
            public void onSuccess(BrandTogetherModule result) {
                if (getView() != null) {
                    getView().setBrandTogetherResult(result);
                }
            }

            @Override
            public void onFailed(String code, BrandTogetherModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().finishRefresh();
                }
            }
        });
    }
}
