/*
 * Retrofit calls for unbinding a push client id, fetching a user's level and logging out; the
 * first two take the user token as a per-call token header.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.UserLevelResp;
import com.dalverix.library.network.base.entity.BaseBooleanResp;
import com.dalverix.library.network.base.entity.BaseRespEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface UserApiService {

    /**
     * The client id travels as the platformId query parameter, not in a body.
     */
    @Headers({"Domain-Name: gate"})
    @GET("/api/message-push/message/user/unbind")
    Observable<BaseRespEntity> unbindCID(@Header("token") String u_token, @Query("platformId") String cid);

    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/user/doki")
    Observable<UserLevelResp> getUserLevel(@Header("token") String token);

    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/logout/logout")
    Observable<BaseBooleanResp> accountLogout();

}
