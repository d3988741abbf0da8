/*
 * Buffers log records and posts them over HTTPS as JSON batches sorted by time, once a one-time
 * server query says debug logging is on for this user. handle asks for that state. After that,
 * pushEvent buffers each record and starts an upload if none is running and five seconds have
 * passed since the last one began. A finished upload removes its batch and sets a timer for the
 * rest of the window, so records left in the buffer are sent. The fields are shared across the
 * caller, io, main and timer threads, so each change holds this object's lock.
 */
package com.calrovia.android.ble.core.log.handler;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.log.HttpConnectionHelper;
import com.calrovia.android.ble.core.log.LogRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteLogHandler implements LogHandler {

    private static final String TAG = "RemoteLogHandler";
    private static final boolean DEBUG = false;
    /**
     * Records not yet sent. The copy-on-write list lets other threads add records while a snapshot
     * is being copied.
     */
    private List<LogRecord> logList = new CopyOnWriteArrayList<>();
    /**
     * Non-null while the debug-state query runs, so handle starts only one query at a time.
     */
    private Disposable debugStateDisposable;
    /**
     * Non-null while an upload runs, so no second upload starts meanwhile.
     */
    private Disposable uploadDisposable;
    private Disposable delayDisposable;
    /**
     * Start time of the latest upload, which is the base of the five-second window.
     */
    private long lastUploadLogTs;
    /**
     * Null until the debug-state query succeeds, then the server's answer. A failed query leaves
     * it null, so the next record retries the query.
     */
    private Boolean enable;

    @Override
    public synchronized void handle(LogRecord logRecord) {
        if (enable != null) {
            pushEvent(logRecord);
            return;
        }

        if (debugStateDisposable == null) {
            debugStateDisposable = getDebugState()
                    .subscribeOn(Schedulers.io())
                    .subscribe(debugState -> {
                        synchronized (RemoteLogHandler.this) {
                            debugStateDisposable = null;

                            enable = debugState;
                            pushEvent(logRecord);
                        }

                    }, ex -> {
                        synchronized (RemoteLogHandler.this) {
                            debugStateDisposable = null;
                            logList.add(logRecord);
                        }
                    });
        } else {
            // Records that arrive while the query is in flight are buffered without sending
            // another request.
            logList.add(logRecord);
        }
    }

    private synchronized void pushEvent(LogRecord logRecord) {
        // Records are dropped while debug logging is off. Both callers set or check enable first,
        // so it is not null here.
        if (enable) {
            logList.add(logRecord);

            // With the last upload begun at 10000 ms, a record at 13000 ms only waits in the list
            // (3000 < 5000). A record at 15500 ms can start an upload.
            if (System.currentTimeMillis() - lastUploadLogTs < 5000L) {
                return;
            }

            if (uploadDisposable == null) {
                if (delayDisposable != null) {
                    delayDisposable.dispose();
                }
                lastUploadLogTs = System.currentTimeMillis();
                // The batch is a snapshot, so records added during the request stay for the next
                // batch, and removeAll later drops only the records that were sent.
                upload(new ArrayList<>(logList));
            }
        }
    }

    private synchronized void upload(List<LogRecord> logRecordList) {
        Collections.sort(logRecordList,
                (o1, o2) -> (int)(o1.getTs() - o2.getTs()));

        uploadDisposable = Observable.<Boolean>create(emitter -> {
            HttpsURLConnection connection = HttpConnectionHelper.createPostConnection("https://api-r1.healthband.example/mobile-web/api/device/debug/v1.0/uploadDeviceDebugLog?requestId=" + UUID.randomUUID().toString().replaceAll("-", ""));
            JSONArray jsonArray = new JSONArray();

            for (LogRecord record : logRecordList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appKey", record.getAppId());
                jsonObject.put("userIdent", record.getUserId());
                jsonObject.put("deviceId", record.getDeviceId());
                jsonObject.put("mac", record.getMac());
                // Type and priority are sent as enum ordinals, so reordering those enums changes
                // the values the server receives.
                jsonObject.put("logType", record.getType().ordinal());
                jsonObject.put("logLevel", record.getPriority().ordinal());
                jsonObject.put("logTime", record.getTs());
                jsonObject.put("logContent", record.getContent());

                jsonArray.put(jsonObject);
            }

            HttpConnectionHelper.setRequestBody(connection, jsonArray);
            int responseCode = connection.getResponseCode();
            boolean succeed;
            if (responseCode != -1 && responseCode == 200) {
                String responseMessage = HttpConnectionHelper.getResponseBody(connection);

                JSONObject jsonObject = new JSONObject(responseMessage);
                if (jsonObject.length() == 0) {
                    emitter.onError(new IOException("response body is empty"));
                } else {
                    // The data field is cast to boolean. The success path below removes the batch
                    // whether it is true or false.
                    succeed = (boolean)jsonObject.get("data");
                    emitter.onNext(succeed);
                }
            } else {
                connection.disconnect();
                emitter.onError(new IOException("Could not retrieve response code from HttpUrlConnection." + responseCode));
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSucceed -> {
                    synchronized (RemoteLogHandler.this) {
                        logList.removeAll(logRecordList);
                        uploadDisposable = null;
                        // The delay is what remains of the window. An upload begun at 20000 ms
                        // that returns at 21200 ms waits 3800 ms; one that returns at 26000 ms
                        // gets max(-1000, 0) = 0.
                        delayDisposable = Observable
                                .timer(Math.max(5000L - (System.currentTimeMillis() - lastUploadLogTs), 0L),
                                        TimeUnit.MILLISECONDS)
                                .subscribe(tick -> {
                                    synchronized (RemoteLogHandler.this) {
                                        // Sends the records buffered during the throttle window,
                                        // unless another upload has already started.
                                        if (!logList.isEmpty() && uploadDisposable == null) {
                                            lastUploadLogTs = System.currentTimeMillis();
                                            upload(new ArrayList<>(logList));
                                        }
                                        delayDisposable = null;
                                    }
                                });
                    }

                }, ex -> {
                    synchronized (RemoteLogHandler.this) {
                        // On failure the batch stays in logList for the next upload. No timer is
                        // set, so the next record after the window triggers the retry.
                        uploadDisposable = null;
                    }
                });
    }

    private Observable<Boolean> getDebugState() {

        return Observable.<Boolean>create(emitter -> {
            HttpsURLConnection connection = HttpConnectionHelper.createPostConnection("https://api-r1.healthband.example/mobile-web/api/device/debug/v1.0/queryUserDebugState?requestId=" + UUID.randomUUID().toString().replaceAll("-", ""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appKey", ApplicationContext.getParams("appId"));
            jsonObject.put("userIdent", ApplicationContext.getParams("userId"));

            HttpConnectionHelper.setRequestBody(connection, jsonObject);
            int responseCode = connection.getResponseCode();
            if (responseCode != -1 && responseCode == 200) {
                String responseMessage = HttpConnectionHelper.getResponseBody(connection);
                JSONObject responseJsonObject = new JSONObject(responseMessage);
                if (responseJsonObject.length() == 0) {
                    emitter.onNext(false);
                } else {
                    boolean succeed = (boolean)responseJsonObject.get("data");
                    emitter.onNext(succeed);
                }
            } else {
                connection.disconnect();
                // Non-200 answers and empty bodies count as disabled. Exceptions thrown inside
                // this block go to handle's error callback instead.
                emitter.onNext(false);
            }
        });
    }
}
