/*
 * Requests one page of community topics from the model and passes the result to the view. Before
 * each request the view shows a loading state. On failure the view hides that state and shows the
 * error code as a toast.
 */
package com.dalverix.community.publish.mvp.p;

import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.community.publish.mvp.m.CommunityTopicModel;
import com.dalverix.community.publish.mvp.v.CommunityTopicsView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

import io.reactivex.Observable;

public class CommunityTopicsPresenter extends BasePresenter<CommunityTopicsView> {
    private static final String TAG = "CommunityTopicPresenter >> ";
    /**
     * Created once in the constructor and reused for every topic-list request this presenter
     * makes.
     */
    private CommunityTopicModel commonModel;

    public CommunityTopicsPresenter(CommunityTopicsView pView) {
        super(pView);
        commonModel = new CommunityTopicModel();
    }

    public void getCommunityTopicList(int recommend, int page, int type, int sortType) {
        getView().showLoading();
        Observable<TopicListBean> observable = commonModel.getCommunityTopicList(recommend, page, type, sortType);
        loadNetData(observable, new INetCallBack<TopicListBean>() {

            @Override
            public void onSuccess(TopicListBean response) {
                // The response arrives asynchronously, so each callback checks that a view is
                // still attached before using it.
                if (getView() != null) {
                    getView().setCommunityTopicList(response);
                }
            }

            @Override
            public void onFailed(String code, TopicListBean errorResponse) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The raw failure code string is the toast text; errorResponse is not read
                    // here.
                    getView().showToast(code);
                }
            }
        });
    }

}
