/*
 * Gathers page-error details into a flat string map and hands it to an AliLogStore builder on a
 * background thread. Both public entry points read the user from ErrorPageManager and stop if none
 * is registered. They then add the user id, its Base64 form and ping results for five hosts, and
 * take the error fields either from parameters or from a caller map. The shorter uploadLog
 * overloads pass an empty trace id, empty error info and a null extra map down to the six-argument
 * form.
 */
package com.dalverix.library.errpage.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalverix.library.errpage.entity.PingNetEntity;
import com.dalverix.library.errpage.interfaces.ErrorPageUser;
import com.dalverix.library.errpage.manager.ErrorPageManager;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadLogUtils {

    private static UploadLogUtils mLogUtils;
    /**
     * Maps error-type codes "1" to "6" to their descriptions; getErrorTypeName returns null for
     * any other non-empty code.
     */
    private Map<String, String> errorTypeMap = new HashMap<String, String>(){
        {
            put("1", "无网络");
            put("2", "系统/服务异常");
            put("3", "网络超时");
            put("4", "服务限流");
            put("5", "SSL错误");
            put("6", "白屏");
        }
    };

    public static UploadLogUtils getInstance(){
        if(mLogUtils == null){
            synchronized (UploadLogUtils.class){
                mLogUtils = new UploadLogUtils();
            }
        }
        return mLogUtils;
    }

    /**
     * 上传错误日志，trace id 与错误详细信息为空
     * @param errType 错误页类型：1 - 无网络，2 - 系统/服务异常，3 - 网络超时，4 - 服务限流，5 - SSL错误，6 - 白屏
     * @param errorPlatform 网络请求的来源
     * @param page 自定义的页面标志，为空时取当前Activity的类名
     */
    public void uploadLog(String errType, String errorPlatform, String page){
        // Passes an empty trace id and empty error info; the empty error info is later left out of
        // the map.
        uploadLog(errType, "", errorPlatform, page, "");
    }

    /**
     * 上传错误日志
     * @param errType 错误页类型：1 - 无网络，2 - 系统/服务异常，3 - 网络超时，4 - 服务限流，5 - SSL错误，6 - 白屏
     * @param traceId 接口报错时的trace id
     * @param errorPlatform 网络请求的来源
     * @param page 自定义的页面标志，为空时取当前Activity的类名
     */
    public void uploadLog(String errType, String traceId, String errorPlatform, String page){
        uploadLog(errType, traceId, errorPlatform, page,  "");
    }

    /**
     * 上传错误日志
     * @param errType 错误页类型：1 - 无网络，2 - 系统/服务异常，3 - 网络超时，4 - 服务限流，5 - SSL错误，6 - 白屏
     * @param traceId 接口报错时的trace id
     * @param errorPlatform 网络请求的来源
     * @param page 自定义的页面标志，为空时取当前Activity的类名
     * @param errorInfo 错误详细信息
     */
    public void uploadLog(String errType, String traceId, String errorPlatform, String page, String errorInfo){
        // A null extra map adds no fields.
        uploadLog(errType, traceId, errorPlatform, page, errorInfo, null);
    }

    /**
     * 上传错误日志
     * @param errType 错误页类型：1 - 无网络，2 - 系统/服务异常，3 - 网络超时，4 - 服务限流，5 - SSL错误，6 - 白屏
     * @param traceId 接口报错时的trace id
     * @param errorPlatform 网络请求的来源
     * @param page 自定义的页面标志，为空时取当前Activity的类名
     * @param errorInfo 错误详细信息
     * @param map 自己增加的其他信息
     */
    public void uploadLog(final String errType,final String traceId, final String errorPlatform, final String page, final String errorInfo, final Map<String, String> map){
        // AsyncTask.execute runs the task on AsyncTask's shared serial executor, so the slow pings
        // stay off the caller's thread and this method returns before anything is logged.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ErrorPageUser user = ErrorPageManager.getInstance().getErrorPageUser();
                    // With no registered user, the error is silently dropped.
                    if(EmptyUtil.isEmpty(user)){
                        return ;
                    }
                    String user_id = user.idCode();
                    // Always true here, so networkAccessible is "0" only when errType is "1".
                    boolean accessNetwork = true;

                    AliLogStore.Builder builder = new AliLogStore.Builder();
                    builder.setKeyword("AppPageErrorInfo");
                    builder.setLogType("business-native");
                    builder.setFailIsAddDb(true);
                    Map<String, String> inflateMap = new HashMap<>();
                    inflateMap.put("idCode", user_id);
                    // An empty page falls back to the local class name of the top Activity, which
                    // is null when there is no Activity.
                    if(EmptyUtil.isEmpty(page)){
                        inflateMap.put("page",getPage());
                    }else{
                        inflateMap.put("page",page);
                    }
                    inflateMap.put("errorType", errType);
                    if(EmptyUtil.isNotEmpty(errorInfo)){
                        inflateMap.put("errorInfo",errorInfo);
                    }
                    // The trace id is stored even when it is empty.
                    inflateMap.put("ERR-TRACE-ID", traceId);
                    inflateMap.put("errorTypeDesc", getErrorTypeName(errType) );
                    // trim removes the trailing newline that Base64.DEFAULT appends.
                    inflateMap.put("encryptionCode", Base64Utils.encodeToString(user_id).trim());
                    inflateMap.put("networkAccessible", "1".equals(errType) ? "0" : (accessNetwork ? "1" : "0") );
                    inflateMap.put("server", getPingInfo());
                    inflateMap.put("errorPlatform", errorPlatform);
                    // Extra entries are copied last, so a key such as "server" or "page" in the
                    // caller's map overwrites the computed value.
                    if(EmptyUtil.isNotEmpty(map)){
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            inflateMap.put(entry.getKey(), entry.getValue()  );
                        }
                    }
                    builder.setOther(inflateMap);
                    builder.build().i();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传错误日志，errorType、page、errorInfo 等信息均从 map 中读取
     */
    public void uploadLog(final String errorPlatform, final Map<String, String> map){
        // Only the keys present in the map are handled: without an "errorType" entry there is no
        // errorTypeDesc or networkAccessible field, and without a "page" entry there is no page
        // field. Example: {" errorType ":" 1 ","page":""} yields errorType "1", errorTypeDesc
        // "无网络", networkAccessible "0", and the current Activity's name as the page.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ErrorPageUser user = ErrorPageManager.getInstance().getErrorPageUser();
                    if(EmptyUtil.isEmpty(user)){
                        return ;
                    }
                    String user_id = user.idCode();

                    AliLogStore.Builder builder = new AliLogStore.Builder();
                    builder.setKeyword("AppPageErrorInfo");
                    builder.setLogType("business-native");
                    builder.setFailIsAddDb(true);
                    Map<String, String> inflateMap = new HashMap<>();
                    inflateMap.put("idCode", user_id);
                    inflateMap.put("errorPlatform", errorPlatform);
                    inflateMap.put("server", getPingInfo());
                    inflateMap.put("encryptionCode", Base64Utils.encodeToString(user_id).trim());
                    if(EmptyUtil.isNotEmpty(map)){
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            // A null key throws here, and the catch below drops the whole
                            // upload.
                            String key = entry.getKey().trim();
                            // Values are trimmed only for the three special keys; the default
                            // branch stores the raw key and value.
                            String value = entry.getValue() == null ? null : entry.getValue().trim();
                            // Matching uses the trimmed key, so " page " is also treated as
                            // "page".
                            switch (key){
                                case "errorType":
                                    if(EmptyUtil.isNotEmpty(value)){
                                        inflateMap.put(key, value);
                                        inflateMap.put("errorTypeDesc", getErrorTypeName(value) );
                                        // Unlike the six-argument form, this form has no
                                        // accessNetwork flag; any code other than "1" gives "1".
                                        inflateMap.put("networkAccessible", "1".equals(value) ? "0" : "1" );
                                    }
                                    break;
                                case "page":
                                    if(EmptyUtil.isNotEmpty(value)){
                                        inflateMap.put(key, value);
                                    }else{
                                        inflateMap.put(key, getPage());
                                    }
                                    break;
                                case "errorInfo":
                                    if(EmptyUtil.isNotEmpty(value)){
                                        inflateMap.put(key, value);
                                    }
                                    break;
                                default:
                                    // Because entries are read in map order, a key such as
                                    // "server" or "idCode" here replaces the value set above.
                                    inflateMap.put(entry.getKey(), entry.getValue()  );
                                    break;
                            }
                        }
                    }
                    builder.setOther(inflateMap);
                    builder.build().i();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty or null code gives "其他"; a code outside the table gives null.
     */
    private String getErrorTypeName(String errType){
        if(TextUtils.isEmpty(errType)){
            return "其他";
        }
        return errorTypeMap.get(errType);
    }

    /**
     * Returns null when UIStackHelper has no last Activity.
     */
    private String getPage(){
        String className = null;
        Activity activity = UIStackHelper.getInstance().getLastActivity();
        if(activity != null){
            className = activity.getLocalClassName();
        }
        return className;
    }

    /**
     * Pings five fixed hosts one after another on every upload, so the cost of each upload grows
     * with this list.
     */
    private String getPingInfo(){
        List<String> domainList = new ArrayList<>();
        domainList.add("www.baidu.com");
        domainList.add("www.taobao.com");
        domainList.add("gate.vendor.example");
        domainList.add("gate-aws.vendor.example");
        domainList.add("gate-tx-sd.vendor.example");
        Map<String, String> pingMap = new HashMap<>();
        for (String domain : domainList) {
            PingNetEntity pingNetEntity = PingUtils.ping(new PingNetEntity(domain, 1, 1, new StringBuffer()));
            // The key is built from the resolved IP, not the domain, so two domains with the same
            // getIp value share one entry and the later result wins.
            String host = "http://" + pingNetEntity.getIp();
            if(pingNetEntity.isResult()){
                pingMap.put(host, pingNetEntity.getPingTime());
            }else{
                // "0" marks a failed ping, rather than leaving the host out of the map.
                pingMap.put(host, "0");
            }
        }

        // The whole map is turned into a single string by GsonUtil and stored under the "server"
        // field.
        return GsonUtil.gsonToString(pingMap);
    }
}
