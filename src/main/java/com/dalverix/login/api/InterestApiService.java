/*
 * Declares Retrofit calls that read the interest list, check a first login by token, and update
 * interests and birthday, each as a lazy RxJava Observable. The paths start with a slash, so they
 * resolve from the host root.
 */
package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.InterestResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * updateBirthday puts the birthday string into the URL path, which Retrofit URL-encodes by
 * default, and sends the request body separately as given.
 */
public interface InterestApiService {

    /**
     * 获取兴趣列表
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/interest/getAggInterestList")
    Observable<InterestResponse> getAggInterestList();

    /**
     *  根据token判断是否第一次登录
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/interest/checkIfFirst")
    Observable<String> checkOpenInterest(@Header("token") String token);

    /**
     * 修改用户兴趣
     */
    @Headers({"Domain-Name: gate"})
    @POST("/member-aggregation/interest/update")
    Observable<String> updateInterest(@Body RequestBody requestBody);
    /**
     * 修改用户生日
     */
    @Headers({"Domain-Name: gate"})
    @POST("/member-aggregation/user/updateBirthday/{birthdayData}")
    Observable<BaseRespEntity> updateBirthday(@Path("birthdayData") String birthday, @Body RequestBody requestBody);
}
