/*
 * Holds one process-wide map from router names to mapping entries and answers URL lookups against
 * it. The constructor builds the map once from JSON saved in shared preferences, or from the
 * bundled routerMapping.json asset when nothing is saved. Later updates save the new JSON and swap
 * in a freshly parsed map. Text that throws while parsing is replaced by the asset's JSON.
 */
package com.bravolin.app.pack_age.business.mapping;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:页面Router映射URL管理类
 */

public class RouterMappingManager {

    /**
     * Lazily created single instance; volatile so the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private volatile static RouterMappingManager manager;
    /**
     * Replaced as a whole on update rather than changed in place, so a reader holding the old
     * reference sees one consistent map; null when parsing yields nothing.
     */
    private volatile Map<String, BaseRouterMappingInfo> mRouterMappings;
    private static final String EXTRA_KEY_ROUTER_MAPPING = "EXTRA_KEY_ROUTER_MAPPING";
    private static final String EXTRA_KEY_ROUTER_MAPPING_KEY = "routerMappingStr";

    public static RouterMappingManager getInstance() {
        if (manager == null) {
            synchronized (RouterMappingManager.class) {
                if (manager == null) {
                    manager = new RouterMappingManager();
                }
            }
        }
        return manager;
    }

    private RouterMappingManager(){
        initDefaultMappingData();
    }

    /**
     * 初始化默认映射对应文件
     */
    private void initDefaultMappingData() {
        // Only the constructor calls this, so the field is still null here; the guard stops a
        // second call from reloading.
        if(mRouterMappings != null) return;

        SPUtils spUtils = SPUtils.getInstance(EXTRA_KEY_ROUTER_MAPPING);
        String cacheDataStr = spUtils.getString(EXTRA_KEY_ROUTER_MAPPING_KEY);
        // Saved JSON wins over the bundled asset; a missing or empty saved value selects the
        // asset.
        String result = !TextUtils.isEmpty(cacheDataStr) ? cacheDataStr : ResourceUtils.readAssets2String("routerMapping.json");
        mRouterMappings = generateRouterMappingByStr(result);
    }

    /**
     * 更新缓存
     * @param routerMappingStr
     */
    public void updateRouterMapping(String routerMappingStr){
        // Empty input leaves both the saved copy and the current map unchanged.
        if (TextUtils.isEmpty(routerMappingStr)) return;

        SPUtils spUtils = SPUtils.getInstance(EXTRA_KEY_ROUTER_MAPPING);
        // Saving before parsing means the next process start loads this JSON in
        // initDefaultMappingData.
        spUtils.put(EXTRA_KEY_ROUTER_MAPPING_KEY, routerMappingStr);
        mRouterMappings = generateRouterMappingByStr(routerMappingStr);
    }

    /**
     * 解析对应json文件，生成对应配置
     * @param resultStr json文件的字符串信息
     * @return 获取mapping对应关系
     */
    private Map<String, BaseRouterMappingInfo> generateRouterMappingByStr(String resultStr) {
        Map<String, BaseRouterMappingInfo> listMap = null;
        // Values are parsed as WeexOrNativeMappingInfo and held under the field's
        // BaseRouterMappingInfo value type.
        Type type = new TypeToken<HashMap<String, WeexOrNativeMappingInfo>>(){}.getType();
        try{
            listMap = GsonUtils.fromJson(resultStr, type);
        }catch( Exception e ){
            listMap = GsonUtils.fromJson( ResourceUtils.readAssets2String("routerMapping.json"), type);
        }
        return listMap;
    }

    /**
     * 获取映射的页面URL
     * @param routerName 对应的页面的Router名称
     * @return 映射的URL
     */
    public String getMappingUrl(String routerName){
        // Reads the volatile field once, so a concurrent update cannot swap the map between the
        // null check and the lookup.
        Map<String, BaseRouterMappingInfo> routerMappings = mRouterMappings;
        if(routerMappings == null){ // 默认配置文件加载失败的异常情况
            return null;
        }

        BaseRouterMappingInfo routerInfo = routerMappings.get(routerName);
        if(routerInfo == null){ // 无路由信息
            return null;
        }
        return routerInfo.getMappingUrl();
    }
}
