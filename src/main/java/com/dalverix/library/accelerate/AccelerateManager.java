/*
 * Singleton that chooses a faster host for API requests. The constructor restores the last saved
 * choice from SharedPreferences and registers it with ApiClient. accelerateJudge fetches region
 * info, logs it, and, unless the region code is 0, pings the candidate hosts of the first config
 * item plus the original host. The lowest ping time wins, and the winner is logged, given to
 * ApiClient and saved. Ping callbacks run on io threads and share min, count, timeJson and
 * accelerateBean under a lock on the instance.
 */
package com.dalverix.library.accelerate;

import android.text.TextUtils;

import com.dalverix.library.accelerate.entity.LastAccelerateInfo;
import com.dalverix.library.accelerate.entity.RegionInfo;
import com.dalverix.library.accelerate.model.ApiModel;
import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.accelerateapi.IAccelerate;
import com.alibaba.netspeed.network.Diagnosis;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 域名加速单例管理类
 * 测速后取延迟最小的域名，交给 ApiClient 替换原请求域名
 */
public class AccelerateManager {

    /**
     * 网络诊断工具拨测的code标识
     */
    private int accelerateCode = 1;
    /**
     * 是否正在进行测速
     */
    private boolean isAccelerating = false;
    //已完成测速的域名计数
    private volatile int count;
    //初始延迟值为最大值，延迟最小的域名存入其中
    private volatile float min;
    //当前选中的加速域名
    private volatile DCAppConfigBean.AccelerateBean accelerateBean;

    /**
     * Host name mapped to ping time in ms, or -1 for a failed ping, for the current round. It is
     * sent as the log content.
     */
    private volatile JsonObject timeJson = new JsonObject();

    private static final String SP_KEY_LAST_ACCELERATE_RESULT = "LAST_ACCELERATE_RESULT";

