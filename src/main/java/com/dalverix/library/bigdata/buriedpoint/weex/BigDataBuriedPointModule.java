/*
 * Turns tracking messages sent from Weex or H5 pages into native browse, click and exposure
 * reports. doActionWithMessage parses the JSON, maps its data object to a BaseWeexBean and
 * dispatches on the trimmed topic. Each report method builds a PageBean, either keeping the sent
 * page with its type cut by cutPageType or making a new page typed with the message's from value.
 * It then passes that page, with any event, business and other data, to BPEventManager.
 */
package com.dalverix.library.bigdata.buriedpoint.weex;

import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.weex.base.BaseWeexBean;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.JsonUtil;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BigDataBuriedPointModule extends BaseMessageModule {

    /**
     * Comes from JsonUtil.getBpGson, is set once in the constructor and is reused for every
     * message.
     */
    private Gson mGson;

    public BigDataBuriedPointModule() {
        mGson = JsonUtil.getBpGson();
    }

    @Override
    public void doActionWithMessage(String message, JSCallback invokeCallback) {
        // An empty message, or a report count of zero or less, returns at once with nothing parsed
        // or logged.
        if (!TextUtils.isEmpty(message) && LibBuriedPointManager.getReportCount() > 0) {
            try {
                LibBuriedPointManager.checkAccountIsSafe();
                JSONObject jsonObject = new JSONObject(message);
                JSONObject weexModel = jsonObject.optJSONObject("data");
                // from defaults to "weex" and becomes the page type only when data carries no
                // page; topic defaults to empty, which skips dispatch.
                String from = jsonObject.optString("from", "weex");
                String topic = jsonObject.optString("topic", "");
                // Gson reads the data object's JSON text; if data is absent this call throws, the
                // generic catch logs it, and no event is sent.
                BaseWeexBean baseWeexBean = mGson.fromJson(weexModel.toString(), BaseWeexBean.class);

                // The emptiness check uses the untrimmed topic, so a topic of only spaces passes
                // here and then falls to the default case.
                if (baseWeexBean != null && !TextUtils.isEmpty(topic)) {
                    BuriedPointLogger.e_big_event_type("EVENT_TYPE==>" + topic + ">>>FROM WEEX");

                    BuriedPointLogger.d("Message==>" + message);

                    switch (topic.trim()) {
                        case "browse":
                            reportBrowseEvent(baseWeexBean, from);
                            break;
                        case "click":
                            reportClickEvent(baseWeexBean, from);
                            break;
                        case "exposure":
                        // "exp" is an alias of "exposure"; both produce the same report.
                        case "exp":
                            reportExposureEvent(baseWeexBean, from);
                            break;
                        default:
                            break;
                    }

                }


            } catch (JSONException e) {
                // Parse failures, state errors and any other exception are printed and logged, so
                // a bad message is dropped instead of propagating.
                e.printStackTrace();
                BuriedPointLogger.d("weex==>解析异常：" + e.getMessage());

            } catch (IllegalStateException e) {
                e.printStackTrace();
                BuriedPointLogger.d("weex==>异常：" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                BuriedPointLogger.d("weex==>异常：" + e.getMessage());
            }

        }


    }

    /**
     * h5 weex 上报的页面类型接口时截取成 h5 weex
     */
    private String cutPageType(String page_type) {
        String type = "weex";

        // After trimming, any type containing "h5" maps to "h5" and everything else maps to
        // "weex", including null or empty: " h5_detail " gives "h5" and "native" gives "weex".
        if (!TextUtils.isEmpty(page_type) && page_type.trim().contains("h5")) {
            type = "h5";
        }
        return type;
    }

    /**
     * 上报weex浏览事件
     *
     * @param defaultPageType 默认的页面类型 h5、weex
     */
    private void reportBrowseEvent(final BaseWeexBean baseWeexBean, final String defaultPageType) {

        PageBean pageBean;
        // A sent page keeps its other fields but has its type cut; a new page takes from
        // unchanged, so from "h5" stays "h5".
        if (baseWeexBean.getPage() != null) {
            pageBean = baseWeexBean.getPage();
            pageBean.setPage_type(cutPageType(pageBean.getPage_type()));
        } else {
            pageBean = new PageBean();
            pageBean.setPage_type(defaultPageType);
        }
        AttributeBean attributeBean = new AttributeBean.Builder().setPage(pageBean).create();

        // Business and other are set only when EmptyUtil reports them non-empty; otherwise their
        // setters are never called.
        if (EmptyUtil.isNotEmpty(baseWeexBean.getBusiness())) {
            attributeBean.setBusiness(baseWeexBean.getBusiness());
        }

        if (EmptyUtil.isNotEmpty(baseWeexBean.getOther())) {
            attributeBean.setOther(baseWeexBean.getOther());
        }

        PvBuilder builder = new PvBuilder();
        BPEventManager.getInstance().sendBrowseEvent(builder, attributeBean);
    }

    /**
     * 上报weex点击事件
     *
     * @param defaultPageType 默认的页面类型 h5、weex
     */
    private void reportClickEvent(final BaseWeexBean baseWeexBean, final String defaultPageType) {
        // Click reports pass event, page, business and other separately rather than as an
        // AttributeBean; the event may stay null, and empty business or other are sent as null.
        EventBean eventBean = null;

        if (baseWeexBean.getEvent() != null) {
            eventBean = baseWeexBean.getEvent();
        }

        PageBean pageBean;
        if (baseWeexBean.getPage() != null) {
            pageBean = baseWeexBean.getPage();
            pageBean.setPage_type(cutPageType(pageBean.getPage_type()));
        } else {
            pageBean = new PageBean();
            pageBean.setPage_type(defaultPageType);
        }

        Object businessBean = null;
        if (EmptyUtil.isNotEmpty(baseWeexBean.getBusiness())) {
            businessBean = baseWeexBean.getBusiness();
        }

        Object otherBean = null;
        if (EmptyUtil.isNotEmpty(baseWeexBean.getOther())) {
            otherBean = baseWeexBean.getOther();
        }

        BPEventManager.getInstance().sendEventToDb(eventBean, pageBean, businessBean, otherBean);
    }

    /**
     * 上报weex曝光事件
     *
     * @param defaultPageType 默认的页面类型 h5、weex
     */
    private void reportExposureEvent(final BaseWeexBean baseWeexBean, final String defaultPageType) {
        EventBean eventBean = null;

        if (baseWeexBean.getEvent() != null) {
            eventBean = baseWeexBean.getEvent();
        }

        PageBean pageBean;
        if (baseWeexBean.getPage() != null) {
            pageBean = baseWeexBean.getPage();
            pageBean.setPage_type(cutPageType(pageBean.getPage_type()));
        } else {
            pageBean = new PageBean();
            pageBean.setPage_type(defaultPageType);
        }

        Object businessBean = null;
        if (EmptyUtil.isNotEmpty(baseWeexBean.getBusiness())) {
            businessBean = baseWeexBean.getBusiness();
        }

        // Exposure reports carry only event, business and page; the message's other data is not
        // forwarded.
        BPEventManager.getInstance().sendExposureEvent(eventBean, businessBean, pageBean);
    }


}
