/*
 * Lists orders of one status through BaseOrdersFragment.getOrders; init swaps the default 3 for
 * the "status" argument before fetching, and refresh or refreshOrder reset paging and reload page
 * one.
 */
package com.bravolin.app.pack_age.fragment;

public class ABM_NotSendOrdersFragment extends BaseOrdersFragment {
    private int status = 3;

    @Override
    protected void init() {
        super.init();
        getStatusValue();
        getOrders(false, status);
    }

    private void getStatusValue() {
        status = getArguments().getInt("status");
    }

    @Override
    protected void refreshing() {
        pageModel.resetPage();
        getOrders(false, status);
    }

    @Override
    protected void loading() {
        // The next page is fetched and appended only while increment() returns true; otherwise the
        // list shows no more.
        if (pageModel.increment()){
            getOrders(true, status);
        } else {
            orderCenterOrderRv.setNoMore(true);
        }
    }

    public void refreshOrder() {
        pageModel.resetPage();
        getOrders(false, status);
    }
}
