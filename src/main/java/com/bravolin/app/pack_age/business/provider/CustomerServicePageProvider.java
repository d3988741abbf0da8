/*
 * Opens the customer-service chat from a router jump string. doJump splits the string into query
 * parameters, and jumpToService then queues an analytics event on a worker thread. After that it
 * either opens the default chat URL, when there are no parameters or anything fails, or packs the
 * known keys into a JSON object and hands it to the customer manager with any decoded extraParams
 * map. The analytics task and the jump only read the same parameter map.
 */
package com.bravolin.app.pack_age.business.provider;

import android.text.TextUtils;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.im.manager.CustomerManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.library.x5webview.utils.filemanager.ThreadPoolManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 聊天
 */

public class CustomerServicePageProvider extends ICommonPageProvider {

    public static final String IM_ROUTER = "/ACGIM/openCustomerService";

    @Override
    public void doJump( String jumpInfo ){
        jumpToService( LinkHandler.splitQueryParameters( jumpInfo ) );
    }

    /**
     * 调起客服聊天页面
     *
     * @param params 跳转到客服相关的参数
     */
    private void jumpToService(Map<String, String> params) {
        // Logging is queued before the null check, so an event carrying only im_channel is still
        // recorded when params is null.
        bigDataPoint(params);

        // Without parameters there is nothing to pass, so the customer manager's default chat URL
        // is opened instead.
        if(params == null){
            CustomerManager.getInstance().runIntent( mContext, CustomerManager.getInstance().getCoverBottomUrl() );
            return;
        }

        try {
            String entrance;
            String orderId;
            String skuId;
            String depotId;
            String spuId;
            String deliveryType;
            String shop;
            String salesChannel;

            // extraParams arrives as a JSON object string inside one query value; it is decoded
            // into its own map and not copied into customerInfo.
            String extraParamsJson = params.get("extraParams");
            Map<String, String> extraParams = getExtraParams(extraParamsJson);

            entrance = params.get("entrance");
            orderId = params.get("orderId");
            skuId = params.get("skuId");
            depotId = params.get("depotId");
            spuId = params.get("spuId");
            deliveryType = params.get("deliveryType");
            shop = params.get("shop");
            salesChannel = params.get("salesChannel");

            // JSONObject.put with a null value removes the key, so absent parameters are left out;
            // for example only entrance=a gives {"entrance":"a"}.
            JSONObject customerInfo = new JSONObject();
            customerInfo.put("entrance", entrance);
            customerInfo.put("orderId", orderId);
            customerInfo.put("skuId", skuId);
            customerInfo.put("spuId", spuId);
            customerInfo.put("depotId", depotId);
            customerInfo.put("deliveryType", deliveryType);
            // ticketId goes into this JSON but not into the analytics event.
            customerInfo.put("ticketId", params.get("ticketId"));
            customerInfo.put("shop", shop);
            customerInfo.put("salesChannel", salesChannel);


            CustomerManager.getInstance().dealCustomerEntrance(mContext, customerInfo.toString(), extraParams);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or dispatching falls back to the same default chat URL as
            // the null case.
            CustomerManager.getInstance().runIntent( mContext, CustomerManager.getInstance().getCoverBottomUrl() );
        }
    }

    /**
     * Returns null for empty input or for JSON that fails to parse as a string map, so the caller
     * gets either a map or null.
     */
    private Map<String, String> getExtraParams(String extraParamsJson) {
        if (!TextUtils.isEmpty(extraParamsJson)) {
            Map<String, String> extraParams;
            try {
                extraParams = GsonUtils.fromJson(extraParamsJson, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch ( Exception e) {
                e.printStackTrace();
                extraParams = null;
            }

            return extraParams;
        } else {
            return null;
        }
    }

    /**
     * Runs on the shared thread pool so reporting does not hold up the jump; im_channel is always
     * set to 1.
     */
    private void bigDataPoint(Map<String, String> params) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<>();
                try {
                    if (params != null) {
                        String skuId = params.get("skuId");
                        String deliveryType = params.get("deliveryType");
                        String depotId = params.get("depotId");
                        String orderId = params.get("orderId");
                        String shop = params.get("shop");
                        String salesChannel = params.get("salesChannel");
                        // Empty values are skipped, so the event carries only keys that were
                        // supplied; for example skuId=1 with an empty shop adds only skuId.
                        if (EmptyUtil.isNotEmpty(skuId)) {
                            paramsMap.put("skuId", skuId);
                        }
                        if (EmptyUtil.isNotEmpty(deliveryType)) {
                            paramsMap.put("deliveryType", deliveryType);
                        }
                        if (EmptyUtil.isNotEmpty(depotId)) {
                            paramsMap.put("depotId", depotId);
                        }
                        if (EmptyUtil.isNotEmpty(orderId)) {
                            paramsMap.put("orderId", orderId);
                        }
                        if (EmptyUtil.isNotEmpty(shop)) {
                            paramsMap.put("shop", shop);
                        }
                        if (EmptyUtil.isNotEmpty(salesChannel)) {
                            paramsMap.put("salesChannel", salesChannel);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 通道
                paramsMap.put("im_channel", "1");
                // Fires even when copying threw, carrying whatever fields were added before the
                // exception.
                BuriedPointAgent.onEvent(EventEnum.DC_VTN_000292, paramsMap);
            }
        });
    }


}