    /**
     * 静态内部类实现单例模式
     */
    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        public static AccelerateManager instance = new AccelerateManager();
    }

    /**
     * 初始化，恢复上次保存的加速结果
     */
    private AccelerateManager() {
        String lastAccelerateInfo = SPUtils.getInstance().getString(SP_KEY_LAST_ACCELERATE_RESULT);
        if (!TextUtils.isEmpty(lastAccelerateInfo)) {
            LastAccelerateInfo info = GsonUtils.fromJson(lastAccelerateInfo, LastAccelerateInfo.class);
            // Only ApiClient and accelerateCode are updated here, not accelerateBean, so
            // getAccelerateHost returns "" until a new round picks a host.
            applyAccelerateResult(info.gateDomain, info);
        }
    }

    public static AccelerateManager getInstance() {
        return AccelerateManager.SingletonHolder.instance;
    }

    /**
     * 判断是否需要加速并开始测速
     */
    public void accelerateJudge(List<DCAppConfigBean.AccelerateItem> list) {
        // A null or empty list returns before the region request is made.
        if (list == null || list.size() == 0) {
            return;
        }
        ApiModel mModel = new ApiModel();
        // Both callbacks run on the main thread, through loadNetData.
        loadNetData(mModel.getRegionInfo(), new INetCallBack<RegionInfo>() {
            @Override
            public void onSuccess(RegionInfo regionInfo) {
                if (regionInfo != null && regionInfo.data != null) {
                    //保存地区信息
                    AliLogManager.setCountry(regionInfo.data.country);
                    AliLogManager.setProvince(regionInfo.data.province);
                    AliLogManager.setCity(regionInfo.data.city);
                    AccelerateManager.this.collectRegionInfo(regionInfo.data);

                    DataCenterManager.getInstance().savePhoneRegionCode(regionInfo.data.phoneRegionCode);

                    // Region code 0 clears the saved result, so the next start restores nothing,
                    // and no speed test runs.
                    if (regionInfo.data.regionCode == 0) {
                        SPUtils.getInstance().put(SP_KEY_LAST_ACCELERATE_RESULT, "");
                        return;
                    }
                    AccelerateManager.this.requestSpeedCompare(list);
                }
            }

            // A failed region request does nothing, so no speed test runs.
            @Override
            public void onFailed(String s, RegionInfo regionInfo) {

            }
        });
    }

    /**
     * 执行测速
     */
    private void requestSpeedCompare(List<DCAppConfigBean.AccelerateItem> list) {
        // The flag is reset at the end of speedCompare, once the pings are launched, so it guards
        // only the synchronous launch and not the pings' completion.
        if (isAccelerating) {
            return;
        }
        isAccelerating = true;
        // Only the first item is tested. Its hosts [a, b] plus original host h give the candidates
        // a, b, h, with h's ym set to 1.
        if (list.size() > 0) {
            DCAppConfigBean.AccelerateItem item = new DCAppConfigBean.AccelerateItem();
            item.setHost(list.get(0).getHost());
            List<DCAppConfigBean.AccelerateBean> items = new ArrayList<>();
            // Copied into a new list, so appending the original host leaves the config item's own
            // list unchanged.
            items.addAll(list.get(0).getItems());
            DCAppConfigBean.AccelerateBean bean = new DCAppConfigBean.AccelerateBean();
            bean.setName(list.get(0).getHost());//把访问接口的原域名也加入测速
            bean.setYm(1);
            item.setItems(items);
            item.getItems().add(bean);
            speedCompare(item);
            // ApiClient can re-run the same candidate set later through this callback.
            ApiClient.getInstance().setIAccelerate(new IAccelerate() {
                @Override
                public void runAccelerate() {
                    speedCompare(item);
                }
            });
        } else {
            isAccelerating = false;
        }
    }

    /**
     * 获取当前加速域名
     */
    public String getAccelerateHost() {
        if (EmptyUtil.isNotEmpty(accelerateBean)) {
            return accelerateBean.getName();
        }
        return "";
    }

    /**
     * 测试网络
     */
    private void speedCompare(DCAppConfigBean.AccelerateItem item) {
        // min starts at MAX_VALUE, so the first positive ping becomes the pick. accelerateBean is
        // not cleared, so if every ping fails, the previous pick is applied again.
        min = Float.MAX_VALUE;
        timeJson = new JsonObject();
        count = 0;
        for (DCAppConfigBean.AccelerateBean bean : item.getItems()) {
            // The loop breaks at a forced entry, so candidates after it are never pinged. Those
            // before it were already launched, and min 0 stops their positive times from replacing
            // it. Because fewer than size pings were launched, count never reaches size and the
            // result is not applied a second time.
            if (bean.isForce()) {
                //如果强制使用，直接采用该域名
                synchronized (this) {
                    // No positive ping time is below 0, so pings already started in this round
                    // keep the forced entry.
                    min = 0;
                    accelerateBean = bean;
                    setAccelerateMapToApiClient(item.getHost());
                }
                break;
            }
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) {
                    // Blocks this io thread. A return of 0 means the ping failed.
                    float time = PingNet.ping(bean.getName());
                    synchronized (AccelerateManager.this) {
                        if (time > 0) {
                            timeJson.addProperty(bean.getName(), time);
                            if (time < min) {
                                min = time;
                                accelerateBean = bean;
                            }
                        } else {
                            timeJson.addProperty(bean.getName(), -1);
                        }
                        count++;
                        // Whichever ping finishes last applies the round's winner.
                        if (count >= item.getItems().size()) {
                            setAccelerateMapToApiClient(item.getHost());
                            count = 0;
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        // Runs as soon as the pings are launched, without waiting for them.
        isAccelerating = false;
    }

    /**
     * 异步发起请求
     */
    public <T> void loadNetData(Observable<T> observable, INetCallBack<T> iNetCallBack) {
        // Work runs on io threads and results arrive on the main thread. The overrides only call
        // into BaseSubscriber, which passes the results to the callback.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(iNetCallBack) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setAccelerateMapToApiClient(String originalHost) {
        // Logs the original host, the chosen host and its flags, count before it is reset, and all
        // ping times. It then applies the choice and saves it as JSON for the constructor to
        // restore.
        if (accelerateBean == null) {//未选出加速域名时不处理
            return;
        }
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("Accelerate-Host");
        builder.setLogType("network");
        Map<String, String> map = new HashMap<>();
        map.put("originalHost", originalHost);
        map.put("accelerateHost", accelerateBean.getName());
        map.put("isIp", String.valueOf(accelerateBean.isIp()));
        map.put("isForce", String.valueOf(accelerateBean.isForce()));
        map.put("count", String.valueOf(count));
        if (timeJson != null) {
            builder.setContent(timeJson.toString());
        }
        builder.setOther(map);
        builder.build().i();
        applyAccelerateResult(originalHost, accelerateBean);

        SPUtils.getInstance().put(SP_KEY_LAST_ACCELERATE_RESULT, GsonUtils.toJson(new LastAccelerateInfo(originalHost, accelerateBean)));
    }

    /**
     * 应用加速结果
     */
    private void applyAccelerateResult(String originalHost, DCAppConfigBean.AccelerateBean result) {
        // The original-host candidate carries ym 1, the same value as the field's initial value.
        accelerateCode = result.getYm();
        ApiClient.getInstance().addAccelerateHost(originalHost, result);
    }

    /**
     * 上报IP地区信息
     */
    private void collectRegionInfo(RegionInfo.RegionInfoData data) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("Accelerate-ipRegion");
        builder.setLogType("network");
        Map<String, String> map = new HashMap<>();
        map.put("fromChina", String.valueOf(data.fromChina));
        map.put("ipCountry", data.country);
        builder.setOther(map);
        builder.build().i();
    }

    /**
     * Ignores originalHost and returns the single current pick, which can be null.
     */
    public DCAppConfigBean.AccelerateBean getAccelerateByKey(String originalHost) {
        return accelerateBean;
    }

    public int getAccelerateHostCode() {
        return accelerateCode;
    }

    /**
     * 初始化网络诊断工具
     */
    public void initNetworkDiagnosis(String appKey, String idCode) {
        String deviceId = ACGDeviceUtils.getDeviceId();
        Map<String, String> extension = new HashMap<>();
        extension.put("idCode", idCode);
        // The device id and idCode go to the diagnosis SDK, with idCode as an extension entry.
        Diagnosis.init(appKey, deviceId, null, extension);
    }

    /**
     * 更新网络诊断工具的 idCode
     */
    public void updateDiagnosisIdCode(String idCode) {
        Map<String, String> extension = new HashMap<>();
        extension.put("idCode", idCode);
        Diagnosis.updateExtension(extension);
    }
}
