/*
 * Builds two SLS producer clients when the singleton is created, one for the event log store and
 * one for the page-view log store, and sends tracking logs through them. Each single or grouped
 * send fills a builder's attribute in generalAttr with page data (genPageBean and
 * handlePageBusiness read the activity stack), user, device, network and time, then builds and
 * reports it. Calls made on the main thread are moved onto the RxJava io scheduler, and every
 * fill-and-report runs under the class lock. init must run before any send, because generalAttr
 * and the batch upload read sInstance. The batch upload skips generalAttr: it turns stored rows
 * into logs for the event client and reports the outcome through a callback.
 */
package com.dalverix.library.bigdata.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.base.BaseH5BpActivity;
import com.dalverix.library.bigdata.buriedpoint.base.BaseWeexBpActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.BpUserBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;
import com.dalverix.library.bigdata.buriedpoint.inter.OldPageApi;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.bigdata.buriedpoint.inter.PageBusinessApi;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.builder.EventBuilder;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.bigdata.upload.builder.base.BaseBuilder;
import com.dalverix.library.bigdata.upload.interfaces.BatchUploadResultCallBack;
import com.dalverix.library.bigdata.upload.interfaces.IBuriedPointIntercept;
import com.dalverix.library.bigdata.upload.logstore.AliLogStorePv;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Manages the SLS log clients and the reporting of PV and event tracking logs.
 */
public class AliLogManager {


    /**
     * Shared instance, set once by init through double-checked locking; volatile so a thread that
     * sees it non-null also sees its final fields set.
     */
    public volatile static AliLogManager sInstance;

    /**
     * Client for the event log store; sendLogToEventByBatch adds its rows here.
     */
    private final LogProducerClient mEventLogClient;
    /**
     * Client for the page-view log store, returned by the no-argument generateLogClient().
     */
    private final LogProducerClient mLinkEventLogClient;
    /**
     * Each call to the two-argument generateLogClient overwrites this, so after construction it
     * holds the config of the page-view client, the second one built.
     */
    private LogProducerConfig mLogProducerConfig;
    /**
     * Supplies the SLS key pair when the clients are built and the current user on every
     * generalAttr call.
     */
    private final IBuriedPointIntercept mIntercept;

