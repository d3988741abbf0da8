package com.bravolin.app.pack_age.activitys;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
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
    private ProgressBar progressBar;
    private TextView text;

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
        if (context == null || parent == null) {
            return null;
        }
        FloatViewLayout floatViewLayout = new FloatViewLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = SDViewUtil.dp2px(50);
        parent.addView(floatViewLayout, params);
        floatViewLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }
        });
        return floatViewLayout;
    }

    // ---- pull to refresh ----

    /**
     * The header of the pull: a spinner and a line of text.
     */
    protected View createHeaderView(SuperSwipeRefreshLayout refreshLayout) {
        LinearLayout header = new LinearLayout(refreshLayout.getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SDViewUtil.dp2px(50)));
        progressBar = new ProgressBar(refreshLayout.getContext());
        progressBar.setVisibility(View.GONE);
        int size = SDViewUtil.dp2px(20);
        header.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        text = new TextView(refreshLayout.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SDViewUtil.dp2px(8);
        header.addView(text, textParams);
        text.setText("下拉刷新");
        return header;
    }

    /**
     * A refresh request has started: the header spins.
     */
    protected void refreshStart(SuperSwipeRefreshLayout refreshLayout) {
        if (text != null) text.setText("正在刷新");
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The refresh request has ended: the header closes.
     */
    protected void refreshSuccess(SuperSwipeRefreshLayout refreshLayout) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (text != null) text.setText("下拉刷新");
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh let go: the page reloads its first page.
     */
    protected void refresh() {
        if (text != null) text.setText("正在刷新");
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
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
        if (text != null) text.setText(enable ? "松开刷新" : "下拉刷新");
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
