/*
 * Lists orders for the status passed in the fragment arguments, using the base class's paged list:
 * init and refresh reload from the first page, and load-more moves to the next page or marks the
 * list finished.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;

public class ABM_CompleteOrdersFragment extends BaseOrdersFragment {

    private int status = 1;

    @Override
    protected void init() {
        super.init();
        getStatusValue();
        getOrders(false, status);
    }

    private void getStatusValue() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so the default of 1 lasts only until
        // init runs.
        status = bundle.getInt("status");
    }

    @Override
    protected void refreshing() {
        pageModel.resetPage();
        getOrders(false, status);
    }

    @Override
    protected void loading() {
        if (pageModel.increment()) {
            getOrders(true, status);
        } else {
            orderCenterOrderRv.setNoMore(true);
        }
    }

    /**
     * 刷新订单
     */
    public void refreshOrder() {
        pageModel.resetPage();
        getOrders(false, status);
    }
}
