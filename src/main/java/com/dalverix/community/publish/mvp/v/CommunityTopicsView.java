/*
 * Single callback extending IView that hands implementers a TopicListBean.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.library.framework.base.IView;

public interface CommunityTopicsView extends IView {
    void setCommunityTopicList(TopicListBean bean);
}
