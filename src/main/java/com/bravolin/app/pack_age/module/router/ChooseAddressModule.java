package com.bravolin.app.pack_age.module.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.aftersale.ApplyForConstant;
import com.dalverix.aftersale.bean.AfterSaleEventModel;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridge route that turns an address picked on the Weex side into an AfterSaleEventModel posted on
 * the default EventBus.
 */
public class ChooseAddressModule extends BaseRouterModule {

    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // Everything comes from the "info" JSON string; a missing or empty value ends the call
        // with no event posted.
        String info = bundle.getString("info", "");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        AddressBean addressBean = new Gson().fromJson(info, AddressBean.class);
        if (addressBean == null || addressBean.province == null || addressBean.city == null
                || addressBean.district == null) {
            return;
        }
        Map<String, String> addressMap = new HashMap<>();
        addressMap.put("address", addressBean.address);
        // Province, city and district must all be present in the JSON, or the call ends with no
        // event posted. Names are joined with no separator: "P" + "C" + "D" + "No.1" gives "PCDNo.1".
        addressMap.put("fullAddress", addressBean.province.name + addressBean.city.name + addressBean.district.name + addressBean.address);
        addressMap.put("name", addressBean.name);
        addressMap.put("mobile", addressBean.mobile);
        addressMap.put("district", addressBean.district.id);
        addressMap.put("city", addressBean.city.id);
        addressMap.put("province", addressBean.province.id);

        AfterSaleEventModel afterSaleEventModel = new AfterSaleEventModel();
        // Subscribers tell this event apart by EVENT_CHOOSE_ADDRESS, and the message carries the map as JSON.
        afterSaleEventModel.setAction(ApplyForConstant.EVENT_CHOOSE_ADDRESS);
        afterSaleEventModel.setMessage(new Gson().toJson(addressMap));
        EventBus.getDefault().post(afterSaleEventModel);
    }

    /**
     * Gson fills these fields by name, so they must match the keys of the "info" JSON.
     */
    static class AddressBean {
        public String name;
        public String mobile;
        public String address;
        public Item province;
        public Item city;
        public Item district;

        static class Item {
            public String id;
            public String name;
        }
    }
}
