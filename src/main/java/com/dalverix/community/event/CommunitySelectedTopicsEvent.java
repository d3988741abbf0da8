/*
 * Carries the list of topic records a user picked.
 */
package com.dalverix.community.event;

import com.dalverix.community.publish.model.TopicListBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySelectedTopicsEvent {
    private List<TopicListBean.DataDTO.RecordsDTO> list;

    public List<TopicListBean.DataDTO.RecordsDTO> getList() {
        // A null list yields a new empty ArrayList that is not stored, so adding to it never
        // reaches the event.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;

    }

    public void setList(List<TopicListBean.DataDTO.RecordsDTO> list) {
        this.list = list;
    }

}
