/*
 * Receives measurement results from HealthDeviceManager, caches each valid one in a named SPUtils
 * file under its utc value, and uploads cached entries in batches. The constructor registers both
 * as an offline-data listener and as an app-status listener that starts an upload on foreground.
 * Each incoming result also starts an upload, while isReporting keeps at most one upload running
 * per instance. An upload reads up to 200 cached entries, sorts them, sends them on the io
 * scheduler and, when a response arrives on the main thread, deletes exactly those keys and may
 * show an animated top banner with the accepted count.
 */
package com.dalverix.library.health;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.dalverix.library.health.callback.IMeasureResult;
import com.dalverix.library.health.device.bean.DynamicMeasureResult;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.health.model.HealthNetModel;
import com.dalverix.library.health.model.WeightBatchUploadResp;
import com.dalverix.library.health.monitor.MeasureResultMonitor;
import com.dalverix.library.health.utils.LogUtils;
import com.dalverix.library.health.widget.TopSnackBarsView;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * description:健康数据管理类
 */
public class HealthDataManager implements IMeasureResult {

    /**
     * SPUtils file holding the cache: the key is the result's utc as a string, the value is its
     * JSON.
     */
    public static final String FILE_NAME = "HEALTH_OFFLINE_DATA_FILE";
    /**
     * Cap on keys per upload; entries over the cap stay cached for a later run.
     */
    private static final int REPOST_MAX_SIZE = 200;

    private final HealthNetModel mHealthNetModel = new HealthNetModel();
    /**
     * Set before an upload starts and cleared in onNext or onError; while set, new calls return at
     * once.
     */
    private volatile boolean isReporting = false;

    /**
     * Each instance registers itself with HealthDeviceManager and AppUtils, so every instance
     * created receives results and foreground events.
     */
    public HealthDataManager() {
        HealthDeviceManager.getInstance().addOfflineDataListener(this);
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                startReportToServe();
            }

