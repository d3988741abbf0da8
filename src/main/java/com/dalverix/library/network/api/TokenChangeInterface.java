package com.dalverix.library.network.api;

import com.dalverix.library.network.base.entity.RefreshTokenReq;
import com.dalverix.library.network.base.entity.RefreshTokenResp;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Exchanges a refresh token for a new access/refresh token pair. Declared twice: blocking (for the
 * 9901 interceptor, which retries the failed call) and reactive.
 */
public interface TokenChangeInterface {

    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/refresh")
    Call<WrapperRespEntity<RefreshTokenResp>> refreshToken(@Body RefreshTokenReq req, @HeaderMap Map<String, String> map);

    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/refresh")
    Observable<WrapperRespEntity<RefreshTokenResp>> asyncRefreshToken(@Body RefreshTokenReq req, @HeaderMap Map<String, String> map);
}
