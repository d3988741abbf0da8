/*
 * A VTNDialog that asks whether to switch the app to a channel named by an app link and, on
 * confirm, rewrites the stored site info for that channel. setChannel runs first: it resolves the
 * target channel and fills the title and message. setPositiveButton's handler then relies on that
 * resolved channel. create and show turn the collected P params into a SwitchChannelDialog. The
 * caller's listener runs after the save callback when a target was found, or straight away
 * otherwise.
 */
package com.dalverix.login.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.x5webview.utils.ChannelSaveInfoUtils;
import com.dalverix.login.R;
import com.elbevik.widget.dialog.VTNDialog;

import java.util.List;

public class SwitchChannelDialog extends VTNDialog {

    /**
     * Protected, so instances are made through the Builder.
     */
    protected SwitchChannelDialog(Params p) {
        super(p);
    }


    public static class Builder extends VTNDialog.Builder {

        private String channelCodeFromAppLink;
        private List<AppChannelInfo> channelList;
        private AppChannelInfo appChannelInfoByAppLink;

        /**
         * Returns the first channel whose plateChannelCode equals the given code, or null.
         */
        private AppChannelInfo findChannelInfoByChannelCode(List<AppChannelInfo> channelList, String channelCodeFromAppLink) {
            for (AppChannelInfo channelInfo : channelList) {
                if (TextUtils.equals(channelInfo.plateChannelCode, channelCodeFromAppLink)) {
                    return channelInfo;
                }
            }
            return null;
        }

        /**
         * Returns the plateChannelName of the matching channel, not its areaName, or null when no
         * code matches.
         */
        private String findAreaNameByChannelCode(List<AppChannelInfo> channelList, String channelCode) {
            for (AppChannelInfo channelInfo : channelList) {
                if (TextUtils.equals(channelInfo.plateChannelCode, channelCode)) {
                    return channelInfo.plateChannelName;
                }
            }
            return null;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder setChannel(String channelCodeFromAppLink, List<AppChannelInfo> channelList) {
            this.channelCodeFromAppLink = channelCodeFromAppLink;
            this.channelList = channelList;
            appChannelInfoByAppLink = findChannelInfoByChannelCode(channelList, channelCodeFromAppLink);
            // Resolves the display name of the channel currently stored in site info, for use in
            // the message.
            String areaNameFromAppLink = findAreaNameByChannelCode(channelList, DataCenterManager.getInstance().getAppSiteInfo().channel);
            // The message resource takes three arguments: the target name, the current name, then
            // the target name again.
            P.content = P.context.getString(R.string.module_user_reminder_content, appChannelInfoByAppLink.plateChannelName, areaNameFromAppLink, appChannelInfoByAppLink.plateChannelName);
            P.title = P.context.getString(R.string.module_user_reminder);
            return this;
        }

        /**
         * Keeps appSiteInfo.lang when the target channel offers that code. Otherwise it sets lang
         * to the first entry flagged theDefault, else the first usable entry. Null entries and
         * entries with an empty code are skipped. Example: current "de" with list [en,
         * fr(default)] gives fr, and with [en, fr] gives en. If no entry is usable, lang is left
         * unchanged.
         */
        private void updateLanguageForTargetChannel(AppSiteInfo appSiteInfo) {
            AppChannelInfo.AccessLangListDTO firstLang = null, defaultLang = null;
            boolean mustChange = true;
            for (AppChannelInfo.AccessLangListDTO lang : appChannelInfoByAppLink.accessLangList) {
                if (lang == null || TextUtils.isEmpty(lang.accessLangCode)) {
                    continue;
                }
                // Breaking on a match skips the first/default bookkeeping, which is only needed
                // when a change is required.
                if (TextUtils.equals(appSiteInfo.lang, lang.accessLangCode)) {
                    mustChange = false;
                    break;
                }
                if (firstLang == null) {
                    firstLang = lang;
                }
                if (defaultLang == null && lang.theDefault) {
                    defaultLang = lang;
                }
            }
            if(mustChange) {
                if (defaultLang == null) {
                    defaultLang = firstLang;
                }
                if (defaultLang != null) {
                    appSiteInfo.lang = defaultLang.accessLangCode;
                }
            }
        }

        public VTNDialog.Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            // The button label is fixed to the area-switch string. The caller's listener is
            // wrapped rather than installed directly.
            return super.setPositiveButton(R.string.module_user_area_switch, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppSiteInfo appSiteInfo = DataCenterManager.getInstance().getAppSiteInfo();
                    //此时需要保存初始化项
                    if (appChannelInfoByAppLink != null) {
                            // As in the region dialog, currency fields come from the first entry
                            // of the target channel's currencyList.
                            appSiteInfo.currency = appChannelInfoByAppLink.currencyList.get(0).currencyCode;
                            appSiteInfo.currencyName = appChannelInfoByAppLink.currencyList.get(0).currencyName;
                            appSiteInfo.symbol = appChannelInfoByAppLink.currencyList.get(0).currencySymbol;
                            appSiteInfo.channel = channelCodeFromAppLink;
                            // Marks the site info as an explicit choice rather than a default
                            // value.
                            appSiteInfo.isDefaultValue = false;
                            updateLanguageForTargetChannel(appSiteInfo);
                        // The caller's listener runs inside the save callback without checking the
                        // success flag.
                        ChannelSaveInfoUtils.saveAppChannelInfo(appSiteInfo, success -> {
                            if (listener != null) {
                                listener.onClick(dialog, which);
                            }
                        });
                    } else if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }

        @Override
        public SwitchChannelDialog create() {
            SwitchChannelDialog dialog = new SwitchChannelDialog(P);
            // Outside touches and back presses both follow P.cancelable.
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }

        @Override
        public SwitchChannelDialog show() {
            SwitchChannelDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
