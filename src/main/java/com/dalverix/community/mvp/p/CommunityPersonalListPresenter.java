/*
 * Loads a user's own topic list and liked topic list page by page through one
 * CommunityPersonalModel. Each result goes to its own CommunityPersonalListView setter. Neither
 * method touches the loading indicator, and a failure only toasts the code.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.community.mvp.m.CommunityPersonalModel;
import com.dalverix.community.mvp.v.CommunityPersonalListView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

public class CommunityPersonalListPresenter extends BasePresenter<CommunityPersonalListView> {

    private CommunityPersonalModel model;

    public CommunityPersonalListPresenter(CommunityPersonalListView viewImpl) {
        super(viewImpl);
        model = new CommunityPersonalModel();
    }

    /**
     * The page size is fixed at 10, so only pn and userId vary. The presenter keeps no page
     * counter, so the caller must pass each pn it wants.
     */
    public void getMineTopicListInfo(int pn, String userId){
        loadNetData(model.getMineTopicListInfo(pn, 10, userId), new INetCallBack<CommunityPersonalMineTopicModule>() {
            @Override
            public void onSuccess(CommunityPersonalMineTopicModule result) {
                if (getView() != null){
                    getView().setMineTopicListInfo(result);
                }
            }

            @Override
            public void onFailed(String code, CommunityPersonalMineTopicModule error) {
                if (getView() != null){
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * Same request shape as getMineTopicListInfo, but with a different model call and view setter,
     * so the two lists load independently.
     */
    public void getLikeTopicListInfo(int pn, String userId){
        loadNetData(model.getLikeTopicListInfo(pn, 10, userId), new INetCallBack<CommunityPersonalMineTopicModule>() {
            @Override
            public void onSuccess(CommunityPersonalMineTopicModule result) {
                if (getView() != null){
                    getView().setLikeTopicListInfo(result);
                }
            }

            @Override
            public void onFailed(String code, CommunityPersonalMineTopicModule error) {
                if (getView() != null){
                    getView().showToast(code);
                }
            }
        });
    }

}
