/*
 * Transformers that enrich a successful login response before subscribers see it.
 * requestDomainTokenAndGrayTag makes two blocking calls inside map, one for per-domain tokens and
 * one for gray tags, and writes the results onto the response's user data.
 * resetUseToken3LogicStatus resets a static flag on UserInfoBean. Responses with a non-zero code
 * pass through untouched. Because execute() blocks, the upstream must not run on the Android main
 * thread.
 */
package com.dalverix.login.utils;

import com.dalverix.base.bean.DomainTokenInfo;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.UserModuleApiService;
import com.dalverix.login.entity.FetchDomainTokenReq;
import com.dalverix.login.entity.FetchDomainTokenResp;
import com.dalverix.login.entity.FetchGrayTagResp;
import com.blankj.utilcode.util.AppUtils;

import io.reactivex.ObservableTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class RxJavaUtils {

    public interface IFetchDomainCallback {
        void success(List<DomainTokenInfo> tokenList);
    }

    public static <T extends UserInfoBean, R extends WrapperRespEntity<T>>
    ObservableTransformer<R, R> requestDomainTokenAndGrayTag() {
        return upstream ->
                upstream.map(resp -> {
                    if (resp.getCode() != 0)
                        return resp;
                    // The same params map, holding only the response's access token as
                    // immutableToken, is passed to both requests.
                    Map<String, String> params = new HashMap<>();
                    params.put("immutableToken", resp.data.getAccessToken());
                    // Both fetches share one try block, so a failure in the domain-token call also
                    // skips the gray-tag call. The response is still returned, just without the
                    // added data.
                    try {
                        appendDomainTokenToUserInfo(params, resp.data);
                        appendGrayTagToUserInfo(params, resp.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return resp;
                });
    }

    public static <T extends UserInfoBean, R extends WrapperRespEntity<T>>
    ObservableTransformer<R, R> resetUseToken3LogicStatus() {
        return upstream ->
                upstream.map(resp -> {
                    if (resp.getCode() != 0)
                        return resp;
                    UserInfoBean.resetUseToken3LogicStatus();
                    return resp;
                });
    }

    /**
     * Sends the device id and every configured H5 host to the domain-token endpoint. When a body
     * comes back, the user's token list is replaced with the returned one; a response without a
     * body leaves the list as it was.
     */
    public static void appendDomainTokenToUserInfo(Map<String, String> params, UserInfoBean userInfo) throws IOException {
        Response<WrapperRespEntity<FetchDomainTokenResp>> response = ApiClient.getInstance()
                .create(UserModuleApiService.class)
                .fetchDomainToken(new FetchDomainTokenReq(
                        ACGDeviceUtils.getDeviceId(),
                        new ArrayList<>(HostConfigManager.getInstance().getH5HostMap().values())
                ), params)
                .execute();
        if (response.body() != null) {
            userInfo.setTokenList(response.body().data.tokenList);
        }
    }

    private static void appendGrayTagToUserInfo(Map<String, String> params, UserInfoBean data) throws IOException {
        if (null != data) {
            UserModuleApiService service = ApiClient.getInstance().create(UserModuleApiService.class);

            // The headers carry the channel value, the platform name and the app version name.
            Map<String, String> headerParam = new HashMap<>(3);
            headerParam.put("from", getFromValue());
            headerParam.put("device", "android");
            headerParam.put("version", AppUtils.getAppVersionName());
            Response<WrapperRespEntity<FetchGrayTagResp>> response = service.fetchGrayTag(headerParam, params).execute();
            if (null != response.body()) {
                data.setTags(response.body().data.tags);
            }
        }
    }

    /**
     * Overseas products use their legacy from value. Otherwise, native environment type 2 selects
     * DC_PRE and any other type selects ABM.
     */
    private static String getFromValue() {
        if (ACGAppProduct.current().isOverseas()) {
            return ACGAppProduct.current().getLegacyFrom();
        }
        if (ServerUtil.getInstance().getNativeEvnType() == 2) {
            return "DC_PRE";
        }
        return "ABM";
    }
}
