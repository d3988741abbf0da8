/*
 * Reports a page-view log with event type "Browse" when a subclass Activity is created, and
 * another when it is destroyed. onCreate builds a PvBuilder and an AttributeBean, then lets the
 * subclass extend the builder before filling user, merged page, device, network, event and time,
 * and sends it through AliLogManager.sendLogToPv. onDestroy reuses the same builder and attribute
 * bean and replaces only event and time, so the exit log repeats the page, user, device and
 * network captured on entry. Subclasses supply the page beans and any extra builder data.
 */
package com.dalverix.library.bigdata.buriedpoint.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.AliLogManager;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.google.gson.Gson;

/**
 * 功能：页面的抽象类，封装通用的页面生命周期内的打点事件上报
 *  1、onCreate/onDestroy页面进入和退出事件上传（PV）
 */
public abstract class BaseAnalyzeActivity extends AppCompatActivity {

    public interface INTENT_PARAM_KEY {
        String OLD_PAGE = "old_page_bean";
    }

    /**
     * Set to this activity in onCreate, so it is null until then.
     */
    protected Context mContext;

    /**
     * Created in initEvent and shared by the entry and exit reports; subclasses can add to it in
     * extendBuilder.
     */
    protected PvBuilder mBuilder;

    /**
     * Filled once on entry; the exit report overwrites only its event and time.
     */
    protected AttributeBean mPvAttributeBean;

    protected Gson mGson;

    /**
     * Kept from the entry report so the exit report uses the same user id without asking the
     * interceptor again.
     */
    private BpUserBean mUserBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGson = new Gson();
        BuriedPointLogger.e("onCreate...>>>>>" + mContext.getClass().getName());

        // Must run before enterEventAnalyze, because extendBuilder and the report both write into
        // mBuilder and mPvAttributeBean.
        initEvent();

        enterEventAnalyze();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuriedPointLogger.e("onDestroy...>>>>>" + mContext.getClass().getName());

        exitEventAnalyze();
    }


    /**
     * 子类扩展传输的参数
     */
    protected abstract void extendBuilder();

    /**
     * 获取旧的页面信息
     *
     * @return
     */
    protected abstract OldPageBean getOldPageBean();

    /**
     * 获取页面对象
     *
     * @return
     */
    protected abstract PageBean getPageBean();


    /**
     * 初始页面整个生命周期中需要的对象和数据
     */
    private void initEvent() {
        mBuilder = new PvBuilder();
        mPvAttributeBean = new AttributeBean();
    }


    /**
     * 页面数据兼容
     *
     * @return
     */
    protected PageBean mergePageBean() {

        // The subclass's bean is updated in place from the old bean, and only when both exist; a
        // null page bean is returned as null and the caller then leaves the page unset.
        PageBean pageBeanNew = getPageBean();

        if (null != pageBeanNew && null != getOldPageBean()) {
            pageBeanNew.syncOldPageBean(getOldPageBean());
        }

        return pageBeanNew;
    }


    /**
     * 页面进入上报
     */
    private void enterEventAnalyze() {
        // Any exception is printed and swallowed, so a failed report never breaks onCreate, but it
        // skips every step after the failing one.
        try {

            // 扩展传输的参数
            extendBuilder();

            // Stays "-1" when the interceptor returns no user, and that value is what goes to
            // getUniqueId.
            String userId = "-1";

            // 这里将登陆者用户信息加载到框架数据里边
            mUserBean = AliLogManager.sInstance.getIntercept().getUser();
            if (null != mUserBean) {
                userId = mUserBean.getUser_id();
                mPvAttributeBean.setUser(mUserBean);
            }

            // 页面信息
            PageBean pageBeanNew = mergePageBean();
            if (null != pageBeanNew) {
                mPvAttributeBean.setPage(pageBeanNew);
            }

            // 固定参数（device、network）
            DeviceBean deviceBean = CommParamManager.getInstance().getDeviceInfo();
            if (null != deviceBean) {
                mPvAttributeBean.setDevice(deviceBean);
            }
            NetworkBean networkBean = CommParamManager.getInstance().getNetworkInfo();
            if (null != networkBean) {
                mPvAttributeBean.setNetwork(networkBean);
            }

            // 固定参数（event）
            EventBean eventBean = new EventBean("Browse",
                    CommParamManager.getUniqueId(userId));
            mPvAttributeBean.setEvent(eventBean);

            // 固定参数（time）
            TimeBean timeBean = new TimeBean(System.currentTimeMillis());
            mPvAttributeBean.setTime(timeBean);

            // The exit report relies on this link: it only changes mPvAttributeBean, and the
            // builder still holds the same object.
            mBuilder.setAttribute(mPvAttributeBean);

            AliLogManager.sendLogToPv(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面退出上报
     */
    private void exitEventAnalyze() {
        try {

            // Uses the user saved on entry; with none saved the id falls back to "-1", as on
            // entry.
            String userId = "-1";
            if (null != mUserBean) {
                userId = mUserBean.getUser_id();
            }

            // 固定参数（event）
            EventBean eventBean = new EventBean("Browse", CommParamManager.getUniqueId(userId));
            mPvAttributeBean.setEvent(eventBean);

            // 固定参数（time）
            TimeBean timeBean = new TimeBean(System.currentTimeMillis());
            mPvAttributeBean.setTime(timeBean);

            AliLogManager.sendLogToPv(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