    /**
     * The log store names depend on the debug flag, so test builds write to the test stores. A
     * LogProducerException from either client is rethrown unchecked, and init then fails without
     * assigning sInstance.
     */
    private AliLogManager(Context context, IBuriedPointIntercept intercept) {
        this.mIntercept = intercept;
        try {
            String vertexEvent = LibBuriedPointManager.isDebug() ? "dc-event-test" : "dc-event-prod";
            String vertexPv = LibBuriedPointManager.isDebug() ? "dc-pv-test" : "dc-pageview-prod";
            mEventLogClient = generateLogClient(intercept,vertexEvent);
            mLinkEventLogClient = generateLogClient(intercept, vertexPv);
        } catch (LogProducerException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * requireNonNull throws a NullPointerException with this message when no intercept was given.
     */
    public IBuriedPointIntercept getIntercept() {
        return Objects.requireNonNull(mIntercept, "Please initialize intercept first");
    }

    public LogProducerClient getEventLogLogClient() {
        return Objects.requireNonNull(mEventLogClient, "Please initialize first");
    }

    /**
     * Returns the page-view client built in the constructor; no new client is created.
     */
    public LogProducerClient generateLogClient() {
        return Objects.requireNonNull(mLinkEventLogClient, "Please initialize first");
    }


    /**
     * The outer check skips the lock once an instance exists, and the inner check keeps two racing
     * threads from both building clients. Calls after the first one are ignored, even with a
     * different intercept.
     */
    public static void init(Context app, IBuriedPointIntercept intercept) {
        if (sInstance == null) {
            synchronized (AliLogManager.class) {
                if (sInstance == null) {
                    sInstance = new AliLogManager(app, intercept);
                }
            }
        }
    }


    /**
     * Each client gets its own cache directory, so the two stores never share persisted files. A
     * packet is sent at 1 MiB, at 1024 logs or after 10 000 ms, whichever comes first. The buffer
     * is capped at 64 MiB and one send thread is used. Persistence keeps up to 10 files of 1 MiB
     * each and up to 65 536 logs. The callback only writes each send result to logcat.
     */
    private LogProducerClient generateLogClient(IBuriedPointIntercept intercept,String vertexId) throws LogProducerException {
        mLogProducerConfig = new LogProducerConfig(Utils.getApp(), "https://cn-hangzhou.log.aliyuncs.com", "dc-bigdata", vertexId, intercept.getUseSLS_AK(), intercept.getUseSLS_SK());
        mLogProducerConfig.setPacketLogBytes(1024 * 1024);
        mLogProducerConfig.setPacketLogCount(1024);
        mLogProducerConfig.setPacketTimeout(10 * 1000);
        mLogProducerConfig.setMaxBufferLimit(64 * 1024 * 1024);
        mLogProducerConfig.setSendThreadCount(1);
        mLogProducerConfig.setPersistent(1);
        // For example, on internal storage this resolves to the app's files dir plus
        // "/buried_point_" + store name + "/log.dat".
        mLogProducerConfig.setPersistentFilePath(getLogCachePath(vertexId) + "/log.dat");
        mLogProducerConfig.setPersistentForceFlush(0);
        mLogProducerConfig.setPersistentMaxFileCount(10);
        mLogProducerConfig.setPersistentMaxFileSize(1024 * 1024);
        mLogProducerConfig.setPersistentMaxLogCount(64 * 1024);
        return new LogProducerClient(mLogProducerConfig, new LogProducerCallback() {
            @Override
            public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                Log.d("LogProducerCallback", String.format("%s %s %s %s %s",
                        LogProducerResult.fromInt(resultCode), reqId, errorMessage, logBytes, compressedBytes));
            }
        });
    }

    /**
     * Returns the local log cache directory of the given log store
     */
    private String getLogCachePath(String libLogStore) {
        File logCacheFile;
        // Above Q, meaning API 30 and later, the app's external files dir is used while storage is
        // mounted. On Q and below the internal files dir is always used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (isExternalStorageWritable()) {
                logCacheFile = Utils.getApp().getExternalFilesDir(null);
            } else {
                logCacheFile = Utils.getApp().getFilesDir();
            }
        } else {
            logCacheFile = Utils.getApp().getFilesDir();
        }
        // 埋点缓存地址
        File buridPointCacheFile = new File(logCacheFile, "buried_point_" + libLogStore);
        // 提前创建子目录
        FileUtils.createOrExistsDir(buridPointCacheFile);
        return buridPointCacheFile.getAbsolutePath();
    }

    /**
     * True only for the MEDIA_MOUNTED state. Any other state, such as read-only or removed,
     * returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }


    /**
     * Fills the page business parameters of the current page into the page bean
     */
    private static void handlePageBusiness(AttributeBean attribute, PageBean pageBean, Activity activity) {
        // Returns without changes when there is no attribute or event, or when the activity counts
        // as finished by CommonUtil.
        if (attribute == null || attribute.getEvent() == null || CommonUtil.pageIsFinished(activity)) {
            return;
        }
        // Within an ACTIVITY, only the event type Click exp DUR Play can contain pageBusiness parameters
        String event_type = attribute.getEvent().getEvent_type();
        // The match is case-sensitive: "Click" is capitalised while "exp", "dur" and "play" are
        // lowercase. So an event typed "click" or "Dur" gets no page_business.
        if ("Click".equals(event_type) || "exp".equals(event_type) ||
                "dur".equals(event_type) || "play".equals(event_type)) {

            if (pageBean == null) {
                return;
            }
            // Only the first matching container type is used. An empty business value leaves
            // whatever page_business the bean already had.
            if (activity instanceof BaseWeexBpActivity) {
                BaseWeexBpActivity weexActivity = (BaseWeexBpActivity) activity;
                // page Business 大B的业务参数
                if (EmptyUtil.isNotEmpty(weexActivity.getPageBusiness())) {
                    pageBean.setPage_business(weexActivity.getPageBusiness());
                }

            } else if (activity instanceof BaseH5BpActivity) {
                BaseH5BpActivity h5Activity = (BaseH5BpActivity) activity;
                // page Business 大B的业务参数
                if (EmptyUtil.isNotEmpty(h5Activity.getPageBusiness())) {
                    pageBean.setPage_business(h5Activity.getPageBusiness());
                }
            } else if (activity instanceof PageBusinessApi) {
                PageBusinessApi businessApi = (PageBusinessApi) activity;
                // page Business 大B的业务参数
                if (EmptyUtil.isNotEmpty(businessApi.getPageBusiness())) {
                    pageBean.setPage_business(businessApi.getPageBusiness());
                }
            }
            // Debug log of the event type, page type and 大B business parameters
            if (LibBuriedPointManager.isDebug()) {
                // The catch keeps a failure in building this debug message, for example from a
                // null page, from interrupting the report.
                try {
                    BuriedPointLogger.e_big_event_page_business("事件类型："
                            + event_type + ">>>页面类型= " + attribute.getPage().getPage_type() + ">>>大B的业务参数：" + pageBean.getPage_business());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Generate corresponding page data
     */
    private static PageBean genPageBean(AttributeBean attribute, boolean isPv, boolean isNewPv) {
        // A page bean the caller already set is reused and filled in place, so fields the caller
        // set are not overwritten by the empty checks below.
        PageBean bean;
        if (attribute.getPage() == null) {
            bean = new PageBean();
        } else {
            bean = attribute.getPage();
        }

        // event_type is read only for non-PV calls. For PV and new PV calls it stays "", so the
        // later "browse" checks can only match a plain event whose type is exactly "browse".
        String event_type = "";
        if (!isPv && !isNewPv) {
            EventBean event = attribute.getEvent();
            // The event types beat, power, startover, exit, quit and enter do not report the current page information
            if (event != null) {
                event_type = event.getEvent_type();
                // Objects.toString turns a null type into "null", so the switch never throws on a
                // null string.
                switch (Objects.toString(event_type)) {
                    case "beat":
                    case "power":
                    case "startover":
                    case "exit":
                    case "quit":
                    case "enter":
                        // Session-level events skip the stack lookup, and their page bean is
                        // returned unfilled.
                        return bean;
                }
            }
        }

        // Current (top) page
        Stack<Activity> all = UIStackHelper.getInstance().getAll();
        // UIStackHelper keeps the top activity as the last element. With an empty or null stack
        // the bean is returned as it stands.
        if (all != null && all.size() > 0) {
            Activity activity = all.get(all.size() - 1);
            // When the caller gave no page id, the id, name and type are taken from the top
            // activity. Weex and H5 containers prefer the page recorded on them and fall back to
            // their PageApi values.
            if (TextUtils.isEmpty(bean.getPage_id())) {
                // ID name is empty
                if (activity instanceof BaseWeexBpActivity) {
                    BaseWeexBpActivity weexActivity = (BaseWeexBpActivity) activity;
                    PageBean weexPage = weexActivity.getWeexPage();
                    if (weexPage != null) {
                        bean.setPage_id(weexPage.getPage_id());
                        bean.setPage_name(weexPage.getPage_name());
                    } else {
                        // The cast treats the weex activity as a PageApi; its id and name are used
                        // when no weex page has been recorded yet.
                        PageApi pageApi = (PageApi) activity;
                        bean.setPage_id(pageApi.getBpPageId());
                        bean.setPage_name(pageApi.getBpPageName());
                    }
                    bean.setPage_type(weexActivity.getPageType());

                    // For WEEX pages, the business parameters of the container are attached to the browse event
                    if (EmptyUtil.isNotEmpty(weexActivity.getPageBusiness()) && EmptyUtil.isNotEmpty(event_type) && "browse".equals(event_type)) {
                        attribute.setBusiness(weexActivity.getPageBusiness());
                    }
                } else if (activity instanceof BaseH5BpActivity) {
                    BaseH5BpActivity h5Activity = (BaseH5BpActivity) activity;
                    PageBean h5Page = h5Activity.getH5Page();
                    if (h5Page != null) {
                        bean.setPage_id(h5Page.getPage_id());
                        bean.setPage_name(h5Page.getPage_name());
                    } else {
                        PageApi pageApi = (PageApi) activity;
                        bean.setPage_id(pageApi.getBpPageId());
                        bean.setPage_name(pageApi.getBpPageName());
                    }
                    bean.setPage_type(h5Activity.getPageType());

                    // For H5 pages, the business parameters of the container are attached to the browse event
                    if (EmptyUtil.isNotEmpty(h5Activity.getPageBusiness()) && EmptyUtil.isNotEmpty(event_type) && "browse".equals(event_type)) {
                        attribute.setBusiness(h5Activity.getPageBusiness());
                    }
                } else if (activity instanceof PageApi) {
                    PageApi pageApi = (PageApi) activity;
                    bean.setPage_type(pageApi.getPageType());
                    bean.setPage_id(pageApi.getBpPageId());
                    bean.setPage_name(pageApi.getBpPageName());
                }
            } else {
                // ID Name is not empty
                // If it is a PV event, and the set page type is H5 or WEEX, save the ID and name on the WEEX/H5 page
                if (isPv && (!isNewPv) && ("h5".equals(bean.getPage_type()) || "weex".equals(bean.getPage_type()))) {
                    if (activity instanceof BaseWeexBpActivity) {
                        BaseWeexBpActivity weexActivity = ((BaseWeexBpActivity) activity);
                        if (weexActivity.getWeexPage() == null) {
                            weexActivity.setWeexPage(bean.getPage_id(), bean.getPage_name());
                            weexActivity.setWeexPageBusiness(attribute.getBusiness());
                        }
                    } else if (activity instanceof BaseH5BpActivity) {
                        BaseH5BpActivity h5Activity = ((BaseH5BpActivity) activity);
                        if (h5Activity.getH5Page() == null) {
                            h5Activity.setH5Page(bean.getPage_id(), bean.getPage_name());
                            h5Activity.setPageBusiness(attribute.getBusiness());
                        }
                    }

                }
            }

            // The previous page is the second-to-top activity. With stack [A, B, C], C is current
            // and B supplies old_page_id, but only if B implements OldPageApi and has a non-empty
            // id.
            if (TextUtils.isEmpty(bean.getOld_page_id())) {
                // old  page Obtain
                if (all.size() > 1) {
                    Activity oldActivity = all.get(all.size() - 2);
                    if (oldActivity instanceof OldPageApi) {
                        OldPageApi oldPageApi = (OldPageApi) oldActivity;
                        if (!TextUtils.isEmpty(oldPageApi.getPageId())) {
                            bean.setOld_page_id(oldPageApi.getPageId());
                            bean.setOld_page_name(oldPageApi.getPageName());
                        }
                    }
                }
            }
            // To disassemble page_business
            handlePageBusiness(attribute, bean, activity);
        }
        return bean;
    }

    /**
     * Set common parameters
     */
    private static BaseBuilder generalAttr(BaseBuilder builder) {
        // The overloads default to a plain event: both PV flags false and an empty spanEId.
        return generalAttr(builder, false, false);
    }

    private static BaseBuilder generalAttr(BaseBuilder builder, boolean isPv) {
        return generalAttr(builder, isPv, false);
    }

    private static BaseBuilder generalAttr(BaseBuilder builder, boolean isPv, boolean isNewPv) {
        return generalAttr(builder, "", isPv, isNewPv);
    }

    /**
     * Fills the attribute in a fixed order: page, user and event, then device, network and time,
     * then serialisation. Any exception is printed and swallowed. A builder with no attribute, or
     * one whose filling threw, is returned without jsonAttribute being called.
     */
    private static BaseBuilder generalAttr(BaseBuilder builder, String spanEId, boolean isPv, boolean isNewPv) {
        try {
            AttributeBean attribute = builder.getAttribute();
            if (attribute == null) {
                return builder;
            }
            // If sInstance is null, getIntercept below throws; the catch swallows it, and only the
            // page is set.
            attribute.setPage(genPageBean(attribute, isPv, isNewPv));

            BpUserBean userBean = sInstance.getIntercept().getUser();
            // "0" becomes the unique-id seed when the intercept returns no user.
            String unique_id_temp = userBean == null ? "0" : userBean.getUser_id();
            if (userBean != null) {
                // The session id is written onto the user object the intercept returned, so that
                // object itself is changed.
                userBean.setSession_id(LibBuriedPointManager.getSessionId());
            }

            // PV branch: makes sure an event exists, because page views carry no event of their
            // own.
            if (isPv || isNewPv) {
                // PV Add browsing event
                EventBean event_pv;
                if (attribute.getEvent() == null) {
                    event_pv = new EventBean();
                } else {
                    event_pv = attribute.getEvent();
                }
                // A classic PV uses type "Browse" (capital B). A new PV uses "browse" with
                // track_type "1", and keeps its own span_e_id, falling back to spanEId only when
                // that is empty.
                if (!isNewPv) {
                    // PV Event type default Browse
                    event_pv.setEvent_type("Browse");
                } else {
                    // Use spanEId when the event has no span_e_id
                    event_pv.setSpan_e_id(!EmptyUtil.isEmpty(event_pv.getSpan_e_id()) ? event_pv.getSpan_e_id() : spanEId);
                    event_pv.setEvent_type("browse");
                    event_pv.setTrack_type("1");
                }

                // Set after the event type because getUniqueId takes the type as input.
                event_pv.setUnique_id(CommParamManager.getInstance().getUniqueId(event_pv.getEvent_type(), unique_id_temp));

                // PV Prepage
                event_pv.setP_page_id(EmptyUtil.isEmpty(event_pv.getP_page_id()) ? CommParamManager.getInstance().getPrePageId() : event_pv.getP_page_id());
                // PV Span ID
                event_pv.setSpan_id(EmptyUtil.isEmpty(event_pv.getSpan_id()) ? CommParamManager.getInstance().getSpanId() : event_pv.getSpan_id());
                // PV Trace ID
                event_pv.setTrace_id(EmptyUtil.isEmpty(event_pv.getTrace_id()) ? CommParamManager.getInstance().getTraceId() : event_pv.getTrace_id());
                // If trace_id is the same as span_id, both are cleared
                if (event_pv.getTrace_id() != null && (event_pv.getTrace_id().equals(event_pv.getSpan_id()))) {
                    // For example, trace "t1" with span "t1" leaves both fields null on the
                    // report.
                    event_pv.setTrace_id(null);
                    event_pv.setSpan_id(null);
                }
                // Needed when a new EventBean was created above. Otherwise the attribute would
                // still hold null.
                attribute.setEvent(event_pv);

            } else {
                if (attribute.getEvent() != null) {
                    EventBean event = attribute.getEvent();
                    // Only "Click" and "dur" get extra fields. Click fills only its empty fields
                    // from the common parameters, while dur always replaces trace_id. Other types
                    // pass through unchanged apart from unique_id.
                    switch (Objects.toString(event.getEvent_type())) {
                        case "Click": {
                            // 点击事件未填的字段取当前的公共参数
                            event.setP_page_id(EmptyUtil.isEmpty(event.getP_page_id()) ? CommParamManager.getInstance().getPrePageId() : event.getP_page_id());
                            event.setSpan_id(EmptyUtil.isEmpty(event.getSpan_id()) ? CommParamManager.getInstance().getSpanId() : event.getSpan_id());
                            event.setTrace_id(EmptyUtil.isEmpty(event.getTrace_id()) ? CommParamManager.getInstance().getTraceId() : event.getTrace_id());
                            event.setSpan_e_id(EmptyUtil.isEmpty(event.getSpan_e_id()) ? CommParamManager.getInstance().getSpanEId() : event.getSpan_e_id());

                            // 当 Trace_id 等于 Span_id 时，清空两者
                            if ((event.getTrace_id() != null && (event.getTrace_id().equals(event.getSpan_id())))) {
                                event.setTrace_id(null);
                                event.setSpan_id(null);
                            }

                            break;
                        }
                        case "dur": {
                            // 页面停留事件始终使用当前的 trace_id
                            event.setTrace_id(CommParamManager.getInstance().getTraceId());
                            break;
                        }
                    }
                    // Every non-PV event gets a unique_id, whatever its type.
                    event.setUnique_id(CommParamManager.getInstance().getUniqueId(event.getEvent_type(), unique_id_temp));
                }
            }
            // The user may be null here when the intercept returned none.
            attribute.setUser(userBean);
            attribute.setDevice(CommParamManager.getInstance().getDeviceInfo());
            attribute.setNetwork(CommParamManager.getInstance().getNetworkInfo());
            attribute.setTime(CommParamManager.getInstance().getTimeBean());

            // Called last, so the serialised attribute contains every field set above.
            builder.jsonAttribute(attribute);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Page PV reporting
     */
    public static void sendLogToPv(PvBuilder pvBuilder) {
        sendLogToPv(pvBuilder, false);
    }

    /**
     * Page PV reporting
     */
    public static void sendLogToPv(PvBuilder pvBuilder, boolean isNewPv) {
        // isPv is always true here, and isNewPv picks between the classic "Browse" and the new
        // "browse" filling.
        sendLogToPv(pvBuilder, "", true, isNewPv);
    }

    /**
     * Passes true as isPv and forwards its own isPv argument as isNewPv.
     */
    public static void sendLogToPv(PvBuilder pvBuilder, String spanEId, boolean isPv) {
        sendLogToPv(pvBuilder, spanEId, true, isPv);
    }

    /**
     * Page PV reporting
     */
    public static void sendLogToPv(PvBuilder pvBuilder, String spanEId, boolean isPv, boolean isNewPv) {
        // 如果埋点环境不可用,直接舍弃本次日志上报
        if (pvBuilder == null || !CommParamManager.logIsCanUse()) {
            // Also returns when CommParamManager reports logging as unavailable; the log is then
            // dropped.
            return;
        }
        // On the main thread the work runs on the io scheduler. On any other thread it runs at
        // once on the caller's thread. In both cases the class lock makes fill-and-report steps
        // run one at a time.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The lambda does its work when subscribed and emits no items; the emitter is not
            // used.
            Observable.create(emitter -> {
                synchronized (AliLogManager.class) {
                    generalAttr(pvBuilder, spanEId, isPv, isNewPv);
                    pvBuilder.build().reportLog();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            synchronized (AliLogManager.class) {
                generalAttr(pvBuilder, spanEId, isPv, isNewPv);
                pvBuilder.build().reportLog();
            }
        }
    }

    /**
     * actively report the data of the exp tracking event of the item
     */
    public static void sendLogToExp(PvBuilder pvBuilder) {
        // Unlike sendLogToPv, this does not check CommParamManager.logIsCanUse.
        if (pvBuilder == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Observable.create(emitter -> {
                synchronized (AliLogManager.class) {
                    // The plain overload treats this PV builder as an event, so the attribute's
                    // own event type decides the filling.
                    generalAttr(pvBuilder);
                    pvBuilder.build().reportLog();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            synchronized (AliLogManager.class) {
                generalAttr(pvBuilder);
                pvBuilder.build().reportLog();
            }
        }
    }

    /**
     * actively report the data of the exp tracking events of the items as one group
     */
    public static void sendLogGroupToExp(List<PvBuilder> pvBuilder) {
        // A null or empty list does nothing.
        if (EmptyUtil.isEmpty(pvBuilder))
            return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Observable.create(emitter -> {
                synchronized (AliLogManager.class) {
                    for (int i = 0, len = pvBuilder.size(); i < len; i++) {
                        generalAttr(pvBuilder.get(i));
                    }
                    // Every builder is filled first, then all of them are reported together as one
                    // log group.
                    AliLogStorePv logStore = new AliLogStorePv(pvBuilder);
                    logStore.reportLogGroup();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            synchronized (AliLogManager.class) {
                for (int i = 0, len = pvBuilder.size(); i < len; i++) {
                    generalAttr(pvBuilder.get(i), false, false);
                }
                AliLogStorePv logStore = new AliLogStorePv(pvBuilder);
                logStore.reportLogGroup();
            }
        }
    }

    /**
     * Active reporting of user behavior event tracking data logs
     */
    public static void sendLogToEvent(EventBuilder eventBuilder) {
        if (eventBuilder == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Observable.create(emitter -> {
                synchronized (AliLogManager.class) {
                    generalAttr(eventBuilder);
                    eventBuilder.build().reportLog();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            synchronized (AliLogManager.class) {
                generalAttr(eventBuilder);
                eventBuilder.build().reportLog();
            }
        }
    }

    /**
     * Hands the queued event rows (already filled when they were stored) to the event log client.
     * The callback reports success only when the client took every row.
     */
    public static void sendLogToEventByBatch(List<EventTable> list, BatchUploadResultCallBack callBack) {
        // Fails at once for an empty list or before init. The callback is called directly, so it
        // must not be null.
        if (EmptyUtil.isEmpty(list) || sInstance == null) {
            callBack.uploadFail("no rows or not initialised");
            return;
        }
        // Rows are added in list order. The first rejected row ends the loop with uploadFail, and
        // rows added before it stay in the client. Success means addLog accepted every row; the
        // client's send thread sends them later.
        for (EventTable row : list) {
            // Fields the row left empty are taken from its attribute (the collector stores the
            // whole attribute, with event and user, as JSON).
            AttributeBean attribute = null;
            try {
                // A new Gson is made for each row. Text that is not valid JSON throws a
                // RuntimeException, which is logged; the row is still sent using only its own
                // columns.
                attribute = new com.google.gson.Gson().fromJson(row.getAttribute(), AttributeBean.class);
            } catch (RuntimeException e) {
                BuriedPointLogger.e("attribute is not JSON: " + e.getMessage());
            }
            EventBean event = attribute == null ? null : attribute.getEvent();
            BpUserBean user = attribute == null ? null : attribute.getUser();
            com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
            log.putContent("app_id", row.getApp_id());
            // A non-empty row column wins, and the attribute value fills the gap. For example, row
            // user_id "" with attribute user "u1" sends "u1".
            log.putContent("user_id", orElse(row.getUser_id(), user == null ? null : user.getUser_id()));
            log.putContent("token", orElse(row.getToken(), user == null ? null : user.getToken()));
            log.putContent("unique_id", orElse(row.getUnique_id(), event == null ? null : event.getUnique_id()));
            log.putContent("event_type", orElse(row.getEvent_type(), event == null ? null : event.getEvent_type()));
            // The raw attribute string is sent unchanged, even when it failed to parse.
            log.putContent("attribute", row.getAttribute());
            LogProducerResult result = sInstance.getEventLogLogClient().addLog(log);
            if (!result.isLogProducerResultOk()) {
                callBack.uploadFail(String.valueOf(result));
                return;
            }
        }
        callBack.uploadSuccess();
    }

    /**
     * Null or "" picks the fallback, which may itself be null: orElse("", "a") is "a", while
     * orElse("b", "a") is "b".
     */
    private static String orElse(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

}
