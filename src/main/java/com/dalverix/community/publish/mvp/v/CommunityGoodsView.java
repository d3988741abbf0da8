/*
 * Abstract callbacks extending IView that deliver order goods and note goods as separate beans.
 */
package com.dalverix.community.publish.mvp.v;

import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;
import com.dalverix.library.framework.base.IView;

public interface CommunityGoodsView extends IView {
    void setCommunityOrderGoodsList(CommunityOrderGoodsBean bean);
    void setCommunityNoteGoodsList(CommunityNoteGoodsBean bean);
    /**
     * Takes no arguments, so implementers must rely on their own state.
     */
    void checkShowGoods();
}
