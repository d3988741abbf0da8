/*
 * Weex component that hosts the native CMS list inside a Weex page and keeps the page informed of
 * the list's height. When Weex asks for the host view, it inflates a RecyclerView and subscribes
 * to CMSDataDispatchManager. Each update from the manager rebuilds the adapter and reports the
 * summed item height through an onNativeCallback event, and a dismiss sends the same event with
 * needLoad false. EventBus triggers a height refresh on RefreshTabHeightEvent and carries the JS
 * refresh request out as HomePageRefreshEvent; the registration made in the constructor is undone
 * in destroy.
 */
package com.dalverix.cms.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.R;
import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.tab.widget.TabComponentCallback;
import com.dalverix.cms.event.HomePageRefreshEvent;
import com.dalverix.cms.event.RefreshTabHeightEvent;
import com.dalverix.cms.utils.ColorUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CMSWeexComponent extends WXComponent<View> implements CMSDataDispatchManager.CMSDataChange, TabComponentCallback,Runnable {

    private RecyclerView mRecyclerView;
    private CMSComponentAdapter mCMSComponentAdapter;
    private List<BaseCMSComponentBean> compList;
    private WXSDKInstance mWXSDKInstance;
    private long lastNotifyWeexTimestamp;
    private int waitRefreshHeight;
    public CMSWeexComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent,0, basicComponentData);
    }

    public CMSWeexComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData){
        super(instance, parent,type, basicComponentData);
        mWXSDKInstance = instance;
        EventBus.getDefault().register(this);
    }


    @Override
    protected void createViewImpl() {
        super.createViewImpl();
    }

    /**
     * CMS初始加载后，Weex会调用该方法，添加CMS的View
     */
    @Override
    protected View initComponentHostView(Context context) {
        View cmsView = LayoutInflater.from(context).inflate(R.layout.lib_cms_container,null);
        mRecyclerView = cmsView.findViewById(R.id.cms);
        //订阅数据变化
        CMSDataDispatchManager.getInstance().registerChangeListener(this);
        return cmsView;
    }

    @Override
    public void notifyAppearStateChange(String wxEventType, String state) {
        super.notifyAppearStateChange(wxEventType, state);
    }

    @JSMethod(uiThread =  true)
    public void refresh(){
        EventBus.getDefault().post(new HomePageRefreshEvent(false));
    }


    @Override
    public void update(List<BaseCMSComponentBean> list) {
        compList = list;
        // A fresh adapter is built for every update, with this component as its tab callback, so
        // tab holders can report height changes back through onHeightChange.
        mCMSComponentAdapter =new CMSComponentAdapter(this);
        mRecyclerView.setAdapter(mCMSComponentAdapter);
        mCMSComponentAdapter.postDataToUI(compList);
        notifyWeexRefreshHeight(getCMSViewHeight(list));
        if(CMSDataDispatchManager.getInstance().getPageConfigBean()!=null
        && !TextUtils.isEmpty(CMSDataDispatchManager.getInstance().getPageConfigBean().backGroundColor)){
            // The background is set only when the page config names a color, with white passed to
            // ColorUtil as the fallback.
            mRecyclerView.setBackgroundColor(ColorUtil.parseColor(CMSDataDispatchManager.getInstance().getPageConfigBean().backGroundColor, Color.parseColor("#ffffff")));
        }
    }

    @Override
    public void dismissNativeCMSComponent() {
        Map<String,Object> map = new HashMap<>();
        map.put("needLoad",false);
        fireEvent("onNativeCallback",map);
    }

    private int getCMSViewHeight(List<BaseCMSComponentBean> list){
        int height = 0;
        // Example: items of 300 and 200 pixels give 500, which notifyWeexRefreshHeight then
        // converts to Weex units.
        for (BaseCMSComponentBean item:list){
            height = height + item.getItemHeight();
        }
        return height;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(RefreshTabHeightEvent event){
        onHeightChange();
    }
    @Override
    public void onHeightChange() {
       notifyWeexRefreshHeight(getCMSViewHeight(compList));
    }


    public void notifyWeexRefreshHeight(int height){
        lastNotifyWeexTimestamp = System.currentTimeMillis();
        Map<String,Object> map = new HashMap<>();
        map.put("needLoad",true);
        map.put("needAnimated",false);
        // Heights are summed in device pixels, so they are converted to Weex units before the
        // event is fired; the same event name carries needLoad false on dismiss.
        map.put("height", WXViewUtils.getWeexPxByReal(height));
        fireEvent("onNativeCallback",map);
    }

    @Override
    public void run() {
        // Sends the height held in waitRefreshHeight, so the component can be posted as a Runnable
        // to report it later.
        notifyWeexRefreshHeight(waitRefreshHeight);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
