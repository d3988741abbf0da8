/*
 * Response wrapper whose data is a list of TagsEntity, stored and returned as the same list
 * reference.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

public class TagsBeans extends BaseEntity {


    private List<TagsEntity> data;


    public List<TagsEntity> getData() {
        return data;
    }

    public void setData(List<TagsEntity> data) {
        this.data = data;
    }

}
