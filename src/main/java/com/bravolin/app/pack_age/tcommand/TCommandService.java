/*
 * Watches the clipboard for text wrapped in "￥" marks, sends the enclosed part to the backend with
 * the user token, and shows the returned item in a TCommandDialog over the top activity. A check
 * starts when the app comes to the foreground with a logged-in user or when a TCOMMAND_ACTION
 * broadcast arrives. Either path posts GET_TCOMMAND to a main-looper handler, so clipboard reads,
 * dialog display and toasts all run on the main thread. The network result is stored in
 * mTCommandType and mTCommandData before SHOW_TCOMMAND is posted, and the handler reads those
 * fields when it builds the dialog. onCreate must run first, because it creates apiService and
 * registers the receiver and the listener.
 */
package com.bravolin.app.pack_age.tcommand;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bravolin.app.pack_age.api.TCommandApiService;
import com.bravolin.app.pack_age.entity.TCommandBean;
import com.bravolin.app.pack_age.entity.TCommandEntity;
import com.bravolin.app.pack_age.views.dialog.TCommandDialog;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.network.ApiClient;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TCommandService extends Service implements Utils.OnAppStatusChangedListener {

    public static final String ACTION_NAME = "action";
    public static final int ACTION_UI_FINISH = 1009;
    public static final int ACTION_HOME_CHECK = 1010;
    public static final int ACTION_HOME_SHOW = 1011;
    public static final int ACTION_FOREGROUND_CHECK = 1012;


    private static final String TAG = "TCommandService";
    private static final int SHOW_TCOMMAND = 1;
    private final static int SHOW_HINT = 2;
    public static final String TCOMMAND_ACTION = "com.bravolin.receiver.TCommand";
    private static final int CLEAR_CLIP = 3;
    private static final int GET_TCOMMAND = 4; // 获取淘口令
    /**
     * Set by the network success callback and read when the dialog is built; -1 until the first
     * successful response.
     */
    private int mTCommandType = -1;
    private Object mTCommandData = null;
    private Handler mHandler;
    private TCommandDialog dialog;
    private TCommandApiService apiService;
    private TCommandUIBroadcastReceiver mReceiver;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * True from onCreate until onDestroy, so other code can tell whether an instance is currently
     * alive.
     */
    public static boolean sIS_CREATED = false;

    public TCommandService() {
        // Bound to the main looper so dialog and toast work runs on the UI thread, whichever
        // thread posts the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case SHOW_TCOMMAND: {
                        // Cleared before the activity check, so the same command is not matched
                        // again on the next foreground check, even when no dialog can be shown.
                        ClipboardUtils.clear();

                        final Activity lastActivity = UIStackHelper.getInstance().getLastActivity();
                        // With no live activity there is nothing to attach the dialog to, and the
                        // result is dropped.
                        if (lastActivity == null || lastActivity.isFinishing()) {
                            return;
                        }

                        // An older dialog still showing is closed first, so only one command
                        // dialog is on screen at a time.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        dialog = null;
                        dialog = new TCommandDialog(lastActivity);
                        dialog.setTCommand(mTCommandType, mTCommandData);
                        dialog.show();
                    }
                    break;
                    case SHOW_HINT:
                        VTNToast.showToast((String) msg.obj);
                        ClipboardUtils.clear();
                        break;

                    case CLEAR_CLIP: // 清楚剪切板
                        ClipboardUtils.clear();
                        break;

                    case GET_TCOMMAND: // 获取淘口令
                        getTCommand();
                        break;
                }
            }
        };

    }


    @Override
    public void onCreate() {
        super.onCreate();
        sIS_CREATED = true;
        apiService = ApiClient.getInstance().create(TCommandApiService.class);
        initReceiver();
        AppUtils.registerAppStatusChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sIS_CREATED = false;
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        // Disposing the pending requests here stops their callbacks from reaching the handler,
        // which is set to null just below.
        mDisposables.clear();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        AppUtils.unregisterAppStatusChangedListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate this service after killing it; all work is driven by the
        // receiver and the app-status listener.
        return START_NOT_STICKY;
    }

    class TCommandUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check covers broadcasts arriving after onDestroy has cleared the handler.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(GET_TCOMMAND);
            }
        }
    }

    private void getTCommand() {
        // Any exception or OutOfMemoryError thrown while reading or parsing the clipboard is
        // printed and swallowed, so a bad clip never crashes the handler.
        try {
            // 获取剪切板的内容
            String tCommand = ClipboardUtils.getText().toString();

            if (TextUtils.isEmpty(tCommand)) {
                return;
            }

            checkTCommand(tCommand);

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示淘口令弹窗
     */
    private void showDialog() {
        mHandler.sendEmptyMessage(SHOW_TCOMMAND);
    }


    /**
     * 匹配淘口令
     */
    private void checkTCommand(String tCommand) {

        LogUtils.d("---------------------", tCommand);

        // The command is the text between the first and the last "￥". For "ab￥XYZ￥cd", begin is 2
        // and end is 6, so the target is substring(3, 6) = "XYZ".
        int begin = tCommand.indexOf("￥");
        int end = tCommand.lastIndexOf("￥");

        // 未匹配到淘口令
        if (begin == -1 || end == begin) {
            LogUtils.d("数据非淘口令");
            return;
        }

        String target = tCommand.substring(begin + 1, end);

        // Two adjacent marks such as "￥￥" give an empty target, which is rejected.
        if (TextUtils.isEmpty(target)) {
            LogUtils.d("字符串错误");
            return;
        }

        getTCommandDetail(target);
        LogUtils.d("---------------------", target);
    }


    /**
     * 用淘口令向后台校验，获取校验结果
     *
     * @param mcouponInfo 淘口令
     */
    private void getTCommandDetail(String mcouponInfo) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch fields and post to the handler directly.
        apiService.getNewTCommandDetail(mcouponInfo, SPFactory.createUserSP().getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TCommandBean>(new INetCallBack<TCommandBean>() {

                    @Override
                    public void onSuccess(TCommandBean result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }

                        TCommandEntity entity = result.getData();
                        mTCommandType = entity.getType();

                        // Types 1 and 2 both use getItem and type 3 uses getPointItem; any other
                        // type leaves mTCommandData unchanged, yet the dialog is still shown.
                        if (mTCommandType == 1) {
                            mTCommandData = entity.getItem();
                        } else if (mTCommandType == 2) {
                            mTCommandData = entity.getItem();
                        } else if (mTCommandType == 3) {
                            mTCommandData = entity.getPointItem();
                        }
                        showDialog();
                    }

                    @Override
                    public void onFailed(String msg, TCommandBean obj) {
                        // The failure message is shown as a toast through SHOW_HINT, which also
                        // clears the clipboard.
                        Message msgs = mHandler.obtainMessage();
                        msgs.what = SHOW_HINT;
                        msgs.obj = msg;
                        mHandler.sendMessage(msgs);
                    }
                }) {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        // Added to the composite so that onDestroy can cancel a request that is
                        // still in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(TCommandBean domain) {
                        super.onNext(domain);
                        // Once a result arrives, the request is removed from the composite and
                        // disposed, so finished requests do not pile up in it. delete does not
                        // dispose, which is why dispose is called explicitly.
                        if (disposable != null) mDisposables.delete(disposable);
                        if (disposable != null && !disposable.isDisposed())
                            disposable.dispose();

                        disposable = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (disposable != null) mDisposables.delete(disposable);
                        if (disposable != null && !disposable.isDisposed())
                            disposable.dispose();

                        disposable = null;
                    }
                });
    }

    private void initReceiver() {
        if (mReceiver == null) {
            mReceiver = new TCommandUIBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TCOMMAND_ACTION);
            // On Android 13 and above the receiver is registered as not exported, so other apps
            // cannot deliver this action to it.
            intentFilter.setPriority(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onForeground(Activity activity) {
        // Only logged-in users are checked, since the request needs the user token.
        if (mHandler != null && SPFactory.createUserSP().isLogin()) {
            mHandler.sendEmptyMessage(GET_TCOMMAND);
        }
    }

    @Override
    public void onBackground(Activity activity) {

    }
}
