/*
 * Loads order goods and note goods lists filtered by a time range and keyword, and submits a
 * checkShowGoods request for a note id and goods id, each built by CommunityGoodsModel and run
 * through loadNetData. Results go to CommunityGoodsView, and every failure is shown as a toast.
 * Only checkShowGoods shows a loading indicator, and it hides it only on failure.
 */
package com.dalverix.community.publish.mvp.p;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;
import com.dalverix.community.publish.mvp.m.CommunityGoodsModel;
import com.dalverix.community.publish.mvp.v.CommunityGoodsView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CommunityGoodsPresenter extends BasePresenter<CommunityGoodsView> {
    private static final String TAG = "CommunityTopicPresenter >> ";
    private CommunityGoodsModel commonModel = new CommunityGoodsModel();

    public CommunityGoodsPresenter(CommunityGoodsView iView) {
        super(iView);
    }

    /**
     * All five arguments pass to getCommunityOrderGoods in the same order; no loading indicator is
     * involved, so a failure only shows a toast.
     */
    public void getCommunityGoodsList(String beginTime, String endTime, String keyword, int currentPage, int cp) {
        loadNetData(commonModel.getCommunityOrderGoods(beginTime, endTime, keyword, currentPage, cp), new INetCallBack<CommunityOrderGoodsBean>() {
            @Override
            public void onSuccess(CommunityOrderGoodsBean bean) {
                if (getView() != null) {
                    getView().setCommunityOrderGoodsList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, CommunityOrderGoodsBean bean) {
                if (getView() != null) {
                    getView().showToast(errorNo);
                }
            }
        });
    }

    /**
     * Takes a single page argument instead of the two paging ints used for order goods, and
     * forwards it with the filters to getCommunityNoteGoods.
     */
    public void getCommunityNoteGoodsList(String beginTime, String endTime, String keyword, int page) {
        loadNetData(commonModel.getCommunityNoteGoods(beginTime, endTime, keyword, page), new INetCallBack<CommunityNoteGoodsBean>() {
            @Override
            public void onSuccess(CommunityNoteGoodsBean bean) {
                if (getView() != null) {
                    getView().setCommunityNoteGoodsList(bean);
                }
            }

            @Override
            public void onFailed(String errorNo, CommunityNoteGoodsBean bean) {
                if (getView() != null) {
                    getView().showToast(errorNo);
                }
            }
        });
    }

    public void checkShowGoods(String noteId,String goodsId){
        getView().showLoading();
        loadNetData(commonModel.checkShowGoods(noteId,goodsId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean bean) {
                if (getView() != null) {
                    // The response bean is dropped; the view is only told that the request
                    // succeeded, and hiding the loading indicator is left to it.
                    getView().checkShowGoods();
                }
            }

            @Override
            public void onFailed(String errorNo, CommunitySubBaseBean bean) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorNo);
                }
            }
        });
    }
}
