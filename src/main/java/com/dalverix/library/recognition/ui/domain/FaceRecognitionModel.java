/*
 * Sends a face-recognition request built from identity details, an image URL, a signature and
 * image dimensions. The constructor creates the service from the shared ApiClient.
 * requestFaceRecognition packs every argument into a string map and turns it into a request body
 * with the inherited getRequestBody. It returns the service's observable, which must be subscribed
 * to before the call runs.
 */
package com.dalverix.library.recognition.ui.domain;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

public class FaceRecognitionModel extends BaseUnEncodeModel {
    private FaceRecognitionService mApiService;

    /**
     * 构造函数.
     */
    public FaceRecognitionModel() {
        mApiService = ApiClient.getInstance().create(FaceRecognitionService.class);
    }

    /**
     * 调用人脸识别.
     */
    public ObservableSource<WrapperRespEntity<String>> requestFaceRecognition(String imageUrl, String idCardName, String idCardNo,
                                                                              String signInfo, int width, int height, long size, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("idCardName", idCardName);
        map.put("idCardNo", idCardNo);
        map.put("imageUrl", imageUrl);
        map.put("signInfo", signInfo);
        // Numbers go into the map as decimal strings; for example, a width of 640 becomes "640".
        map.put("width", String.valueOf(width));
        map.put("height", String.valueOf(height));
        map.put("size", String.valueOf(size));
        map.put("id", id);

        return mApiService.requestFaceRecognition(getRequestBody(map));
    }
}
