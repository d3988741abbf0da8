/*
 * Carries two independent goods selections: order goods info beans and note goods search entries.
 * Setters store the given list reference as is, so later changes to that list show through the
 * event; an unset list reads as null.
 */
package com.dalverix.community.event;

import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;

import java.util.List;

public class CommunitySelectedGoodsEvent {

    public List<CommGoodsInfoBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<CommGoodsInfoBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    /**
     * Stays null unless setOrderGoodsList is called.
     */
    private List<CommGoodsInfoBean> orderGoodsList;

    public List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> getNoteGoodsList() {
        return noteGoodsList;
    }

    public void setNoteGoodsList(List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> noteGoodsList) {
        this.noteGoodsList = noteGoodsList;
    }

    /**
     * Holds the nested search result entries, separate from orderGoodsList.
     */
    private List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> noteGoodsList;


}
