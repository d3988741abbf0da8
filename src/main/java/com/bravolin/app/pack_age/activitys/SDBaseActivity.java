package com.bravolin.app.pack_age.activitys;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.bravolin.app.pack_age.widget.pulltorefresh.PullBar;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

import java.util.Collection;

/**
 * Base of the legacy activities (the legacy BaseActivity extends it): the library page base plus what the
 * legacy pages call on themselves: mActivity, the empty checks, the floating customer-service button, a
 * fragment replace on the content, and the header of a SuperSwipeRefreshLayout (a pull calls refresh()).
 */
public abstract class SDBaseActivity extends com.dalverix.base.activity.SDBaseActivity
        implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    protected AppCompatActivity mActivity = this;

    //下拉刷新头部
    private final PullBar header = new PullBar("下拉刷新", "松开刷新", "正在刷新");

    private SDFragmentManager mFragmentManager;

    protected boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    protected boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public SDFragmentManager getSDFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new SDFragmentManager(this);
        }
        return mFragmentManager;
    }

    /**
     * Puts the floating button over the parent, 50dp above its bottom.
     */
    public FloatViewLayout addFloatingView(final Context context, RelativeLayout parent) {
        return FloatViewLayout.addTo(context, parent);
    }

    // ---- pull to refresh ----

    /**
     * The header of the pull: a spinner and a line of text.
     */
    protected View createHeaderView(SuperSwipeRefreshLayout refreshLayout) {
        return header.create(refreshLayout.getContext());
    }

    /**
     * A refresh request has started: the header spins.
     */
    protected void refreshStart(SuperSwipeRefreshLayout refreshLayout) {
        header.busy();
    }

    /**
     * The refresh request has ended: the header closes.
     */
    protected void refreshSuccess(SuperSwipeRefreshLayout refreshLayout) {
        header.idle();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh let go: the page reloads its first page.
     */
    protected void refresh() {
        header.busy();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        header.ready(enable);
    }

    /**
     * Puts fragments into the page's containers (the support fragment manager, state loss allowed).
     */
    public static class SDFragmentManager {
        private final AppCompatActivity mActivity;

        public SDFragmentManager(AppCompatActivity activity) {
            this.mActivity = activity;
        }

        public Fragment replace(int containerId, Fragment fragment) {
            if (fragment != null) {
                mActivity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
            }
            return fragment;
        }
    }
}
