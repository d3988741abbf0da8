/*
 * Shows the withdrawal list filtered by status "0" through BaseDrawoutFragment's getLv: on first
 * load, on refresh after the page is reset, and on load-more until pageModel.increment() returns
 * false.
 */
package com.bravolin.app.pack_age.fragment;

/**
 * 未处理的提现列表
 */

public class ABM_UntreatedDrawoutFragment extends BaseDrawoutFragment {

    @Override
    protected void init() {
        super.init();
        getLv(false, "0");
    }

    @Override
    protected void refresh() {
        super.refresh();
        pageModel.resetPage();
        getLv(false, "0");
    }

    @Override
    protected void load() {
        super.load();
        if (pageModel.increment()) {
            getLv(true, "0");
        } else {
            refresh.setLoadMore(false);
        }
    }
}
