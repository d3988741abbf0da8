/*
 * A single followed-feed list entry that can hold a topic record, a recommended-user record and a
 * main and sub title. It holds no logic: each getter returns exactly what its setter stored, and
 * unset fields read as null, or 0 for type.
 */
package com.dalverix.community.model;

import com.dalverix.community.module.TopicCardListModule;

/**
 * @Description: 关注的列表。
 **/
public class AttentionFeedModel {
    /**
     * The field is public, so callers can change it without calling the setter, and it never
     * checks its value.
     */
    public int type;
    private TopicCardListModule.DataDTO.RecordsDTO recordsDTO;
    /**
     * This is set separately from recordsDTO, so an entry can hold both, only one, or neither.
     */
    private TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recordsRecommendDTO;
    private String mainTip;//主标题
    private String subTip;//副标题


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TopicCardListModule.DataDTO.RecordsDTO getRecordsDTO() {
        return recordsDTO;
    }

    public void setRecordsDTO(TopicCardListModule.DataDTO.RecordsDTO recordsDTO) {
        this.recordsDTO = recordsDTO;
    }

    public TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO getRecordsRecommendDTO() {
        return recordsRecommendDTO;
    }

    public void setRecordsRecommendDTO(TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recordsRecommendDTO) {
        this.recordsRecommendDTO = recordsRecommendDTO;
    }

    public String getMainTip() {
        return mainTip;
    }

    public void setMainTip(String mainTip) {
        this.mainTip = mainTip;
    }

    public String getSubTip() {
        return subTip;
    }

    public void setSubTip(String subTip) {
        this.subTip = subTip;
    }
}
