/*
 * Lists coupons for status 3 through BaseCouponsFragment's getCoupons and pageModel. Refresh and
 * setRefreshData reset the page and reload with false. load moves to the next page with true, or
 * turns off load-more when increment returns false.
 */
package com.bravolin.app.pack_age.fragment;

public class ABM_TobeReceivedCouponsFragment extends BaseCouponsFragment {
    private int mStatus = 3;

    @Override
    protected void init() {
        super.init();
        getCoupons(false, mStatus);
    }

    @Override
    protected void refresh() {
        super.refresh();
        if (mListener != null) mListener.refresh();
        // 重置页码
        pageModel.resetPage();
        // 刷新数据
        getCoupons(false, mStatus);
    }

    @Override
    protected void load() {
        super.load();
        // 增加页码
        if (pageModel.increment()) {
            // 请求服务器并刷新
            getCoupons(true, mStatus);
        } else {
            // 直接关闭footer
            refreshLayout.setLoadMore(false);
        }
    }

    public void setRefreshData() {
        pageModel.resetPage();
        getCoupons(false, mStatus);
    }
}
