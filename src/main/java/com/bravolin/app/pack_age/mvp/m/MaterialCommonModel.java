/*
 * Generic material loader: it turns a parameter map into a request body through the inherited
 * getRequestBody and sends it to the material home service, returning the response Observable as
 * is.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.MaterialHomeService;
import com.bravolin.app.pack_age.entity.MaterialSuperBean;
import com.dalverix.community.publish.mvp.m.BaseMaterialModel;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @desc
 *泛化类，通用
 */
public class MaterialCommonModel extends BaseMaterialModel {

    /**
     * Assigned in the constructor and reused for every getMaterial call.
     */
    private MaterialHomeService service;

    public MaterialCommonModel() {
        service = ApiClient.getInstance().create(MaterialHomeService.class);
    }


    public Observable<MaterialSuperBean> getMaterial(Map<String, String> params) {
        return service.getMaterialData(getRequestBody(params));
    }
}
