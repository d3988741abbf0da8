package com.dalverix.community.mvp.v;

import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 点赞View
 * </pre>
 */
public interface DoLikeView extends IView {
    /**
     * 对笔记(帖子)点赞/取消点赞结果
     */
    void setDoLikeResult();
}
