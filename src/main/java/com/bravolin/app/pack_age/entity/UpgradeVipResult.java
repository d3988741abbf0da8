package com.bravolin.app.pack_age.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * Answer of user/upgradeToVip: whether the upgrade went through (data) and the server's message.
 */
public class UpgradeVipResult extends BaseRespEntity {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
