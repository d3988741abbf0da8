package com.bravolin.app.pack_age.okhttp;

import com.bravolin.app.pack_age.entity.ConfigInfoBean;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dc.cache.SPFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestModelManager {

    private static RequestModelManager instance;

    /**
     * The singleton is created lazily, and the lock keeps concurrent first calls from creating two
     * instances.
     */
    public static synchronized RequestModelManager getInstance() {
        if (instance == null) {
            instance = new RequestModelManager();
        }
        return instance;
    }

    /**
     * 头像上传
     *
     * @param filename
     * @param file
     * @return
     */
    public RequestModel commitAvatar(String filename, File file) {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        model.put("filename", filename);
        model.putFile("file", file);
        return model;
    }

    /**
     * 修改呢称
     *
     * @param nickName
     * @param sex
     * @param headig
     * @param qr_code_url
     * @return
     */
    public RequestModel initAlterNickName(String nickName, String sex, String headig, String qr_code_url) {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        // Empty arguments are left out of the model, so only the non-empty fields are sent.
        if (!StringUtils.isEmpty(nickName)) {
            model.put("nickname", nickName);
        }
        if (!StringUtils.isEmpty(sex)) {
            model.put("sex", sex);
        }
        if (!StringUtils.isEmpty(headig)) {
            model.put("headimg", headig);
        }
        if (!StringUtils.isEmpty(qr_code_url)) {
            model.put("qr_code_url", qr_code_url);
        }
        return model;
    }

    /**
     * 订单支付
     *
     * @param b_order_ids
     * @param pay_type
     * @return
     */
    public RequestModel orderPay(String b_order_ids, int pay_type) {
        RequestModel model = new RequestModel();
        // The token comes from the SPFactory user store, whereas the other builders here read it
        // through SharedPreferencesUtil.
        model.put("token", SPFactory.createUserSP().getToken());
        model.put("b_order_ids", b_order_ids);
        // The int is turned into text with String.valueOf when the body is built.
        model.put("pay_type", pay_type);
        return model;
    }

    public void requestConfigInfo() {
        RequestModel model = new RequestModel();
        // This is a relative path with an empty model, so the GET carries no query string.
        OkHttpHelper.requestInterface_GET("index/paySet", model, new BaseCallBack<ConfigInfoBean>() {

            @Override
            public void onSuccess(String response, ConfigInfoBean mBean) {

                // The URL is saved only for code 0. Errors and failures are ignored, and data is
                // assumed non-null on success.
                if (mBean.getCode() == 0) {
                    SharedPreferencesUtil.saveString("download_app", mBean.getData().getApp_url());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onStart(Request request) {

            }
        });
    }
}
