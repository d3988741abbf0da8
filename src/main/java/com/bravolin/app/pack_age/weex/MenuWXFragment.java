/*
 * Bottom-tab Weex page that loads its bundle once, from initData or, failing that, from the first
 * onResume. It adds home-tab behaviour when its position is 0: it stays on EventBus from
 * onViewCreated to onDestroyView to pass a push id to the page, and it posts RELOAD_HOME_ALERT on
 * the first render success and on each later resume. Every render success broadcasts a UI-finished
 * action to TCommandService. The page is registered with WeexHotReloadManager under its module id
 * on resume and removed on destroy.
 */
package com.bravolin.app.pack_age.weex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bravolin.app.pack_age.tcommand.TCommandService;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.base.bean.event.BaseEventBean;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.library.weex.hot.reload.WeexHotReloadManager;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部tab
 */
public class MenuWXFragment extends CustomWXFragment implements IHomeFragment {
    /**
     * Set before the first loadWX so that onResume loads only if initData has not run.
     */
    private boolean isCreated = false;
    private boolean isFirstLoad = true;

    public static final String EXTRA_KEY_POSITION = "EXTRA_KEY_POSITION";

    /**
     * Stays -1 until initData reads the arguments. Bundle.getInt returns 0 for a missing key, so a
     * fragment built without one behaves as the position 0 tab.
     */
    private int mPosition = -1;

    public static MenuWXFragment newInstance(int position, String url) {
        MenuWXFragment fragment = new MenuWXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt(EXTRA_KEY_POSITION);
        }
        isCreated = true;
        loadWX();
    }

    @Override
    protected PageBean getPageBean() {
        if (mPageBean == null) {
            mPageBean = new PageBean();
            mPageBean.setPage_id(PageEnum.DC_HOME.getPageId());
            mPageBean.setPage_name(PageEnum.DC_HOME.getPageName());
        }
        return mPageBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        WeexHotReloadManager.getInstance().registerWeexPage(getModuleId(), this);
        // After creation a resume no longer reloads; for position 0 it instead posts the home
        // alert event carrying the position.
        if (!isCreated) {
            isCreated = true;
            loadWX();
        } else {
            if (mPosition == 0) {
                SDEventManager.post(new SDBaseEvent(mPosition, EnumEventTag.RELOAD_HOME_ALERT.ordinal()));
            }
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);

        Log.d("CID-个推", "pos = " + mPosition);

        // The isRegistered check prevents a second registration, which EventBus rejects, when the
        // view is created again.
        if (mPosition == 0) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPosition == 0) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean baseEventBean) {
        // Returns early when the activity is finishing, the Weex instance or its context is gone,
        // or the event is null. Only action 16 is forwarded, with its message placed under
        // register_id in the receive_cid global event.
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }
        if (wXSDKInstance == null || wXSDKInstance.getContext() == null) {
            return;
        }
        if (baseEventBean == null) {
            return;
        }
        if (baseEventBean.getAction() == 16) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("register_id", baseEventBean.getMsg());
            //返回push client_id
            wXSDKInstance.fireGlobalEventCallback("receive_cid", params);
        }
    }

    @Override
    public String getModuleId() {
        return super.getModuleId();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        Intent intent = new Intent(TCommandService.TCOMMAND_ACTION);
        intent.putExtra(TCommandService.ACTION_NAME, TCommandService.ACTION_UI_FINISH);
        final FragmentActivity activity = getActivity();
        if (activity != null)
            activity.sendBroadcast(intent);

        // isFirstLoad limits this post to the first render at position 0; later alerts come from
        // onResume.
        if (mPosition == 0 && isFirstLoad) {
            isFirstLoad = false;
            SDEventManager.post(EnumEventTag.RELOAD_HOME_ALERT.ordinal());//tab刷新配置,只第一次刷新
        }
    }

    @Override
    public void reloadPage(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        // Skips the reload when the target URL maps to the same module id as the page already
        // shown, so only a different page is reloaded.
        String targetModuleId = createModuleID(!TextUtils.isEmpty(targetUrl) ? Uri.parse(targetUrl) : null);
        if (TextUtils.equals(targetModuleId, getModuleId())) {
            return;
        }
        super.reloadJS(targetUrl);
    }

    @Override
    public void refreshData() {
        setRefreshData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in each onResume.
        WeexHotReloadManager.getInstance().unregisterWeexPage(getModuleId());
        super.onDestroy();
    }

    @Override
    public void reloadUrl() {

    }

    /**
     * 双击了tab
     */
    @Override
    public void onTabDoubleClick(TabMenuBean.DataBean dataBean) {

    }

    /**
     * 单击了tab
     */
    @Override
    public void onTabSingleClick(TabMenuBean.DataBean dataBean) {

    }

    /**
     * 切换了tab
     */
    @Override
    public void onTabChangeClick(TabMenuBean.DataBean dataBean) {

    }
}
