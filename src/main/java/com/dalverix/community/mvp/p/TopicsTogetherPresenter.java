/*
 * Fetches the detail of one topic by id through TopicsTogetherModel and passes it to a
 * TopicsTogetherView, with the loading indicator optional on each call.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.TopicsTogetherModule;
import com.dalverix.community.mvp.m.TopicsTogetherModel;
import com.dalverix.community.mvp.v.TopicsTogetherView;
import com.dalverix.library.framework.base.callback.INetCallBack;

/**
 * <pre>
 *
 * desc   : 话题 Presenter
 * </pre>
 */
public class TopicsTogetherPresenter extends CommunityBasePresenter<TopicsTogetherView> {
    private static final String TAG = "CommunityPresenter >> ";

    private TopicsTogetherModel topicsTogetherModel = new TopicsTogetherModel();

    public TopicsTogetherPresenter(TopicsTogetherView view) {
        super(view);
    }

    /**
     * 话题详情信息
     *
     */
    public void getTopicsTogetherInfo(String topicId, boolean showLoading) {
        // Passing false skips showLoading; failure still calls hideLoading regardless of the flag.
        if (showLoading) {
            getView().showLoading();
        }
        loadNetData(topicsTogetherModel.getTopicsTogetherInfo(topicId), new INetCallBack<TopicsTogetherModule>() {

            @Override
            public void onSuccess(TopicsTogetherModule topicsTogetherModule) {
                if (getView() != null) {
                    // Success gives only the module to the view and makes no hideLoading or
                    // finishRefresh call here.
                    getView().setTopicsTogetherResult(topicsTogetherModule);
                }
            }

            @Override
            public void onFailed(String err, TopicsTogetherModule topicsTogetherModule) {
                if (getView() != null) {
                    // Failure updates the view in this order: hide loading, toast err, call
                    // finishRefresh, then setTopicsTogetherResultError.
                    getView().hideLoading();
                    getView().showToast(err);
                    getView().finishRefresh();
                    getView().setTopicsTogetherResultError();
                }
            }
        });
    }
}
