/*
 * Holds process-wide CMS page state in a lazily created singleton and pushes it to registered
 * views. refreshCMSData stores the page config and then the component list, and each list change
 * is broadcast to every CMSDataChange listener. A late listener gets the last list and the dismiss
 * state replayed when it registers. The class also keeps tracking parameters for the page, the
 * offset between server and device clocks, and task refreshers keyed by activity id.
 */
package com.dalverix.cms.component;

import android.os.UserManager;
import android.text.TextUtils;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.bean.CMSWrapperBean;
import com.dalverix.cms.component.bean.PageConfigBean;
import com.dalverix.cms.component.task.IRefreshTaskProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CMSDataDispatchManager {

    private static volatile CMSDataDispatchManager sCMSDataDispatchManager;

    private List<BaseCMSComponentBean> mCMSData;
    private HashMap<String,String> buryMap = new HashMap<>();
    private String pageId = "";


    private List<CMSDataChange> mListeners = new ArrayList<>();
    private PageConfigBean pageConfigBean;
    private boolean isDismissNativeCMSComponent = false;
    //服务端时间和本地时间差
    private long serverAndLocalGap;
    public void refreshCMSData(CMSWrapperBean cmsWrapperBean){
        // The config is set first because listeners notified by the list refresh may read
        // getPageConfigBean, as CMSWeexComponent does for its background color.
        refreshCMSPageConfig(cmsWrapperBean.mPageConfigBean);
        refreshCMSComList(cmsWrapperBean.cmsComponentList);
    }

    public void refreshCMSPageConfig(PageConfigBean pageConfigBean){
        this.pageConfigBean = pageConfigBean;
        // A new config clears an earlier dismiss, so views registering afterwards are not told to
        // hide; a null config leaves the old special_title entry in buryMap.
        isDismissNativeCMSComponent = false;
        if(pageConfigBean!=null) {
            buryMap.put("special_title", pageConfigBean.pageTitle);
        }
    }

    public PageConfigBean getPageConfigBean() {
        return pageConfigBean;
    }


    public static CMSDataDispatchManager getInstance(){
        // Double-checked creation: the volatile field lets the unlocked first check see a fully
        // built instance.
        if(sCMSDataDispatchManager ==null){
            synchronized (UserManager.class){
                if(sCMSDataDispatchManager ==null){
                    sCMSDataDispatchManager =new CMSDataDispatchManager();
                }
            }
        }
        return sCMSDataDispatchManager;
    }

    public void refreshCMSComList(List<BaseCMSComponentBean> list){
        mCMSData =list;
        notifyData();
    }

    private void notifyData(){
        for (CMSDataChange item:mListeners){
            item.update(mCMSData);
        }
    }

    public void dismissNativeCMSComponent(){
        isDismissNativeCMSComponent = true;
        for (CMSDataChange item:mListeners){
            item.dismissNativeCMSComponent();
        }
    }

    public void registerChangeListener(CMSDataChange cmsDataChange){
        mListeners.add(cmsDataChange);
        if(mCMSData!=null) {
            cmsDataChange.update(mCMSData);
        }
        if(isDismissNativeCMSComponent){
            cmsDataChange.dismissNativeCMSComponent();
        }
    }

    public HashMap<String,String> getBuryMap(){
        return buryMap;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
        buryMap.put("special_id",pageId);
    }

    public void unRegisterChangeListener(CMSDataChange cmsDataChange){
        mListeners.remove(cmsDataChange);
    }

    public void initServerAndLocalGap(long serverTimeStamp){
        // Example: a server timestamp of 1,000,500 ms read when the device clock says 1,000,000
        // gives 500; adding the gap to local time estimates server time.
        serverAndLocalGap = serverTimeStamp - System.currentTimeMillis();
    }

    public long getServerAndLocalGap(){
        return serverAndLocalGap;
    }

    public void clearListeners(){
        mListeners.clear();
        // Tasks are dropped too, so both listeners and task refreshers must register again after
        // clearing.
        tasks.clear();
    }


    public Map<String, IRefreshTaskProcess> tasks =new HashMap<>();

    public void registerTask(String activityId,IRefreshTaskProcess tasksProcess){

        // Null or empty ids are ignored; a repeated id replaces the earlier refresher.
        if(TextUtils.isEmpty(activityId)){
            return ;
        }
        tasks.put(activityId,tasksProcess);
    }

    public void refreshTaskProcess(){
        for(String key:tasks.keySet()){
            IRefreshTaskProcess tasksProcess = tasks.get(key);
            tasksProcess.refreshTaskProcess();
        }
    }


    public interface CMSDataChange{

        void update(List<BaseCMSComponentBean> list);

        void dismissNativeCMSComponent();
    }
}
