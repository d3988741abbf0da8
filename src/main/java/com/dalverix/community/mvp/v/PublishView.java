package com.dalverix.community.mvp.v;

import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.library.framework.base.IView;

/**
 * <pre>
 *
 * desc   : 爱定制发布前校验View
 * </pre>
 */
public interface PublishView extends IView {

    /**
     * 发布笔记前询问信息
     *
     * @param module
     */
    void publishCheckNote(PublishCheckNoteModule module);

    /**
     * 发布笔记前订单校验结果
     *
     */
    void publishCheckOrder();

    /**
     * 发布前校验失败
     *
     * @param err
     */
    void publishCheckError(String err);
}
