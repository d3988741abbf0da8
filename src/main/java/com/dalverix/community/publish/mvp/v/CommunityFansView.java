/*
 * Abstract callbacks extending IView that deliver a FansListBean, an AttentionInfoBean per
 * attention change, or an error message string.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.library.framework.base.IView;

public interface CommunityFansView extends IView {
    void setFansList(FansListBean bean);
    void attention(AttentionInfoBean info);
    void cancelAttention(AttentionInfoBean info);
    void getFansError(String message);

}
