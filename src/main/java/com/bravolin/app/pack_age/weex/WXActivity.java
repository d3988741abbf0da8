/*
 * Hosts a Weex page inside a single fragment and bridges native events to the page's JavaScript.
 * onCreate sets the container layout. initView then either reuses a fragment restored by the
 * FragmentManager or creates one for url, and logs the page open in both cases. The page registers
 * JSCallbacks through the setters, and restarts, event-bus payment events and destruction later
 * invoke or clear them. App foreground and background changes, activity results and back handling
 * reach the fragment's WXSDKInstance only when that instance exists.
 */
package com.bravolin.app.pack_age.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.sunday.eventbus.SDBaseEvent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class WXActivity extends BaseActionActivity implements CancelAdapt, Utils.OnAppStatusChangedListener {
    private static final String TAG = "WXActivity";

    /**
     * Filled from the Intent extra of the same name by the generated injector. initView reads it
     * to create the fragment and to log the open, so it must be set before onCreate builds the
     * view.
     */
    @Autowired
    String url;
    /**
     * When true, a back action with no registered back callback exits the app instead of making
     * callBack return true.
     */
    @Autowired
    boolean is_finish;

    /**
     * Callbacks registered by the page stay null until their setter runs and are cleared again in
     * onDestroy.
     */
    private JSCallback backCallBack = null;
    private JSCallback WXCallBack = null;
    private WXFragment wxFragment;
    private JSCallback AlsoCallBac = null;
    private ViewGroup mRootView;
    private boolean h5LoginPage;
    private JSCallback resultJSCallBack;

    public WXFragment getWxFragment() {
        return wxFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up R.id.root and R.id.frame_container in this layout, so the content view
        // must be set before it runs.
        setContentView(R.layout.activity_container);
        initView();
        SDActivityManager.getInstance().onCreate(this);
        // Until the matching unregister in onDestroy, onForeground and onBackground are called
        // whenever the app changes state.
        AppUtils.registerAppStatusChangedListener(this);
    }


    @Override
    protected void baseGetIntentData() {
    }

    private void initView() {
        mRootView = findViewById(R.id.root);
        // After recreation the FragmentManager has already re-attached the previous fragment.
        // Reusing it keeps a second WXFragment from being added to the same container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (restored instanceof WXFragment) {
            wxFragment = (WXFragment) restored;
            addWeexPageOpenLog();
            return;
        }
        if (wxFragment == null) {
            wxFragment = WXFragment.newInstance(url);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.frame_container, wxFragment);
        transaction.addToBackStack(null);
        // Allowing state loss lets the add go through even after state was saved, but then the
        // transaction is not kept if the activity is restored.
        transaction.commitAllowingStateLoss();
        addWeexPageOpenLog();
    }

    private void addWeexPageOpenLog() {
        AliLogStore.Builder build = new AliLogStore.Builder();
        build.setKeyword("native_weex_oncreate");
        build.setLogType("business-native");
        // The open log carries only the page url, which is null if the extra was absent.
        Map<String, String> map = new HashMap();
        map.put("url", url);
        build.setOther(map);
        AliLogManager.sendLog(build);
    }

    public void addFloatingView(boolean showFloat, WXSDKInstance instance) {
        // If the layout has no R.id.root view, no float view is added.
        if (mRootView != null)
            addKfBt(this, mRootView, showFloat, instance);
    }

    public FloatViewLayout addKfBt(Context context, ViewGroup container, boolean showFloat, WXSDKInstance instance) {
        FloatViewLayout bt_contact = new FloatViewLayout(context, showFloat, instance);
        // -1 is MATCH_PARENT in both directions, and the 50dp bottom margin ends the layer that
        // far above the container's bottom.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -1);
        relativeParams.bottomMargin = SDViewUtil.dp2px(50);
        container.addView(bt_contact, relativeParams);

        bt_contact.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public int setFloatViewSideOffset() {
                return super.setFloatViewSideOffset();
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }
        });
        return bt_contact;
    }


    public boolean isH5LoginPage() {
        return h5LoginPage;
    }

    public void setH5LoginPage(boolean h5LoginPage) {
        this.h5LoginPage = h5LoginPage;
    }

    public void eventListener(JSCallback callback) {
        this.backCallBack = callback;
    }

    public void setWxCallBack(JSCallback callback) {
        this.WXCallBack = callback;
    }

    public void setAlsoCallBack(JSCallback callback) {
        this.AlsoCallBac = callback;
    }

    public void eventResultListener(JSCallback resultJSCallBack) {
        this.resultJSCallBack = resultJSCallBack;
    }

    @Override
    public boolean callBack() {
        // The result is true only when neither of the first two branches runs.
        boolean is = false;
        // With a back callback and a live Weex instance, the back action goes to the page as the
        // global event "geolocation" with result "back", and the method returns false.
        if (backCallBack != null && wxFragment != null && wxFragment.wXSDKInstance != null) {
            Map<String, Object> data = new HashMap<>(1);
            data.put("result", "back");
            wxFragment.wXSDKInstance.fireGlobalEventCallback("geolocation", data);
        } else if (is_finish == true) {
            exitApp();
        } else {
            is = true;
        }
        return is;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDActivityManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        // When the user comes back to this activity, each registered callback is told the result
        // is "unknow"; AlsoCallBac gets an empty string instead. This happens before
        // super.onRestart.
        if (resultJSCallBack != null) {
            Map<String, Object> data = new HashMap<>(1);
            data.put("result", "unknow");
            resultJSCallBack.invoke(data);
        }

        if (WXCallBack != null) {
            Map<String, Object> data = new HashMap<>(1);
            data.put("result", "unknow");
            WXCallBack.invoke(data);
        }
        if (AlsoCallBac != null) {
            AlsoCallBac.invoke("");
        }

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // With the callbacks dropped, later events or restarts cannot invoke them on a destroyed
        // page.
        if (WXCallBack != null) {
            WXCallBack = null;
        }
        if (AlsoCallBac != null) {
            AlsoCallBac = null;
        }
        if (resultJSCallBack != null) {
            resultJSCallBack = null;
        }
        if (backCallBack != null) {
            backCallBack = null;
        }

        // Undoes the registration made in onCreate, so the app-status listener no longer refers to
        // this activity.
        AppUtils.unregisterAppStatusChangedListener(this);
        SDActivityManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    public void reload() {
        if (wxFragment != null) {
            wxFragment.reload();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the fragment has a Weex instance; before that only super
        // sees them.
        if (wxFragment != null && wxFragment.wXSDKInstance != null) {
            wxFragment.wXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent baseEvent) {
        super.onEventMainThread(baseEvent);
        // Tags without a case are ignored. The WeChat payment cases send result "success" or
        // "failed" to WXCallBack, and both ALSO_PAY tags invoke AlsoCallBac with an empty string.
        // Returning when a callback is null has the same effect as break here.
        switch (EnumEventTag.valueOf(baseEvent.getTagInt())) {
            case GO_LOOKS:
                finish();
                break;
            case WECHAT_PAY_SUCCESS:
                if (WXCallBack == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("result", "success");
                WXCallBack.invoke(map);
                break;
            case WECHAT_PAY_FAIL:
                if (WXCallBack == null) {
                    return;
                }
                Map<String, Object> maps = new HashMap<>();
                maps.put("result", "failed");
                WXCallBack.invoke(maps);
                break;
            case ALSO_PAY_SUCCESS:
                if (AlsoCallBac == null) {
                    return;
                }
                AlsoCallBac.invoke("");
                break;
            case ALSO_PAY:
                if (AlsoCallBac == null) {
                    return;
                }
                AlsoCallBac.invoke("");
                break;
        }
    }

    private String pageId = "";

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String getBpPageName() {
        return "";
    }

    @Override
    public String getBpPageId() {
        // Reads the fragment's module id, so wxFragment must already exist; initView sets it
        // during onCreate.
        return wxFragment.getModuleId();
    }


    @Override
    public String getModuleId() {
        // Module id and page id are always the same value.
        return getBpPageId();
    }

    public WXSDKInstance getWXSDKInstance(){
        // Other methods null-check this instance before using it, so callers should expect null
        // before the fragment has built it.
        return wxFragment.wXSDKInstance;
    }

    @Override
    public void onForeground(Activity activity) {
        if (wxFragment != null && wxFragment.wXSDKInstance != null) {
            // The page is told about app switches on its "_root" element only while its Weex
            // instance exists.
            wxFragment.wXSDKInstance.fireEvent("_root", "onAppEnter", null, null);
        }
    }

    @Override
    public void onBackground(Activity activity) {
        if (wxFragment != null && wxFragment.wXSDKInstance != null) {
            // The background counterpart of onAppEnter, with the same null guard.
            wxFragment.wXSDKInstance.fireEvent("_root", "onAppQuit", null, null);
        }
    }
}