            @Override
            public void onBackground(Activity activity) {

            }
        });
    }

    @Override
    public void dynamicMeasureResult(DynamicMeasureResult result) {

    }

    /**
     * Wrapped in an ArrayList because Arrays.asList is fixed-size and delInvalidData removes
     * through the iterator.
     */
    @Override
    public void measureResult(MeasureResultInfo result) {
        // 可修改的列表，无效数据需在后续被移除
        offlineMeasureResult(new ArrayList<>(Arrays.asList(result)));
    }

    @Override
    public void offlineMeasureResult(List<MeasureResultInfo> results) {
        if (results == null) {
            return;
        }

        delInvalidData(results);
        List<MeasureResultMonitor> list = new ArrayList<>();
        for (MeasureResultInfo info : results) {
            if (info != null) {
                // Items flagged by isInvalidMeasureData are still cached and uploaded; they are
                // only reported in addition through the log below.
                if (MeasureResultMonitor.isInvalidMeasureData(info)) {
                    list.add(new MeasureResultMonitor(info));
                }
                // Keyed by utc, so a later result with the same utc overwrites the earlier one.
                SPUtils.getInstance(FILE_NAME).put(String.valueOf(info.utc), GsonUtils.toJson(info));
            }
        }

        // Sends one log event per call, holding every flagged item as a JSON array.
        if (!list.isEmpty()) {
            Map<String, String> extend = new HashMap<>();
            extend.put("extension", GsonUtils.toJson(list));
            LogUtils.sendLog("weightDataException", extend);
        }

        startReportToServe();
    }

    /**
     * 删除无效的测量数据
     *
     * @param results 测量结果
     */
    private void delInvalidData(List<MeasureResultInfo> results) {
        // Removing through the iterator keeps the loop valid; the list must be modifiable and free
        // of null elements, since isInvalidData is called on each one.
        for (Iterator<MeasureResultInfo> iterator = results.iterator(); iterator.hasNext(); ) {
            MeasureResultInfo info = iterator.next();
            if (info.isInvalidData()) {
                iterator.remove();
            }
        }
    }

    /**
     * 开始上报离线数据到后台服务
     */
    public void startReportToServe() {
        // Results arriving during an upload are already cached, so the next foreground event or
        // result picks them up.
        if (isReporting) {
            return;
        }
        isReporting = true;

        // Filled in subscribe and read in onNext; one list per call ensures each run deletes only
        // the keys it sent.
        final List<String> offlineDataKeyList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<List<MeasureResultInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<MeasureResultInfo>> emitter) throws Exception {
                        Map<String, String> offlineDataMap = getAll();
                        List<MeasureResultInfo> list = new ArrayList<>();
                        for (String key : offlineDataMap.keySet()) {

                            // With 250 cached entries, the first 200 in the map's iteration order
                            // are sent and the other 50 wait.
                            if (offlineDataKeyList.size() < REPOST_MAX_SIZE) {
                                offlineDataKeyList.add(key);
                                // The key is recorded before parsing, so an entry that fails to
                                // parse is still removed after a successful upload.
                                try {
                                    String value = offlineDataMap.get(key);
                                    list.add(GsonUtils.fromJson(value, MeasureResultInfo.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // An empty batch goes to onError, which clears isReporting without any
                        // network request.
                        if (list.isEmpty()) {
                            emitter.onError(new IllegalArgumentException("无需要上报"));
                        } else {
                            Collections.sort(list);
                            emitter.onNext(list);
                        }
                        emitter.onComplete();
                    }
                }).flatMap(new Function<List<MeasureResultInfo>, ObservableSource<WrapperRespEntity<WeightBatchUploadResp>>>() {
                    @Override
                    public ObservableSource<WrapperRespEntity<WeightBatchUploadResp>> apply(List<MeasureResultInfo> list) throws Exception {
                        return mHealthNetModel.startReportOfflineData(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRespEntity<WeightBatchUploadResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WrapperRespEntity<WeightBatchUploadResp> resp) {
                        // The banner appears only when the server reports a positive ok count.
                        if (resp.data != null && resp.data.ok > 0) {
                            showTopSnackBar(resp.data.ok);
                        }

                        // Keys are removed whenever onNext arrives, whatever the ok count.
                        for (String key : offlineDataKeyList) {
                            SPUtils.getInstance(FILE_NAME).remove(key);
                        }
                        isReporting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is removed on failure, so the same entries are retried on the
                        // next trigger.
                        isReporting = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取所有本地缓存的离线数据
     *
     * @return 离线数据映射表
     */
    private Map<String, String> getAll() {
        Map<String, String> map = (Map<String, String>) SPUtils.getInstance(FILE_NAME).getAll();
        if (map == null) {
            Collections.emptyMap();
        }
        return map;
    }

    /**
     * 显示上报成功数据的通知
     *
     * @param num 上报成功的数据数量
     */
    private void showTopSnackBar(int num) {
        android.app.Activity activity = ActivityUtils.getTopActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        // Cancels AutoSize density so dp2px and the inflated layout use system density; it is
        // restored at the end for activities not named MainActivity.
        AutoSizeCompat.cancelAdapt(activity.getResources());
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        // Starts the banner above the visible area: with a 60 px status bar and 102dp of 306 px,
        // content at screen top gives 60 - 60 - 306 = -306, and content below the bar gives 0 - 60
        // - 306 = -366.
        int positionY = location[1] == 0 ? BarUtils.getStatusBarHeight() : 0;
        positionY -= BarUtils.getStatusBarHeight();
        positionY -= SizeUtils.dp2px(102);

        final TopSnackBarsView snackView = (TopSnackBarsView) activity.getLayoutInflater().inflate(R.layout.lib_health_top_snack_bar, viewGroup, false);
        snackView.setSuccessReportNum(num);
        final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) params).topMargin = positionY;
        viewGroup.addView(snackView, params);

        // Moves down by status bar height plus 102dp; with the numbers above, that is 366 px, so
        // the banner ends just below the status bar in both cases.
        ValueAnimator animator = ObjectAnimator.ofFloat(snackView, "translationY", 0,
                BarUtils.getStatusBarHeight() + SizeUtils.dp2px(102));

        animator.setInterpolator(new AccelerateInterpolator());
        // Runs for 200 ms; the view stays in the content view after the animation ends.
        animator.setDuration(200);
        animator.start();

        if (!TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity")) {
            AutoSizeCompat.autoConvertDensity(activity.getResources(), 375.0F, true);
        }
    }
}
