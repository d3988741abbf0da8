/*
 * Abstract callbacks extending IView; implementers receive a RecommendListModule, or an
 * AttentionInfoBean when attention is set or cancelled.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.framework.base.IView;

public interface AttentionFeedView extends IView {
     void setRecommendList(RecommendListModule module);
     void attention(AttentionInfoBean info);
     void cancelAttention(AttentionInfoBean info);
}
