/*
 * Requests advertising content for a resource type and turns the server's wrapped response into a
 * ResourcesContentBean. The request body holds only the type. The flatMap step checks the wrapper
 * and its content string, takes the content entry from the response, parses that entry's JSON
 * content into the bean, and copies over its nicheline id.
 */
package com.bravolin.app.pack_age.mvp.m;

import android.text.TextUtils;

import com.bravolin.app.pack_age.activitys.splash.api.SplashService;
import com.bravolin.app.pack_age.entity.splash.ResResp;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 资源服务获取数据
 */
public class ResourcesModel extends BaseModel {

    /**
     * Created in the constructor and shared by every call on this instance.
     */
    private SplashService mApiService;

    public ResourcesModel() {
        mApiService = ApiClient.getInstance().create(SplashService.class);
    }

    /**
     * 获取广告图
     */
    public Observable<ResourcesContentBean> getResourcesContent(String type) {

        // The initial capacity is 1 because the map holds only the type key.
        Map<String, String> map = new HashMap<>(1);
        map.put("type", type);

        return mApiService.getResADInfo(getRequestBody(map))
                .flatMap(new Function<WrapperRespEntity<ResResp>, ObservableSource<ResourcesContentBean>>() {
                    @Override
                    public ObservableSource<ResourcesContentBean> apply(WrapperRespEntity<ResResp> resResp) throws Exception {

                        // A bean is built only when the wrapper and its data are present and the
                        // content string is non-empty.
                        if (null != resResp &&
                                null != resResp.data &&
                                !TextUtils.isEmpty(resResp.data.getContentStr())) {
                            ResResp.NicheListBean.PitPositionListBean.PitPositionContentsBean contentsBean =
                                    resResp.data.getContentInfo();
                            // The content field is itself a JSON string, so it is parsed
                            // separately from the outer response.
                            ResourcesContentBean resourcesContentBean =
                                    GsonUtils.fromJson(contentsBean.content, ResourcesContentBean.class);
                            // The id is stored outside the parsed JSON, so it is copied onto the
                            // bean after parsing.
                            resourcesContentBean.nichelineId = contentsBean.nichelineId;
                            return Observable.just(resourcesContentBean);
                        }

                        return null;
                    }
                });

    }

}
