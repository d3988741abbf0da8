/*
 * Response entity adding one string field that Gson fills from the JSON "data" key.
 */
package com.dalverix.library.recognition.ui.domain;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class FaceRecognitionResp extends BaseRespEntity {

    @SerializedName("data")
    public String data;

}
