package com.bravolin.app.pack_age.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * Answer of pointTask/checkFirstFinishShareTaskPop: data tells whether today's first share finished the task.
 */
public class CheckFirstShareBean extends BaseRespEntity {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
