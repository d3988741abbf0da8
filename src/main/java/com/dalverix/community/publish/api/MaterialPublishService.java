package com.dalverix.community.publish.api;

import com.dalverix.community.publish.model.MaterialReleaseEntity;
import com.dalverix.library.network.base.entity.BaseRespEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * <p>
 * 提交素材接口
 * </p>
 */
public interface MaterialPublishService {

    /**
     * 提交素材
     */
    @POST ("/api/dealer-content-platform/app/vtn-mall/content/flow/submitInvitation")
    @Headers({"Domain-Name: gate"})
    Observable<BaseRespEntity> addMaterial(@Body MaterialReleaseEntity param);

}
