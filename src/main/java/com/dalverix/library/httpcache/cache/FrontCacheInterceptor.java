/*
 * Serves OkHttp requests that carry the cache marker header from local storage, and passes every
 * other request to the network unchanged. For a marked request, intercept takes the URL's part
 * before the path and checks that it is registered with CacheDataIntercept. It then derives a
 * cache key from the request and asks CacheDataManager for the stored text. That text is parsed by
 * the shared Gson into a CacheBean and rebuilt into a Response. A marked request never reaches
 * chain.proceed: any miss yields a synthetic 200 response whose JSON body carries code -1, and
 * lookups for registered hosts also send an info log.
 */
package com.dalverix.library.httpcache.cache;

import android.text.TextUtils;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontCacheInterceptor implements Interceptor {

    private static final String TAG = "FrontCacheInterceptor";
    public static final String CACHE_HEADER_KEY = "cacheHeaderKey";
    public static final String CACHE_HEADER_VALUE = "cacheHeaderValue";

    private Gson gson;
    public FrontCacheInterceptor() {
        gson = new Gson();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //如果不是接口级别的缓存，直接进行网络请求
        Request oldRequest = chain.request();

        // The header must equal CACHE_HEADER_VALUE exactly; an absent header gives null, which
        // equals rejects, so such requests go to the network.
        String cacheHeaderValue = oldRequest.header(CACHE_HEADER_KEY);
        if (CACHE_HEADER_VALUE.equals(cacheHeaderValue)){
            //从本地缓存读取数据
            String url = oldRequest.url().toString();
            if (EmptyUtil.isEmpty(url)){
                return customEmptyResponse(oldRequest);
            }

            // Only registered hosts are looked up; a marked request for any other host still gets
            // the empty response instead of a network call, and nothing is logged.
            String host = CacheDataIntercept.getInstance().getUrlBeforePath(url);
            if (CacheDataIntercept.getInstance().containUrl(host)) {
                Response cacheFromRequest = getCacheFromRequest(oldRequest);
                if(cacheFromRequest != null){

                    // The logged time is the stored receive timestamp in whole seconds, e.g. 5500
                    // ms becomes "5".
                    uploadCacheLog(oldRequest, String.valueOf(cacheFromRequest.receivedResponseAtMillis() / 1000));

                    return cacheFromRequest;
                }
                // A miss for a registered host is logged with cache time "0" before the empty
                // response is returned.
                uploadCacheLog(oldRequest, String.valueOf(0));

                return customEmptyResponse(oldRequest);
            } else {
                return customEmptyResponse(oldRequest);
            }

        } else {
            return chain.proceed(oldRequest);
        }
    }

    /**
     * 构造一个空的Response
     */
    private Response customEmptyResponse(Request request){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status is 200 even though nothing was found, so callers must read the body's code field
        // (-1 here) to tell a miss from real data.
        return new Response.Builder()
                .request(request)
                .code(200)
                .message("OK")
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();
    }

    /**
     * 获取 POST 请求参数
     */
    private String getPostRequestParams(Request request) {
        if (request == null) {
            return null;
        }
        String postBodyString = null;
        Buffer requestBuffer = null;
        // Copies the body into a fresh Buffer and decodes it with the content type's charset,
        // falling back to CacheDataIntercept.UTF8. The result is null for a null request, a
        // request without a body, or any failure while writing or decoding, and the buffer is
        // closed in every case.
        RequestBody requestBody = request.body();
        MediaType mediaType;
        Charset charset;
        try {
            if (requestBody != null) {
                requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                mediaType = requestBody.contentType();
                charset = mediaType != null ? mediaType.charset(CacheDataIntercept.UTF8) : null;
                if (charset == null) {
                    charset = CacheDataIntercept.UTF8;
                }
                postBodyString = requestBuffer.readString(charset);
                return postBodyString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (requestBuffer != null) {
                try {
                    requestBuffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return postBodyString;
    }

    /**
     * 从本地获取缓存，组装得到Response
     */
    private Response getCacheFromRequest(Request request){
        if(request == null){
            return null;
        }

        try {
            // Each step returns null on a miss: no key, no cache file for the key, empty content,
            // or a parsed bean without a body; any exception, including a Gson parse error, also
            // ends in null.
            String key = CacheDataIntercept.getInstance().obtainKeyByRequest(request);
            if(key == null){
                return null;
            }

            if(!CacheDataManager.getInstance().hasCacheFile(key)){
                return null;
            }

            String cacheContent = CacheDataManager.getInstance().getCacheContent(key);
            // The rebuilt response always has status 200; message, protocol, headers and both
            // timestamps come from the stored bean, so receivedResponseAtMillis is the original
            // receipt time that intercept logs, and a missing media type defaults to
            // application/json.
            if(!TextUtils.isEmpty(cacheContent)) {
                //拿到本地缓存数据
                CacheBean cacheBean = gson.fromJson(cacheContent, CacheBean.class);
                //解析结果校验
                if(cacheBean == null || cacheBean.getBody() == null){
                    return null;
                }
                // 重新构造一个Response对象
                return new Response.Builder().request(request)
                        .code(200)
                        .message(cacheBean.getMessage())
                        .protocol(cacheBean.getProtocol())
                        .body(ResponseBody.create((cacheBean.getMediaType() == null) ? MediaType.parse("application/json") : cacheBean.getMediaType(), cacheBean.getBody()))
                        .headers(cacheBean.getHeaders())
                        .sentRequestAtMillis(cacheBean.getRequestSentMills())
                        .receivedResponseAtMillis(cacheBean.getReceivedResponseAtMillis())
                        .build();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        return null;
    }

    void uploadCacheLog(Request request, String cacheTime) {
        // Sends an info-level entry through AliLogManager holding the request URL, the key derived
        // again from the request, and the cache time string passed in.
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("network")
                .setKeyword("AppNetworkCache")
                .setHttpCode("-");
        Map<String, String> other = new HashMap<>();
        other.put("requestURL", request.url().toString());
        other.put("cacheKey", CacheDataIntercept.getInstance().obtainKeyByRequest(request));
        other.put("cacheTime", cacheTime);
        builder.setOther(other);
        AliLogManager.sendLogI(builder);
    }
}
