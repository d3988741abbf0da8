/*
 * Builds RequestModel parameter sets for server endpoints, and in requestConfigInfo fetches
 * settings and stores them. Every builder puts a login token under "token" first: orderPay reads
 * it from SPFactory's user store, and the rest read it from SharedPreferencesUtil, most through
 * withToken. Callers pass the returned models to OkHttpHelper's request methods, which send the
 * map as a query string or form fields.
 */
package com.bravolin.app.pack_age.okhttp;

import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.entity.ConfigInfoBean;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.MD5;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dc.cache.SPFactory;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestModelManager {

    private static RequestModelManager instance;

    /**
     * The class holds no state of its own, so one shared instance serves all callers.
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
        // The file goes into the file map, which only OkHttpHelper's POST path sends, so this
        // model must be used with requestInterface_POST.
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
        // An empty argument leaves its key out, so only the fields supplied are sent.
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
        model.put("token", SPFactory.createUserSP().getToken());
        model.put("b_order_ids", b_order_ids);
        // The int is sent as its decimal text, because OkHttpHelper applies String.valueOf to
        // every value.
        model.put("pay_type", pay_type);
        return model;
    }

    /**
     * Each call returns a new model, so builders never share parameters.
     */
    private static RequestModel withToken() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        return model;
    }

    /**
     * 新增/编辑收货地址 (user_brandprovider_address). An empty id adds a new address.
     */
    public RequestModel sumbitAddressInfo(Object id, int is_default, String name, int provinceId, int cityId,
                                          int districtId, String idCard, String idCardName, String pavimgId,
                                          String navimgId, String address, String mobile) {
        RequestModel model = withToken();
        // The id is left out when it is null, empty or "0". For example, Integer 0 gives "0" and
        // is dropped, while 15 is sent as id=15.
        if (id != null && !StringUtils.isEmpty(String.valueOf(id)) && !"0".equals(String.valueOf(id))) {
            model.put("id", id);
        }
        // is_default is sent under the key "is_first".
        model.put("is_first", is_default);
        model.put("name", name);
        model.put("province_id", provinceId);
        model.put("city_id", cityId);
        model.put("district_id", districtId);
        model.put("idcard_no", idCard);
        model.put("idcard_name", idCardName);
        model.put("idcard_upper_id", pavimgId);
        model.put("idcard_underside_id", navimgId);
        model.put("address", address);
        model.put("mobile", mobile);
        return model;
    }

    /**
     * 收货地址列表 (user_brandprovider_address_list), one page.
     */
    public RequestModel getAddressLv(int page, int size) {
        RequestModel model = withToken();
        model.put("page", page);
        model.put("size", size);
        return model;
    }

    /**
     * 实名认证 (update_certify_userinfo): the ID card number and name with the ids of the uploaded front and
     * back pictures.
     */
    public static RequestModel initCommitApprove(String idCard, String name, String pavimgId, String navimgId) {
        RequestModel model = withToken();
        model.put("idcard_no", idCard);
        model.put("idcard_name", name);
        model.put("idcard_upper_id", pavimgId);
        model.put("idcard_underside_id", navimgId);
        return model;
    }

    /**
     * 素材/口碑列表 (source_material_list), one page of a type.
     */
    public RequestModel initMsg(int type, String code, int page, int size) {
        RequestModel model = withToken();
        model.put("type", type);
        model.put("code", code);
        model.put("page", page);
        model.put("size", size);
        return model;
    }

    /**
     * 充值/升级支付 (get_wxpay, get_update_wxpay): the amount as typed and the channel (1 WeChat, 2 Alipay).
     */
    public RequestModel wxPay(String money, int type, int payType) {
        RequestModel model = withToken();
        model.put("money", money);
        model.put("type", type);
        model.put("pay_type", payType);
        return model;
    }

    /**
     * 申请升级 (submit_new_brand_provider) to a level.
     */
    public RequestModel commitApply(int levelId) {
        RequestModel model = withToken();
        model.put("level_id", levelId);
        return model;
    }

    /**
     * 修改/找回密码 (abm_change_password): the number with its area code, the new password (MD5, lower case)
     * and the SMS code.
     */
    public RequestModel alterPsw(String mobile, String password, String code) {
        RequestModel model = withToken();
        model.put("mobile", mobile);
        // Lower-casing with Locale.ROOT keeps the result the same whatever the device language is.
        model.put("password", MD5.getMD5ofStr(password).toLowerCase(Locale.ROOT));
        model.put("code", code);
        return model;
    }

    /**
     * 获取短信验证码 (get_abm_verify_code) for the number with its area code.
     */
    public RequestModel initMobileCode(String mobile) {
        RequestModel model = withToken();
        model.put("mobile", mobile);
        return model;
    }

    /**
     * 绑定银行卡 (certify_bankcard).
     */
    public RequestModel commitBankInfo(String bankCode, String bankName, String code, String bankCard, String name) {
        RequestModel model = withToken();
        model.put("bank_code", bankCode);
        model.put("bank_name", bankName);
        model.put("code", code);
        model.put("bank_card", bankCard);
        model.put("name", name);
        return model;
    }

    /**
     * 订单的物流单 (get_order_transport_name).
     */
    public RequestModel getfeeTitle(int orderId) {
        RequestModel model = withToken();
        model.put("order_id", orderId);
        return model;
    }

    /**
     * 一个物流单的轨迹 (get_order_transport).
     */
    public RequestModel getfeeList(int orderId, String transportNo) {
        RequestModel model = withToken();
        model.put("order_id", orderId);
        model.put("transport_no", transportNo);
        return model;
    }

    public void requestConfigInfo() {
        RequestModel model = new RequestModel();
        // The relative path gets the server prefix in buildRequest. The parsed ConfigInfoBean
        // arrives on the main thread.
        OkHttpHelper.requestInterface_GET("index/paySet", model, new BaseCallBack<ConfigInfoBean>() {

            @Override
            public void onSuccess(String response, ConfigInfoBean mBean) {

                // The URLs are saved only for code 0. Errors and failures are ignored, and data is
                // assumed non-null on success.
                if (mBean.getCode() == 0) {
                    // The app URL is kept under "download_app", and the wap URL becomes the web
                    // server base in AppConfig.
                    SharedPreferencesUtil.saveString("download_app", mBean.getData().getApp_url());
                    AppConfig.setWebServerApi(mBean.getData().getWap_url());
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
