/*
 * Response model with a list of MatterEntity items and a separate _count.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

/**
 * 事务数据bean
 */
public class MatterBean extends BaseEntity {
    /**
     * Kept apart from data, so it need not equal data.size().
     */
    private int _count;
    private List<MatterEntity> data;

    public int get_count() {
        return _count;
    }

    public void set_count(int _count) {
        this._count = _count;
    }

    public List<MatterEntity> getData() {
        return data;
    }

    public void setData(List<MatterEntity> data) {
        this.data = data;
    }
}
