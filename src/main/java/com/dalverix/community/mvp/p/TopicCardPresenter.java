/*
 * Loads one page of topic cards through TopicCardModel and hands it to a TopicCardView, calling
 * hideLoading and loadFailed on failure.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.m.TopicCardModel;
import com.dalverix.community.mvp.v.TopicCardView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;

/**
 * <pre>
 *
 * desc   : 爱定制 话题 Presenter
 * </pre>
 */
public class TopicCardPresenter extends BasePresenter<TopicCardView> {
    /**
     * Integer codes named for newest and hottest cards; getTopicCardListInfo passes its sort
     * argument to the model without checking it against these.
     */
    public final static int CARD_TYPE_NEWEST = 0;
    public final static int CARD_TYPE_HOTTEST = 1;
    private TopicCardModel commonModel = new TopicCardModel();

    public TopicCardPresenter(TopicCardView view) {
        super(view);
    }

    /**
     * 获取话题中卡片列表
     */
    public void getTopicCardListInfo(int sort, int pageNum, int pageSize, String topicId, String categoryId, String keyword) {
        // No showLoading call here, though failure calls hideLoading; every argument, including
        // page number and page size, goes to the model unchanged.
        loadNetData(commonModel.getTopicCardList(sort, pageNum, pageSize, topicId, categoryId, keyword), new INetCallBack<TopicCardListModule>() {

            @Override
            public void onSuccess(TopicCardListModule topicCardListModule) {
                if (getView() != null) {
                    // Whatever the sort value, results are delivered through
                    // setNewestTopicCardList.
                    getView().setNewestTopicCardList(topicCardListModule);
                }
            }

            @Override
            public void onFailed(String err, TopicCardListModule topicCardListModule) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().loadFailed();
                }
            }
        });
    }
}
