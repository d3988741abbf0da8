/*
 * Shows the processed withdrawal list through BaseDrawoutFragment.getLv, always querying with "1";
 * refresh restarts at page one and replaces the list, while load appends the next page or turns
 * load-more off once increment() refuses.
 */
package com.bravolin.app.pack_age.fragment;

/**
 * Package: com.bravolin.app.pack_age.fragment
 * Description:已处理提现列表
 */
public class ABM_ProcessedDrawoutFragment extends BaseDrawoutFragment {
    @Override
    protected void init() {
        super.init();
        getLv(false, "1");
    }

    @Override
    protected void refresh() {
        super.refresh();
        pageModel.resetPage();
        getLv(false, "1");
    }
    @Override
    protected void load() {
        super.load();
        if (pageModel.increment()) {
            getLv(true, "1");
        } else {
            refresh.setLoadMore(false);
        }
    }
}
