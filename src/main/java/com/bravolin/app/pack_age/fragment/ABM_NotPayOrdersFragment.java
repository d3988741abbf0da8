/*
 * Lists orders of one status through BaseOrdersFragment.getOrders; the default 0 is replaced by
 * the "status" argument in init, and refresh or refreshOrder reload from the first page.
 */
package com.bravolin.app.pack_age.fragment;

public class ABM_NotPayOrdersFragment extends BaseOrdersFragment {
    private int status = 0;

    private void getStatusValue() {
        status = getArguments().getInt("status");
    }

    @Override
    protected void init() {
        super.init();
        getStatusValue();
        getOrders(false, status);
    }

    @Override
    protected void refreshing() {
        pageModel.resetPage();
        getOrders(false, status);
    }

    @Override
    protected void loading() {
        // Fetches and appends the next page only if increment() succeeds; otherwise the list is
        // told there is no more.
        if (pageModel.increment()) {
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
