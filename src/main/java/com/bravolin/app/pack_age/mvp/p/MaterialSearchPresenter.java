/*
 * Runs a material search with the caller's query map and hands the result list to
 * MaterialSearchView, passing back the caller's isLoadMore and isShowUpdate flags so the view
 * knows which request the answer belongs to.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.entity.MaterialSuperBean;
import com.bravolin.app.pack_age.mvp.m.MaterialCommonModel;
import com.bravolin.app.pack_age.mvp.v.MaterialSearchView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;

import java.util.Map;

public class MaterialSearchPresenter extends BasePresenter<MaterialSearchView> {

    private MaterialCommonModel commonModel;


    public MaterialSearchPresenter(MaterialSearchView objectView) {
        super(objectView);
        commonModel = new MaterialCommonModel();
    }

    public void getMaterialSearch(Map<String, String> map, final boolean isLoadMore, final boolean isShowUpdate) {
        loadNetData(commonModel.getMaterial(map), new INetCallBack<MaterialSuperBean>() {
            @Override
            public void onSuccess(MaterialSuperBean data) {
                // A success with a null body or empty data is reported to the view as an error
                // with a fixed message, keeping the isLoadMore flag.
                if (data != null && EmptyUtil.isNotEmpty(data.getData())) {
                    getView().getMaterialSearchData(data.getData().getList(), isLoadMore, isShowUpdate);
                } else {
                    getView().getMaterialSearchDataError("系统异常", isLoadMore);
                }
            }

            @Override
            public void onFailed(String code, MaterialSuperBean data) {
                // The failure code is passed as the error text.
                getView().getMaterialSearchDataError(code, isLoadMore);

            }
        });
    }
}
