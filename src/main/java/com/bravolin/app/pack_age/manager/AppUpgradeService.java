/*
 * Android service that checks for a newer app version each time it is started, comparing the
 * server's stable version with the built-in 410. When started with type 1, it shows an upgrade
 * dialog or a toast in an activity taken from SDActivityManager. With any other type, it posts the
 * VERSION_DISMISS_SUCESS event instead of showing anything. On Android 8.0 and later it also
 * creates a notification channel and runs in the foreground. Bound clients reach the instance
 * through ServiceBinder.
 */
package com.bravolin.app.pack_age.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.views.dialog.APPVersionDialog;
import com.bravolin.app.pack_age.views.dialog.SDDialogVersion;
import com.bravolin.app.pack_age.widget.dialog.ToastDialogFactory;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpgradeService extends Service {

    /**
     * Start type used when the intent lacks the extra; being not 1, it selects the event-posting
     * path.
     */
    private static final int DEFAULT_START_TYPE = 0;
    public static final String EXTRA_SERVICE_START_TYPE = "extra_service_start_type";
    public static final String DEFAULT_ACTIVITY = "extra_service_activity";

    public SDPermissionListener mListener;
    /**
     * Only the value 1 is tested; every other value takes the silent, event-posting path.
     */
    private int mStartType = 0;
    private APPVersionDialog appVersionDialog;
    /**
     * Chooses whether the dialog attaches to the next activity or the last one.
     */
    private boolean mActivityType = false;

    public void setmListener(SDPermissionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 权限监听
     */
    public interface SDPermissionListener {
        void permission(String datas, SDDialogVersion versionUpdate, int type);
    }

    /**
     * 展示升级提示框,展示提示框
     */
    private void showDialogUpgrade(VersionBean.DataBean bean) {
        if (bean == null) return;
        Activity activity;
        // Returns without showing anything when the chosen activity is null or finishing, so no
        // dialog opens on a dying window.
        if (mActivityType){
            activity = SDActivityManager.getInstance().getNextActivity();
        }else {
            activity = SDActivityManager.getInstance().getLastActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is always true here, because the only caller runs under mStartType == 1.
        appVersionDialog = new APPVersionDialog(activity).setData(bean,mStartType==1);
        appVersionDialog.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }
    /**
     * One binder instance is created with the service and returned to every client.
     */
    private ServiceBinder serviceBinder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public AppUpgradeService getService() {
            return AppUpgradeService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent the fields keep their earlier values, 0 and false on a fresh
        // instance.
        if (intent != null){
            getIntentData(intent);
        }
        // The version request is issued before the channel and foreground setup.
        requestCheckVersion();
        createNotificationChannel();
        return super.onStartCommand(intent, flags, startId);
    }

    private void getIntentData(Intent intent) {
        mStartType = intent.getIntExtra(EXTRA_SERVICE_START_TYPE, DEFAULT_START_TYPE);
        mActivityType = intent.getBooleanExtra(DEFAULT_ACTIVITY, false);//true,触发的activity为当前activity的下一级，否则即为当前activity
    }

    /**
     * 请求版本信息
     */
    private void requestCheckVersion() {
        final RequestModel model = new RequestModel();
        model.put("version", 410);
        model.put("device", "android");
        model.put("from", "ABM");
        OkHttpHelper.requestInterface_GET("v2j/getVersionConfig", model, new BaseCallBack<VersionBean>() {
            @Override
            public void onSuccess(String json, VersionBean versionBean) {
                if (versionBean.getCode() == 0) {
                    if (versionBean.getData() == null) {
                        if (mStartType != 1) {
                            SDEventManager.post(EnumEventTag.VERSION_DISMISS_SUCESS.ordinal());
                        }
                        return;
                    }
                    // Example: a stable version of 411 is greater than 410, so an upgrade dialog
                    // appears; at 410 or below, a "latest version" toast appears.
                    if (versionBean.getData().getStableAppVersion() > 410) {
                        if (mStartType == 1) {
                            showDialogUpgrade(versionBean.getData());
                        } else {
                            //不跳转
                            SDEventManager.post(EnumEventTag.VERSION_DISMISS_SUCESS.ordinal());
                        }
                    } else {
                        if (mStartType == 1) {
                            // The toast needs a live activity, so a null or finishing one ends the
                            // callback quietly.
                            if (SDActivityManager.getInstance().getLastActivity() == null
                                    || SDActivityManager.getInstance().getLastActivity().isFinishing()) {
                                return;
                            }
                            SDToast.showDialogToast(ToastDialogFactory.createDialog(SDActivityManager.getInstance().getLastActivity(), R.drawable.prompt_icon, "您当前已为最新版本"));
                        } else {
                            //不跳转
                            SDEventManager.post(EnumEventTag.VERSION_DISMISS_SUCESS.ordinal());
                        }
                    }
                } else {
                    // A non-zero code shows the server message for any start type, and no dismiss
                    // event is posted.
                    if (SDActivityManager.getInstance().getLastActivity() == null
                            || SDActivityManager.getInstance().getLastActivity().isFinishing()) {
                        return;
                    }
                    SDToast.showDialogToast(ToastDialogFactory.createDialog(SDActivityManager.getInstance().getLastActivity(), R.drawable.failure_icon, versionBean.getMsg()));
                }
            }

            // Errors, failures and start notifications are ignored, so a failed request posts no
            // dismiss event.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onFailure(Call request, IOException e) {

            }

            @Override
            public void onStart(Request request) {

            }
        });
    }


    /**
     * 创建通知条
     */
    private void createNotificationChannel() {
        // Below Android 8.0 no channel is created and the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // This channel id must match the setChannelId value below, or the notification has no
            // channel.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "单创", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("APP更新");
            // Durations in milliseconds alternate between waiting and vibrating, starting with a
            // 100 ms wait.
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(vibrationPattern);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this).setContentTitle("单创")
                        .setContentText("APP更新")
                        .setSmallIcon(R.mipmap.icon)
                        .setChannelId("my_channel_01")
                        .build();
                // Notification id 1 marks the foreground notification; startForeground does not
                // accept an id of 0.
                startForeground(1, notification);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // true also removes the foreground notification when the service is destroyed.
            stopForeground(true);
        }
    }
}
