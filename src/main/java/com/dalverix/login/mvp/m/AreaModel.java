/*
 * Wraps the area and region API calls and loads the app channel list, keeping only channels that
 * offer at least one supported language. getChannelInfo prefers the server list, filters it and
 * saves it to DataCenterManager, then falls back to the saved list, filtered the same way, when
 * the response is not code 0, filters down to nothing, or fails. Filtering trims each channel's
 * language list in place.
 */
package com.dalverix.login.mvp.m;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.AreaApiService;
import com.dalverix.login.entity.UserRegionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AreaModel extends BaseModel {
    private AreaApiService mApiService;
    /**
     * Only these three language codes survive the filter.
     */
    private static final String LANG_EN_US = "en-US";
    private static final String LANG_ZH_CN = "zh-CN";
    private static final String LANG_VI_VN = "vi-VN";

    public AreaModel() {
        this.mApiService = ApiClient.getInstance().create(AreaApiService.class);
    }

    public Observable<String> AreaDataRequest() {
        return mApiService.getAreaCode();
    }

    public Observable<WrapperRespEntity<UserRegionInfo>> getRegionInfo() {
        return mApiService.getRegionInfo();
    }

    /**
     * Emits a list rather than an error, though the list may be empty if both the server and the
     * saved data have no supported channel.
     */
    public Observable<List<AppChannelInfo>> getChannelInfo() {
        String tenantStr = TenantAndChannelUtils.getTenantStr();
        return mApiService.getChannelInfo(tenantStr)
                .map(entity -> {
                    // A null entity, a non-zero code or a list with no supported channel all drop
                    // through to the saved list.
                    if (entity != null && entity.getCode() == 0) {
                        List<AppChannelInfo> channelList = filterSupportedChannelInfo(entity.data);
                        if (!channelList.isEmpty()) {
                            // Saved only when non-empty, so a filtered-out response never
                            // overwrites the stored list.
                            DataCenterManager.getInstance().saveAppChannelList(channelList);
                            return channelList;
                        }
                    }
                    return getFallbackChannelInfo();
                })
                .onErrorReturn(throwable -> getFallbackChannelInfo());
    }

    private List<AppChannelInfo> getFallbackChannelInfo() {
        List<AppChannelInfo> localChannelList = DataCenterManager.getInstance().getAppChannelList();
        return filterSupportedChannelInfo(localChannelList);
    }

    /**
     * A null input gives an empty list, and null channels or channels without a language list are
     * skipped.
     */
    private List<AppChannelInfo> filterSupportedChannelInfo(List<AppChannelInfo> channelList) {
        List<AppChannelInfo> filteredChannelList = new ArrayList<>();
        if (channelList == null) {
            return filteredChannelList;
        }

        for (AppChannelInfo channelInfo : channelList) {
            if (channelInfo == null || channelInfo.accessLangList == null) {
                continue;
            }

            List<AppChannelInfo.AccessLangListDTO> supportedLangList = new ArrayList<>();
            for (AppChannelInfo.AccessLangListDTO langInfo : channelInfo.accessLangList) {
                if (isSupportedLanguage(langInfo)) {
                    supportedLangList.add(langInfo);
                }
            }

            if (!supportedLangList.isEmpty()) {
                // Replaces the channel's own language list with the trimmed one, so the objects
                // passed in are changed.
                channelInfo.accessLangList = supportedLangList;
                filteredChannelList.add(channelInfo);
            }
        }
        return filteredChannelList;
    }

    /**
     * Needs a non-empty code and name, and the code must equal en-US, zh-CN or vi-VN exactly, with
     * case counting.
     */
    private boolean isSupportedLanguage(AppChannelInfo.AccessLangListDTO langInfo) {
        return langInfo != null
                && !TextUtils.isEmpty(langInfo.accessLangCode)
                && !TextUtils.isEmpty(langInfo.accessLangName)
                && (TextUtils.equals(LANG_EN_US, langInfo.accessLangCode)
                || TextUtils.equals(LANG_ZH_CN, langInfo.accessLangCode)
                || TextUtils.equals(LANG_VI_VN, langInfo.accessLangCode));
    }
}
