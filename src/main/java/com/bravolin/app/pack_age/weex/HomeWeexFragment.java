/*
 * Home tab page that extends the bottom-tab Weex page and acts as the view of
 * HomeFragmentPresenter for CMS configuration. initData shows the cached configuration, clears the
 * cache version, then asks the network. Successful results are handed to CMSDataDispatchManager.
 * The network request repeats on each HomePageRefreshEvent and each time the app returns to the
 * foreground. onDestroy clears the dispatch listeners and the app status listener before the
 * parent teardown runs.
 */
package com.bravolin.app.pack_age.weex;

import android.app.Activity;
import android.os.Bundle;

import com.bravolin.app.pack_age.mvp.p.HomeFragmentPresenter;
import com.bravolin.app.pack_age.mvp.v.HomeFragmentViewI;
import com.dalverix.cms.component.CMSDataDispatchManager;
import com.dalverix.cms.component.bean.CMSWrapperBean;
import com.dalverix.cms.event.HomePageRefreshEvent;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWeexFragment extends MenuWXFragment implements HomeFragmentViewI, Utils.OnAppStatusChangedListener {

    private HomeFragmentPresenter mHomeFragmentPresenter;

    /**
     * Mirrors the parent factory so the created instance is this subclass; the parent's initData
     * reads the position key back.
     */
    public static HomeWeexFragment newInstance(int position, String url) {
        HomeWeexFragment fragment = new HomeWeexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        AppUtils.registerAppStatusChangedListener(this);
        mHomeFragmentPresenter = new HomeFragmentPresenter(this);
        mHomeFragmentPresenter.getCMSConfigFromCache();
        mHomeFragmentPresenter.clearCacheVersion();
        mHomeFragmentPresenter.getCMSConfigFromNet();
    }

    /**
     * Delivered only while the parent keeps this fragment registered on EventBus, which it does
     * for position 0. The cache version is cleared only when the event forces a UI update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeEvent(HomePageRefreshEvent event) {
        if (event.isForceUpdateUI) {
            mHomeFragmentPresenter.clearCacheVersion();
        }
        mHomeFragmentPresenter.getCMSConfigFromNet();
    }

    @Override
    public void getCMSConfigSuccess(CMSWrapperBean cmsWrapperBean) {
        CMSDataDispatchManager.getInstance().refreshCMSData(cmsWrapperBean);
    }

    @Override
    public void getCMSConfigFailed(String errorMsg) {

    }

    @Override
    public void dismissNativeCMSComponent() {
        CMSDataDispatchManager.getInstance().dismissNativeCMSComponent();
    }


    @Override
    public void onDestroy() {
        CMSDataDispatchManager.getInstance().clearListeners();
        AppUtils.unregisterAppStatusChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onForeground(Activity activity) {
        mHomeFragmentPresenter.getCMSConfigFromNet();
    }

    @Override
    public void onBackground(Activity activity) {

    }
}
