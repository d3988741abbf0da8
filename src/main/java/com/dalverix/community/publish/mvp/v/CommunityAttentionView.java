/*
 * Abstract callbacks extending IView that deliver an AttentionsListBean, an AttentionInfoBean per
 * attention change, or an error.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.AttentionsListBean;
import com.dalverix.library.framework.base.IView;

public interface CommunityAttentionView extends IView {
    void setAttentionList(AttentionsListBean bean);
    void attention(AttentionInfoBean info);
    void cancelAttention(AttentionInfoBean info);
    /**
     * Failures arrive as a bare String message, not a bean.
     */
    void getFansError(String message);
}
