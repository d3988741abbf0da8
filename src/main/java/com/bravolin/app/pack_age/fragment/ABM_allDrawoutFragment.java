/*
 * Shows the full withdrawal list by passing an empty status to BaseDrawoutFragment's getLv: on
 * first load, on refresh after the page is reset, and on load-more until pageModel.increment()
 * returns false.
 */
package com.bravolin.app.pack_age.fragment;

/**
 * 全部提现列表
 */

public class ABM_allDrawoutFragment extends BaseDrawoutFragment {

    @Override
    protected void init() {
        super.init();
        getLv(false, "");
    }

    @Override
    protected void refresh() {
        super.refresh();
        pageModel.resetPage();
        getLv(false, "");
    }

    @Override
    protected void load() {
        super.load();
        if (pageModel.increment()) {
            getLv(true, "");
        } else {
            refresh.setLoadMore(false);
        }
    }
}
