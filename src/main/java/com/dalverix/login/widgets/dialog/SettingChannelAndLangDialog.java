/*
 * A dialog for choosing a region (channel) and a language together and saving them as the app's
 * site settings. The constructor marks a default channel on the caller's list. onCreate builds the
 * channel list from those flags and the language list from the selected channel, and each channel
 * change reloads the languages. Confirm requires both selections, writes an AppSiteInfo through
 * ChannelSaveInfoUtils, reapplies the app locale, runs the callback and dismisses.
 * updateChannelFromAppLink uses views assigned in onCreate, so it needs the dialog to have been
 * created first.
 */
package com.dalverix.login.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.utils.MultilingualUtils;
import com.dalverix.library.x5webview.utils.ChannelSaveInfoUtils;
import com.dalverix.login.R;
import com.elbevik.widget.toast.VTNToast;

import java.util.List;

public class SettingChannelAndLangDialog extends Dialog implements View.OnClickListener {
    private ChannelListView mChannelListView;
    private LanguageListView mLanguageListView;
    private List<AppChannelInfo> channelList;
    private Context mContext;

    public interface ChangeReRegionCallback {
        void changeRegion();
    }
    private SettingChannelAndLangDialog.ChangeReRegionCallback mChangeReRegionCallback;
    /**
     * Only this constructor stores the channel list, context and callback. The default selection
     * is written into the flags of the caller's AppChannelInfo objects.
     */
    public SettingChannelAndLangDialog(Context context, List<AppChannelInfo> channelList, String channelCodeFromAppLink, String areaNameFromAppLink
    ,SettingChannelAndLangDialog.ChangeReRegionCallback changeReRegionCallback
    ) {
        this(context, R.style.module_framework_CommonDialogStyle);
        mContext = context;
        this.channelList = channelList;
        setDefaultSelect(channelList, channelCodeFromAppLink, areaNameFromAppLink);
        mChangeReRegionCallback = changeReRegionCallback;
    }

    /**
     * Clears every flag, then selects one channel by precedence: the plateChannelCode equal to the
     * app-link code, then the areaName equal to the app-link area, then the first entry. Example:
     * with the code absent from the list and the area matching the third item, the third item is
     * selected. An empty list leaves nothing selected.
     */
    private void setDefaultSelect(List<AppChannelInfo> channelList, String channelCodeFromAppLink, String areaNameFromAppLink) {
        for (AppChannelInfo appChannelInfo : channelList) {
            appChannelInfo.isSelected = false;
        }
        AppChannelInfo willSelectedchannel = null;
        if (!TextUtils.isEmpty(channelCodeFromAppLink)) {
            for (AppChannelInfo appChannelInfo : channelList) {
                if (TextUtils.equals(appChannelInfo.plateChannelCode, channelCodeFromAppLink)) {
                    willSelectedchannel = appChannelInfo;
                    break;
                }
            }
        }
        if (willSelectedchannel == null && !TextUtils.isEmpty(areaNameFromAppLink)) {
            for (AppChannelInfo appChannelInfo : channelList) {
                if (TextUtils.equals(appChannelInfo.areaName, areaNameFromAppLink)) {
                    willSelectedchannel = appChannelInfo;
                    break;
                }
            }
        }
        if (willSelectedchannel == null && !channelList.isEmpty()) {
            willSelectedchannel = channelList.get(0);
        }
        if (willSelectedchannel != null) {
            willSelectedchannel.isSelected = true;
        }
    }

    public SettingChannelAndLangDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_user_setting_channel_and_lang);
        initView();
    }

    private void initView() {
        mChannelListView = findViewById(R.id.channel_list);
        mLanguageListView = findViewById(R.id.language_list);
        // The listener fires only on clicks that change the channel. It replaces the whole
        // language list each time.
        mChannelListView.setOnChannelSelectedListener(this::updateLanguageList);
        mChannelListView.setChannelList(channelList);
        // setChannelList does not fire the listener, so the initial language list is loaded by
        // hand here.
        updateLanguageList(mChannelListView.getSelectedChannelInfo());
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private void updateLanguageList(AppChannelInfo appChannelInfo) {
        // A null channel passes a null list, which empties the language view.
        mLanguageListView.setLanguageList(appChannelInfo == null ? null : appChannelInfo.accessLangList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            AppSiteInfo appSiteInfo = new AppSiteInfo();
            AppChannelInfo channelInfo = mChannelListView.getSelectedChannelInfo();
            // Both checks show a toast and keep the dialog open, so nothing is saved without a
            // region and a language.
            if (channelInfo == null) {
                VTNToast.showToast("Please select Region", 1, false);
                return;
            }
            AppChannelInfo.AccessLangListDTO dto = mLanguageListView.getSelectedLanguageInfo();
            if (dto == null) {
                VTNToast.showToast("Please select Language", 1, false);
                return;
            }
            appSiteInfo.lang = dto.accessLangCode;
            // Currency code, name and symbol are all taken from the first entry of the selected
            // channel's currencyList.
            appSiteInfo.currency = channelInfo.currencyList.get(0).currencyCode;
            appSiteInfo.channel = channelInfo.plateChannelCode;
            appSiteInfo.currencyName = channelInfo.currencyList.get(0).currencyName;
            appSiteInfo.symbol = channelInfo.currencyList.get(0).currencySymbol;
            appSiteInfo.tenantCode = ACGAppProduct.current().getTenantCode();
            // Saved with a null completion callback. The locale update and dismissal follow at
            // once, without waiting for the save.
            ChannelSaveInfoUtils.saveAppChannelInfo(appSiteInfo, null);
            updateAppLocaleSetting();

            if (mChangeReRegionCallback != null) {
                mChangeReRegionCallback.changeRegion();
            }
            dismiss();
        }
    }

    /**
     * Builds a new Configuration carrying the locale from MultilingualUtils.getAppLocale() and
     * applies it to mContext's resources with the current display metrics, so strings loaded from
     * them afterwards use that locale.
     */
    private void updateAppLocaleSetting() {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = new Configuration();
        config.setLocale(MultilingualUtils.getAppLocale());
        resources.updateConfiguration(config, dm);
    }

    /**
     * Reruns the default-selection rules on the same list, then refreshes the channel rows and the
     * language rows to match.
     */
    public void updateChannelFromAppLink(String channelCodeFromAppLink, String areaNameFromAppLink) {
        setDefaultSelect(channelList, channelCodeFromAppLink, areaNameFromAppLink);
        mChannelListView.setChannelList(channelList);
        updateLanguageList(mChannelListView.getSelectedChannelInfo());
    }
}
